/*
 * Picks the cache manager for a request and sends cache reads and writes through it, only when
 * that manager's setStrategy() returns UseCache.
 */
package com.dorvilin.base.net.cache;

import com.dorvilin.base.net.HttpConfig;

/**
 * Http缓存管理器
 * {@link IHttpCacheManager}
 */
public class HttpCacheManager {

    /**
     * A manager set on the task wins over the global one from HttpConfig. Null when neither is
     * set, which both callers treat as caching off.
     */
    private static IHttpCacheManager getHttpCacheManager(IHttpCache task) {
        if (task.getHttpCacheManager() != null) {
            return task.getHttpCacheManager();
        } else if (HttpConfig.get().getCacheManager() != null) {
            return HttpConfig.get().getCacheManager();
        } else {
            return null;
        }
    }

    public static String readCache(IHttpCache task) {
        IHttpCacheManager cacheManager = getHttpCacheManager(task);
        if (cacheManager != null && cacheManager.setStrategy() == CacheStrategy.UseCache) {
            return cacheManager.readCache(task);
        }
        // An empty string means no cache. AbstractHttpTask.run checks isNotEmpty, so this leads to
        // the error callback.
        return "";
    }

    public static void saveCache(IHttpCache task, String actual) {
        IHttpCacheManager cacheManager = getHttpCacheManager(task);
        if (cacheManager != null && cacheManager.setStrategy() == CacheStrategy.UseCache) {
            cacheManager.saveCache(task, actual);
        }
    }
}
