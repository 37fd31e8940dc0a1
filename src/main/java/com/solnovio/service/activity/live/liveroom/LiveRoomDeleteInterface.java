/*
 * Callbacks for removing the item at a given list position and for refreshing the list.
 */
package com.solnovio.service.activity.live.liveroom;

public interface LiveRoomDeleteInterface {

    void onDelete(int position);

    void onListRefresh();

}
