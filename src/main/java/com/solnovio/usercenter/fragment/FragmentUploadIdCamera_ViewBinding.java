/*
 * Binds the camera ID-upload fragment's views. The constructor looks up each required view in the
 * source layout by ID, stores it in a field of the target fragment, and connects the camera
 * button's click to the fragment's onClick. unbind later clears those fields and removes the
 * listener, so it must run exactly once, after the constructor and before the views are discarded.
 */
package com.solnovio.usercenter.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovio.usercenter.R;
import com.solnovio.usercenter.certification.CameraView;

public class FragmentUploadIdCamera_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, which is how a second unbind call is detected and rejected.
     */
    private FragmentUploadIdCamera target;

    /**
     * This is kept only so that unbind can remove the click listener that the constructor
     * attached.
     */
    private View viewCameraButton;

    @UiThread
    public FragmentUploadIdCamera_ViewBinding(final FragmentUploadIdCamera target, View source) {
        this.target = target;

        View view;
        // If the ID is missing or the view has a different type, each required lookup throws an
        // exception that names the field, instead of leaving the field null.
        target.tvCardTipOne = Utils.findRequiredViewAsType(source, R.id.tv_card_tip_one, "field 'tvCardTipOne'", TextView.class);
        target.ivCardWidth = Utils.findRequiredViewAsType(source, R.id.iv_card_width, "field 'ivCardWidth'", ImageView.class);
        target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
        target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", CameraView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_top_title, "field 'tvTitle'", TextView.class);
        target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_top_back, "field 'ivTopBack'", ImageView.class);
        target.titleView = Utils.findRequiredView(source, R.id.ll_title, "field 'titleView'");
        target.rlGuide = Utils.findRequiredViewAsType(source, R.id.rl_guide, "field 'rlGuide'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.camera_button, "method 'onClick'");
        viewCameraButton = view;
        // The debouncing listener drops rapid repeat clicks, so a quick double tap calls onClick
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentUploadIdCamera target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCardTipOne = null;
        target.ivCardWidth = null;
        target.ll_root = null;
        target.surfaceView = null;
        target.tvTitle = null;
        target.ivTopBack = null;
        target.titleView = null;
        target.rlGuide = null;

        viewCameraButton.setOnClickListener(null);
        viewCameraButton = null;
    }
}
