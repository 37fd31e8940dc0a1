/*
 * Keeps a single IM session for a live room. It logs in to the IM SDK with a signature fetched
 * from the server, copies the app user's nickname and avatar into the IM profile, and then creates
 * or joins a group conversation that serves as the room. A fresh login runs toLoginIm, then
 * _imLogin, then _getUserInfo, then _setNickNameAndHeadPic, and only the last step reports success
 * to the pending login callback. _startIm and _stopIm bracket each room's lifetime by installing
 * and removing the message listener, the joined-user map and the receivers. Incoming group text is
 * parsed into commands and dispatched to the receiver, while sendMessage refuses to send until a
 * room has been entered.
 */
package com.solnovio.service.activity.live.im;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dorvilin.BaseApp;
import com.dorvilin.base.net.request.OkPost;
import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.base.utils.NetUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.router.RouterLogin;
import com.frame.log.Alfred;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.router.service.IUserInfoService;
import com.solnovio.service.activity.xiaozhibo.logic.TCLoginMgr;
import com.solnovio.service.activity.xiaozhibo.logic.TCSimpleUserInfo;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.oldBean.ZhiBoSignatureBean;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMGroupSystemElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUser;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMManagerExt;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Singleton reached through getInstance. Every room, login and listener callback below reads and
 * writes the same fields, and _stopIm is the one place that resets most of them between rooms.
 */
public class RoomIm {

    /**
     * Created on the first getInstance call and never cleared afterwards, so state left in the
     * fields carries over to later rooms unless _stopIm runs.
     */
    private static RoomIm sImLogin;
    /**
     * Set to true by _startIm and false by _stopIm. It decides whether _autoLoginTaskIm
     * reschedules a retry and whether addRoomPerson records anything.
     */
    private boolean inRoom = false;//是否在房间内

    /**
     * Built once by loginOut(true) and reused for every retry. It re-enters mRoomId, and _stopIm
     * unposts it from the handler and drops it.
     */
    private Runnable autoLoginRunnable;
    /**
     * Milliseconds between auto-login attempts. It is fixed at 2000 and also appears in the retry
     * failure log message.
     */
    private int autoLoginRetryDelay = 2000;
    /**
     * Prevents loginOut from starting a second retry loop while one is running. It is cleared when
     * a re-entry succeeds or when _stopIm runs.
     */
    private boolean isAutoLoginRetry;
    /**
     * Becomes true only after createGroup or applyJoinGroup succeeds. sendMessage, quitRoom and
     * deleteRoom do nothing on the group unless it is true.
     */
    private boolean enterRoomSuccess;//进入房间是否成功

    /**
     * Group id of the current room. enterRoom sets it before login and createRoom sets it from the
     * created group id, and incoming text is only handled when its conversation peer equals it.
     */
    private String mRoomId;

    /**
     * The same listener instance is kept so that it can be removed from the SDK again in _startIm
     * and _stopIm.
     */
    private TIMMessageListener mNewMessageListener;
    /**
     * Receives dispatched room events and log lines. It is nulled on quit, delete and _stopIm, so
     * it has to be set again for every room.
     */
    OnReceiveMessageEvent mOnReceiveMessageEvent;
    /**
     * Callback of the login currently in progress. Each toLogin call replaces it, so a pending
     * earlier caller is no longer notified.
     */
    private OnImLoginCallBack mOnImLoginCallBack;

    /**
     * Conversation used by sendMessage. mConversationExt being non-null is what lets the message
     * listener process anything at all.
     */
    private TIMConversation mGroupConversation;
    private TIMConversationExt mConversationExt;

    //防止重复多次添加相同用户
    private ConcurrentHashMap<String, Integer> roomUserMap;

    /**
     * Holds the IM identity and profile. needLogin compares its user id with the current request
     * user id.
     */
    private ImUser mUser = new ImUser();

    /**
     * Re-posts the auto-login runnable after autoLoginRetryDelay only while still in the room and
     * while the runnable exists. In every other case it just logs why no retry was scheduled, and
     * it logs nothing when no receiver is set.
     */
    private void _autoLoginTaskIm() {
        if (inRoom && autoLoginRunnable != null) {
            BaseApp.handler().postDelayed(autoLoginRunnable, autoLoginRetryDelay);
        } else if (mOnReceiveMessageEvent != null) {
            mOnReceiveMessageEvent.onTimMessageLog("\u91cd\u8fde\u5f00\u542f\u5931\u8d25\uff01");
            if (!inRoom) {
                mOnReceiveMessageEvent.onTimMessageLog("\u79bb\u5f00\u4e86\u623f\u95f4\uff01");
            }
            if (autoLoginRunnable == null) {
                mOnReceiveMessageEvent.onTimMessageLog("runnable is null!");
            }
        }
    }

