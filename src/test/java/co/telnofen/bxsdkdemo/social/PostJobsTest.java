/*
 * Drives the 秀宠 feed, ReportActivity, PostActivity and UserInfoActivity with seeded posts,
 * comments, users and follows, and checks what the screens show, the stored rows and the login
 * gates. Actions that need a user start LoginActivity while logged out; the tests then sign up and
 * repeat them. reportFails swaps in a save that always fails, to reach the error path.
 */
package co.telnofen.bxsdkdemo.social;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import co.telnofen.bxsdkdemo.R;
import co.telnofen.bxsdkdemo.ui.bean.MyUser;
import co.telnofen.bxsdkdemo.ui.bean.PetCmt;
import co.telnofen.bxsdkdemo.ui.bean.PetPost;
import co.telnofen.bxsdkdemo.ui.bean.UserFocus;
import co.telnofen.bxsdkdemo.ui.login.LoginActivity;
import co.telnofen.bxsdkdemo.ui.main.MainActivity;
import co.telnofen.bxsdkdemo.ui.petshow.ReportActivity;
import co.telnofen.bxsdkdemo.ui.post.PostActivity;
import co.telnofen.bxsdkdemo.ui.user.UserInfoActivity;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.alibaba.android.arouter.launcher.ARouter;

import me.zhouzhuo.zzimagebox.ZzImageBox;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.nio.file.Files;

/** Jobs 10-13: the 秀宠 feed, reporting a post, post detail, user profile. */
public class PostJobsTest extends SocialBase {
    /**
     * The comment's id field holds the id of the post it belongs to; PostActivity lists only the
     * comments whose id matches its post.
     */
    static PetCmt cmt(String postId, String name, String text) {
        PetCmt c = new PetCmt();
        c.setId(postId);
        c.setName(name);
        c.setCmt(text);
        return c;
    }

