/*
 * Runs the main screen with a bottom bar of three tabs, home, post and mine, identified by the
 * TAB_ constants. Each tab layout sends its clicks to onClick, which maps the view id to an index
 * and calls switchTabByTabIndex. That method restyles all three icons and labels and replaces the
 * fragment in fl_content with the one FragmentFactory gives for the index. When mine is chosen and
 * no user is logged in, it also opens the login route. initView must assign every view field
 * before its first switch, which selects home.
 */
package co.telnofen.bxsdkdemo.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.telnofen.bxsdkdemo.R;
import co.telnofen.bxsdkdemo.ui.fragments.FragmentFactory;
import co.telnofen.bxsdkdemo.ui.utils.LoginUtils;

import com.alibaba.android.arouter.launcher.ARouter;

public class MainActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * These indices both choose which tab is highlighted and act as the key passed to
     * FragmentFactory.getFragment.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_POST = 1;
    public static final int TAB_MINE = 2;
    private LinearLayout llHome;
    private LinearLayout llPost;
    private LinearLayout llMine;
    private ImageView ivHome;
    private TextView tvHome;
    private ImageView ivPost;
    private TextView tvPost;
    private ImageView ivMine;
    private TextView tvMine;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
    }

    private void initView() {
        ivHome = (ImageView) findViewById(R.id.iv_home);
        tvHome = (TextView) findViewById(R.id.tv_home);
        llHome = (LinearLayout) findViewById(R.id.ll_home);
        llHome.setOnClickListener(this);
        ivPost = (ImageView) findViewById(R.id.iv_post);
        tvPost = (TextView) findViewById(R.id.tv_post);
        llPost = (LinearLayout) findViewById(R.id.ll_post);
        llPost.setOnClickListener(this);
        ivMine = (ImageView) findViewById(R.id.iv_mine);
        tvMine = (TextView) findViewById(R.id.tv_mine);
        llMine = (LinearLayout) findViewById(R.id.ll_mine);
        llMine.setOnClickListener(this);

        // Selects home on startup; it has to come after every findViewById call because the switch
        // touches all six icon and label fields.
        switchTabByTabIndex(TAB_HOME);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_home:
                switchTabByTabIndex(TAB_HOME);
                break;
            case R.id.ll_post:
                switchTabByTabIndex(TAB_POST);
                break;
            case R.id.ll_mine:
                switchTabByTabIndex(TAB_MINE);
                break;
            // Other ids are ignored; only the three tab layouts register this listener.
            default:
                break;
        }
    }

    /**
     * 根据 TAB 索引，来切换底部的 TAB 状态，根据切换替换 FRAGMENT
     * @param tabIndex
     */
    private void switchTabByTabIndex(int tabIndex) {
        // Each tab gets its enabled or disabled icon and color by comparing its own constant with
        // tabIndex, so exactly one tab is highlighted for 0 to 2. For example, tabIndex 1 enables
        // post and disables home and mine.
        ivHome.setImageResource(tabIndex == TAB_HOME ? R.drawable.ic_home_en : R.drawable.ic_home_dis);
        tvHome.setTextColor(getCompatColor(tabIndex == TAB_HOME ? R.color.home_text_en : R.color.home_text_dis));

        ivPost.setImageResource(TAB_POST == tabIndex ? R.drawable.ic_post_en : R.drawable.ic_post_dis);
        tvPost.setTextColor(getCompatColor(TAB_POST == tabIndex ? R.color.home_text_en :R.color.home_text_dis));

        ivMine.setImageResource(TAB_MINE == tabIndex ? R.drawable.ic_mine_en : R.drawable.ic_mine_dis);
        tvMine.setTextColor(getCompatColor(TAB_MINE == tabIndex ? R.color.home_text_en : R.color.home_text_dis));

        // replace removes whatever fragment fl_content held. commitAllowingStateLoss lets the
        // commit go ahead even after the activity's state has been saved, and that change is lost
        // if the activity is later restored.
        getSupportFragmentManager().beginTransaction().
                replace(R.id.fl_content, FragmentFactory.getFragment(tabIndex)).
                commitAllowingStateLoss();

        // The mine fragment is put in place first and the login screen opens on top of it. This
        // check runs on every switch to mine, so each tap while logged out opens login again.
        if (tabIndex == TAB_MINE && !LoginUtils.getInstance().isLogin()) {
            ARouter.getInstance().build("/login/login").navigation();
        }
    }

    /**
     * Turns a color resource id into a color int through ContextCompat, which handles the call on
     * both older and newer platform levels.
     */
    private int getCompatColor(int colorResId) {
        return ContextCompat.getColor(this, colorResId);
    }
}
