// Stand-in for the Bmob SDK's BmobObject: a row of the table named by the class's simple name;
// save/update/delete act on the in-memory store in Bmob and answer later on the main thread.
package cn.bmob.v3;

import com.google.gson.JsonObject;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

public class BmobObject {
    private String objectId;
    private String createdAt;
    private String updatedAt;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    void stamp(String objectId, String createdAt, String updatedAt) {
        this.objectId = objectId;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    JsonObject toRow() {
        return Bmob.GSON.toJsonTree(this).getAsJsonObject();
    }

    public void save(final SaveListener<String> listener) {
        final JsonObject row = toRow();
        final String table = Bmob.table(getClass());
        Bmob.post(new Runnable() {
            @Override
            public void run() {
                BmobException e = Bmob.insert(BmobObject.this, table, row);
                if (listener != null) listener.done(e == null ? objectId : null, e);
            }
        });
    }

    public void update() {
        update(null);
    }

    public void update(final UpdateListener listener) {
        final JsonObject changes = toRow();
        final String table = Bmob.table(getClass());
        Bmob.post(new Runnable() {
            @Override
            public void run() {
                BmobException e = Bmob.merge(BmobObject.this, table, changes);
                if (listener != null) listener.done(e);
            }
        });
    }

    public void delete(final UpdateListener listener) {
        final String table = Bmob.table(getClass());
        Bmob.post(new Runnable() {
            @Override
            public void run() {
                BmobException e = Bmob.remove(BmobObject.this, table);
                if (listener != null) listener.done(e);
            }
        });
    }
}
