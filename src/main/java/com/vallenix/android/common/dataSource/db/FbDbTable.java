/*
 * Builds the SQL text for one table from the columns, primary keys and row values that subclasses
 * supply, and turns cursor rows back into objects. Each table gets an extra `_updated_time` column
 * that `sqlReplace` fills with the current time. `sqlSelectOne` can use that column to skip rows
 * older than `expireTime()`. Subclasses must keep `columnNames()` and `values()` in the same
 * order, since they are joined side by side into one REPLACE statement.
 */
package com.vallenix.android.common.dataSource.db;

import android.database.Cursor;

import com.vallenix.android.common.util.CollectionUtils;

public abstract class FbDbTable<T> {
    protected static final String INTEGER = "INTEGER";
    protected static final String REAL = "REAL";
    protected static final String TEXT = "TEXT";
    protected static final String VARCHAR32 = "VARCHAR(32)";
    protected static final String VARCHAR128 = "VARCHAR(128)";
    protected static final String NOT_NULL = "NOT NULL";

    private static final String COL_UPDATE_TIME = "_updated_time";

    // 数据库类型，common/user
    public static final int TYPE_COMMON = 0;
    public static final int TYPE_USER = 1;
    private final int type;

    public FbDbTable(int type) {
        // Stored as given; `getType` returns it unchanged.
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public abstract String tableName();

    public String sqlClearData() {
        return String.format("delete from %s", tableName());
    }

    /**
     * 创建表
     *
     * @return
     */
    public String sqlCreate() {
        return String.format("CREATE TABLE IF NOT EXISTS %s (%s)", //
                tableName(), columnDef());
    }

    /**
     * 插入一条数据 or 搭配主键，替换相应数据
     *
     * @param data
     * @return
     */
    public String sqlReplace(T data) {
        // The column list and the value list must line up. For IdJsonTable this gives `REPLACE
        // INTO t (id,json,_updated_time) VALUES (5, '{..}',<current millis>)`.
        return String.format("REPLACE INTO %s (%s) VALUES (%s)", //
                tableName(), //
                CollectionUtils.join(columnNames(), ",") + "," + COL_UPDATE_TIME,//
                values(data) + "," + System.currentTimeMillis());
    }

    /**
     * select 单条数据
     *
     * @param primaryValues
     * @return
     */
    public String sqlSelectOne(Object... primaryValues) {
        // A positive expiry limits the result to fresh rows. For example, an expiry of 60000
        // matches only rows whose `_updated_time` is later than now minus 60000 ms. The default of
        // -1 turns the check off.
        if (expireTime() > 0) {
            long expireTime = System.currentTimeMillis() - expireTime();
            return String.format("SELECT %s FROM %s WHERE %s", columnsSelectOne(), tableName(),
                    primaryWhere(primaryValues) + " and " + COL_UPDATE_TIME + ">" + expireTime);
        } else {
            return String.format("SELECT %s FROM %s WHERE %s", columnsSelectOne(), tableName(),
                    primaryWhere(primaryValues));
        }
    }

    /**
     * 返回剩余所需字段 第一个为主键 应当如：row1,row2,row3
     *
     * @return 返回剩余所需字段
     */
    protected abstract String[] columnNames();

    protected abstract String[][] columnDefArray();

    protected abstract String[] primaryKeys();

    protected abstract String values(T data);

    /**
     * Every row of `columnDefArray` must have exactly three entries: name, type and constraint.
     * For IdJsonTable the result is `id INTEGER NOT NULL,json TEXT NOT NULL,_updated_time INTEGER
     * NOT NULL,  PRIMARY KEY (id)`.
     */
    private String columnDef() {
        StringBuilder sb = new StringBuilder();
        String[][] cols = columnDefArray();
        for (String[] col : cols) {
            String colDef = String.format("%s %s %s", col[0], col[1], col[2]);
            sb.append(colDef);
            sb.append(",");
        }
        sb.append(String.format("%s %s %s, ", COL_UPDATE_TIME, INTEGER, NOT_NULL));
        String[] primaryKeys = primaryKeys();
        sb.append(" PRIMARY KEY (");
        // Comma-separates the keys, so a composite key such as {a,b} becomes `PRIMARY KEY (a,b)`.
        for (int i = 0; i < primaryKeys.length; i++) {
            sb.append(primaryKeys[i]);
            if (i != primaryKeys.length - 1) {
                sb.append(",");
            }
        }
        sb.append(")");
        return sb.toString();
    }

    protected long expireTime() {
        return -1;
    }

    /**
     * 返回select的时候所需字段内容 默认为所有字段
     *
     * @return
     */
    protected String columnsSelectOne() {
        return CollectionUtils.join(columnNames(), ",");
    }

    /**
     * 返回select的where条件 默认取所有字段的第一个为主键
     *
     * @return
     */
    protected String primaryWhere(Object... primaryValues) {
        // Only the first value is used, and it is inserted as-is with no quoting, so the key
        // should be numeric or already quoted.
        return columnNames()[0] + "=" + primaryValues[0];
    }

    public abstract T fromCursor(Cursor c);
}
