/*
 * Finds each of the four views that LinliCircleFragment marks with @BindView in the inflated root
 * and writes them into the fragment's fields; unbind sets those fields back to null. Every lookup
 * is required, so a missing id or a view of the wrong class throws, with the field name in the
 * message.
 */
package com.solnovio.service.fragment.steward;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.frame.widget.tablayout.JianYeTabLayout;
import com.solnovio.service.R;

/**
 * @Description: 邻里圈子
 */
public class LinliCircleFragment_ViewBinding implements Unbinder {
    private LinliCircleFragment target;

    @UiThread
    public LinliCircleFragment_ViewBinding(LinliCircleFragment target, View source) {
        this.target = target;

        target.stewardTablayout = Utils.findRequiredViewAsType(source, R.id.steward_tablayout, "field 'stewardTablayout'", JianYeTabLayout.class);
        target.stewardViewpager = Utils.findRequiredViewAsType(source, R.id.steward_viewpager, "field 'stewardViewpager'", ViewPager.class);
        target.stewardAudio = Utils.findRequiredViewAsType(source, R.id.steward_topic_audio, "field 'stewardAudio'", RelativeLayout.class);
        target.stewardHuodong = Utils.findRequiredViewAsType(source, R.id.steward_topic_huodong, "field 'stewardHuodong'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LinliCircleFragment target = this.target;
        // A second unbind throws here rather than running again with no fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropped before the fields are cleared, so this binder keeps no reference to the fragment
        // afterwards.
        this.target = null;

        target.stewardTablayout = null;
        target.stewardViewpager = null;
        target.stewardAudio = null;
        target.stewardHuodong = null;
    }
}
