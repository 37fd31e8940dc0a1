// Stand-in for the instant-messaging SDK (its server cannot be had): a result callback.
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
