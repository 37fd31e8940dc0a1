/*
 * Blocking OkHttp task with a cache fallback. Callers chain put and set calls to fill a lazily
 * created HttpRequestParams, then start() runs the request on the calling thread and returns the
 * HttpResponse directly. A successful result is saved through HttpCacheManager; on failure, cached
 * text, if there is any, is returned in place of the bare error. Subclasses supply the
 * Request.Builder, and mCall holds the running Call so doCancelTask can abort it from another
 * thread. Unlike OkHttpTask, there is no listener, lifecycle or monitor hook here.
 */
package com.dorvilin.base.net.request;

import com.dorvilin.base.net.HttpConfig;
import com.dorvilin.base.net.HttpRequestParams;
import com.dorvilin.base.net.HttpResponse;
import com.dorvilin.base.net.Utils;
import com.dorvilin.base.net.cache.HttpCacheManager;
import com.dorvilin.base.net.cache.IHttpCacheManager;
import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.base.utils.MD5;
import com.dorvilin.base.utils.StringUtils;

import java.io.File;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * default okHttp
 * support cancel
 */
public abstract class OkSyncHttpTask extends AbstractSyncHttpTask {

    protected HttpRequestParams mRequestParams;
    protected Call mCall ;
    /**
     * Seconds. Exactly 10 selects the shared client; any other value builds a derived client that
     * uses it for all three timeouts.
     */
    protected long timeOut = 10L;

    public OkSyncHttpTask(String url){
        super(url);
    }

    /**
     * Fills params once per task, from the default request factory when one is configured and
     * otherwise with an empty HttpRequestParams.
     */
    private OkSyncHttpTask checkRequestParams(){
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
        // Skips when no Call exists yet or it is already canceled; exceptions from cancel are
        // printed, not rethrown.
        if(mCall != null && !mCall.isCanceled()){
            try {
                mCall.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected HttpResponse doInBackground() {

        try {
            Request.Builder builder = createRequestBuilder();
            // A null builder means no request: nullResponse is returned and no Call is created.
            if(builder == null){
                return HttpResponse.nullResponse();
            }

            if(timeOut == 10){
                mCall = HttpConfig.get().client().newCall(builder.build());
            }else{
                // Example: setTimeOut(5) gives a client with 5-second connect, read and write
                // timeouts that also retries on connection failure.
                mCall = HttpConfig.get().client().newBuilder()
                        .readTimeout(timeOut, TimeUnit.SECONDS)
                        .writeTimeout(timeOut, TimeUnit.SECONDS)
                        .connectTimeout(timeOut, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(true)
                        .build().newCall(builder.build());
            }

            // Blocks the caller until the server answers, a timeout fires or the Call is canceled.
            Response response = mCall.execute();
            return HttpResponse.response(response);

        }catch (Exception e){
            Utils.eLog(e);
            // Besides SocketTimeoutException, an InterruptedIOException whose message is "timeout"
            // in any case counts as a timeout. All other exceptions map to unkown.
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
        // MD5 of cacheKey followed by the params' JSON, so different params under the same
        // cacheKey hash to different keys. Params are created on demand when nothing was put.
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

    @Override
    public abstract Request.Builder createRequestBuilder();

    public OkSyncHttpTask putHeader(String key,String value){
        checkRequestParams();
        mRequestParams.putHeader(key, value);
        return this;
    }

    public OkSyncHttpTask putHeader(String key,int value){
        checkRequestParams();
        mRequestParams.putHeader(key, value);
        return this;
    }

    public OkSyncHttpTask putHeader(String key,double value){
        checkRequestParams();
        mRequestParams.putHeader(key, value);
        return this;
    }

    public OkSyncHttpTask putParams(String key,int value){
        checkRequestParams();
        mRequestParams.putParams(key, value);
        return this;
    }

    /**
     * Adds the value only when check is true; the String overload below also skips null values.
     */
    public OkSyncHttpTask putParams(String key,int value,boolean check){
        checkRequestParams();
        if(check){
            mRequestParams.putParams(key, value);
        }
        return this;
    }

    public OkSyncHttpTask putParams(String key,double value){
        checkRequestParams();
        mRequestParams.putParams(key, value);
        return this;
    }

    public OkSyncHttpTask putParams(String key,boolean value){
        checkRequestParams();
        mRequestParams.putParams(key, value);
        return this;
    }

    public OkSyncHttpTask putParams(String key,long value){
        checkRequestParams();
        mRequestParams.putParams(key, value);
        return this;
    }

    public OkSyncHttpTask putParams(String key,String value){
        checkRequestParams();
        if(value!=null){
            mRequestParams.putParams(key, value);
        }
        return this;
    }

    public OkSyncHttpTask putFile(String key,File file){
        checkRequestParams();
        mRequestParams.putFile(key, file);
        return this;
    }

    public OkSyncHttpTask putFile(String key,File file,String fileType){
        checkRequestParams();
        mRequestParams.putFile(key, file, fileType);
        return this;
    }

    public OkSyncHttpTask putFiles(String key,List<File> files){
        checkRequestParams();
        mRequestParams.putFiles(key, files);
        return this;
    }

    /**
     * Swaps in the request's params and discards earlier puts; it is ignored when request is null.
     */
    public OkSyncHttpTask setReqeust(IBaseRequest request){
        if(request!=null){
            this.mRequestParams = request.getHttpRequestParams();
        }
        return this;
    }

    /**
     * Same replacement rule as setReqeust, but takes the params object directly.
     */
    public OkSyncHttpTask setReqeustParams(HttpRequestParams requestParams){
        if(requestParams!=null){
            this.mRequestParams = requestParams;
        }
        return this;
    }

    public OkSyncHttpTask setTimeOut(int timout){
        doSetTimeOut(timout);
        return this;
    }

    public OkSyncHttpTask setCacheManager(IHttpCacheManager manager) {
        this.mHttpCacheManager = manager;
        return this;
    }

    public OkSyncHttpTask setCacheKey(String key) {
        this.cacheKey = key;
        return this;
    }

    @Override
    public HttpResponse start() {
        HttpResponse response = doInBackground();
        // A null response is handled like a failure and goes to the cache branch.
        if(response!=null && response.isSuccess()){
            // Only successful results are saved to the cache.
            HttpCacheManager.saveCache(this,response.getResult());
            return response;
        }else{
            //处理缓存
            String cache = HttpCacheManager.readCache(this);

            // Example: an offline request whose earlier success was cached returns fromCache,
            // built from the failed response and that text. With no cache, or an empty one, the
            // failed response is returned unchanged.
            if(StringUtils.isNotEmpty(cache)){
                return HttpResponse.fromCache(response,cache);
            }else{
                return response;
            }
        }
    }
}
