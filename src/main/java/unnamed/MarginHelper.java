package unnamed;

/**
 * The app's standard margins in pixels: at the screen edge and between items. ServiceLocator hands
 * the instance out as AppFactory's cache manager.
 */
public final class MarginHelper implements CacheManager {
    private static final MarginHelper instance = new MarginHelper();

    public static final int marginEdge = UiUtils.dpToPx(15);
    public static final int marginNormal = UiUtils.dpToPx(10);

    private MarginHelper() {
    }

    public static MarginHelper getInstance() {
        return instance;
    }
}
