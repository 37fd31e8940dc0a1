// Stand-in for the instant-messaging SDK (its server cannot be had): the logged-in user's own profile.
package com.tencent.imsdk;

import java.util.HashMap;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    public void getSelfProfile(TIMValueCallBack<TIMUserProfile> cb) {
        TIMUserProfile p = TIMManager.profiles.get(TIMManager.getInstance().getLoginUser());
        if (p == null) {
            cb.onError(6014, "not logged in");
        } else {
            cb.onSuccess(p);
        }
    }

    public void modifySelfProfile(HashMap<String, Object> profileMap, TIMCallBack cb) {
        TIMUserProfile p = TIMManager.profiles.get(TIMManager.getInstance().getLoginUser());
        if (p == null) {
            cb.onError(6014, "not logged in");
            return;
        }
        // Only the nickname and image tags are applied and other keys are ignored, unlike the SDK,
        // which accepts many more profile fields.
        Object nick = profileMap.get("Tag_Profile_IM_Nick");
        Object face = profileMap.get("Tag_Profile_IM_Image");
        if (nick != null) p.nickName = nick.toString();
        if (face != null) p.faceUrl = face.toString();
        cb.onSuccess();
    }
}
