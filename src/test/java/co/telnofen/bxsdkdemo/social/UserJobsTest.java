/*
 * Robolectric tests of login and sign-up, the Mine tab, the user's post, focus and fan lists, and
 * settings. Each test builds MainActivity through mine() and keeps only the Mine fragment's view.
 * It then drives other screens, opened with open, route or nextStarted from the base classes, and
 * checks that the kept view follows. Rows are seeded or users signed up first so the screens find
 * them. settings registers the test itself on EventBus so that on() can record the avatar the app
 * announces.
 */
package co.telnofen.bxsdkdemo.social;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import co.telnofen.bxsdkdemo.R;
import co.telnofen.bxsdkdemo.ui.bean.MyUser;
import co.telnofen.bxsdkdemo.ui.event.EditAvatarSucEvent;
import co.telnofen.bxsdkdemo.ui.fragments.FragmentFactory;
import co.telnofen.bxsdkdemo.ui.login.LoginActivity;
import co.telnofen.bxsdkdemo.ui.main.MainActivity;
import co.telnofen.bxsdkdemo.ui.mine.MineFansActivity;
import co.telnofen.bxsdkdemo.ui.mine.MineFocusActivity;
import co.telnofen.bxsdkdemo.ui.mine.MinePostActivity;
import co.telnofen.bxsdkdemo.ui.setting.SettingActivity;
import co.telnofen.bxsdkdemo.ui.user.UserInfoActivity;
import co.telnofen.bxsdkdemo.ui.utils.LoginUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** Jobs 14-17: login and sign-up, Mine, my lists, settings. */
public class UserJobsTest extends SocialBase {
    /**
     * Set by on() only while this test is registered on EventBus; stays null otherwise.
     */
    private String avatar;

    /**
     * EventBus finds subscriber methods by this annotation and requires them to be public.
     */
    @Subscribe
    public void on(EditAvatarSucEvent e) {
        avatar = e.avatar;
    }

