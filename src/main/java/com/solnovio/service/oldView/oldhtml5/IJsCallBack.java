/*
 * Callback that receives one string result through onJsBack.
 */
package com.solnovio.service.oldView.oldhtml5;

public interface IJsCallBack {
    /**
     * 返回结果
     */
    void onJsBack(String s);
}
