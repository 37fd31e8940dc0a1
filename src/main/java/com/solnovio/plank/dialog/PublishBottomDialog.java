/*
 * A full-width bottom sheet, 237dp tall, offering three publish choices. Each row reports a fixed
 * code to the listener and then dismisses: llVideo sends 1, llPicture 2 and llText 3, while the
 * close icon dismisses without any callback. Views and handlers are bound in onCreate, when the
 * dialog is first shown.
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

import androidx.annotation.NonNull;

import com.dorvilin.base.utils.UIUtils;
import com.solnovio.plank.R;

public class PublishBottomDialog extends Dialog {

    private LinearLayout llVideo, llPicture, llText;
    private ImageView closeImg;

    /**
     * Required, because every row handler calls it without a null check.
     */
    DialogOnClickPositionListener listener;

    public PublishBottomDialog(@NonNull Context context, DialogOnClickPositionListener listener) {
        super(context, R.style.plank_dialog_bottom_full);
        this.listener = listener;
    }

    public PublishBottomDialog(@NonNull Context context, int themeResId, DialogOnClickPositionListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    /**
     * 初始化控件
     */
    private void initView(){
        llVideo = findViewById(R.id.ll_video);
        llPicture = findViewById(R.id.ll_picture);
        llText = findViewById(R.id.ll_text);
        closeImg = findViewById(R.id.iv_close);

        llVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so the dialog is still showing while the
                // listener handles the code.
                listener.ClickPosition(1);
                dismiss();
            }
        });
        llPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.ClickPosition(2);
                dismiss();
            }
        });
        llText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.ClickPosition(3);
                dismiss();
            }
        });
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing here sends no code, so the listener gets no call at all for this path.
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bottom_dialog);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = UIUtils.screenWidth();
        // The height is fixed at 237dp, and the width spans the whole screen.
        lp.height = UIUtils.dip2px(237);
        window.setAttributes(lp);

        initView();
    }

    /**
     * 点击事件监听器
     */
    public interface DialogOnClickPositionListener{
        /**
         * Receives 1, 2 or 3; no other value is sent from this class.
         */
        void ClickPosition(int position);
    }

}
