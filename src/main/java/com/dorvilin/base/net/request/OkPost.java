/*
 * POST task that builds its request from the task's url, headers and request body, and passes
 * start, success, error and cancel events to the optional OnLoadListener.
 */
package com.dorvilin.base.net.request;

import androidx.lifecycle.Lifecycle;

import com.dorvilin.base.net.HttpResponse;

import okhttp3.Request;

/**
 * Post方式请求; T names the response bean the caller's listener parses, for readability only.
 */
public class OkPost<T> extends OkHttpTask {


    public OkPost(Lifecycle lifecycle, String url) {
        super(lifecycle, url);
    }

    /**
     * Convenience constructor that supplies a null Lifecycle.
     */
    public OkPost(String url) {
        this(null,url);
    }

    @Override
    public Request.Builder createRequestBuilder() {

        // The url doubles as the request tag. getRequestParams creates params on demand, so
        // headers and body exist even if nothing was put.
        return new Request.Builder()
                .url(getUrl())
                .tag(getUrl())
                .headers(getRequestParams().getHeaders())
                .post(getRequestParams().getRequestBody());
    }

    @Override
    protected void doCancelTask() {
        // Aborts the Call first, then notifies the listener with onCancel.
        super.doCancelTask();
        if(getOnLoadListener() != null){
            getOnLoadListener().onCancel();
        }
    }

    @Override
    public void onErrorTask(int errorCode, Exception e) {

        if(getOnLoadListener() != null){
            getOnLoadListener().onError(errorCode,e.getMessage());
        }
    }

    @Override
    public void onStartTask() {
        if(getOnLoadListener() != null){
            getOnLoadListener().onStart();
        }
    }

    @Override
    public void onSuccessTask(HttpResponse response) {
        if(getOnLoadListener() != null){
            getOnLoadListener().onSuccess(response,response.getResult());
        }
    }
}
