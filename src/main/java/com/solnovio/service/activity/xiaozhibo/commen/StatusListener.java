/*
 * Declares a callback that takes a status code and returns an int.
 */
package com.solnovio.service.activity.xiaozhibo.commen;

public interface StatusListener {
    int notifyStatus(int status);
}
