/*
 * Hosts the "my property info" screen that is reached through the route path. It is a two-tab
 * pager: the first tab shows certified houses and the second shows certification applications. On
 * first visibility it styles the tab layout, connects a right-hand title action to city selection,
 * and binds the pager and the tabs together. When the routed type argument is "1", the screen
 * opens on the applications tab.
 */
package com.solnovio.usercenter.fragment;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterUserCenter;
import com.dorvilin.ui.factory.ViewTools;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.frame.widget.tablayout.JianYeTabLayout;
import com.solnovio.plank.common.FragmentCommon;
import com.solnovio.usercenter.R;
import com.solnovio.usercenter.widget.CustomViewPagerP;

/**
 * Des：我的物业信息
 */
@Route(path = "/usercenter/mine/propertyinfo", extras = 1)
public class MyWuyeInfoFragment extends FragmentCommon {

    /**
     * Holds whichever page fragment the pager adapter created most recently.
     */
    private FragmentCommon baseFragment;
    @BindView(R.id.tab_layout)
    JianYeTabLayout mTabLayout;
    /**
     * The route injector fills this from the "type" argument.
     */
    @Autowired
    String type;
    @BindView(R.id.vp_certified)
    CustomViewPagerP mVpCerified;

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    @Override
    public String bindTitleBarText() {
        return "我的物业信息";
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.usercenter_fragment_wuyeinfo;
    }


    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        mTabLayout.setTabAverage(true).showDivider(false).setSelectTextBold(true);
        //---------指示器 属性------
        mTabLayout.setIndicatorStyle(2);
        mTabLayout.setIndicatorCornerRadius(UIUtils.dip2px(2));
        mTabLayout.setUnderlineColor(UIUtils.getColor(R.color.c_F39910));
        mTabLayout.setTextSelectColor(UIUtils.getColor(R.color.c_F39910));
        mTabLayout.setSelectTextsize(UIUtils.dip2px(16));
        mTabLayout.setIndicatorHeight(UIUtils.dip2px(2.5));
        mTabLayout.setIndicatorWidth(UIUtils.dip2px(28));

        // The right-hand title text becomes a house certification entry that opens city selection
        // with ENTER_CITY_TYPE set to 6.
        if (null != mTvRight) {
            ViewTools.VISIBLE(mTvRight);
            ViewTools.setText(mTvRight, "房屋认证");
            ViewTools.setTextColor(mTvRight, getResources().getColor(R.color.app_theme_color));
            mTvRight.setOnClickListener(view -> {
                RouterUserCenter.mineChooseCity()
                        .withInt("ENTER_CITY_TYPE", 6).navigation();
            });
        }

        //转接  tablayout 的滑动值
        mVpCerified.setScanScroll(false);
        mVpCerified.setAdapter(new MyWuyeInfoPager(getChildFragmentManager()));
        mTabLayout.setViewPager(mVpCerified);
        // Any type other than "1", including no type at all, leaves the pager on its default first
        // page, the certified list.
        if (!TextUtils.isEmpty(type) && "1".equals(type)) {
            mVpCerified.setCurrentItem(1);
        }
        // Tapping a tab, including tapping the current tab again, sets the pager's page to match.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mVpCerified.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
                mVpCerified.setCurrentItem(position);
            }
        });
    }


    /**
     * There are two fixed pages. TITLES gives both the page count and the tab labels, so adding a
     * page needs a title here and a branch in getItem.
     */
    public class MyWuyeInfoPager extends FragmentPagerAdapter {

        public MyWuyeInfoPager(FragmentManager fm) {
            super(fm);
        }

        public String[] TITLES = new String[]{"已认证", "认证申请"};

        /**
         * getItem creates a new fragment for position 0 or 1. The pager's fragment manager keeps
         * that fragment afterwards, so getItem is called only when no fragment exists yet for that
         * position.
         */
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                //已认证
                baseFragment = new MyWuyeInfoCertifiedFragment();
            } else if (position == 1) {
                //认证申请
                baseFragment = new MyWuyeInfoApplyCertifiedFragment();
            }
            return baseFragment;
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
    }

}
