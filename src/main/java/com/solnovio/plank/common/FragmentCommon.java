/*
 * Base fragment counterpart of ActivityCommon: it binds ButterKnife to the root view when the view
 * is created and unbinds in onDestroyView. It reports analytics visibility from the user-visible
 * callbacks and registers six LoadSir callbacks that the showLoadSir methods switch between. Title
 * bar settings default to no bar, no back button and no text, and onCustomTitleBar stores the
 * right-hand title TextView in mTvRight when a default title bar exists. The showLoadSir methods
 * do nothing while mLoadService is null.
 */
package com.solnovio.plank.common;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorvilin.base.frame.fragment.FragmentBind;
import com.dorvilin.base.utils.NetUtils;
import com.dorvilin.base.utils.StringUtils;
import com.frame.analysis.Analy;
import com.frame.analysis.interfaces.IAnalysisPageView;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.solnovio.plank.loadsir.CustomErrorCallBack;
import com.solnovio.plank.loadsir.EmptyCallBack;
import com.solnovio.plank.loadsir.EmptyCarCallBack;
import com.solnovio.plank.loadsir.LoadingCallBack;
import com.solnovio.plank.loadsir.NetErrorCallBack;
import com.solnovio.plank.loadsir.WrapErrorCallBack;

import java.util.Map;
import java.util.UUID;

/**
 * content : fragment 项目通用，其他页面可以继承于它
 */
public abstract class FragmentCommon extends FragmentBind implements IAnalysisPageView {
    private Unbinder mUnbinder;
    private String pageViewId;
    /**
     * Null until onCustomTitleBar finds a default title bar; subclasses must check before use.
     */
    protected TextView mTvRight;

    @Override
    protected LoadSir.Builder createLoadSirBuilder() {
        // Two more callbacks than ActivityCommon, EmptyCarCallBack and WrapErrorCallBack, so
        // showLoadSirCallBack can switch to them here.
        LoadSir.Builder builder = new LoadSir.Builder();
        builder.addCallback(new CustomErrorCallBack());
        builder.addCallback(new LoadingCallBack());
        builder.addCallback(new NetErrorCallBack());
        builder.addCallback(new EmptyCallBack());
        builder.addCallback(new EmptyCarCallBack());
        builder.addCallback(new WrapErrorCallBack());
        return builder;
    }

    // 相当于初始化
    @Override
    protected void onInitCreateView(View rootView) {
        super.onInitCreateView(rootView);
        // Binding follows super.onInitCreateView and targets rootView, so bound fields point at
        // this fragment's own view; onDestroyView releases them because the view can be destroyed
        // while the fragment lives on.
        if (openButterKnife()) {
            mUnbinder = ButterKnife.bind(this, rootView);
        }
    }

    // 是否需要绑定ButterKnife，默认绑定
    @Deprecated
    public boolean openButterKnife() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null)
            mUnbinder.unbind();
    }

    // 是否需要对页面进行埋点，默认不需要
    @Override
    public String analysisPageName() {
        return null;
    }

    // 是否需要对页面进行埋点，并且需要设置属性，默认无
    @Override
    public Map analysisPageParams() {
        return null;
    }

    @Override
    public String analysisPageViewId() {
        // Same lazy UUID as in ActivityCommon: generated once per fragment instance and reused for
        // every visibility event.
        if (StringUtils.isEmpty(pageViewId))
            pageViewId = UUID.randomUUID().toString();
        return pageViewId;
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        Analy.get().onPageVisible(this);
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
        Analy.get().onPageInVisible(this);
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // The first visibility arrives through its own callback, so it is reported here as well as
        // in onUserVisible.
        Analy.get().onPageVisible(this);
    }


    @Override
    public void onCustomTitleBar(View viewStub) {
        super.onCustomTitleBar(viewStub);
        if (getDefaultTitleBar() != null)
            mTvRight = getDefaultTitleBar().getTvRightTitle();
    }

    /**
     * 显示指定的LoadSir回调视图
     */
    public void showLoadSirCallBack(Class<? extends Callback> callBackClass) {
        if (mLoadService != null)
            mLoadService.showCallback(callBackClass);
    }

    public void showLoadSirEmpty() {
        if (mLoadService != null)
            EmptyCallBack.showEmpty(mLoadService);
    }

    public void showLoadSirError(String errInfo) {
        if (mLoadService != null) {
            // When offline, the network-error view is shown instead of the message and errInfo is
            // dropped.
            if (!NetUtils.isNetConnected()) showLoadSirNetError();
            else EmptyCallBack.showError(mLoadService, errInfo);
        }
    }

    public void showLoadSirLoading() {
        if (mLoadService != null)
            mLoadService.showCallback(LoadingCallBack.class);
    }

    public void showLoadSirNetError() {
        showLoadSirNetError(null);
    }

    public void showLoadSirSuccess() {
        if (mLoadService != null)
            mLoadService.showSuccess();
    }

    public void showLoadSirNetError(String errAttach) {
        if (mLoadService != null) {
            // Attaches errAttach through a transport before showing; the no-argument overload
            // passes null.
            mLoadService.setCallBack(NetErrorCallBack.class, NetErrorCallBack.getTransport(errAttach));
            mLoadService.showCallback(NetErrorCallBack.class);
        }
    }

    public void showLoadSirEmpty(String info) {
        if (mLoadService != null) {
            EmptyCallBack.showEmpty(mLoadService, info);
        }
    }

    @Override
    public String bindTitleBarText() {
        return null;
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return false;
    }
}
