/*
 * Builds a four-tab news screen opened through the /home/news route. initView wires the back
 * button and the header text, then builds a list of tab titles and a list of fragments and passes
 * both to a NewsPagerAdapter. That adapter backs a ViewPager, and a sliding tab strip follows the
 * pager. Each page is a NewsFragment that differs from the others only in its typeId argument, "1"
 * to "4", which createFragment sets. Titles and fragments are paired by position, so the two lists
 * must keep the same order and length.
 */
package co.telnofen.bxsdkdemo.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import co.telnofen.bxsdkdemo.R;
import co.telnofen.bxsdkdemo.ui.adapters.NewsPagerAdapter;
import co.telnofen.bxsdkdemo.ui.fragments.NewsFragment;
import co.telnofen.bxsdkdemo.ui.utils.DensityUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/home/news")
public class PetNewsActivity extends FragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_petnews);
        initView();
    }

    private void initView() {
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("宠物新闻");
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabs.setIndicatorColorResource(R.color.mainColor);
        tabs.setIndicatorHeight(DensityUtil.dp2px(this, 5));
        tabs.setShouldExpand(true);
        ViewPager vpNews = (ViewPager) findViewById(R.id.vp_news);
        // There are four pages, so a limit of 4 keeps every other page retained while one is
        // shown, and no tab's fragment view is torn down when the user swipes.
        vpNews.setOffscreenPageLimit(4);
        NewsPagerAdapter pagerAdapter = new NewsPagerAdapter(getSupportFragmentManager(), getTitles(), getFragments());
        vpNews.setAdapter(pagerAdapter);
        // This must come after setAdapter because the tab strip reads its pages and titles from
        // the pager's adapter, and it requires the pager to already have one.
        tabs.setViewPager(vpNews);
    }

    /**
     * The title at index i labels the fragment at index i of getFragments, for example index 1
     * pairs with the fragment created with typeId "2".
     */
    private List<String> getTitles() {
        List<String> titles = new ArrayList<>();
        titles.add("宠物新闻");
        titles.add("行业洞察");
        titles.add("风云人物");
        titles.add("宠物展会");
        return titles;
    }

    private List<Fragment> getFragments() {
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

    /**
     * The category id travels in the fragment's arguments bundle under the key "typeId" rather
     * than in a constructor, so the value is still there when the system recreates the fragment.
     */
    private Fragment createFragment(String typeId) {
        Bundle args = new Bundle();
        args.putString("typeId", typeId);
        Fragment fragment = new NewsFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
