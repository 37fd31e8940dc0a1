/*
 * Shows a messages screen that holds a single fragment and offers a right-side title bar action to
 * mark every message as read. onInitStart creates the fragment, adds it to the layout and keeps a
 * reference to it. The title bar action first saves a red-point record for the "MESSAGE" key in
 * group 4, then tells that same fragment to mark its messages read.
 */
package com.solnovio.usercenter.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.ui.factory.ViewTools;
import com.solnovio.common.redpoint.RedPointManager;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.usercenter.R;
import com.solnovio.usercenter.fragment.MessSystemFragment;

@Route(path = "/usercenter/mine/message", extras = 1)
public class MessageActivity extends ActivityCommon {
    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragmentManager;
    private MessSystemFragment messSystemFragment;

    @Override
    public String bindTitleBarText() {
        return "消息";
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
    protected int getRootViewResID() {
        // Whatever layout is returned here must contain a container with id fl_fragment, because
        // init adds the fragment into it.
        return R.layout.usercenter_activity_mywallet_card;
    }

    @Override
    public void onCustomTitleBar(View titleBar) {
        super.onCustomTitleBar(titleBar);
        TextView tvRightTitle =  titleBar.findViewById(R.id.tv_frame_right_title);
        ViewTools.VISIBLE(tvRightTitle);
        ViewTools.setText(tvRightTitle, "一键已读");
        // The right title only becomes clickable here, so the action exists only after the title
        // bar has been customised.
        tvRightTitle.setOnClickListener(view -> {
            readAll();
        });
    }

    @Override
    public void onInitStart() {
        init();
    }

    private void init() {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        messSystemFragment = new MessSystemFragment();
        // The instance is also stored in messSystemFragment so readAll can call it later. Only one
        // transaction is committed, so only one fragment is ever added.
        fragmentTransaction.add(R.id.fl_fragment, messSystemFragment);
        fragmentTransaction.commit();
    }

    /**
     * 一键已读
     */
    private void readAll() {
        RedPointManager.build("MESSAGE")
                .setValue("1").setGroupId(4).isClick()
                .create().save();
        // If init has not yet assigned the fragment, the red point is still saved and only the
        // fragment update is skipped.
        if (messSystemFragment != null) {
            messSystemFragment.changeMessAllRead();
        }
    }
}
