/*
 * Drives a steward screen's tab strip and ViewPager: it builds the page list from the logged-in
 * user's organisation state, binds three tab labels to pager positions 0 to 2, and restyles the
 * labels when the page changes. initTabViewPager must run first, because it creates the adapter
 * that loadData later notifies. loadData can run again to rebuild the pages and replace the page
 * listener. The infos list is the data given to the adapter, and the selected position is also
 * written into the activity-scoped MainViewModel.
 */
package com.solnovio.service.fragment.steward.partner;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.dorvilin.router.RouterLogin;
import com.dorvilin.ui.adapter.viewpager.ViewPageInfo;
import com.dorvilin.ui.adapter.viewpager.ViewPagerAdapter;
import com.frame.analysis.Analy;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.plank.common.FragmentCommon;
import com.solnovio.plank.model.MainViewModel;
import com.solnovio.service.R;
import com.solnovio.service.fragment.community.FragmentHuoDong;
import com.solnovio.service.fragment.community.linli.FragmentNeighbours;
import com.solnovio.service.fragment.community.linli.FragmentSquare;

import java.util.ArrayList;

public class ParentPartner {
    TextView tabHd, tabGc, tabLlq, tvMyDynamic;
    private ViewPager viewPager;
    private FragmentCommon mFragment;
    /**
     * This list object is the one handed to the adapter; loadData clears and refills it in place
     * rather than assigning a new list, so the adapter's reference stays current.
     */
    private ArrayList<ViewPageInfo> infos = new ArrayList<>();
    private ViewPagerAdapter mAdapter;
    private MainViewModel mMainViewModel;
    /**
     * Kept so that loadData can remove the previous listener before adding a new one; without
     * that, each reload would stack another listener and every page change would be handled and
     * logged several times.
     */
    private ViewPager.OnPageChangeListener mPageListener;

    public ParentPartner(FragmentCommon mFragment, TextView tabHd, TextView tabGc, TextView tabLlq, TextView tvMyDynamic,
                         ViewPager viewPager) {
        this.mFragment = mFragment;
        this.tvMyDynamic = tvMyDynamic;
        this.tabHd = tabHd;
        this.tabGc = tabGc;
        this.tabLlq = tabLlq;
        this.viewPager = viewPager;
        // Scoped to the host activity, so other users of the same MainViewModel in that activity
        // see the page index written in onPageSelected.
        mMainViewModel = ViewModelProviders.of(mFragment.activity()).get(MainViewModel.class);
    }