    /**
     * 登录成功后，获取用户昵称和头像
     */
    private void _getUserInfo() {
        // Runs after SDK login succeeds. On success it stores the profile and chains into
        // _setNickNameAndHeadPic, while on failure the whole login is reported as failed even
        // though the SDK login itself went through.
        TIMFriendshipManager.getInstance().getSelfProfile(new TIMValueCallBack<TIMUserProfile>() {
            @Override
            public void onError(int i, String s) {
                Alfred.imLog.e(String.format("%d\uff0c\u7528\u6237\u4fe1\u606f\u83b7\u53d6\u5931\u8d25[%s]\uff01", i, s));
                if (mOnImLoginCallBack != null) {
                    mOnImLoginCallBack.imLoginFail(s);
                }
                if (mOnReceiveMessageEvent != null) {
                    mOnReceiveMessageEvent.onTimMessageLog(String.format("%d\uff0c\u7528\u6237\u4fe1\u606f\u83b7\u53d6\u5931\u8d25[%s]\uff01", i, s));
                }
            }

            @Override
            public void onSuccess(TIMUserProfile user) {
                Alfred.imLog.append("\u7528\u6237\u4fe1\u606f\u83b7\u53d6\u6210\u529f:").append(GsonUtils.toJson(user));
                // mUser is initialised at declaration, but it is recreated here in case it has
                // been nulled.
                if (mUser == null) {
                    mUser = new ImUser();
                }
                mUser.setTimUserProfile(user);
                _setNickNameAndHeadPic();
                if (mOnReceiveMessageEvent != null) {
                    mOnReceiveMessageEvent.onTimMessageLog("\u7528\u6237\u4fe1\u606f\u83b7\u53d6\u6210\u529f");
                }
            }
        });
    }

    /**
     * Logs in to the IM SDK with the user id and the server-issued signature. Success does not
     * notify the caller yet; it continues into _getUserInfo.
     */
    private void _imLogin(@NonNull String userId, @NonNull String sign) {
        TIMUser user = new TIMUser();
        user.setIdentifier(userId);//用户账号登录

        TIMCallBack callBack = new TIMCallBack() {//回调接口
            @Override
            public void onError(int i, String s) {
                if (mOnImLoginCallBack != null) {
                    mOnImLoginCallBack.imLoginFail(s);
                }
                //错误码code和错误描述desc，可用于定位请求失败原因
                Alfred.imLog.e(String.format("%d\uff0c\u767b\u5f55\u5931\u8d25[%s]\uff01", i, s));
                if (mOnReceiveMessageEvent != null) {
                    mOnReceiveMessageEvent.onTimMessageLog(String.format("%d\uff0c\u767b\u5f55\u5931\u8d25[%s]\uff01", i, s));
                }
                // Only these three error codes open ActivityTimLoingOut. Every other failure is
                // reported only through the callback and the log.
                if (i == 6206 || i == 6208 || i == 6255) {
                    ActivityTimLoingOut.show();
                }
            }

            @Override
            public void onSuccess() {
                if (mOnReceiveMessageEvent != null) {
                    mOnReceiveMessageEvent.onTimMessageLog("\u767b\u5f55\u6210\u529f\uff0c\u5f00\u59cb\u83b7\u53d6\u7528\u6237\u4fe1\u606f\uff01");
                }
                Alfred.imLog.v("\u767b\u5f55\u6210\u529f\uff0c\u5f00\u59cb\u83b7\u53d6\u7528\u6237\u4fe1\u606f\uff01");
                _getUserInfo();
            }
        };

        TIMManager.getInstance().login(userId, sign, callBack);
    }

    /**
     * Copies the app user's display name and small avatar URL into the IM self profile. If no user
     * info service is available, nothing is sent and the pending login callback receives neither
     * success nor failure.
     */
    private void _setNickNameAndHeadPic() {

        IUserInfoService userInfoService = RouterLogin.getUserInfoService();
        if (userInfoService != null) {
            //修改资料的名称和头像
            HashMap<String, Object> profileMap = new HashMap<>();
            // 设置昵称
            profileMap.put("Tag_Profile_IM_Nick", userInfoService.getUser().getShowName());
            // 设置用户头像
            if (userInfoService.getUser().avatar != null) {
                // The image key is added only when the app user has an avatar. Otherwise only the
                // nickname is sent.
                profileMap.put("Tag_Profile_IM_Image", RouterLogin.getUserInfoService().getUser().avatar.smallPicUrl);
            }
            // 修改资料的名称和头像
            TIMFriendshipManager.getInstance().modifySelfProfile(profileMap, new TIMCallBack() {//回调接口
                @Override
                public void onError(int i, String s) {
                    if (mOnImLoginCallBack != null) {
                        mOnImLoginCallBack.imLoginFail(s);
                    }
                }

                @Override
                public void onSuccess() {
                    // If mUser has been nulled by now, the login is never reported as successful.
                    if (mUser == null) {
                        return;
                    }
                    if (userInfoService.getUser().avatar != null) {
                        String smallPicUrl = RouterLogin.getUserInfoService().getUser().avatar.smallPicUrl;
                        mUser.setHeadPic(smallPicUrl);
                    }
                    mUser.setNickName(userInfoService.getUser().getShowName());
                    if (mOnImLoginCallBack != null) {
                        // On a fresh login, this is the only place that reports success to the
                        // pending login callback.
                        mOnImLoginCallBack.imLoginSuccess();
                    }

                    Alfred.imLog.append("\u8bbe\u7f6e\u7528\u6237\u4fe1\u606f\u6210\u529f:").append(GsonUtils.toJson(mUser));
                    if (mOnReceiveMessageEvent != null) {
                        mOnReceiveMessageEvent.onTimMessageLog("\u8bbe\u7f6e\u7528\u6237\u4fe1\u606f\u6210\u529f:" + GsonUtils.toJson(mUser));
                    }
                }
            });
        }
    }

