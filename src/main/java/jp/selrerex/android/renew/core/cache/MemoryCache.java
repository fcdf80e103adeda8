/*
 * A single shared LRU cache of objects keyed by string, reached through getInstance. Its wrappers
 * forward to LruCache's evictAll, remove and get.
 */
package jp.selrerex.android.renew.core.cache;

import android.util.LruCache;

public class MemoryCache extends LruCache<String, Object> {
    private static MemoryCache instance;

    private MemoryCache(int maxSize) {
        super(maxSize);
        instance = this;
    }

    public static MemoryCache getInstance() {
        if (instance == null) {
            // The constructor stores itself in instance, so later calls reuse this same cache.
            return new MemoryCache(2 * 1024 * 1024);
        }
        return instance;
    }

    public void clearCache() {
        evictAll();
    }

    public void clearCacheForKey(String key) {
        remove(key);
    }

    public Object getCacheForKey(String key) {
        return get(key);
    }

    public boolean hasCacheFor(String key) {
        return getCacheForKey(key) != null;
    }
}