    /** MainActivity with the Mine tab tapped; its fragment's view. */
    static View mine() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.ll_mine);
        // The MainActivity is not kept; the fragment is reached through FragmentFactory's tab
        // lookup, and its view is the handle that later checks read.
        return FragmentFactory.getFragment(MainActivity.TAB_MINE).getView();
    }

    /** Job 14: empty fields, a wrong password and a taken name are refused; login and sign-up show the user on Mine. */
    @Test
    public void loginAndSignUp() {
        // The final login below succeeds with password "pw", so this seeded bob must accept that
        // password.
        seed(user("bob"));
        // Mine is built before logging in, so later checks show it updates in place rather than on
        // a rebuild.
        View mine = mine();
        LoginActivity a = open(LoginActivity.class);
        // Both fields are still empty here.
        click(a, R.id.tv_login);
        assertEquals("用户名和密码不能为空哦，亲", toast());
        type(a, R.id.et_username, "bob");
        type(a, R.id.et_password, "bad");
        click(a, R.id.tv_login);
        assertEquals("username or password incorrect.", toast());
        // bob is already in the store, so sign-up is refused and the screen stays open.
        click(a, R.id.tv_register);
        assertEquals("username 'bob' already taken.", toast());
        assertFalse(a.isFinishing());
        // The username field still holds bob from above, so only the password changes.
        type(a, R.id.et_password, "pw");
        click(a, R.id.tv_login);
        assertTrue(a.isFinishing());
        assertEquals("bob", text(mine, R.id.tv_username));
        // A new login screen is reached by its route path; signing up with a free name logs in and
        // finishes the screen, as login did.
        a = route("/login/login", LoginActivity.class);
        type(a, R.id.et_username, "cat");
        type(a, R.id.et_password, "pw");
        click(a, R.id.tv_register);
        assertTrue(a.isFinishing());
        assertEquals("cat", text(mine, R.id.tv_username));
    }

    /** Job 15: logged out, Mine shows the empty state, sends each entry to login, and checks the version after 500 ms. */
    @Test
    public void mineLoggedOut() {
        View mine = mine();
        // Opening Mine while logged out already starts LoginActivity. Consuming that start here
        // lets the loop below check one start per click.
        nextStarted(LoginActivity.class);
        assertEquals(asList("", "这家伙很神秘"), asList(text(mine, R.id.tv_username), text(mine, R.id.tv_intro)));
        // Posts, focus, fans and the settings icon each lead to login.
        for (int id : new int[] {R.id.ll_post, R.id.ll_focus, R.id.ll_fans, R.id.iv_right_img}) {
            mine.findViewById(id).performClick();
            nextStarted(LoginActivity.class);
        }
        click(mine.findViewById(R.id.ll_version));
        // The version answer comes 500 ms after the click: at 499 ms there is no toast, and one
        // more millisecond shows it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertNull(toast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("当前版本已是最新版本!", toast());
    }

    /** Job 16: Mine shows the user; my posts, focus and fans list the user's rows; a user row opens its profile. */
    @Test
    public void myLists() {
        MyUser me = signUp("amy");
        me.setIntro("hi");
        // Saves the intro without a listener; the check on Mine below shows it was stored.
        me.update();
        String m = me.getObjectId();
        // Only amy's post, amy following bob and dan following amy concern amy. bob's post and bob
        // following dan must not show, so each list has exactly one row.
        seed(post(m, "amy", "mine"), post("bobId", "bob", "theirs"),
                focus(m, "amy", "bobId", "bob"), focus("danId", "dan", m, "amy"), focus("bobId", "bob", "danId", "dan"));
        View mine = mine();
        assertEquals(asList("amy", "hi"), asList(text(mine, R.id.tv_username), text(mine, R.id.tv_intro)));
        mine.findViewById(R.id.ll_post).performClick();
        // open takes the activity the click started, and count waits for the single row.
        RecyclerView rv = open(MinePostActivity.class).findViewById(R.id.rv_mine_post);
        count(rv, 1);
        assertTrue(texts(row(rv, 0)).contains("mine"));
        mine.findViewById(R.id.ll_focus).performClick();
        // amy follows bob, so her focus list shows bob and opens bob's profile.
        user(open(MineFocusActivity.class).findViewById(R.id.rv_mine_focus), "bob", "bobId");
        mine.findViewById(R.id.ll_fans).performClick();
        // dan follows amy, so he is her one fan.
        user(open(MineFansActivity.class).findViewById(R.id.rv_mine_fans), "dan", "danId");
    }

    /**
     * Expects exactly one row whose only text is name, and expects that clicking it starts
     * UserInfoActivity with userId set to id.
     */
    private static void user(RecyclerView rv, String name, String id) {
        count(rv, 1);
        View r = row(rv, 0);
        assertEquals(asList(name), texts(r));
        r.performClick();
        assertEquals(id, nextStarted(UserInfoActivity.class).getStringExtra("userId"));
    }

    /** Job 17: intro, name and avatar are saved and Mine follows; log out empties Mine. */
    @Test
    public void settings() throws Exception {
        signUp("amy");
        // Registered so that on() records the avatar from EditAvatarSucEvent, which is checked
        // against the stored user below.
        EventBus.getDefault().register(this);
        View mine = mine();
        // When logged in, the settings icon opens SettingActivity instead of login.
        mine.findViewById(R.id.iv_right_img).performClick();
        SettingActivity s = open(SettingActivity.class);
        // The name field starts filled with the current user's name.
        assertEquals("amy", text(s, R.id.et_username));
        type(s, R.id.et_intro, "likes cats");
        click(s, R.id.tv_save_intro);
        // Mine shows the new intro right after the save click, with no reopening.
        assertEquals("likes cats", text(mine, R.id.tv_intro));
        type(s, R.id.et_username, "amy2");
        click(s, R.id.tv_save_name);
        assertEquals("amy2", text(mine, R.id.tv_username));
        // The avatar click starts the image picker for a result, which pick answers with a.gif.
        s.findViewById(R.id.riv_avatar).performClick();
        pick(s, "a.gif");
        MyUser u = LoginUtils.getInstance().getUser();
        assertEquals(asList("amy2", "likes cats"), asList(u.getUsername(), u.getIntro()));
        assertTrue(u.getAvatar().matches("file://.*a\\.gif"));
        assertEquals(u.getAvatar(), avatar);
        click(s, R.id.tv_logout);
        // Logging out finishes settings and resets Mine to the same empty state checked in
        // mineLoggedOut.
        assertTrue(s.isFinishing());
        assertEquals(asList("", "这家伙很神秘"), asList(text(mine, R.id.tv_username), text(mine, R.id.tv_intro)));
        // Once logged out, the entries lead to login again.
        mine.findViewById(R.id.ll_post).performClick();
        nextStarted(LoginActivity.class);
    }

    /** Job 17: an empty or taken name is refused with its message and Mine keeps the old name. */
    @Test
    public void settingsRefusesName() {
        signUp("amy");
        // bob is seeded after amy signs up, so amy stays the current user and bob only takes the
        // name.
        seed(user("bob"));
        View mine = mine();
        // Settings is reached by its route path rather than from Mine.
        SettingActivity s = route("/setting/setting", SettingActivity.class);
        type(s, R.id.et_username, "");
        click(s, R.id.tv_save_name);
        assertEquals("用户名不能为空哦，亲", toast());
        type(s, R.id.et_username, "bob");
        click(s, R.id.tv_save_name);
        assertEquals("username 'bob' already taken.", toast());
        // Both the displayed name and the logged-in user object keep amy after the two refusals.
        assertEquals("amy", text(mine, R.id.tv_username));
        assertEquals("amy", LoginUtils.getInstance().getUser().getUsername());
    }
}
