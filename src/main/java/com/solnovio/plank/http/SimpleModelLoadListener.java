/*
 * Parses a raw HTTP body into a single object of the configured class for an OnLoadListener, after
 * checking the BaseResponse envelope and reading the object from the field named by key. Errors
 * are handled as in the list variant: 424 posts an EventBus event, and update-required envelopes
 * post the update dialog event. Other failures reach the listener as onError then onFinish, with a
 * message from SimpleStringLoadListener.handleError. A delivered flag stops an exception thrown by
 * the listener after success from being reported as an error.
 */
package com.solnovio.plank.http;

import android.text.TextUtils;

import com.dorvilin.base.frame.event.EventUtils;
import com.dorvilin.base.net.HttpResponse;
import com.dorvilin.base.net.listener.SimpleLoadListener;
import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.base.utils.UIUtils;
import com.solnovio.plank.R;
import com.solnovio.plank.http.response.BaseResponse;

import org.greenrobot.eventbus.EventBus;

public class SimpleModelLoadListener<T> extends SimpleLoadListener {

  private String key = "data";
  private Class<T> clazz; // 反射的对象class
  private OnLoadListener<T> mOnLoadListener;
  private boolean isDebug = false;

  private SimpleModelLoadListener(Class<T> clazz, OnLoadListener<T> mListener) {
    mOnLoadListener = mListener;
    this.clazz = clazz;
  }

  public static <T> SimpleModelLoadListener<T> create(Class<T> clazz, OnLoadListener<T> mListener) {
    return new SimpleModelLoadListener(clazz, mListener);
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
   * Replaces the target class after creation; later onSuccess calls parse the key field with it.
   */
  public SimpleModelLoadListener<T> setClazz(Class clazz) {
    this.clazz = clazz;
    return this;
  }

  @Override public void onError(int code, String msg) {
    super.onError(code, msg);
    if (code == 424) {
      EventBus.getDefault().post("SWITCH_LINLI_CIRCLE");
    } else {
      msg = SimpleStringLoadListener.handleError(code, msg);
      simpleHandleErrorMessage(code, msg);
    }

  }

  @Override public void onStart() {
    super.onStart();
    if (mOnLoadListener != null) {
      mOnLoadListener.onStart();
    }
  }

  @Override public void onSuccess(HttpResponse httpResponse, String s) {
    super.onSuccess(httpResponse, s);

    if (mOnLoadListener != null) {
      // Set just before the listener is called, so the catch block can tell a parsing failure from
      // an exception thrown inside the listener's own callbacks.
      boolean delivered = false;
      try {
        mOnLoadListener.setResult(s);

        if (StringUtils.isNotEmpty(s)) {

          BaseResponse response = (BaseResponse) GsonUtils.toBean(s, BaseResponse.class);
          if (response != null) {
            if (response.shouldUpdate()) {
              EventUtils.postDefult("SHOW_APP_UPDATE_DIALOG");
            } else {
              if (response.isSuccess()) {
                if (mOnLoadListener != null) {
                  // With key "data", for example, the object under data is read back as a string
                  // and parsed into clazz. A null result falls through to the URL check below.
                  T result = (T) GsonUtils.toBean(GsonUtils.optString(s, key), clazz);
                  if (result != null) {
                    delivered = true;
                    mOnLoadListener.onSuccess(result);
                    mOnLoadListener.onFinish();
                  } else if (httpResponse.getUrl().contains("member-data-centre-biz/archives/operate/user/")) {
                    delivered = true;
                    mOnLoadListener.onSuccess(result);
                    mOnLoadListener.onFinish();
                  } else if (isDebug) {
                    onError(-1, "数据解析异常:"+s);
                  } else {
                    onError(-99998, response.getErrorMsg());
                  }
                }

              } else if (isDebug) {
                onError(-1, "服务器响应异常:"+s);
              } else {
                // A failed envelope passes the server's code and message on; handleError supplies
                // a default text only when the message is empty.
                onError( response.code, response.getErrorMsg() );
              }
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
        if (delivered) {
          // The listener's own callback threw after a success: no error and no second finish.
          e.printStackTrace();
        } else if (isDebug) {
          onError(-1, "发生异常:"+e.getMessage());
        } else {
          onError(-99998, null);
        }
      }
    }
  }



  public SimpleModelLoadListener<T> setKey(String key) {
    this.key = key;
    return this;
  }
}
