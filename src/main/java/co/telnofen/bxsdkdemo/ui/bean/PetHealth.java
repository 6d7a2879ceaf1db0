/*
 * Bmob record for a pet health article: a cover, a title, a date and a url, all strings. It has
 * getters only.
 */
package co.telnofen.bxsdkdemo.ui.bean;

import cn.bmob.v3.BmobObject;

/**
 * 宠物健康
 */
public class PetHealth extends BmobObject {

    private String cover;
    private String title;
    private String date;
    private String url;

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getUrl() {
        return url;
    }
}
