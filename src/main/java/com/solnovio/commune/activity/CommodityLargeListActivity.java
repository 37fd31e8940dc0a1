/*
 * Hosts a FragmentOptimizeLife that lists commodities for the category carried in the launching
 * intent. The jump bean from the extra "mCommodityIndexJumpBean" is passed to the fragment as
 * argument "bean" before the fragment is placed in fl_content. The activity's title bar is taken
 * from that same fragment instance.
 */
package com.solnovio.commune.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.solnovio.commune.R;
import com.dorvilin.base.frame.titlebar.ISuperTitleBar;
import com.solnovio.commune.fragment.FragmentOptimizeLife;
import com.solnovio.plank.bean.CommodityIndexJumpBean;
import com.solnovio.plank.common.ActivityCommon;

/**
 * 特色商品 / 限时抢购大列表：按跳转带来的分类展示商品列表
 */
@Route(path = "/commune/CommodityLargeListActivity")
public class CommodityLargeListActivity extends ActivityCommon {

    /**
     * ImmersionBar uses this view as the status-bar placeholder in onInitStart.
     */
    View view_state;

    /**
     * One instance serves both bindSuperTitleBar and the transaction, so the title bar belongs to
     * the fragment actually shown.
     */
    private final FragmentOptimizeLife fragment = new FragmentOptimizeLife();

    /**
     * The page wears the hosted list's title bar (its title and shop car), as /bind/fragment does.
     */
    @Override
    protected ISuperTitleBar bindSuperTitleBar() {
        return fragment.bindSuperTitleBar();
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.commune_activity_commodity_large_list;
    }

    @Override
    public void onInitStart() {
        ImmersionBar.setStatusBarView(this, new View[]{view_state});
        CommodityIndexJumpBean bean = (CommodityIndexJumpBean) getIntent().getSerializableExtra("mCommodityIndexJumpBean");
        Bundle args = new Bundle();
        args.putSerializable("bean", bean);
        // Arguments are set before the commit attaches the fragment. A missing extra passes null
        // as the bean.
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
    }
}
