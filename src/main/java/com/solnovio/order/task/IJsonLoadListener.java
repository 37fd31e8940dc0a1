/*
 * Callback for JsonUtil's threaded parsers: onCompleteArray receives lists, onComplete receives
 * single objects.
 */
package com.solnovio.order.task;

import com.solnovio.order.bean.BaseDataBean;

public interface IJsonLoadListener<T> {

    void onCompleteArray(BaseBean<T> json, String type);
    void onComplete(BaseDataBean<T> json, String type);
}
