/*
 * Holds the settings for opening the video player page and travels as a Parcelable extra under
 * KEY. Callers start with create(url), chain setters for orientation, autoplay, live mode, page
 * path and recommendation, then call openVideo, which routes to the page path with this object
 * attached; the player side reads it back with getConfig. recommendType links several setters: 1
 * goods, 2 combo, 3 open-screen, and setAdInfor may set it instead of storing the ad.
 */
package com.solnovio.plank.video;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.dorvilin.base.utils.StringUtils;
import com.solnovio.plank.bean.AdInfor;

public class SimpleVideoPlayer implements Parcelable {
    //启动播放器
    public static final String VIDEO_PATH = "/service/simple_video_player";
    /**
     * Shared by every instance; openVideo skips navigation while this is true.
     */
    public static boolean isOpenVideo = false;

    //配置项
    public static final String KEY = "config";

    //固定的要播放的视频地址URL
    private String videoUrl;

    //播放器跳转的PagePath
    private String pagePath;

    //是否点播只需要竖屏播放
    private boolean onlyPortrait;
    //是否点播只需要横屏播放
    private boolean onlyLandscape;

    //是否自动点播
    private boolean autoPlay = true;

    //是否是直播
    private boolean isLive = false;

    //推荐关联的商品或组合的 id
    private String recommendTargetId;
    /**
     * 1 关联商品  2 组合  3 开屏广告
     */
    private int recommendType;
    // 点击广告的跳转
    private AdInfor adInfor;
    // 跳转类型
    private int adInforJumpId = -1;

    /**
     * Reads the fields in the same order writeToParcel writes them; adding or moving a field in
     * one method without the other shifts values into the wrong fields. Each boolean is one byte,
     * where any nonzero value means true.
     */
    protected SimpleVideoPlayer(Parcel in) {
        videoUrl = in.readString();
        pagePath = in.readString();
        onlyPortrait = in.readByte() != 0;
        onlyLandscape = in.readByte() != 0;
        autoPlay = in.readByte() != 0;
        isLive = in.readByte() != 0;
        adInfor = in.readParcelable(AdInfor.class.getClassLoader());
        recommendTargetId = in.readString();
        recommendType = in.readInt();
        adInforJumpId = in.readInt();
    }

    /**
     * Used by Android to rebuild instances from a parcel, as when getConfig calls
     * getParcelableExtra.
     */
    public static final Creator<SimpleVideoPlayer> CREATOR = new Creator<SimpleVideoPlayer>() {
        @Override
        public SimpleVideoPlayer createFromParcel(Parcel in) {
            return new SimpleVideoPlayer(in);
        }

        @Override
        public SimpleVideoPlayer[] newArray(int size) {
            return new SimpleVideoPlayer[size];
        }
    };

    public static SimpleVideoPlayer create(String url) {
        return new SimpleVideoPlayer(url);
    }

    /**
     * Returns null when the intent has no config extra; the intent itself must not be null.
     */
    public static SimpleVideoPlayer getConfig(Intent data) {
        if (data.hasExtra(KEY)) {
            return data.getParcelableExtra(KEY);
        }
        return null;
    }

    public AdInfor getAdInfor() {
        return adInfor;
    }

    public int getAdInforJumpId() {
        return adInforJumpId;
    }

    /**
     * A null or empty page path falls back to VIDEO_PATH.
     */
    public String getPagePath() {
        if (StringUtils.isNotEmpty(pagePath)) {
            return pagePath;
        }
        return VIDEO_PATH;
    }

