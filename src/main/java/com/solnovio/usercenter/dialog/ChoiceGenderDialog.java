/*
 * Shows a three-option gender picker whose choices report the fixed positions 1, 2 and 3 to the
 * listener given at construction, then close the dialog. onCreate loads the layout, makes the
 * window full screen width and 166 dp tall, centres it, and only then wires the three click
 * handlers. The listener is called on every tap without a null check, so it must be non-null.
 */
package com.solnovio.usercenter.dialog;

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
import com.solnovio.usercenter.R;

public class ChoiceGenderDialog extends Dialog {

    private TextView tv_gender_man;
    private TextView tv_gender_women;
    private TextView tv_gender_secret;
    /**
     * Must be non-null because each option calls it unconditionally; it receives 1, 2 or 3 before
     * the dialog is dismissed.
     */
    DialogOnClickPositionListener listener;

    public ChoiceGenderDialog(@NonNull Context context, DialogOnClickPositionListener listener) {
        // Uses the module's bottom dialog style; the second constructor lets callers pass their
        // own theme.
        super(context, R.style.plank_dialog_bottom_full);
        this.listener = listener;
    }


    public ChoiceGenderDialog(@NonNull Context context, int themeResId, DialogOnClickPositionListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }


    /**
     * findViewById resolves against the content view, so this must run after setContentView, or
     * the three fields stay null and setOnClickListener throws.
     */
    private void initView() {
        tv_gender_man = (TextView) findViewById(R.id.tv_gender_man);
        tv_gender_women = (TextView) findViewById(R.id.tv_gender_women);
        tv_gender_secret = (TextView) findViewById(R.id.tv_gender_secret);

        tv_gender_man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismiss, so it still sees the dialog showing; a
                // listener that shows this dialog again is then dismissed by the line below.
                listener.ClickPosition(1);
                ChoiceGenderDialog.this.dismiss();
            }
        });
        tv_gender_women.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.ClickPosition(2);
                ChoiceGenderDialog.this.dismiss();

            }
        });
        tv_gender_secret.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.ClickPosition(3);
                ChoiceGenderDialog.this.dismiss();

            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choice_gender_dialog);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        // Width comes from the screen width in pixels, while the height of 166 is in dp and is
        // converted to pixels, so the dialog keeps the same physical height across screen
        // densities.
        params.width = UIUtils.screenWidth();
        params.height = UIUtils.dip2px(166.0);
        window.setAttributes(params);
        // Runs last because the views it looks up exist only after setContentView.
        initView();
    }

    public interface DialogOnClickPositionListener {
        void ClickPosition(int position);
    }


}