    /** Job 10: the 秀宠 tab lists the posts; its taps open their screens, zan and report need login. */
    @Test
    public void postTab() {
        PetPost p = post("bobId", "bob", "my cat");
        seed(p);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.ll_post);
        RecyclerView rv = main.findViewById(R.id.rv_post);
        count(rv, 1);
        View r = row(rv, 0);
        assertTrue(texts(r).containsAll(asList("bob", "my cat", "7")));
        // While logged out, both zan and the report button start LoginActivity and leave the count
        // at 7.
        r.findViewById(R.id.ll_zan).performClick();
        nextStarted(LoginActivity.class);
        main.findViewById(R.id.iv_right_img).performClick();
        nextStarted(LoginActivity.class);
        assertEquals("7", text(r, R.id.tv_zanCount));
        // The comment icon and a row tap both open PostActivity for the post's objectId; the
        // avatar opens its author's profile by userId.
        r.findViewById(R.id.ll_cmt).performClick();
        assertEquals(p.getObjectId(), nextStarted(PostActivity.class).getStringExtra("id"));
        r.performClick();
        assertEquals(p.getObjectId(), nextStarted(PostActivity.class).getStringExtra("id"));
        r.findViewById(R.id.riv_avatar).performClick();
        assertEquals("bobId", nextStarted(UserInfoActivity.class).getStringExtra("userId"));
        // Once logged in, zan raises both the shown count and the stored row to 8, and report
        // opens its screen.
        signUp("amy");
        click(r.findViewById(R.id.ll_zan));
        assertEquals("8", text(r, R.id.tv_zanCount));
        assertEquals("8", new Rows<PetPost>() {}.get().get(0).getZanCount());
        main.findViewById(R.id.iv_right_img).performClick();
        nextStarted(ReportActivity.class);
    }

    /** Job 11: text and pictures (at most 4) are required; the upload is saved as the user's post and reaches the open 秀宠 tab. */
    @Test
    public void reportPost() throws Exception {
        MyUser me = signUp("amy");
        // The avatar is set before reporting so that the saved post can carry it.
        me.setAvatar("file:///amy.png");
        me.update();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The 秀宠 tab is opened first so the test can see the new post reach a list that is already
        // showing.
        click(main, R.id.ll_post);
        RecyclerView rv = main.findViewById(R.id.rv_post);
        ReportActivity a = route("/post/report", ReportActivity.class);
        // The checks run in order: empty text gives the first toast, and text without pictures
        // gives the second.
        click(a, R.id.tv_report);
        assertEquals("给自己的花写个简介吧,亲~", toast());
        type(a, R.id.et_content, "new toy");
        click(a, R.id.tv_report);
        assertEquals("有图有真相哦，亲~", toast());
        ZzImageBox box = a.findViewById(R.id.zz_image_box);
        byText(box, "+ 添加").performClick();
        // Five pictures are picked, but the box keeps at most four.
        pick(a, "1.gif", "2.gif", "3.gif", "4.gif", "5.gif");
        assertEquals(4, box.getAllImages().size());
        click(a, R.id.tv_report);
        waitFor(a::isFinishing);
        count(rv, 1);
        assertTrue(texts(row(rv, 0)).contains("new toy"));
        // The saved post takes its user id, name and avatar from the logged-in user, starts at zan
        // 0, and keeps four uploaded images, the fourth a file URL ending in _4.gif.
        PetPost p = new Rows<PetPost>() {}.get().get(0);
        assertEquals(asList(me.getObjectId(), "amy", "file:///amy.png", "new toy", "0"),
                asList(p.getUserId(), p.getUserName(), p.getAvatar(), p.getContent(), p.getZanCount()));
        assertEquals(4, p.getImges().size());
        assertTrue(p.getImges().get(3).matches("file://.*_4\\.gif"));
    }

    /** A back end that refuses every save, as a lost connection does. */
    @Implements(BmobObject.class)
    public static class ShadowRefusingSave {
        /**
         * Calls the listener at once with error 9016 and the message no network instead of saving;
         * instrumentedPackages in the test's Config lets Robolectric shadow this Bmob class.
         */
        @Implementation
        protected void save(SaveListener<String> listener) {
            listener.done(null, new BmobException(9016, "no network"));
        }
    }

    /** Job 11: a failed upload, then a refused save, keep the screen open, and the save's error shows. */
    @Test
    @Config(shadows = ShadowRefusingSave.class, instrumentedPackages = "cn.bmob.v3")
    public void reportFails() throws Exception {
        signUp("amy");
        ReportActivity a = route("/post/report", ReportActivity.class);
        type(a, R.id.et_content, "new toy");
        byText(a.findViewById(R.id.zz_image_box), "+ 添加").performClick();
        // Deleting the picked file makes the upload fail: the screen stays open and no post row is
        // stored.
        File gif = pick(a, "1.gif")[0];
        byte[] bytes = Files.readAllBytes(gif.toPath());
        gif.delete();
        click(a, R.id.tv_report);
        assertFalse(a.isFinishing());
        assertNull(new Rows<PetPost>() {}.get());
        // With the file restored, the upload passes and the refused save shows its message as a
        // toast, again leaving the screen open.
        Files.write(gif.toPath(), bytes);
        click(a, R.id.tv_report);
        assertEquals("no network", toast());
        assertFalse(a.isFinishing());
    }

    /** Job 12: the post and its own comments; a comment needs login and text, then shows after reload. */
    @Test
    public void postDetail() {
        PetPost p = post("bobId", "bob", "my cat");
        seed(p);
        // The second comment belongs to another post and must not be listed.
        seed(cmt(p.getObjectId(), "bob", "nice"), cmt("other", "x", "elsewhere"));
        PostActivity a = route("/post/post", PostActivity.class, "id", p.getObjectId());
        RecyclerView rv = a.findViewById(R.id.rv_post);
        count(rv, 2);
        assertTrue(texts(row(rv, 0)).contains("my cat"));
        assertEquals(asList("bob", "nice"), texts(row(rv, 1)));
        // Sending while logged out starts LoginActivity; after sign-up an empty comment is refused
        // with a toast.
        type(a, R.id.et_cmt, "hello");
        click(a, R.id.iv_send);
        nextStarted(LoginActivity.class);
        signUp("amy");
        type(a, R.id.et_cmt, "");
        click(a, R.id.iv_send);
        assertEquals("评论内容不能为空哦，亲", toast());
        // A valid comment appears as the third row with the user's name, and the input is cleared.
        type(a, R.id.et_cmt, "hello");
        click(a, R.id.iv_send);
        count(rv, 3);
        assertEquals(asList("amy", "hello"), texts(row(rv, 2)));
        assertEquals("", text(a, R.id.et_cmt));
    }

    /** Job 12 branches: a post without comments shows alone; an unknown id shows nothing. */
    @Test
    public void postDetailAlone() {
        PetPost p = post("bobId", "bob", "my cat");
        seed(p, cmt("other", "x", "elsewhere"));
        // A post whose only comment belongs elsewhere shows as one row; an id that matches no post
        // leaves the list empty.
        RecyclerView rv = route("/post/post", PostActivity.class, "id", p.getObjectId()).findViewById(R.id.rv_post);
        count(rv, 1);
        RecyclerView none = route("/post/post", PostActivity.class, "id", "nope").findViewById(R.id.rv_post);
        idle();
        assertEquals(0, none.getAdapter().getItemCount());
    }

    /** Job 13: name, counts and posts; follow and unfollow (login needed) move the fans count; hidden on one's own. */
    @Test
    public void userProfile() {
        MyUser bob = user("bob");
        // The author is saved as a user so that his objectId can key the posts and the follow; the
        // seeded follow has him following one user, hence focus 1 and fans 0.
        seed(bob);
        String b = bob.getObjectId();
        seed(post(b, "bob", "walk"), post("x", "x", "other"), focus(b, "bob", "catId", "cat"));
        UserInfoActivity a = route("/user/info", UserInfoActivity.class, "userId", b);
        assertEquals(asList("bob", "1", "0"), asList(text(a, R.id.tv_name), text(a, R.id.tv_focus_count), text(a, R.id.tv_fans_count)));
        // Only his own post of the two seeded is listed.
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.rv_userinfo)).getAdapter().getItemCount());
        click(a, R.id.tv_focus);
        nextStarted(LoginActivity.class);
        MyUser me = signUp("amy");
        a = route("/user/info", UserInfoActivity.class, "userId", b);
        // Following flips the button to 已关注, raises fans to 1 and stores a UserFocus with the
        // viewer as host.
        click(a, R.id.tv_focus);
        assertEquals(asList("已关注", "1"), asList(text(a, R.id.tv_focus), text(a, R.id.tv_fans_count)));
        UserFocus f = new Rows<UserFocus>() {}.get("focusUserId", b).get(0);
        assertEquals(asList(me.getObjectId(), "amy", "bob"), asList(f.getHostUserId(), f.getHostName(), f.getFocusName()));
        // A fresh screen reads the stored follow; tapping again unfollows, drops fans to 0 and
        // deletes the row.
        a = route("/user/info", UserInfoActivity.class, "userId", b);
        assertEquals("已关注", text(a, R.id.tv_focus));
        click(a, R.id.tv_focus);
        assertEquals(asList("关注", "0"), asList(text(a, R.id.tv_focus), text(a, R.id.tv_fans_count)));
        assertTrue(new Rows<UserFocus>() {}.get("focusUserId", b).isEmpty());
        // On the viewer's own profile the follow button is hidden.
        a = route("/user/info", UserInfoActivity.class, "userId", me.getObjectId());
        assertEquals(View.GONE, a.findViewById(R.id.tv_focus).getVisibility());
    }

    /** Job 13: a follow tap before a profile is found does nothing; a viewer who logs in on the way gets the follow state. */
    @Test
    public void followStates() {
        MyUser bob = user("bob");
        seed(bob);
        String b = bob.getObjectId();
        MyUser me = signUp("amy");
        // The profile for an unknown id never loads, so a follow tap stores nothing.
        click(route("/user/info", UserInfoActivity.class, "userId", "nobody"), R.id.tv_focus);
        assertNull(new Rows<UserFocus>() {}.get());
        seed(focus(me.getObjectId(), "amy", b, "bob"));
        BmobUser.logOut();
        // The intent is started through ARouter and built by hand rather than by route, which
        // keeps the ActivityController to drive the lifecycle below.
        ARouter.getInstance().build("/user/info").withString("userId", b).navigation();
        ActivityController<UserInfoActivity> c = Robolectric.buildActivity(UserInfoActivity.class,
                nextStarted(UserInfoActivity.class)).setup();
        click(c.get(), R.id.tv_focus);
        LoginActivity login = open(LoginActivity.class);
        // The profile is paused and stopped while login is on top, then restarted and resumed
        // after logging in through that screen; the 已关注 state must come from that return, since
        // the screen was built while logged out.
        c.pause().stop();
        type(login, R.id.et_username, "amy");
        type(login, R.id.et_password, "pw");
        click(login, R.id.tv_login);
        c.restart().resume();
        idle();
        assertEquals("已关注", text(c.get(), R.id.tv_focus));
        // Unfollowing drops fans from 1 to 0 and removes the stored follow.
        click(c.get(), R.id.tv_focus);
        assertEquals(asList("关注", "0"), asList(text(c.get(), R.id.tv_focus), text(c.get(), R.id.tv_fans_count)));
        assertTrue(new Rows<UserFocus>() {}.get("focusUserId", b).isEmpty());
    }
}
