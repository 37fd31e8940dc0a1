/*
 * Menu screen with three entries: entering a parcel, picking one up and the record of both.
 * BaseHomeActivity takes its layout and title bar from the overridden hooks, which give a shown
 * title with a back button. onInitStart makes this activity the click listener of the three text
 * views. onClick opens the matching RouterService page for each one.
 */
package com.solnovio.service.activity.express;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.router.RouterService;
import com.solnovio.service.R;
import com.solnovio.service.oldbase.BaseHomeActivity;

/**
 * 快递代收, for express managers only (service type "8"): entering a parcel, the pickup and the
 * record of what was entered and picked up.
 */
@Route(path = "/service/activity_deal_express")
public class ExpressDealActivity extends BaseHomeActivity implements View.OnClickListener {

    @Override
    protected int getRootViewResID() {
        return R.layout.service_act_express_deal;
    }

    @Override
    public String bindTitleBarText() {
        return "快递代收";
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    @Override
    public void onInitStart() {
        // The base class's setup runs before the views of the layout are looked up.
        super.onInitStart();
        findViewById(R.id.tv_express_entry).setOnClickListener(this);
        findViewById(R.id.tv_express_pickup).setOnClickListener(this);
        findViewById(R.id.tv_express_record).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_express_entry) {
            RouterService.entryExpress().navigation(this);
        } else if (v.getId() == R.id.tv_express_pickup) {
            // The pickup page gets an empty string, since this screen has no value to pass it.
            RouterService.getExpress("").navigation(this);
        } else if (v.getId() == R.id.tv_express_record) {
            RouterService.queryRecordExpress().navigation(this);
        }
    }
}