    /**
     * 初始化imUser
     * 在进入房间开始，就要进行信息初始化，防止执行其他操作因信息未初始化带来的异常
     */
    private void _startIm() {
        // Safe to call repeatedly, as createRoom, enterRoom and each auto-login retry do. The
        // listener and the user map are created only when missing.
        inRoom = true;
        if (mNewMessageListener == null) {
            mNewMessageListener = createMessageListener();
            Alfred.imLog.v("im-resume:\u6dfb\u52a0\u804a\u5929\u5185\u5bb9\u76d1\u542c");
        }

        // The map survives repeated _startIm calls, so users already seen stay deduplicated across
        // re-entries. Only _stopIm drops it.
        if (roomUserMap == null) {
            roomUserMap = new ConcurrentHashMap<>();
        }
        // Removing before adding keeps exactly one registration of this listener, even when
        // _startIm runs several times for the same room.
        TIMManager.getInstance().removeMessageListener(mNewMessageListener);
        TIMManager.getInstance().addMessageListener(mNewMessageListener);
    }

    /**
     * 在离开房间时，就要清理所有信息（RoomIm相关）
     */
    private void _stopIm() {
        // Tears down everything room-related. Because the receivers and callbacks are nulled, SDK
        // callbacks that arrive after leaving find nothing to notify.
        inRoom = false;
        if (roomUserMap != null) {
            roomUserMap.clear();
            roomUserMap = null;
        }

        // Unposting the runnable before nulling it stops a queued retry from re-entering the room
        // that was just left.
        if (autoLoginRunnable != null) {
            BaseApp.handler().removeCallbacks(autoLoginRunnable);
            autoLoginRunnable = null;
            isAutoLoginRetry = false;
        }

        if (mNewMessageListener != null) {
            Alfred.imLog.v("im-pause:\u53d6\u6d88\u804a\u5929\u5185\u5bb9\u76d1\u542c");
            TIMManager.getInstance().removeMessageListener(mNewMessageListener);
            mNewMessageListener = null;
        }

        mOnReceiveMessageEvent = null;
        mOnImLoginCallBack = null;
        mRoomId = null;
        enterRoomSuccess = false;
        mGroupConversation = null;
        mConversationExt = null;
    }

