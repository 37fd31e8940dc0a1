/*
 * Base for payment result fragments: getBundleData copies the pay info, the order info and the pay
 * method label from the bundle it is given into protected fields that subclasses read when they
 * fill their views, and closePage is an empty hook for subclasses.
 */
package com.solnovio.pay.result;

import android.os.Bundle;

import com.solnovio.pay.bean.PayPreBean;
import com.solnovio.pay.bean.SoonPayBean;
import com.solnovio.plank.common.FragmentCommon;

public abstract class FragmentPayResult extends FragmentCommon {

    protected SoonPayBean mSoonPayBean;
    protected PayPreBean mPayPreBean;
    protected String mPayWay;

    @Override
    protected void getBundleData(Bundle savedInstanceState) {
        super.getBundleData(savedInstanceState);
        mSoonPayBean = savedInstanceState.getParcelable("pay_info");
        mPayPreBean = savedInstanceState.getParcelable("order_info");
        mPayWay = savedInstanceState.getString("pay_way");
    }

    /**
     * 页面关闭时调用，子类可在此统计关闭原因
     */
    public void closePage() {
    }
}
