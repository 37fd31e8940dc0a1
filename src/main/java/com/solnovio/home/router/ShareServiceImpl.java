/*
 * Exposes a chainable share API over a single, lazily created ShareBuilder. Every setter first
 * makes sure the builder exists through checkShareBuilder, forwards its argument and returns this,
 * so settings pile up across calls on the same instance. prepare() drops the builder so the next
 * chain starts from an empty one. show, immediatelyToShare and showShareDialog use whatever has
 * been collected, and they do nothing if no setter has run since the last prepare().
 */
package com.solnovio.home.router;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.frame.mob.share.interfaces.IShareListener;
import com.solnovio.home.helper.share.ShareBuilder;
import com.solnovio.home.helper.share.ShareChannel;
import com.solnovio.plank.router.service.IShareService;

/**
 * ARouter resolves this implementation by the path "/home/share_service".
 */
@Route(path = "/home/share_service")
public class ShareServiceImpl implements IShareService {
    /**
     * Null until the first setter call and again after prepare(); otherwise it holds every share
     * setting collected so far.
     */
    private ShareBuilder mBuilder;

    @Override
    public void init(Context context) {

    }

    @Override
    public void prepare() {
        // Call this before starting a new share so that settings from an earlier chain are not
        // carried over.
        mBuilder = null;
    }

    @Override
    public void immediatelyToShare(FragmentActivity activity) {
        // Goes through the deprecated show, which hands the activity to the builder's
        // immediatelyToShare.
        show(activity);
    }

    @Override
    @Deprecated
    public void show(FragmentActivity activity) {
        if (mBuilder != null) mBuilder.immediatelyToShare(activity);
    }

    @Override
    public void showShareDialog(FragmentActivity activity) {
        // With no builder nothing opens; the builder is not cleared afterwards, so later calls
        // reuse the same settings until prepare().
        if (mBuilder != null) mBuilder.showShareDialog(activity);
    }

    @Override
    public IShareService pathAppend(String key, String value) {
        checkShareBuilder();
        mBuilder.pathAppendKeyValue(key, value);
        return this;
    }

    /**
     * Creates the builder only when it is missing, so repeated setter calls add to the same
     * ShareBuilder.
     */
    private void checkShareBuilder() {
        if (mBuilder == null) mBuilder = new ShareBuilder();
    }

    @Override
    public IShareService setChannelLinli() {
        checkShareBuilder();
        // Each channel setter calls addShareChannel once, so chaining several of them passes
        // several channels to the builder.
        mBuilder.addShareChannel(ShareChannel.LinLi);
        return this;
    }

    @Override
    public IShareService setChannelWeChatFriend() {
        checkShareBuilder();
        mBuilder.addShareChannel(ShareChannel.WeChatFriend);
        return this;
    }

    @Override
    public IShareService setChannelWeChatMoments() {
        checkShareBuilder();
        mBuilder.addShareChannel(ShareChannel.WeChatMoments);
        return this;
    }

    @Override
    public IShareService setLinliObjId(Object objectId) {
        checkShareBuilder();
        mBuilder.setLinliObjId(objectId);
        return this;
    }

    @Override
    public IShareService setLinliPostId(int postId) {
        checkShareBuilder();
        mBuilder.setLinliPostId(postId);
        return this;
    }

    @Override
    public IShareService setLinliSource(int shareId, int shareSource) {
        checkShareBuilder();
        // The arguments go out in the reverse of the parameter order: shareSource goes to
        // setLinliSource and shareId goes to setLinliShareId.
        mBuilder.setLinliSource(shareSource);
        mBuilder.setLinliShareId(shareId);
        return this;
    }

    @Override
    public IShareService setRefreshListener(View.OnClickListener listener) {
        checkShareBuilder();
        mBuilder.setRefreshListener(listener);
        return this;
    }

    @Override
    public IShareService setShareImageType() {
        checkShareBuilder();
        mBuilder.setShareImageType();
        return this;
    }

    @Override
    public IShareService setShareListener(IShareListener listener) {
        checkShareBuilder();
        mBuilder.setShareListener(listener);
        return this;
    }

    @Override
    public IShareService setSharePic(String picUrl) {
        checkShareBuilder();
        mBuilder.setSharePic(picUrl);
        return this;
    }

    @Override
    public IShareService setSharePicRes(int resId) {
        checkShareBuilder();
        mBuilder.setSharePicRes(resId);
        return this;
    }

    @Override
    public IShareService setShareText(String text) {
        checkShareBuilder();
        mBuilder.setShareText(text);
        return this;
    }

    @Override
    public IShareService setShareTextType() {
        checkShareBuilder();
        mBuilder.setShareTextType();
        return this;
    }

    @Override
    public IShareService setShareTitle(String title) {
        checkShareBuilder();
        mBuilder.setShareTitle(title);
        return this;
    }

    @Override
    public IShareService setShareUrl(String url) {
        checkShareBuilder();
        mBuilder.setShareUrl(url);
        return this;
    }

    @Override
    public IShareService setShareWebPageType() {
        checkShareBuilder();
        mBuilder.setShareWebPageType();
        return this;
    }
}
