package com.selsatra.model.base.dao.app;

import android.database.Cursor;

import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * Binds and reads the nullable columns of the DAOs.
 */
public final class DaoBinding {

    public static void bind(DatabaseStatement stmt, int index, Object value) {
        if (value == null) {
            return;
        }
        if (value instanceof Boolean) {
            stmt.bindLong(index, (Boolean) value ? 1L : 0L);
        } else if (value instanceof Number) {
            stmt.bindLong(index, ((Number) value).longValue());
        } else {
            stmt.bindString(index, String.valueOf(value));
        }
    }

    public static String string(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    public static Long longValue(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getLong(index);
    }

    public static Integer intValue(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getInt(index);
    }

    public static Boolean bool(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getShort(index) != 0;
    }
}
