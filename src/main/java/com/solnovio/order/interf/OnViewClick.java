package com.solnovio.order.interf;

import android.view.View;

/**
 * 视图点击回调
 *
 * @param <T> 附带的数据类型
 */
public interface OnViewClick<T> {
    /**
     * id lets one callback tell several clicked views apart.
     */
    void viewClick(View v, int id, T t);
}
