/*
 * Holds the state of one replay screen (the initial live bean and the cached share bean) and
 * exposes the like count and viewer count as LiveData that the player view observes.
 * setLiveInitBean has to run before anything reads getLiveInfo, because it also seeds both counts.
 */
package com.solnovio.service.activity.live.player;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.solnovio.plank.bean.LiveShareBean;
import com.solnovio.service.oldBean.LiveInitBean;

public class PlayerViewModel extends ViewModel {

    public MutableLiveData<Integer> heartCount = new MutableLiveData<>();

    public MutableLiveData<Integer> currentPerson = new MutableLiveData<>();

    public LiveInitBean mLiveInitBean;

    public LiveShareBean mLiveShareBean;


    public LiveInitBean getLiveInfo() {
        return mLiveInitBean;
    }

    public LiveShareBean getLiveShareBean() {
        return mLiveShareBean;
    }

    /**
     * postValue lets this run from any thread; observers only see the last value posted before the
     * main thread dispatches it.
     */
    public void setCurrentPerson(int viewcount) {
        if (currentPerson != null) {
            currentPerson.postValue(viewcount);
        }
    }

    /**
     * Uses setValue, so it must be called on the main thread, and a null bean throws on the first
     * field read.
     */
    public void setLiveInitBean(LiveInitBean liveInitBean) {
        mLiveInitBean = liveInitBean;
        heartCount.setValue(mLiveInitBean.likecount);
        // Shows viewcount while isLiveStreaming() is true, otherwise viewcountTotal.
        currentPerson.setValue(mLiveInitBean.isLiveStreaming() ? mLiveInitBean.viewcount : mLiveInitBean.viewcountTotal);
    }

    public void setLiveShareBean(LiveShareBean mLiveShareBean) {
        this.mLiveShareBean = mLiveShareBean;
    }

    /**
     * Same effect as setCurrentPerson: the value is posted, so it is safe off the main thread.
     */
    public void setViewCounts(int viewcount) {
        if (currentPerson != null) {
            currentPerson.postValue(viewcount);
        }
    }

}
