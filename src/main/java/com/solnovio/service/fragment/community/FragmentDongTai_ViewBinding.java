/*
 * Connects FragmentDongTai's title views and publish button after the base list binding runs, and
 * attaches debounced click listeners that call showDialog and finishAct. Each view is looked up as
 * required and cast to the field's type. unbind reverses this by clearing the fields and listeners
 * before calling the base unbind.
 */
package com.solnovio.service.fragment.community;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovio.common.refresh.FragmentRefreshList_ViewBinding;
import com.solnovio.service.R;

public class FragmentDongTai_ViewBinding extends FragmentRefreshList_ViewBinding {

    /**
     * Kept until unbind so the fields can be cleared; null afterward.
     */
    private FragmentDongTai target;

    /**
     * Kept so unbind can detach their click listeners.
     */
    private View llFbView;
    private View ivBackView;

    @UiThread
    public FragmentDongTai_ViewBinding(FragmentDongTai target, View source) {
        super(target, source);
        this.target = target;
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        View view;
        // One lookup serves both the field and the click handler; the description names both for
        // the error raised if the view is missing.
        view = Utils.findRequiredView(source, R.id.ll_fb, "field 'mIvEdit' and method 'showDialog'");
        target.mIvEdit = Utils.castView(view, R.id.ll_fb, "field 'mIvEdit'", LinearLayout.class);
        llFbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showDialog();
            }
        });
        // The back view is not stored in the fragment; it is only given a listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishAct'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.finishAct();
            }
        });
    }

    @Override
    public void unbind() {
        FragmentDongTai target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlTitle = null;
        target.mTvTitle = null;
        target.mIvEdit = null;
        llFbView.setOnClickListener(null);
        llFbView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        super.unbind();

    }
}
