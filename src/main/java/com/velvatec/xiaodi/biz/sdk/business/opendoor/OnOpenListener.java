package com.velvatec.xiaodi.biz.sdk.business.opendoor;

/**
 * The result of opening a lock or a guard.
 */
public interface OnOpenListener {
    void openFail(String errorMsg, int errorCode);

    void openSuccess(Object data);
}
