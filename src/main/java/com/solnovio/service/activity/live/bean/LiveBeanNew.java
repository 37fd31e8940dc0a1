/*
 * Data holder for one live room entry as carried in the live list wrappers: host identity and
 * level, stream name and play URL, IM group, counters and org, plus a nested cover-image record
 * with several sized URLs. Unlike ExitsLiveBean, counters here are ints and neither class is
 * Serializable.
 */
package com.solnovio.service.activity.live.bean;

public class LiveBeanNew {

    public int userid;
    public String headpic;
    public String title;
    public int viewcount;
    public String streamname;
    public int viewcountTotal;
    public FrontcoverBean frontcover;
    public int likecount;
    public String groupid;
    public int diamondReceived;
    public String playurl;
    public int type;
    public String nickname;
    public int orgId;
    public String orgName;
    public String userLNameColorFlag;
    public String userLevelNameIcon;
    public int userlevel;
    public String heraldTime;
    public int virtualViewCount;

    public static class FrontcoverBean {

        public String picUrl100;
        public String picUrl200;
        public int picWidth;
        public String picUrl;
        public int picHeight;
        public String mongoId;
        public String smallPicUrl;
        public String middlePicUrl;
        public int middlePicHeight;
        public int middlePicWidth;
        public String fileType;
    }
}
