package unnamed;

/**
 * Three cache policies: all, ignore offline cache, and force network.
 */
public enum CacheMode {
    ALL,
    IGNORE_OFFLINE_CACHE,
    FORCE_NETWORK
}
