/*
 * Template for a background job that posts one request and passes the parsed result to a subclass.
 * doWork runs its steps in a fixed order: the URL check, an optional login check, building the
 * request, a synchronous post, then parsing as one object or as a list, chosen by isModel and
 * isList. Subclasses shape each step only through the overridable hooks. isRetry decides whether a
 * failed post or an empty parse asks WorkManager to run the job again or ends it.
 */
package com.solnovio.home.helper.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.router.RouterLogin;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.plank.http.response.BaseResponse;
import com.solnovio.plank.router.service.IUserInfoService;

import java.util.ArrayList;

/**
 * Create Iten: 基础的网络请求的WorkerManager的封装。泛型为解析的类型
 */
public abstract class BaseNetWorker<T> extends Worker {

    /**
     * 请求的路由
     */
    public abstract String url();

    /**
     * 解析的类型
     */
    public abstract Class<T> classType();

    /**
     * 是否是解析Model
     */
    public abstract boolean isModel();
    /**
     * 是否是解析List
     */
    public abstract boolean isList();

    /**
     * 请求失败时，是否需要重新请求
     */
    public boolean isRetry() {
        // With the default false, a failed post or parse ends the job; subclasses returning true
        // get Result.retry, and WorkManager schedules the job again.
        return false;
    }

    /**
     * 解析成功时，处理Model的逻辑，返回的Result就返回给调用者
     */
    public abstract Result handleModel(T model);

    /**
     * 解析成功时，处理List的逻辑，返回的Result就返回给调用者
     */
    public abstract Result handleList(ArrayList<T> list);

    /**
     * 构建自己需要的Request参数
     */
    public BaseRequest createBaseRequest() {
        // Returning null makes doWork fall back to SimpleRequest.get().
        return null;
    }

    /**
     * 此网络请求是否需要检查登录状态。
     * 默认不需要。子类可以重写此方法来改变返回值
     */
    public boolean needLogin() {
        return false;
    }

    public BaseNetWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // An empty URL fails at once, with no network call and no retry, whatever isRetry returns.
        if (StringUtils.isEmpty(url())) {
            return Result.failure();
        }
        if (needLogin()) {
            IUserInfoService service = RouterLogin.getUserInfoService();
            // A missing user-info service is handled the same as a logged-out user.
            if (null == service || !service.isLogin()) {
                return Result.failure();
            }
        }

        BaseRequest request = createBaseRequest();
        if (null == request) {
            request = SimpleRequest.get();
        }

        BaseResponse response = BaseResponse.syncPost(url(), request.getHttpRequestParams());
        if (null == response || !response.isSuccess()) {
            return isRetry() ? Result.retry() : Result.failure();
        }
        // isModel is tested first, so a subclass returning true from both gets only handleModel,
        // and one returning false from both ends in the failure below.
        if (isModel()) {
            T t = response.convertData(classType());
            if (null == t) {
                return isRetry() ? Result.retry() : Result.failure();
            }
            return handleModel(t);
        } else if (isList()) {
            ArrayList<T> ts = response.convertList(classType());
            if (null == ts) {
                return isRetry() ? Result.retry() : Result.failure();
            }
            return handleList(ts);
        }

        return Result.failure();
    }
}
