/*
 * Shows a user's profile (avatar, name, following and follower counts, and their posts) and lets a
 * logged-in viewer follow or unfollow that user. The profile's id comes from the "userId" intent
 * extra, and initData fires independent queries for the user record, both counts, the posts and,
 * for a logged-in viewer looking at someone else, whether the viewer already follows them. A
 * follow is a UserFocus record whose host is the follower and whose focus is the followed user;
 * following saves one, unfollowing deletes the stored one, and either then recounts followers.
 * isFocus and focusData carry the follow state from the status query to the button handler.
 */
package co.telnofen.bxsdkdemo.ui.user;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.CountListener;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import co.telnofen.bxsdkdemo.R;
import co.telnofen.bxsdkdemo.ui.adapters.PostAdapter;
import co.telnofen.bxsdkdemo.ui.bean.MyUser;
import co.telnofen.bxsdkdemo.ui.bean.PetPost;
import co.telnofen.bxsdkdemo.ui.bean.UserFocus;
import co.telnofen.bxsdkdemo.ui.utils.LoginUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

@Route(path = "/user/info")
public class UserInfoActivity extends Activity {
    private RoundedImageView rivAvatar;
    private TextView tvName;
    /**
     * Follow button; its text is set from isFocus after each status query, save or delete.
     */
    private TextView tvFocus;
    private TextView tvFocusCount;
    private TextView tvFansCount;
    private String userId;
    /**
     * True only after a follow record from the viewer was found or saved; on tap it picks delete
     * over save.
     */
    private boolean isFocus = false;
    /**
     * Last counts shown; both fall back to 0 when the count query fails.
     */
    private int focusNum;
    private int fansNum;
    /**
     * The viewer's follow record for this user, set by getFocusStatus or a successful save; the
     * delete branch relies on it being set whenever isFocus is true.
     */
    private UserFocus focusData;
    /**
     * Stays null until getUserInfo returns a user; following reads its avatar and name, so a
     * follow tap before that does nothing.
     */
    private MyUser focusUser;
    private PostAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        userId = getIntent().getStringExtra("userId");
        initView();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A viewer who logged in meanwhile gets the follow state, as initData would give it.
        if (LoginUtils.getInstance().isLogin() && !TextUtils.equals(LoginUtils.getInstance().getUserId(), userId)) {
            getFocusStatus();
        }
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
        tvTitle.setText("个人信息");

