/*
 * Turns a raw HTTP body into an ArrayList of the configured class for an OnLoadListener. It checks
 * the BaseResponse envelope first, then reads the list from the field named by key. It also
 * observes an owner's lifecycle: after ON_DESTROY, success and error delivery stop, though onStart
 * is still forwarded. Failures go through onError, where code 424 posts an EventBus event instead
 * of reaching the listener, and other codes get a message from
 * SimpleStringLoadListener.handleError.
 */
package com.solnovio.plank.http;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.dorvilin.base.frame.event.EventUtils;
import com.dorvilin.base.net.HttpResponse;
import com.dorvilin.base.net.listener.SimpleLoadListener;
import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.base.utils.UIUtils;
import com.solnovio.plank.R;
import com.solnovio.plank.http.response.BaseResponse;
import com.solnovio.plank.http.url.TestUrlHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SimpleListLoadListener<T> extends SimpleLoadListener implements LifecycleEventObserver {

  private String key = "data";
  private Class<T> clazz; // 反射的对象class
  private OnLoadListener<ArrayList<T>> mOnLoadListener;
  private boolean isDebug = false;
  /**
   * Set only by onStateChanged on ON_DESTROY. It is checked before every success or error
   * callback, so results arriving after the owner is destroyed are dropped.
   */
  private boolean isFinish = false;
  /**
   * When true, a list is extracted even if the envelope reports failure.
   */
  private boolean isZz = false;

  private SimpleListLoadListener(Class<T> clazz, OnLoadListener<ArrayList<T>> mListener) {
    mOnLoadListener = mListener;
    this.clazz = clazz;
  }

  public static <T> SimpleListLoadListener<T> create(Class<T> clazz, OnLoadListener<ArrayList<T>> mListener) {
    return new SimpleListLoadListener(clazz, mListener);
  }

  private void simpleHandleErrorMessage(int code, String msg) {
    if (!StringUtils.isNotEmpty(msg)) {
      msg = UIUtils.getString(R.string.plank_net_unkown);
    }
    if (mOnLoadListener != null) {
      if (!isFinish) {
        if (mOnLoadListener.showToastError() && !TextUtils.isEmpty(msg)) {
          ToastUtils.get().shortToast(msg);
        }
        mOnLoadListener.onError(code, msg);
        mOnLoadListener.onFinish();
      }
    }
  }

  public SimpleListLoadListener isZz(boolean zz) {
    isZz = zz;
    return this;
  }

  @Override public void onError(int code, String msg) {
    super.onError(code, msg);
    // Code 424 posts the string event on the default EventBus, and the listener gets neither
    // onError nor onFinish.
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
      try {
        mOnLoadListener.setResult(s);

        if (StringUtils.isNotEmpty(s)) {

          BaseResponse response = (BaseResponse) GsonUtils.toBean(s, BaseResponse.class);
          if (response != null) {
            // An update-required envelope posts the update dialog event and stops here, with no
            // success, error or finish callback.
            if (response.shouldUpdate()) {
              EventUtils.postDefult("SHOW_APP_UPDATE_DIALOG");
            } else {
              if (response.isSuccess() || isZz) {
                if (mOnLoadListener != null) {

                  // The key field is read back as a string and parsed as a list of clazz. For
                  // example, a body whose data holds two objects yields an ArrayList of two T.
                  ArrayList<T> result = (ArrayList<T>) GsonUtils.toList(GsonUtils.optString(s, key), clazz);
                  if (result != null) {
                    if (!isFinish) {
                      mOnLoadListener.onSuccess(result);
                      mOnLoadListener.onFinish();
                    }
                  } else if (TestUrlHelper.isDebug()) {
                    onError(-1, "数据解析异常:"+s);
                  } else {
                    onError(-99998, response.getErrorMsg());
                  }
                }
              } else if (isDebug) {
                onError(-1, "服务器响应异常:"+s);
              } else {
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
        if (isDebug) {
          onError(-1, "发生异常:"+e.getMessage());
        } else {
          onError(-99998, null);
        }
      }
    }
  }

  public SimpleListLoadListener<T> setKey(String key) {
    this.key = key;
    return this;
  }

  @Override public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {

    // 销毁状态 设置true
    if (event == Lifecycle.Event.ON_DESTROY) {

      isFinish = true;
    }
  }



  public static <T> SimpleListLoadListener<T> create(LifecycleOwner lifeCycleOwner, Class<T> clazz, OnLoadListener<ArrayList<T>> mListener) {
    SimpleListLoadListener mSimpleListLoadListener = new SimpleListLoadListener(clazz, mListener);
    // The listener is registered only when the owner is at least CREATED. An owner that is still
    // INITIALIZED or already DESTROYED is not observed, so isFinish never becomes true for it.
    if(lifeCycleOwner != null && lifeCycleOwner.getLifecycle() !=null ) {
      if ( lifeCycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED) ) {
        lifeCycleOwner.getLifecycle().addObserver(mSimpleListLoadListener);
      }
    }
    return mSimpleListLoadListener;
  }


}
