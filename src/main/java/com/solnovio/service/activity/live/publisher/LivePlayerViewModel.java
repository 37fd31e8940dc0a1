/*
 * Holds the viewer count, like count and latest chat entry as LiveData. A screen observes them
 * through the register methods, while the setters use postValue and so may be called from any
 * thread.
 */
package com.solnovio.service.activity.live.publisher;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.solnovio.service.activity.live.bean.ExitsLiveBean;
import com.solnovio.service.activity.live.player.LiveChatEntry;

public class LivePlayerViewModel extends ViewModel {

    protected MutableLiveData<Integer> heartCount;
    protected MutableLiveData<Integer> currentPerson;
    protected MutableLiveData<LiveChatEntry> mChatEntity;


    public LivePlayerViewModel() {
        heartCount = new MutableLiveData<>();
        currentPerson = new MutableLiveData<>();
        mChatEntity = new MutableLiveData<>();
    }

    public void setExitsLiveBean(ExitsLiveBean bean) {
        // Replaces heartCount with a new instance instead of posting to it. Observers added by
        // registerHeartCount before this call stay on the old LiveData, so call this before
        // registering. A null bean starts the count at 0.
        heartCount = new MutableLiveData<>(bean == null ? 0 : Integer.valueOf(bean.likecount));
    }

    /**
     * Posts to the same LiveData as setCurrentPerson, so the two setters have the same effect.
     */
    public void setViewCounts(int count) {
        if (currentPerson != null) {
            currentPerson.postValue(count);
        }
    }

    public void addChat(LiveChatEntry msgEntity) {
        if (msgEntity != null) {
            // postValue keeps only the latest pending value, so entries posted in quick succession
            // can reach observers as just the last one.
            mChatEntity.postValue(msgEntity);
        }
    }

    public void setPraiseCount(int praiseCount) {
        if (heartCount != null) {
            heartCount.postValue(praiseCount);
        }
    }

    public void setCurrentPerson(int currentPerson) {
        if (this.currentPerson != null) {
            this.currentPerson.postValue(currentPerson);
        }
    }

    public void registerCurrentPersonNumber(LifecycleOwner owner, Observer<Integer> observer) {
        if (currentPerson != null) {
            currentPerson.observe(owner, observer);
        }
    }

    public void registerHeartCount(LifecycleOwner owener, Observer<Integer> observer) {
        if (heartCount != null) {
            heartCount.observe(owener, observer);
        }
    }

    public void registerNotifyChat(LifecycleOwner owener, Observer<LiveChatEntry> observer) {
        mChatEntity.observe(owener, observer);
    }

}
