/*
 * A bottom-anchored payment-choice sheet: tapping one of three rows marks its check icon, clears
 * the other two, and records a code in position. The pay button refuses to go on while position is
 * still -1; otherwise it hands the code to the listener and closes, while cancel just closes. The
 * price, content and balance setters write into views bound in onCreate, so they only take effect
 * once the dialog has been shown.
 */
package com.solnovio.plank.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.base.utils.UIUtils;
import com.solnovio.plank.R;

/**
 * 支付方式选择弹出框
 */
public class PayChoiceDialog extends Dialog {

    private LinearLayout ll_wx, ll_zfb, ll_yc;
    private TextView tv_cancel, tv_pay;
    private ImageView iv_choice_wx, iv_choice_zfb, iv_choice_yc;
    private TextView tv_price_total, tv_yc_price, tv_content;
    // 选中为 1,2,3  不选中为-1
    private int position = -1;
    /**
     * Must be non-null, because the pay handler calls it without a check.
     */
    DialogOnClickPositionListener listener;

    public PayChoiceDialog(@NonNull Context context, DialogOnClickPositionListener listener) {

        super(context, R.style.plank_dialog_bottom_full);
        this.listener = listener;
    }

    public PayChoiceDialog(@NonNull Context context, int themeResId, DialogOnClickPositionListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    private void initView() {
        ll_wx = findViewById(R.id.ll_wx);
        ll_zfb = findViewById(R.id.ll_zfb);
        ll_yc = findViewById(R.id.ll_yc);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_pay = findViewById(R.id.tv_pay);
        iv_choice_wx = findViewById(R.id.iv_choice_wx);
        iv_choice_zfb = findViewById(R.id.iv_choice_zfb);
        iv_choice_yc = findViewById(R.id.iv_choice_yc);
        tv_price_total = findViewById(R.id.tv_price_total);
        tv_yc_price = findViewById(R.id.tv_yc_price);
        tv_content = findViewById(R.id.tv_content);

        ll_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exactly one of the three icons is selected after any row tap; ll_wx maps to 1,
                // ll_zfb to 2 and ll_yc to 3.
                iv_choice_wx.setSelected(true);
                iv_choice_zfb.setSelected(false);
                iv_choice_yc.setSelected(false);
                position = 1;
            }
        });
        ll_zfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_choice_wx.setSelected(false);
                iv_choice_zfb.setSelected(true);
                iv_choice_yc.setSelected(false);
                position = 2;
            }
        });
        ll_yc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_choice_wx.setSelected(false);
                iv_choice_zfb.setSelected(false);
                iv_choice_yc.setSelected(true);
                position = 3;
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 means no row has been tapped yet, so a toast asks for a choice and the dialog
                // stays open.
                if (position == -1) {
                    ToastUtils.get().longToast("请选择支付方式");
                } else {
                    // The listener runs before dismiss and receives 1, 2 or 3.
                    listener.ClickPosition(position);
                    dismiss();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_dialog);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = UIUtils.screenWidth();
        // Full screen width, 310dp tall, anchored to the bottom by the gravity above.
        lp.height = UIUtils.dip2px(310);
        window.setAttributes(lp);
        initView();
    }

    /**
     * 设置 价格
     * @param price
     */
    public void setPrice(String price){
        if(null != tv_price_total){
            // Adds the U+FFE5 sign only when it appears nowhere in the string, so "88" is shown
            // with the sign in front, while a price that already contains it is shown unchanged; a
            // null price throws once the view exists.
            if(!price.contains("\uffe5")){
                tv_price_total.setText("\uffe5" + price);
            }else{
                tv_price_total.setText(price);
            }

        }
    }

    /**
     * 设置提示内容
     * @param content
     */
    public void setTvContent(String content){
        if(null != tv_content)
            tv_content.setText(content);
    }

    /**
     * 设置预存管理费余额
     * @param price eg:1000
     */
    public void setYcPrice(String price){
        // Prepends a fixed label and the U+FFE5 sign without checking whether the sign is already
        // present, so "1000" is shown as the label, then the sign, then 1000.
        if(null != tv_yc_price)
            tv_yc_price.setText("预存管理费余额：\uffe5"+price);
    }

    /**
     * 点击事件监听器
     */
    public interface DialogOnClickPositionListener{
        void ClickPosition(int position);
    }

}
