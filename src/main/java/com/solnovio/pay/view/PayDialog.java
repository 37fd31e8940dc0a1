/*
 * Bottom-sheet dialog that takes a payment password from an on-screen keypad and pays in two
 * requests. Keypad presses arrive in onInput and onDelete and edit the password field. A finished
 * password arrives in onComplete, which clears the field and sends a pre-pay request carrying the
 * password. An ok pre-pay response goes on to sendPay, and an ok result from that goes to the pay
 * callback. Other results open alert dialogs that close this dialog, let the user retry or lead to
 * a password reset. setViewModel must be called before a password is completed, because both
 * requests are built from it.
 */
package com.solnovio.pay.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.dorvilin.base.frame.DialogIos;
import com.dorvilin.base.net.HttpResponse;
import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.router.RouterUserCenter;
import com.dorvilin.ui.dialog.BaseNiceDialog;
import com.dorvilin.ui.dialog.NiceDialog;
import com.dorvilin.ui.dialog.ViewHolder;
import com.dorvilin.ui.factory.ViewTools;
import com.solnovio.pay.R;
import com.solnovio.pay.callback.OnPayCallBack;
import com.solnovio.pay.cashier.CashierViewModel;
import com.solnovio.pay.cashier.PwdEditText;
import com.solnovio.pay.cashier.PwdKeyboardView;
import com.solnovio.pay.http.ZzPayRequest;
import com.solnovio.pay.http.ZzPayResultResponse;
import com.solnovio.pay.http.ZzPrePayResponse;
import com.solnovio.pay.http.ZzTongBaoPayRequest;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.router.service.IUserCenterService;

/**
 * @Description: 输入支付密码的对话框，会多次提交支付数据
 */
public class PayDialog extends NiceDialog implements PwdEditText.OnTextInputListener, PwdKeyboardView.OnKeyListener {

    /**
     * Looked up in convertView, so they are null until the dialog's views exist; the keypad
     * handlers check editText for that reason.
     */
    private LinearLayout linearLayout;
    private ProgressBar progressBar;
    private ImageView exitImgView;
    private PwdEditText editText;
    private PwdKeyboardView keyboardView;
    private TextView tv_forget_pwd;

    /**
     * Read by queryPrePay for the pre-pay request and by sendPay for its pre-pay data.
     */
    private CashierViewModel mViewModel;
    /**
     * If this is still null when payment succeeds, the user sees the error dialog instead of a
     * success.
     */
    private OnPayCallBack mOnPayCallBack;


    public PayDialog(){
        layoutId = R.layout.pay_dialog_input_pwd;
        setShowBottom(true);
        setAnimStyle(R.style.base_dialog_bottom_animation);
        // Not cancelable, so back presses and outside touches do not close it; it closes through
        // the exit icon, the alert buttons or onStop.
        setCancelable(false);
    }

    private void showLoading(){
        ViewTools.INVISIBLE(linearLayout);
        ViewTools.VISIBLE(progressBar);
    }

    private void hideLoading(){
        ViewTools.VISIBLE(linearLayout);
        ViewTools.GONE(progressBar);
    }

    /**
     * Ends the attempt: both buttons close the alert and this dialog alike, so there is no retry
     * from here; msg may be null when no server message is available.
     */
    private void payError(String msg) {
        hideLoading();
        DialogIos.create(getChildFragmentManager())
                .message(msg)
                .left("取消", new DialogIos.OnClickListener() {
                    @Override
                    public void onClick(BaseNiceDialog dialog, int which) {
                        dialog.dismiss();
                        dismiss();
                    }
                })
                .right("确定", new DialogIos.OnClickListener() {
                    @Override
                    public void onClick(BaseNiceDialog dialog, int which) {
                        dialog.dismiss();
                        dismiss();
                    }
                })
                .isCancel(false)
                .show();
    }

