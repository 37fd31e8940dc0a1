/*
 * Implements IHttpCacheManager as a no-op: it reports NoCache, so HttpCacheManager never uses it;
 * reads return "" and saves are dropped.
 */
package com.dorvilin.base.net.cache;

/**
 * Default manager: caches nothing.
 */
public class NoneHttpCacheManager implements IHttpCacheManager {

    public static NoneHttpCacheManager create() {
        return new NoneHttpCacheManager();
    }

    @Override
    public String readCache(IHttpCache task) {
        return "";
    }

    @Override
    public void saveCache(IHttpCache task, String actual) {
    }

    @Override
    public CacheStrategy setStrategy() {
        return CacheStrategy.NoCache;
    }
}
