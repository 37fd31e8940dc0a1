/*
 * Binds FragmentLinLi's view fields and click handlers from its root view, and clears them on
 * unbind. Required lookups throw when an id is missing. The send button is stored as a field and
 * also wired to sendHuoDong, while the back view gets only a click handler for onViewClicked. Both
 * listeners debounce repeated clicks.
 */
package com.solnovio.service.fragment.community.linli;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.frame.widget.tablayout.JianYeTabLayout;
import com.solnovio.service.R;

public class FragmentLinLi_ViewBinding implements Unbinder {
    private FragmentLinLi target;

    /**
     * Kept only so unbind can detach the click listeners.
     */
    private View rbSendHuoDongView;
    private View linliBackView;
    @UiThread
    public FragmentLinLi_ViewBinding(FragmentLinLi target, View view) {
        this.target = target;

        target.rlTitle = Utils.findRequiredViewAsType(view, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        View view1 = Utils.findRequiredView(view, R.id.rb_send_huodong, "field 'rbSendHuoDong' and method 'sendHuoDong'");
        target.rbSendHuoDong = Utils.castView(view1, R.id.rb_send_huodong, "field 'rbSendHuoDong'", TextView.class);
        rbSendHuoDongView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendHuoDong();
            }
        });
        target.tabLayout = Utils.findRequiredViewAsType(view, R.id.tab_layout, "field 'tabLayout'", JianYeTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'viewPager'", ViewPager.class);

        // view1 is reused for the back view, which has no matching field in the fragment.
        view1 = Utils.findRequiredView(view, R.id.linli_back, "method 'onViewClicked'");
        linliBackView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        FragmentLinLi target = this.target;
        // target is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlTitle = null;
        target.rbSendHuoDong = null;
        target.tabLayout = null;
        target.viewPager = null;

        // Detaching the listeners stops these views from calling into the released fragment.
        rbSendHuoDongView.setOnClickListener(null);
        rbSendHuoDongView = null;
        linliBackView.setOnClickListener(null);
        linliBackView = null;
    }
}
