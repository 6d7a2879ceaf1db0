/*
 * Bmob record for a home carousel slide, holding a title, a cover image and a url. It has getters
 * only.
 */
package co.telnofen.bxsdkdemo.ui.bean;

import cn.bmob.v3.BmobObject;

/**
 * 首页轮播图
 */
public class Banner extends BmobObject {

    private String title;
    private String url;
    private String cover;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getCover() {
        return cover;
    }
}
