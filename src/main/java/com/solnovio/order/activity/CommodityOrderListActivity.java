/*
 * Shows product orders as tabs over a ViewPager, each page an OrderListFragment told which order
 * state to list. onInitStart first picks the tab titles from enterState (the return/exchange label
 * alone, or five status labels), then initProcess builds one fragment class and Bundle per title,
 * styles the tab layout, attaches the adapter and selects the tab whose title matches enterState.
 */
package com.solnovio.order.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.utils.Dimens;
import com.dorvilin.ui.adapter.viewpager.ViewPagerAdapter;
import com.frame.widget.tablayout.JianYeTabLayout;
import com.solnovio.order.R;
import com.solnovio.order.R2;
import com.solnovio.order.fragment.OrderListFragment;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.http.request.BaseRequest;

@Route(path = "/order/CommodityOrderListActivity")
public class CommodityOrderListActivity extends ActivityCommon {

    @BindView(R2.id.commodity_tabLayout)
    JianYeTabLayout tabLayout;

    @BindView(R2.id.commodity_pager)
    ViewPager viewPager;

    private ViewPagerAdapter mViewPagerAdapter;
    private String[] titles;
    private Class<OrderListFragment>[] orderCls;
    private Bundle[] params;
    private int orgId;
    @Autowired(required = true)
    String enterState="全部";//进入时要选中的标签

    public static String ORDERID="orderId";
    public static String ORDER_NO="orderNO";
    //标签全部
    public static final String TYPE_ALL = "全部";
    //标签待付款
    public static final String WAITPAY = "待付款";
    //标签待发货
    public static final String WAITDELIVERY = "待发货";
    //标签待收货
    public static final String WAITTAKE = "待收货";
    //标签待评价
    public static final String WAITEVALUATES = "待评价";
    //标签退换货
    public static final String WAITEXCHANGE = "退换货";

    public static final String vipOrder="vipOrder";
    private static final int ORDER_SG = 0x2201;
    private static final int ORDER_MULTI = 0x2202;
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
        return R.layout.order_activity_commodity_order_list;
    }

    @Override
    public void onCustomTitleBar(View titleBar) {
        super.onCustomTitleBar(titleBar);

    }

    @Override
    public void onInitStart() {
        // Must run first: initProcess sizes its arrays and builds its pages from the titles set
        // here.
        initTabs();

        initProcess();
    }
    /**
     * @description 初始化tab
     */
    private void initTabs() {
        // The return/exchange entry gets its own title bar text and a single page, so the tab
        // strip is hidden.
        if (!TextUtils.isEmpty(enterState) && WAITEXCHANGE.equals(enterState)) {
            setTitleBarText("退款/售后");
            titles = new String[]{WAITEXCHANGE};
            tabLayout.setVisibility(View.GONE);
        } else {
            setTitleBarText("商品订单");
            titles = new String[]{TYPE_ALL, WAITPAY, WAITDELIVERY, WAITTAKE, WAITEVALUATES};
            tabLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化订单列表页签及分页
     */
    private void initProcess(){

        // A value of -1 stops setup with a toast, leaving the pager without an adapter.
        orgId = Integer.parseInt(BaseRequest.orgId());
        if(orgId == -1){
            shortToast("小区id不能为空");
            return;
        }
        // Both arrays run parallel to titles: entry i holds the fragment class and the arguments
        // for tab i.
        orderCls = new Class[titles.length];
        params = new Bundle[titles.length];
        int currentIndex = 0;
        for(int i=0;i<titles.length;i++){
            orderCls[i] = OrderListFragment.class;
            Bundle bundle = new Bundle();
            int index = -1;
            // Each title maps to an index and then to the "currentState" argument; for example 待发货
            // gives index 1 and state 2, while 全部 matches no case, keeps index -1 and falls to
            // state 0.
            switch (titles[i]) {
                case WAITPAY:
                    index = 0;
                    break;
                case WAITDELIVERY:
                    index = 1;
                    break;
                case WAITTAKE:
                    index = 2;
                    break;
                case WAITEVALUATES:
                    index = 3;
                    break;
                case WAITEXCHANGE:
                    index = 4;
                    break;
            }
            switch (index) {
                case 0:
                    //待付款
                    bundle.putInt("currentState", 1);
                    break;
                case 1:
                    //待发货
                    bundle.putInt("currentState", 2);
                    break;
                case 2:
                    //待收货
                    bundle.putInt("currentState", 3);
                    break;
                case 3:
                    //待评价
                    bundle.putInt("currentState", 4);
                    break;
                case 4:
                    //退换货
                    bundle.putInt("currentState", 5);
                    break;
                default:
                    bundle.putInt("currentState", 0);
                    break;
            }
            params[i] = bundle;

            // A title equal to enterState moves the selection to its tab; with no match the first
            // tab stays selected.
            if(!TextUtils.isEmpty(enterState)){
                if(enterState.equals(titles[i])){
                    currentIndex = i;
                }
            }
        }

        tabLayout.setBlueColorStyle();
        tabLayout.setTabAverage(true);
        tabLayout.setTextBigger(true);
        tabLayout.showDivider(false);
        tabLayout.setSelectTextBold(true);
        tabLayout.setDividerTopHeight(13);
        tabLayout.setYelloColorStyle();
        tabLayout.setIndicatorStyle(2);
        tabLayout.setIndicatorCornerRadius(Dimens.setMm(1.5).toIntPx());
        tabLayout.setTextsize(Dimens.setMm(13).toIntPx());
        tabLayout.setSelectTextsize(Dimens.setMm(15).toIntPx());
        tabLayout.setIndicatorHeight(Dimens.setMm(2).toIntPx());
        tabLayout.setIndicatorWidth(Dimens.setMm(20).toIntPx());
        mViewPagerAdapter = ViewPagerAdapter.create(this, titles,orderCls, params);
        // Keeping as many offscreen pages as there are tabs lets every tab's fragment stay alive,
        // so switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(titles.length);
        viewPager.setAdapter(mViewPagerAdapter);
        tabLayout.setViewPager(viewPager);
        // Done last, once the adapter is set and the pager is attached to the tab layout.
        tabLayout.setCurrentTab(currentIndex);//设置当前标签，相当于手动选中
    }

}
