package co.telnofen.bxsdkdemo.ui.bean;

import java.util.List;

/**
 * 多类型
 * 1.banner
 * 圖片轮播
 */

public class HomeTopInfo {
    /**
     * Holds the whole banner query result as one row.
     */
    public List<Banner> list;
}
