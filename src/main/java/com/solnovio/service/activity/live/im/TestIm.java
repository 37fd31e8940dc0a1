/*
 * Lifecycle observer that, once registered and the owner starts, sends numbered test chat messages
 * through RoomIm and mirrors each into the LiveViewModel chat list. A single Runnable reposts
 * itself on the shared BaseApp handler every 500 ms and sends only while RoomIm reports a login.
 * ON_DESTROY sets a flag and removes pending callbacks to stop it.
 */
package com.solnovio.service.activity.live.im;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProviders;

import com.dorvilin.BaseApp;
import com.solnovio.service.activity.live.player.LiveChatEntry;
import com.solnovio.service.activity.live.player.LiveViewModel;

public class TestIm implements LifecycleEventObserver {
    public LiveViewModel mLiveViewModel;

    public TestIm(FragmentActivity activity) {
        mLiveViewModel = ViewModelProviders.of(activity).get(LiveViewModel.class);
    }

    private int count = 1;
    private boolean destroy = false;
    // 登录后每 500ms 发送一条测试消息，共 10 条
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (!destroy) {
                if (RoomIm.getInstance().isLogin()) {
                    mLiveViewModel.addChat(LiveChatEntry.message("你好啊-" + count));
                    RoomIm.getInstance().sendMessage(ImMessageEntry.text("" + count));
                    count++;
                }
                // count advances only on a send, so while logged out the loop keeps polling every
                // 500 ms. After the tenth send count is 11, and rescheduling stops.
                if (count <= 10)
                    BaseApp.handler().postDelayed(mRunnable, 500L);
            }
        }
    };

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            BaseApp.handler().post(mRunnable);
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            destroy = true;
            BaseApp.handler().removeCallbacks(mRunnable);
        }
    }
}
