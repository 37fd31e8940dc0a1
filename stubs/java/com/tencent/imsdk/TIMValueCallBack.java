// Stand-in for the instant-messaging SDK (its server cannot be had): a result callback with a value.
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
