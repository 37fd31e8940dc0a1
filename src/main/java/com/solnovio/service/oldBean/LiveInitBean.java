/*
 * Serializable description of a live room: stream, owner, viewer and like counts, sharing data,
 * cover and state. The helper methods turn raw fields into values the display needs: a rotation
 * constant from screenDirection, an orientation flag, an HTML page wrapping content, the cover
 * URL, and whether the entry is live or a replay.
 */
package com.solnovio.service.oldBean;

import android.text.TextUtils;
import android.view.Surface;

import java.io.Serializable;

/**
 * 视频直播间信息bean
 */
public class LiveInitBean implements Serializable {

    public String streamname;// 房间号
    public String screenDirection;// 1--->横屏; 0-->竖屏
    public String fileid;// 文件id
    public String title;// 标题
    public String content;// 直播内容
    public UploadBean frontcover;// 封面
    public String status;// 状态
    public String forbid_status;// 禁言状态
    public String groupid;//群组id
    public String userid;//用户id
    public String nickname;//昵称
    public String headpic;//头像
    public String playurl;//播放地址
    public int viewcount;//在线人数
    public int viewcountTotal;//在线人数
    public int type;//0--直播 ;1--回放
    public String heraldTime;//开播时间
    public int likecount;
    public long timestamp;//时间戳
    public int source;//0 为主播发起; 1为管理员发起
    public int userlevel;
    public int record;
    public String userLNameColorEndFlag;
    public String userLNameColorFlag;
    public String userLevelName;
    public String userLevelNameIcon;
    public String shareUrl;//转发链接
    public String sharePicture;//分享图
    public String shareContent;//转发文案
    public String shareTitle;//转发标题
    public String location;//定位地点
    public String virtualViewCount;//虚拟在线人数
    public String refId;
    public String orgName;//机构名称
    public int orgId;//机构Id
    public int isRecommendGoods;//"是否有推荐商品 0-没有 1-有"

    //惊喜礼物
    public int diamondReceived;//已收到钻石数

    public int getScreenDirection() {
        // Null, empty, or any value other than "1" gives Surface.ROTATION_0; only "1" gives
        // ROTATION_90.
        if (TextUtils.isEmpty(screenDirection)) return Surface.ROTATION_0;
        return "1".equals(screenDirection) ? Surface.ROTATION_90 : Surface.ROTATION_0;
    }

    public boolean isPortraitScreen() {
        // Uses the same rule as getScreenDirection, so null or empty counts as portrait.
        return !"1".equals(screenDirection);
    }

    public String getContent() {
        // content is inserted as raw HTML after a style that stretches images to full width and
        // height; a null content puts the literal text null in the body.
        return "<!DOCTYPE HTML><html><head><style>img{ max-width:100%;width:100%;max-height:100%;height:100%;}</style></head><body>" + content + "</body></html>";
    }

    public String getConverPic() {
        // Returns null when there is no cover object; otherwise returns that object's picUrl.
        if (frontcover != null) {
            return frontcover.picUrl;
        } else {
            return null;
        }
    }

    public boolean isLiveStreaming() {
        //直播
        return type == 0;
    }
}
