package co.telnofen.bxsdkdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import co.telnofen.bxsdkdemo.ui.bean.MyUser;
import co.telnofen.bxsdkdemo.ui.fragments.FragmentFactory;

import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The app started from its manifest in Robolectric; each test starts with clean statics. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @After
    public void cleanStatics() throws Exception {
        ARouter.getInstance().destroy();
        ((Map<?, ?>) field(FragmentFactory.class, "fragmentMap").get(null)).clear();
        field(EventBus.class, "defaultInstance").set(null, null);
    }

    private static Field field(Class<?> c, String name) throws NoSuchFieldException {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until cond holds: ARouter, AsyncTask and the back end answer later. */
    public static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The intent of the next screen the app started, which must be cls. */
    public static Intent nextStarted(Class<?> cls) {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Follows the next started screen, which must be cls, and shows it. */
    public static <T extends Activity> T open(Class<T> cls) {
        Intent intent = nextStarted(cls);
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** Navigates to a route as the app does, and shows the screen. */
    public static <T extends Activity> T route(String path, Class<T> cls, String... extras) {
        com.alibaba.android.arouter.facade.Postcard card = ARouter.getInstance().build(path);
        for (int i = 0; i < extras.length; i += 2) card.withString(extras[i], extras[i + 1]);
        card.navigation();
        return open(cls);
    }

    /** Saves rows through the Bmob stand-in. */
    public static void seed(BmobObject... rows) {
        for (BmobObject row : rows) {
            row.save(new SaveListener<String>() {
                @Override
                public void done(String s, BmobException e) {
                    if (e != null) throw new AssertionError(e.getMessage());
                }
            });
        }
        idle();
    }

    /** A new user with password "pw", not saved. */
    public static MyUser user(String name) {
        MyUser user = new MyUser();
        user.setUsername(name);
        user.setPassword("pw");
        return user;
    }

    /** Signs up (and so logs in) a new user. */
    public static MyUser signUp(String name) {
        MyUser user = user(name);
        user.signUp(new SaveListener<MyUser>() {
            @Override
            public void done(MyUser u, BmobException e) {
                if (e != null) throw new AssertionError(e.getMessage());
            }
        });
        idle();
        return user;
    }

    /** The texts of the visible TextViews under a view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        } else if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
