/*
 * Chat row for the live room list. Its fields are private with no setters, so it is built only
 * through the static factories. Each factory copies the sender's id, avatar and nickname from a
 * TCSimpleUserInfo or from the current RoomIm user, and sets the text. For join and leave rows it
 * also sets the action code that LiveChatProvider reads to pick colours. Every factory may return
 * null, so callers must check the result before adding it.
 */
package com.solnovio.service.activity.live.player;

import android.text.TextUtils;

import com.solnovio.plank.http.url.TestUrlHelper;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.service.activity.live.im.ImConstants;
import com.solnovio.service.activity.live.im.ImUser;
import com.solnovio.service.activity.live.im.RoomIm;
import com.solnovio.service.activity.xiaozhibo.logic.TCSimpleUserInfo;

public class LiveChatEntry {
    /**
     * Stays at -999 for plain messages and IM log rows; only enterRoom and quitRoom set it.
     */
    private int action = -999;//2：进入直播间，3：退出直播间
    private String userId;
    private String headIcon;
    private String userName;
    private String message;
    private boolean isImLog = false;

    public static LiveChatEntry enterRoom(TCSimpleUserInfo msg) {
        if (msg != null) {
            LiveChatEntry entry = new LiveChatEntry();
            entry.userId = msg.userid;
            entry.headIcon = msg.headpic;
            entry.userName = msg.nickname;
            entry.message = "来了";
            entry.action = ImConstants.IMCMD_ENTER_LIVE;
            return entry;
        }
        return null;
    }

    public static LiveChatEntry addLike(TCSimpleUserInfo msg) {
        return null;
    }

    public static LiveChatEntry addLike() {
        return null;
    }

    public static LiveChatEntry quitRoom(TCSimpleUserInfo msg) {
        if (msg != null) {
            LiveChatEntry entry = new LiveChatEntry();
            entry.userId = msg.userid;
            entry.headIcon = msg.headpic;
            entry.userName = msg.nickname;
            entry.message = "出去了";
            entry.action = ImConstants.IMCMD_EXIT_LIVE;
            return entry;
        }
        return null;
    }

    /**
     * Takes the sender from RoomIm's current user and returns null when there is none; action is
     * left unset, so the row is styled as an ordinary message.
     */
    public static LiveChatEntry message(String content) {
        ImUser im = RoomIm.getInstance().getUser();
        if (im != null) {
            LiveChatEntry entry = new LiveChatEntry();
            entry.userId = im.getUserId();
            entry.headIcon = im.getHeadPic();
            entry.userName = im.getNickName();
            entry.message = content;
            return entry;
        }
        return null;
    }

    /**
     * Diagnostic row that returns null unless TestUrlHelper reports a debug build and the
     * TENCENT_TIM_LOG_DEBUG preference is true; it has no sender and is flagged so the provider
     * draws it as bare red text.
     */
    public static LiveChatEntry imlog(String log) {
        if (!TestUrlHelper.isDebug()) {
            return null;
        }

        if (SpHelper.getSoonConfig().readBoolean("TENCENT_TIM_LOG_DEBUG")) {
            LiveChatEntry entry = new LiveChatEntry();
            entry.message = log;
            entry.isImLog = true;
            return entry;
        }
        return null;
    }

    public static LiveChatEntry message(TCSimpleUserInfo msg, String content) {
        if (msg != null) {
            LiveChatEntry entry = new LiveChatEntry();
            entry.userId = msg.userid;
            entry.headIcon = msg.headpic;
            entry.userName = msg.nickname;
            entry.message = content;
            return entry;
        }
        return null;
    }

    public int getAction() {
        return action;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    /**
     * Never returns null: an empty nickname falls back to the user id, and then to an empty
     * string; for example userName "" with userId "1001" yields "1001".
     */
    public String getUserName() {
        if (TextUtils.isEmpty(userName)) {
            if (!TextUtils.isEmpty(userId)) {
                return userId;
            }
            return "";
        }
        return userName;
    }

    public String getMessage() {
        return message;
    }

    public boolean isImLog() {
        return isImLog;
    }
}
