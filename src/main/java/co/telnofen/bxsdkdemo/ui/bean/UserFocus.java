/*
 * Records one follow relation as a BmobObject: the following user (host) and the followed user
 * (focus), each with an id, a name and an avatar. Every accessor only reads or writes its own
 * field, with no checks.
 */
package co.telnofen.bxsdkdemo.ui.bean;

import cn.bmob.v3.BmobObject;

/**
 * 用户关注关系
 */

public class UserFocus extends BmobObject {

    private String hostUserId; // 主人的UserId ，自己的之后传过来
    private String focusUserId;  // 被关注的UserId ，之前拿到的帖子UserId
    /**
     * Each side has a name and an avatar field alongside its id, and each of these values is set
     * separately through its own setter.
     */
    private String hostName;
    private String focusName;
    private String hostAvatar;
    private String focusAvatar;

    public String getHostAvatar() {
        return hostAvatar;
    }

    public void setHostAvatar(String hostAvatar) {
        this.hostAvatar = hostAvatar;
    }

    public String getFocusAvatar() {
        return focusAvatar;
    }

    public void setFocusAvatar(String focusAvatar) {
        this.focusAvatar = focusAvatar;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getFocusName() {
        return focusName;
    }

    public void setFocusName(String focusName) {
        this.focusName = focusName;
    }

    public String getHostUserId() {
        return hostUserId;
    }

    public void setHostUserId(String hostUserId) {
        this.hostUserId = hostUserId;
    }

    public String getFocusUserId() {
        return focusUserId;
    }

    public void setFocusUserId(String focusUserId) {
        this.focusUserId = focusUserId;
    }
}
