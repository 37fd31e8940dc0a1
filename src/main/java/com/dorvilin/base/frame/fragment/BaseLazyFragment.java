/*
 * Lazy-loading fragment base that calls onFirstUserVisible once, the first time the fragment is
 * shown and visible, and calls onUserInvisible on every hide. Three paths can make the first call:
 * onViewCreated, onHiddenChanged(false) and setUserVisibleHint(true), and each clears
 * mIsFirstVisible after calling it. When openEventBus() is true, the fragment registers with
 * EventBus in onInitCreateView and unregisters in onDestroyView, passing each received EventCenter
 * to onHandleEvent on the main thread. openARouter() gates EasyRouter.inject.
 */
package com.dorvilin.base.frame.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.dorvilin.base.frame.event.EventCenter;
import com.dorvilin.base.frame.event.EventUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseLazyFragment extends SupportFragment {

    /**
     * Never set back to true here, so onFirstUserVisible runs at most once per instance, even
     * after the view is destroyed and rebuilt.
     */
    protected boolean mIsFirstVisible = true;

    protected abstract void onFirstUserVisible();

    protected abstract void onUserInvisible();

    /**
     * 是否打开EventBus
     */
    protected boolean openEventBus() {
        return true;
    }

    protected boolean openARouter() {
        return true;
    }

    public void onHandleEvent(String type, EventCenter event) {

    }

    /**
     * EventBus执行方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void handleEvent(EventCenter event) {
        // Subclasses override onHandleEvent instead and can branch on the event type, which is
        // passed first.
        onHandleEvent(event.type, event);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in onInitCreateView, which runs on every onCreateView.
        if (this.openEventBus()) EventUtils.unRegisterEventBus(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onUserVisible();
        } else {
            // Runs on every hide, while the visible side acts only once.
            onUserInvisible();
        }
    }

    @Override
    protected void onInitCreateView(View rootView) {
        super.onInitCreateView(rootView);
        if (this.openARouter()) EasyRouter.inject(this);
        if (this.openEventBus()) EventUtils.registerEventBus(this);
    }

    protected void onUserVisible() {
        // A hint or show that arrives before the fragment is resumed does not make the
        // first-visible call.
        if (mIsFirstVisible && this.isResumed()) {
            this.onFirstUserVisible();
            this.mIsFirstVisible = false;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getUserVisibleHint() is true by default, so a fragment that never gets a hint and is
        // not hidden runs onFirstUserVisible here on its first view.
        if (!this.isHidden() && this.getUserVisibleHint()) {
            if (mIsFirstVisible) {
                onFirstUserVisible();
                this.mIsFirstVisible = false;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            onUserVisible();
        } else {
            onUserInvisible();
        }
    }

}
