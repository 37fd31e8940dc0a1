/*
 * Singleton holding the current user's id, nickname and head picture, which TCChatRoomMgr puts
 * into every outgoing chat message. The id is set locally and reported at once. The nickname and
 * picture are first written to the IM self-profile, and the local copy changes only after the SDK
 * reports success.
 */
package com.solnovio.service.activity.xiaozhibo.logic;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;

import java.util.HashMap;

/**
 * The live user's id, nickname and head picture; nickname and picture are also set on the IM
 * profile.
 */
public class TCUserInfoMgr {
    private static final TCUserInfoMgr INSTANCE = new TCUserInfoMgr();
    /**
     * The fields start as empty strings, and a null id is stored as an empty string too.
     */
    private String mUserId = "";
    private String mNickname = "";
    private String mHeadPic = "";

    public static TCUserInfoMgr getInstance() {
        return INSTANCE;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getNickname() {
        return mNickname;
    }

    public String getHeadPic() {
        return mHeadPic;
    }

    public void setUserId(String userId, ITCUserInfoMgrListener listener) {
        mUserId = userId == null ? "" : userId;
        if (listener != null) {
            // This always reports success, synchronously, with code 0 and a null message.
            listener.OnSetUserInfo(0, null);
        }
    }

    public void setUserNickName(final String nickname, final ITCUserInfoMgrListener listener) {
        HashMap<String, Object> profile = new HashMap<>();
        profile.put("Tag_Profile_IM_Nick", nickname);
        // The local nickname is set only in the success callback, so after an error getNickname
        // still returns the old value.
        setProfile(profile, listener, () -> mNickname = nickname);
    }

    public void setUserHeadPic(final String headPic, final ITCUserInfoMgrListener listener) {
        HashMap<String, Object> profile = new HashMap<>();
        profile.put("Tag_Profile_IM_Image", headPic);
        setProfile(profile, listener, () -> mHeadPic = headPic);
    }

    private void setProfile(HashMap<String, Object> profile, final ITCUserInfoMgrListener listener, final Runnable onSuccess) {
        TIMFriendshipManager.getInstance().modifySelfProfile(profile, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (listener != null) {
                    listener.OnSetUserInfo(code, desc);
                }
            }

            @Override
            public void onSuccess() {
                // This runs before the listener is called, so the listener already sees the new
                // value.
                onSuccess.run();
                if (listener != null) {
                    listener.OnSetUserInfo(0, null);
                }
            }
        });
    }
}
