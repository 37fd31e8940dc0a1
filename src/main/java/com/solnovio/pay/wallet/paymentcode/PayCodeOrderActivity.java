/*
 * Shows an order received as a NotificationBean, preselects or asks for a pay way according to
 * balances, then confirms payment through a password dialog. onInitStart compares the order's
 * service and amount with the list of ways, and decides whether the "app_code" entry stays and
 * whether the picker opens at once. clickChoisePayWay hands the list to PayWayDialogFragment
 * through the bean and writes the chosen way back as the bean's service. clikPwd then sends that
 * bean to PayCodeDialogFragment, and the shared isPay flag decides whether the password dialog or
 * the picker opens.
 */
package com.solnovio.pay.wallet.paymentcode;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.log.Zhangyf;
import com.solnovio.pay.R;
import com.solnovio.pay.wallet.bean.NotificationBean;
import com.solnovio.pay.wallet.bean.PayCodeRespBean;
import com.solnovio.pay.wallet.bean.PaymentCodeRespBean;
import com.solnovio.pay.wallet.paymentcode.dialog.PayCodeDialogFragment;
import com.solnovio.pay.wallet.paymentcode.paywaydialog.PayWayDialogFragment;
import com.solnovio.plank.common.ActivityCommon;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付码支付下单
 */
public class PayCodeOrderActivity extends ActivityCommon {

    public static final String PAYORDER = "payorderbean";
    public static final String CHOISEPOS = "choisePos";//选择支付方式的pos

    private ImageView iv_back;
    private TextView tv_order_amount;
    private TextView tv_consumer;
    private TextView tv_order_num;
    private TextView tv_payway;

    private LinearLayout ll_choisePayWay;//选择支付方式
    private Button btn_pay;//输入密码

    private NotificationBean notificationBean;//传递过来的参数
    private List<PaymentCodeRespBean.DataBean> dataBeanList = new ArrayList<>();
    private boolean isHasCombin = false;//是否有组合支付
    private int choisePos;//选择支付方式的pos
    private boolean isPay = false;//是否支付成功,或者是否可支付

    @Override
    protected int getRootViewResID() {
        return R.layout.pay_activity_paycode_order;
    }

