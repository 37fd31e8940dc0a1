package com.solnovio.order.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solnovio.order.R;
import com.solnovio.order.fragment.MultiStoreOrderDetailsFragment;
import com.solnovio.plank.common.ActivityCommon;

/**
 * The order detail screen: the order detail page (with its own title row and back), which it hands
 * the extras (orderId, or orderNo and isVip) as its arguments.
 */
@Route(path = "/order/OrderDetailActivity")
public class OrderDetailActivity extends ActivityCommon {
    // named by OrderDetailActivity_ViewBinding; left unbound, the page's own title row is the screen's
    TextView tv_toolbar_top_title;
    ImageView iv_toolbar_top_back;

    @Override
    protected int getRootViewResID() {
        return R.layout.order_activity_order_detail;
    }

    @Override
    public boolean isOpenButterKnife() {
        return false;
    }

    @Override
    public void onInitStart() {
        if (getSupportFragmentManager().findFragmentById(R.id.body) == null) {
            MultiStoreOrderDetailsFragment fragment = new MultiStoreOrderDetailsFragment();
            Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.body, fragment).commit();
        }
    }
}
