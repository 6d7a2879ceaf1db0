/*
 * Lets the logged-in user change their avatar, user name and intro, or log out. initView fills the
 * form from the MyUser given by LoginUtils and wires every button. Name and intro each go through
 * saveUser, which updates the Bmob user and posts the matching event on success. The avatar flow
 * leaves through ImageSelector, comes back in onActivityResult with the chosen file path, and
 * continues in uploadAvatar. uploadAvatar uploads the file, stores its URL on the user, updates
 * the user and posts EditAvatarSucEvent. Logging out ends the Bmob session, posts LogoutSucEvent
 * and closes the screen.
 */
package co.telnofen.bxsdkdemo.ui.setting;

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

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;
import cn.bmob.v3.listener.UploadBatchListener;

import co.telnofen.bxsdkdemo.R;
import co.telnofen.bxsdkdemo.ui.bean.MyUser;
import co.telnofen.bxsdkdemo.ui.event.EditAvatarSucEvent;
import co.telnofen.bxsdkdemo.ui.event.EditUserIntroSucEvent;
import co.telnofen.bxsdkdemo.ui.event.EditUserNameSucEvent;
import co.telnofen.bxsdkdemo.ui.event.LogoutSucEvent;
import co.telnofen.bxsdkdemo.ui.utils.DialogUtils;
import co.telnofen.bxsdkdemo.ui.utils.LoginUtils;
import co.telnofen.bxsdkdemo.ui.utils.ProgressDialog;
import co.telnofen.bxsdkdemo.ui.utils.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageLoader;
import com.yancy.imageselector.ImageSelector;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置：修改头像、用户名、简介，退出登录
 */
