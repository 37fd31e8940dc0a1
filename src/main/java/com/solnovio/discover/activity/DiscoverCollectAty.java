/*
 * Screen routed at "/discover/collect" that shows a title bar with a back button and a tabbed
 * pager. Each tab is a fragment. ButterKnife fills the view fields from their ids before
 * onInitStart uses them. onInitStart then sets the title and the empty-state view, gives the pager
 * its adapter, styles the tab layout and links it to the pager.
 */
package com.solnovio.discover.activity;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.ui.adapter.viewpager.ViewPageInfo;
import com.dorvilin.ui.adapter.viewpager.ViewPagerAdapter;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.utils.GlideLoader;
import com.frame.widget.tablayout.JianYeTabLayout;
import com.solnovio.discover.R;
import com.solnovio.discover.R2;
import com.solnovio.discover.fragment.FragmentEquity;
import com.solnovio.discover.fragment.FragmentPackage;
import com.solnovio.plank.common.ActivityCommon;

import java.util.ArrayList;

@Route(path = "/discover/collect", extras = 1)
public class DiscoverCollectAty extends ActivityCommon {

    /**
     * Created in onInitStart from the page list built by create.
     */
    private ViewPagerAdapter mViewPagerAdapter;
    @BindView(R2.id.tabLayout)
    JianYeTabLayout tabLayout;
    @BindView(R2.id.viewpager)
    ViewPager viewpager;


    /**
     * The empty-state text and image are filled in onInitStart.
     */
    @BindView(R2.id.emptyTv)
    TextView emptyTv;
    @BindView(R2.id.emptyImg)
    ImageView emptyImg;

    /**
     * List order is tab order: FragmentEquity comes first, then FragmentPackage. Each entry pairs
     * a tab label with the fragment class for that tab.
     */
    private ArrayList<ViewPageInfo> create() {
        ArrayList<ViewPageInfo> viewPageInfos = new ArrayList<>();
        viewPageInfos.add(new ViewPageInfo("权益", FragmentEquity.class));
        viewPageInfos.add(new ViewPageInfo("套餐", FragmentPackage.class));
        return viewPageInfos;
    }

    @Override
    protected int getRootViewResID() {
        // The layout must contain the four ids the binding looks up; otherwise binding throws.
        return R.layout.discover_acitivity_collect;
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
     * Sets the title, the empty-state text and image, and the collected rights and packages as
     * the pager's tabs.
     */
    @Override
    public void onInitStart() {
        setTitleBarText("我的收藏");
        ViewTools.setText(emptyTv, "暂无收藏数据");
        GlideLoader.into(emptyImg, R.drawable.discover_nouse_pic_normal);
        // The pages come from create, and the adapter uses the support fragment manager.
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), this, create());
        viewpager.setAdapter(mViewPagerAdapter);
        tabLayout.setYelloColorStyle();
        tabLayout.setTabAverage(true);
        tabLayout.showDivider(false);
        // The pager is linked last, after it has its adapter and the tab layout has its style,
        // averaging and divider settings.
        tabLayout.setViewPager(viewpager);
    }
}
