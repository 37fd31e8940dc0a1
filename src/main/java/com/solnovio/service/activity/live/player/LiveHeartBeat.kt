/*
 * Tracks a live player's state in a LiveData and turns an error that lasts into an over-time
 * state. playError sets the error state and posts timeOutRunnable on the BaseApp handler;
 * playSuccess and playOverTime remove that pending callback, as does the owner's ON_DESTROY.
 * Building the object registers it with the owner's lifecycle. Example: playError at 0 s with no
 * success leads to OVER_TIME at 15 s; playSuccess at 5 s cancels it and the state stays
 * PLAY_SUCCESS.
 */
package com.solnovio.service.activity.live.player

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.dorvilin.BaseApp

/**
 * 直播心跳工具，在播放视频之前进行绑定。更新播放状态
 */
class LiveHeartBeat(lifecycleOwner: LifecycleOwner) : LifecycleEventObserver {
    companion object {
        const val PLAY_INIT = 1
        const val PLAY_ERROR = 2
        const val OVER_TIME = 3
        const val PLAY_SUCCESS = 4
        /**
         * In milliseconds, as passed to postDelayed: 15000 ms is 15 s.
         */
        const val TIME_OUT = 15000 //超时时间
    }

    /**
     * 播放状态实时获取
     */
    val state: MutableLiveData<Int> = MutableLiveData(PLAY_INIT)


    /**
     * 超时，播放错误 15s 后回调 playOverTime
     */
    private val timeOutRunnable = Runnable { playOverTime() }

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * 监听 Activity生命周期，处理 超时事件callback
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event === Lifecycle.Event.ON_DESTROY) {
            //杀死所有消息
            BaseApp.handler().removeCallbacks(timeOutRunnable)
        }
    }

    /**
     * 播放错误
     */
    fun playError() {
        val value = state.value
        // A repeated error neither sets the value again nor posts a second timeout.
        if (value == null || value != PLAY_ERROR) { //只抛出一次
            state.value = PLAY_ERROR
            BaseApp.handler().postDelayed(timeOutRunnable, TIME_OUT.toLong())
        }
    }

    /**
     * 初始化，在绑定播放器前进行初始化
     */
    fun playInit() {
        state.value = PLAY_INIT
    }

    /**
     * 超时
     */
    fun playOverTime() {
        val value = state.value
        if (value == null || value != OVER_TIME) { //只抛出一次
            state.value = OVER_TIME
        }
        // Runs even when the state was already OVER_TIME, so no timeout stays pending.
        BaseApp.handler().removeCallbacks(timeOutRunnable)
    }

    /**
     * 播放成功
     */
    fun playSuccess() {
        val value = state.value
        if (value == null || value != PLAY_SUCCESS) { //只抛出一次
            state.value = PLAY_SUCCESS
            BaseApp.handler().removeCallbacks(timeOutRunnable)
        }
    }




}
