/*
 * Base for blocking HTTP requests that a subclass describes via createRequestBuilder.
 * doInBackground runs the call on the calling thread with OkHttp and wraps the reply, or a timeout
 * or other failure, in an HttpResponse. The Call stays in mCall so subclasses can reach it. There
 * is no lifecycle, handler posting or cache lookup in this class's code.
 */
package com.dorvilin.base.net.request;

import com.dorvilin.base.net.HttpConfig;
import com.dorvilin.base.net.HttpResponse;
import com.dorvilin.base.net.ISyncHttpTask;
import com.dorvilin.base.net.Utils;
import com.dorvilin.base.net.cache.IHttpCacheManager;

import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Request;

/**
 * http同步请求：可取消
 * {@link ISyncHttpTask}
 */
public abstract class AbstractSyncHttpTask implements ISyncHttpTask {

    protected Call mCall;
    protected String url;
    protected IHttpCacheManager mHttpCacheManager; //Http缓存管理器
    protected String cacheKey = "";
    /**
     * In seconds. The value 10 selects the shared client unchanged.
     */
    protected long timeOut = 10;

    public AbstractSyncHttpTask(String url) {
        this.url = url;
    }

    abstract public Request.Builder createRequestBuilder();

    @Override
    public void cancelTask() {
        // Only calls the hook, which is empty here. The Call is untouched unless a subclass acts
        // on it.
        doCancelTask();
    }

    protected void doCancelTask() {
    }

    protected HttpResponse doInBackground() {
        HttpResponse result;
        Request.Builder builder = createRequestBuilder();
        if (builder != null) {
            Request mRequest = builder.build();
            try {
                // Any other value builds a derived client for this call only. For example, timeOut
                // 30 gives 30-second read, write and connect timeouts.
                if (timeOut == 10) {
                    mCall = HttpConfig.get().client().newCall(mRequest);
                } else {
                    mCall = HttpConfig.get().client().newBuilder()
                            .readTimeout(timeOut, TimeUnit.SECONDS)
                            .writeTimeout(timeOut, TimeUnit.SECONDS)
                            .connectTimeout(timeOut, TimeUnit.SECONDS)
                            .build()
                            .newCall(mRequest);
                }
                result = HttpResponse.response(mCall.execute());
            } catch (Exception e) {
                Utils.eLog(e);
                // A SocketTimeoutException, or an InterruptedIOException whose message is "timeout"
                // in any case, becomes a timeout response. Everything else is unknown.
                if (e instanceof SocketTimeoutException ||
                        (e instanceof InterruptedIOException
                                && e.getMessage() != null
                                && "timeout".equals(e.getMessage().toLowerCase()))) {
                    result = HttpResponse.timeOut(e);
                } else {
                    result = HttpResponse.unkown(e);
                }
            }
        } else {
            // A null builder yields the null response without any network call.
            result = HttpResponse.nullResponse();
        }

        return result;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
