/*
 * Bmob record for a pet photo album: a cover, a title and a url. It has getters only.
 */
package co.telnofen.bxsdkdemo.ui.bean;

import cn.bmob.v3.BmobObject;

/**
 * 宠物秀图集
 */
public class PetPic extends BmobObject {

    private String cover;
    private String title;
    private String url;

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
