/*
 * Dialog that shows an invoice's type, head, phone, email, price and number, centered at full
 * screen width and 271 dp tall. onCreate inflates the layout and binds the TextViews, so
 * setDialogData must run after the dialog has been created or those fields are still null. Cancel
 * only dismisses the dialog, and confirm calls the listener's ClickPosition before dismissing.
 */
package com.solnovio.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorvilin.base.utils.UIUtils;
import com.solnovio.home.R;
import com.solnovio.home.bean.ApplyInvoiceDialogBean;

public class ApplyInvoiceDialog extends Dialog {

    private Context context;
    /**
     * Package-visible field set by both constructors and read only by the confirm button.
     */
    DialogOnClickListener listener;

    private TextView tv_cancel;
    private TextView tv_sure;

    private TextView tv_dialog_type;
    private TextView tv_dialog_head;
    private TextView tv_dialog_phone;
    private TextView tv_dialog_email;
    private TextView tv_dialog_price;
    private TextView tv_dialog_number;


    private int index = 0;


    public ApplyInvoiceDialog(@NonNull Context context, DialogOnClickListener listener) {
        super(context, R.style.plank_dialog_bottom_full);
        this.listener = listener;
        this.context = context;
    }

    public ApplyInvoiceDialog(@NonNull Context context, int themeResId, DialogOnClickListener listener) {
        super(context, themeResId);
        this.listener = listener;
        this.context = context;
    }

    private void initView() {
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_sure = findViewById(R.id.tv_sure);
        tv_dialog_type = findViewById(R.id.tv_dialog_type);
        tv_dialog_head = findViewById(R.id.tv_dialog_head);
        tv_dialog_phone = findViewById(R.id.tv_dialog_phone);
        tv_dialog_email = findViewById(R.id.tv_dialog_email);
        tv_dialog_price = findViewById(R.id.tv_dialog_price);
        tv_dialog_number = findViewById(R.id.tv_dialog_number);


        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is used without a null check, so the constructors must receive a
                // non-null one before confirm can be tapped.
                listener.ClickPosition();
                dismiss();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_invoice_dialog);
        Window dialogWindow = getWindow();
        // Centered, unlike the bottom-aligned selection dialogs, and stretched to the full screen
        // width below.
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = UIUtils.screenWidth();
        lp.height = UIUtils.dip2px(271);

        dialogWindow.setAttributes(lp);
        initView();
    }

    /**
     * An empty email or phone is replaced with 无 inside the bean itself, so the caller's object
     * changes too. getEmail and getPhone must not return null, or isEmpty throws.
     */
    public void setDialogData(ApplyInvoiceDialogBean bean){
        if(bean.getEmail().isEmpty()){
            bean.setEmail("无");
        }
        if(bean.getPhone().isEmpty()){
            bean.setPhone("无");
        }

        tv_dialog_email.setText(bean.getEmail());
        tv_dialog_head.setText(bean.getHead());
        tv_dialog_phone.setText(bean.getPhone());
        tv_dialog_price.setText(bean.getPrice());
        tv_dialog_type.setText(bean.getType());
        tv_dialog_number.setText(bean.getNumber());
    }


    public interface DialogOnClickListener {
        void ClickPosition();
    }
}
