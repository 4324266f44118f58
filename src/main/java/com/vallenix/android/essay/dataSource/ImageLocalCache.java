/*
 * Holds the single lazily created instance of the app's local image cache, built with
 * double-checked locking. All caching behavior comes from the base class.
 */
package com.vallenix.android.essay.dataSource;

import com.vallenix.android.common.dataSource.localcache.FbImageLocalCache;

public class ImageLocalCache extends FbImageLocalCache {
    private static volatile ImageLocalCache me;
    
    private ImageLocalCache() {
    }
    
    static ImageLocalCache getInstance() {
        if (me == null) {
            synchronized (ImageLocalCache.class) {
                if (me == null) {
                    me = new ImageLocalCache();
                }
            }
        }
        
        return me;
    }
}
