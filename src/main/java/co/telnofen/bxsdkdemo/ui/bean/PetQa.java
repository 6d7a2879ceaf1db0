/*
 * Bmob record for one question. typeId has no getter and groups questions by category, matching
 * the typeId that MainQaAdapter sends when a category is tapped.
 */
package co.telnofen.bxsdkdemo.ui.bean;

import cn.bmob.v3.BmobObject;

/**
 * 宠物问答
 */
public class PetQa extends BmobObject {

    private String cover;
    private String title;
    private String desc;
    private String sawCount;
    private String url;
    private String typeId;

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getSawCount() {
        return sawCount;
    }

    public String getUrl() {
        return url;
    }
}
