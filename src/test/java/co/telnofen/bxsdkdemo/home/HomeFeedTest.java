/*
 * Drives MainActivity and HomeFragment in Robolectric against seeded back-end rows and checks what
 * the home screens show and where taps lead. Each test seeds rows, starts the screen, waits for
 * the list to fill, then compares the first text of each row and the intents that taps start. The
 * row positions used below follow from the seeded counts and the section limits that the heads
 * assertions fix.
 */
package co.telnofen.bxsdkdemo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import co.telnofen.bxsdkdemo.R;
import co.telnofen.bxsdkdemo.ui.bean.Banner;
import co.telnofen.bxsdkdemo.ui.bean.PetHealth;
import co.telnofen.bxsdkdemo.ui.bean.PetNews;
import co.telnofen.bxsdkdemo.ui.bean.PetPic;
import co.telnofen.bxsdkdemo.ui.bean.PetQa;
import co.telnofen.bxsdkdemo.ui.fragments.HealthFragment;
import co.telnofen.bxsdkdemo.ui.fragments.HomeFirstFragment;
import co.telnofen.bxsdkdemo.ui.fragments.HomeFragment;
import co.telnofen.bxsdkdemo.ui.fragments.HomeNewsFragment;
import co.telnofen.bxsdkdemo.ui.fragments.HomeQaFragment;
import co.telnofen.bxsdkdemo.ui.fragments.MineFragment;
import co.telnofen.bxsdkdemo.ui.fragments.NewHomeFragment;
import co.telnofen.bxsdkdemo.ui.fragments.PicFragment;
import co.telnofen.bxsdkdemo.ui.fragments.PostFragment;
import co.telnofen.bxsdkdemo.ui.home.PetNewsActivity;
import co.telnofen.bxsdkdemo.ui.home.PetQaActivity;
import co.telnofen.bxsdkdemo.ui.home.PicActivity;
import co.telnofen.bxsdkdemo.ui.login.LoginActivity;
import co.telnofen.bxsdkdemo.ui.main.MainActivity;
import co.telnofen.bxsdkdemo.ui.webs.PetChooseWeb;
import co.telnofen.bxsdkdemo.ui.webs.PetNewsWeb;
import co.telnofen.bxsdkdemo.ui.webs.PetQaWeb;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 1-4: the start, the bottom tabs, the home tabs, the 首页 feed and the older home list. */
public class HomeFeedTest extends HomeBase {

    /** Job 1: three bottom tabs; a tap switches the fragment and the colours; 我的 opens login while logged out. */
    @Test
    public void bottomTabs() {
        // The loop's first step taps nothing and checks the starting state; then it taps 秀宠, 首页
        // and 我的, each time checking the fragment in fl_content and that only the tapped label
        // uses home_text_en.
        MainActivity m = start();
        assertEquals("[首页, 秀宠, 我的]", texts(m.findViewById(R.id.ll_tab_bar)).toString());
        int[] ll = {R.id.ll_home, R.id.ll_post, R.id.ll_mine}, tv = {R.id.tv_home, R.id.tv_post, R.id.tv_mine};
        Class<?>[] frags = {NewHomeFragment.class, PostFragment.class, MineFragment.class};
        int[] taps = {0, 1, 0, 2};
        for (int s = 0; s < 4; s++) {
            int t = taps[s];
            if (s > 0) m.findViewById(ll[t]).performClick();
            idle();
            assertEquals(frags[t], m.getSupportFragmentManager().findFragmentById(R.id.fl_content).getClass());
            for (int k = 0; k < 3; k++) {
                assertEquals(m.getColor(k == t ? R.color.home_text_en : R.color.home_text_dis),
                        ((TextView) m.findViewById(tv[k])).getCurrentTextColor());
            }
        }
        // The last tap, on 我的 while logged out, still shows MineFragment but also starts
        // LoginActivity.
        open(LoginActivity.class);
    }

    /** Job 2: five home tabs over a pager of their fragments; a tab tap turns the pager. */
    @Test
    public void homeTabs() {
        MainActivity m = start();
        ViewGroup tabs = m.findViewById(R.id.tabs);
        assertEquals("[首页, 宠物问答, 宠物新闻, 宠物秀, 宠物健康]", texts(tabs).toString());
        ViewPager vp = m.findViewById(R.id.vp_newhome);
        Class<?>[] want = {HomeFirstFragment.class, HomeQaFragment.class, HomeNewsFragment.class,
                PicFragment.class, HealthFragment.class};
        assertEquals(5, vp.getAdapter().getCount());
        for (int i = 0; i < 5; i++) assertEquals(want[i], ((FragmentPagerAdapter) vp.getAdapter()).getItem(i).getClass());
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(3).performClick();
        assertEquals(3, vp.getCurrentItem());
    }

