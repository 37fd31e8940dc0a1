/*
 * Lifecycle-aware asynchronous HTTP task base built on OkHttp. Subclasses supply the
 * Request.Builder, while this class gathers headers, params and files from chained put calls into
 * a lazily created HttpRequestParams. start() only hands the task to HttpTaskManager;
 * doInBackground later builds a Call, executes it and turns the outcome or exception into an
 * HttpResponse. mCall keeps that Call so doCancelTask can abort it, and the monitor hooks pass the
 * task and its stamped response to every registered HttpMonitorListener.
 */
package com.dorvilin.base.net.request;

import androidx.collection.ArrayMap;

import androidx.lifecycle.Lifecycle;

import com.dorvilin.base.net.HttpConfig;
import com.dorvilin.base.net.HttpRequestParams;
import com.dorvilin.base.net.HttpResponse;
import com.dorvilin.base.net.HttpTaskManager;
import com.dorvilin.base.net.IHttpTask;
import com.dorvilin.base.net.Utils;
import com.dorvilin.base.net.cache.IHttpCacheManager;
import com.dorvilin.base.net.listener.OnLoadListener;
import com.dorvilin.base.net.monitor.HttpMonitor;
import com.dorvilin.base.net.monitor.HttpMonitorListener;
import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.base.utils.MD5;

import java.io.File;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * default okHttp
 * support cancel
 * support lifecycle
 */
public abstract class OkHttpTask extends AbstractHttpTask{

    /**
     * Created on first access by checkRequestParams; setReqeust can replace it wholesale.
     */
    protected HttpRequestParams mRequestParams;
    /**
     * Assigned only inside doInBackground, so it stays null until the request is built and
     * doCancelTask has nothing to abort before then.
     */
    protected Call mCall ;
    /**
     * Seconds. A value of exactly 10 means the shared client is used unchanged; any other value
     * builds a derived client in doInBackground.
     */
    protected long timeOut = 10L;

    protected OnLoadListener mOnLoadListener;
    public OkHttpTask(Lifecycle lifecycle, String url){
        super(lifecycle,url);
    }

    /**
     * Fills mRequestParams on first need. It tries the configured default request factory first,
     * so that factory's params become the base, and falls back to an empty HttpRequestParams when
     * the factory is absent or yields null. Later calls find the field set and do nothing.
     */
    private OkHttpTask checkRequestParams(){
        if(mRequestParams == null){
            if(HttpConfig.get().getDefultRequestFactroy()!=null){
                mRequestParams = HttpConfig.get().getDefultRequestFactroy().createRequest().getHttpRequestParams();
            }

            if(mRequestParams == null){
                mRequestParams = new HttpRequestParams();
            }
        }
        return this;
    }

