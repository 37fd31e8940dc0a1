package com.dorvilin.base.net.cache;

/**
 * Whether an IHttpCacheManager is used.
 */
public enum CacheStrategy {
    UseCache,
    NoCache
}
