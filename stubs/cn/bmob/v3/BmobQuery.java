// Stand-in for the Bmob SDK's BmobQuery: where-equal and limit over a table of the in-memory store
// in Bmob; the table comes from the listener's type argument (or the class given to count).
package cn.bmob.v3;

import com.google.gson.JsonObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.bmob.v3.listener.CountListener;
import cn.bmob.v3.listener.FindListener;

public class BmobQuery<T> {
    private final Map<String, Object> where = new LinkedHashMap<>();
    /**
     * An unset limit stays -1 here and goes as is to Bmob.select, whereas the Bmob SDK returns at
     * most 10 rows when no limit is set.
     */
    private int limit = -1;

    public BmobQuery<T> addWhereEqualTo(String key, Object value) {
        where.put(key, value);
        return this;
    }

    public BmobQuery<T> setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public void findObjects(final FindListener<T> listener) {
        final Class<T> cls = typeArgument(listener);
        final Map<String, Object> w = new LinkedHashMap<>(where);
        final int lim = limit;
        Bmob.post(new Runnable() {
            @Override
            public void run() {
                String table = Bmob.table(cls);
                List<JsonObject> rows = Bmob.select(table, w, lim);
                if (rows == null) {
                    listener.done(null, Bmob.notFound(table));
                    return;
                }
                List<T> out = new ArrayList<>();
                for (JsonObject row : rows) out.add(Bmob.GSON.fromJson(row, cls));
                listener.done(out, null);
            }
        });
    }

    public void count(final Class<T> cls, final CountListener listener) {
        final Map<String, Object> w = new LinkedHashMap<>(where);
        Bmob.post(new Runnable() {
            @Override
            public void run() {
                String table = Bmob.table(cls);
                List<JsonObject> rows = Bmob.select(table, w, -1);
                if (rows == null) listener.done(0, Bmob.notFound(table));
                else listener.done(rows.size(), null);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> Class<T> typeArgument(Object listener) {
        Class<?> c = listener.getClass();
        Type t = c.getGenericSuperclass();
        while (!(t instanceof ParameterizedType)) {
            c = c.getSuperclass();
            t = c.getGenericSuperclass();
        }
        Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
        return (Class<T>) (arg instanceof ParameterizedType ? ((ParameterizedType) arg).getRawType() : arg);
    }
}
