/*
 * Shows the neighbourhood circle page: a tab strip and ViewPager, plus voice-topic and activity
 * entry views, all handed to a CirclePartner that builds the pages and loads data. The partner is
 * created only when the page is first shown to the user. Login, logout and city-switch events that
 * arrive before then are ignored, and later ones make the partner reload.
 */
package com.solnovio.service.fragment.steward;

import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.dorvilin.base.frame.event.EventCenter;
import com.frame.widget.tablayout.JianYeTabLayout;
import com.solnovio.plank.common.FragmentCommon;
import com.solnovio.service.R;
import com.solnovio.service.R2;
import com.solnovio.service.fragment.steward.partner.CirclePartner;

/**
 * @des 邻里圈子
 */
public class LinliCircleFragment extends FragmentCommon {
    @BindView(R2.id.steward_tablayout)
    JianYeTabLayout     stewardTablayout;
    @BindView(R2.id.steward_viewpager)
    ViewPager           stewardViewpager;
    @BindView(R2.id.steward_topic_audio)//语音话题
    RelativeLayout stewardAudio;
    @BindView(R2.id.steward_topic_huodong)//活动
    RelativeLayout stewardHuodong;

    /**
     * Null until the first time the page is shown to the user, which is why the event handler
     * checks it before calling loadData.
     */
    private CirclePartner partner;

    @Override
    protected int getRootViewResID() {
        return R.layout.service_frag_linlicircle;
    }

    @Override
    protected void onFirstUserVisible() {
        // By this point the views are bound, so the partner gets non-null tab, pager and entry
        // views.
        initPartner();
    }

    @Override
    public void onHandleEvent(String eventType, EventCenter eventCenter) {
        super.onHandleEvent(eventType, eventCenter);
        // Any other event type gets only the base class handling.
        switch (eventType) {
            case "EVENT_LOGIN_SUCCESS":
            case "EVENT_LOGIN_OUT":
            case "EVENT_SWITCH_CITY":
                if (partner != null) {
                    partner.loadData();
                }
                break;
        }
    }

    private void initPartner() {
        partner = new CirclePartner(this, stewardTablayout, stewardViewpager);
        // Tabs and pager are set up before the two entry views are attached to the partner.
        partner.initTabViewPager();
        partner.setAudio(stewardAudio);
        partner.setHuodong(stewardHuodong);
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
    }

    @Override
    public String analysisPageName() {
        return "管家";
    }

    @Override
    public String bindTitleBarText() {
        return null;
    }

    @Override
    public boolean isShowTitleBar() {
        // With no title bar there is no back button either, so both flags return false.
        return false;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return false;
    }
}
