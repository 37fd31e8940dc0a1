/*
 * Callbacks for live-push network events: connect or reconnect failure with the pusher, poor
 * network, recovery, reconnect success.
 */
package com.solnovio.service.activity.live.publisher;

import com.alivc.live.pusher.AlivcLivePusher;

public interface TVLivePublisherNewWorkInterface {
    void onConnectFail(AlivcLivePusher pusher);
    void onReconnectFail(AlivcLivePusher pusher);
    void onNetworkPoor();
    void onNetworkRecovery();
    void onReconnectSucceed();
}
