/*
 * Opens each web page screen through its route with a local page as its url and inspects the html
 * its WebView last loaded. load checks the title shown, waits for loadDataWithBaseURL and checks
 * that its base is the screen's BASE_URL; strips then compares that html with the served one.
 */
package co.telnofen.bxsdkdemo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import co.telnofen.bxsdkdemo.R;
import co.telnofen.bxsdkdemo.ui.webs.PetBaikeWeb;
import co.telnofen.bxsdkdemo.ui.webs.PetChooseWeb;
import co.telnofen.bxsdkdemo.ui.webs.PetNewsWeb;
import co.telnofen.bxsdkdemo.ui.webs.PetQaWeb;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL;

/** Job 9: /web/news, /web/qa, /web/choose and /web/baike fetch a page, strip it and show the rest. */
public class WebPagesTest extends HomeBase {

    /** Job 9: each page shows its title and loads the fetched page with its BASE_URL. */
    @Test
    public void pagesLoad() throws Exception {
        // A page with nothing to strip must come through on all four screens.
        String url = serve("<p>kept</p>");
        assertTrue(load("/web/news", PetNewsWeb.class, url, PetNewsWeb.BASE_URL).contains("kept"));
        assertTrue(load("/web/qa", PetQaWeb.class, url, PetQaWeb.BASE_URL).contains("kept"));
        assertTrue(load("/web/choose", PetChooseWeb.class, url, PetChooseWeb.BASE_URL).contains("kept"));
        assertTrue(load("/web/baike", PetBaikeWeb.class, url, PetBaikeWeb.BASE_URL).contains("kept"));
    }

    /** Each page strips its own parts (gone) and keeps everything else (kept). */
    @Test
    public void stripping() throws Exception {
        // On the news page .ofh, .m-nav-bar, .mbox, .wap-details-tags and footer go, but an .ofh
        // inside .wap-details-bd stays.
        strips("/web/news", PetNewsWeb.class, PetNewsWeb.BASE_URL, "<div><div class=ofh>gone</div>"
                + "<div class=m-nav-bar>gone</div><section><div class=ofh>gone</div><div class=wap-details-bd>"
                + "<div class=wap-details-tags>gone</div><div class=ofh>kept</div>kept</div><div class=mbox>gone</div>"
                + "<p>kept</p><div class=mbox>gone</div></section><footer>gone</footer><p>kept</p></div>");
        // On the qa page the head, follow, lcontent, foot and gotop blocks go, as does the bare
        // div right after .article-follow; the next bare div stays.
        strips("/web/qa", PetQaWeb.class, PetQaWeb.BASE_URL, "<div class=head-area>gone</div>"
                + "<div class=article-follow>gone</div><div>gone</div><div>kept</div><div class=lcontent>gone</div>"
                + "<div class=foot-area>gone</div><div class=gotop>gone</div><p>kept</p>");
        // On the choose page only sections inside section.wz-app other than .wenwen go; its div
        // and the sections outside it stay.
        strips("/web/choose", PetChooseWeb.class, PetChooseWeb.BASE_URL, "<section class=wz-app>"
                + "<section class=wenwen>kept</section><section class=ad>gone</section><div>kept</div>"
                + "<section>gone</section><section class=wenwen>kept</section></section><section><section>kept</section></section>");
    }

    private void strips(String path, Class<? extends Activity> cls, String base, String html) throws Exception {
        String shown = load(path, cls, serve(html), base);
        assertFalse(shown, shown.contains("gone"));
        // Equal split lengths mean that the same number of kept pieces survived: the qa html's two
        // splits into three parts, so shown must split into three as well.
        assertEquals(shown, html.split("kept").length, shown.split("kept").length);
    }

    /** Opens the page as ARouter does and returns the html it loaded with base. */
    private static String load(String path, Class<? extends Activity> cls, String url, String base) {
        Activity a = route(path, cls, "title", "T", "url", url);
        assertEquals("T", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        WebView web = a.findViewById(R.id.web_main);
        // The page is fetched in the background and loaded afterwards, so the test waits until the
        // load is recorded.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        LoadDataWithBaseURL loaded = shadowOf(web).getLastLoadDataWithBaseURL();
        assertEquals(base, loaded.baseUrl);
        return loaded.data;
    }
}
