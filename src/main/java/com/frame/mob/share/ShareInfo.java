/*
 * Builder-style description of one share to WeChat or WeChat Moments. create rejects other
 * platforms, and every setter returns this for chaining. Title and text fall back to the MobShare
 * config's per-platform defaults when unset. The type is stored as the SDK's Platform share
 * constant and starts as web page.
 */
package com.frame.mob.share;

import android.graphics.Bitmap;

import androidx.annotation.DrawableRes;

import com.dorvilin.base.utils.StringUtils;

import cn.sharesdk.framework.Platform;

public class ShareInfo {
    private String platform;//平台唯一符
    private String shareTitle;//分享名称
    private String shareText;//摘要文字
    private String sharePic;//分享图片
    /**
     * -1 marks that no drawable resource was chosen.
     */
    private int sharePicRes = -1;//分享图片资源
    private Bitmap shareBitmap;//本地图片
    private String shareUrl;//分享链接地址
    /**
     * Holds a Platform.SHARE_* value, not a MobShare.ShareType code.
     */
    private int shareType;
    //小程序
    private String wxUserName;//小程序原始id
    private String wxPath;//小程序页面路径

    private ShareInfo(String platform) {
        this.platform = platform;
        // setShareType stores ShareType.WebPage as Platform.SHARE_WEBPAGE.
        setShareType(MobShare.ShareType.WebPage);
        // Any platform name other than Wechat.NAME or WechatMoments.NAME makes create throw a
        // RuntimeException.
        if (!isWeChat() && !isWechatMoments())
            throw new RuntimeException("this " + platform + " is not support!!!");
    }

    /**
     * @param platform 见扩展：Wechat.NAME
     */
    public static ShareInfo create(String platform) {
        return new ShareInfo(platform);
    }

    public String getPlatform() {
        return platform;
    }

    public Bitmap getShareBitmap() {
        return shareBitmap;
    }

    public String getSharePic() {
        return sharePic;
    }

    public int getSharePicRes() {
        return sharePicRes;
    }

    public String getShareText() {
        // Empty or unset text uses the config default for this platform; with no config set, it
        // returns an empty string.
        if (StringUtils.isNotEmpty(shareText)) return shareText;
        else if (MobShare.getConfig() != null)
            return MobShare.getConfig().defaultShareText(platform);
        else return "";
    }

    public String getShareTitle() {
        // Same fallback order as getShareText: its own title, then the config default, then an
        // empty string.
        if (StringUtils.isNotEmpty(shareTitle)) return shareTitle;
        else if (MobShare.getConfig() != null)
            return MobShare.getConfig().defaultShareTitle(platform);
        else return "";
    }

    public int getShareType() {
        return shareType;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getWxPath() {
        return wxPath;
    }

    public String getWxUserName() {
        return wxUserName;
    }

    public boolean isWeChat() {
        return MobShare.isWeChat(platform);
    }

    public boolean isWechatMoments() {
        return MobShare.isWechatMoments(platform);
    }

    /**
     * Bitmap, picture address and drawable resource are stored independently; this class does not
     * choose among them.
     */
    public ShareInfo setShareBitmap(Bitmap shareBitmap) {
        this.shareBitmap = shareBitmap;
        return this;
    }

    public ShareInfo setSharePic(String sharePic) {
        this.sharePic = sharePic;
        return this;
    }

    public ShareInfo setSharePicRes(@DrawableRes int picRes) {
        this.sharePicRes = picRes;
        return this;
    }

    public ShareInfo setShareText(String shareText) {
        this.shareText = shareText;
        return this;
    }

    public ShareInfo setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
        return this;
    }

    /**
     * @param aShareType 1 文本，2 图片，3 网页（见 MobShare.ShareType）
     */
    public ShareInfo setShareType(int aShareType) {
        // Codes outside 1 to 3 hit the empty default and leave the type unchanged; for example,
        // setShareType(7) on a new instance keeps SHARE_WEBPAGE from the constructor.
        switch (aShareType) {
            case MobShare.ShareType.WebPage:
                shareType = Platform.SHARE_WEBPAGE;
                break;
            case MobShare.ShareType.Image:
                shareType = Platform.SHARE_IMAGE;
                break;
            case MobShare.ShareType.Text:
                shareType = Platform.SHARE_TEXT;
                break;
            default:
        }
        return this;
    }

    public ShareInfo setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
        return this;
    }

    public ShareInfo setWxPath(String wxPath) {
        this.wxPath = wxPath;
        return this;
    }

    public ShareInfo setWxUserName(String wxUserName) {
        this.wxUserName = wxUserName;
        return this;
    }
}
