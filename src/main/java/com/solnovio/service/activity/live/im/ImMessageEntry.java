/*
 * Builds outgoing IM messages. Each static factory picks an action code from ImConstants. The
 * private constructor copies the sender's id, nickname and avatar from the current RoomIm user,
 * and toString serializes the entry to JSON with GsonUtils. Since construction goes only through
 * the five factories, a new entry starts with one of five action codes.
 */
package com.solnovio.service.activity.live.im;

import androidx.annotation.NonNull;

import com.dorvilin.base.utils.GsonUtils;

public class ImMessageEntry {
    public String userId;
    public String nickName;
    public String headPic;
    public String msg;
    public int userAction;

    private ImMessageEntry(int userAction) {
        this.userAction = userAction;
        ImUser mImUser = RoomIm.getInstance().getUser();
        // With no current user, the sender fields stay null.
        if (mImUser != null) {
            userId = mImUser.getUserId();
            nickName = mImUser.getNickName();
            headPic = mImUser.getHeadPic();
        }
    }

    public static ImMessageEntry enter() {
        return new ImMessageEntry(ImConstants.IMCMD_ENTER_LIVE);
    }

    public static ImMessageEntry quit() {
        return new ImMessageEntry(ImConstants.IMCMD_EXIT_LIVE);
    }

    public static ImMessageEntry praise() {
        return new ImMessageEntry(ImConstants.IMCMD_PRAISE);
    }

    public static ImMessageEntry danmu(String msg) {
        return new ImMessageEntry(ImConstants.IMCMD_DANMU).setMsg(msg);
    }

    public static ImMessageEntry text(String msg) {
        return new ImMessageEntry(ImConstants.IMCMD_PAILN_TEXT).setMsg(msg);
    }


    /**
     * Returns this so the factories can chain it after construction.
     */
    public ImMessageEntry setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    @NonNull
    @Override
    public String toString() {
        return GsonUtils.toJson(this);
    }
}
