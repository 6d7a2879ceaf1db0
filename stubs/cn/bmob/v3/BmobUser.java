// Stand-in for the Bmob SDK's BmobUser: sign-up, login and the current user over the "_User" table
// of the in-memory store in Bmob (every subclass shares that table).
package cn.bmob.v3;

import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

public class BmobUser extends BmobObject {
    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @SuppressWarnings("unchecked")
    public <T> void signUp(final SaveListener<T> listener) {
        final JsonObject row = toRow();
        Bmob.post(new Runnable() {
            @Override
            public void run() {
                String name = Bmob.str(row.get("username"));
                String pass = Bmob.str(row.get("password"));
                BmobException e = name == null || name.isEmpty() || pass == null || pass.isEmpty()
                        ? new BmobException(304, "username or password is null.")
                        : Bmob.insert(BmobUser.this, "_User", row);
                if (e == null) Bmob.currentUserId = getObjectId();
                if (listener != null) listener.done(e == null ? (T) BmobUser.this : null, e);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public <T> void login(final SaveListener<T> listener) {
        final String name = username;
        final String pass = password;
        Bmob.post(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> where = new LinkedHashMap<>();
                where.put("username", name);
                where.put("password", pass);
                List<JsonObject> rows = name == null || pass == null ? null : Bmob.select("_User", where, 1);
                JsonObject found = rows == null || rows.isEmpty() ? null : rows.get(0);
                if (found == null) {
                    if (listener != null) listener.done(null, new BmobException(101, "username or password incorrect."));
                    return;
                }
                // fill this object from the stored row
                new GsonBuilder().registerTypeAdapter(BmobUser.this.getClass(), new InstanceCreator<Object>() {
                    @Override
                    public Object createInstance(Type type) {
                        return BmobUser.this;
                    }
                }).create().fromJson(found, BmobUser.this.getClass());
                Bmob.currentUserId = getObjectId();
                if (listener != null) listener.done((T) BmobUser.this, null);
            }
        });
    }

    public static <T> T getCurrentUser(Class<T> cls) {
        // The current user is kept only as an id in memory here, so it is lost when the process
        // ends, whereas the Bmob SDK caches the logged-in user on the device; each call here
        // builds a new object from the stored row.
        JsonObject row = Bmob.find("_User", Bmob.currentUserId);
        return row == null ? null : Bmob.GSON.fromJson(row, cls);
    }

    public static boolean isLogin() {
        return Bmob.find("_User", Bmob.currentUserId) != null;
    }

    public static void logOut() {
        Bmob.currentUserId = null;
    }
}
