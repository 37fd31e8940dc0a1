/*
 * Shares text, a link and an optional image to WeChat through ShareSDK and reports the outcome to
 * an IShareListener. Setters chain on a ShareInfo created for the Wechat platform. toShare checks
 * WeChat support, posts onStart to the BaseApp handler, builds ShareParams and calls
 * platform.share. The SDK result comes back through mActionListener, which maps cancel, success
 * and error to the listener and follows each with onComplete.
 */
package com.frame.mob.share.platform;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.DrawableRes;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.dorvilin.BaseApp;
import com.dorvilin.base.utils.StringUtils;
import com.frame.mob.share.MobShare;
import com.frame.mob.share.ShareInfo;
import com.frame.mob.share.interfaces.IMobShare;
import com.frame.mob.share.interfaces.IShareListener;

import java.util.HashMap;

public class ShareWeChat implements IMobShare {
    /**
     * May be null. Every callback checks it first, so sharing also works without a listener.
     */
    private IShareListener mShareListener;
    private ShareInfo mInfo = null;
    /**
     * Attached to the platform just before share. Each outcome calls its own listener method and
     * then onComplete, so onComplete arrives once per outcome.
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
                // A null error from the SDK is replaced with a generic Throwable, so listeners get
                // a non-null value.
                mShareListener.onError(mInfo,null==error?new Throwable("share error!!!"):error);
                mShareListener.onComplete(mInfo);
            }
        }
    };

    private ShareWeChat() {
        mInfo = ShareInfo.create(Wechat.NAME);
    }

    public static ShareWeChat make(){
        return new ShareWeChat();
    }

    /**
     * Used only when neither an image URL nor a resource id above 0 is set.
     */
    public ShareWeChat setBitmap(Bitmap bitmap) {
        mInfo.setShareBitmap(bitmap);
        return this;
    }

    /**
     * A drawable resource id. toShare treats values of 0 or less as unset.
     */
    public ShareWeChat setImageData(@DrawableRes int data) {
        mInfo.setSharePicRes(data);
        return this;
    }

    public ShareWeChat setImageUrl(String imageUrl) {
        mInfo.setSharePic(imageUrl);
        return this;
    }

    public ShareWeChat setShareListener(IShareListener listener) {
        mShareListener = listener;
        return this;
    }

    public ShareWeChat setShareType(int shareType) {
        mInfo.setShareType(shareType);
        return this;
    }

    public ShareWeChat setText(String text) {
        mInfo.setShareText(text);
        return this;
    }

    public ShareWeChat setTitle(String title) {
        mInfo.setShareTitle(title);
        return this;
    }

    public ShareWeChat setUrl(String url) {
        mInfo.setShareUrl(url);
        return this;
    }

    public void toShare() {
        // When WeChat is unsupported, the config's notice takes precedence. The listener gets
        // onError and onComplete only when there is no config, and it never gets onStart.
        if(!MobShare.isSupportWechat()){
            if(null != MobShare.getConfig()){
                MobShare.getConfig().notInstallWeChat();
            }else if(null != this.mShareListener){
                this.mShareListener.onError(mInfo,new Throwable("WechatClientNotExistException"));
                this.mShareListener.onComplete(mInfo);
            }
            return;
        }

        // onStart runs later on the handler, and the share below goes ahead without waiting for
        // it.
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

        // Image priority is: explicit URL, then drawable resource, then the set bitmap, then the config
        // default URL, then the config default resource. Resource ids of 0 or less count as unset. If none
        // applies, no image is sent.
        if(StringUtils.isNotEmpty(mInfo.getSharePic())){
            sp.setImageUrl(mInfo.getSharePic());
        }else if(mInfo.getSharePicRes() > 0){
            // The resource is decoded into a Bitmap on the calling thread.
            sp.setImageData(BitmapFactory.decodeResource(BaseApp.getApp().getResources(), mInfo.getSharePicRes()));
        }else if(null != mInfo.getShareBitmap()){
            sp.setImageData(mInfo.getShareBitmap());
        }else if(null != MobShare.getConfig() && StringUtils.isNotEmpty(MobShare.getConfig().defaultSharePicUrl(mInfo.getPlatform()))){
            sp.setImageUrl(MobShare.getConfig().defaultSharePicUrl(mInfo.getPlatform()));
        }else if(null != MobShare.getConfig() && MobShare.getConfig().defaultSharePicRes(mInfo.getPlatform()) > 0){
            sp.setImageData(BitmapFactory.decodeResource(BaseApp.getApp().getResources(), MobShare.getConfig().defaultSharePicRes(mInfo.getPlatform())));
        }

        // The share type is passed on as set, with no default applied here.
        sp.setShareType(mInfo.getShareType());
        platform.setPlatformActionListener(mActionListener);
        platform.share(sp);
    }
}
