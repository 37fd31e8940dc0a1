/*
 * Shows a bottom-anchored dialog that collects a payment password through a custom keyboard and
 * submits it with the order fields carried in a NotificationBean. newInstance stores the bean in
 * the arguments, onCreate reads it back, initView looks up the views, and initData wires listeners
 * that rely on those views, so initView has to run first. When the password field reports
 * completion, jyPayCode posts the request after a 200 ms delay. Success parses the reply and hands
 * it to OnCallBack. Failure maps known password codes to prompts and forwards all other codes to
 * OnCallBack.
 */
package com.solnovio.pay.wallet.paymentcode.dialog;

import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dorvilin.BaseApp;
import com.dorvilin.base.frame.DialogIos;
import com.dorvilin.base.net.HttpResponse;
import com.dorvilin.base.net.listener.OnLoadListener;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.router.RouterUserCenter;
import com.dorvilin.ui.dialog.BaseNiceDialog;
import com.google.gson.Gson;
import com.solnovio.pay.R;
import com.solnovio.pay.cashier.CashierUtil;
import com.solnovio.pay.cashier.PwdEditText;
import com.solnovio.pay.cashier.PwdKeyboardView;
import com.solnovio.pay.wallet.bean.NotificationBean;
import com.solnovio.pay.wallet.bean.PayCodeReqBean;
import com.solnovio.pay.wallet.bean.PayCodeRespBean;
import com.solnovio.pay.wallet.paymentcode.paywaydialog.BaseDialogFragment;
import com.solnovio.pay.wallet.request.ZzPayCodePayRequest;
import com.solnovio.pay.wallet.request.ZzWalletBaseRequest;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.router.service.IUserCenterService;

public class PayCodeDialogFragment extends BaseDialogFragment implements PwdEditText.OnTextInputListener {

    private PwdKeyboardView keyboardView;
    private PwdEditText editText;
    private LinearLayout linearLayout;
    private ImageView exitImgView;
    /**
     * This is optional. When it is null, failures that are not password errors go unreported, and
     * a successful payment leaves the dialog open.
     */
    private OnCallBack mOnCallBack;
    /**
     * This is filled in onCreate from the PAYORDER argument and stays null if the fragment was not
     * created through newInstance.
     */
    private NotificationBean payOrderBean;
    private ProgressBar progressBar;

    private TextView tv_forget_pwd;

