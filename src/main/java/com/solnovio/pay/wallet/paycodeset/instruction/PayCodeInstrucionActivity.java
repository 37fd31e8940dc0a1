/*
 * Shows the payment-code instructions: a title and HTML content fetched from the wallet server.
 * onInitStart reads the PaymentCodeInitData passed under the intent extra "customid", gives the
 * WebView a plain WebViewClient, then calls getPayCodeInstructionData. That method builds a signed
 * request from the init data's key and main IP, posts it bound to the activity lifecycle, and
 * switches the load-state view between loading, success and error. The back image closes the
 * screen.
 */
package com.solnovio.pay.wallet.paycodeset.instruction;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvilin.base.net.HttpResponse;
import com.dorvilin.base.net.listener.OnLoadListener;
import com.dorvilin.base.utils.GsonUtils;
import com.solnovio.pay.R;
import com.solnovio.pay.wallet.bean.PaycodeInstruRespBean;
import com.solnovio.pay.wallet.bean.PaymentCodeInitData;
import com.solnovio.pay.wallet.bean.WalletBaseBean;
import com.solnovio.pay.wallet.request.ZzPaymentCodeInstructionsRequest;
import com.solnovio.pay.wallet.request.ZzWalletBaseRequest;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.http.SoonLifecyclePost;

/**
 * 支付码说明
 */
public class PayCodeInstrucionActivity extends ActivityCommon {

    /**
     * Set in onInitStart from the intent; getPayCodeInstructionData dereferences it, so the
     * request must not start before that assignment.
     */
    private PaymentCodeInitData initData;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.wv_webview)
    WebView wvWebview;

    /**
     * 获取支付码说明数据
     */
    public void getPayCodeInstructionData() {
        WalletBaseBean walletBaseBean = new WalletBaseBean();
        walletBaseBean.setSignKey(initData.getKey());
        walletBaseBean.setBaseApi(initData.getMainIp());

        ZzWalletBaseRequest walletBaseRequest = new ZzPaymentCodeInstructionsRequest(walletBaseBean);
        // Passing getLifecycle() ties the post to this activity's lifecycle.
        SoonLifecyclePost.create(getLifecycle(), walletBaseRequest.getUrl()).setReqeust(walletBaseRequest)
                .setOnLoadListener(new OnLoadListener() {
                    @Override
                    public void onSuccess(HttpResponse response, String result) {
                        // Success state is shown before the body is checked, so a reply whose
                        // isOk() is false ends with the page visible but the title and web content
                        // left empty.
                        showLoadSirSuccess();
                        PaycodeInstruRespBean paycodeInstruRespBean = GsonUtils.toBean(result, PaycodeInstruRespBean.class);
                        if (paycodeInstruRespBean.isOk()) {
                            tvTitle.setText(paycodeInstruRespBean.getData().getTitle());
                            // Null base and history URLs; the content string is rendered as UTF-8
                            // HTML rather than loaded as a page address.
                            wvWebview.loadDataWithBaseURL(null, paycodeInstruRespBean.getData().getContent(), "text/html", "UTF-8", null);
                        }
                    }

                    @Override
                    public void onError(int code, String error) {
                        showLoadSirError(error);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onStart() {
                        showLoadSirLoading();
                    }
                }).start();
    }



    @Override
    public void onInitStart() {
        initData = (PaymentCodeInitData) getIntent().getSerializableExtra("customid");
        // A default WebViewClient makes links in the instruction HTML open inside this WebView
        // rather than being handed to another app.
        wvWebview.setWebViewClient(new WebViewClient());
        getPayCodeInstructionData();
    }

    @Override
    public boolean isOpenLoadSir() {
        // Enables the load-state wrapper that the showLoadSir calls switch between.
        return true;
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.pay_act_paycode_instruction;
    }
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
