/*
 * Stores objects in a two-column table: an integer id as the primary key and the object's JSON
 * text. The fixed column layout serves table creation, selects and replaces alike. Subclasses
 * supply only `parseJson`, which rebuilds an object from the stored text.
 */
package com.vallenix.android.common.dataSource.db;

import android.database.Cursor;

import com.vallenix.android.common.exception.JsonException;
import com.vallenix.android.common.util.L;

/**
 * id:int, json:String
 *
 * @param <T> 数据类型，必须是实现抽象类IdJson
 */
public abstract class IdJsonTable<T extends IdJson> extends FbDbTable<T> {

    private static final String COL_ID = "id";
    private static final String COL_JSON = "json";
    private static final String[] PRIMARY_KEY = new String[]{COL_ID};
    private static final String[][] COLUMNS = new String[][]{
            {COL_ID, INTEGER, NOT_NULL},
            {COL_JSON, TEXT, NOT_NULL}
    };
    /**
     * Filled by the static block below with the first entry of each COLUMNS row, giving
     * {"id","json"}.
     */
    private static final String[] COLUMN_NAMES = new String[COLUMNS.length];
    static {
        for (int i = 0; i < COLUMNS.length; i++) {
            String[] row = COLUMNS[i];
            COLUMN_NAMES[i] = row[0];
        }
    }

    protected IdJsonTable(int type) {
        super(type);
    }

    @Override
    protected String[][] columnDefArray() {
        return COLUMNS;
    }

    @Override
    protected String[] primaryKeys() {
        return PRIMARY_KEY;
    }

    @Override
    protected String[] columnNames() {
        return COLUMN_NAMES;
    }

    @Override
    protected String values(T data) {
        // 转义单引号，避免json内容破坏SQL语句
        return String.format("%d, '%s'", data.getId(), data.writeJson().replace("'", "''"));
    }

    protected abstract T parseJson(String json) throws JsonException;

    @Override
    public T fromCursor(Cursor c) {
        // Index 1 is `json` because the default select column list is `id,json`.
        String json = c.getString(1);
        T data;
        try {
            data = parseJson(json);
        } catch (JsonException e) {
            // A parse failure is logged and reported as null rather than thrown, so callers must
            // handle a null result.
            L.e(this, e);
            data = null;
        }
        return data;
    }
}
