/*
 * Shows the user's activity list by hosting one ActionAllFragment under a title bar with a back
 * button. onInitStart creates the fragment and commits it into the R.id.test container. When an
 * intent is delivered to this existing instance, onNewIntent reloads the list through the
 * fragment's refreshData. onInitStart must run before any new intent arrives, because that is
 * where the fragment is set.
 */
package com.solnovio.service.activity.community.action;

import android.content.Intent;
import android.os.Message;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.service.R;
import com.solnovio.service.fragment.community.ActionAllFragment;
import com.solnovio.service.oldbase.OnFragmentInteractionListener;

@Route(path = "/service/activity_action")
public class ActionActivity extends ActivityCommon implements OnFragmentInteractionListener {
    /**
     * Set in onInitStart and read by onNewIntent.
     */
    private ActionAllFragment fragment;

    @Override
    protected int getRootViewResID() {
        return R.layout.service_action_mainactivity;
    }

    @Override
    public String bindTitleBarText() {
        return "我的活动";
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }



    @Override
    public void onFragmentInteraction(Message msg) {

    }

    @Override
    public void onInitStart() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();


        fragment = new ActionAllFragment();
        // replace removes whatever fragment the container already holds, so the container keeps a
        // single list fragment.
        transaction.replace(R.id.test, fragment);
        transaction.commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads the list in place instead of building a new screen.
        fragment.refreshData();
    }
}
