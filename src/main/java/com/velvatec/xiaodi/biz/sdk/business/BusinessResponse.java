package com.velvatec.xiaodi.biz.sdk.business;

import com.base.util.log.LogUtil;

/**
 * The end of a business step: finish(...) hands a success's data to onSuccess and a failure's
 * message and code to onFailure.
 */
public abstract class BusinessResponse {

    public abstract void onFailure(String errorMsg, int errorCode);

    public abstract void onSuccess(Object data);

    public void finish(String tag, boolean isSuccess, Object data, String message, int loglevel) {
        LogUtil.i("BusinessResponse", "tag=" + tag + "\nisSuccess=" + isSuccess + "\ndata=" + data + "\nmessage=" + message + "\nloglevel=" + loglevel);
        if (isSuccess) {
            onSuccess(data);
        } else {
            onFailure(message, loglevel);
        }
    }
}
