/*
 * Bmob record for a user's pet post. It holds the author's id, name and avatar, the text, like and
 * comment counts, and a list of image strings. Both counts are stored as strings, not numbers.
 * cmtCount has only a getter, so this class cannot set it, while zanCount can be set.
 */
package co.telnofen.bxsdkdemo.ui.bean;

import cn.bmob.v3.BmobObject;

import java.util.List;

/**
 * 秀宠帖子
 */
public class PetPost extends BmobObject {

    private String userId;
    private String userName;
    private String avatar;
    private String content;
    private String zanCount;
    private String cmtCount;
    private List<String> imges;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getZanCount() {
        return zanCount;
    }

    public void setZanCount(String zanCount) {
        this.zanCount = zanCount;
    }

    public String getCmtCount() {
        return cmtCount;
    }

    public List<String> getImges() {
        return imges;
    }

    public void setImges(List<String> imges) {
        this.imges = imges;
    }
}
