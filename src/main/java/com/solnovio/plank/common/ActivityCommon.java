/*
 * Base activity that hooks shared behaviour into the framework lifecycle: ButterKnife binding on
 * create and unbinding on destroy, page-visibility analytics on resume and pause, and a LoadSir
 * setup. Subclasses switch between its loading, empty, error and network-error views with the
 * showLoadSir methods. It also opts subclasses into the activity stack, ARouter injection and
 * EventBus, each of which a subclass can turn off by overriding. Every showLoadSir method does
 * nothing while mLoadService is null.
 */
package com.solnovio.plank.common;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorvilin.base.frame.IActivityStack;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.StringUtils;
import com.frame.analysis.Analy;
import com.frame.analysis.interfaces.IAnalysisPageView;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.solnovio.plank.loadsir.CustomErrorCallBack;
import com.solnovio.plank.loadsir.EmptyCallBack;
import com.solnovio.plank.loadsir.LoadingCallBack;
import com.solnovio.plank.loadsir.NetErrorCallBack;

import java.util.Map;
import java.util.UUID;

/**
 * content : activity 项目通用，其他页面可以继承于它
 */
public abstract class ActivityCommon extends ActivityFrame implements IAnalysisPageView, IActivityStack {
    private Unbinder mUnbinder;
    private String pageViewId;//页面view id

    @Override
    public String analysisPageViewId() {
        // Generated lazily on first request and then reused, so every visibility event from this
        // activity instance carries the same id; a new instance, such as after recreation, gets a
        // fresh UUID.
        if (StringUtils.isEmpty(pageViewId))
            pageViewId = UUID.randomUUID().toString();
        return pageViewId;
    }

    @Override
    public String analysisPageName() {
        return null;
    }

    @Override
    public Map analysisPageParams() {
        return null;
    }

    @Override
    protected LoadSir.Builder createLoadSirBuilder() {
        // Registers four callbacks; unlike FragmentCommon, EmptyCarCallBack and WrapErrorCallBack
        // are not among them.
        LoadSir.Builder builder = new LoadSir.Builder();
        builder.addCallback(new CustomErrorCallBack());
        builder.addCallback(new LoadingCallBack());
        builder.addCallback(new NetErrorCallBack());
        builder.addCallback(new EmptyCallBack());
        return builder;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mUnbinder stays null when isOpenButterKnife returns false, hence the check.
        if (mUnbinder != null)
            mUnbinder.unbind();
    }

    @Override
    public void onInitCreate(Bundle savedInstanceState) {
        // Binding runs before super.onInitCreate, so bound view fields are already set when the
        // base initialisation continues; the Unbinder is kept for onDestroy.
        if (isOpenButterKnife()) {
            mUnbinder = ButterKnife.bind(this);
        }
        super.onInitCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        Analy.get().onPageInVisible(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Analy.get().onPageVisible(this);
    }

    /**
     * 是否开启ButterKnife，默认开启
     */
    public boolean isOpenButterKnife() {
        return true;
    }


    /**
     * 显示指定的LoadSir回调视图
     */
    public void showLoadSirCallBack(Class<? extends Callback> callBackClass) {
        if (mLoadService != null) {
            mLoadService.showCallback(callBackClass);
        }
    }

    public void showLoadSirEmpty() {
        if (mLoadService != null) {
            EmptyCallBack.showEmpty(mLoadService);
        }
    }

    public void showLoadSirEmpty(String info) {
        if (mLoadService != null) {
            EmptyCallBack.showEmpty(mLoadService, info);
        }
    }

    /**
     * Shows the error through EmptyCallBack; unlike FragmentCommon, it does not check connectivity
     * first.
     */
    public void showLoadSirError(String errInfo) {
        if (mLoadService != null) {
            EmptyCallBack.showError(mLoadService, errInfo);
        }
    }

    public void showLoadSirLoading() {
        if (mLoadService != null) {
            mLoadService.showCallback(LoadingCallBack.class);
        }
    }

    public void showLoadSirNetError() {
        showLoadSirNetError(null);
    }

    public void showLoadSirNetError(String errAttach) {
        if (mLoadService != null) {
            // The transport built from errAttach is applied before the view is shown, so the null
            // from the no-argument overload reaches getTransport unchanged.
            mLoadService.setCallBack(NetErrorCallBack.class, NetErrorCallBack.getTransport(errAttach));
            mLoadService.showCallback(NetErrorCallBack.class);
        }
    }

    public void showLoadSirSuccess() {
        if (mLoadService != null) {
            mLoadService.showSuccess();
        }
    }

    @Override
    public boolean addActivityStack() {
        return true;
    }

    @Override
    protected boolean isOpenARouterInject() {
        return true;
    }

    @Override
    public boolean isOpenEventBus() {
        return true;
    }

}