    /**
     * Gives the selected tab an underline drawable and bold 21sp text, and clears the other two to
     * no drawable and normal 15sp; for example, position 1 bolds tabGc and resets tabHd and
     * tabLlq. Any position outside 0 to 2 changes nothing.
     */
    private void changeUi(int position) {
        Drawable drawable = mFragment.getActivity().getResources().getDrawable(R.drawable.switch_bottom_icon);
        // setCompoundDrawables, unlike its intrinsic-bounds variant, uses the drawable's own
        // bounds, so they are set to its minimum size here or the underline would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        switch (position) {
            case 0:
                tabHd.setCompoundDrawables(null, null, null, drawable);
                tabGc.setCompoundDrawables(null, null, null, null);
                tabLlq.setCompoundDrawables(null, null, null, null);
                tabHd.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tabHd.setTextSize(21);
                tabGc.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabGc.setTextSize(15);
                tabLlq.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabLlq.setTextSize(15);
                // Position 0 uses a different header text from positions 1 and 2, which share one
                // string.
                tvMyDynamic.setText("我的活动");
                break;
            case 1:
                tabHd.setCompoundDrawables(null, null, null, null);
                tabGc.setCompoundDrawables(null, null, null, drawable);
                tabLlq.setCompoundDrawables(null, null, null, null);
                tabHd.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabHd.setTextSize(15);
                tabGc.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tabGc.setTextSize(21);
                tabLlq.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabLlq.setTextSize(15);
                tvMyDynamic.setText("我的动态");
                break;
            case 2:
                tabHd.setCompoundDrawables(null, null, null, null);
                tabGc.setCompoundDrawables(null, null, null, null);
                tabLlq.setCompoundDrawables(null, null, null, drawable);
                tabHd.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabHd.setTextSize(15);
                tabGc.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabGc.setTextSize(15);
                tabLlq.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tabLlq.setTextSize(21);
                tvMyDynamic.setText("我的动态");
                break;
            default:
                break;
        }
    }

    /**
     * The JunLinHui case yields two pages. Otherwise there are two pages, plus a third only when
     * the org is not common and is authenticated. tabLlq is hidden first and made visible only
     * when that third page is added, so the visible tabs match the page count. All pages share one
     * args Bundle.
     */
    private ArrayList<ViewPageInfo> create() {
        ArrayList<ViewPageInfo> infos = new ArrayList<>();
        Bundle args = new Bundle();
        args.putBoolean("showfloat", false);
        args.putBoolean("fromsteward", true);
        tabLlq.setVisibility(View.INVISIBLE);
        if (isJunLinHui()) {
            infos.add(new ViewPageInfo("君邻会社区", FragmentNeighbours.class, args));
            infos.add(new ViewPageInfo("君邻会活动", FragmentHuoDong.class, args));
        } else {
            infos.add(new ViewPageInfo("活动", FragmentHuoDong.class, args));
            infos.add(new ViewPageInfo("广场", FragmentSquare.class, args));
            if (!RouterLogin.getUserInfoService().isCommonOrg() && RouterLogin.getUserInfoService().isOrgAuth()) {
                infos.add(new ViewPageInfo("邻里", FragmentNeighbours.class, args));
                tabLlq.setVisibility(View.VISIBLE);
            }
        }
        return infos;
    }

    public void initTabViewPager(int index) {
        // On the first call infos is still empty; the loadData call at the end fills it.
        mAdapter = new ViewPagerAdapter(mFragment.getChildFragmentManager(), mFragment.activity(), infos);
        viewPager.setAdapter(mAdapter);
        viewPager.setOffscreenPageLimit(infos.size());
        tabHd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
                changeUi(0);
            }
        });
        tabGc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
                changeUi(1);
            }
        });
        tabLlq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(2);
                changeUi(2);
            }
        });
        // Must come after the adapter is created, since loadData calls
        // mAdapter.notifyDataSetChanged.
        loadData(index);
    }

    public boolean isJunLinHui() {
        UserBean bean = RouterLogin.getUserInfoService().getUser();
        // True only when the user is logged in, the user bean is non-null, the member flag is set,
        // and jlhOrgId equals orgId.
        boolean isJljHome = RouterLogin.getUserInfoService().isLogin() && bean != null && bean.isJlhMember && bean.jlhOrgId == bean.orgId;
        return isJljHome;
    }

    public void loadData(int index) {
        ArrayList<ViewPageInfo> arrayList = create();
        this.infos.clear();
        this.infos.addAll(arrayList);
        // Sent after the shared list is refilled, so the pager rebuilds its pages before index is
        // selected.
        mAdapter.notifyDataSetChanged();
        // The limit equals the page count (2 or 3), so every page stays alive while off screen.
        viewPager.setOffscreenPageLimit(infos.size());
        viewPager.setCurrentItem(index);
        // Logged once per load with tab ID 0, whatever index was requested.
        Analy.get().createEvent("housekeeper_click", "管家标签点击次数").
                put("housekeeper_click_tabname", "服务").put("housekeeper_click_tabID", 0).over();
        viewPager.removeOnPageChangeListener(mPageListener);
        mPageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The tab name is one fixed value for position 0 and another for any other
                // position, including 2. The tab ID is the position itself.
                Analy.get().createEvent("housekeeper_click", "管家").
                        put("housekeeper_click_tabname", position == 0 ? "服务" : "邻里圈")
                        .put("housekeeper_click_tabID", position).over();
                if (mMainViewModel != null) {
                    mMainViewModel.GuanJiaIndex = position;
                }
                // Keeps the tab styling in step with swipes as well as with the tab clicks above.
                changeUi(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPager.addOnPageChangeListener(mPageListener);
    }

}
