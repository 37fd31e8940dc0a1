/*
 * Stores cached response text in the SPUtils store named by fileName. The key is the MD5 of the
 * task's cache URL joined with its cache key. setStrategy always reports UseCache, so
 * HttpCacheManager reads and writes through this manager whenever it is selected.
 */
package com.dorvilin.base.net.cache;

import com.dorvilin.base.utils.MD5;
import com.dorvilin.base.utils.SPUtils;
import com.dorvilin.base.utils.StringUtils;

/**
 * Http缓存（SpUtils）
 */
public class SpHttpCacheManager implements IHttpCacheManager {

    private String fileName = "COMPONENT_HTTP_CACHE_MANAGER_001"; //默认xml文件名

    public static SpHttpCacheManager create() {
        return new SpHttpCacheManager();
    }

    public static SpHttpCacheManager create(String fileName) {
        return new SpHttpCacheManager(fileName);
    }

    public SpHttpCacheManager() {
        super();
    }

    public SpHttpCacheManager(String fileName) {
        super();
        // A null or empty name keeps the default file name.
        if (StringUtils.isNotEmpty(fileName)) {
            this.fileName = fileName;
        }
    }

    @Override
    public String readCache(IHttpCache task) {
        // The key is built the same way as in saveCache, so a read finds what a save with the same
        // URL and key wrote.
        String md5 = MD5.getMD5(task.getCacheUrl() + task.getCacheKey());
        return SPUtils.get(fileName).readString(md5);
    }

    @Override
    public void saveCache(IHttpCache task, String actual) {
        String md5 = MD5.getMD5(task.getCacheUrl() + task.getCacheKey());
        SPUtils.get(fileName).write(md5, actual);
    }

    @Override
    public CacheStrategy setStrategy() {
        return CacheStrategy.UseCache;
    }
}
