/*
 * Lazily created singleton that hands out the app's caches and stores. Subclasses implement the
 * accessors.
 */
package com.vallenix.android.common.dataSource;

import com.vallenix.android.common.FbApplication;
import com.vallenix.android.common.dataSource.localcache.FbImageLocalCache;
import com.vallenix.android.common.misc.FbBitmapCache;

public abstract class FbDatasource {
	protected static volatile FbDatasource me;

	protected FbDatasource() {
	}

	public static FbDatasource getInstance() {
	    // Double-checked locking on the volatile field lets only one thread at a time run
	    // initialization. The result is whatever FbApplication.initDataSource left in me, which is
	    // null if that call assigned nothing.
	    if (me == null) {
            synchronized(FbDatasource.class) {
                if (me == null) {
                    FbApplication.getInstance().initDataSource();
                }
            }
	    }
		return me;
	}

	public abstract FbBitmapCache bitmapCache();
    public abstract FbImageLocalCache imageLocalCache();
	public abstract FbMemStore getMemStore();
	public abstract FbPrefStore getPrefStore();
	public abstract FbDbStore getDbStore();
}
