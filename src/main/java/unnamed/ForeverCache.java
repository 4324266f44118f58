/*
 * Reads strings from a persistent OkHttp DiskLruCache kept in a "forever_cache" directory under
 * the HTTP client's base directory. A single lazily created instance is shared. Lookups hash
 * prefix plus key through buildKey, and I/O failures are reported through ErrorReporter and turned
 * into an absent result instead of being thrown.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

import okhttp3.internal.Util;
import okhttp3.internal.cache.DiskLruCache;
import okhttp3.internal.cache.DiskLruCache.Snapshot;
import okhttp3.internal.io.FileSystem;

import okio.Okio;
import okio.Source;

/**
 * 硬盘上的永久缓存。
 */
public class ForeverCache {
    /**
     * volatile lets the double-checked lazy creation publish a fully built instance to other
     * threads.
     */
    private static volatile ForeverCache instance;
    public DiskLruCache diskCache;

    public static ForeverCache getInstance() {
        if (instance == null) {
            synchronized (ForeverCache.class) {
                if (instance == null) {
                    instance = new ForeverCache();
                }
            }
        }
        return instance;
    }

    private ForeverCache() {
        // Uses app version 1 and one value per entry. Once stored data passes 16777216 bytes (16
        // MiB), the cache evicts its least recently used entries.
        diskCache =
                DiskLruCache.create(FileSystem.SYSTEM,
                        new File(HttpClientHolder.getInstance().config.getBaseDir() + "/forever" +
                                "_cache"), 1, 1, 16777216);
    }

    /**
     * 检查硬盘缓存中是否存在指定 key 的内容。
     *
     * @return true if it exists
     */
    public final boolean contains(String key, String prefix) {
        boolean find = false;
        try {
            Snapshot snapshot = diskCache.get(buildKey(key, prefix));
            if (snapshot != null) {
                find = true;
                // Only presence matters here, so the snapshot is closed at once to release its
                // stream.
                Util.closeQuietly(snapshot);
            }
        } catch (IOException e) {
            ErrorReporter.report(e);
        }
        return find;
    }

    /**
     * 从硬盘缓存中读取指定 key 的缓存内容。
     *
     * @return read content
     */
    public final String read(String key, String prefix) {
        String content = null;
        Source source;
        Snapshot snapshot = null;
        try {
            snapshot = diskCache.get(buildKey(key, prefix));
            // Index 0 is the only value slot because the cache stores one value per entry. A
            // missing entry leaves content null.
            if (snapshot != null && snapshot.getSource(0) != null) {
                source = snapshot.getSource(0);
                content = Okio.buffer(source).readString(java.nio.charset.StandardCharsets.UTF_8);
                Util.closeQuietly(source);
            }
        } catch (IOException e) {
            ErrorReporter.report(e);
        } finally {
            // Closing the snapshot in finally releases it even when reading fails.
            Util.closeQuietly(snapshot);
        }
        return content;
    }

    public static String buildKey(String key, String prefix) {
        // Prefix and key are joined with no separator, so prefix "ab" with key "c" and prefix "a"
        // with key "bc" map to the same entry.
        return DigestUtils.digest(prefix + key);
    }
}
