package com.solnovio.service.oldView;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.solnovio.service.R;

/**
 * The sheet that rises from the bottom with a delete button and a cancel button; both report to
 * the click listener given, which decides by the view's id (btn_delete, btn_cancel).
 */
public class DownPopupWindow extends PopupWindow {

    public DownPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.service_down_popup_window, null);
        view.findViewById(R.id.btn_delete).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.btn_cancel).setOnClickListener(itemsOnClick);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
