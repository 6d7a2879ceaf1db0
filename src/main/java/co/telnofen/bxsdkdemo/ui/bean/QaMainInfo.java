/*
 * Plain local object, not a Bmob record, for one question category: a title, a drawable resource
 * id and the typeId that is passed on when the row is tapped.
 */
package co.telnofen.bxsdkdemo.ui.bean;

/**
 * 宠物问答分类
 */
public class QaMainInfo {

    private String title;
    private int resId;
    private String typeId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}
