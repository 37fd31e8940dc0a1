/*
 * Lets the user turn small-amount password-free payment for the payment code on or off.
 * onInitStart reads the init data, then getPayCodeNoPwdData loads the current state and
 * showNoPwdSet stores it in density and densityNum, fills the limit text and sets the switch.
 * Tapping the row either fetches the agreement and shows it in a dialog whose agree button calls
 * setPayCodeNoPwd(1), or calls setPayCodeNoPwd directly with the opposite of density. After a
 * successful set, density ends on the sent value, the switch follows it and densityNum grows;
 * every decision on later taps reads these two fields.
 */
package com.solnovio.pay.wallet.paycodeset.nopwd;

import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvilin.base.net.HttpResponse;
import com.dorvilin.base.net.listener.OnLoadListener;
import com.dorvilin.base.utils.GsonUtils;
import com.solnovio.pay.R;
import com.solnovio.pay.wallet.bean.NoPwdInstruRespBean;
import com.solnovio.pay.wallet.bean.NoPwdReqBean;
import com.solnovio.pay.wallet.bean.NoPwdRespBean;
import com.solnovio.pay.wallet.bean.PaymentCodeInitData;
import com.solnovio.pay.wallet.paycodeset.nopwd.dialog.NoPwdInstruDialogFragment;
import com.solnovio.pay.wallet.request.ZzAvoidCloseAgreementRequest;
import com.solnovio.pay.wallet.request.ZzAvoidCloseSetRequest;
import com.solnovio.pay.wallet.request.ZzGetSmallExemptionRequest;
import com.solnovio.pay.wallet.request.ZzWalletBaseRequest;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.http.SoonLifecyclePost;

/**
 * 支付码小额免密设置
 */
public class PayCodeNoPwdSetAct extends ActivityCommon {

    /**
     * Supplies customid, main IP and signing key to every request; it must be set in onInitStart
     * before any of them run.
     */
    private PaymentCodeInitData initData;
    /**
     * Last known state: 0 means off; any other value is treated as on.
     */
    private int density;
    /**
     * Count from the server, incremented locally after each successful set; only zero, together
     * with density 0, routes a tap through the agreement dialog.
     */
    private int densityNum;
    @BindView(R.id.sw)
    Switch sw;
    @BindView(R.id.tv_des)
    TextView tvDes;

    /**
     * 获取小额免密数据
     */
    public void getPayCodeNoPwdData() {
        NoPwdReqBean noPwdReqBean = new NoPwdReqBean();
        noPwdReqBean.setCustomid(initData.getCustomid());
        noPwdReqBean.setBaseApi(initData.getMainIp());
        noPwdReqBean.setSignKey(initData.getKey());

        ZzWalletBaseRequest noPwdRequest = new ZzGetSmallExemptionRequest(noPwdReqBean);
        // No onStart loading state is shown for this request; only success or error replaces the
        // view.
        SoonLifecyclePost.create(getLifecycle(), noPwdRequest.getUrl()).setReqeust(noPwdRequest)
                .setOnLoadListener(new OnLoadListener() {
                    @Override
                    public void onSuccess(HttpResponse response, String result) {
                        showLoadSirSuccess();
                        NoPwdRespBean noPwdRespBean = GsonUtils.toBean(result, NoPwdRespBean.class);

                        // Stores the server state; the switch is set only here and after a
                        // successful set request.
                        showNoPwdSet(noPwdRespBean);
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

                    }
                }).start();
    }

    public void showNoPwdSet(NoPwdRespBean noPwdRespBean) {
        // With no data, density and densityNum keep their previous values (0 on first load) and
        // the switch is left as is.
        if (noPwdRespBean.getData() != null) {
            density = noPwdRespBean.getData().getDensity();
            densityNum = noPwdRespBean.getData().getDensity_num();

            String amount = noPwdRespBean.getData().getDensity_amount();
            // The amount string is inserted twice; for an amount of "200" the text reads
            // 200元以内（含200）.
            tvDes.setText("小额免密金额为" + amount + "元以内（含"+ amount + "），暂未开放自由设置金额");

            // Any nonzero density, not only 1, checks the switch.
            if (density == 0) {
                sw.setChecked(false);
            } else {
                sw.setChecked(true);
            }
        }
    }

    @Override
    public void onInitStart() {
        initData = (PaymentCodeInitData) getIntent().getSerializableExtra("customid");
        // Looks up the switch directly from the layout, independent of the ButterKnife bind in
        // onCreate.
        sw = (Switch) findViewById(R.id.sw);
        getPayCodeNoPwdData();
    }

