/*
 * Gives other modules one routed web-page service that collects page options into a single
 * SoonWebBuilder and then opens, embeds or shows the page. url() or content() creates the builder;
 * each option setter forwards one value to it and returns this, so calls chain. jump(),
 * jumpWithResult(), showDialog() and getWebFragment() consume it. The builder lives in one field
 * shared by all calls, so a chain must start with url() or content(). The field is not cleared
 * after a page opens, so only prepare() or a new url()/content() stops later calls from reusing
 * earlier settings.
 */
package com.solnovio.web;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;
import com.solnovio.plank.router.service.IWebService;
import com.solnovio.web.custom.ThirdVideoWebFragment;
import com.solnovio.web.ui.ActivityTransparentH5;

@Route(path = "/web/web_service")
public class SoonWebServiceImpl implements IWebService {

    /**
     * Builder for the current chain: null until url() or content(), set back to null only by
     * prepare(), and left in place after jump() or showDialog().
     */
    private SoonWebBuilder mSoonWebBuilder;

    @Override
    public void init(Context context) {

    }

    /**
     * Guard run first by every option setter, so calling one such as title() before url() or
     * content() throws a RuntimeException with a message asking for url() or content(), rather
     * than a NullPointerException deeper in the builder.
     */
    private void checkWebBuilder() {
        if (mSoonWebBuilder == null) {
            throw new RuntimeException("请使用url()或者content()初始化！");
        }
    }

    @Override
    public IWebService accessToken() {
        checkWebBuilder();
        mSoonWebBuilder.accessToken();
        return this;
    }

    @Override
    public IWebService append(String key, Object value) {
        checkWebBuilder();
        mSoonWebBuilder.append(key, value);
        return this;
    }

    @Override
    public void clearWebCache() {
        // Needs no builder, so it may be called at any time; SoonWebView.clear() removes cookies
        // and web storage for all pages.
        SoonWebView.clear();
    }

    @Override
    public IWebService content(String content) {
        // Replaces any existing builder, so every option set before this call is lost; it has to
        // come first in a chain.
        mSoonWebBuilder = SoonWebBuilder.content(content);
        return this;
    }

    @Override
    public Fragment getWebFragment(ActivityFrame activityFrame) {
        // Unlike the setters, a missing builder gives null here instead of an exception, so
        // callers must check the fragment.
        if (null != mSoonWebBuilder) {
            return mSoonWebBuilder.getWebFragment(activityFrame);
        } else {
            return null;
        }
    }

    @Override
    public IWebService hiddenShare() {
        checkWebBuilder();
        mSoonWebBuilder.hiddenShare();
        return this;
    }

    @Override
    public IWebService hideClose() {
        checkWebBuilder();
        mSoonWebBuilder.hideClose();
        return this;
    }

    @Override
    public IWebService hideTitleBar() {
        checkWebBuilder();
        mSoonWebBuilder.hideTitleBar();
        return this;
    }

    @Override
    public void jump() {
        // Without a builder nothing opens and no error is raised.
        if (null != mSoonWebBuilder) {
            mSoonWebBuilder.jump();
        }
    }

    @Override
    public void jumpWithResult(Activity context, OnActivityResultListener onActivityResultListener) {
        if (null != mSoonWebBuilder) {
            // Same silent no-op as jump() when no builder exists; the listener is then never
            // called.
            mSoonWebBuilder.jumpWithResult(context, onActivityResultListener);
        }
    }

    @Override
    public void openThridVideo(String title, String url) {
        // Works apart from the builder chain and leaves mSoonWebBuilder untouched.
        ThirdVideoWebFragment.openVideo(title, url);
    }

    @Override
    public void prepare() {
        // After this, every option setter throws until url() or content() starts a new chain.
        mSoonWebBuilder = null;
    }

    @Override
    public IWebService refId(int id) {
        checkWebBuilder();
        mSoonWebBuilder.refId(id);
        return this;
    }

    @Override
    public IWebService setBundle(Bundle bundle) {
        checkWebBuilder();
        mSoonWebBuilder.setBundle(bundle);
        return this;
    }

    @Override
    public IWebService setExtras(int extras) {
        checkWebBuilder();
        mSoonWebBuilder.setExtras(extras);
        return this;
    }

    @Override
    public IWebService setGoodsId(int goodsId) {
        checkWebBuilder();
        mSoonWebBuilder.setGoodsId(goodsId);
        return this;
    }

    @Override
    public IWebService setTextZoom(int textZoom) {
        checkWebBuilder();
        mSoonWebBuilder.setTextZoom(textZoom);
        return this;
    }

    @Override
    public IWebService setUseReceivedTitle(boolean useReceivedTitle) {
        checkWebBuilder();
        mSoonWebBuilder.setUseReceivedTitle(useReceivedTitle);
        return this;
    }

    @Override
    public IWebService setWebPath(String path) {
        checkWebBuilder();
        mSoonWebBuilder.setWebPath(path);
        return this;
    }

    @Override
    public IWebService shareContent(String content) {
        checkWebBuilder();
        mSoonWebBuilder.shareContent(content);
        return this;
    }

    @Override
    public IWebService sharePicture(String picture) {
        checkWebBuilder();
        mSoonWebBuilder.sharePicture(picture);
        return this;
    }

    @Override
    public IWebService shareTitle(String title) {
        checkWebBuilder();
        mSoonWebBuilder.shareTitle(title);
        return this;
    }

    @Override
    public IWebService shareUrl(String url) {
        checkWebBuilder();
        mSoonWebBuilder.shareUrl(url);
        return this;
    }

    @Override
    public IWebService showClose() {
        checkWebBuilder();
        mSoonWebBuilder.showClose();
        return this;
    }

    @Override
    public void showDialog() {
        if (null != mSoonWebBuilder) {
            // Passes the current builder object to the transparent page; a setter called later on
            // this service changes that same object.
            ActivityTransparentH5.addWebBuilder(mSoonWebBuilder);
        }
    }

    @Override
    public IWebService showShare() {
        checkWebBuilder();
        mSoonWebBuilder.showShare();
        return this;
    }

    @Override
    public IWebService showTitleBar() {
        checkWebBuilder();
        mSoonWebBuilder.showTitleBar();
        return this;
    }

    @Override
    public IWebService source(int source) {
        checkWebBuilder();
        mSoonWebBuilder.source(source);
        return this;
    }

    @Override
    public IWebService title(String title) {
        checkWebBuilder();
        mSoonWebBuilder.title(title);
        return this;
    }

    @Override
    public IWebService url(String url) {
        // Same as content(): a fresh builder, earlier options dropped.
        mSoonWebBuilder = SoonWebBuilder.url(url);
        return this;
    }

}
