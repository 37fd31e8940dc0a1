package com.dorvilin.base.net.cache;

/**
 * Stores response bodies; read back when a request fails.
 */
public interface IHttpCacheManager {

    String readCache(IHttpCache task);

    void saveCache(IHttpCache task, String actual);

    /**
     * Only {@link CacheStrategy#UseCache} makes HttpCacheManager read or write through this manager.
     */
    CacheStrategy setStrategy();
}
