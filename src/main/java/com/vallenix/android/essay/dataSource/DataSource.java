/*
 * Binds this app's stores and caches into the shared data source. init creates the single instance
 * in the inherited me field, and each accessor hands back the matching singleton from this
 * package.
 */
package com.vallenix.android.essay.dataSource;

import com.vallenix.android.common.dataSource.FbDatasource;
import com.vallenix.android.common.misc.FbBitmapCache;

public class DataSource extends FbDatasource {
    private DataSource() {
    }
    
    /**
     * Locks on the base FbDatasource class rather than this subclass. Calls after the first find
     * me set and do nothing.
     */
    public static void init() {
        if (me == null) {
            synchronized (FbDatasource.class) {
                if (me == null) {
                    me = new DataSource();
                }
            }
        }
    }
    
    @Override
    public PrefStore getPrefStore() {
        return PrefStore.getInstance();
    }
    
    @Override
    public MemStore getMemStore() {
        return MemStore.getInstance();
    }
    
    @Override
    public DbStore getDbStore() {
        return DbStore.getInstance();
    }
    
    @Override
    public ImageLocalCache imageLocalCache() {
        return ImageLocalCache.getInstance();
    }
    
    @Override
    public FbBitmapCache bitmapCache() {
        return BitmapCache.getInstance();
    }
}
