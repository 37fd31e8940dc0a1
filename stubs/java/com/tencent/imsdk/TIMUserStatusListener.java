// Stand-in for the instant-messaging SDK (its server cannot be had): account events.
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
