/*
 * Hands out one Fragment per tab index and reuses it. The first request for MainActivity's home,
 * post or mine tab builds the fragment and caches it in a static map.
 */
package co.telnofen.bxsdkdemo.ui.fragments;

import android.support.v4.app.Fragment;

import co.telnofen.bxsdkdemo.ui.main.MainActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * fragment工厂，负责提供Fragment
 *
 */

public class FragmentFactory {

    private static final Map<Integer, Fragment> fragmentMap = new HashMap<>();

    public static Fragment getFragment(int tabIndex) {
        Fragment fragment = fragmentMap.get(tabIndex);
        if (null == fragment) {
            if (tabIndex == MainActivity.TAB_HOME) {
                fragment = new NewHomeFragment();
            } else if (tabIndex == MainActivity.TAB_POST) {
                fragment = new PostFragment();
            } else if (tabIndex == MainActivity.TAB_MINE) {
                fragment = new MineFragment();
            }
            // An index that matches none of the tabs leaves fragment null, and that null is stored
            // and returned.
            fragmentMap.put(tabIndex, fragment);
        }

        return fragment;
    }
}
