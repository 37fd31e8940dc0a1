package com.velvatec.xiaodi.biz.sdk.business;

import com.base.util.log.LogUtil;
import com.velvatec.xiaodi.biz.sdk.R;
import com.velvatec.xiaodi.biz.sdk.XiaodiSdkLibInit;

/**
 * The end of a business step: finish(...) hands a success's data to onSuccess and a failure's
 * message and code to onFailure.
 */
public abstract class BusinessResponse {

    public abstract void onFailure(String errorMsg, int errorCode);

    /**
     * The step's start with its parameters: true lets it go on; parameters that could not be
     * put together (null) end it with the parameter error.
     */
    public boolean start(String tag, Object params) {
        LogUtil.i("BusinessResponse", "start " + tag + ": " + params);
        if (params == null) {
            finish(tag, false, null, XiaodiSdkLibInit.application.getString(R.string.param_check_error), 4);
            return false;
        }
        return true;
    }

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
