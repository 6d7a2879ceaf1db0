/*
 * Same pager as NewsPagerAdapter. The constructor takes fragments before titles and passes them to
 * super in the parent's order, so titles and pages still line up by index.
 */
package co.telnofen.bxsdkdemo.ui.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import co.telnofen.bxsdkdemo.ui.adapters.NewsPagerAdapter;

import java.util.List;

/**
 * 首页标签页适配器，与 NewsPagerAdapter 相同，只是参数顺序为先页面后标题
 */
public class HomePagerAdapter extends NewsPagerAdapter {

    public HomePagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, titles, fragments);
    }
}
