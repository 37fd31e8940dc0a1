/*
 * Shows a topic list screen with a title bar and a tab layout over a two-page ViewPager. Both
 * pages are FragmentTopicList instances, told apart only by a "type" extra of 0 or 1. tabLayout
 * and viewPager are filled in by view binding. onInitStart posts the tab styling, adapter creation
 * and pager wiring to the app handler with a 200 ms delay, so the pager has no adapter until that
 * runs.
 */
package com.solnovio.service.fragment.community.topic;

import android.graphics.Typeface;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.BaseApp;
import com.dorvilin.base.frame.easyrouter.IntentBuilder;
import com.dorvilin.base.utils.Dimens;
import com.dorvilin.ui.adapter.viewpager.ViewPageInfo;
import com.dorvilin.ui.adapter.viewpager.ViewPagerAdapter;
import com.frame.widget.tablayout.JianYeTabLayout;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.service.R;
import com.solnovio.service.R2;

@Route(path = "/service/activity_topiclist")
public class ActivityTopicList extends ActivityCommon {
    private ViewPagerAdapter mAdapter;
    @BindView(R2.id.tab_layout)
    JianYeTabLayout tabLayout;
    @BindView(R2.id.view_pager)
    ViewPager viewPager;

    @Override
    protected int getRootViewResID() {
        return R.layout.service_act_topic_list;
    }

    @Override
    public void onCustomTitleBar(View titleBarView) {
        super.onCustomTitleBar(titleBarView);
        // The default title bar may be absent, so the back click and bold title are applied only
        // when it exists.
        if (getDefaultTitleBar() != null) {
            getDefaultTitleBar().getIvBack().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the back arrow closes this activity.
                    ActivityTopicList.this.finish();
                }
            });
            getDefaultTitleBar().getTvTitle().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    @Override
    public String bindTitleBarText() {
        return "话题列表";
    }

    @Override
    public void onInitStart() {
        // Every step inside this block runs 200 ms after onInitStart, not at once; code that reads
        // mAdapter before then sees null.
        BaseApp.handler().postDelayed(() -> {
            tabLayout.setBlueColorStyle();
            tabLayout.setTabAverage(true);
            tabLayout.setTextBigger(true);
            tabLayout.showDivider(false);
            tabLayout.setSelectTextBold(true);
            tabLayout.setDividerTopHeight(13);//分割线上距离
            tabLayout.setYelloColorStyle();
            tabLayout.setIndicatorStyle(2);
            // Sizes are given in Dimens mm units and converted to whole pixels with toIntPx.
            tabLayout.setIndicatorCornerRadius(Dimens.setMm(1.5).toIntPx());
            tabLayout.setTextsize(Dimens.setMm(14).toIntPx());
            tabLayout.setSelectTextsize(Dimens.setMm(16).toIntPx());
            tabLayout.setIndicatorHeight(Dimens.setMm(2).toIntPx());
            tabLayout.setIndicatorWidth(Dimens.setMm(27).toIntPx());
            // addFragment returns the adapter, so the two pages are chained; the first argument
            // becomes the tab title and the extras bundle carries the "type" value that
            // FragmentTopicList receives.
            mAdapter = new ViewPagerAdapter(getSupportFragmentManager(), this);
            //为TabLayout添加tab名称
            mAdapter.addFragment(new ViewPageInfo("大家都在看",
                    FragmentTopicList.class,
                    IntentBuilder.builder(this)
                            .with("type", 0)
                            .build().getExtras()))
                    .addFragment(new ViewPageInfo("热门话题"
                            , FragmentTopicList.class,
                            IntentBuilder.builder(this)
                                    .with("type", 1)
                                    .build().getExtras()));


            // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does
            // not rebuild either list.
            viewPager.setOffscreenPageLimit(2);
            viewPager.setAdapter(mAdapter);
            // The tab layout is attached after the adapter is set, so the pager already holds its
            // pages when the tabs are built.
            tabLayout.setViewPager(viewPager);
        }, 200);

    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    /**
     * Left empty: this screen does nothing when pointer capture changes.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
