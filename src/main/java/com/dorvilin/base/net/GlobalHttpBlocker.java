package com.dorvilin.base.net;

/**
 * Set on HttpConfig to handle every asynchronous request in place of the task's own network call.
 */
public interface GlobalHttpBlocker {

    /**
     * @return the response for the task; null counts as the null response
     */
    HttpResponse processor(IHttpTask task);
}
