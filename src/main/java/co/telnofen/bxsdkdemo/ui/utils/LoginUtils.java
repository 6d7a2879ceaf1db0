/*
 * One shared instance reads the Bmob session: whether a user is logged in, the current user as
 * MyUser, and that user's objectId, which needs a logged-in user.
 */
package co.telnofen.bxsdkdemo.ui.utils;

import cn.bmob.v3.BmobUser;

import co.telnofen.bxsdkdemo.ui.bean.MyUser;

/**
 * 当前登录用户
 */
public class LoginUtils {

    private static final LoginUtils instance = new LoginUtils();

    public static LoginUtils getInstance() {
        return instance;
    }

    public boolean isLogin() {
        return BmobUser.isLogin();
    }

    public MyUser getUser() {
        return BmobUser.getCurrentUser(MyUser.class);
    }

    public String getUserId() {
        return getUser().getObjectId();
    }
}
