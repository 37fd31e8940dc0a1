/*
 * Callbacks a presenter uses to update the live room screen. They set the profile data, replace or
 * append to the video list, replace the gift list, show the empty states and signal that loading
 * has finished.
 */
package com.solnovio.service.activity.xiaozhibo.liveroommodule.contract;

import com.solnovio.service.activity.xiaozhibo.liveroommodule.modle.LiveHomeBean;
import com.solnovio.service.activity.xiaozhibo.liveroommodule.modle.LiveVideoBean;

import java.util.List;

public interface ILiveRoomView {
    void setHomeInforView(LiveHomeBean data);
    void replaceLiveListView(List<LiveVideoBean.LiveBean>data);
    void addLiveListView(List<LiveVideoBean.LiveBean>data);
    void replaceLivePresentListView(List<LiveHomeBean.LiveGiftBean> data);
    void setPresentEmpty();
    void showAllEmpty();
    void loadComplete();
}
