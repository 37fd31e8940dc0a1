/*
 * A centred plain Dialog that shows group-buy details (name, phone, a content line and a quantity)
 * with confirm and cancel buttons. The constructor inflates and looks up every view, so setText
 * can be called before show(). Confirm calls the GBConfirmInterface listener if one is set. Both
 * buttons close the dialog, and so does any touch that reaches the decor view.
 */
package com.solnovio.service.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solnovio.service.R;

public class GroupBuyDialog extends Dialog implements View.OnClickListener {

    public interface GBConfirmInterface {
        void GroupBuyInfoConfirm();
    }

    private GBConfirmInterface gbinterface;

    private Context mContext;

    /**
     * Looked up once in initView from the constructor's inflated layout; setText writes into four
     * of them.
     */
    private TextView tv_confirm, tv_name, tv_phone, tv_content, tv_cancel, tv_goods_num;

    public GroupBuyDialog(Context context) {
        // Theme 0 makes Dialog use the default dialog theme taken from the context.
        this(context, 0);
    }

    public GroupBuyDialog(Context context, int theme) {
        super(context, theme);
        // This has to come before setContentView, because Android refuses window features once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.service_get_groupbuy_goods, null);
        initView(view);
        initListener();
        this.setContentView(view);
        // The decor view's listener sees only touches that no child consumes, so tapping anywhere
        // except the buttons closes the dialog and consumes the touch.
        this.getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
    }

    private void initListener() {
        tv_confirm.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    private void initView(View view) {
        tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_name = view.findViewById(R.id.tv_name);
        tv_phone = view.findViewById(R.id.tv_phone);
        tv_content = view.findViewById(R.id.tv_content);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_goods_num = view.findViewById(R.id.tv_goods_num);
    }

    @Override
    public void onClick(View v) {
        int viewid = v.getId();
        if (viewid == R.id.tv_confirm) {
            if (gbinterface != null) {
                gbinterface.GroupBuyInfoConfirm();
            }
        } else if (viewid == R.id.tv_cancel) {

        }
        // Reached from either button, so confirm notifies and then closes, while cancel only
        // closes.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setGravity(Gravity.CENTER);
        // Widens the window to the full display width while its height keeps the window's default.
        Display d = this.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = this.getWindow().getAttributes();
        p.width = d.getWidth();
        this.getWindow().setAttributes(p);
    }

    public void setGbinterface(GBConfirmInterface gbinterface) {
        this.gbinterface = gbinterface;
    }

    /**
     * The fourth argument is shown as a quantity with a 数量： prefix, e.g. "3" displays 数量：3.
     */
    public void setText(String name, String mobile, String role_house, String shop_name) {
        tv_name.setText(name);
        tv_phone.setText(mobile);
        tv_content.setText(role_house);
        tv_goods_num.setText("数量：" + shop_name);
    }
}
