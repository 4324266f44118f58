/*
 * Defines the paper table as an id-keyed JSON table. Its rows are parsed back into Paper objects
 * and have a three-day expiry.
 */
package com.vallenix.android.essay.dataSource.db;

import com.vallenix.android.common.dataSource.db.IdJsonTable;
import com.vallenix.android.common.exception.JsonException;
import com.vallenix.android.essay.data.Paper;
import com.vallenix.android.json.JsonMapper;

public class PaperTable extends IdJsonTable<Paper> {
    /**
     * Stored table name, returned as-is by tableName; changing it would point to a different
     * table.
     */
    private static final String TABLE = "papaer";
    
    /**
     * 3 days × 24 h × 3600 s × 1000 ms = 259,200,000 ms. The trailing 1000L makes the last
     * multiplication use long arithmetic.
     */
    private static final long EXPIRE_TIME = 3 * 24 * 3600 * 1000L;

    public PaperTable() {
        super(0);
    }

    @Override
    protected Paper parseJson(String json) throws JsonException {
        return JsonMapper.parseJsonObject(json, Paper.class);
    }

    @Override
    public String tableName() {
        return TABLE;
    }

    @Override
    protected long expireTime() {
        return EXPIRE_TIME;
    }
}
