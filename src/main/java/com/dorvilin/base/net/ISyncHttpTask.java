package com.dorvilin.base.net;

import com.dorvilin.base.net.cache.IHttpCache;

/**
 * A request run on the calling thread; start() blocks and returns the response.
 */
public interface ISyncHttpTask extends IHttpCache {

    void cancelTask();

    String getUrl();

    HttpResponse start();
}
