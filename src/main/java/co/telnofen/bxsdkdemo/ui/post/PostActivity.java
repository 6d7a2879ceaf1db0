/*
 * Shows one post with its comments in a vertical list and lets a logged-in viewer add a comment.
 * The post's object id arrives as the "id" intent extra. getData fetches the post by that id, then
 * fetches comments whose "id" field equals it, and hands the adapter one list with the post first
 * and its comments after. goSend saves a new comment tagged with the same id and, on success,
 * clears the input and reloads the whole list; a viewer who is not logged in is sent to the login
 * route instead.
 */
package co.telnofen.bxsdkdemo.ui.post;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;

import co.telnofen.bxsdkdemo.R;
import co.telnofen.bxsdkdemo.ui.adapters.PostDetailAdapter;
import co.telnofen.bxsdkdemo.ui.bean.MyUser;
import co.telnofen.bxsdkdemo.ui.bean.PetCmt;
import co.telnofen.bxsdkdemo.ui.bean.PetPost;
import co.telnofen.bxsdkdemo.ui.utils.DialogUtils;
import co.telnofen.bxsdkdemo.ui.utils.KeyBoardUtils;
import co.telnofen.bxsdkdemo.ui.utils.LoginUtils;
import co.telnofen.bxsdkdemo.ui.utils.ProgressDialog;
import co.telnofen.bxsdkdemo.ui.utils.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/post/post")
public class PostActivity extends Activity {
    private EditText etCmt;
    private ImageView ivSend;
    private PostDetailAdapter adapter;
    /**
     * Post object id from the intent; it is matched against the post's objectId and stored in each
     * comment's "id" field, which is what links comments to this post.
     */
    private String id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);
        id = getIntent().getStringExtra("id");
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
        tvTitle.setText("动态详情");

        etCmt = (EditText) findViewById(R.id.et_cmt);
        ivSend = (ImageView) findViewById(R.id.iv_send);
        ivSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goSend(v);
            }
        });

        RecyclerView rvPost = (RecyclerView) findViewById(R.id.rv_post);
        LinearLayoutManager llMgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvPost.setLayoutManager(llMgr);
        adapter = new PostDetailAdapter(this);
        rvPost.setAdapter(adapter);

        // Loading starts only after the adapter is created, because both query callbacks in
        // getData write into it.
        getData();
    }

    /**
     * 发表评论
     * @param v
     */
    private void goSend(final View v) {
        if (LoginUtils.getInstance().isLogin()) {
            MyUser myUser = LoginUtils.getInstance().getUser();
            String avatar = myUser.getAvatar();
            String name = myUser.getUsername();
            String userId = myUser.getObjectId();
            String cmt = etCmt.getText().toString();
            // TextUtils.isEmpty is true for null or zero length, so text made only of spaces still
            // passes and is saved.
            if (TextUtils.isEmpty(cmt)) {
                ToastUtils.showShort("评论内容不能为空哦，亲", PostActivity.this);
            } else {
                PetCmt cmtData = new PetCmt();
                // The comment query in getData matches on this field, so a comment saved with any
                // other value would never appear under this post.
                cmtData.setId(id);
                cmtData.setAvatar(avatar);
                cmtData.setName(name);
                cmtData.setUserId(userId);
                cmtData.setCmt(cmt);
                cmtData.save(new SaveListener<String>() {
                    @Override
                    public void done(String s, BmobException e) {
                        // On a failed save nothing changes: the typed text stays in the box and no
                        // message is shown.
                        if (e == null) {
                            etCmt.setText("");
                            KeyBoardUtils.hideKeyboard(v, PostActivity.this);
                            // Reloads the post and all comments instead of appending locally, so
                            // the new comment shows in whatever order the comment query returns.
                            getData();
                        }
                    }
                });
            }
        } else {
            ARouter.getInstance().build("/login/login").navigation();
        }
    }

    private void getData() {
        // The progress dialog spans both queries; every exit path below hides it.
        final AlertDialog dialog = ProgressDialog.getInstance().create(this);
        dialog.show();
        // Mixed list handed to the adapter: index 0 is the PetPost, the rest are PetCmt; a post
        // with 3 comments gives 4 items.
        final List<Object> datas = new ArrayList<>();
        BmobQuery<PetPost> postQuery = new BmobQuery<>();
        postQuery.addWhereEqualTo("objectId", id);
        postQuery.findObjects(new FindListener<PetPost>() {
            @Override
            public void done(List<PetPost> list, BmobException e) {
                // An empty result means no post has this id; like an error, it only hides the
                // dialog and leaves the adapter's earlier data in place.
                if (e == null && list.size() > 0) {
                    PetPost post = list.get(0);
                    datas.add(post);
                    BmobQuery<PetCmt> cmtQuery = new BmobQuery<>();
                    cmtQuery.addWhereEqualTo("id", id);
                    // Comments are queried inside the post callback, so the post is already in
                    // datas and always comes first.
                    cmtQuery.findObjects(new FindListener<PetCmt>() {
                        @Override
                        public void done(List<PetCmt> list, BmobException e) {
                            DialogUtils.hideDialog(dialog);
                            if (e == null) {
                                // With zero comments setData still runs and the post shows alone;
                                // on a comment query error setData is skipped, so not even the
                                // post is shown.
                                if (list.size() > 0) {
                                    datas.addAll(list);
                                }
                                adapter.setData(datas);
                            }
                        }
                    });
                } else {
                    DialogUtils.hideDialog(dialog);
                }
            }
        });
    }
}
