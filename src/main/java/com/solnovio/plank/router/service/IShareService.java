package com.solnovio.plank.router.service;

import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.fragment.app.FragmentActivity;

import com.dorvilin.base.frame.easyrouter.IEasyProvider;
import com.frame.mob.share.interfaces.IShareListener;

/**
 * doc: 分享服务
 */

public interface IShareService extends IEasyProvider {

    /**
     * 设置分享的路径
     * @param path
     * @param sharePath
     * @return
     */
    IShareService pathAppend(String path, String sharePath);

    /**
     * 设置分享App文件类型标识
     * {@link SoonLifeConstant.ShareType#TYPE_LINLI}
     * {@link SoonLifeConstant.ShareType#TYPE_GOODS}
     * {@link SoonLifeConstant.ShareType#TYPE_BODYEXAM}
     * {@link SoonLifeConstant.ShareType#TYPE_OPENDOOR}
     * {@link SoonLifeConstant.ShareType#TYPE_SUBURB_MESSAGE}
     * @param linliSourceType 类型
     * @param linliSourceId Id
     * @return
     */
    IShareService setLinliSource(int linliSourceType, int linliSourceId);

    /**
     * 设置分享的Id
     * @param linliPostId The Key
     * @return
     */
    IShareService setLinliPostId(int linliPostId);

    /**
     * 设置执行跳转的Key
     * @param linliObjId The Key
     * @return
     */
    IShareService setLinliObjId(Object linliObjId);

    /**
     * 设置邻里分享渠道
     * @return
     */
    IShareService setChannelLinli();

    /**
     * 设置微信分享渠道
     * @return
     */
    IShareService setChannelWeChatFriend();

    /**
     * 设置微信朋友圈分享渠道
     * @return
     */
    IShareService setChannelWeChatMoments();

    /**
     * Returns the service so it chains with the other share setters.
     */
    IShareService setRefreshListener(View.OnClickListener refreshListener);

    /**
     * Deprecated. showShareDialog takes the same FragmentActivity argument.
     */
    @Deprecated
    void show(FragmentActivity activity);

    IShareService setShareUrl(String value);

    /**
     * 设置准备分享的标题
     * @param value The Title
     * @return
     */
    IShareService setShareTitle(String value);

    /**
     * 设置预地内容
     * @param value The Content
     * @return
     */
    IShareService setShareText(String value);

    /**
     * 设置分享的 Url地址内容
     * @return
     */
    IShareService setShareWebPageType();

    /**
     * 设置分享的文本内容
     * @return
     */
    IShareService setShareTextType();

    /**
     * 设置分享的图片内容
     * @return
     */
    IShareService setShareImageType();

    /**
     * 设置分享的图片
     * @param value The Img
     * @return
     */
    IShareService setSharePic(String value);

    IShareService setSharePicRes(@DrawableRes int sharePicRes);

    /**
     * 设置分享的监听
     * @param shareListener
     * @return
     */
    IShareService setShareListener(IShareListener shareListener);

    /** 显示分享的 Dialog */
    void showShareDialog(FragmentActivity activity);

    /**
     * 立刻马上的开始分享
     * @return
     */
    void immediatelyToShare(FragmentActivity activity);
}
