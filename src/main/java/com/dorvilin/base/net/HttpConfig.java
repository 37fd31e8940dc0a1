/*
 * A process-wide HTTP setup held in one eagerly created instance reached through get(). Chained
 * setters collect timeout, common headers and params, certificates, hostname verifier, cache
 * manager, request factory and a builder hook. clientBuilder reads the timeout, certificates,
 * verifier and hook only once, when it first creates the OkHttpClient.Builder, and client builds
 * the client from that builder once. Settings made after the first clientBuilder or client call
 * therefore do not reach the client. Headers, params, cache manager and request factory are only
 * stored and returned through getters.
 */
package com.dorvilin.base.net;

import androidx.collection.ArrayMap;

import android.text.TextUtils;

import com.dorvilin.base.net.cache.IHttpCacheManager;
import com.dorvilin.base.net.cache.NoneHttpCacheManager;
import com.dorvilin.base.net.listener.OnCreateOkHttpBuilderListener;
import com.dorvilin.base.net.monitor.HttpMonitor;
import com.dorvilin.base.net.monitor.HttpMonitorListener;
import com.dorvilin.base.net.request.DefultRequestFactroy;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;

import okhttp3.Headers;
import okhttp3.OkHttpClient;

import okio.Buffer;

/**
 * Http 统一配置
 */
public class HttpConfig {
  public interface Constant {
    /**
     * The timeout is a count of seconds, because clientBuilder applies it with TimeUnit.SECONDS.
     */
    String TAG = "OkHttpResult";
    long   TIME_OUT = 10;
  }

  public interface ErrorCode {
      /**
       * Negative sentinel codes outside the range of HTTP status codes.
       */
      int TIME_OUT = -99999;
      int RESPONSE_IS_NULL = -99998;
      int UNKNOW = -99997;
  }

  private OkHttpClient.Builder mOkHttpClientBuilder;
  private OkHttpClient mOkHttpClient;
  private long                  mTimeout = Constant.TIME_OUT;
  /**
   * An ArrayMap keyed by header name, so adding the same name twice keeps only the last value.
   */
  private ArrayMap<String, String>        mHaders;
  private List<Part>                 mCommonParams;
  private List<InputStream>          mCertificateList;
  private HostnameVerifier           mHostnameVerifier;
  private IHttpCacheManager mCacheManager;
  private DefultRequestFactroy       mDefultRequestFactroy;
  private boolean                    isDebug = false;

  private HttpConfig() {
    // The cache manager starts as the no-op manager, and setHttpCacheManager ignores null, so
    // getCacheManager never returns null.
    this.mCacheManager = NoneHttpCacheManager.create();
  }

  public static HttpConfig get() {
    return sConfig;
  }

  public HttpConfig addCommonHeader(String key, String value) {
    if (mHaders == null) {
      mHaders = new ArrayMap<>();
    }
    if (!TextUtils.isEmpty(key)) {
      // Empty or null keys are ignored, and a null value is stored as an empty string.
      mHaders.put(key, value == null ? "" : value);
    }
    return this;
  }

  public HttpConfig addCommonHeader(String key) {
    this.addCommonHeader(key, "");
    return this;
  }


  public HttpConfig addCommonParam(Part part) {
    if (part != null) {
      if (mCommonParams == null) {
        mCommonParams = new ArrayList<>();
      }
      mCommonParams.add(part);
    }
    return this;
  }

  public HttpConfig addMonitor(HttpMonitorListener listener) {
    HttpMonitor.get().addListener(listener);
    return this;
  }

  public OkHttpClient client() {
    if (mOkHttpClient == null) {
      // Built once and reused; later changes to the builder returned by clientBuilder do not reach
      // this client.
      mOkHttpClient = this.clientBuilder().build();
    }
    return this.mOkHttpClient;
  }

  /**
   * Synchronized so only one builder is created; all later calls return that same builder
   * unchanged.
   */
  public synchronized OkHttpClient.Builder clientBuilder() {
    if (this.mOkHttpClientBuilder == null) {
      this.mOkHttpClientBuilder = new OkHttpClient.Builder();
      // With the default timeout of 10, the connect, write and read timeouts are each 10 seconds.
      // Calling setCommonTimeOut(30) changes this only if it happens before the first call here.
      this.mOkHttpClientBuilder.connectTimeout(this.mTimeout, TimeUnit.SECONDS);
      this.mOkHttpClientBuilder.writeTimeout(this.mTimeout, TimeUnit.SECONDS);
      this.mOkHttpClientBuilder.readTimeout(this.mTimeout, TimeUnit.SECONDS);
      // Without custom certificates the platform's default trust store is used
      if (mCertificateList != null && !mCertificateList.isEmpty()) {
        new HttpsCerManager(this.mOkHttpClientBuilder).setCertificates(mCertificateList);
      }
      if (mHostnameVerifier != null) {
        this.mOkHttpClientBuilder.hostnameVerifier(this.mHostnameVerifier);
      }
      // Runs last, so the hook can override the timeouts, certificates and verifier set above.
      if (mOnCreateOkHttpBuilderListener != null) {
        mOnCreateOkHttpBuilderListener.createHttpBuilder(this.mOkHttpClientBuilder);
      }
    }
    return mOkHttpClientBuilder;
  }

