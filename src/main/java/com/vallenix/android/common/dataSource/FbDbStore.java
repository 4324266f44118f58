/*
 * SQLite-backed store. Subclasses map each table type to an FbDbHelper, and save and get run the
 * SQL that each FbDbTable generates against the database of that type.
 */
package com.vallenix.android.common.dataSource;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vallenix.android.common.dataSource.db.FbDbHelper;
import com.vallenix.android.common.dataSource.db.FbDbTable;

public abstract class FbDbStore extends FbStore {
    protected SQLiteDatabase getReadDb(int type) {
        return getDbHelper(type).getReadableDatabase();
    }

    protected SQLiteDatabase getWriteDb(int type) {
        return getDbHelper(type).getWritableDatabase();
    }

    protected abstract FbDbHelper getDbHelper(int type);

    protected final <T> void save(FbDbTable<T> table, T data) {
        // The SQL text comes entirely from the table, and no bind arguments are passed.
        String sql = table.sqlReplace(data);
        getWriteDb(table.getType()).execSQL(sql);
    }

    protected final <T> T get(FbDbTable<T> table, Object... primaryValues) {
        T obj;
        String sql = table.sqlSelectOne(primaryValues);
        Cursor c = null;
        try {
            c = getReadDb(table.getType()).rawQuery(sql, null);
            // Only the first row is read, and with no rows the result is null. The finally block
            // closes the cursor even when the query or fromCursor throws.
            if (c.moveToFirst()) {
                obj = table.fromCursor(c);
            } else {
                obj = null;
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return obj;
    }
}