    /**
     * Builds the listener and stores it in mNewMessageListener as well as returning it.
     */
    private TIMMessageListener createMessageListener() {
        mNewMessageListener = new TIMMessageListener() {//消息监听器
            @Override
            public boolean onNewMessages(List<TIMMessage> list) {//收到新消息
                // The return value is false on every path, so other listeners registered with the
                // SDK still receive these messages.
                if (list == null || list.isEmpty()) {
                    return false;
                }
                String userId = null;
                // Incoming messages are ignored entirely unless isLogin is true and a user id is
                // known. That id is used to skip the user's own messages.
                if (RoomIm.getInstance().isLogin()) {
                    userId = RoomIm.getInstance().getUser().getUserId();
                }
                if (TextUtils.isEmpty(userId)) {
                    return false;
                }
                // Walks the batch from its last element to its first.
                for (int i = list.size() - 1; i >= 0; i--) {
                    final TIMMessage message = list.get(i);
                    // The whole batch is dropped when no room conversation exists, meaning before
                    // a room is entered or after it has been left.
                    if (mConversationExt == null) {
                        return false;
                    }
                    for (int j = 0; j < message.getElementCount(); ++j) {
                        if (message.getElement(j) == null) {
                            continue;
                        }
                        final TIMElem element = message.getElement(j);
                        TIMElemType type = element.getType();
                        //因为有离线消息，所以，无用（最好）的消息不扔进去处理
                        if (message.getSender().equals(userId)
                                || type == TIMElemType.Custom) {
                            continue;
                        }
                        // Each remaining element looks up its sender's profile asynchronously. A
                        // lookup error continues with a null profile, so the element is still
                        // dispatched.
                        message.getSenderProfile(new TIMValueCallBack<TIMUserProfile>() {
                            @Override
                            public void onError(int i, String s) {
                                onSuccess(null);
                            }

                            @Override
                            public void onSuccess(TIMUserProfile timUserProfile) {

                                // This check comes before the room filter, so a group-delete
                                // notice is forwarded whichever group it came from.
                                if (type == TIMElemType.GroupSystem) {
                                    if (TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE
                                            == ((TIMGroupSystemElem) element).getSubtype()) {
                                        if (mOnReceiveMessageEvent != null) {
                                            mOnReceiveMessageEvent.onGroupDelete();
                                        }
                                    }
                                }
                                // Only text elements whose conversation peer equals mRoomId reach
                                // handleCustomTextMsg. Text from other conversations is dropped.
                                if (message.getConversation() != null && message.getConversation().getPeer() != null
                                        && message.getConversation().getPeer().equals(mRoomId)) {
                                    if (type == TIMElemType.Text) {
                                        handleCustomTextMsg(element, timUserProfile);
                                    }
                                }

                            }

                        });
                    }
                }
                return false; //返回false表示此消息未处理，SDK会继续派发给其它监听器
            }
        };
        return mNewMessageListener;
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static RoomIm getInstance() {
        if (sImLogin == null) {
            sImLogin = new RoomIm();
            Alfred.imLog.v("RoomIm\u521d\u59cb\u5316\u6210\u529f\uff01");
        }
        return sImLogin;
    }

    /**
     * 处理自定义的消息
     */
    final void handleCustomTextMsg(final TIMElem element, TIMUserProfile profile) {

        try {
            if (this.mOnReceiveMessageEvent == null) return;

            String msg = ((TIMTextElem)element).getText();
            ImCustomTextMsg customTextMsg = GsonUtils.toBean(msg, ImCustomTextMsg.class);

            if (customTextMsg == null) return;

            if (mOnReceiveMessageEvent != null) {
                mOnReceiveMessageEvent.onTimMessageLog("\u6536\u5230\u6d88\u606f\uff1a" + msg);
            }

            switch (customTextMsg.userAction) {
                case ImConstants.IMCMD_ENTER_LIVE://用户进入直播
                    // Enter events are deduplicated through roomUserMap. For example, if user "u1"
                    // enters twice, only the first is reported; after an exit removes "u1", the
                    // next enter is reported again.
                    if (roomUserMap == null || roomUserMap.containsKey(customTextMsg.getSimpleUserInfo().userid))
                        return;
                    mOnReceiveMessageEvent.onMessageEventEnterRoom(customTextMsg.getSimpleUserInfo());
                    roomUserMap.put(customTextMsg.getSimpleUserInfo().userid, 1);
                    break;
                case ImConstants.IMCMD_EXIT_LIVE://用户离开直播
                    // Exit events are reported only for users currently in the map, so an exit
                    // without a matching enter is silent.
                    if(roomUserMap == null || !roomUserMap.containsKey(customTextMsg.getSimpleUserInfo().userid))
                        return;
                    mOnReceiveMessageEvent.onMessageEventQuitRoom(customTextMsg.getSimpleUserInfo());
                    roomUserMap.remove(customTextMsg.getSimpleUserInfo().userid);
                    break;
                case ImConstants.IMCMD_PAILN_TEXT://用户普通消息
                    mOnReceiveMessageEvent.onMessageEventUserMsg(customTextMsg.getSimpleUserInfo(), customTextMsg.getMessage());
                    break;
                case ImConstants.IMCMD_PRAISE://用户点赞
                    mOnReceiveMessageEvent.onMessageEventUserParise(customTextMsg.getSimpleUserInfo());
                    break;
                case ImConstants.IMCMD_DANMU://用户弹幕
                    mOnReceiveMessageEvent.onMessageEventUserDanMu(customTextMsg.getSimpleUserInfo(), customTextMsg.getMessage());
                    break;
                case ImConstants.IMCMD_GIFT://用户礼物
                    mOnReceiveMessageEvent.onMessageEventSendGift(customTextMsg.getMessage());
                    break;
                case ImConstants.IMCMD_DIAMOND_RECHARGE_RESULT://用户充值等级余额
                    mOnReceiveMessageEvent.onMessageEventRechargeDiamond(customTextMsg);
                    break;
                case ImConstants.IMCMD_SERVICE_INTERRUPT_PLAYER://中断播放
                    mOnReceiveMessageEvent.onMessageEventInterruptPlayer(customTextMsg.pushUrl);
                    break;
                case ImConstants.IMCMD_SERVICE_INTERRUPT_PUSHER://中断推流
                    mOnReceiveMessageEvent.onMessageEventInterruptPublish();
                    break;
                case ImConstants.IMCMD_VIEW_COUNTS://用户在线人数
                    mOnReceiveMessageEvent.onMessageEventUserCount(customTextMsg.getViewCounts());
                    break;
                case ImConstants.IMCMD_SERVICE_PUBLISH_CLOSE://视频状态展示
                    mOnReceiveMessageEvent.onMessageEventVideoPlayerState(customTextMsg.isVideoClose());
                    break;
                case ImConstants.IMCMD_PRAISE_COUNTS://点赞统计
                    mOnReceiveMessageEvent.onMessageEventUserPraiseCount(customTextMsg.getPraiseCounts());
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Any exception while parsing or dispatching falls back to showing the raw text as a
            // plain chat message. Without a sender profile no chat info can be built, so the
            // message is dropped.
            if (profile == null || element == null) {
                return;
            }
            String userId = profile.getIdentifier();
            String nickName = profile.getNickName();
            String avatarId = profile.getFaceUrl();

            // An empty nickname falls back to the sender's identifier.
            if (TextUtils.isEmpty(nickName)) {
                nickName = userId;
            }

            TCSimpleUserInfo chatInfo = new TCSimpleUserInfo(userId, nickName, avatarId);

            mOnReceiveMessageEvent.onMessageEventUserMsg(chatInfo, ((TIMTextElem) element).getText());
        }
    }

    /**
     * True when the SDK reports login status 2. isLogin and toLogin both treat that status as a
     * login already in flight.
     */
    private boolean isLogining() {
        return 2 == TIMManager.getInstance().getLoginStatus();
    }

    /**
     * Login is needed when no IM user id is known, when that id differs case-insensitively from
     * BaseRequest.userId(), or when the SDK status is anything other than 1. For example, an IM id
     * of "ABC", a request id of "abc" and status 1 give false, so no login is needed.
     */
    private boolean needLogin() {
        if (mUser == null || StringUtils.isEmpty(mUser.getUserId())) {
            return true;
        }
        if (!StringUtils.isEqualsIgnoreCase(mUser.getUserId(), BaseRequest.userId())) {
            return true;
        }
        if (TIMManager.getInstance().getLoginStatus() == 1) {
            return false;
        }
        return true;
    }

    /**
     * A null callback returns without storing anything. Otherwise the callback is either told
     * success at once or left for the login chain to call.
     */
    private void toLogin(OnImLoginCallBack callBack) {
        if (callBack == null) return;

        mOnImLoginCallBack = callBack;

        if (!isLogin()) {
            // While status 2 is reported, only a log line is written. The in-flight chain will
            // later notify mOnImLoginCallBack, which has just been replaced by this callback.
            if (isLogining()) {
                if (mOnReceiveMessageEvent != null) {
                    mOnReceiveMessageEvent.onTimMessageLog("\u5f53\u524d\u7528\u6237\u6b63\u5728\u767b\u5f55\u4e2d...\uff01");
                }
            } else {
                if (mOnReceiveMessageEvent != null) {
                    mOnReceiveMessageEvent.onTimMessageLog("\u5f53\u524d\u7528\u6237\u5df2\u7ecf\u672a\u767b\u5f55\uff0c\u5f00\u59cb\u767b\u5f55\uff01");
                }
                getInstance().toLoginIm();
            }
        } else {
            if (mOnReceiveMessageEvent != null) {
                mOnReceiveMessageEvent.onTimMessageLog("\u5f53\u524d\u7528\u6237\u5df2\u7ecf\u767b\u5f55\uff01");
            }
            callBack.imLoginSuccess();
        }
    }

    /**
     * 先从服务器获取信息
     */
    private void toLoginIm() {
        // Fails fast when offline. Otherwise it posts to the signature endpoint and passes
        // BaseRequest.userId() and the returned sig to _imLogin.
        if (!NetUtils.isNetConnected()) {
            if (mOnImLoginCallBack != null) {
                mOnImLoginCallBack.imLoginFail("\u7f51\u7edc\u8fde\u63a5\u9519\u8bef");
            }
        } else {
            new OkPost(Constant.LiveUrl.TLS_SIG)
                    .setOnLoadListener(SimpleModelLoadListener.create(ZhiBoSignatureBean.class, new OnLoadListener<ZhiBoSignatureBean>() {
                        @Override
                        public boolean showToastError() {
                            // Returning false here opts out of a toast for errors, which are
                            // reported through the log and the login callback instead.
                            return false;
                        }

                        @Override
                        public void onError(int checkCode, String e) {
                            super.onError(checkCode, e);
                            if (mOnReceiveMessageEvent != null) {
                                mOnReceiveMessageEvent.onTimMessageLog(e);
                            }
                            if (mOnImLoginCallBack != null) {
                                mOnImLoginCallBack.imLoginFail(e);
                            }
                        }

                        @Override
                        public void onSuccess(ZhiBoSignatureBean zhiBoSignatureBean) {
                            _imLogin(BaseRequest.userId(), zhiBoSignatureBean.sig);
                        }
                    })).start();
        }
    }

    /**
     * 添加房间用户信息
     */
    public void addRoomPerson(List<TCSimpleUserInfo> tcSimpleUserInfoList) {
        // Ignored outside a room. Seeding the map with current users means later enter messages
        // for them do not produce duplicate enter events.
        if (inRoom) {
            if (roomUserMap == null) {
                roomUserMap = new ConcurrentHashMap<>();
            }
            if (tcSimpleUserInfoList != null && !tcSimpleUserInfoList.isEmpty()) {
                for (TCSimpleUserInfo userInfo : tcSimpleUserInfoList) {
                    if (userInfo != null && !TextUtils.isEmpty(userInfo.userid))
                        roomUserMap.put(userInfo.userid, 1);
                }
            }
        }
    }

    /**
     * 创建房间
     */
    public void createRoom(OnCreateRoomCallBack callBack) {
        // _startIm runs before login so that the listener and the user map already exist when the
        // room starts receiving messages.
        Alfred.imLog.append("\u5f00\u59cb\u521b\u5efa\u623f\u95f4").v();

        if (mOnReceiveMessageEvent != null) {
            mOnReceiveMessageEvent.onTimMessageLog("\u5f00\u59cb\u521b\u5efa\u623f\u95f4");
        }
        _startIm();
        toLogin(new OnImLoginCallBack() {
            @Override
            public void imLoginFail(String err) {
                Alfred.imLog.e("\u521b\u5efa\u623f\u95f4\u5931\u8d25\uff0c\u5931\u8d25\u539f\u56e0[\u767b\u5f55\u5931\u8d25\uff01]\uff1a" + err);
                if (mOnReceiveMessageEvent != null) {
                    mOnReceiveMessageEvent.onTimMessageLog("\u521b\u5efa\u623f\u95f4\u5931\u8d25\uff0c\u5931\u8d25\u539f\u56e0[\u767b\u5f55\u5931\u8d25\uff01]\uff1a" + err);
                }
            }

            @Override
            public void imLoginSuccess() {
                TCLoginMgr.getInstance().removeTCLoginCallback();
                // Creates a group of type "AVChatRoom" named "TVShow". The id the SDK returns
                // becomes the room id.
                final TIMGroupManager.CreateGroupParam param = new TIMGroupManager.CreateGroupParam("AVChatRoom", "TVShow");
                TIMGroupManager.getInstance().createGroup(param, new TIMValueCallBack<String>() {
                    @Override
                    public void onError(int i, String s) {
                        String msg = String.format("\u8fdb\u5165\u623f\u95f4\u5931\u8d25\uff0c\u5931\u8d25\u539f\u56e0[%d]\uff1a%s", i, s);
                        if (callBack != null) {
                            callBack.createRoomFail(i, s);
                        }
                        if (mOnReceiveMessageEvent != null) {
                            mOnReceiveMessageEvent.onTimMessageLog(msg);
                        }
                        Alfred.imLog.e(msg);
                    }

                    @Override
                    public void onSuccess(String s) {
                        // The room id, the enter flag and the conversation are all set before
                        // sending the enter message. That ordering lets sendMessage pass its
                        // enterRoomSuccess and conversation checks.
                        mRoomId = s;
                        enterRoomSuccess = true;
                        mGroupConversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, mRoomId);
                        mConversationExt = new TIMConversationExt(mGroupConversation);
                        if (callBack != null) {
                            callBack.createRoomSuccess(s);
                        }
                        sendMessage(ImMessageEntry.enter());
                        Alfred.imLog.v(String.format("\u8fdb\u5165\u623f\u95f4%s\u6210\u529f\uff01", mRoomId));
                        if (mOnReceiveMessageEvent != null) {
                            mOnReceiveMessageEvent.onTimMessageLog(String.format("\u8fdb\u5165\u623f\u95f4%s\u6210\u529f\uff01", mRoomId));
                        }
                    }
                });

            }
        });

    }

    /**
     * 删除房间
     */
    public void deleteRoom() {
        // Only a successfully entered room sends a quit message, deletes the group and deletes the
        // local conversation. The group-delete result is ignored, and _stopIm runs in both
        // branches.
        if (enterRoomSuccess) {
            sendMessage(ImMessageEntry.quit());
            TIMGroupManager.getInstance().deleteGroup(mRoomId, new TIMCallBack() {
                @Override
                public void onError(int i, String s) {

                }

                @Override
                public void onSuccess() {

                }
            });

            TIMManagerExt.getInstance().deleteConversation(TIMConversationType.Group, mRoomId);

            mOnReceiveMessageEvent = null;
        } else {
            Alfred.imLog.e("\u5220\u9664\u623f\u95f4\uff1a" + mRoomId);
        }
        _stopIm();
    }

    /**
     * 进入房间
     */
    public void enterRoom(String roomId, final OnEnterRoomCallBack callBack) {
        // An empty room id returns without any callback and without touching existing state.
        if (StringUtils.isEmpty(roomId)) {
            return;
        }
        mRoomId = roomId;

        Alfred.imLog.append("\u8fdb\u5165\u623f\u95f4\uff1a").append(mRoomId).v();

        if (mOnReceiveMessageEvent != null) {
            mOnReceiveMessageEvent.onTimMessageLog("\u8fdb\u5165\u623f\u95f4\uff1a" + mRoomId);
        }
        _startIm();
        toLogin(new OnImLoginCallBack() {
            @Override
            public void imLoginFail(String err) {
                Alfred.imLog.e("\u8fdb\u5165\u623f\u95f4\u5931\u8d25\uff0c\u5931\u8d25\u539f\u56e0[\u767b\u5f55\u5931\u8d25\uff01]\uff1a" + err);
                if (mOnReceiveMessageEvent != null) {
                    mOnReceiveMessageEvent.onTimMessageLog("\u8fdb\u5165\u623f\u95f4\u5931\u8d25\uff0c\u5931\u8d25\u539f\u56e0[\u767b\u5f55\u5931\u8d25\uff01]\uff1a" + err);
                }
                // A login failure schedules another attempt only while an auto-login loop is
                // active.
                if (isAutoLoginRetry) {
                    _autoLoginTaskIm();
                }
            }

            @Override
            public void imLoginSuccess() {
                // Joins the group with an empty request message. Success sets the conversation
                // objects before the enter message is sent, for the same reason as in createRoom.
                TIMGroupManager.getInstance().applyJoinGroup(mRoomId, "", new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {
                        String msg = String.format("\u8fdb\u5165\u623f\u95f4\u5931\u8d25\uff0c\u5931\u8d25\u539f\u56e0[%d]\uff1a%s", i, s);
                        if (callBack != null) {
                            callBack.enterRoomFail(i, s);
                        }
                        Alfred.imLog.e(msg);
                        if (mOnReceiveMessageEvent != null) {
                            mOnReceiveMessageEvent.onTimMessageLog(msg);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        enterRoomSuccess = true;
                        mGroupConversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, mRoomId);
                        mConversationExt = new TIMConversationExt(mGroupConversation);
                        if (callBack != null) {
                            callBack.enterRoomSuccess();
                        }
                        sendMessage(ImMessageEntry.enter());
                        Alfred.imLog.v(String.format("\u8fdb\u5165\u623f\u95f4%s\u6210\u529f\uff01", mRoomId));
                        if (mOnReceiveMessageEvent != null) {
                            mOnReceiveMessageEvent.onTimMessageLog(String.format("\u8fdb\u5165\u623f\u95f4%s\u6210\u529f\uff01", mRoomId));
                        }
                    }
                });

            }
        });

    }