@Route(path = "/setting/setting")
public class SettingActivity extends Activity {
    /**
     * Kept as a field so uploadAvatar's callback can show the new avatar in it.
     */
    private RoundedImageView rivAvatar;
    private EditText etUsername;
    private EditText etIntro;
    /**
     * Built once in initView and reused on every avatar tap.
     */
    private ImageConfig imageConfig;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
    }

    private void initView() {
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("设置");

        // If getUser returns null, getAvatar below throws NullPointerException. This screen must
        // only be opened while a user is logged in.
        MyUser user = LoginUtils.getInstance().getUser();
        rivAvatar = (RoundedImageView) findViewById(R.id.riv_avatar);
        Picasso.with(this)
                .load(user.getAvatar())
                .placeholder(R.drawable.ic_avatar_default)
                .centerCrop()
                .fit()
                .into(rivAvatar);
        etUsername = (EditText) findViewById(R.id.et_username);
        etUsername.setText(user.getUsername());
        etIntro = (EditText) findViewById(R.id.et_intro);
        etIntro.setText(user.getIntro());

        // Tells the picker how to draw its thumbnails. Paths are local files, so each one is
        // wrapped in File before Picasso loads it.
        imageConfig = new ImageConfig.Builder(this, new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Picasso.with(context)
                        .load(new File(path))
                        .placeholder(R.drawable.iv_default)
                        .centerCrop()
                        .fit()
                        .into(imageView);
            }
        })
                .steepToolBarColor(ContextCompat.getColor(this, R.color.mainColor))
                .titleBgColor(ContextCompat.getColor(this, R.color.mainColor))
                .titleSubmitTextColor(Color.parseColor("#ffffff"))
                .titleTextColor(Color.parseColor("#ffffff"))
                .mutiSelect()
                .mutiSelectMaxSize(1)
                .build();
        rivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker. The chosen path returns later through onActivityResult, not
                // through this call.
                ImageSelector.open(imageConfig);
            }
        });

        findViewById(R.id.tv_save_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read when the button is tapped, so the current edit text is saved, not the value
                // filled in by initView.
                String name = etUsername.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShort("用户名不能为空哦，亲", SettingActivity.this);
                } else {
                    // The user is fetched again at tap time rather than reusing the one from
                    // initView. setUsername changes this object at once, even if the update below
                    // then fails.
                    MyUser user = LoginUtils.getInstance().getUser();
                    user.setUsername(name);
                    saveUser(user, new EditUserNameSucEvent());
                }
            }
        });
        findViewById(R.id.tv_save_intro).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String intro = etIntro.getText().toString();
                if (TextUtils.isEmpty(intro)) {
                    ToastUtils.showShort("简介不能为空哦，亲", SettingActivity.this);
                } else {
                    // As with the name, the intro is set on the object before the server update. A
                    // failed update leaves the new intro on this object.
                    MyUser user = LoginUtils.getInstance().getUser();
                    user.setIntro(intro);
                    saveUser(user, new EditUserIntroSucEvent());
                }
            }
        });
        findViewById(R.id.tv_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters: the session is cleared first, then subscribers are told, then the
                // screen closes.
                BmobUser.logOut();
                EventBus.getDefault().post(new LogoutSucEvent());
                finish();
            }
        });
    }

    /**
     * 保存用户的修改，成功后发出 event
     */
    private void saveUser(MyUser user, final Object event) {
        // A new progress dialog for each save, shown until the update callback runs.
        final AlertDialog dialog = ProgressDialog.getInstance().create(this);
        dialog.show();
        user.update(new UpdateListener() {
            @Override
            public void done(BmobException e) {
                // Hidden before the branch, so it closes on both outcomes.
                DialogUtils.hideDialog(dialog);
                if (e == null) {
                    ToastUtils.showShort("修改成功", SettingActivity.this);
                    // The caller supplies the event, so the shared save logic posts
                    // EditUserNameSucEvent or EditUserIntroSucEvent and listeners know which field
                    // changed.
                    EventBus.getDefault().post(event);
                } else {
                    ToastUtils.showShort(e.getMessage(), SettingActivity.this);
                }
            }
        });
    }

    /**
     * 上传选中的图片并设为头像
     */
    private void uploadAvatar(String path) {
        final AlertDialog dialog = ProgressDialog.getInstance().create(this);
        dialog.show();
        // Batch upload used for a single file. The array holds one path, so the returned list
        // holds that one file.
        BmobFile.uploadBatch(new String[]{path}, new UploadBatchListener() {
            @Override
            public void onSuccess(List<BmobFile> list, List<String> urls) {
                // The uploaded file's URL is what gets stored as the avatar.
                final String avatar = list.get(0).getFileUrl();
                MyUser user = LoginUtils.getInstance().getUser();
                user.setAvatar(avatar);
                // Second async step. The dialog stays up through both the upload and this update,
                // and is hidden only here or in onError.
                user.update(new UpdateListener() {
                    @Override
                    public void done(BmobException e) {
                        DialogUtils.hideDialog(dialog);
                        if (e == null) {
                            // Reloaded from the new URL, so the screen shows what was actually
                            // saved.
                            Picasso.with(SettingActivity.this)
                                    .load(avatar)
                                    .placeholder(R.drawable.ic_avatar_default)
                                    .centerCrop()
                                    .fit()
                                    .into(rivAvatar);
                            // Carries the URL, so listeners can show the new avatar without
                            // loading the user again.
                            EventBus.getDefault().post(new EditAvatarSucEvent(avatar));
                        } else {
                            ToastUtils.showShort(e.getMessage(), SettingActivity.this);
                        }
                    }
                });
            }

            // Upload progress is not shown. The dialog is the only sign of work.
            @Override
            public void onProgress(int curIndex, int curPercent, int total, int totalPercent) {

            }

            @Override
            public void onError(int code, String msg) {
                // If the upload fails, the user object is never changed or updated; only the
                // dialog closes and Bmob's message is shown.
                DialogUtils.hideDialog(dialog);
                ToastUtils.showShort(msg, SettingActivity.this);
            }
        });
    }

    //选择图片后回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a confirmed pick that has result data. A cancelled picker or other requests
        // are ignored.
        if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
            // The "select_result" extra holds the chosen paths.
            List<String> pathList = data.getStringArrayListExtra("select_result");
            // A null or empty list means nothing was picked, so no upload starts.
            if (pathList != null && pathList.size() > 0) {
                uploadAvatar(pathList.get(0));
            }
        }
    }
}
