/*
 * Listener stored in RedPointManager under getID, called on red-point changes.
 */
package com.solnovio.common.redpoint;

public interface IRedPointWatcher {
    /**
     * 红点id
     */
    String getID();

    /**
     * 红点数据发生改变
     */
    void onRedPointChanged();

}
