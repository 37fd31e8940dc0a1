/*
 * Hosts a two-page pager of child fragments, ActionMyApplyFragment and ActionMyCreateFragment,
 * under a styled tab strip. initView styles the tabs, processLogic attaches the adapter and links
 * the tabs to the pager, and the adapter keeps baseFragment pointed at the page on screen so
 * refreshData can forward to it.
 */
package com.solnovio.service.fragment.community;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorvilin.base.utils.Dimens;
import com.frame.widget.tablayout.JianYeTabLayout;
import com.solnovio.service.R;
import com.solnovio.service.fragment.BaseFragment;
import com.solnovio.service.iinterface.IconPagerAdapter;

public class ActionAllFragment extends BaseFragment {


    public static int defaultTabIndex = 1;
    private JianYeTabLayout tabLayout;
    private ViewPager pager;
    /**
     * Written by getItem when a page is created and then overwritten by setPrimaryItem with the
     * page currently shown.
     */
    private BaseFragment baseFragment;


    @Override
    public int setLayoutId() {
        return R.layout.service_action_list;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initView() {
        pager = view.findViewById(R.id.pager);
        // The limit is above the two pages, so once built both pages keep their views and loaded
        // lists when the user switches tabs.
        pager.setOffscreenPageLimit(4) ;

        tabLayout = (JianYeTabLayout) view.findViewById(R.id.tab_layout);
        tabLayout.setBlueColorStyle();
        tabLayout.setTabAverage(true);
        tabLayout.setTextBigger(true);
        tabLayout.showDivider(false);
        tabLayout.setSelectTextBold(true);
        tabLayout.setDividerTopHeight(13);
        tabLayout.setYelloColorStyle();
        tabLayout.setIndicatorStyle(2);
        tabLayout.setIndicatorCornerRadius(Dimens.setMm(1.5).toIntPx());
        tabLayout.setTextsize(Dimens.setMm(14.0).toIntPx());
        tabLayout.setSelectTextsize(Dimens.setMm(16.0).toIntPx());
        tabLayout.setIndicatorHeight(Dimens.setMm(2.0).toIntPx());
        tabLayout.setIndicatorWidth(Dimens.setMm(27.0).toIntPx());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void processLogic() {
        // The child fragment manager ties the pages to this fragment's lifecycle; the adapter is
        // set first so the tab layout finds its titles and count when linked.
        pager.setAdapter(new MyPager(getChildFragmentManager()));
        tabLayout.setViewPager(pager);

    }


    @Override
    public void refreshData() {
        // Only the page the pager currently shows is refreshed. The field is null until the
        // adapter has set a primary page.
        if(baseFragment != null)
            baseFragment.refreshData();
    }

    public class MyPager extends FragmentPagerAdapter implements IconPagerAdapter {
        public String[] TITLES = {"我报名的活动", "我发起的活动"};

        public MyPager(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only for a page it has not yet created; getCount
            // limits positions to 0 and 1.
            if (position == 0) {
                baseFragment = new ActionMyApplyFragment();
            } else if (position == 1) {
                baseFragment = new ActionMyCreateFragment();
            }
            return baseFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // TITLES has exactly getCount entries, so every position the pager asks for is in
            // range.
            return TITLES[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
             return super.instantiateItem(container, position);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // The cast holds because both page classes extend BaseFragment.
            baseFragment = (BaseFragment) object;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public int getIconResId(int index) {
            // No tab has an icon.
            return 0;
        }
    }

}
