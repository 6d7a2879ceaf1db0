/*
 * Bean with a single public cover string and no behavior.
 */
package co.telnofen.bxsdkdemo.ui.bean;

/**
 * 实体类
 *
 */

public class PicData {
    public String cover;
}
