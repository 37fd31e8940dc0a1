/*
 * Receives a network request's failure message or response data, each with its ts string.
 */
package com.solnovio.service.activity.xiaozhibo.liveroommodule.contract;

public interface IMVPDataListener {
    void onFailure(String message, String ts);
    void onSuccess(String data, String ts);
}
