/*
 * Delivers a successful response as a String to an OnLoadListener, after the same BaseResponse
 * checks the model and list listeners use. The String is the envelope's msg, the raw body, or the
 * text of the field named by key. Its static handleError is shared by those listeners to turn
 * error codes into user-facing messages. Failures reach the listener as onError followed by
 * onFinish, unless the code is 424.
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

public class SimpleStringLoadListener extends SimpleLoadListener {

  private String key = "data";
  private OnLoadListener<String> mOnLoadListener;
  private boolean showMsgContent = false; // 是否返回Msg内容,而不是data内容
  private boolean showResponseContent = false; // 是否返回response原内容,而不是data内容
  private boolean isDebug = false;
  private boolean isZz = false;

  private SimpleStringLoadListener(OnLoadListener<String> mListener) {
    mOnLoadListener = mListener;
  }

  public static SimpleStringLoadListener create(OnLoadListener<String> mListener) {
    return new SimpleStringLoadListener(mListener);
  }

  private static void showToast(String msg) {

    ToastUtils.get().shortToast(msg);
  }

  /**
   * Maps a code to the message shown to the user. -99999 always becomes the fixed timeout text.
   * For -99997, -99998, 400 to 402 and any other code, errorDesc is kept when it is non-empty. An
   * empty description falls back to the server error string for -99997 and -99998, and to the
   * generic network string otherwise. For example, handleError(-99998, null) returns the server
   * error text, and handleError(500, "busy") returns "busy".
   */
  public static String handleError(int code, String errorDesc) {
    String msg = errorDesc;
    switch (code) {
      case -99999:
        msg = "网络连接超时";
        break;
      case -99997:
      case -99998:
        if (TextUtils.isEmpty(msg)) {
          msg = UIUtils.getString(R.string.plank_server_error);
        }
        break;
      case 400:
      case 401:
      case 402:
        if (TextUtils.isEmpty(msg)) {
          msg = UIUtils.getString(R.string.plank_net_unkown);
        }
        break;
      default:
        if (TextUtils.isEmpty(msg)) {
          msg = UIUtils.getString(R.string.plank_net_unkown);
        }
    }
    return msg;
  }


  private void simpleHandleErrorMessage(int code, String msg) {
    if (!StringUtils.isNotEmpty(msg)) {
      msg = UIUtils.getString(R.string.plank_net_unkown);
    }

    if (mOnLoadListener != null) {
      if (mOnLoadListener.showToastError() && !TextUtils.isEmpty(msg)) {
        showToast(msg);
      }
      mOnLoadListener.onError(code, msg);
      mOnLoadListener.onFinish();
    }
  }

  /**
   * When set, a body whose envelope reports failure is still delivered as success, using the
   * chosen output mode.
   */
  public SimpleStringLoadListener isZz(boolean zz) {
    isZz = zz;
    return this;
  }

  @Override public void onError(int code, String errorDesc) {
    super.onError(code, errorDesc);
    if (code == 424) {
      EventBus.getDefault().post("SWITCH_LINLI_CIRCLE");
    } else {
      String msg = handleError(code, errorDesc);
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
            if (response.shouldUpdate()) {
              EventUtils.postDefult("SHOW_APP_UPDATE_DIALOG");
            } else {
              if (response.isSuccess() || isZz) {

                if (mOnLoadListener != null) {

                  // showMsgContent is checked first, so it wins when both modes are enabled. An
                  // empty msg becomes a fixed default text.
                  if (showMsgContent) {
                    String result = StringUtils.isNotEmpty(response.msg) ? response.msg : "操作成功";
                    mOnLoadListener.onSuccess(result);
                    mOnLoadListener.onFinish();
                  } else if (showResponseContent) {
                    String result = s;
                    mOnLoadListener.onSuccess(result);
                    mOnLoadListener.onFinish();
                  } else {
                    // In the default mode the key field's value is delivered as text. A null
                    // result is sent to onError as -99998 with the envelope's error message.
                    String result = GsonUtils.optString(s, key);
                    if (result != null) {
                      mOnLoadListener.onSuccess(result);
                      mOnLoadListener.onFinish();
                    } else if (isDebug) {
                      onError(-1, "数据解析异常:"+s);
                    } else {
                      onError(-99998, response.getErrorMsg());
                    }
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
        // Exceptions from parsing and from the listener's callbacks both end here. Without debug
        // details, code -99998 makes handleError supply the server error text.
        if (isDebug) {
          onError(-1, "发生异常:"+e.getMessage());
        } else {
          onError(-99998, null);
        }
      }
    }
  }

  public SimpleStringLoadListener setKey(String key) {
    this.key = key;
    return this;
  }

  /**
   * Once enabled, this mode stays on for the instance, since nothing resets the flag.
   */
  public SimpleStringLoadListener showMsgContent() {
    showMsgContent = true;
    return this;
  }

  public SimpleStringLoadListener showResponseContent() {
    showResponseContent = true;
    return this;
  }
}
