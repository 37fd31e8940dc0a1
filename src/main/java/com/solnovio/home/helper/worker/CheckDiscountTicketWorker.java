/*
 * Asks the server for discount coupons. When some are returned, it passes them to whoever observes
 * the work as JSON under the key item.
 */
package com.solnovio.home.helper.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.dorvilin.base.utils.GsonUtils;
import com.solnovio.home.activity.redpacket.DiscountTicketGetBean;
import com.solnovio.home.http.ApiCup;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.plank.http.response.BaseResponse;

/**
 * Create Iten: 是否有优惠券 & 有则获取优惠券
 */
public class CheckDiscountTicketWorker extends Worker {
    public CheckDiscountTicketWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * 检查优惠券
     */
    @NonNull
    @Override
    public Result doWork() {
        BaseRequest request = SimpleRequest.get();
        BaseResponse response = BaseResponse.syncPost(ApiCup.Url.CHECK_AND_GET_DISCOUNT, request.getHttpRequestParams());
        if (null == response || !response.isSuccess()) {
            return Result.failure();
        }
        DiscountTicketGetBean model = response.convertData(DiscountTicketGetBean.class);
        // Failure here also covers the case of no coupons, so an observer sees success only when
        // couponList has at least one entry.
        if (null == model || null == model.couponList || model.couponList.isEmpty()) {
            return Result.failure();
        }
        Data.Builder builder = new Data.Builder();
        // The whole bean is serialized, not just the list, so readers must parse the string back
        // as a DiscountTicketGetBean.
        builder.putString("item", GsonUtils.toJson(model));
        Data data = builder.build();
        return Result.success(data);
    }
}
