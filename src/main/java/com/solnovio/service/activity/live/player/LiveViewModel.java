/*
 * Holds the shared state of one live room for the player, its UI and chat. Each stream is a
 * MutableLiveData written with postValue, so background threads can write; observers receive
 * values on the main thread, and if several posts arrive before delivery only the last one is
 * seen. Two flags gate work: isStopLive limits the room to one blocking end dialog, and
 * isLoadingNewPushUrl limits it to one stream address request in flight. Likes update the
 * inherited heartCount at once and are also sent through the room IM and an HTTP call.
 */
package com.solnovio.service.activity.live.player;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.StringRes;
import androidx.core.util.Pair;
import androidx.lifecycle.MutableLiveData;

import com.dorvilin.base.net.request.OkPost;
import com.dorvilin.base.utils.UIUtils;
import com.frame.log.Alfred;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.service.R;
import com.solnovio.service.activity.live.im.ImMessageEntry;
import com.solnovio.service.activity.live.im.OnImSendMessageCallBack;
import com.solnovio.service.activity.live.im.RoomIm;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.oldBean.LiveAgainPushUrlBean;

public class LiveViewModel extends PlayerViewModel {

    public MutableLiveData<LiveChatEntry>       chatEntry  = new MutableLiveData<>();
    public MutableLiveData<Boolean>             playCreateSuccess  = new MutableLiveData<>(false);
    public MutableLiveData<LiveAgainPushUrlBean>  liveAgainPushUrl  = new MutableLiveData<>();
    /**
     * The first value is true; the second is an optional message shown under the spinner.
     */
    public MutableLiveData<Pair<Boolean,String>>  loadingUI  = new MutableLiveData<>(Pair.create(true, null));
    public MutableLiveData<String>              endLive    = new MutableLiveData<>(null);
    public MutableLiveData<Boolean>             startPlay = new MutableLiveData<>(false);
    public MutableLiveData<Boolean>             renderingStart   = new MutableLiveData<>(false);

    /**
     * Set by whichever end-of-live or signal-lost dialog opens first; only the retry path in
     * LiveVideoView sets it back to false.
     */
    public boolean isStopLive = false;
    private boolean isLoadingNewPushUrl = false;


    public void addChat(LiveChatEntry entry) {
        // Null entries are dropped, so chat observers never receive null from this method.
        if (entry != null) chatEntry.postValue(entry);
    }

    public void setPraiseCount(int count) {
        heartCount.postValue(count);
    }

    public void addLikeCount(){
        // Read and write happen together on the main thread, so rapid taps from other threads are
        // not lost the way a getValue()+1 followed by postValue could lose them.
        new Handler(Looper.getMainLooper()).post(() -> heartCount.setValue(heartCount.getValue() + 1));
    }

    public void addLike() {
        // The local count rises before the IM message and the HTTP call are sent, and neither
        // result changes it back.
        addLikeCount();
        RoomIm.getInstance().sendMessage(ImMessageEntry.praise(), new OnImSendMessageCallBack() {
            @Override
            public void sendMessageSuccess() {
                Alfred.imLog.v("点赞成功");
            }

            @Override
            public void sendMessageFail(String msg) {
                Alfred.imLog.e("点赞失败：" + msg);
            }
        });

        new OkPost(Constant.LiveUrl.LIVE_PRAISE).putParams("streamname", mLiveInitBean.streamname).start();
    }

    public void hideLoading() {
        loadingUI.postValue(Pair.create(false,null));
    }

    public void showLoading() {
        showLoading(R.string.service_live_loading_msg);
    }

    public void showLoading(@StringRes int msgRes) {
        loadingUI.postValue(Pair.create(true,UIUtils.getString(msgRes)));
    }


    /**
     * 重新加载播放地址
     */
    public void changePushUrl() {
        // A request already in flight makes later calls return at once; the flag is cleared in
        // onFinish.
        if (isLoadingNewPushUrl) return;
        isLoadingNewPushUrl = true;
        new OkPost(Constant.LiveUrl.LIVE_AGAIN_PUSH_URL)
                .putParams("pushUrl", mLiveInitBean.playurl)
                .putParams("streamname", mLiveInitBean.streamname)
                .setOnLoadListener(SimpleModelLoadListener.create(LiveAgainPushUrlBean.class, new OnLoadListener<LiveAgainPushUrlBean>() {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        isLoadingNewPushUrl = false;
                    }

                    @Override
                    public void onSuccess(LiveAgainPushUrlBean response) {
                        if (liveAgainPushUrl != null) liveAgainPushUrl.postValue(response);
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        // On error, the value from LiveAgainPushUrlBean.error() is posted, so the
                        // observer in LiveVideoView always gets a result and can take its failure
                        // branch.
                        if (liveAgainPushUrl != null)
                            liveAgainPushUrl.postValue(LiveAgainPushUrlBean.error());
                    }

                    @Override
                    public boolean showToastError() {
                        // Returning false tells the listener not to show its own error toast,
                        // because the failure is handled through liveAgainPushUrl.
                        return false;
                    }
                }))
                .start();
    }


    public void prepareAndPlay() {
        // Posts true only while startPlay is still false, so repeated calls trigger the player's
        // prepareAndPlay once.
        if (startPlay.getValue() == false) {
            startPlay.postValue(true);
        }
    }

}
