package com.solnovio.order.interf;

import android.view.View;

/**
 * 条目点击回调
 *
 * @param <T> 被点击条目的数据类型
 */
public interface OnItemClick<T> {

    /**
     * t is the data item bound to the clicked view v.
     */
    void itemClick(View v, T t);
}
