// Stand-in for the Getui push SDK's settings store (com.igexin.push.core.c.i), which no registry serves:
// it keeps each value by its code in the table "config" of the database that the calling task hands it.
package com.igexin.push.core.c;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.igexin.push.util.EncryptUtils;

public class i {

    private static i instance;
    private boolean saved;

    public static synchronized i a() {
        if (instance == null) {
            instance = new i();
        }
        return instance;
    }

    static void access$6400(i store, SQLiteDatabase db, int code, String value) {
        store.save(db, code, value == null ? null : value.getBytes());
    }

    static void access$7900(i store, SQLiteDatabase db, int code, byte[] value) {
        store.save(db, code, value);
    }

    static byte[] access$11000(i store, String value) {
        return value == null ? null : EncryptUtils.getBytesEncrypted(value.getBytes());
    }

    /** Marks the settings as written. */
    void h() {
        saved = true;
    }

    private void save(SQLiteDatabase db, int code, byte[] value) {
        if (db == null) {
            return;
        }
        db.execSQL("CREATE TABLE IF NOT EXISTS config (id INTEGER PRIMARY KEY, value BLOB)");
        ContentValues row = new ContentValues();
        row.put("id", code);
        row.put("value", value);
        db.replace("config", null, row);
    }
}
