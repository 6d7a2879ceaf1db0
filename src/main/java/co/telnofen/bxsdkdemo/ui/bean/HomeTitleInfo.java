/*
 * Plain holder for a section header: title text, a path string and a more flag.
 */
package co.telnofen.bxsdkdemo.ui.bean;

/**
 * 标题
 */

public class HomeTitleInfo {
    public String title;
    public String path;
    public boolean hasMore;
}
