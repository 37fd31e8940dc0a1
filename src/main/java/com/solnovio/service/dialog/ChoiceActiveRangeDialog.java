/*
 * A dialog pinned to the bottom of the screen that offers two range options. Tapping one sends 0
 * or 1 to the listener passed to the constructor and then closes the dialog; cancel only closes
 * it. onCreate inflates the layout, sizes the window and then calls initView, so the text views
 * and their click handlers exist only after the dialog is first created.
 */
package com.solnovio.service.dialog;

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
import com.solnovio.service.R;

public class ChoiceActiveRangeDialog extends Dialog {

    private Context context;

    private TextView tv_cancel;

    private TextView tv_type;

    private TextView tv_type_all;

    private TextView tv_sure;

    private int index = 0;

    DialogOnClickPositionListener listener;

    /**
     * Uses the plank_dialog_bottom_full style; the second constructor lets the caller choose the
     * theme instead. The listener must be non-null, since both option taps call it without a
     * check.
     */
    public ChoiceActiveRangeDialog(@NonNull Context context,   DialogOnClickPositionListener listener) {
        super(context, R.style.plank_dialog_bottom_full);
        this.listener = listener;
        this.context = context;
    }

    public ChoiceActiveRangeDialog(@NonNull Context context, int themeResId  ,  DialogOnClickPositionListener listener) {
        super(context, themeResId);
        this.listener = listener;
        this.context = context;
    }

    public interface DialogOnClickPositionListener {
        /**
         * Receives 0 for the tv_type option and 1 for tv_type_all.
         */
        void ClickPosition(int position);
    }



    private void initView(){

         tv_cancel = findViewById(R.id.tv_cancel);

         tv_type = findViewById(R.id.tv_type);

         tv_type_all = findViewById(R.id.tv_type_all);

         tv_cancel.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 dismiss();
             }
         });

        tv_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                  listener.ClickPosition(0);
                 dismiss();
            }
        });

        tv_type_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                  listener.ClickPosition(1);
                 dismiss();
            }
        });


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choice_active_range_dialog);
        Window window = this.getWindow();
        // Gravity must be set before the attributes are read back, so the width and height below
        // apply to a window already anchored at the bottom.
        window.setGravity(Gravity.BOTTOM); //可以指定弹窗位置
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = UIUtils.screenWidth();
        // The window takes the full screen width and a fixed height of 760 dp converted to pixels;
        // the height does not follow the content.
        params.height = UIUtils.dip2px(760);
        window.setAttributes(params);

        initView();



    }
}
