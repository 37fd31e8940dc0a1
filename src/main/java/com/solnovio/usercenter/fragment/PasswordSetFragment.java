/*
 * Hosts one step of a 6-character payment-password flow, chosen by the mode string in argument
 * param1. The steps are: set a password and confirm it, or change one by verifying the old
 * password, entering the new one and confirming it. titleBarRightTxtEvent reads the grid entry and
 * checks it. It then either sends the next step to the host activity as a Message through
 * onSwithFragment, or posts the MD5-hashed password to a user-center endpoint. Param2 holds the
 * value a step compares or forwards, such as the first entry that a confirmation step must match.
 */
package com.solnovio.usercenter.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.base.utils.MD5;
import com.dorvilin.base.utils.NetUtils;
import com.solnovio.common.view.gridpasswordview.GridPasswordView;
import com.solnovio.plank.bean.AccountBean;
import com.solnovio.plank.common.FragmentCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.usercenter.R;
import com.solnovio.usercenter.activity.PursePsdResetActivity;
import com.solnovio.usercenter.helper.UserCenterHelper;

/**
 * 设置密码页面Fragment
 */
public class PasswordSetFragment extends FragmentCommon {

    /**
     * Bundle keys for newInstance's two strings: param1 selects the step mode and param2 carries a
     * value from an earlier step.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private TextView tv_psd_set;
    private GridPasswordView psdView;
    /**
     * Entries read from the grid at each step. psdSetStep2 and psdModifyVerify are reused as the
     * Message obj when their requests succeed.
     */
    private String psdSetStep1, psdSetStep2, psdModifyVerify, psdModifyStep1, psdModifyStep2;

    /**
     * Kept in a field so that the dialog's own click listeners can dismiss it.
     */
    private AlertDialog dialog;

    /**
     * Set in onAttach only when the host activity implements the interface. While it is null,
     * onSwithFragment only toasts.
     */
    private OnFragmentInteractionListener mFragmentInteractionListener;

