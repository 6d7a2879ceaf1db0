// Stand-in for the Bmob SDK's entry point: initialize() (re)starts an in-memory back end; this class
// also holds its store (tables of Gson rows, loaded from the JSON file named by system property
// "bmob.data") and the current user, shared by the other cn.bmob.v3 stand-ins.
package cn.bmob.v3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import cn.bmob.v3.exception.BmobException;

public class Bmob {
    static final Gson GSON = new Gson();
    static final Map<String, List<JsonObject>> TABLES = new LinkedHashMap<>();
    static String currentUserId;
    private static Context context;
    private static final Random RANDOM = new Random();

    /**
     * appId is ignored here and no service is contacted, whereas the Bmob SDK uses the Application
     * ID passed here to reach the app's data on its cloud service.
     */
    public static void initialize(Context ctx, String appId) {
        context = ctx;
        TABLES.clear();
        currentUserId = null;
        String path = System.getProperty("bmob.data");
        if (path == null || !new File(path).isFile()) return;
        try (Reader in = new InputStreamReader(new FileInputStream(path), "UTF-8")) {
            JsonObject root = JsonParser.parseReader(in).getAsJsonObject();
            for (Map.Entry<String, JsonElement> table : root.entrySet()) {
                List<JsonObject> rows = rows(table.getKey());
                for (JsonElement el : table.getValue().getAsJsonArray()) {
                    JsonObject row = el.getAsJsonObject();
                    if (!row.has("objectId")) row.addProperty("objectId", newId());
                    rows.add(row);
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("bmob.data: cannot read " + path, e);
        }
    }

    public static Context getApplicationContext() {
        return context;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static String table(Class<?> c) {
        return BmobUser.class.isAssignableFrom(c) ? "_User" : c.getSimpleName();
    }

    /** The table's rows, creating the table. */
    static List<JsonObject> rows(String table) {
        List<JsonObject> rows = TABLES.get(table);
        if (rows == null) {
            rows = new ArrayList<>();
            TABLES.put(table, rows);
        }
        return rows;
    }

    static String newId() {
        String chars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 10; i++) sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        return sb.toString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    static String str(JsonElement e) {
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static BmobException notFound(String table) {
        return new BmobException(101, "object not found for " + table);
    }

    static JsonObject find(String table, String objectId) {
        List<JsonObject> rows = TABLES.get(table);
        if (rows == null || objectId == null) return null;
        for (JsonObject row : rows) {
            if (objectId.equals(str(row.get("objectId")))) return row;
        }
        return null;
    }

    /** Rows matching every where-equal condition, up to limit (negative: all); null if no such table. */
    static List<JsonObject> select(String table, Map<String, Object> where, int limit) {
        List<JsonObject> rows = TABLES.get(table);
        if (rows == null) return null;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            if (limit >= 0 && out.size() >= limit) break;
            boolean ok = true;
            for (Map.Entry<String, Object> w : where.entrySet()) {
                String have = str(row.get(w.getKey()));
                ok &= w.getValue() == null ? have == null : String.valueOf(w.getValue()).equals(have);
            }
            if (ok) out.add(row);
        }
        return out;
    }

    /** 202 if another user row than exceptId has this user name. */
    static BmobException nameTaken(String username, String exceptId) {
        List<JsonObject> rows = TABLES.get("_User");
        if (rows == null || username == null) return null;
        for (JsonObject row : rows) {
            if (username.equals(str(row.get("username"))) && !str(row.get("objectId")).equals(exceptId)) {
                return new BmobException(202, "username '" + username + "' already taken.");
            }
        }
        return null;
    }

    static BmobException insert(BmobObject o, String table, JsonObject row) {
        if ("_User".equals(table)) {
            BmobException e = nameTaken(str(row.get("username")), null);
            if (e != null) return e;
        }
        String id = newId();
        String time = now();
        row.addProperty("objectId", id);
        row.addProperty("createdAt", time);
        row.addProperty("updatedAt", time);
        rows(table).add(row);
        o.stamp(id, time, time);
        return null;
    }

    static BmobException merge(BmobObject o, String table, JsonObject changes) {
        String id = o.getObjectId();
        if (id == null) return new BmobException(104, "objectId is null, cannot update " + table);
        JsonObject row = find(table, id);
        if (row == null) return notFound(table);
        if ("_User".equals(table)) {
            BmobException e = nameTaken(str(changes.get("username")), id);
            if (e != null) return e;
        }
        for (Map.Entry<String, JsonElement> c : changes.entrySet()) {
            String k = c.getKey();
            if (!k.equals("objectId") && !k.equals("createdAt") && !k.equals("updatedAt")) row.add(k, c.getValue());
        }
        String time = now();
        row.addProperty("updatedAt", time);
        o.stamp(id, str(row.get("createdAt")), time);
        return null;
    }

    static BmobException remove(BmobObject o, String table) {
        JsonObject row = find(table, o.getObjectId());
        if (row == null) {
            return o.getObjectId() == null ? new BmobException(104, "objectId is null, cannot delete from " + table) : notFound(table);
        }
        TABLES.get(table).remove(row);
        return null;
    }
}