    public String getRecommendTargetId() {
        return recommendTargetId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * 是否是自动播放
     */
    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean isLiveVideo() {
        return isLive;
    }

    /**
     * 是否仅横屏播放
     */
    public boolean isOnlyLandscape() {
        return onlyLandscape;
    }

    /**
     * 是否仅竖屏播放
     */
    public boolean isOnlyPortrait() {
        return onlyPortrait;
    }

    /**
     * For example, after setOpenScreen the type is 3, so this returns true while isRecommendCombo
     * and isRecommendGoods return false.
     */
    public boolean isOpenScreen() {
        return recommendType == 3;
    }

    public boolean isRecommendCombo() {
        return recommendType == 2;
    }

    public boolean isRecommendGoods() {
        return recommendType == 1;
    }

    /**
     * 有视频地址且播放器未打开时，跳转到播放页
     */
    public void openVideo() {
        // A null or empty URL makes this a no-op; otherwise this object is passed under KEY to the
        // resolved page path.
        if (StringUtils.isNotEmpty(videoUrl)) {
            if (!isOpenVideo) {
                EasyRouter.build(getPagePath())
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .withParcelable(KEY, this).navigation();
            }
        }
    }

    private SimpleVideoPlayer(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public SimpleVideoPlayer setAdInfoJumpId(int adInforJumpId) {
        this.adInforJumpId = adInforJumpId;
        return this;
    }

    /**
     * urlType "11" turns the ad into a goods recommendation and "99" into a combo, and in those
     * cases the ad itself is not stored. Example: urlType "11" with targetId 42 sets
     * recommendTargetId "42" and recommendType 1. Any other non-empty type stores the ad; a null
     * ad or empty urlType changes nothing.
     */
    public SimpleVideoPlayer setAdInfor(AdInfor adInfor) {
        if (adInfor != null && StringUtils.isNotEmpty(adInfor.urlType)) {
            if ("11".equals(adInfor.urlType)) {
                setRecommendGoods(String.valueOf(adInfor.targetId));
            } else if ("99".equals(adInfor.urlType)) {
                setRecommendCombo(String.valueOf(adInfor.targetId));
            } else {
                this.adInfor = adInfor;
            }
        }
        return this;
    }

    public SimpleVideoPlayer setAutoPlay(boolean isAutoPlay) {
        this.autoPlay = isAutoPlay;
        return this;
    }

    /**
     * 是否是直播，isLive标识
     */
    public SimpleVideoPlayer setLiveVideo(boolean isLive) {
        this.isLive = isLive;
        return this;
    }

    public SimpleVideoPlayer setOnlyLandscapePlay() {
        // Ignored once open-screen is set, so open-screen playback stays portrait only; calling
        // this before setOpenScreen instead leaves both orientation flags true.
        if (isOpenScreen()) return this;
        this.onlyLandscape = true;
        return this;
    }

    public SimpleVideoPlayer setOnlyPortraitPlay() {
        this.onlyPortrait = true;
        return this;
    }

    /**
     * Overrides any goods or combo type, though a previously set recommendTargetId is kept.
     */
    public SimpleVideoPlayer setOpenScreen() {
        recommendType = 3;
        return setOnlyPortraitPlay();
    }

    /**
     * 播放器Activity的PagePath路径
     */
    public SimpleVideoPlayer setPagePath(String pagePath) {
        this.pagePath = pagePath;
        return this;
    }

    /**
     * An empty id is ignored. This, setRecommendGoods and setOpenScreen share recommendType, so
     * the last call wins.
     */
    public SimpleVideoPlayer setRecommendCombo(String comboId) {
        if (StringUtils.isNotEmpty(comboId)) {
            recommendTargetId = comboId;
            recommendType = 2;
        }
        return this;
    }

    public SimpleVideoPlayer setRecommendGoods(String goodsCode) {
        if (StringUtils.isNotEmpty(goodsCode)) {
            recommendTargetId = goodsCode;
            recommendType = 1;
        }
        return this;
    }

    /**
     * No special contents such as file descriptors are flagged.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of writes here sets the parcel layout that the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoUrl);
        dest.writeString(pagePath);
        dest.writeByte((byte) (onlyPortrait ? 1 : 0));
        dest.writeByte((byte) (onlyLandscape ? 1 : 0));
        dest.writeByte((byte) (autoPlay ? 1 : 0));
        dest.writeByte((byte) (isLive ? 1 : 0));
        dest.writeParcelable(adInfor, flags);
        dest.writeString(recommendTargetId);
        dest.writeInt(recommendType);
        dest.writeInt(adInforJumpId);
    }
}
