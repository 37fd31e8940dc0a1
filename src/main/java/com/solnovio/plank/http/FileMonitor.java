/*
 * Logs every HTTP response handed to this monitor through SoonLog's network logger at info level,
 * writing the URL, the request parameters and the JSON-formatted result. Request callbacks are
 * ignored. Success and failure share one layout, but only successful entries relabel the header
 * and parameter sections of the parameter dump.
 */
package com.solnovio.plank.http;

import com.dorvilin.base.net.HttpResponse;
import com.dorvilin.base.net.monitor.HttpMonitorListener;
import com.dorvilin.base.net.request.OkHttpTask;
import com.elvishew.xlog.formatter.message.json.DefaultJsonFormatter;
import com.elvishew.xlog.formatter.message.json.JsonFormatter;
import com.frame.log.SoonLog;

public class FileMonitor implements HttpMonitorListener {

    /**
     * One formatter instance is reused for every response to pretty-print the result body.
     */
    private JsonFormatter mJsonFormatter = new DefaultJsonFormatter();

    @Override
    public void request(OkHttpTask task) {
    }

    @Override
    public void response(HttpResponse response) {
        if (response != null) {
            if (response.isSuccess()) {
                SoonLog.net()
                        .append("[请求成功]:").append(response.getUrl())
                        .append("[请求参数]:").append(response.getRequestParams().toString().replace("请求Header", "------Headers------").replace("请求参数", "------Params------"))
                        .append("[响应结果]:").append(mJsonFormatter.format(response.getResult()))
                        .i();
            } else {
                // Failed responses keep the raw parameter text, without the relabelled section
                // headings.
                SoonLog.net()
                        .append("[请求失败]:").append(response.getUrl())
                        .append("[请求参数]:").append(response.getRequestParams().toString())
                        .append("[响应结果]:").append(mJsonFormatter.format(response.getResult()))
                        .i();
            }

        }
    }
}
