/*
 * Shows the outcome of a pay-code payment from three string extras that PayCodeOrderActivity fills
 * from the payment response: amount, store name and pay way. The values are displayed as given,
 * with no formatting, and both the back icon and the finish button only close the page.
 */
package com.solnovio.pay.wallet.paymentcode;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnovio.pay.R;
import com.solnovio.plank.common.ActivityCommon;

/**
 * 支付码支付结果页
 */
public class PayCodePayResultActivity extends ActivityCommon {

    /**
     * PayCodeOrderActivity writes the extras under these keys; if a key here stops matching the
     * one written there, that extra reads as null.
     */
    public static final String AMOUNT = "amount";
    public static final String STORE_NAME = "store_name";
    public static final String PAYWAY = "payway";

    private ImageView iv_back;
    private Button btn_finish;

    @Override
    protected int getRootViewResID() {
        return R.layout.pay_activity_paycode_result;
    }

    @Override
    public void onInitStart() {

        String amount = getIntent().getStringExtra(AMOUNT);
        String store_name = getIntent().getStringExtra(STORE_NAME);
        String payway = getIntent().getStringExtra(PAYWAY);

        TextView tv_consumer = findViewById(R.id.tv_consumer);
        TextView tv_amount = findViewById(R.id.tv_amount);
        TextView tv_payway = findViewById(R.id.tv_payway);
        iv_back = findViewById(R.id.iv_back);
        btn_finish = findViewById(R.id.btn_finish);

        tv_amount.setText(amount);
        tv_consumer.setText(store_name);
        tv_payway.setText(payway);

        // 返回和完成都关闭当前页
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
