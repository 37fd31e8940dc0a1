/*
 * Binds MyAccessCardActivity's three view fields by id and clears them again on unbind. The
 * one-argument constructor searches the activity window's decor view. findRequiredViewAsType fails
 * if an id is missing or the view is the wrong type, and its error message names the field.
 */
package com.solnovio.usercenter.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovio.usercenter.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyAccessCardActivity_ViewBinding implements Unbinder {
    private MyAccessCardActivity target;

    @UiThread
    public MyAccessCardActivity_ViewBinding(MyAccessCardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyAccessCardActivity_ViewBinding(MyAccessCardActivity target, View source) {
        this.target = target;

        target.mIvRr = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'mIvRr'", ImageView.class);
        target.mIvPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'mIvPortrait'", CircleImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyAccessCardActivity target = this.target;
        // Bindings can be cleared only once. target is nulled first, so a second unbind throws
        // instead of touching the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvRr = null;
        target.mIvPortrait = null;
        target.mTvName = null;
    }
}
