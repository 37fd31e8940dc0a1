/*
 * Hosts the community tabs in a ViewPager whose pages depend on the signed-in user. When
 * isJunLinHui holds there are two pages. Otherwise there is a square page, a neighbours page for
 * authenticated non-common organisations, and an activity page. The pager is built on first
 * visibility. Each visibility then recomputes the user type, rebuilds pages only when it changed,
 * and picks the starting tab from the activity's "title" extra. A send button shows only on the
 * last page and starts the send flow through SendHuoDongHelper.
 */
package com.solnovio.service.fragment.community.linli;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.ui.adapter.viewpager.ViewPageInfo;
import com.dorvilin.ui.adapter.viewpager.ViewPagerAdapter;
import com.dorvilin.ui.factory.ViewTools;
import com.frame.widget.tablayout.JianYeTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.plank.common.FragmentCommon;
import com.solnovio.service.R;
import com.solnovio.service.fragment.community.FragmentHuoDong;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

@Route(path = "/service/fragment_linLi")
public class FragmentLinLi extends FragmentCommon {

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rb_send_huodong)
    TextView rbSendHuoDong;
    @BindView(R.id.tab_layout)
    JianYeTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private SendHuoDongHelper mSendHuoDongHelper;
    private ViewPagerAdapter mAdapter;
    /**
     * Keeps the visibility callbacks from touching the pager before onFirstUserVisible has built
     * it.
     */
    private boolean isInitView = false;

    /**
     * Type of the page list currently shown. None never equals a computed type, so the first
     * loadData always builds the pages.
     */
    private int mCurrentType = None;
    /**
     * loadData replaces this list's contents in place and then notifies the adapter and tab
     * layout, instead of assigning a new list.
     */
    private ArrayList<ViewPageInfo> infos = new ArrayList<>();

    /**
     * 初始状态，尚未加载
     */
    public static final int None = 0;
    public static final int DEFAULT = -100;
    public static final int SHOW_LINLI = -200;
    public static final int SHOW_JLH = -300;

    public String showTabName;

    /**
     * Covers only the three computed types; None marks the not-yet-loaded state and is left out.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({DEFAULT, SHOW_LINLI, SHOW_JLH})
    public @interface Type {
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.service_frag_lin_li;
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return false;
    }

    @Override
    public String bindTitleBarText() {
        return "";
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        ImmersionBar.setTitleBar(activity(), rlTitle);
        mAdapter = new ViewPagerAdapter(getChildFragmentManager(), activity(), infos);
        viewPager.setAdapter(mAdapter);
        // infos is still empty at this point; loadData sets the limit again once pages exist,
        // keeping every page alive off-screen.
        viewPager.setOffscreenPageLimit(infos.size());
        // Added here, removed in onUserInvisible and re-added in onUserVisible, so it is
        // registered once while the fragment is visible.
        viewPager.addOnPageChangeListener(mOnPageChangeListener);
        tabLayout.setViewPager(viewPager);
        tabLayout.setStewardBlueColor();
        tabLayout.setTextBigger(true);
        tabLayout.showDivider(false);
        isInitView = true;
        loadData();
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
        if (isInitView) {
            viewPager.removeOnPageChangeListener(mOnPageChangeListener);
        }
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        if (isInitView) {
            viewPager.addOnPageChangeListener(mOnPageChangeListener);
            loadData();
        }
    }

    /**
     * Rebuilds only on a type change. For example, moving from DEFAULT to SHOW_LINLI turns the
     * square and activity pages into square, neighbours and activity, and the tab is re-chosen.
     */
    private void loadData() {
        @Type int type = getCurrentType();
        if (mCurrentType != type) {
            ArrayList<ViewPageInfo> newInfos = create();
            mCurrentType = type;
            infos.clear();
            infos.addAll(newInfos);
            // Both the pager adapter and the tab layout are notified, so tabs and pages stay in
            // step.
            mAdapter.notifyDataSetChanged();
            tabLayout.notifyDataSetChanged();
            viewPager.setOffscreenPageLimit(infos.size());
            tabLayoutSwitch();
        }
    }

    private ArrayList<ViewPageInfo> create() {
        ArrayList<ViewPageInfo> items = new ArrayList<>();
        // One bundle is shared by the pages that show the floating window; the activity pages get
        // none.
        Bundle bundle = new Bundle();
        bundle.putBoolean("showfloat", true);// showfloat 是否显示浮窗

        if (isJunLinHui()) {
            items.add(new ViewPageInfo("君邻会社区", FragmentNeighbours.class, bundle));
            items.add(new ViewPageInfo("君邻会活动", FragmentHuoDong.class));
        } else {
            items.add(new ViewPageInfo("广场", FragmentSquare.class, bundle));
            // Same test as getCurrentType's SHOW_LINLI branch, so the page count always matches
            // the computed type.
            if (!RouterLogin.getUserInfoService().isCommonOrg() && RouterLogin.getUserInfoService().isOrgAuth()) {
                items.add(new ViewPageInfo("邻里", FragmentNeighbours.class, bundle));
            }
            items.add(new ViewPageInfo("活动", FragmentHuoDong.class));
        }
        return items;
    }


    /**
     * isJunLinHui is checked first, so a qualifying member gets SHOW_JLH even if the organisation
     * test below would also pass.
     */
    private @Type
    int getCurrentType() {
        @Type int type;
        if (isJunLinHui()) {
            type = SHOW_JLH;
        } else if (!RouterLogin.getUserInfoService().isCommonOrg() && RouterLogin.getUserInfoService().isOrgAuth()) {
            type = SHOW_LINLI;
        } else {
            type = DEFAULT;
        }
        return type;
    }

    /**
     * True only when the user is logged in, has a user record, is a member, and the member
     * organisation id equals the current organisation id.
     */
    public boolean isJunLinHui() {
        UserBean userBean = RouterLogin.getUserInfoService().getUser();
        return RouterLogin.getUserInfoService().isLogin() && userBean != null
                && userBean.isJlhMember && userBean.jlhOrgId == userBean.orgId;
    }

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            select(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void select(int position) {
        // Every layout from create puts the activity page last, so the send button appears only on
        // that page.
        if (position == infos.size() - 1) {
            ViewTools.VISIBLE(rbSendHuoDong);
        } else {
            ViewTools.GONE(rbSendHuoDong);
        }
    }

    @OnClick(R.id.linli_back)
    public void onViewClicked() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @OnClick(R.id.rb_send_huodong)
    public void sendHuoDong() {
        if (mSendHuoDongHelper == null) {
            mSendHuoDongHelper = new SendHuoDongHelper();
        }
        mSendHuoDongHelper.sendHuoDong(activity());
    }

    private void tabLayoutSwitch() {
        // Page indexes follow create's order: for SHOW_JLH, community is 0 and activity is 1. For
        // SHOW_LINLI, square is 0, neighbours is 1 and activity is 2, so a title of 活动 selects 2.
        // For DEFAULT, a title other than 活动 leaves the current page unchanged.
        showTabName = getActivity().getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(showTabName)) {
            if (mCurrentType == SHOW_JLH) {
                if (StringUtils.isEqualsIgnoreCase("活动", showTabName)) {
                    viewPager.setCurrentItem(1);
                } else {
                    viewPager.setCurrentItem(0);
                }
            } else if (mCurrentType == SHOW_LINLI) {
                if (StringUtils.isEqualsIgnoreCase("活动", showTabName)) {
                    viewPager.setCurrentItem(2);
                } else if (StringUtils.isEqualsIgnoreCase("邻里", showTabName)) {
                    viewPager.setCurrentItem(1);
                } else {
                    viewPager.setCurrentItem(0);
                }
            } else {
                if (StringUtils.isEqualsIgnoreCase("活动", showTabName)) {
                    viewPager.setCurrentItem(1);
                }
            }
        }
    }
}