    @Override
    protected void doCancelTask(){
        super.doCancelTask();
        // The guard skips a Call that does not exist yet or is already canceled. Exceptions from
        // cancel are only printed, so cancelling never throws.
        if(mCall != null && !mCall.isCanceled()){
            try {
                mCall.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void doHttpMonitorRequest() {
        super.doHttpMonitorRequest();
        // Keys and values in the monitor map are the same listeners, so walking the keys reaches
        // each listener once.
        ArrayMap<HttpMonitorListener, HttpMonitorListener> monitorMap = HttpMonitor.get().getMonitorMap();
        if(monitorMap!=null){
            for (Map.Entry<HttpMonitorListener, HttpMonitorListener> monitorListenerEntry : monitorMap.entrySet()) {
                monitorListenerEntry.getKey().request(this);
            }
        }
    }

    @Override
    protected void doHttpMonitorResponse(HttpResponse response) {
        super.doHttpMonitorResponse(response);
        // Stamps the id, url and params onto the response before dispatch, so a listener can match
        // it with the request it saw in doHttpMonitorRequest.
        response.setTaskId(taskId);
        response.setUrl(url);
        response.setRequestParams(mRequestParams);
        ArrayMap<HttpMonitorListener, HttpMonitorListener> monitorMap = HttpMonitor.get().getMonitorMap();
        if(monitorMap!=null){
            for (Map.Entry<HttpMonitorListener, HttpMonitorListener> monitorListenerEntry : monitorMap.entrySet()) {
                monitorListenerEntry.getKey().response(response);
            }
        }
    }

    @Override
    protected HttpResponse doInBackground() {

        try {
            Request.Builder builder = createRequestBuilder();
            // A subclass may return null to skip the network; nullResponse is then returned
            // without creating a Call.
            if(builder == null){
                return HttpResponse.nullResponse();
            }

            // Example: setTimeOut(30) takes the else branch and builds a client with 30-second
            // read, write and connect timeouts plus connection retry. setTimeOut(10), or no call
            // at all, reuses HttpConfig's client as is.
            if(timeOut == 10){
                mCall = HttpConfig.get().client().newCall(builder.build());
            }else{
                mCall = HttpConfig.get().client().newBuilder()
                        .readTimeout(timeOut, TimeUnit.SECONDS)
                        .writeTimeout(timeOut, TimeUnit.SECONDS)
                        .connectTimeout(timeOut, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(true)
                        .build().newCall(builder.build());
            }

            // Blocking call on whatever thread runs doInBackground. A cancel from doCancelTask
            // makes it throw, and that exception lands in the catch below.
            Response response = mCall.execute();
            return HttpResponse.response(response);

        }catch (Exception e){
            Utils.eLog(e);
            // Only SocketTimeoutException, or an InterruptedIOException whose message is "timeout"
            // in any case, maps to timeOut. Everything else maps to unkown.
            if(e instanceof SocketTimeoutException){  //连接url超时
                return HttpResponse.timeOut(e);
            }else if(e instanceof InterruptedIOException && e.getMessage()!=null && "timeout".equals(e.getMessage().toLowerCase())){   //超时exception

                return HttpResponse.timeOut(e);
            }else{
                return HttpResponse.unkown(e);
            }
        }

    }

    protected void doSetTimeOut(long timeout){
        this.timeOut = timeout;
    }

    @Override
    public String getCacheKey() {
        // Hashes the caller's cacheKey together with the JSON of the current params, so the same
        // key with different params gives a different cache entry. It calls getRequestParams
        // rather than reading the field, so params exist even when nothing was put.
        return MD5.getMD5(cacheKey+ GsonUtils.toJson(getRequestParams()));
    }

    @Override
    public String getCacheUrl() {
        return url;
    }

    @Override
    public IHttpCacheManager getHttpCacheManager() {
        return mHttpCacheManager;
    }

    public HttpRequestParams getRequestParams(){

        checkRequestParams();
        return mRequestParams;
    }

    protected OnLoadListener getOnLoadListener(){
        return mOnLoadListener;
    }

    public abstract Request.Builder createRequestBuilder();

    public OkHttpTask putHeader(String key,String value){
        checkRequestParams();
        mRequestParams.putHeader(key, value);
        return this;
    }

    public OkHttpTask putHeader(String key,int value){
        checkRequestParams();
        mRequestParams.putHeader(key, value);
        return this;
    }

    public OkHttpTask putHeader(String key,double value){
        checkRequestParams();
        mRequestParams.putHeader(key, value);
        return this;
    }

    public OkHttpTask putParams(String key,int value){
        checkRequestParams();
        mRequestParams.putParams(key, value);
        return this;
    }

    /**
     * Adds the value only when check is true, which lets callers chain a conditional param without
     * an if.
     */
    public OkHttpTask putParams(String key,int value,boolean check){
        checkRequestParams();
        if(check){
            mRequestParams.putParams(key, value);
        }
        return this;
    }

    public OkHttpTask putParams(String key,double value){
        checkRequestParams();
        mRequestParams.putParams(key, value);
        return this;
    }

    public OkHttpTask putParams(String key,boolean value){
        checkRequestParams();
        mRequestParams.putParams(key, value);
        return this;
    }

    public OkHttpTask putParams(String key,long value){
        checkRequestParams();
        mRequestParams.putParams(key, value);
        return this;
    }

    /**
     * A null String value is dropped rather than stored.
     */
    public OkHttpTask putParams(String key,String value){
        checkRequestParams();
        if(value!=null){
            mRequestParams.putParams(key, value);
        }
        return this;
    }

    public OkHttpTask putFile(String key,File file){
        checkRequestParams();
        mRequestParams.putFile(key, file);
        return this;
    }

    public OkHttpTask putFile(String key,File file,String fileType){
        checkRequestParams();
        mRequestParams.putFile(key, file, fileType);
        return this;
    }

    public OkHttpTask putFiles(String key,List<File> files){
        checkRequestParams();
        mRequestParams.putFiles(key, files);
        return this;
    }

    /**
     * Replaces the whole params object and discards anything put earlier, so call it before the
     * put methods. A null request leaves the current params untouched.
     */
    public OkHttpTask setReqeust(IBaseRequest request){
        if(request!=null){
            this.mRequestParams = request.getHttpRequestParams();
        }
        return this;
    }


    public OkHttpTask setTimeOut(int timout){
        doSetTimeOut(timout);
        return this;
    }

    public OkHttpTask setOnLoadListener(OnLoadListener onLoadListener) {
        this.mOnLoadListener = onLoadListener;
        return this;
    }

    public OkHttpTask setCacheManager(IHttpCacheManager manager) {
        this.mHttpCacheManager = manager;
        return this;
    }

    public OkHttpTask setCacheKey(String key) {
        this.cacheKey = key;
        return this;
    }

    @Override
    public IHttpTask start() {
        // Only registers the task with HttpTaskManager and returns; no network work happens in
        // this call.
        HttpTaskManager.get().addTask(this);
        return this;
    }
}
