// Stand-in for Alibaba Cloud push SDK: the push service a device registers with.
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
    void setLogLevel(int level);

    /**
     * Registers this device; the callback gets the device id on success.
     */
    void register(Context context, CommonCallback callback);

    /**
     * The id of this device, or null before the first registration.
     */
    String getDeviceId();
}