    /**
     * Both strings go into the arguments Bundle and are read back in onCreate, so they survive
     * re-creation of the fragment.
     */
    public static PasswordSetFragment newInstance(String param1, String param2) {
        PasswordSetFragment fragment = new PasswordSetFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Rejects null or empty input first, then any length other than 6, with a different toast for
     * each. Returns true only for a 6-character entry.
     */
    private boolean CheckInput(String str) {
        if (str == null || str.equals("")) {
            shortToast("输入不能为空");
            return false;
        }
        if (str.length() != 6) {
            shortToast("密码必须是6位数字");
            return false;
        }
        return true;
    }

    /**
     * Shows the wrong-password dialog with the remaining attempt count. OK only closes it, while
     * forget-password leaves the flow for the reset screen.
     */
    private void createDialog(Context gContext, int remainCount) {
        View rootView = LayoutInflater.from(gContext).inflate(R.layout.usercenter_psd_error, null);
        dialog = new AlertDialog.Builder(gContext).setView(rootView).create();
        dialog.show();
        TextView tv_rest_times = (TextView) rootView.findViewById(R.id.tv_rest_times);
        TextView tv_ok = (TextView) rootView.findViewById(R.id.tv_ok);
        TextView tv_forget_psd = (TextView) rootView.findViewById(R.id.tv_forget_psd);
        tv_rest_times.setText("(您还有" + remainCount + "次机会)");
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_forget_psd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the reset screen, then dismisses the dialog and finishes the host
                // activity.
                startActivity(new Intent(getActivity(), PursePsdResetActivity.class));
                dialog.dismiss();
                getActivity().finish();
            }
        });
    }

    private String getStr() {
        return psdView.getStr();
    }

    /**
     * 重置密码
     *
     * @param vCodeVal 验证码
     * @param newPsd 新密码
     */
    private void requestPsdByPhone(String vCodeVal, final String newPsd) {
        // Unlike the other requests, no progress indicator is requested here. On a true flag, arg1
        // 10 is sent with no obj; otherwise only the server text is toasted.
        SoonLifecyclePost.create(getLifecycle(), UserCenterHelper.Url.PAYPSDSETBYPHONE)
                .putParams("vcode", vCodeVal)
                .putParams("newpwd", MD5.getMD5(newPsd))
                .setOnLoadListener(SimpleModelLoadListener.create(AccountBean.class, new OnLoadListener<AccountBean>() {
                    @Override
                    public void onSuccess(AccountBean accountBean) {
                        // The msg field of the raw result is toasted on both outcomes, so the
                        // server supplies the wording.
                        String msg = GsonUtils.optString(getResult(), "msg");
                        if (accountBean != null && accountBean.flag) {
                            shortToast(msg);
                            //密码设置完毕的回调
                            Message msg1 = Message.obtain();
                            msg1.arg1 = 10;
                            onSwithFragment(msg1);
                        } else {
                            shortToast(msg);
                        }
                    }
                })).start();
    }

    /**
     * 修改密码
     *
     * @param oldPsd 旧密码
     * @param newPsd 新密码
     */
    private void requestResetPsd(String oldPsd, final String newPsd) {
        // oldPsd is sent as passed in, while newPsd is MD5-hashed. The result is handled the same
        // way as in requestPsdByPhone, including arg1 10 on success.
        SoonLifecyclePost.create(getLifecycle(), UserCenterHelper.Url.PAYPSDRESET)
                .showProgress()
                .putParams("oldpwd", oldPsd)
                .putParams("newpwd", MD5.getMD5(newPsd))
                .setOnLoadListener(SimpleModelLoadListener.create(AccountBean.class, new OnLoadListener<AccountBean>() {
                    @Override
                    public void onSuccess(AccountBean accountBean) {
                        String msg = GsonUtils.optString(getResult(), "msg");
                        if (accountBean != null && accountBean.flag) {
                            shortToast(msg);
                            //密码设置完毕的回调
                            Message msg1 = Message.obtain();
                            msg1.arg1 = 10;
                            onSwithFragment(msg1);
                        } else {
                            shortToast(msg);
                        }
                    }
                })).start();
    }

    /**
     * 设置密码接口
     *
     * @param newPsd 新密码
     */
    private void requestSetPsd(final String newPsd) {
        // On a true flag, arg1 6 is sent with the confirmed plain entry psdSetStep2 as obj, not
        // the hash.
        SoonLifecyclePost.create(getLifecycle(), UserCenterHelper.Url.PAYPSDSET)
                .showProgress()
                .putParams("paypwd", MD5.getMD5(newPsd))
                .setOnLoadListener(SimpleModelLoadListener.create(AccountBean.class, new OnLoadListener<AccountBean>() {
                    @Override
                    public void onSuccess(AccountBean accountBean) {
                        // A null body does nothing at all, not even a toast.
                        if (accountBean != null) {
                            String msg = GsonUtils.optString(getResult(), "msg");
                            if (accountBean.flag) {
                                shortToast(msg);
                                //密码设置完毕的回调
                                Message msg1 = Message.obtain();
                                msg1.arg1 = 6;
                                msg1.obj = psdSetStep2;
                                onSwithFragment(msg1);
                            } else {
                                shortToast(msg);
                            }
                        }
                    }
                })).start();
    }

    /**
     * 校验支付密码
     *
     * @param psd 原有支付密码
     */
    private void requestVerifyPsd(final String psd) {
        // On success, arg1 8 is sent with the plain old password as obj. On a false flag, the
        // error counters decide between the retry dialog and the lockout toast.
        SoonLifecyclePost.create(getLifecycle(), UserCenterHelper.Url.PAYPSDVERIFY)
                .showProgress()
                .putParams("paypwd", MD5.getMD5(psd))
                .setOnLoadListener(SimpleModelLoadListener.create(AccountBean.class, new OnLoadListener<AccountBean>() {
                    @Override
                    public void onError(int resultCode, String msg) {
                        super.onError(resultCode, msg);
                        // Server code 303 gets the lockout message; every other error code gets
                        // the generic retry message.
                        if (resultCode == 303) {
                            shortToast("密码输入错误超过3次，今日将不能修改密码，请改天再试");
                        } else {
                            shortToast("校验异常，请稍后重试");
                        }
                    }

                    @Override
                    public void onSuccess(AccountBean accountBean) {
                        if (accountBean != null) {
                            if (accountBean.flag) {
                                String msg = GsonUtils.optString(getResult(), "msg");
                                shortToast(msg);
                                //进行下一步动作
                                Message msg1 = Message.obtain();
                                msg1.arg1 = 8;
                                msg1.obj = psdModifyVerify;
                                onSwithFragment(msg1);
                            } else {
                                // With totalErrorTimes 3 and errorTimes 1, the dialog reads 2
                                // remaining chances. Once errorTimes reaches 3, only the lockout
                                // toast appears.
                                if (accountBean.totalErrorTimes > accountBean.errorTimes) {
                                    createDialog(getActivity(), accountBean.totalErrorTimes - accountBean.errorTimes);
                                } else {
                                    shortToast("密码输入错误超过3次，今日将不能修改密码，请改天再试");
                                }
                            }
                        }
                    }
                })).start();
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.usercenter_purse_set_password;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A non-implementing activity is skipped here, so the field stays null rather than
            // failing.
            if (activity instanceof OnFragmentInteractionListener) {
                mFragmentInteractionListener = (OnFragmentInteractionListener) activity;
            }
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onInitCreateView(View view) {
        tv_psd_set =  (TextView) view.findViewById(R.id.tv_psd_set);
        psdView = (GridPasswordView) view.findViewById(R.id.gpv_normal);
        //设置确认密码
        if (mParam1.equals("password_set_again")) {
            tv_psd_set.setText("请再次设置支付密码");
            //自动弹出软键盘
            psdView.setFocusable(true);
            psdView.requestFocus();
        } else if (mParam1.equals("password_set")) {
            //设置新密码
            tv_psd_set.setText("请设置支付密码");
        } else if (mParam1.equals("password_modify")) {
            //修改密码-输入原始密码
            tv_psd_set.setText("请输入原有支付密码");
        } else if (mParam1.equals("password_input_new")) {
            //修改密码-输入新密码
            tv_psd_set.setText("请输入新的支付密码");
            // In this mode focus is requested only when param2 carries a value.
            if(!TextUtils.isEmpty(mParam2)){
                //自动弹出软键盘
                psdView.setFocusable(true);
                psdView.requestFocus();
            }
        } else if (mParam1.equals("password_inputnew_again")) {
            //修改密码-再次输入新密码
            tv_psd_set.setText("请再次输入新的支付密码");
            //自动弹出软键盘
            psdView.setFocusable(true);
            psdView.requestFocus();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        /**
         * 切换页面的时候,隐藏键盘
         * 隐藏可能存在的弹出键盘
         */
        if (psdView != null) {
            // Hides any keyboard the grid raised, so it does not stay up after the page is
            // switched.
            psdView.dismissKeyboard();
        }
    }

    public void onSwithFragment(Message msg) {
        // Every message gets arg2 4353 before it is forwarded, whatever the step; arg1 and obj
        // tell the host which step finished.
        msg.arg2 = 4353;
        if (mFragmentInteractionListener != null) {
            mFragmentInteractionListener.onFragmentInteraction(msg);
        } else {
            shortToast("无法切换");
        }
    }

    @Override
    public String bindTitleBarText() {
        return null;
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return false;
    }

    /**
     * Confirm handler for the current mode. Each branch reads the grid into its own field,
     * validates it, and then either moves on locally or checks the network before posting. Unknown
     * modes do nothing.
     */
    public void titleBarRightTxtEvent() {
        //设置确认密码
        if (mParam1.equals("password_set_again")) {
            psdSetStep2 = getStr();
            boolean inputValid = CheckInput(psdSetStep2);
            // Param2 holds the first entry. For example, param2 "123456" with entry "123465"
            // passes CheckInput but not the equality check, so the mismatch toast appears. An
            // invalid entry has already toasted its own reason.
            if (inputValid && mParam2.equals(psdSetStep2)) {
                if (NetUtils.isNetConnected()) {
                    requestSetPsd(psdSetStep2);
                } else {
                    shortToast("网络不可用");
                }
            } else if (inputValid) {
                shortToast("两次密码输入不一致");
            }
        } else if (mParam1.equals("password_set")) {
            //设置新密码
            psdSetStep1 = getStr();
            if (CheckInput(psdSetStep1)) {
                // No request is made at this step: arg1 7 carries the first entry to the host for
                // the confirmation step.
                Message msg1 = Message.obtain();
                msg1.arg1 = 7;
                msg1.obj = psdSetStep1;
                onSwithFragment(msg1);
            }
        }
        //修改密码-输入原始密码
        else if (mParam1.equals("password_modify")) {
            //校验原始密码
            psdModifyVerify = getStr();
            if (CheckInput(psdModifyVerify)) {
                if (NetUtils.isNetConnected()) {
                    requestVerifyPsd(psdModifyVerify);
                } else {
                    shortToast("网络不可用");
                }
            }
        }
        //修改密码-输入新密码
        else if (mParam1.equals("password_input_new")) {
            psdModifyStep1 = getStr();
            if (CheckInput(psdModifyStep1)) {
                Message msg1 = Message.obtain();
                // When param2 is set, the new entry is prefixed to it with a comma. Param2
                // "654321,0" and entry "123456" give "123456,654321,0", the three-part form the
                // confirmation step splits.
                if(!TextUtils.isEmpty(mParam2)){
                    msg1.obj = psdModifyStep1 + "," + mParam2;
                }else{
                    msg1.obj = psdModifyStep1;
                }
                msg1.arg1 = 9;
                onSwithFragment(msg1);
            }
        }
        //修改密码-再次输入新密码
        else if (mParam1.equals("password_inputnew_again")) {
            psdModifyStep2 = getStr();
            // Param2 "123456,654321,0" gives psd "123456", verify "654321" and recoverType "0", so
            // a matching entry goes to requestResetPsd with "654321" as the old password. With "1"
            // it goes to requestPsdByPhone with "654321" as the code.
            String[] params = mParam2.split(",");
            String psd = "", verify = "", recoverType = "";
            // With fewer than three parts, all three stay empty, so no 6-character entry can equal
            // psd and the mismatch toast appears.
            if (params.length >= 3) {
                psd = params[0];
                verify = params[1];
                recoverType = params[2];
            }
            boolean inputValid = CheckInput(psdModifyStep2);
            if (inputValid && psd.equals(psdModifyStep2)) {
                if (NetUtils.isNetConnected()) {
                    // A recoverType other than "0" or "1" sends nothing and shows no message.
                    if (recoverType.equals("0")) {
                        //修改密码: verify 为旧密码
                        requestResetPsd(verify, psdModifyStep2);
                    } else if (recoverType.equals("1")) {
                        //重置密码: verify 为验证码
                        requestPsdByPhone(verify, psdModifyStep2);
                    }
                } else {
                    shortToast("网络不可用");
                }
            } else if (inputValid) {
                shortToast("两次密码输入不一致");
            }
        }

    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Message msg);
    }
}
