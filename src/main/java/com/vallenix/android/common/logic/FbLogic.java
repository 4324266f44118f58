package com.vallenix.android.common.logic;

import com.vallenix.android.common.FbApplication;
import com.vallenix.android.common.dataSource.FbDatasource;
import com.vallenix.android.common.dataSource.FbDbStore;
import com.vallenix.android.common.dataSource.FbMemStore;
import com.vallenix.android.common.dataSource.FbPrefStore;

/**
 * 所有Logic需要继承的类
 * Logic是构建视图逻辑的
 */
public class FbLogic {

    protected FbApplication getApp() {
        return FbApplication.getInstance();
    }

    protected FbDatasource getDatasource() {
        return FbDatasource.getInstance();
    }

    protected FbPrefStore getPrefStore() {
        return getDatasource().getPrefStore();
    }

    protected FbMemStore getMemStore() {
        return getDatasource().getMemStore();
    }

    protected FbDbStore getDbStore() {
        return getDatasource().getDbStore();
    }
}
