/*
 * Bmob user with two added fields, avatar and intro. SettingActivity sets these fields and saves
 * them with update.
 */
package co.telnofen.bxsdkdemo.ui.bean;

import cn.bmob.v3.BmobUser;

/**
 * 用户，在 BmobUser 上加头像和简介
 */
public class MyUser extends BmobUser {

    private String avatar;
    private String intro;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
