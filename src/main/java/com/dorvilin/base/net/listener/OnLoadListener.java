package com.dorvilin.base.net.listener;

import com.dorvilin.base.net.HttpResponse;

/**
 * Callbacks of an asynchronous request, on the main thread (onCancel on the cancelling thread).
 */
public interface OnLoadListener {

    void onStart();

    void onCancel();

    void onError(int code, String message);

    void onSuccess(HttpResponse response, String result);
}
