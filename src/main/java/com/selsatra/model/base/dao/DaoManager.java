package com.selsatra.model.base.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selsatra.model.base.dao.app.AppDaoSession;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.StandardDatabase;

/**
 * Opens the module's databases, one session each.
 */
public class DaoManager {

    /** The app database (file and image caches). */
    public static final int APP = 2;

    private static AppDaoSession appSession;

    public static synchronized AbstractDaoSession getSession(Context context, int type) {
        if (type != APP) {
            throw new IllegalArgumentException("unknown database " + type);
        }
        if (appSession == null) {
            SQLiteOpenHelper helper = new SQLiteOpenHelper(context.getApplicationContext(), "ecloud_app.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    AppDaoSession.createAllTables(new StandardDatabase(db), false);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            appSession = new AppDaoSession(new StandardDatabase(helper.getWritableDatabase()));
        }
        return appSession;
    }
}
