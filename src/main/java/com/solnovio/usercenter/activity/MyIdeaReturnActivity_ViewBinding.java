/*
 * Binds MyIdeaReturnActivity's three view fields by id and clears them again on unbind. The
 * one-argument constructor searches the activity window's decor view. findRequiredViewAsType fails
 * if an id is missing or has the wrong view type, and names the field in the message.
 */
package com.solnovio.usercenter.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovio.usercenter.R;

public class MyIdeaReturnActivity_ViewBinding implements Unbinder {
    private MyIdeaReturnActivity target;

    @UiThread
    public MyIdeaReturnActivity_ViewBinding(MyIdeaReturnActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyIdeaReturnActivity_ViewBinding(MyIdeaReturnActivity target, View source) {
        this.target = target;

        target.et_idea = Utils.findRequiredViewAsType(source, R.id.et_idea, "field 'et_idea'", EditText.class);
        target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyIdeaReturnActivity target = this.target;
        // unbind may run once. target is nulled before the fields, so a second call throws instead
        // of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_idea = null;
        target.tvSubmit = null;
        target.ivBack = null;
    }
}
