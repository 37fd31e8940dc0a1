/*
 * HEAD request task. The request is built from the parameter headers and a URL with the params
 * added, and tagged with the unmodified URL. Start, success, error and cancel are passed to the
 * OnLoadListener whenever one is present. Success carries the response together with its result
 * text.
 */
package com.dorvilin.base.net.request;

import androidx.lifecycle.Lifecycle;

import com.dorvilin.base.net.HttpResponse;
import com.dorvilin.base.net.Utils;

import okhttp3.Request;

/**
 * Head方式请求
 */
public class OkHead extends OkHttpTask {

    private OkHead(Lifecycle lifecycle, String url) {
        super(lifecycle, url);
    }

    public static OkHead create(Lifecycle lifecycle, String url) {
        return new OkHead(lifecycle, url);
    }

    @Override
    public Request.Builder createRequestBuilder() {
        return new Request.Builder()
                .tag(getUrl())
                .headers(getRequestParams().getHeaders())
                .head()
                .url(Utils.getFullUrl(getUrl(), getRequestParams().getParams(), getRequestParams().isUrlEncoder()));
    }

    @Override
    protected void doCancelTask() {
        // cancelTask calls this after removing the task from the manager. onCancel reaches the
        // listener on the cancelling thread.
        super.doCancelTask();
        if (getOnLoadListener() != null) {
            getOnLoadListener().onCancel();
        }
    }

    @Override
    public void onErrorTask(int errorCode, Exception e) {
        if (getOnLoadListener() != null) {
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
