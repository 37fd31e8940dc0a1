package com.dorvilin.base.net.monitor;

import com.dorvilin.base.net.HttpResponse;
import com.dorvilin.base.net.request.OkHttpTask;

/**
 * Registered through HttpConfig.addMonitor; told of each OkHttpTask request and its response.
 */
public interface HttpMonitorListener {

    void request(OkHttpTask task);

    void response(HttpResponse response);
}
