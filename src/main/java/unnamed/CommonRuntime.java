package unnamed;

import android.graphics.Bitmap;

/**
 * The app's AppRuntime2: one preference store, the image file cache and the bitmap loader whose
 * downloads go through GetImageRequest. The cache and loader are made on first use, after the
 * runtime (AppRuntime) has its application.
 */
public class CommonRuntime extends AppRuntime2 {
    private final PreferenceStore prefs = new AppContext();
    private ImageCache fileCache;
    private ImageLoader dataStore;

    protected CommonRuntime() {
    }

    public static void init() {
        if (instance == null) {
            synchronized (AppRuntime2.class) {
                if (instance == null) {
                    instance = new CommonRuntime();
                }
            }
        }
    }

    @Override
    public PreferenceStore getPrefs() {
        return prefs;
    }

    @Override
    public synchronized ImageCache getFileCache() {
        if (fileCache == null) {
            fileCache = new ImageCache();
        }
        return fileCache;
    }

    @Override
    public synchronized ImageLoader getDataStore() {
        if (dataStore == null) {
            dataStore = new ImageLoader() {
                @Override
                public Bitmap downloadBitmap(String url, boolean b)
                        throws NetworkException, EmptyIOException {
                    return new GetImageRequest(url) {
                    }.syncCall(null);
                }
            };
        }
        return dataStore;
    }
}
