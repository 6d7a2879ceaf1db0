/*
 * Shows the signed-in user's profile (avatar, name, intro) and a row of entries that open other
 * screens through ARouter paths. On view creation it fills the profile from LoginUtils or, when
 * nobody is signed in, with default contents. Afterwards EventBus events for login, registration,
 * profile edits and logout keep it current. Each navigation entry sends a signed-out user to the
 * login route instead of its own screen.
 */
package co.telnofen.bxsdkdemo.ui.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.telnofen.bxsdkdemo.R;
import co.telnofen.bxsdkdemo.ui.bean.MyUser;
import co.telnofen.bxsdkdemo.ui.event.EditAvatarSucEvent;
import co.telnofen.bxsdkdemo.ui.event.EditUserIntroSucEvent;
import co.telnofen.bxsdkdemo.ui.event.EditUserNameSucEvent;
import co.telnofen.bxsdkdemo.ui.event.LoginSucEvent;
import co.telnofen.bxsdkdemo.ui.event.LogoutSucEvent;
import co.telnofen.bxsdkdemo.ui.event.RegisterSucEvent;
import co.telnofen.bxsdkdemo.ui.utils.DialogUtils;
import co.telnofen.bxsdkdemo.ui.utils.LoginUtils;
import co.telnofen.bxsdkdemo.ui.utils.ProgressDialog;
import co.telnofen.bxsdkdemo.ui.utils.ToastUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineFragment extends Fragment implements View.OnClickListener {
    private RoundedImageView rivAvatar;
    private TextView tvUserName;
    private TextView tvIntro;
    private LinearLayout llVersion;
    private LinearLayout llFocus;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; the handlers below write to the view
        // fields that onViewCreated sets.
        EventBus.getDefault().register(this);
    }

    /**
     * Reads the current user from LoginUtils; it is called only after a login check or after a
     * login, registration or profile-edit event.
     */
    private void getData() {
        MyUser user = LoginUtils.getInstance().getUser();

        // Picasso shows the default avatar while loading, then center-crops the image to fit the
        // view's measured size.
        Picasso.with(getContext())
                .load(user.getAvatar())
                .placeholder(R.drawable.ic_avatar_default)
                .centerCrop()
                .fit()
                .into(rivAvatar);

        tvUserName.setText(user.getUsername());

        // An empty intro leaves the text as it was, so after setEmpty the default intro line stays
        // visible.
        if (!TextUtils.isEmpty(user.getIntro())) {
            tvIntro.setText(user.getIntro());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView ivBack = (ImageView) view.findViewById(R.id.iv_back);
        ivBack.setVisibility(View.INVISIBLE);

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText("我的");

        rivAvatar = (RoundedImageView) view.findViewById(R.id.riv_avatar);
        tvUserName = (TextView) view.findViewById(R.id.tv_username);
        tvIntro = (TextView) view.findViewById(R.id.tv_intro);

        ImageView ivSetting = (ImageView) view.findViewById(R.id.iv_right_img);
        ivSetting.setVisibility(View.VISIBLE);
        ivSetting.setOnClickListener(this);
        ivSetting.setImageResource(R.drawable.ic_setting);

        llVersion = (LinearLayout) view.findViewById(R.id.ll_version);
        llVersion.setOnClickListener(this);

        LinearLayout llPost = (LinearLayout) view.findViewById(R.id.ll_post);
        llPost.setOnClickListener(this);

        llFocus = (LinearLayout) view.findViewById(R.id.ll_focus);
        llFocus.setOnClickListener(this);

        LinearLayout llFans = (LinearLayout) view.findViewById(R.id.ll_fans);
        llFans.setOnClickListener(this);

        // Decides the initial profile contents; later changes arrive through the event handlers.
        boolean userLogin = LoginUtils.getInstance().isLogin();
        if (userLogin) {
            getData();
        } else {
            setEmpty();
        }
    }

    /**
     * Resets the profile views to signed-out defaults: the default avatar, a blank name and a
     * fixed intro line.
     */
    private void setEmpty() {
        rivAvatar.setImageResource(R.drawable.ic_avatar_default);
        tvUserName.setText("");
        tvIntro.setText("这家伙很神秘");
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; any id other than the five listed does nothing.
        switch (v.getId()) {
            case R.id.ll_version:
                checkVersion(v);
                break;
            case R.id.ll_post:
                goPost();
                break;
            case R.id.ll_focus:
                goFocus();
                break;
            case R.id.ll_fans:
                goFans();
                break;
            // This id belongs to the header's right-hand icon, which onViewCreated sets up as the
            // settings button.
            case R.id.iv_right_img:
                goSetting();
                break;
        }
    }

    /**
     * goFans, goFocus, goPost and goSetting share one rule, checked at click time: a signed-in
     * user goes to that screen's route, anyone else to the login route.
     */
    private void goFans() {
        boolean userLogin = LoginUtils.getInstance().isLogin();
        if (userLogin) {
            ARouter.getInstance().build("/mine/fans").navigation();
        } else {
            ARouter.getInstance().build("/login/login").navigation();
        }
    }

    private void goFocus() {
        boolean userLogin = LoginUtils.getInstance().isLogin();
        if (userLogin) {
            ARouter.getInstance().build("/mine/focus").navigation();
        } else {
            ARouter.getInstance().build("/login/login").navigation();
        }
    }

    private void goPost() {
        boolean userLogin = LoginUtils.getInstance().isLogin();
        if (userLogin) {
            ARouter.getInstance().build("/mine/post").navigation();
        } else {
            ARouter.getInstance().build("/login/login").navigation();
        }
    }

    private void goSetting() {
        //判断用户是否登录
        boolean userLogin = LoginUtils.getInstance().isLogin();
        if (userLogin) {
            ARouter.getInstance().build("/setting/setting").navigation();
        } else {
            ARouter.getInstance().build("/login/login").navigation();
        }

    }

    /**
     * No request is made: the progress dialog is shown, then after 500 ms the view's handler
     * closes it and shows a fixed toast.
     */
    private void checkVersion(View v) {
        final AlertDialog dialog = ProgressDialog.getInstance().create(this.getContext());
        dialog.show();
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                DialogUtils.hideDialog(dialog);
                ToastUtils.showShort("当前版本已是最新版本!", getContext());
            }
        }, 500);

    }

    @Subscribe
    public void onEvent(LoginSucEvent e) {
        getData();
    }

    @Subscribe
    public void onEvent(RegisterSucEvent e) {
        getData();
    }

    @Subscribe
    public void onEvent(EditUserNameSucEvent e) {
        getData();
    }

    @Subscribe
    public void onEvent(EditUserIntroSucEvent e) {
        getData();
    }

    /**
     * Only the avatar is reloaded, straight from the URL carried by the event; unlike getData, no
     * placeholder is set.
     */
    @Subscribe
    public void onEvent(EditAvatarSucEvent e) {
        Picasso.with(getContext())
                .load(e.avatar)
                .centerCrop()
                .fit()
                .into(rivAvatar);
    }

    @Subscribe
    public void onEvent(LogoutSucEvent e) {
        // Logout clears the profile to the same defaults used when the view opens signed out.
        setEmpty();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
