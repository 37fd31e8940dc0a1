/*
 * Callbacks for failure, a passed auth check, showing the play dialog, and starting.
 */
package com.solnovio.service.activity.live.liveroom;

public interface LiveRoomInterface {

    void onFaile();

    void onAuthCheckSuccess();

    void onShowPlayDialog();

    void onStart();
}
