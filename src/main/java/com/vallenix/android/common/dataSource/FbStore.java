/*
 * Base class for the stores. It reaches the application, and reaches sibling stores through the
 * FbDatasource singleton, which is looked up again on every call.
 */
package com.vallenix.android.common.dataSource;

import com.vallenix.android.common.FbApplication;

public class FbStore {
    protected FbDatasource getDataSource() {
        return FbDatasource.getInstance();
    }

    protected FbApplication getApp() {
        return FbApplication.getInstance();
    }

    protected FbPrefStore getPrefStore() {
        return getDataSource().getPrefStore();
    }

    protected FbMemStore getMemStore() {
        return getDataSource().getMemStore();
    }
}
