/*
 * Hosts a four-tab news pager in which each tab is a NewsFragment given a type id from "1" to "4"
 * under the argument key "typeId", and the tab strip shows the matching title. Titles and pages
 * are paired by list index, so the two lists must keep the same length and order.
 */
package co.telnofen.bxsdkdemo.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.telnofen.bxsdkdemo.R;
import co.telnofen.bxsdkdemo.ui.adapters.NewsPagerAdapter;
import co.telnofen.bxsdkdemo.ui.utils.DensityUtil;

import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class HomeNewsFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        return inflater.inflate(R.layout.fragment_home_news, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        tabs.setIndicatorColorResource(R.color.mainColor);
        // The indicator height is given in dp and converted to pixels for the current screen
        // density.
        tabs.setIndicatorHeight(DensityUtil.dp2px(getContext(), 3));
        tabs.setShouldExpand(true);

        ViewPager vpNews = (ViewPager) view.findViewById(R.id.vp_news);
        // A limit of 4 is more than the three neighbours any page can have among four, so every
        // tab's fragment stays alive once it is created.
        vpNews.setOffscreenPageLimit(4);
        // The child fragment manager is used because the pages are nested inside this fragment.
        NewsPagerAdapter pagerAdapter = new NewsPagerAdapter(getChildFragmentManager(), getTitles(), getFragments());
        vpNews.setAdapter(pagerAdapter);
        // Called after setAdapter, because the tab strip builds its tabs from the pager's adapter.
        tabs.setViewPager(vpNews);
    }

    private List<String> getTitles(){
        List<String> titles = new ArrayList<>();
        titles.add("宠物新闻");
        titles.add("行业洞察");
        titles.add("风云人物");
        titles.add("宠物展会");
        return titles;
    }

    private List<Fragment> getFragments(){
        List<Fragment> fragments = new ArrayList<>();
        Fragment petNewsFragment = createFragment("1");
        fragments.add(petNewsFragment);

        Fragment hyFragment = createFragment("2");
        fragments.add(hyFragment);

        Fragment fyFragment = createFragment("3");
        fragments.add(fyFragment);

        Fragment zhFragment = createFragment("4");
        fragments.add(zhFragment);
        return fragments;
    }

    private Fragment createFragment(String typeId) {
        Bundle args = new Bundle();
        args.putString("typeId", typeId);
        Fragment fragment = new NewsFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