  public IHttpCacheManager getCacheManager() {
    return this.mCacheManager;
  }

  /**
   * Returns null rather than an empty Headers when no common header has been added.
   */
  public Headers getCommonHeaders() {
    Headers.Builder okHeaders = null;
    if (mHaders != null && !mHaders.isEmpty()) {
      okHeaders = new Headers.Builder();
      for (Map.Entry<String, String> entry : this.mHaders.entrySet()) {
        okHeaders.add(entry.getKey(), entry.getValue());
      }
    }
    return okHeaders == null ? null : okHeaders.build();
  }

  public List<Part> getCommonParams() {
    return this.mCommonParams;
  }

  public DefultRequestFactroy getDefultRequestFactroy() {
    return this.mDefultRequestFactroy;
  }

  public GlobalHttpBlocker getGlobalHttpBlocker() {
    return mGlobalHttpBlocker;
  }

  public boolean isDebug() {
    return isDebug;
  }

  public HttpConfig removeMonitor(HttpMonitorListener listener) {
    HttpMonitor.get().removeListener(listener);
    return this;
  }

  public HttpConfig setCertificates(InputStream... certificates) {
    if (mCertificateList == null) {
      mCertificateList = new ArrayList<>();
    }
    for (InputStream certificate : certificates) {
      if (certificate != null) {
        mCertificateList.add(certificate);
      }
    }
    return this;
  }

  /**
   * Each non-empty string is wrapped as a UTF-8 byte stream through an okio Buffer and joins the
   * same list as the stream overload.
   */
  public HttpConfig setCertificates(String... certificates) {
    if (mCertificateList == null) {
      mCertificateList = new ArrayList<>();
    }
    for (String certificate : certificates) {
      if (!TextUtils.isEmpty(certificate)) {
        mCertificateList.add(new Buffer().writeUtf8(certificate).inputStream());
      }
    }
    return this;
  }

  /**
   * Replaces all existing common headers. Headers.get returns the last value for a name, so a
   * multi-valued header keeps only one value here.
   */
  public HttpConfig setCommonHeaders(Headers headers) {
    if (mHaders != null) {
      mHaders.clear();
    } else {
      mHaders = new ArrayMap<>();
    }
    if (headers != null && headers.names().size() > 0) {
      for (String key : headers.names()) {
        mHaders.put(key, headers.get(key));
      }
    }
    return this;
  }

  /**
   * Stores the given list itself, replacing any params added one by one; a later addCommonParam
   * appends to this list.
   */
  public HttpConfig setCommonParams(List<Part> commonParams) {
    this.mCommonParams = commonParams;
    return this;
  }

  /**
   * Has effect only before clientBuilder first runs.
   */
  public HttpConfig setCommonTimeOut(long timeout) {
    this.mTimeout = timeout;
    return this;
  }

  public HttpConfig setDebug(boolean debug) {
    isDebug = debug;
    return this;
  }

  /**
   * [配置Request默认配置]
   *
   * @param defultRequestFactroy Request的默认工程
   * @return HttpConfig
   */
  public HttpConfig setDefaultRequestFactroy(DefultRequestFactroy defultRequestFactroy) {
    this.mDefultRequestFactroy = defultRequestFactroy;
    return this;
  }

  public void setGlobalHttpBlocker(GlobalHttpBlocker globalHttpBlocker) {
    mGlobalHttpBlocker = globalHttpBlocker;
  }

  public HttpConfig setHostnameVerifier(HostnameVerifier hostnameVerifier) {
    this.mHostnameVerifier = hostnameVerifier;
    return this;
  }

  /**
   * A null argument is ignored and the current manager kept.
   */
  public HttpConfig setHttpCacheManager(IHttpCacheManager httpCacheManager) {
    if (httpCacheManager != null) {
      this.mCacheManager = httpCacheManager;
    }
    return this;
  }

  /**
   * Must be set before the first clientBuilder or client call, since the hook runs only when the
   * builder is created.
   */
  public void setOnCreateOkHttpBuilderListener(OnCreateOkHttpBuilderListener listener) {
    mOnCreateOkHttpBuilderListener = listener;
  }

  /**
   * Created when the class loads; the private constructor leaves this as the only instance.
   */
  private static HttpConfig       sConfig = new HttpConfig();
  private        GlobalHttpBlocker          mGlobalHttpBlocker;
  private OnCreateOkHttpBuilderListener mOnCreateOkHttpBuilderListener;
}
