/*
 * Player that is prepared and started in one call and reports its creation to a Boolean Observer.
 */
package com.solnovio.service.activity.live.player;

import androidx.lifecycle.Observer;

public interface IPlayer {
    /**
     * 准备并开始播放
     */
    void prepareAndPlay();

    /**
     * 监听播放器创建
     *
     * @param observer 回调
     */
    void listenToPlayerCreation(Observer<Boolean> observer);
}
