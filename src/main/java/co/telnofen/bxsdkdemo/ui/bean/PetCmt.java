/*
 * Bmob record for one comment: the post it belongs to, the commenter's user id, and the
 * commenter's name, avatar and comment text. The post id and user id have setters but no getters,
 * so this class writes them but never reads them back.
 */
package co.telnofen.bxsdkdemo.ui.bean;

import cn.bmob.v3.BmobObject;

/**
 * 帖子评论
 */
public class PetCmt extends BmobObject {

    private String id; // 所属帖子的objectId
    private String userId;
    private String name;
    private String avatar;
    private String cmt;

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCmt() {
        return cmt;
    }

    public void setCmt(String cmt) {
        this.cmt = cmt;
    }
}
