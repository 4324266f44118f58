/*
 * Opens the shared common database as a lazily created singleton. When the database file is first
 * created, it builds the paper table from DbStore's shared table definition.
 */
package com.vallenix.android.essay.dataSource.db;

import android.database.sqlite.SQLiteDatabase;

import com.vallenix.android.common.dataSource.db.FbDbHelper;
import com.vallenix.android.essay.dataSource.DbStore;

public class CommonDbHelper extends FbDbHelper {
    private static volatile CommonDbHelper me;
    
    private static final String DB_NAME = "db-essay-common";
    private static final int DB_VERSION = 1;
    
    private CommonDbHelper() {
        super(DB_NAME, DB_VERSION);
    }
    
    /**
     * Double-checked locking on the volatile field gives every caller the same helper instance.
     */
    public static CommonDbHelper getInstance() {
        if (me == null) {
            synchronized (CommonDbHelper.class) {
                if (me == null) {
                    me = new CommonDbHelper();
                }
            }
        }

        return me;
    }
    
    /**
     * Runs only when the database file is first created, so the paper table exists before any
     * paper is read or saved.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DbStore.TABLE_PAPER.sqlCreate());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
