/*
 * Bmob record for a news item. typeId has no getter, but NewsFragment filters queries on it by
 * that field name.
 */
package co.telnofen.bxsdkdemo.ui.bean;

import cn.bmob.v3.BmobObject;

/**
 * 宠物新闻
 */
public class PetNews extends BmobObject {

    private String cover;
    private String info;
    private String sawCount;
    private String url;
    private String typeId;

    public String getCover() {
        return cover;
    }

    public String getInfo() {
        return info;
    }

    public String getSawCount() {
        return sawCount;
    }

    public String getUrl() {
        return url;
    }
}
