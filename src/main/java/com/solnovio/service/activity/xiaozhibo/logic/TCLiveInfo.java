/*
 * Serializable record of one live room: its ids, title, stream and playback address, counters and
 * timing text, with the host's profile nested in frontcover.
 */
package com.solnovio.service.activity.xiaozhibo.logic;

import java.io.Serializable;

public class TCLiveInfo implements Serializable {
    public String liveid;       //房间id
    public String groupid;      //群组id
    public String title;        //直播标题
    public String headpic;
    public String playurl;      //播放地址
    public String userid;       //主播id
    public int type;
    public int viewercount;     //观众数
    public int viewcount;       //已观看人数
    public int likecount;       //点赞数
    public String nickname;
    public long timestamp;
    public String streamname; //腾讯直播流名
    public String heraldTime;
    public String virtualViewCount;
    public String orgName;
    /**
     * Despite the name, this holds the host's profile (nickname, avatar, level, location,
     * organization) as well as a cover URL of its own.
     */
    public TCLiveUserInfo frontcover;
    public boolean firstPostion=false;

    /**
     * A non-static inner class, so each instance keeps a reference to its enclosing TCLiveInfo,
     * which is serialized along with it.
     */
    public class TCLiveUserInfo implements Serializable {
        public String nickname;
        public String headpic;
        public String frontcover;
        public String middlePicUrl;

        public String picUrl;
        public String userLevelName;
        public int userlevel;
        public String userLNameColorFlag;
        public String location;
        public String orgName;
        public String orgId;

    }
}
