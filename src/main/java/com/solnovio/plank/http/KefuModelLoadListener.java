/*
 * Passes a customer-service token response to an OnLoadListener. The raw body is handed over
 * first, then parsed into the configured class and cast to KefuToken. Every non-success outcome
 * (another code, an empty body or a parse exception) goes through onError. There the message is
 * normalized by SimpleStringLoadListener.handleError, and the listener gets onError followed by
 * onFinish.
 */
package com.solnovio.plank.http;

import android.text.TextUtils;

import com.dorvilin.base.net.HttpResponse;
import com.dorvilin.base.net.listener.SimpleLoadListener;
import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.base.utils.UIUtils;
import com.solnovio.plank.R;
import com.solnovio.plank.bean.KefuToken;

public class KefuModelLoadListener<T> extends SimpleLoadListener {

  private String key = "data";
  private Class<T> clazz; // 反射的对象class
  private OnLoadListener<T> mOnLoadListener;
  private boolean isDebug = false;

  private KefuModelLoadListener(Class<T> clazz, OnLoadListener<T> mListener) {
    mOnLoadListener = mListener;
    this.clazz = clazz;
  }

  public static <T> KefuModelLoadListener<T> create(Class<T> clazz, OnLoadListener<T> mListener) {
    return new KefuModelLoadListener(clazz, mListener);
  }

  private void simpleHandleErrorMessage(int code, String msg) {
    if (!StringUtils.isNotEmpty(msg)) {
      msg = UIUtils.getString(R.string.plank_net_unkown);
    }
    if (mOnLoadListener != null) {
      if (mOnLoadListener.showToastError() && !TextUtils.isEmpty(msg)) {
        ToastUtils.get().shortToast(msg);
      }
      mOnLoadListener.onError(code, msg);
      mOnLoadListener.onFinish();
    }
  }

  /**
   * The new class must stay KefuToken or a subclass. onSuccess casts the parsed bean to KefuToken,
   * and a failing cast ends in the catch block.
   */
  public KefuModelLoadListener<T> setClazz(Class clazz) {
    this.clazz = clazz;
    return this;
  }

  @Override public void onError(int code, String msg) {
    super.onError(code, msg);
    msg = SimpleStringLoadListener.handleError(code, msg);

    simpleHandleErrorMessage(code, msg);
  }

  @Override public void onStart() {
    super.onStart();
    if (mOnLoadListener != null) {
      mOnLoadListener.onStart();
    }
  }

  // code -100 marks a successful token response here
  @Override public void onSuccess(HttpResponse httpResponse, String s) {
    super.onSuccess(httpResponse, s);

    if (mOnLoadListener != null) {
      try {
        mOnLoadListener.setResult(s);

        if (StringUtils.isNotEmpty(s)) {

          KefuToken response =(KefuToken) GsonUtils.toBean(s, clazz);
          GsonUtils.toBean(s, clazz);
          if (response != null) {

            if (response.getCode()==-100) {
              if (mOnLoadListener != null) {
                mOnLoadListener.onSuccess((T) response );
                mOnLoadListener.onFinish();
              }

            }else if(isDebug){

              onError(-1,  "服务器响应异常:"+s);
            }else{
              // A rejected token reports the server's own code and message. If the message is
              // empty, handleError and simpleHandleErrorMessage fill in a default text.
              onError( response.getCode(), response.getMsg() );
            }

          } else if (isDebug) {
            onError(-1, "解析数据为空:"+s);
          } else {
            onError(-99998, null);
          }

        } else if (isDebug) {
          onError(-1 , "响应数据为空:"+s);
        } else {

          onError(-99998, null);
        }
      } catch (Exception e) {
        // Any exception in the try block lands here, including one thrown by the listener's own
        // onSuccess or onFinish. It is reported as code -99998, which handleError turns into the
        // server error text.
        if (isDebug) {
          onError(-1, "发生异常:"+e.getMessage());
        } else {
          onError(-99998, null);
        }
      }
    }
  }



  public KefuModelLoadListener<T> setKey(String key) {
    this.key = key;
    return this;
  }
}
