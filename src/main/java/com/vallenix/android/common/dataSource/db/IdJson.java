package com.vallenix.android.common.dataSource.db;

import com.vallenix.android.common.data.BaseData;

/**
 * A row of an IdJsonTable: an id and the object's JSON.
 */
public abstract class IdJson extends BaseData {
    public abstract int getId();
}
