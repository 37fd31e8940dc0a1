package com.dorvilin.base.net.listener;

import com.dorvilin.base.net.HttpResponse;

/**
 * {@link OnLoadListener} with empty callbacks, so callers override only what they need.
 */
public class SimpleLoadListener implements OnLoadListener {

    @Override
    public void onStart() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(int code, String message) {
    }

    @Override
    public void onSuccess(HttpResponse response, String result) {
    }
}
