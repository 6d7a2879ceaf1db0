package co.telnofen.bxsdkdemo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;

import cn.bmob.v3.BmobObject;

import co.telnofen.bxsdkdemo.AppTestBase;
import co.telnofen.bxsdkdemo.ui.main.MainActivity;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Shared steps of the home tests: rows seeded from JSON, rows of a list, taps that navigate, local pages. */
public abstract class HomeBase extends AppTestBase {
    private final List<HttpServer> servers = new ArrayList<>();

    @After
    public void stopServers() {
        servers.forEach(s -> s.stop(0));
    }

    /** Saves n rows of c titled p0, p1..., url /p0, /p1..., then the JSON fields in more (which win). */
    static void rows(Class<? extends BmobObject> c, String p, int n, String more) {
        for (int i = 0; i < n; i++) {
            seed(new Gson().fromJson("{title:'" + p + i + "',info:'" + p + i + "',url:'/" + p + i + "'" + more + "}", c));
        }
    }

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Hosts f in a plain FragmentActivity and returns its view. */
    static View host(Fragment f) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f.getView();
    }

    /** The list once it has rows. */
    static RecyclerView lay(RecyclerView rv) {
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    /** Row i, the list laid out big enough for all rows. */
    static View at(RecyclerView rv, int i) {
        rv.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(100000, MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 100000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The first text of each row. */
    static String heads(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) out.add(texts(at(rv, i)).get(0));
        return String.join(",", out);
    }

    /** Rows i and i+1 are half-width cells side by side. */
    static void halves(RecyclerView rv, int i) {
        View a = at(rv, i), b = at(rv, i + 1);
        assertEquals(a.getTop(), b.getTop());
        assertTrue(a.getWidth() <= 540 && b.getLeft() >= 540);
    }

    /** Taps v: cls opens with these title and url extras. */
    static Intent opens(View v, Class<?> cls, String title, String url) {
        v.performClick();
        Intent i = nextStarted(cls);
        assertEquals(title, i.getStringExtra("title"));
        assertEquals(url, i.getStringExtra("url"));
        return i;
    }

    /** Serves html at every path of a new 127.0.0.1 server; returns its address. */
    String serve(String html) throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.createContext("/", x -> {
            byte[] b = html.getBytes(StandardCharsets.UTF_8);
            x.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            x.sendResponseHeaders(200, b.length);
            x.getResponseBody().write(b);
            x.close();
        });
        s.start();
        servers.add(s);
        return "http://127.0.0.1:" + s.getAddress().getPort();
    }
}
