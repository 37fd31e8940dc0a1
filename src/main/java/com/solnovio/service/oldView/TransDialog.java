/*
 * AlertDialog that installs an optional content view, given to a constructor, in onCreate, over a
 * transparent window background. Whether it can be cancelled comes from isShow. isShow is true
 * unless the four-argument constructor sets it.
 */
package com.solnovio.service.oldView;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

public class TransDialog extends AlertDialog {
    private Context mContext;
    private View v;
    private Boolean isShow=true;

    public TransDialog(Context context) {
        super(context);
    }
    public View getView(){
        return v;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a supplied view, the dialog keeps the plain AlertDialog layout.
        if (v != null) {
            setContentView(v);
        }
        // isShow is read only here, so a constructor must set it before the dialog is first
        // created.
        setCancelable(isShow);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public TransDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
    public TransDialog(Context context, int themeResId, View v) {
        super(context, themeResId);
        this.v=v;
    }
    public TransDialog(Context context, int themeResId, View v,boolean isShow) {
            super(context, themeResId);
            this.v=v;
            this.isShow=isShow;
    }
}
