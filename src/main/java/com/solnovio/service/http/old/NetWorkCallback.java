/*
 * Receives a request's start, progress, failure, success and cancel events, each with its tag.
 */
package com.solnovio.service.http.old;

public interface NetWorkCallback {
    void onStart(String requestTag);

    void onLoading(float progress, String requestTag);

    void onFailure(String message, String requestTag);

    void onSuccess(String response, String requestTag);

    void onCancelled(String requestTag);
}
