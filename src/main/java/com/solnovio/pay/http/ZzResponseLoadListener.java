/*
 * Adapts the base load callbacks to an OnLoadListener typed by a ZzResponse subclass. onSuccess
 * parses the raw string into that class and passes the result on only when isOk holds. A bad
 * status, a parse failure or an exception is routed into onError, which shows a toast if the
 * listener asks for one and then calls the listener's onError and onFinish. Nothing is forwarded
 * when the listener is null.
 */
package com.solnovio.pay.http;

import android.text.TextUtils;

import com.dorvilin.base.net.HttpResponse;
import com.dorvilin.base.net.listener.SimpleLoadListener;
import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.base.utils.UIUtils;
import com.solnovio.common.R;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleStringLoadListener;

/**
 * 支付统一数据响应监听器
 */
public class ZzResponseLoadListener<T extends ZzResponse> extends SimpleLoadListener {

    /**
     * When false, parse failures report -99998 with no message in place of the raw data.
     */
    private boolean isDebug = false; //是否是debug测试模式/开发者模式

    private OnLoadListener<T> mOnLoadListener;
    private Class<T> clazz;

    private ZzResponseLoadListener(Class<T> clazz, OnLoadListener<T> onLoadListener) {
        this.mOnLoadListener = onLoadListener;
        this.clazz = clazz;
    }

    public static <T extends ZzResponse> ZzResponseLoadListener<T> create(Class<T> clazz, OnLoadListener<T> onLoadListener) {
        return new ZzResponseLoadListener<>(clazz, onLoadListener);
    }

    /**
     * 异常处理
     */
    private void simpleHandleErrorMessage(final int responseCode, String responseMessage) {
        // An empty message falls back to the soon_net_unkown string, so the listener gets that
        // text instead of an empty one.
        if (!StringUtils.isNotEmpty(responseMessage)) {
            responseMessage = UIUtils.getString(R.string.soon_net_unkown);
        }

        if (mOnLoadListener != null) {
            if (mOnLoadListener.showToastError() && !TextUtils.isEmpty(responseMessage)) {
                ToastUtils.get().shortToast(responseMessage);
            }

            mOnLoadListener.onError(responseCode, responseMessage);
            mOnLoadListener.onFinish();
        }
    }

    @Override
    public void onError(int responseCode, String responseMessage) {
        super.onError(responseCode, responseMessage);
        // The message passes through SimpleStringLoadListener.handleError before it reaches the
        // listener.
        simpleHandleErrorMessage(responseCode, SimpleStringLoadListener.handleError(responseCode, responseMessage));
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mOnLoadListener != null) {
            mOnLoadListener.onStart();

        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(HttpResponse response, String data) {
        super.onSuccess(response, data);
        if (mOnLoadListener != null) {
            try {
                // The raw text is handed over before parsing, so the listener has it even if
                // parsing fails.
                mOnLoadListener.setResult(data);
                T t = GsonUtils.toBean(data, clazz);

                if (t != null) {
                    if (t.isOk()) {
                        mOnLoadListener.onSuccess(t);
                        mOnLoadListener.onFinish();
                    } else {
                        // A reply whose status is not 0000 goes out as code -1 with the server's
                        // codemsg.
                        onError(-1, t.getCodeMsg());
                    }

                } else {
                    if (isDebug) {
                        onError(-1, "数据解析异常:" + data);
                    } else {
                        onError(-99998, null);
                    }

                }

            } catch (Exception e) {
                if (isDebug) {
                    onError(-1, "发生异常:" + e.getMessage());
                } else {
                    onError(-99998, null);
                }
            }
        }
    }
}
