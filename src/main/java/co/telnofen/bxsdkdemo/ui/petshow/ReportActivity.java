/*
 * Lets the logged-in user publish a pet post with a text description and images chosen through a
 * multi-select picker. initData wires the back and publish buttons and builds the picker config,
 * which allows at most four images per pick. initView hooks the ZzImageBox so its add tile opens
 * the picker and its delete icon removes that image; picked paths come back through
 * onActivityResult into the box. report validates the input, uploads all images in one Bmob batch,
 * then saves a PetPost with the uploaded file URLs and the user's id, name and avatar. On success
 * it posts a CatPostEvent on EventBus and finishes.
 */
package co.telnofen.bxsdkdemo.ui.petshow;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UploadBatchListener;

import co.telnofen.bxsdkdemo.R;
import co.telnofen.bxsdkdemo.ui.bean.MyUser;
import co.telnofen.bxsdkdemo.ui.bean.PetPost;
import co.telnofen.bxsdkdemo.ui.event.CatPostEvent;
import co.telnofen.bxsdkdemo.ui.utils.LoginUtils;
import co.telnofen.bxsdkdemo.ui.utils.ProgressDialog;
import co.telnofen.bxsdkdemo.ui.utils.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageLoader;
import com.yancy.imageselector.ImageSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.zhouzhuo.zzimagebox.ZzImageBox;

import org.greenrobot.eventbus.EventBus;

/**
 * @describe:发布秀宠
 */
@Route(path = "/post/report")
public class ReportActivity extends Activity {

    private EditText etContent;
    private ZzImageBox zImgBox;
    /**
     * This config is built once in initData and reused every time the add tile opens the picker.
     */
    private ImageConfig imageConfig;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        initData();
        initView();

    }

    /**
     * 初始化数据
     */
    private void initData() {
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("秀宠");
        TextView tvReport = (TextView) findViewById(R.id.tv_report);
        tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                report();
            }
        });
        etContent = (EditText) findViewById(R.id.et_content);

        // GlideLoader renders the picker's thumbnails from local file paths.
        imageConfig = new ImageConfig.Builder(this, new GlideLoader())
                .steepToolBarColor(ContextCompat.getColor(this, R.color.mainColor))
                .titleBgColor(ContextCompat.getColor(this, R.color.mainColor))
                .titleSubmitTextColor(Color.parseColor("#ffffff"))
                .titleTextColor(Color.parseColor("#ffffff"))
                .mutiSelect()
                // 多选时的最大数量
                .mutiSelectMaxSize(4)
                .build();
    }

    /**
     * 初始化View
     */
    private void initView() {
        zImgBox = (ZzImageBox) findViewById(R.id.zz_image_box);
        zImgBox.setOnImageClickListener(new ZzImageBox.OnImageClickListener() {
            @Override
            public void onImageClick(int position, String filePath, String fileUri, int fileType, ImageView imageView) {

            }

            @Override
            public void onDeleteClick(int position, String filePath, String fileUri, int fileType) {
                // Removing by position drops the image from the box, so the later getAllImages
                // call in report no longer includes it.
                zImgBox.removeImage(position);
            }

            @Override
            public void onAddClick() {
                ImageSelector.open(imageConfig);
            }
        });
    }

    /**
     * 上传图片并发布帖子
     */
    private void report() {
        // The dialog opens before validation, so each rejecting branch below has to dismiss it
        // itself.
        final AlertDialog dialog = ProgressDialog.getInstance().create(this);
        dialog.show();
        List<String> imges = zImgBox.getAllImages();
        final String content = etContent.getText().toString();
        // Text is checked before images: when both are missing, only the text toast appears.
        if(TextUtils.isEmpty(content)){
            dialog.dismiss();
            ToastUtils.showShort("给自己的花写个简介吧,亲~", this);
        } else if(imges == null || imges.size() < 1){
            dialog.dismiss();
            ToastUtils.showShort("有图有真相哦，亲~", this);
        } else {
            // The selected count is kept final so the upload callback can compare it with the
            // number of uploaded files.
            final int size = imges.size();
            String[] imgArr = new String[size];
            imges.toArray(imgArr);
            BmobFile.uploadBatch(imgArr, new UploadBatchListener() {
                @Override
                public void onSuccess(List<BmobFile> list, List<String> urls) {
                    // The post is saved only when the uploaded list holds as many files as were
                    // selected. For 3 images, a callback with 1 or 2 files does nothing, and the
                    // one with 3 files builds and saves the post.
                    if(size == list.size()){
                        List<String> endImges = new ArrayList<>();
                        // URLs are collected in the order of the returned file list and stored as
                        // the post's images.
                        for (BmobFile item : list) {
                            endImges.add(item.getFileUrl());
                        }
                        // The author's id, name and avatar are copied onto the post at save time;
                        // userId is the field MinePostActivity filters on.
                        MyUser user = LoginUtils.getInstance().getUser();
                        String userId = user.getObjectId();
                        String userName = user.getUsername();
                        String avatar = user.getAvatar();
                        // zanCount is stored as the string "0", not as a number.
                        String zanCount = String.valueOf(0);
                        PetPost catPost = new PetPost();
                        catPost.setUserId(userId);
                        catPost.setUserName(userName);
                        catPost.setAvatar(avatar);
                        catPost.setContent(content);
                        catPost.setZanCount(zanCount);
                        catPost.setImges(endImges);
                        // The dialog stays visible through both the upload and the save and is
                        // dismissed only in this callback or in onError.
                        catPost.save(new SaveListener<String>() {
                            @Override
                            public void done(String s, BmobException e) {
                                // Closes the dialog. On success shows a toast, posts a
                                // CatPostEvent to EventBus subscribers, then closes this screen;
                                // on failure shows the error and keeps the screen.
                                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                                if (e == null) {
                                    ToastUtils.showShort("发布成功。", ReportActivity.this);
                                    // Subscribers are notified before finish closes the screen.
                                    EventBus.getDefault().post(new CatPostEvent());
                                    finish();
                                } else {
                                    ToastUtils.showShort(e.getMessage(), ReportActivity.this);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onProgress(int curIndex, int curPercent, int total, int totalPercent) {

                }

                @Override
                public void onError(int code, String msg) {
                    // An upload failure closes the dialog and shows the error. The activity stays
                    // open with its text and images intact.
                    if (dialog.isShowing()) dialog.dismiss();
                    ToastUtils.showShort(msg, ReportActivity.this);
                }
            });
        }
    }

    //选择图片后回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 1002 and RESULT_OK are handled; a cancelled pick or any
        // other request is ignored.
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            if (data != null) {
                // Paths arrive under the select_result extra. Each one is appended to the box, so
                // a new pick adds to the images already there rather than replacing them.
                List<String> pathList = data.getStringArrayListExtra("select_result");
                if (pathList != null && pathList.size() > 0) {
                    for (String item : pathList) {
                        zImgBox.addImage(item);
                    }
                }
            }
        }
    }

    /**
     * 加载图片
     */
    public class GlideLoader implements ImageLoader {

        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            // Picasso loads the local file at path and shows iv_default until it is ready. It
            // neither reads from nor writes to the memory cache, and it scales the image to the
            // target view with fit and centerCrop.
            Picasso.with(ReportActivity.this)
                    .load(new File(path))
                    .placeholder(R.drawable.iv_default)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .centerCrop()
                    .fit()
                    .into(imageView);
        }
    }
}
