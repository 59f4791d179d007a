// Stand-in for the Getui push SDK's database task (com.igexin.push.b.d), which no registry serves:
// a task that writes into the SDK's own database when a() runs.
package com.igexin.push.b;

import android.database.sqlite.SQLiteDatabase;

public abstract class d {

    /** The database the task writes into. */
    protected SQLiteDatabase d;

    public abstract void a();
}
