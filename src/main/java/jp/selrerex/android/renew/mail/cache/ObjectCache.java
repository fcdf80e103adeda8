/*
 * A process-wide LruCache from string keys to arbitrary objects, reached through getInstance, that
 * evicts least recently used entries past its limit.
 */
package jp.selrerex.android.renew.mail.cache;

import android.util.LruCache;

public class ObjectCache extends LruCache<String,Object> {
    private static ObjectCache instance;

    private ObjectCache(int maxSize) {
        super(maxSize);
        instance = this;
    }

    public static ObjectCache getInstance(){
        if(instance == null) {
           // The constructor stores itself in instance, so later calls return this same cache;
           // with no sizeOf override each entry counts as one toward the limit.
           return new ObjectCache(2 * 1024 * 1024);
        }
        return instance;
    }

    public void clearCache(){
        evictAll();
    }

    public void clearCacheForKey(String key){
        remove(key);
    }

    public Object getCacheForKey(String key){
        return get(key);
    }

    public boolean hasCacheFor(String key){
        return getCacheForKey(key) != null;
    }
}
