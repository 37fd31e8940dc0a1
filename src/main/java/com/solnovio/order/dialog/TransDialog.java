/*
 * Shows an AlertDialog around a caller-supplied view on a transparent window background, with
 * cancelability chosen at construction. The constructors only store the view and the flag, and
 * onCreate applies them, so they take effect when the dialog is first shown.
 */
package com.solnovio.order.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

public class TransDialog extends AlertDialog {
    /**
     * Defaults to true, so dialogs built without the four-argument constructor can be cancelled.
     */
    private Boolean isShow = true;
    private Context mContext;
    private View v;

    public TransDialog(Context context) {
        super(context);
    }

    public View getView(){
        return v;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a view from the constructor no content is set here.
        if (v != null) {
            setContentView(v);
        }
        setCancelable(isShow);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public TransDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
    public TransDialog(Context context, int themeResId, View v){
        super(context, themeResId);
        this.v = v;
    }
    public TransDialog(Context context, int themeResId, View v, boolean isShow){
        super(context, themeResId);
        this.v = v;
        this.isShow = isShow;
    }
}