    public ImUser getUser() {
        return mUser;
    }

    /**
     * True only when no login is in flight (status is not 2) and needLogin finds the stored
     * identity matches and the status is 1.
     */
    public boolean isLogin() {
        return !isLogining() && !needLogin();
    }

    /**
     * Forwards a line to the receiver's log, or does nothing when no receiver is set.
     */
    public void logger(String msg) {
        if (mOnReceiveMessageEvent != null) {
            mOnReceiveMessageEvent.onTimMessageLog(msg);
        }
    }

    /**
     * 退出登陆
     */
    public void loginOut(boolean isAutoLogin) {
        Alfred.imLog.e("\u9000\u51fa\u767b\u5f55");
        mUser.setTimUserProfile(null);

        if (mOnReceiveMessageEvent != null) {
            mOnReceiveMessageEvent.onTimMessageLog("\u9000\u51fa\u767b\u5f55");
        }
        if (isAutoLogin) {
            // Outside a room no retry is scheduled, and only a log line is written.
            if (inRoom) {
                if (isAutoLoginRetry) {
                    if (mOnReceiveMessageEvent != null) {
                        mOnReceiveMessageEvent.onTimMessageLog("\u81ea\u52a8\u91cd\u8bd5\u4efb\u52a1\u6b63\u5728\u8fdb\u884c\u4e2d...\uff0c\u4e0d\u8981\u91cd\u590d\u5f00\u542f\uff01");
                    }
                    return;
                }
                isAutoLoginRetry = true;
                if (autoLoginRunnable == null) {
                    autoLoginRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // If mRoomId has been cleared by _stopIm, the run does nothing and the
                            // retry loop ends.
                            if (StringUtils.isNotEmpty(mRoomId)) {
                                enterRoom(mRoomId, new OnEnterRoomCallBack() {
                                    @Override
                                    public void enterRoomFail(int i, String s) {
                                        Alfred.imLog.e("\u91cd\u65b0\u767b\u5f55\u5931\u8d25" + i + ":" + s);
                                        String msg = String.format("\u91cd\u65b0\u5931\u8d25\u5931\u8d25%d\uff1a\u5931\u8d25\u539f\u56e0[%s],%d\u6beb\u79d2\u540e\u91cd\u8bd5", i, s, autoLoginRetryDelay);
                                        // A failed join reschedules after autoLoginRetryDelay. A
                                        // failed login reschedules through enterRoom's imLoginFail
                                        // path instead, because isAutoLoginRetry is still true.
                                        _autoLoginTaskIm();
                                        if (mOnReceiveMessageEvent != null) {
                                            mOnReceiveMessageEvent.onTimMessageLog(msg);
                                        }
                                    }

                                    @Override
                                    public void enterRoomSuccess() {
                                        // A successful re-entry ends the loop, so a later
                                        // loginOut(true) can start a new one.
                                        isAutoLoginRetry = false;
                                        Alfred.imLog.v("\u91cd\u65b0\u767b\u5f55\u6210\u529f");
                                        if (mOnReceiveMessageEvent != null) {
                                            mOnReceiveMessageEvent.onTimMessageLog("\u91cd\u65b0\u767b\u5f55\u6210\u529f\uff01");
                                        }
                                    }
                                });
                            }
                        }
                    };
                }
                // The first attempt also waits the full delay of 2000 ms rather than running
                // immediately.
                _autoLoginTaskIm();
                if (mOnReceiveMessageEvent != null) {
                    mOnReceiveMessageEvent.onTimMessageLog("\u5f00\u542f\u81ea\u52a8\u767b\u5f55\u4efb\u52a1\uff01");
                }
            } else {
                if (mOnReceiveMessageEvent != null) {
                    mOnReceiveMessageEvent.onTimMessageLog("\u79bb\u5f00\u4e86\u623f\u95f4");
                }
            }
        } else {
            // The SDK logout result is only logged. No state in this class changes apart from the
            // profile cleared above.
            TIMManager.getInstance().logout(new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                    String msg = String.format("\u9000\u51fa\u5931\u8d25\uff0c\u5931\u8d25\u539f\u56e0[%d]\uff1a%s", i, s);
                    Alfred.imLog.e(msg);
                    if (mOnReceiveMessageEvent != null) {
                        mOnReceiveMessageEvent.onTimMessageLog(msg);
                    }
                }

                @Override
                public void onSuccess() {
                    Alfred.imLog.v("\u9000\u51fa\u767b\u5f55\u6210\u529f\uff01");
                    if (mOnReceiveMessageEvent != null) {
                        mOnReceiveMessageEvent.onTimMessageLog("\u9000\u51fa\u767b\u5f55\u6210\u529f\uff01");
                    }
                }
            });
        }
    }

    /**
     * 主播退出房间
     */
    public void publishQuitRoom() {
        // Local teardown only. Unlike quitRoom and deleteRoom, it sends no quit message and does
        // not leave or delete the group.
        _stopIm();
    }

    /**
     * 用户退出房间
     */
    public void quitRoom() {
        // Same sequence as deleteRoom, but it leaves the group instead of deleting it.
        if (enterRoomSuccess) {
            sendMessage(ImMessageEntry.quit());
            TIMGroupManager.getInstance().quitGroup(mRoomId, new TIMCallBack() {
                @Override
                public void onError(int i, String s) {

                }

                @Override
                public void onSuccess() {

                }
            });

            TIMManagerExt.getInstance().deleteConversation(TIMConversationType.Group, mRoomId);

            mOnReceiveMessageEvent = null;
        } else {
            Alfred.imLog.e("\u79bb\u5f00\u623f\u95f4\uff1a" + mRoomId);
        }
        _stopIm();
    }

    /**
     * Sends without a result callback, so failures appear only in the log.
     */
    public void sendMessage(ImMessageEntry cmds) {
        sendMessage(cmds, null);
    }

    /**
     * Can be set before createRoom or enterRoom. It is cleared again whenever the room is left.
     */
    public void setOnReceiveMessageEvent(OnReceiveMessageEvent receiveMessageEvent) {
        mOnReceiveMessageEvent = receiveMessageEvent;
    }

    /**
     * Sends the command's string form as a single text element to the room group. It is rejected
     * with a callback failure until a room has been entered.
     */
    public void sendMessage(final ImMessageEntry cmds, final OnImSendMessageCallBack callBack) {
        Alfred.imLog.append("\u53d1\u9001\u6d88\u606f\u5185\u5bb9\uff1a").append(cmds.toString()).v();
        if (!enterRoomSuccess) {
            if (callBack != null) {
                callBack.sendMessageFail("\u60a8\u8fd8\u672a\u8fdb\u5165\u76f4\u64ad\u623f\u95f4\uff01");
            }
            Alfred.imLog.e("\u60a8\u8fd8\u672a\u8fdb\u5165\u76f4\u64ad\u623f\u95f4\uff01");
            if (mOnReceiveMessageEvent != null) {
                mOnReceiveMessageEvent.onTimMessageLog("\u60a8\u8fd8\u672a\u8fdb\u5165\u76f4\u64ad\u623f\u95f4\uff01");
            }
            return;
        }
        //构造一条消息
        if (cmds == null || mGroupConversation == null) {
            return;
        }
        final String cmd = cmds.toString();

        TIMMessage msg = new TIMMessage();

        //添加文本内容
        TIMTextElem elem = new TIMTextElem();
        elem.setText(cmd);

        //将 elem 添加到消息
        if (msg.addElement(elem) != 0) {
            if (mOnReceiveMessageEvent != null) {
                mOnReceiveMessageEvent.onTimMessageLog("\u6d88\u606f\u5df2\u7ecf\u5b58\u5728");
            }
            return;
        }
        //发送消息
        mGroupConversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
            @Override
            public void onError(int i, String s) {
                if (callBack != null) {
                    callBack.sendMessageFail(s);
                }
                Alfred.imLog.v(String.format("%s\uff0c\u6d88\u606f\u53d1\u9001\u5931\u8d25[%s]\uff01", cmd, s));
                if (mOnReceiveMessageEvent != null) {
                    mOnReceiveMessageEvent.onTimMessageLog(String.format("%s\uff0c\u6d88\u606f\u53d1\u9001\u5931\u8d25[%s]\uff01", cmd, s));
                }
            }

            // Success and failure are reported both to the optional callback and to the receiver's
            // log.
            @Override
            public void onSuccess(TIMMessage timMessage) {//发送消息成功
                if (callBack != null) {
                    callBack.sendMessageSuccess();
                }
                Alfred.imLog.v(String.format("%s\uff0c\u6d88\u606f\u53d1\u9001\u6210\u529f\uff01", cmd));
                if (mOnReceiveMessageEvent != null) {
                    mOnReceiveMessageEvent.onTimMessageLog(String.format("%s\uff0c\u6d88\u606f\u53d1\u9001\u6210\u529f\uff01", cmd));
                }
            }
        });
    }
}
