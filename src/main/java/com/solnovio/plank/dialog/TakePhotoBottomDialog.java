/*
 * A full-width bottom sheet, 200dp tall, with two actions and a cancel row. The take-photo row
 * reports 1 and the choice-photo row reports 2 to the listener, each followed by dismiss, while
 * cancel only dismisses. The views are looked up and wired in onCreate when the dialog is first
 * shown.
 */
package com.solnovio.plank.dialog;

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
import com.solnovio.plank.R;

/**
 * 拍照 / 从相册选择 底部弹出框
 */
public class TakePhotoBottomDialog extends Dialog {

    private TextView tvTakePhoto, tvChoicePhoto, tvCancelPhoto;

    /**
     * Must be non-null before either action row is tapped, since both call it unchecked.
     */
    DialogOnClickPositionListener listener;
    public TakePhotoBottomDialog(@NonNull Context context, DialogOnClickPositionListener listener) {
        super(context, R.style.plank_dialog_bottom_full);
        this.listener = listener;
    }

    public TakePhotoBottomDialog(@NonNull Context context, int themeResId, DialogOnClickPositionListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    /**
     * 初始化控件
     */
    private void initView(){
        tvTakePhoto = findViewById(R.id.tv_take_photo);
        tvChoicePhoto = findViewById(R.id.tv_choice_photo);
        tvCancelPhoto = findViewById(R.id.tv_cancel_photo);

        tvTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Callback first, then dismiss, so the listener runs while the dialog is still
                // showing.
                listener.ClickPosition(1);
                dismiss();
            }
        });
        tvChoicePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.ClickPosition(2);
                dismiss();
            }
        });
        tvCancelPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_bottom_dialog);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = UIUtils.screenWidth();
        // Same 200dp height as ApplyVipDialog, but anchored to the bottom instead of centered.
        lp.height = UIUtils.dip2px(200);
        window.setAttributes(lp);

        initView();
    }

    /**
     * 点击事件监听器
     */
    public interface DialogOnClickPositionListener{
        /**
         * Receives only 1 or 2; cancelling produces no call.
         */
        void ClickPosition(int position);
    }
}