    /** Job 3: banner and four titled sections within their limits, half-width cells, each row and more opens its route. */
    @Test
    public void firstFeed() {
        // Each section gets more rows than it shows, so the limits are visible: 6 of 7 questions,
        // 8 of 9 pictures, 6 of 7 news and 8 of 9 health rows; the single banner row holds both
        // banners.
        rows(Banner.class, "b", 2, "");
        rows(PetQa.class, "q", 7, "");
        rows(PetPic.class, "p", 9, "");
        rows(PetNews.class, "n", 7, "");
        rows(PetHealth.class, "h", 9, "");
        RecyclerView rv = lay(start().findViewById(R.id.rv_home));
        // Positions: 0 banner, 1 问答 header, 2-7 questions, 8 宠物秀 header, 9-16 pictures, 17 资讯
        // header, 18-23 news, 24 健康 header, 25-32 health.
        assertEquals("b0,热门问答,q0,q1,q2,q3,q4,q5,精彩宠物秀,p0,p1,p2,p3,p4,p5,p6,p7,精彩资讯,n0,n1,n2,n3,n4,n5,"
                + "宠物健康,h0,h1,h2,h3,h4,h5,h6,h7", heads(rv));
        // The picture and health headers show their title text alone.
        assertEquals("[精彩宠物秀]", texts(at(rv, 8)).toString());
        assertEquals("[宠物健康]", texts(at(rv, 24)).toString());
        // Question rows span the full 1080 width, while picture and health rows pair up as
        // half-width cells.
        assertEquals(1080, at(rv, 2).getWidth());
        halves(rv, 9);
        halves(rv, 25);
        ViewGroup pager = (ViewGroup) ((ViewGroup) at(rv, 0).findViewById(R.id.home_banner)).getChildAt(0);
        // A tap on the second row of each section opens its route with that row's title and url:
        // position 3 is q1, 10 is p1, 19 is n1 and 26 is h1.
        opens(pager.getChildAt(1), PetNewsWeb.class, "b1", "/b1");
        opens(at(rv, 3), PetQaWeb.class, "q1", "/q1");
        opens(at(rv, 10), PicActivity.class, "p1", "/p1");
        opens(at(rv, 19), PetNewsWeb.class, "n1", "/n1");
        opens(at(rv, 26), PetChooseWeb.class, "h1", "/h1");
        // The ll_more links of the question and news headers open the list screens without title
        // or url extras.
        opens(at(rv, 1).findViewById(R.id.ll_more), PetQaActivity.class, null, null);
        opens(at(rv, 17).findViewById(R.id.ll_more), PetNewsActivity.class, null, null);
    }

    /** Job 4: the older HomeFragment: banner, the ask/news entries, up to 6 questions and 6 news. */
    @Test
    public void olderHome() {
        rows(Banner.class, "b", 1, "");
        rows(PetQa.class, "q", 7, "");
        rows(PetNews.class, "n", 7, "");
        RecyclerView rv = lay(host(new HomeFragment()).findViewById(R.id.rv_home));
        // Row 1 is the entry row starting with 问答 and holding ll_ask and ll_news; both lists again
        // stop at six.
        assertEquals("b0,问答,热门问答,q0,q1,q2,q3,q4,q5,精彩资讯,n0,n1,n2,n3,n4,n5", heads(rv));
        opens(at(rv, 1).findViewById(R.id.ll_ask), PetQaActivity.class, null, null);
        opens(at(rv, 1).findViewById(R.id.ll_news), PetNewsActivity.class, null, null);
    }

    /** The chained home queries show nothing and close their dialogs when one fails (no PetNews table: 4th of 5, last of 3). */
    @Test
    public void chainStopsAtError() {
        // No PetNews rows are seeded, so that query fails; because the queries run in a chain,
        // rows fetched before it are not shown either, and every dialog shown must be closed.
        rows(Banner.class, "b", 1, "");
        rows(PetQa.class, "q", 1, "");
        rows(PetPic.class, "p", 1, "");
        rows(PetHealth.class, "h", 1, "");
        RecyclerView first = start().findViewById(R.id.rv_home);
        RecyclerView older = host(new HomeFragment()).findViewById(R.id.rv_home);
        idle();
        assertEquals(0, first.getAdapter().getItemCount());
        assertEquals(0, older.getAdapter().getItemCount());
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
    }
}
