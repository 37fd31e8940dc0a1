/*
 * DELETE request task. It builds the request from the parameter headers and a URL with the params
 * appended, tagged with the bare URL. It forwards start, success, error and cancel to the
 * OnLoadListener when one is set. Success passes both the response and its result text.
 */
package com.dorvilin.base.net.request;

import androidx.lifecycle.Lifecycle;

import com.dorvilin.base.net.HttpResponse;
import com.dorvilin.base.net.Utils;

import okhttp3.Request;

/**
 * Delete方式请求
 */
public class OkDelete extends OkHttpTask {

    private OkDelete(Lifecycle lifecycle, String url) {
        super(lifecycle, url);
    }

    public static OkDelete create(Lifecycle lifecycle, String url) {
        return new OkDelete(lifecycle, url);
    }

    @Override
    public Request.Builder createRequestBuilder() {
        return new Request.Builder()
                .tag(getUrl())
                .headers(getRequestParams().getHeaders())
                .delete()
                .url(Utils.getFullUrl(getUrl(), getRequestParams().getParams(), getRequestParams().isUrlEncoder()));
    }

    @Override
    protected void doCancelTask() {
        // Reached from cancelTask after the task has left HttpTaskManager. The listener hears
        // onCancel on the cancelling thread, not through the handler.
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
