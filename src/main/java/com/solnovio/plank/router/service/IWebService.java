/*
 * Declares a router-provided H5 page builder. Its configuration methods return IWebService, so
 * they chain, and jump or jumpWithResult ends the chain. Some members stand outside the chain:
 * showDialog, clearWebCache, openThridVideo and getWebFragment.
 */
package com.solnovio.plank.router.service;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.frame.easyrouter.IEasyProvider;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;

/**
 * doc: H5服务
 */

public interface IWebService extends IEasyProvider {

    /** 设置请求的跳转地址 */
    IWebService url(String url);

    /** 设置本次跳转需要携带的Bundle */
    IWebService setBundle(Bundle bundle);

    /** 设置本次跳转需要放入Intent中的值 */
    IWebService setExtras(int source);

    /** 设置分享的内容 */
    IWebService shareContent(String content);

    /** 设置分享的图片 */
    IWebService sharePicture(String picture);

    /** 设置分享的标题 */
    IWebService shareTitle(String title);

    /** 设置本次跳转携带Token */
    IWebService accessToken();

    /** 隐藏关闭按钮 */
    IWebService hideClose();

    /** 设置分享的跳转地址 */
    IWebService shareUrl(String shareUrl);

    void jump();

    /**
     * Unlike jump, this needs the calling Activity and a listener for the opened page's result.
     */
    void jumpWithResult(Activity activity, OnActivityResultListener onActivityResultListener);

    /** 设置牵引图id */
    IWebService refId(int refId);

    /** 设置id */
    IWebService setGoodsId(int goodsId);

    /** 追加跳转的路径 */
    IWebService append(String path, Object value);

    /**
     * This and the other no-argument setters below act as flags on the page being built. Show and
     * hide variants exist separately for share, the title bar and the close button.
     */
    IWebService showShare();

    IWebService setWebPath(String webPath);

    IWebService showTitleBar();

    IWebService hideTitleBar();

    IWebService showClose();

    IWebService source(int source);

    IWebService title(String title);

    IWebService content(String content);

    IWebService setUseReceivedTitle(boolean nonNull);

    void showDialog();

    void clearWebCache();

    IWebService hiddenShare();

    IWebService setTextZoom(int textZoom);

    void openThridVideo(String url, String currentLecturer);

    /**
     * Returns a Fragment for the given ActivityFrame rather than navigating to a new page.
     */
    Fragment getWebFragment(ActivityFrame activityFrame);
}
