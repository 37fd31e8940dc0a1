/*
 * Operations a live room screen asks of its presenter. They cover loading a user's profile and
 * paged video list by user id, refreshing everything, and opening the video player, live player,
 * exchange and ranking screens.
 */
package com.solnovio.service.activity.xiaozhibo.liveroommodule.contract;

import android.app.Activity;

import com.solnovio.service.activity.live.liveroom.LiveRoomInterface;
import com.solnovio.service.activity.xiaozhibo.interf.ILivePlayCallback;
import com.solnovio.service.activity.xiaozhibo.liveroommodule.modle.LiveVideoBean;

public interface ILiveRoomPresenter {
     void processGetHomeInfor(String otuserid);
     void setRoomId(String muserid);
     void  processGetHomeVideoList(String otuserid, int pageNo);
     void  refreshAllDate(); //刷新所有主view层的数据
     void startToVideoPlayerActivity(LiveVideoBean.LiveBean liveVideobean, final ILivePlayCallback iLivePlayCallback);
     void startToLivePlayerActivity(LiveRoomInterface liveRoomInterface1);
     void startToExchangeMoneyActivity(String userid,String retoken);//跳转到兑换宝石activity
     void startToRankListActivity(Activity liveRoomActivity);
}
