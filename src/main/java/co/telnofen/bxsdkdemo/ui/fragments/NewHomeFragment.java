/*
 * Builds the main five-tab pager, with one page for each fragment created in getFragments and a
 * tab strip above it. Titles and fragments are paired by index, so both lists must keep the same
 * length and order.
 */
package co.telnofen.bxsdkdemo.ui.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.telnofen.bxsdkdemo.R;
import co.telnofen.bxsdkdemo.ui.utils.DensityUtil;

import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class NewHomeFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_new_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        tabs.setIndicatorHeight(DensityUtil.dp2px(getContext(), 5));
        tabs.setIndicatorColorResource(R.color.mainColor);
        tabs.setTextColor(Color.parseColor("#222222"));
        // Both sizes pass through dp2px, so the text size reaches the tab strip in pixels.
        tabs.setTextSize(DensityUtil.dp2px(getContext(), 14));
        // With expansion off, tabs keep their natural widths instead of sharing the strip's width
        // equally.
        tabs.setShouldExpand(false);

        ViewPager vpHome = (ViewPager) view.findViewById(R.id.vp_newhome);
        // A limit of 7 is more than the four neighbours any of the five pages can have, so every
        // page stays alive once it is created.
        vpHome.setOffscreenPageLimit(7);
        // This adapter takes the fragments before the titles, the reverse of the argument order
        // NewsPagerAdapter gets in HomeNewsFragment.
        HomePagerAdapter pagerAdapter = new HomePagerAdapter(getChildFragmentManager(), getFragments(), getTitles());
        vpHome.setAdapter(pagerAdapter);
        // Set after the adapter so the tab strip can read the titles from it.
        tabs.setViewPager(vpHome);


    }

    //标题
    private List<String> getTitles() {
        List<String> titles = new ArrayList<>();
        titles.add("首页");
        titles.add("宠物问答");
        titles.add("宠物新闻");
        titles.add("宠物秀");
        titles.add("宠物健康");
        return titles;
    }

    //fragment
    private List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        Fragment homeFragment = new HomeFirstFragment();
        fragments.add(homeFragment);

        Fragment qaFragment = new HomeQaFragment();
        fragments.add(qaFragment);

        Fragment newsFragment = new HomeNewsFragment();
        fragments.add(newsFragment);

        Fragment picFragment = new PicFragment();
        fragments.add(picFragment);
        Fragment healthFragment = new HealthFragment();
        fragments.add(healthFragment);
        return fragments;
    }
}
