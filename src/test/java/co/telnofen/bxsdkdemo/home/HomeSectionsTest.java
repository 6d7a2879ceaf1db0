package co.telnofen.bxsdkdemo.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import co.telnofen.bxsdkdemo.R;
import co.telnofen.bxsdkdemo.ui.bean.PetHealth;
import co.telnofen.bxsdkdemo.ui.bean.PetNews;
import co.telnofen.bxsdkdemo.ui.bean.PetPic;
import co.telnofen.bxsdkdemo.ui.bean.PetQa;
import co.telnofen.bxsdkdemo.ui.home.PetNewsActivity;
import co.telnofen.bxsdkdemo.ui.home.PetQaActivity;
import co.telnofen.bxsdkdemo.ui.home.PetQaItemActivity;
import co.telnofen.bxsdkdemo.ui.home.PicActivity;
import co.telnofen.bxsdkdemo.ui.webs.PetChooseWeb;
import co.telnofen.bxsdkdemo.ui.webs.PetNewsWeb;
import co.telnofen.bxsdkdemo.ui.webs.PetQaWeb;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs 5-8: 宠物问答, 宠物新闻, 宠物秀 and 宠物健康. */
public class HomeSectionsTest extends HomeBase {

    /** Job 5: eleven categories (HomeQaFragment and /home/qa); one lists only its typeId's rows; a row opens /web/qa. */
    @Test
    public void qaCategories() {
        rows(PetQa.class, "c", 2, ",typeId:'2'");
        rows(PetQa.class, "d", 1, ",typeId:'1'");
        RecyclerView cats = lay(start().findViewById(R.id.rv_home_qa));
        String all = "狗狗,猫猫,兔子,仓鼠,观赏鱼,观赏鸟,观赏龟,观赏蛇,观赏蜘蛛,其它宠物,宠物行业";
        assertEquals(all, heads(cats));
        assertEquals(all, heads(lay(route("/home/qa", PetQaActivity.class).findViewById(R.id.rv_petqa))));
        Intent i = opens(at(cats, 1), PetQaItemActivity.class, "猫猫", null);
        assertEquals("2", i.getStringExtra("typeId"));
        Activity a = Robolectric.buildActivity(PetQaItemActivity.class, i).setup().get();
        RecyclerView items = lay(a.findViewById(R.id.rv_qa_item));
        assertEquals("c0,c1", heads(items));
        opens(at(items, 1), PetQaWeb.class, "c1", "/c1");
    }

    /** Job 6: four news tabs (HomeNewsFragment and /home/news), each only its typeId's rows; a row opens /web/news. */
    @Test
    public void newsTabs() {
        for (int t = 0; t < 4; t++) rows(PetNews.class, "abcd".substring(t, t + 1), t == 0 ? 2 : 1, ",typeId:'" + (t + 1) + "'");
        ViewPager home = start().findViewById(R.id.vp_newhome);
        news(((FragmentPagerAdapter) home.getAdapter()).getItem(2).getView());
        RecyclerView rv = news(route("/home/news", PetNewsActivity.class).getWindow().getDecorView());
        opens(at(rv, 1), PetNewsWeb.class, "a1", "/a1");
    }

    /** The tab titles and each tab's rows under root; returns the first tab's list. */
    private RecyclerView news(View root) {
        assertEquals("[宠物新闻, 行业洞察, 风云人物, 宠物展会]", texts(root.findViewById(R.id.tabs)).toString());
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) ((ViewPager) root.findViewById(R.id.vp_news)).getAdapter();
        String[] want = {"a0,a1", "b0", "c0", "d0"};
        for (int t = 3; t >= 0; t--) assertEquals(want[t], heads(lay(tabs.getItem(t).getView().findViewById(R.id.rv_news))));
        return lay(tabs.getItem(0).getView().findViewById(R.id.rv_news));
    }

    /** Job 7: the PetPic grid; a cell opens /home/pic, which lists the images scraped from its url. */
    @Test
    public void picShow() throws Exception {
        String url = serve("<div id=pic><ul>" + "<li><span><img src=/a.jpg></span></li>".repeat(3) + "</ul></div>");
        rows(PetPic.class, "s", 9, ",url:'" + url + "'");
        RecyclerView grid = lay(start().findViewById(R.id.rv_pic));
        assertEquals("s0,s1,s2,s3,s4,s5,s6,s7,s8", heads(grid));
        halves(grid, 0);
        Intent i = opens(at(grid, 2), PicActivity.class, "s2", url);
        assertEquals(3, scraped(Robolectric.buildActivity(PicActivity.class, i).setup().get()));
    }

    /** The scrape keeps only `#pic > ul > li > span > img`, not look-alike images elsewhere. */
    @Test
    public void scrapeSelector() throws Exception {
        String url = serve("<img src=0><div id=pic><img src=1><ul><li><img src=2><span><img src=a></span>"
                + "<b><img src=3></b></li><li><span><b><img src=4></b><img src=b></span></li></ul>"
                + "<ol><li><span><img src=5></span></li></ol><div><ul><li><span><img src=6></span></li></ul></div></div>"
                + "<div id=other><ul><li><span><img src=7></span></li></ul></div>");
        assertEquals(2, scraped(route("/home/pic", PicActivity.class, "url", url)));
    }

    private static int scraped(Activity pic) {
        return lay(pic.findViewById(R.id.rv_pic)).getAdapter().getItemCount();
    }

    /** Job 8: the PetHealth grid with all rows; a cell opens /web/choose. */
    @Test
    public void health() {
        rows(PetHealth.class, "h", 9, "");
        RecyclerView grid = lay(start().findViewById(R.id.rv_health));
        assertEquals("h0,h1,h2,h3,h4,h5,h6,h7,h8", heads(grid));
        halves(grid, 0);
        opens(at(grid, 3), PetChooseWeb.class, "h3", "/h3");
    }
}
