package co.telnofen.bxsdkdemo.ui.bean;

/**
 * 首页条目
 */

public class HomeInfo {
}
