/*
 * GET request task. It combines the parameter headers with a URL extended by the params, tags the
 * request with the bare URL, and relays start, success, error and cancel to the OnLoadListener if
 * one is set. Success hands over both the response and its result string.
 */
package com.dorvilin.base.net.request;

import androidx.lifecycle.Lifecycle;

import com.dorvilin.base.net.HttpResponse;
import com.dorvilin.base.net.Utils;

import okhttp3.Request;

/**
 * Get方式请求
 */
public class OkGet extends OkHttpTask {

    private OkGet(Lifecycle lifecycle, String url) {
        super(lifecycle, url);
    }

    public static OkGet create(Lifecycle lifecycle, String url) {
        return new OkGet(lifecycle, url);
    }

    @Override
    public Request.Builder createRequestBuilder() {
        return new Request.Builder()
                .tag(getUrl())
                .headers(getRequestParams().getHeaders())
                .get()
                .url(Utils.getFullUrl(getUrl(), getRequestParams().getParams(), getRequestParams().isUrlEncoder()));
    }

    @Override
    protected void doCancelTask() {
        // Runs after cancelTask has removed the task from HttpTaskManager. onCancel is called
        // directly, not posted to the handler.
        super.doCancelTask();
        if (getOnLoadListener() != null) {
            getOnLoadListener().onCancel();
        }
    }

    @Override
    public void onErrorTask(int errorCode, Exception e) {
        if (getOnLoadListener() != null) {
            // The listener gets only the exception's message, not the exception itself.
            getOnLoadListener().onError(errorCode, e.getMessage());
        }
    }

    @Override
    public void onStartTask() {
        if (getOnLoadListener() != null) {
            getOnLoadListener().onStart();
        }
    }

    @Override
    public void onSuccessTask(HttpResponse response) {
        if (getOnLoadListener() != null) {
            getOnLoadListener().onSuccess(response, response.getResult());
        }
    }
}