        rivAvatar = (RoundedImageView) findViewById(R.id.riv_avatar);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvFocus = (TextView) findViewById(R.id.tv_focus);
        tvFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginUtils.getInstance().isLogin()) {
                    ARouter.getInstance().build("/login/login").navigation();
                } else {
                    // After a delete, focusData still points at the removed record, but isFocus is
                    // false so it is not used again until a new save or status query replaces it.
                    if (isFocus) {
                        focusData.delete(new UpdateListener() {
                            @Override
                            public void done(BmobException e) {
                                if (e == null) {
                                    isFocus = false;
                                    tvFocus.setText("关注");
                                    // Followers are recounted from the server instead of adjusting
                                    // fansNum by one, so the number matches the stored records;
                                    // the following count is left alone because it counts the
                                    // profile user's own follows.
                                    getFansNum();
                                }
                            }
                        });
                    } else if (focusUser != null) {
                        // Each follow creates a new record with the viewer's id, avatar and name
                        // as host and the profile user's as focus.
                        focusData = new UserFocus();
                        MyUser curUser = LoginUtils.getInstance().getUser();
                        focusData.setHostUserId(curUser.getObjectId());
                        focusData.setHostAvatar(curUser.getAvatar());
                        focusData.setHostName(curUser.getUsername());
                        focusData.setFocusUserId(userId);
                        focusData.setFocusAvatar(focusUser.getAvatar());
                        focusData.setFocusName(focusUser.getUsername());
                        focusData.save(new SaveListener<String>() {
                            @Override
                            public void done(String s, BmobException e) {
                                if (e == null) {
                                    isFocus = true;
                                    tvFocus.setText("已关注");
                                    getFansNum();
                                }
                            }
                        });
                    }
                }
            }
        });
        tvFocusCount = (TextView) findViewById(R.id.tv_focus_count);
        tvFansCount = (TextView) findViewById(R.id.tv_fans_count);

        RecyclerView rvUserInfo = (RecyclerView) findViewById(R.id.rv_userinfo);
        LinearLayoutManager llMgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvUserInfo.setLayoutManager(llMgr);
        adapter = new PostAdapter(this, true);
        rvUserInfo.setAdapter(adapter);

        initData();
    }

    private void initData() {
        getUserInfo();
        getFocusNum();
        getFansNum();
        getPostData();
        // For a viewer who is not logged in the status is never fetched, so tvFocus keeps its
        // layout text and a tap goes to login.
        if (LoginUtils.getInstance().isLogin()) {
            String curUserId = LoginUtils.getInstance().getUserId();
            if (TextUtils.equals(curUserId, userId)) {  //如查看本人信息，则隐藏关注按钮
                tvFocus.setVisibility(View.GONE);
            } else {
                // Only other users' profiles need the status; for one's own profile the button is
                // already gone.
                getFocusStatus();
            }
        }
    }

    private void getUserInfo() {
        BmobQuery<MyUser> query = new BmobQuery<>();
        // A matching user fills focusUser, which is what enables the follow branch in the button
        // handler.
        query.addWhereEqualTo("objectId", userId);
        query.findObjects(new FindListener<MyUser>() {
            @Override
            public void done(List<MyUser> list, BmobException e) {
                if (e == null) {
                    if (list.size() > 0) {
                        focusUser = list.get(0);
                        // fit resizes to the view's measured size and centerCrop fills it,
                        // cropping the overflow.
                        Picasso.with(UserInfoActivity.this).load(focusUser.getAvatar()).centerCrop().fit().into(rivAvatar);
                        tvName.setText(focusUser.getUsername());
                    }
                }
            }
        });
    }

    private void getFocusNum() {
        BmobQuery<UserFocus> query = new BmobQuery<>();
        // Following count: records where the profile user is the host. If A follows B and C and D
        // follows A, A shows 2 here and 1 in getFansNum.
        query.addWhereEqualTo("hostUserId", userId);
        query.count(UserFocus.class, new CountListener() {
            @Override
            public void done(Integer focusCount, BmobException e) {
                if (e == null) {
                    focusNum = focusCount;
                } else {
                    focusNum = 0;
                }
                tvFocusCount.setText(String.valueOf(focusNum));
            }
        });
    }

    private void getFansNum() {
        BmobQuery<UserFocus> query = new BmobQuery<>();
        // Follower count: records where the profile user is the followed one.
        query.addWhereEqualTo("focusUserId", userId);
        query.count(UserFocus.class, new CountListener() {
            @Override
            public void done(Integer fansCount, BmobException e) {
                if (e == null) {
                    fansNum = fansCount;
                } else {
                    fansNum = 0;
                }
                tvFansCount.setText(String.valueOf(fansNum));
            }
        });
    }

    private void getFocusStatus() {
        BmobQuery<UserFocus> query = new BmobQuery<>();
        // Both conditions must hold, so only records from the viewer to this profile user match.
        query.addWhereEqualTo("hostUserId", LoginUtils.getInstance().getUserId());
        query.addWhereEqualTo("focusUserId", userId);
        query.findObjects(new FindListener<UserFocus>() {
            @Override
            public void done(List<UserFocus> list, BmobException e) {
                if (e == null) {
                    if (list.size() > 0) {
                        // If several matching records exist, the first returned is the one kept
                        // for a later delete.
                        focusData = list.get(0);
                        isFocus = true;
                    } else {
                        isFocus = false;
                    }
                } else {
                    // A query error counts as not following, so the next tap saves a new record.
                    isFocus = false;
                }
                tvFocus.setText(isFocus ? "已关注" : "关注");
            }
        });
    }

    private void getPostData() {
        BmobQuery<PetPost> query = new BmobQuery<>();
        // Posts are matched by their userId field; on error setData is skipped and the list keeps
        // its earlier contents.
        query.addWhereEqualTo("userId", userId);
        query.findObjects(new FindListener<PetPost>() {
            @Override
            public void done(List<PetPost> list, BmobException e) {
                if (e == null) {
                    adapter.setData(list);
                }
            }
        });
    }
}
