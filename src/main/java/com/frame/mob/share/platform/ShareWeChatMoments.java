/*
 * Shares text, a link and an optional image to WeChat Moments through ShareSDK and reports the
 * result to an IShareListener. Chained setters fill a ShareInfo created for the WechatMoments
 * platform. toShare checks WeChat support, posts onStart, builds ShareParams with an image
 * fallback chain and calls platform.share. mActionListener turns the SDK callbacks into listener
 * calls, each ending with onComplete.
 */
package com.frame.mob.share.platform;

import android.graphics.BitmapFactory;

import androidx.annotation.DrawableRes;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dorvilin.BaseApp;
import com.dorvilin.base.utils.StringUtils;
import com.frame.mob.share.MobShare;
import com.frame.mob.share.ShareInfo;
import com.frame.mob.share.interfaces.IMobShare;
import com.frame.mob.share.interfaces.IShareListener;

import java.util.HashMap;

public class ShareWeChatMoments implements IMobShare {
    private IShareListener mShareListener;
    private ShareInfo mInfo = null;
    /**
     * Receives the SDK outcome after share. Every branch skips the listener when it is null and
     * otherwise ends with onComplete.
     */
    private PlatformActionListener mActionListener =new PlatformActionListener() {
        @Override
        public void onCancel(Platform platform, int action) {
            if(null != mShareListener){
                mShareListener.onCancel(mInfo);
                mShareListener.onComplete(mInfo);
            }
        }

        @Override
        public void onComplete(Platform platform, int action,
                               HashMap<String, Object> res) {
            if(null != mShareListener){
                mShareListener.onSuccess(mInfo);
                mShareListener.onComplete(mInfo);
            }
        }

        @Override
        public void onError(Platform platform, int action,
                            Throwable error) {
            if(null != mShareListener){
                // A null SDK error becomes a generic Throwable before it reaches the listener.
                mShareListener.onError(mInfo,null==error?new Throwable("share error!!!"):error);
                mShareListener.onComplete(mInfo);
            }
        }
    };

    /**
     * The constructor is public, so callers can use either new or make.
     */
    public ShareWeChatMoments() {
        mInfo = ShareInfo.create(WechatMoments.NAME);
    }

    public static ShareWeChatMoments make(){
        return new ShareWeChatMoments();
    }

    public ShareWeChatMoments setImageData(@DrawableRes int data) {
        mInfo.setSharePicRes(data);
        return this;
    }

    public ShareWeChatMoments setImageUrl(String imageUrl) {
        mInfo.setSharePic(imageUrl);
        return this;
    }

    public ShareWeChatMoments setShareListener(IShareListener listener) {
        mShareListener = listener;
        return this;
    }

    public ShareWeChatMoments setShareType(int shareType) {
        mInfo.setShareType(shareType);
        return this;
    }

    public ShareWeChatMoments setText(String text) {
        mInfo.setShareText(text);
        return this;
    }

    public ShareWeChatMoments setTitle(String title) {
        mInfo.setShareTitle(title);
        return this;
    }

    public ShareWeChatMoments setUrl(String url) {
        mInfo.setShareUrl(url);
        return this;
    }

    public void toShare() {
        // When WeChat is unsupported and a config exists, only the config is notified. Otherwise
        // the listener gets onError and onComplete, and the method returns before any share.
        if(!MobShare.isSupportWechat()){
            if(null != MobShare.getConfig()){
                MobShare.getConfig().notInstallWeChat();
            }else if(null != this.mShareListener){
                this.mShareListener.onError(mInfo,new Throwable("WechatClientNotExistException"));
                this.mShareListener.onComplete(mInfo);
            }
            return;
        }

        // onStart is queued on the handler rather than called directly, so it may run after
        // platform.share has been called.
        BaseApp.handler().post(new Runnable() {
            public void run() {
                if(null != mShareListener){
                    mShareListener.onStart();
                }
            }
        });
        Platform platform = ShareSDK.getPlatform(mInfo.getPlatform());
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(mInfo.getShareText());
        sp.setTitle(mInfo.getShareTitle());
        sp.setUrl(mInfo.getShareUrl());

        // Image priority is an explicit URL, then a drawable resource (ids above 0), then the
        // config default URL, then the config default resource. This class has no bitmap setter,
        // so there is no bitmap step. If none applies, no image is sent.
        if(StringUtils.isNotEmpty(mInfo.getSharePic())){
            sp.setImageUrl(mInfo.getSharePic());
        }else if(mInfo.getSharePicRes() > 0){
            sp.setImageData(BitmapFactory.decodeResource(BaseApp.getApp().getResources(), mInfo.getSharePicRes()));
        }else if(null != MobShare.getConfig() && StringUtils.isNotEmpty(MobShare.getConfig().defaultSharePicUrl(mInfo.getPlatform()))){
            sp.setImageUrl(MobShare.getConfig().defaultSharePicUrl(mInfo.getPlatform()));
        }else if(null != MobShare.getConfig() && MobShare.getConfig().defaultSharePicRes(mInfo.getPlatform()) > 0){
            sp.setImageData(BitmapFactory.decodeResource(BaseApp.getApp().getResources(), MobShare.getConfig().defaultSharePicRes(mInfo.getPlatform())));
        }

        sp.setShareType(mInfo.getShareType());
        // The listener is attached before share so the result callbacks reach mActionListener.
        platform.setPlatformActionListener(mActionListener);
        platform.share(sp);
    }

}
