/*
 * Singleton list of recharge-result callbacks. Registration ignores null and repeated entries, and
 * notify calls each registered callback with the same result bean.
 */
package com.solnovio.service.activity.xiaozhibo.observer;

import com.solnovio.service.activity.xiaozhibo.interf.ILiveRechargeResultCallback;
import com.solnovio.service.oldBean.DiamondRechargeResultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands a diamond recharge result to every registered screen and dialog.
 */
public class LiveRechargeResultObserver {
    private static final LiveRechargeResultObserver INSTANCE = new LiveRechargeResultObserver();
    private final List<ILiveRechargeResultCallback> mObservers = new ArrayList<>();

    public static LiveRechargeResultObserver getInstace() {
        return INSTANCE;
    }

    public void registerObserver(ILiveRechargeResultCallback observer) {
        if (observer != null && !mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public void unRegisterObserver(ILiveRechargeResultCallback observer) {
        mObservers.remove(observer);
    }

    public void notify(DiamondRechargeResultBean bean) {
        // Iterating over a copy lets a callback unregister itself or register another during
        // notification without a ConcurrentModificationException. Such changes take effect from
        // the next notify.
        for (ILiveRechargeResultCallback observer : new ArrayList<>(mObservers)) {
            observer.rechargeResult(bean);
        }
    }
}
