/*
 * Base SQLite open helper that always opens its database with the application instance as context
 * and no custom cursor factory.
 */
package com.vallenix.android.common.dataSource.db;

import android.database.sqlite.SQLiteOpenHelper;

import com.vallenix.android.common.FbApplication;

public abstract class FbDbHelper extends SQLiteOpenHelper {
    public FbDbHelper(String name, int version) {
        super(FbApplication.getInstance(), name, null, version);
    }
}
