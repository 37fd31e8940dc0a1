/*
 * Hosts the ActionFabuFragment01 publishing form and hands user actions to it. A right-side title
 * button calls the fragment's yulan. Back presses go to the fragment's showSavePrompt, and on
 * destroy the fragment's release cache is cleared unless the fragment's isSaveCach flag is set. As
 * a RefreshUI, refreshData toasts the given path and sends a COMPLETED update broadcast.
 */
package com.solnovio.service.activity.community.action;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.ui.factory.ViewTools;
import com.solnovio.service.R;
import com.solnovio.service.fragment.community.ActionFabuFragment01;
import com.solnovio.service.iinterface.RefreshUI;
import com.solnovio.service.oldBean.BroadcastData;
import com.solnovio.service.oldbase.BaseHomeActivity;
import com.solnovio.service.oldutils.ServiceUtils;

@Route(path = "/service/activity_actionfabu")
public class ActionFabuActivity extends BaseHomeActivity implements RefreshUI {
    public static final int ACTIVITY_REQUESTCODE = 1;
    /**
     * Created in onInitStart, then used by the back handler, onDestroy and the preview button.
     */
    private ActionFabuFragment01 fragment;

    @Override
    public void refreshData(String destpath) {
        shortToast(destpath);
        // Reports the finished state, with COMPLETED status and progress 1f under the given tag
        // string.
        ServiceUtils.sendUpdataBroadcast(this, BroadcastData.Status.COMPLETED, "com.solnovio.horse.loaded.tag", null, null, 1f, null);
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.service_actionxinxi_mainactivity;
    }

    @Override
    public String bindTitleBarText() {
        return "发布活动";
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
    public void onBackPressed() {
        // super is not called, so a back press alone never finishes the activity; whether the
        // screen closes is up to the fragment's prompt.
        fragment.showSavePrompt();

    }


    @Override
    protected void onDestroy() {
        //如果没有点击保存按钮删除缓存
        if (!fragment.isSaveCach){
            // Runs before super.onDestroy, while the fragment can still reach its cache.
            fragment.clearReleaseCach();
        }

        super.onDestroy();
    }

    @Override
    public void onInitStart() {
        // The base class setup runs first, then the form fragment is committed.
        super.onInitStart();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        fragment = new ActionFabuFragment01();
        transaction.replace(R.id.test1, fragment);
        transaction.commit();

        // The title bar can be absent, so the preview button is wired only when it exists.
        if (getDefaultTitleBar() != null){
            ViewTools.VISIBLE(getDefaultTitleBar().getTvRightTitle());
            ViewTools.setText(getDefaultTitleBar().getTvRightTitle(), "预览");
            getDefaultTitleBar().getTvRightTitle().setOnClickListener((View v) -> {

                // The lambda reads the field at click time, so it calls the current fragment.
                if (fragment != null){
                    fragment.yulan();
                }
            });
        }
    }
}
