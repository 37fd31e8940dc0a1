/*
 * Serializable record of a live session's stream, group, host and counter data. Counters arrive as
 * strings and are parsed on each getter call. The nested cover record is Serializable too, since
 * serializing the outer object would fail on a non-serializable field.
 */
package com.solnovio.service.activity.live.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class ExitsLiveBean implements Serializable {

    public String timGroupId;
    public String streamname;
    public String timSdkAppId;
    public FrontcoverBean frontcover;
    public String liveUrl;
    public String title;
    public int screenDirection;
    public String viewcount;
    public String isExits;
    public String likecount;
    public String viewcountTotal;
    public String userID;
    public String avatar;
    public String nickname;
    public String liveStatus;

    /**
     * 异常退出标记为 "1"
     */
    public boolean isAbnormalExit() {
        // Only the exact string "1" yields true; null, "", "0" or " 1" all read as a normal exit.
        return !TextUtils.isEmpty(isExits) && "1".equals(isExits);
    }

    public int getLikeCount() {
        if (!TextUtils.isEmpty(likecount)) {
            // Integer.valueOf throws NumberFormatException for non-numeric text such as "1.2k";
            // null or empty returns 0.
            return Integer.valueOf(likecount);
        } else {
            return 0;
        }
    }

    public int getViewCount() {
        if (!TextUtils.isEmpty(viewcount)) {
            return Integer.valueOf(viewcount);
        } else {
            // Missing viewcount yields 1, not 0 as getLikeCount does.
            return 1;
        }
    }

    public static class FrontcoverBean implements Serializable {

        public String fileType;
        public String picUrl200;
        public int picWidth;
        public String picUrl;
        public int picHeight;
        public String mongoId;
        public String picUrl100;
        public String smallPicUrl;
        public String middlePicUrl;
        public int middlePicHeight;
        public int middlePicWidth;
    }
}
