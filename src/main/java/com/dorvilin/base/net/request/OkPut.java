/*
 * PUT counterpart of OkPost, built only through create(). It sends the task's headers and request
 * body with PUT and forwards start, success, error and cancel events to the optional
 * OnLoadListener.
 */
package com.dorvilin.base.net.request;

import androidx.lifecycle.Lifecycle;

import com.dorvilin.base.net.HttpResponse;

import okhttp3.Request;

public class OkPut extends OkHttpTask {


    /**
     * Private, so instances come only from the static create factory.
     */
    private OkPut(Lifecycle lifecycle, String url) {
        super(lifecycle, url);
    }

    public static OkPut create(Lifecycle lifecycle,String url){

        return new OkPut(lifecycle,url);
    }

    @Override
    public Request.Builder createRequestBuilder() {

        // Same as the POST builder except for the method; the url is also used as the request tag.
        return new Request.Builder()
                .url(getUrl())
                .tag(getUrl())
                .headers(getRequestParams().getHeaders())
                .put(getRequestParams().getRequestBody());
    }

    @Override
    protected void doCancelTask() {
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
        // Passes both the raw response and its result to the listener; each callback is skipped
        // when no listener is set.
        if(getOnLoadListener() != null){
            getOnLoadListener().onSuccess(response,response.getResult());
        }
    }
}
