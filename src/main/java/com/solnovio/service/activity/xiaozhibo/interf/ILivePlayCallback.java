/*
 * Three callbacks reporting when a play login starts, fails or succeeds.
 */
package com.solnovio.service.activity.xiaozhibo.interf;

public interface ILivePlayCallback {
    void playLoginStart();

    void playLoginFail();

    void playLoginSuccess();
}
