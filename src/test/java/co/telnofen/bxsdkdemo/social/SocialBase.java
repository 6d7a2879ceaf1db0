/*
 * Shared helpers for the social tests: they build PetPost and UserFocus rows to seed, read a table
 * back through BmobQuery, find, click and fill views, read text and the latest toast, and drive
 * the image picker from start to finish. Helpers that set off queued work (a query, a click, the
 * picker result) call the inherited idle() before they return, so callers can read results
 * straight away. count instead waits through the inherited waitFor, and type only sets text.
 */
package co.telnofen.bxsdkdemo.social;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import co.telnofen.bxsdkdemo.AppTestBase;
import co.telnofen.bxsdkdemo.ui.bean.PetPost;
import co.telnofen.bxsdkdemo.ui.bean.UserFocus;

import com.yancy.imageselector.ImageSelectorActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;

/** Helpers for the 秀宠 and user tests. */
abstract class SocialBase extends AppTestBase {

    /** A table read back through BmobQuery: new Rows&lt;PetPost&gt;() {}.get("userId", id). */
    abstract static class Rows<T> extends FindListener<T> {
        /**
         * Whatever list done last received; null until the callback has run.
         */
        List<T> list;

        /**
         * The exception is ignored, so a failed query shows only through the list it hands over.
         */
        @Override
        public void done(List<T> l, BmobException e) {
            list = l;
        }

        /**
         * where holds key/value pairs: get("userId", "u1", "content", "x") adds two equality
         * conditions; an odd length throws ArrayIndexOutOfBoundsException when the last key's
         * value is read.
         */
        List<T> get(String... where) {
            BmobQuery<T> q = new BmobQuery<>();
            for (int i = 0; i < where.length; i += 2) q.addWhereEqualTo(where[i], where[i + 1]);
            // This object is the listener, and the BmobQuery shown here works out the table from
            // the listener's generic superclass, which is why callers subclass Rows with a
            // concrete type argument.
            q.findObjects(this);
            // The callback is queued rather than run at once, so idle() must come before list is
            // read.
            idle();
            return list;
        }
    }

    /**
     * A post for userId with a fixed zan count of "7", kept as a string.
     */
    static PetPost post(String userId, String name, String content) {
        PetPost p = new PetPost();
        p.setUserId(userId);
        p.setUserName(name);
        p.setContent(content);
        p.setZanCount("7");
        return p;
    }

    /**
     * host is the following user and to is the followed one: in UserJobsTest.myLists, focus(me,
     * ..., bob) puts bob on my focus list and focus(dan, ..., me) puts dan among my fans.
     */
    static UserFocus focus(String host, String hostName, String to, String toName) {
        UserFocus f = new UserFocus();
        f.setHostUserId(host);
        f.setHostName(hostName);
        f.setFocusUserId(to);
        f.setFocusName(toName);
        return f;
    }

    /** Row i of the list, bound by its adapter. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView rv, int i) {
        // Creates a new holder for item i's view type and binds it, so the row can be read without
        // the RecyclerView being laid out or the row being on screen; each call gives a fresh
        // view.
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = rv.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(i));
        a.bindViewHolder(h, i);
        return h.itemView;
    }

    static void count(RecyclerView rv, int n) {
        waitFor(() -> rv.getAdapter().getItemCount() == n);
    }

    /**
     * Depth-first search, parent before children, for a TextView whose whole text equals t; the
     * first match in child order wins, and null means none.
     */
    static View byText(View v, String t) {
        if (v instanceof TextView && t.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = byText(((ViewGroup) v).getChildAt(i), t);
            if (found != null) return found;
        }
        return null;
    }

    static void click(View v) {
        v.performClick();
        // idle() follows each click, so callers need not idle themselves.
        idle();
    }

    static void click(Activity a, int id) {
        // An id not in a's layout gives null, and click then throws NullPointerException.
        click(a.findViewById(id));
    }

    /**
     * Sets the text only: there is no click and no idle, so nothing is submitted until a button is
     * clicked.
     */
    static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    static String text(Object in, int id) {
        // in must be an Activity or a View, and the id must name a TextView; anything else fails a
        // cast.
        View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    static String toast() {
        // Text of the most recent toast, or null if none has been shown, which mineLoggedOut
        // relies on.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Puts small images in the pictures folder, taps them in the picker host opened, "完成", and hands the result back. */
    static File[] pick(Activity host, String... names) throws Exception {
        // The same fixed bytes go to every name. The files are written before the picker is built,
        // so they already exist when it is set up.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File[] files = new File[names.length];
        for (int i = 0; i < names.length; i++) {
            files[i] = new File(dir, names[i]);
            Files.write(files[i].toPath(), Base64.getDecoder().decode("R0lGODlhAQABAIAAAP///wAAACH5BAEAAAAALAAAAAABAAEAAAICRAEAOw=="));
        }
        // This is the picker request the host started, for example by a click on an avatar. If the
        // host started nothing for a result, r is null and the next line throws.
        ShadowActivity.IntentForResult r = shadowOf(host).getNextStartedActivityForResult();
        ImageSelectorActivity sel = Robolectric.buildActivity(ImageSelectorActivity.class, r.intent).setup().get();
        View root = sel.getWindow().getDecorView();
        // Each picker cell is found by its tag, the file's absolute path; a file the picker does
        // not show gives null and a NullPointerException.
        for (File f : files) root.findViewWithTag(f.getAbsolutePath()).performClick();
        byText(root, "完成").performClick();
        // Hands the picker's result code and intent back to the host as if the picker had closed,
        // then idles so the host handles it.
        shadowOf(host).receiveResult(r.intent, shadowOf(sel).getResultCode(), shadowOf(sel).getResultIntent());
        idle();
        return files;
    }
}
