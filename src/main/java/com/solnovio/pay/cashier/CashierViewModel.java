/*
 * Holds the cashier screen's state: the chosen pay channel and a deduction switch as LiveData,
 * plus the prepay data, channel list and amount as plain fields. Screens share it through the
 * setters and getters. registerMoneyChanged turns a change of either LiveData into one signal
 * meant for refreshing the amount.
 */
package com.solnovio.pay.cashier;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.solnovio.pay.bean.ZhiZunPrePayBean;
import com.solnovio.pay.cashier.bean.PayChannelBean;
import com.solnovio.pay.cashier.bean.ZzPayListResponse;

public class CashierViewModel extends ViewModel {

    /**
     * Created on the first set, so it stays null until then, and registerMoneyChanged skips it.
     */
    private MutableLiveData<PayChannelBean> mPayChannelBean;
    private MutableLiveData<Boolean> isOpenDeduction;

    private ZhiZunPrePayBean mPrePayBean;
    private ZzPayListResponse mPayListResponse;

    private String payMoney;


    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public PayChannelBean getPayChannelBean() {
        LiveData<PayChannelBean> payChannelBean = mPayChannelBean;
        // Returns null both when no channel has been set and when null was set.
        return payChannelBean != null ? payChannelBean.getValue() : null;
    }

    public void setPayChannelBean(PayChannelBean payChannelBean) {
        if (mPayChannelBean == null) {
            mPayChannelBean = new MutableLiveData<>();
        }
        // setValue is the main-thread LiveData update, so these setters belong on the main thread.
        mPayChannelBean.setValue(payChannelBean);
    }

    public boolean isOpenDeduction() {
        return isOpenDeduction != null ? isOpenDeduction.getValue() : false;
    }

    public void setOpenDeduction(boolean openDeduction) {
        if (isOpenDeduction == null) {
            isOpenDeduction = new MutableLiveData<>();
        }
        isOpenDeduction.setValue(openDeduction);
    }

    public ZzPayListResponse getPayListResponse() {
        return mPayListResponse;
    }

    public void setPayListResponse(ZzPayListResponse payListResponse) {
        mPayListResponse = payListResponse;
    }

    public ZhiZunPrePayBean getPrePay() {
        return mPrePayBean;
    }

    public void setPrePayBean(ZhiZunPrePayBean prePay) {
        mPrePayBean = prePay;
    }
    
    public String getPayMoney() {
        return payMoney;
    }

    /**
     * Call it only after the setters have run: a LiveData still null gets no observer and is never
     * attached later. The observer is also called once per source when the owner becomes active,
     * since LiveData replays its current value.
     */
    public void registerMoneyChanged(LifecycleOwner owner, Observer<Void> observer) {
        if (mPayChannelBean != null) {
            mPayChannelBean.observe(owner, new Observer<PayChannelBean>() {
                @Override
                public void onChanged(@Nullable PayChannelBean payChannelBean) {
                    if (observer != null) {
                        // Passes null because the observer only learns that something changed, not
                        // the new value.
                        observer.onChanged(null);
                    }
                }
            });
        }
        if (isOpenDeduction != null) {
            isOpenDeduction.observe(owner, new Observer<Boolean>() {
                @Override
                public void onChanged(@Nullable Boolean aBoolean) {
                    if (observer != null) {
                        observer.onChanged(null);
                    }
                }
            });
        }
    }
}
