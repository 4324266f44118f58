/*
 * Supplies the app's single bitmap cache, whose fetch-from-server step downloads an image
 * synchronously through GetImageApi, passing in the activity currently held by the app Runtime.
 */
package com.vallenix.android.essay.dataSource;

import android.graphics.Bitmap;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.common.misc.FbBitmapCache;
import com.vallenix.android.essay.api.GetImageApi;

public class BitmapCache extends FbBitmapCache {
    private static volatile BitmapCache me;
    
    /**
     * Creates the shared instance lazily with double-checked locking; the volatile field lets
     * other threads see the fully built object.
     */
    static BitmapCache getInstance() {
        if (me == null) {
            synchronized (BitmapCache.class) {
                if (me == null) {
                    me = new BitmapCache();
                    
                }
            }
        }
        
        return me;
    }

    @Override
    protected Bitmap getImageFromServer(String url) throws ApiException,
            RequestAbortedException {
        // The callbacks stay empty because the bitmap comes back as syncCall's return value, and
        // failures surface as the exceptions this method declares.
        GetImageApi api = new GetImageApi(url) {
            @Override
            protected void onSuccess(Bitmap result) {
            }
            
            @Override
            protected void onFailed(ApiException e) {
            }
        };
        
        return api.syncCall(com.vallenix.android.essay.Runtime.getInstance().getCurrentActivity());
    }
}
