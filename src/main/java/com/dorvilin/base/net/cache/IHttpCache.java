package com.dorvilin.base.net.cache;

/**
 * A request whose response can be cached. The cache entry is keyed by url and key.
 */
public interface IHttpCache {

    String getCacheKey();

    String getCacheUrl();

    /**
     * @return this request's own manager, or null to use HttpConfig's
     */
    IHttpCacheManager getHttpCacheManager();
}
