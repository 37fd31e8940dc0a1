/*
 * Looks up the views of the HServiceAllFragment layout by id, stores them in the fragment's
 * fields, and wires a debounced click on the mine button to done. The constructor must run on the
 * UI thread with the inflated root view. A missing view or a wrong type makes the lookups throw,
 * and the description strings name the field in that error. unbind clears every field, detaches
 * the click listener, and throws if it is called a second time.
 */
package com.solnovio.service.fragment.homeservice;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.frame.widget.tablayout.JianYeTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.solnovio.common.refresh.YiJiaSmartRefreshLayout;
import com.solnovio.service.R;

public class HServiceAllFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind. Clearing it there is what makes a second unbind fail.
     */
    private HServiceAllFragment target;

    /**
     * The raw button view, kept so that unbind can remove its click listener.
     */
    private View mineRecyBtnView;

    @UiThread
    public HServiceAllFragment_ViewBinding(final HServiceAllFragment target, View source) {
        this.target = target;

        target.hserviceallCollapsing = Utils.findRequiredViewAsType(source, R.id.hserviceall_Collapsing, "field 'hserviceallCollapsing'", CollapsingToolbarLayout.class);
        target.hserviceallCoordinator = Utils.findRequiredViewAsType(source, R.id.hserviceall_coordinator, "field 'hserviceallCoordinator'", CoordinatorLayout.class);
        target.hserviceallAppBar = Utils.findRequiredViewAsType(source, R.id.hserviceall_appBar, "field 'hserviceallAppBar'", AppBarLayout.class);
        target.hserviceallRecentRecy = Utils.findRequiredViewAsType(source, R.id.hserviceall_recentRecy, "field 'hserviceallRecentRecy'", RecyclerView.class);
        target.hservicealltabout = Utils.findRequiredViewAsType(source, R.id.hserviceall_tab_out, "field 'hservicealltabout'", JianYeTabLayout.class);
        target.hserviceallRecyle = Utils.findRequiredViewAsType(source, R.id.hserviceall_recyle, "field 'hserviceallRecyle'", AlfredRecyclerView.class);
        target.hserviceallScroll = Utils.findRequiredViewAsType(source, R.id.hserviceall_scroll, "field 'hserviceallScroll'", AlfredScrollView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
        target.hserviceallRecentRecyCard = Utils.findRequiredViewAsType(source, R.id.hserviceall_recentRecy_card, "field 'hserviceallRecentRecyCard'", LinearLayout.class);
        View view;
        // The untyped view takes the listener, while the field gets the same view cast to
        // TextView.
        view = Utils.findRequiredView(source, R.id.hserviceall_mineRecy_btn, "field 'hserviceallMineRecyBtn' and method 'done'");
        target.hserviceallMineRecyBtn = Utils.castView(view, R.id.hserviceall_mineRecy_btn, "field 'hserviceallMineRecyBtn'", TextView.class);
        mineRecyBtnView = view;
        // Butter Knife's debouncing listener ignores rapid repeated clicks, so done is not run
        // twice for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.done(clicked);
            }
        });
        target.hserviceallMineRecyCard = Utils.findRequiredViewAsType(source, R.id.hserviceall_mineRecy_card, "field 'hserviceallMineRecyCard'", CardView.class);
        target.hserviceallMineTip = Utils.findRequiredViewAsType(source, R.id.hserviceall_minetip, "field 'hserviceallMineTip'", TextView.class);
        target.hserviceallMineRecy = Utils.findRequiredViewAsType(source, R.id.hserviceall_mineRecy, "field 'hserviceallMineRecy'", RecyclerView.class);
        target.rl_root_service = Utils.findRequiredViewAsType(source, R.id.rl_root_service, "field 'rl_root_service'", RelativeLayout.class);
        target.serviceallSwipe = Utils.findRequiredViewAsType(source, R.id.hserviceall_swipe, "field 'serviceallSwipe'", YiJiaSmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy, so the null check and the clearing act on the same reference.
        HServiceAllFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.hserviceallCollapsing = null;
        target.hserviceallCoordinator = null;
        target.hserviceallAppBar = null;
        target.hserviceallRecentRecy = null;
        target.hservicealltabout = null;
        target.hserviceallRecyle = null;
        target.hserviceallScroll = null;
        target.tvNoData = null;
        target.hserviceallRecentRecyCard = null;
        target.hserviceallMineRecyBtn = null;
        target.hserviceallMineRecyCard = null;
        target.hserviceallMineTip = null;
        target.hserviceallMineRecy = null;
        target.rl_root_service = null;
        target.serviceallSwipe = null;

        // The listener captures the fragment. Removing it keeps the button from holding the
        // fragment after unbind.
        mineRecyBtnView.setOnClickListener(null);
        mineRecyBtnView = null;
    }
}
