/*
 * Keeps a process-wide list of sort-change callbacks. getInstace returns the one shared instance,
 * and notifyState passes one of the three sort constants to each registered callback in
 * registration order.
 */
package com.solnovio.commune.helper;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 排序/筛选方式
 */
public class GoodsListSortObserver {
    /**
     * The source-only IntDef lets lint limit STATE-annotated ints to the three constants below;
     * nothing checks them at run time.
     */
    @IntDef({SALL_HIGH, PRICE_HIGH, PRICE_LOW})
    @Retention(RetentionPolicy.SOURCE)
    public @interface STATE {
    }

    public static final int SALL_HIGH = 1;
    public static final int PRICE_HIGH = 2;
    public static final int PRICE_LOW = 3;

    private List<IGoodsListSortCallback> data;

    public static GoodsListSortObserver getInstace() {
        return GoodsListSortObserverHolder.instance;
    }

    private GoodsListSortObserver() {
        this.data = new ArrayList<>();
    }

    public void registerObserver(IGoodsListSortCallback callback) {
        // Null and already-registered callbacks are skipped, so notifyState calls each callback at
        // most once.
        if (callback != null && !data.contains(callback)) {
            data.add(callback);
        }
    }

    public void unRegisterObserver(IGoodsListSortCallback observer) {
        if (data == null || observer == null) return;
        data.remove(observer);
    }

    public void notifyState(@STATE int state) {
        for (IGoodsListSortCallback callback : data) {
            callback.updataSortState(state);
        }
    }


    public interface IGoodsListSortCallback {
        void updataSortState(@STATE int state);
    }

    /**
     * The instance is created when this holder class is first loaded, which is the first
     * getInstace call.
     */
    private static class GoodsListSortObserverHolder {
        private static GoodsListSortObserver instance = new GoodsListSortObserver();
    }

}
