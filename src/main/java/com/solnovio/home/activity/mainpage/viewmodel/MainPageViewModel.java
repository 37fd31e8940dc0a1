/*
 * Manages the main activity's content container and logs its lifetime. showAdvertising and
 * enterHomePage each replace whatever sits in R.id.fl_content with a new fragment instance, tagged
 * so that hasWelcome can later look up the ad fragment. As a lifecycle observer, it records an
 * "open" analytics event on create. On destroy it records a "close" event and then flushes.
 */
package com.solnovio.home.activity.mainpage.viewmodel;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

import com.dorvilin.base.utils.ToolUtils;
import com.frame.analysis.Analy;
import com.frame.log.FLog;
import com.solnovio.home.R;
import com.solnovio.home.activity.mainpage.page.FragmentAdvertising;
import com.solnovio.home.activity.mainpage.page.FragmentMainPage;

public class MainPageViewModel extends ViewModel implements LifecycleEventObserver {

    public void enterHomePage(FragmentActivity activity) {
        // Goes ahead only when ToolUtils.isNotFinish accepts the activity. showAdvertising makes
        // no such check before it commits.
        if (ToolUtils.isNotFinish(activity)) {
            FragmentManager manager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            // Building the fragment through the manager's FragmentFactory, not a constructor, lets
            // any custom factory set on the manager create it.
            Fragment fragment = manager.getFragmentFactory().instantiate(activity.getClassLoader(), FragmentMainPage.class.getName());
            transaction.replace(R.id.fl_content, fragment, FragmentMainPage.TAG);
            transaction.commit();
            FLog.log().append("进入首页").v();
        }
    }

    /**
     * 是否存在欢迎页
     */
    public boolean hasWelcome(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag(FragmentAdvertising.TAG);
        // commit is asynchronous, so the ad fragment is found only after its transaction has run.
        // Once enterHomePage has replaced it, the lookup returns null.
        return fragment != null;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            Analy.get().createEvent("open", "").over();
            FLog.log().append("open").v();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            Analy.get().createEvent("close", "").over();
            // The flush follows the close event, so that event is part of whatever the flush
            // writes out.
            Analy.get().flush();
            FLog.log().append("close").v();
        }
    }

    public void showAdvertising(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment fragment = manager.getFragmentFactory().instantiate(activity.getClassLoader(), FragmentAdvertising.class.getName());
        transaction.replace(R.id.fl_content, fragment, FragmentAdvertising.TAG);
        transaction.commit();
        FLog.log().append("showAdvertising()").v();
    }
}