    @Override
    public boolean isOpenLoadSir() {
        return true;
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.pay_act_paycode_nopwd_set;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds sw, tvDes and the two click targets to this activity.
        ButterKnife.bind(this);
    }

    
    /**
     * Both the back image and the row are routed here and told apart by view id.
     */
    @OnClick({R.id.iv_back, R.id.rl_click})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_click:
                //从未设置过且当前关闭时先展示免密协议，其余情况直接切换开关状态
                if (densityNum == 0) {
                    // First time while off (densityNum 0, density 0): the agreement must be shown,
                    // and switching on happens only if the user agrees.
                    if (density == 0) {
                        getNoPwdInstruction();
                    } else {
                        setPayCodeNoPwd(0);
                    }
                } else {
                    // Once a set has happened, a tap sends the opposite state, e.g. density 1
                    // sends 0 with no agreement step.
                    if (density == 0) {
                        setPayCodeNoPwd(1);
                    } else {
                        setPayCodeNoPwd(0);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取小额免密协议内容
     */
    public void getNoPwdInstruction() {
        // The agreement request carries only the base API and signing key, no customid.
        NoPwdReqBean noPwdReqBean = new NoPwdReqBean();
        noPwdReqBean.setBaseApi(initData.getMainIp());
        noPwdReqBean.setSignKey(initData.getKey());

        ZzWalletBaseRequest noPwdRequest = new ZzAvoidCloseAgreementRequest(noPwdReqBean);
        SoonLifecyclePost.create(getLifecycle(), noPwdRequest.getUrl()).setReqeust(noPwdRequest)
                .setOnLoadListener(new OnLoadListener() {
                    @Override
                    public void onSuccess(HttpResponse response, String result) {
                        showLoadSirSuccess();
                        NoPwdInstruRespBean noPwdInstruRespBean = GsonUtils.toBean(result, NoPwdInstruRespBean.class);
                        // Without data no dialog appears and the state stays unchanged.
                        if (noPwdInstruRespBean.getData() != null) {
                            showNoPwdInstru(noPwdInstruRespBean);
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

                    }
                }).start();
    }

    /**
     * 显示小额免密弹框
     */
    public void showNoPwdInstru(NoPwdInstruRespBean noPwdInstruRespBean) {
        NoPwdInstruDialogFragment dialogFragment = NoPwdInstruDialogFragment.newInstance(noPwdInstruRespBean.getData().getTitle(), noPwdInstruRespBean.getData().getContent());
        dialogFragment.show(getSupportFragmentManager(), "NoPwdInstruDialogFragment");
        // The listener is attached after show(); declining does nothing, so density and the switch
        // keep their values.
        dialogFragment.setOnClickListener(new NoPwdInstruDialogFragment.OnClickListener() {
            @Override
            public void onClickNoAgree() {
            }

            @Override
            public void onClickAgree() {
                //设置同意后状态
                setPayCodeNoPwd(1);
            }
        });
    }

    /**
     * 设置支付码小额免密状态
     *
     * @param density 0关闭，1开启
     */
    public void setPayCodeNoPwd(final int density) {
        NoPwdReqBean noPwdReqBean = new NoPwdReqBean();
        noPwdReqBean.setCustomid(initData.getCustomid());
        noPwdReqBean.setBaseApi(initData.getMainIp());
        noPwdReqBean.setSignKey(initData.getKey());
        // The server receives the state as the string "0" or "1".
        noPwdReqBean.setDensity(density + "");

        ZzWalletBaseRequest noPwdRequest = new ZzAvoidCloseSetRequest(noPwdReqBean);
        SoonLifecyclePost.create(getLifecycle(), noPwdRequest.getUrl()).setReqeust(noPwdRequest)
                .setOnLoadListener(new OnLoadListener() {
                    @Override
                    public void onSuccess(HttpResponse response, String result) {
                        showLoadSirSuccess();
                        // Qualified because the anonymous listener's own onSuccess would otherwise
                        // hide the activity method by name. The field is first set to the opposite
                        // of the sent value, so the flip below ends on the value this request sent.
                        PayCodeNoPwdSetAct.this.density = density == 0 ? 1 : 0;
                        // Example: sending 1 sets the field to 0 first, and onSuccess then checks
                        // the switch and sets density back to 1.
                        PayCodeNoPwdSetAct.this.onSuccess();
                    }

                    @Override
                    public void onError(int code, String error) {
                        // On failure density, densityNum and the switch are not changed.
                        showLoadSirError(error);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onStart() {

                    }
                }).start();
    }

    /**
     * Flips density and the switch together, and raises densityNum so later taps that turn the
     * setting on skip the agreement dialog.
     */
    public void onSuccess() {
        densityNum++;
        //density=0 关闭；density=1 开启
        if (density == 0) {
            // Density 0 here means the value just sent was 1, so the switch is checked.
            sw.setChecked(true);
            density = 1;
        } else {
            sw.setChecked(false);
            density = 0;
        }
    }
}
