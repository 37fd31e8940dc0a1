/*
 * Singleton chat-room manager over the Tencent IM SDK. joinGroup applies to join a group, and only
 * on success stores the group id and its conversation, announces the entry and reports to the
 * listener. Every outgoing message goes through sendCustom, which puts a JSON map of action code,
 * the sender's details from TCUserInfoMgr and the text into a text element. Nothing is sent before
 * a join succeeds or after quitGroup. Incoming messages reach onNewMessages once
 * setMessageListener has registered the manager, and are passed on only if they belong to the
 * joined group.
 */
package com.solnovio.service.activity.xiaozhibo.logic;

import com.dorvilin.base.utils.GsonUtils;
import com.solnovio.service.activity.live.im.ImConstants;
import com.solnovio.service.activity.live.im.ImCustomTextMsg;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMGroupSystemElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat room of the older live screens: joins and quits a group and sends and receives its
 * messages, in the JSON form of ImCustomTextMsg (userAction = an IMCMD code of ImConstants).
 */
public class TCChatRoomMgr implements TIMMessageListener {
    private static final TCChatRoomMgr INSTANCE = new TCChatRoomMgr();
    private TCChatRoomListener mListener;
    /**
     * Set by a successful join and cleared by quitGroup; sendCustom sends nothing while it is
     * null.
     */
    private TIMConversation mGroupConversation;
    /**
     * The joined group's id, used to drop incoming messages that come from any other conversation.
     */
    private String mGroupId;

    public interface TCChatRoomListener {
        void onJoinGroupCallback(int code, String msg);

        void onSendMsgCallback(int errCode, TIMMessage message);

        void onReceiveMsg(int type, TCSimpleUserInfo userInfo, String content);

        void onGroupDelete();
    }

    public static TCChatRoomMgr getInstance() {
        return INSTANCE;
    }

    public void setMessageListener(TCChatRoomListener listener) {
        mListener = listener;
        // Removing before adding keeps the manager from being registered twice with the SDK when
        // this is called again with a new listener.
        TIMManager.getInstance().removeMessageListener(this);
        TIMManager.getInstance().addMessageListener(this);
    }

    public void removeMsgListener() {
        mListener = null;
        TIMManager.getInstance().removeMessageListener(this);
    }

    public void joinGroup(final String groupId) {
        com.tencent.imsdk.TIMGroupManager.getInstance().applyJoinGroup(groupId, "", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (mListener != null) {
                    mListener.onJoinGroupCallback(code, desc);
                }
            }

            @Override
            public void onSuccess() {
                // Stored only on success, so a failed join leaves any earlier group state in
                // place.
                mGroupId = groupId;
                mGroupConversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId);
                // The conversation must be set just above, or sendCustom would return without
                // announcing the entry.
                sendCustom(ImConstants.IMCMD_ENTER_LIVE, "");
                if (mListener != null) {
                    mListener.onJoinGroupCallback(0, groupId);
                }
            }
        });
    }

    public void quitGroup(String groupId) {
        if (mGroupConversation != null) {
            // The exit notice is sent before the fields are cleared below, since sendCustom needs
            // the conversation. The quit request itself goes out whether or not a conversation
            // existed.
            sendCustom(ImConstants.IMCMD_EXIT_LIVE, "");
        }
        com.tencent.imsdk.TIMGroupManager.getInstance().quitGroup(groupId, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
        // These are cleared at once rather than in the callback, so nothing more is sent to or
        // accepted from this group even if the quit request fails.
        mGroupConversation = null;
        mGroupId = null;
    }

    public void sendTextMessage(String text) {
        sendCustom(ImConstants.IMCMD_PAILN_TEXT, text);
    }

    public void sendDanmuMessage(String text) {
        sendCustom(ImConstants.IMCMD_DANMU, text);
    }

    public void sendPraiseMessage() {
        sendCustom(ImConstants.IMCMD_PRAISE, "");
    }

    private void sendCustom(int action, String text) {
        if (mGroupConversation == null) {
            return;
        }
        // Receivers parse this text back with GsonUtils into ImCustomTextMsg in onNewMessages,
        // reading its action code, sender details and message.
        Map<String, Object> body = new HashMap<>();
        body.put("userAction", action);
        body.put("userId", TCUserInfoMgr.getInstance().getUserId());
        body.put("nickName", TCUserInfoMgr.getInstance().getNickname());
        body.put("headPic", TCUserInfoMgr.getInstance().getHeadPic());
        body.put("msg", text);
        TIMTextElem elem = new TIMTextElem();
        elem.setText(GsonUtils.toJson(body));
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        mGroupConversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                if (mListener != null) {
                    // On failure the listener gets the SDK error code together with the message
                    // built here, not one from the SDK.
                    mListener.onSendMsgCallback(code, msg);
                }
            }

            @Override
            public void onSuccess(TIMMessage message) {
                if (mListener != null) {
                    mListener.onSendMsgCallback(0, message);
                }
            }
        });
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        // With no listener or no joined group nothing is read; false is returned on every path of
        // this method.
        if (mListener == null || mGroupId == null) {
            return false;
        }
        for (TIMMessage message : msgs) {
            // Messages from a conversation other than the joined group, or with no conversation,
            // are skipped.
            if (message.getConversation() == null || !mGroupId.equals(message.getConversation().getPeer())) {
                continue;
            }
            for (int i = 0; i < message.getElementCount(); i++) {
                TIMElem elem = message.getElement(i);
                // A group-system element with the delete-group subtype means the group was
                // dissolved; other system subtypes are ignored.
                if (elem.getType() == TIMElemType.GroupSystem
                        && ((TIMGroupSystemElem) elem).getSubtype() == TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE) {
                    mListener.onGroupDelete();
                } else if (elem.getType() == TIMElemType.Text) {
                    // Text whose parse gives null is dropped; otherwise its action code, sender
                    // info and message text go to the listener.
                    ImCustomTextMsg custom = GsonUtils.toBean(((TIMTextElem) elem).getText(), ImCustomTextMsg.class);
                    if (custom != null) {
                        mListener.onReceiveMsg(custom.userAction, custom.getSimpleUserInfo(), custom.getMessage());
                    }
                }
            }
        }
        return false;
    }
}