    /**
     * 预支付：用支付密码请求预支付数据，成功后由回调再提交支付请求
     *
     * @param password 输入支付密码
     * @param listener 预支付请求的回调
     */
    private void queryPrePay(String password, OnLoadListener<ZzPrePayResponse> listener) {
        ZzTongBaoPayRequest reqeust = new ZzTongBaoPayRequest(mViewModel);
        reqeust.setPassword(password);
        // The post is created with this dialog's lifecycle, and its raw listener is adapted to the
        // typed listener. Errors become a toast plus onError(-1, null), and a body that does not
        // parse into ZzPrePayResponse takes the same error path.
        SoonLifecyclePost.create(getLifecycle(), reqeust.getUrl())
                .setReqeust(reqeust)
                .setOnLoadListener(new com.dorvilin.base.net.listener.OnLoadListener() {
                    @Override
                    public void onError(int errorCode, String message) {
                        ToastUtils.get().shortToast(R.string.soon_net_unkown);
                        if (listener != null) {
                            listener.onError(-1, null);
                        }
                    }

                    @Override
                    public void onStart() {
                        if (listener != null) {
                            listener.onStart();
                        }
                    }

                    @Override
                    public void onSuccess(HttpResponse httpResponse, String body) {
                        ZzPrePayResponse response = GsonUtils.toBean(body, ZzPrePayResponse.class);
                        if (response != null) {
                            if (listener != null) {
                                listener.onSuccess(response);
                            }
                        } else {
                            // Calls this anonymous listener's own onError, so an unparsable body
                            // shows the network toast and the caller hides the loading indicator.
                            onError(-1, null);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .start();
    }

    /**
     * 支付失败后的弹框：密码错误时点击“重新输入”隐藏loading，可以再次输入密码；
     * 点击“忘记密码”关闭对话框并跳转到重置密码
     *
     * @param response 请求返回的数据
     */
    private void queryPrePayError(ZzPayResultResponse response) {
        // Three status codes allow another attempt, a fourth allows only cancel or reset, and
        // every other status falls through to payError.
        if (response.isStatus("013") || response.isStatus("06") || response.isStatus("3005")) {
            DialogIos.create(getChildFragmentManager())
                    .message(response.getCodeMsg("密码错误"))
                    .left("重新输入", new DialogIos.OnClickListener() {
                        @Override
                        public void onClick(BaseNiceDialog dialog, int which) {
                            // The field was already cleared in onComplete, so restoring the input
                            // row is all a new attempt needs.
                            hideLoading();
                            dialog.dismiss();
                        }
                    })
                    .right("忘记密码", new DialogIos.OnClickListener() {
                        @Override
                        public void onClick(BaseNiceDialog dialog, int which) {
                            // Closes both dialogs before routing; when no user center service is
                            // registered, the user is simply left on the underlying screen.
                            dialog.dismiss();
                            dismiss();
                            IUserCenterService service = RouterUserCenter.getUserCenterService();
                            if (service != null) {
                                service.jumpReSetPassword();
                            }
                        }
                    })
                    .isCancel(false)
                    .show();
        } else if (response.isStatus("3006")) {
            DialogIos.create(getChildFragmentManager())
                    .message(response.getCodeMsg("密码错误"))
                    .left("取消", new DialogIos.OnClickListener() {
                        @Override
                        public void onClick(BaseNiceDialog dialog, int which) {
                            dialog.dismiss();
                            dismiss();
                        }
                    })
                    .right("忘记密码", new DialogIos.OnClickListener() {
                        @Override
                        public void onClick(BaseNiceDialog dialog, int which) {
                            dialog.dismiss();
                            dismiss();
                            IUserCenterService service = RouterUserCenter.getUserCenterService();
                            if (service != null) {
                                service.jumpReSetPassword();
                            }
                        }
                    })
                    .isCancel(false)
                    .show();
        } else {
            payError(response.getCodeMsg("支付错误"));
        }
    }

    /**
     * 正式支付
     * @param response 预支付返回的数据
     */
    private void sendPay(ZzPrePayResponse response) {
        // The body combines the pre-pay data held by the view model with the data field of the
        // pre-pay response, so it only works after queryPrePay has succeeded.
        ZzPayRequest reqeust = new ZzPayRequest(mViewModel.getPrePay());
        reqeust.setData(response.getData());
        SoonLifecyclePost.create(getLifecycle(), reqeust.getUrl())
                .setReqeust(reqeust)
                .setOnLoadListener(new com.dorvilin.base.net.listener.OnLoadListener() {
                    @Override
                    public void onSuccess(HttpResponse httpResponse, String body) {
                        // Same parse-then-check pattern as the pre-pay step: a null parse or a
                        // transport error ends in payError with no message, and a non-ok status
                        // goes to queryPrePayError.
                        ZzPayResultResponse response = GsonUtils.toBean(body, ZzPayResultResponse.class);
                        if (response != null) {
                            if (response.isOk()) {
                                if (mOnPayCallBack != null) {
                                    mOnPayCallBack.onPaySuccess();
                                } else {
                                    payError(null);
                                }
                            } else {
                                queryPrePayError(response);
                            }
                        } else {
                            payError(null);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        payError(null);
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .start();
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        super.convertView(holder, dialog);
        progressBar = holder.getView(R.id.progressBar);
        linearLayout = holder.getView(R.id.ll_pwd);
        exitImgView = holder.getView(R.id.iv_exit);
        editText = holder.getView(R.id.et_input);
        keyboardView = holder.getView(R.id.key_board);
        tv_forget_pwd = holder.getView(R.id.tv_forget_pwd);
        exitImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        editText.setOnTextInputListener(this);
        keyboardView.setOnKeyListener(this);
        // Unlike the alert's reset button, this link keeps the pay dialog open while the reset
        // page is requested.
        tv_forget_pwd.setOnClickListener(view -> {
           IUserCenterService service = RouterUserCenter.getUserCenterService();
           if (service != null) {
               service.jumpReSetPassword();
           }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1: STYLE_NO_TITLE
        setStyle(1, R.style.pay_dialog_style);
    }

    @Override
    public void onStop() {
        super.onStop();
        // When the host stops, the dialog is dismissed, so a later return to the screen does not
        // find the password pad still open.
        if (getDialog() != null) {
            getDialog().dismiss();
        }
    }

    @Override
    public void onComplete(String pwd) {
        // An empty password is ignored; because the field is cleared before the request, any
        // failed attempt starts again from an empty field.
        if (StringUtils.isNotEmpty(pwd)) {
            editText.setText("");
            queryPrePay(pwd, new OnLoadListener<ZzPrePayResponse>() {
                @Override
                public void onError(int code, String message) {
                    super.onError(code, message);
                    hideLoading();
                }

                @Override
                public void onStart() {
                    super.onStart();
                    showLoading();
                }

                @Override
                public void onSuccess(ZzPrePayResponse data) {
                    // sendPay runs only for an ok pre-pay response. Any other shows the server's
                    // message.
                    if (data.isOk()) {
                        sendPay(data);
                    } else {
                        payError(data.getCodeMsg("支付错误"));
                    }
                }
            });
        }
    }

    @Override
    public void onInput(String number) {
        if (editText != null) {
            editText.append(number);
        }
    }

    @Override
    public void onDelete() {
        if (editText != null) {
            // Drops the last character, for example "123" becomes "12"; on an empty field it does
            // nothing.
            String newContent = editText.getText().toString();
            if (newContent.length() > 0) {
                editText.setText(newContent.substring(0, newContent.length()-1));
            }
        }
    }

    /**
     * 设置支付成功回调
     */
    public void setOnPayCallBack(OnPayCallBack onPayCallBack) {
        mOnPayCallBack = onPayCallBack;
    }

    public void showPayDialog(FragmentManager manager) {
        this.show(manager, "PayDialog");
        hideLoading();
    }

    public void setViewModel(CashierViewModel model) {
        mViewModel = model;
    }
}