    @Override
    public void onInitStart() {

        // The intent must carry PAYORDER: a missing extra leaves the bean null, and the getData
        // call below throws.
        notificationBean = (NotificationBean) getIntent().getSerializableExtra(PAYORDER);
        // Defaults to 0 and is passed to the picker as its starting selection; the picker callback
        // replaces it.
        choisePos = getIntent().getIntExtra(CHOISEPOS, 0);

        iv_back = findViewById(R.id.iv_back);
        tv_order_amount = findViewById(R.id.tv_order_amount);
        tv_consumer = findViewById(R.id.tv_consumer);
        tv_order_num = findViewById(R.id.tv_order_num);
        tv_payway = findViewById(R.id.tv_payway);
        ll_choisePayWay = findViewById(R.id.ll_choisePayWay);
        dataBeanList = notificationBean.getData();
        Zhangyf.log.e("dataBeanList==" + dataBeanList.size());
        btn_pay = findViewById(R.id.btn_pay);

        tv_order_amount.setText(notificationBean.getTotal_fee());
        tv_consumer.setText(notificationBean.getWeb_name());
        tv_order_num.setText(notificationBean.getTrade_no());
        // The amount text is parsed once and reused in every balance test; "50.00" gives 50.0, and
        // non-numeric text throws NumberFormatException.
        double orderAmount = Double.parseDouble(notificationBean.getTotal_fee());

        // Only the first entry whose name equals the order's service counts. If none matches, both
        // flags stay false and the label keeps its layout text. Tapping pay then shows the
        // shortage toast and the picker.
        for (PaymentCodeRespBean.DataBean data : dataBeanList) {
            if (notificationBean.getService().equals(data.getName())) {
                if (data.getAmount() >= orderAmount) {//可支付
                    tv_payway.setText(data.getTitle());
                    isHasCombin = false;
                    isPay = true;
                } else {//余额不足的情况下
                    tv_payway.setText("请选择付款方式");
                    isHasCombin = true;
                    isPay = false;
                }
                break;
            }
        }
        // 查找是否含app_code支付码
        int appcode = -1;// 没有支付码
        for (int i = 0; i < dataBeanList.size(); i++) {
            // This matches only when the trimmed name equals "app_code".
            if ("app_code".equals(dataBeanList.get(i).getName().trim())) {
                appcode = i;
                break;
            }
        }
        // The preselected way cannot cover the order, so the picker opens at once. The app_code
        // entry stays only when it covers the order and no other single way does. For an order of
        // 50: app_code 80 with other balances 60 and 20 drops app_code; app_code 80 with 30 and 20
        // keeps it; app_code 40 drops it.
        if (isHasCombin) {
            if (appcode != -1) {
                if (dataBeanList.get(appcode).getAmount() < orderAmount) {// 余额不足
                    dataBeanList.remove(appcode);
                    clickChoisePayWay();
                    Zhangyf.log.e("选择1==" + dataBeanList.size());
                } else {// 余额充足,判断其他支付方式
                    for (PaymentCodeRespBean.DataBean data : dataBeanList) {
                        if ("app_code".equals(data.getName())) continue;
                        // This test uses >=, like the one above. For an order of 50,
                        // a balance of exactly 50 clears the flag.
                        if (data.getAmount() >= orderAmount) {
                            isHasCombin = false;
                            break;
                        }
                    }
                    if (isHasCombin) {
                        clickChoisePayWay();
                        Zhangyf.log.e("选择2==" + dataBeanList.size());
                    } else {
                        dataBeanList.remove(appcode);
                        clickChoisePayWay();
                        Zhangyf.log.e("选择3==" + dataBeanList.size());
                    }
                }
            } else {
                clickChoisePayWay();
                Zhangyf.log.e("选择4==" + dataBeanList.size());
            }
        } else if (appcode != -1) {
            // The preselected way covers the order, so app_code is dropped and a picker opened
            // later never offers it.
            dataBeanList.remove(appcode);
        }


        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_choisePayWay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickChoisePayWay();
            }
        });
        //支付
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clikPwd();
            }
        });
    }

    /**
     * 选择支付方式
     */
    private void clickChoisePayWay() {
        // Writing the list back into the bean gives the dialog the pruned list. Each call builds
        // and shows a new dialog, so tapping the row again opens a fresh picker.
        notificationBean.setData(dataBeanList);
        final PayWayDialogFragment payWayDialogFragment = PayWayDialogFragment.newInstance(notificationBean, choisePos);
        payWayDialogFragment.show(getSupportFragmentManager(), "PayWayDialogFragment");
        payWayDialogFragment.setOnCallBack(new PayWayDialogFragment.OnCallBack() {
            @Override
            public void onSuccess(int pos) {
                // Any selection sets isPay, so the next tap on pay opens the password dialog
                // without checking the chosen balance.
                choisePos = pos;
                isPay = true;//选择成功后可以支付

                //选择支付码支付，所有符合条件的支付方式都会被组合进来
                if ("app_code".equals(dataBeanList.get(pos).getName())) {
                    tv_payway.setText(dataBeanList.get(pos).getTitle());//显示已选方式
                    // service becomes the comma-joined names of every other entry with a positive
                    // amount, in list order. For entries balance 30, app_code 80, card 0 and bank
                    // 20 with app_code chosen, it is "balance,bank"; with no other positive
                    // balance it stays empty.
                    String service = "";
                    for (int i = 0; i < dataBeanList.size(); i++) {
                        if (i != pos && dataBeanList.get(i).getAmount() > 0) {
                            if (service.equals("")) {
                                service = dataBeanList.get(i).getName();
                            } else {
                                service = service + "," + dataBeanList.get(i).getName();
                            }
                        }
                    }
                    notificationBean.setService(service);
                } else {
                    tv_payway.setText(dataBeanList.get(pos).getTitle());//显示已选方式
                    // A single way sends just its own name as the service.
                    notificationBean.setService(dataBeanList.get(pos).getName());
                }
            }
        });
    }

    /**
     * 输入安全密码
     */
    private void clikPwd() {
        // While isPay is false no password dialog opens; the picker reopens after the toast.
        if (!isPay) {
            Toast.makeText(PayCodeOrderActivity.this, "余额不足,请选择其他支付方式", Toast.LENGTH_SHORT).show();
            clickChoisePayWay();
        } else {
            final PayCodeDialogFragment dialogFragment = PayCodeDialogFragment.newInstance(notificationBean);
            dialogFragment.show(getSupportFragmentManager(), "PayCodeDialogFragment");
            dialogFragment.setOnCallBack(new PayCodeDialogFragment.OnCallBack() {
                @Override
                public void onFailure(String errCode, String errMsg) {
                    Toast.makeText(PayCodeOrderActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(PayCodeRespBean payCodeRespBean) {
                    //继续输入付款密码
                    if (payCodeRespBean.getStatus().contains("1000")) {
                        notificationBean.setTrade_no(payCodeRespBean.getTrade_no());
                        Toast.makeText(PayCodeOrderActivity.this, payCodeRespBean.getCodeMsg(), Toast.LENGTH_SHORT).show();
                        clikPwd();
                    } else {
                        //跳转支付结果页
                        Intent intent = new Intent(PayCodeOrderActivity.this, PayCodePayResultActivity.class);
                        // The result page shows the response's amount, store name and service
                        // name. finish removes this order page, so back does not return to it.
                        intent.putExtra(PayCodePayResultActivity.AMOUNT, payCodeRespBean.getTotal_fee());
                        intent.putExtra(PayCodePayResultActivity.STORE_NAME, payCodeRespBean.getWeb_name());
                        intent.putExtra(PayCodePayResultActivity.PAYWAY, payCodeRespBean.getService_name());
                        startActivity(intent);
                        finish();
                    }
                }
            });
        }
    }
}