    public static PayCodeDialogFragment newInstance(NotificationBean notificationBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(PAYORDER, notificationBean);
        PayCodeDialogFragment dialog = new PayCodeDialogFragment();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getAnimations() {
        return R.style.pay_DialogFragmentAnimation;
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.pay_layout_pwd2;
    }

    /**
     * This reverses showLoading by hiding the spinner and showing the password row again.
     */
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
        linearLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        // The forgotten-password link jumps to password reset only when the router returns a
        // service, but it dismisses the dialog in either case.
        tv_forget_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IUserCenterService iUserCenterService = RouterUserCenter.getUserCenterService();
                if (iUserCenterService != null) {
                    iUserCenterService.jumpReSetPassword();
                }
                dismiss();
            }
        });
        exitImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        editText.setOnTextInputListener(this);
        // The custom keyboard is the only input path here: typed keys are appended to the field,
        // and delete removes the last character, so "1234" becomes "123".
        keyboardView.setOnKeyListener(new PwdKeyboardView.OnKeyListener() {
            @Override
            public void onInput(String text) {
                editText.append(text);
            }

            @Override
            public void onDelete() {
                // An empty field makes delete a no-op instead of calling substring on an empty
                // string.
                if (StringUtils.isEmpty(editText.getText())) return;
                String temp = editText.getText().toString();
                if (temp.length() > 0)
                    editText.setText(temp.substring(0, temp.length() - 1));
            }
        });
    }

    @Override
    public void initView(View view) {
        exitImgView = view.findViewById(R.id.iv_exit);
        editText = view.findViewById(R.id.et_input);
        keyboardView = view.findViewById(R.id.key_board);
        progressBar = view.findViewById(R.id.progressBar);
        linearLayout = view.findViewById(R.id.ll_pwd);
        tv_forget_pwd = view.findViewById(R.id.tv_forget_pwd);
    }

    /**
     * Builds the pay request from the order bean: the order time fills both the timestamp and the
     * nonce, the key signs the request, and mainIp sets the base API. The wrapped password is
     * Base64-encoded with NO_WRAP, so the value contains no line breaks.
     */
    public void jyPayCode(NotificationBean payOrderBean, String pwd) {
        PayCodeReqBean payCodeReqBean = new PayCodeReqBean();
        payCodeReqBean.setCustomid(payOrderBean.getCustomid());
        payCodeReqBean.setTradeNo(payOrderBean.getTrade_no());
        payCodeReqBean.setPayType(payOrderBean.getService());
        payCodeReqBean.setTimeStamp(payOrderBean.getTime() + "");
        payCodeReqBean.setNonceStr(payOrderBean.getTime() + "");
        // the MD5 of the password is wrapped in a fixed prefix and suffix before encoding
        payCodeReqBean.setPwd(Base64.encodeToString(("PWD_SALT_PREFIX" + CashierUtil.encryptMd5(pwd) + "PWD_SALT_SUFFIX").getBytes(),Base64.NO_WRAP));
        payCodeReqBean.setSignKey(payOrderBean.getKey());
        payCodeReqBean.setBaseApi(payOrderBean.getMainIp());

        ZzWalletBaseRequest zzWalletApiRequest = new ZzPayCodePayRequest(payCodeReqBean);

        // The post is created with this fragment's lifecycle. onStart shows the spinner, and both
        // onSuccess and onError hide it before passing the result on.
        SoonLifecyclePost.create(getLifecycle(), zzWalletApiRequest.getUrl())
                .setReqeust(zzWalletApiRequest)
                .setOnLoadListener(new OnLoadListener() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(HttpResponse httpResponse, String s) {
                        hideLoading();
                        // The outer-class qualifier is needed because the listener's own onSuccess
                        // shadows the fragment's method.
                        PayCodeDialogFragment.this.onSuccess(s);
                    }

                    @Override
                    public void onError(int i, String s) {
                        hideLoading();
                        // The integer error code is converted to a string so that onFailure can
                        // compare it with the known password codes.
                        PayCodeDialogFragment.this.onFailure(NumberUtils.toString(i), s);
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .start();
    }

    @Override
    public void onComplete(final String content) {
        // The request runs 200 ms after completion on BaseApp's handler, and it uses the complete
        // password string it was given.
        BaseApp.handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                jyPayCode(payOrderBean, content);
            }
        }, 200);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the fragment was created without arguments, payOrderBean stays null and jyPayCode
        // cannot build a request.
        if (getArguments() != null) {
            payOrderBean = (NotificationBean) getArguments().getSerializable(PAYORDER);
        }
    }

    public void onFailure(String code, String errorMsg) {
        // The input is cleared on every failure, so the user always starts a fresh password.
        editText.setText("");
        // Codes "013", "3005" and "06" show a retry prompt that keeps this dialog open. "3006"
        // shows a prompt whose two buttons both close this dialog as well. For example, "3006"
        // followed by "忘记密码" dismisses both dialogs and then jumps to password reset.
        if (code.equals("013") || code.equals("3005") || code.equals("06")) {
            DialogIos.create(getChildFragmentManager())
                    .message("密码错误")
                    .left("重新输入")
                    .right("忘记密码", new DialogIos.OnClickListener() {
                        @Override
                        public void onClick(BaseNiceDialog dialog, int which) {
                            dialog.dismiss();
                            IUserCenterService iUserCenterService = RouterUserCenter.getUserCenterService();
                            if (iUserCenterService != null) {
                                iUserCenterService.jumpReSetPassword();
                            }
                        }
                    })
                    .isCancel(false)
                    .show();
        } else if (code.equals("3006")) {
            DialogIos.create(getChildFragmentManager())
                    .message("密码错误")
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
                            IUserCenterService iUserCenterService = RouterUserCenter.getUserCenterService();
                            if (iUserCenterService != null) {
                                iUserCenterService.jumpReSetPassword();
                            }

                        }
                    })
                    .isCancel(false)
                    .show();
        } else {
            // Any other code, such as a network error, is passed to the caller unchanged and shows
            // no prompt here.
            if (mOnCallBack != null) mOnCallBack.onFailure(code, errorMsg);
        }
    }

    public void onSuccess(String s) {
        // Gson parses the raw response into PayCodeRespBean before the callback sees it.
        PayCodeRespBean payCodeRespBean = new Gson().fromJson(s, PayCodeRespBean.class);
        // The dialog dismisses itself only after a callback has received the result.
        if (mOnCallBack != null) {
            mOnCallBack.onSuccess(payCodeRespBean);
            dismiss();
        }
    }

    public void setOnCallBack(OnCallBack onCallBack) {
        mOnCallBack = onCallBack;
    }

    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the password row's space in the layout, so the dialog height does not
        // change while loading.
        linearLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getGravity() {
        // Anchors the dialog to the bottom of the screen, with the keyboard inside it.
        return Gravity.BOTTOM;
    }

    public interface OnCallBack {
        void onSuccess(PayCodeRespBean s);

        void onFailure(String code, String errorMsg);
    }

    /**
     * This is the argument key shared by newInstance and onCreate.
     */
    public final static String PAYORDER = "payorder";
}
