/*
 * Declares router-provided navigation across modules: door opening, live rooms, express lists,
 * ads, letters, posts and topics, services, games, repairs, FAQs, event replies and posting. All
 * members return void except getOpenDoor2Shortcut and isOpenDoorLog. Some take an Activity or
 * ActivityFrame to start from, and a few also take a result listener.
 */
package com.solnovio.plank.router.service;

import android.app.Activity;
import android.os.Parcelable;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.frame.easyrouter.IEasyProvider;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;
import com.solnovio.plank.bean.AdInfor;
import com.solnovio.plank.bean.ServiceBean;

/**
 * doc: 多模块间接 <code>Activity</code> 分发服务
 */
public interface ITransferService extends IEasyProvider {

    /** 跳转到直开门页 */
    void jumpDirectOpendoor();

    /** 跳转到邻里直开门页 */
    void jumpVisitOpendoor();

    /**
     * The three live entries differ by input. The first takes a frame plus a live id, the second a
     * room id with a host flag and leader id, and the third only a room id.
     */
    void jumpLiveV2(ActivityFrame frame, String liveId);

    void jumpLiveRoom(boolean isHost, String liveRoomId, String leaderId);

    void jumpLive(String liveRoomId);

    void jumpExpressMainList(String code);

    void jumpAdvertiseType(AdInfor bean);

    void jumpRoundLetter(Activity activity, String letterId, OnActivityResultListener resultListener);

    void jumpDongTaiDetails(int itemType, Object data, String id);

    void jumpTopicDetailByItem(Object topic);

    void jumpTopicDetailById(int topicId);

    /**
     * Returns a Class object rather than performing a jump.
     */
    Class getOpenDoor2Shortcut();

    void jumpLiveList();

    void jumpSerice(ServiceBean serviceBean);

    void jumpGame(Parcelable data);

    void jumpRepairDetail(String data);

    void jumpFAQDetailes(Activity activity, int id);

    /**
     * All seven arguments are positional, and several are Strings in a row, so callers must keep
     * the title, content, url and picture url order exactly.
     */
    void shareLinli(String title, String content, String url, String pictureUrl, Object object, int linliPostId, int share_type);

    void jumpTopicList();

    void jumpApplayPersonList(Activity activity, String actId, String flag);

    void jumpOpenDoorService(boolean communityId);

    void jumpWebViewHaveShare(int opendoorTemplate, int reqCode);

    void jumpEventComment(Activity activity, String eventId, String Id);

    /**
     * The second overload adds a result listener. The Push variant keeps the three-argument shape
     * of the first.
     */
    void jumpEventCheckAllReplay(Activity activity, String eventId, boolean isOwner);

    void jumpEventCheckAllReplay(Activity activity, String eventId, boolean isOwner, OnActivityResultListener listener);

    void jumpEventCheckAllReplayPush(Activity activity, String eventId, boolean isOwner);

    void jumpMyDongTai(int currentParentPosition);

    /**
     * 开启直开门打印日志的开关
     *
     * @return
     */
    boolean isOpenDoorLog();

    void jumpActionFabu(String value);

    void jumpDongTaiDetailsNewTask(int postId);
}
