/*
 * Finds the seven views that StewardParentFragment marks with @BindView in the inflated root and
 * assigns them to its fields; unbind clears the same seven fields. Every lookup is required, so a
 * missing id or a view of the wrong class throws, with the field name in the message.
 */
package com.solnovio.service.fragment.steward;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovio.service.R;

/**
 * @Description: 管家父fragment
 */
public class StewardParentFragment_ViewBinding implements Unbinder {
    private StewardParentFragment target;

    @UiThread
    public StewardParentFragment_ViewBinding(StewardParentFragment target, View source) {
        this.target = target;

        // viewState is declared as a plain View, so it uses the untyped lookup with no class
        // check.
        target.viewState = Utils.findRequiredView(source, R.id.view_state, "field 'viewState'");
        target.stewardViewpager = Utils.findRequiredViewAsType(source, R.id.steward_viewpager, "field 'stewardViewpager'", ViewPager.class);
        target.tabHd = Utils.findRequiredViewAsType(source, R.id.tab_hd, "field 'tabHd'", TextView.class);
        target.tabGc = Utils.findRequiredViewAsType(source, R.id.tab_gc, "field 'tabGc'", TextView.class);
        target.tabLlq = Utils.findRequiredViewAsType(source, R.id.tab_llq, "field 'tabLlq'", TextView.class);
        target.tvMyDynamic = Utils.findRequiredViewAsType(source, R.id.tv_my_dynamic, "field 'tvMyDynamic'", TextView.class);
        target.stewardTitileBar = Utils.findRequiredViewAsType(source, R.id.steward_titileBar, "field 'stewardTitileBar'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StewardParentFragment target = this.target;
        // Stops a second unbind, which would otherwise run with no fragment to clear.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropped before the fields are cleared, so this binder no longer refers to the fragment.
        this.target = null;

        target.viewState = null;
        target.stewardViewpager = null;
        target.tabHd = null;
        target.tabGc = null;
        target.tabLlq = null;
        target.tvMyDynamic = null;
        target.stewardTitileBar = null;
    }
}
