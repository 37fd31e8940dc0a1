/*
 * Connects FragmentSearchGoods to its layout. It looks up the recycler, the refresh layout, the
 * sort bar and the empty container and stores them in the fragment's fields. It also wires five
 * tab views so that each click calls its own method: sortPrice, sortSalesNum, sortComprehensive,
 * sortComments or sortScreening. The click listeners are debouncing ones, which drop rapid
 * repeated taps. unbind clears every field and listener, and unlike the equity binding it has no
 * superclass binding to pass on to.
 */
package com.solnovio.commune.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovio.common.refresh.YiJiaSmartRefreshLayout;
import com.solnovio.commune.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class FragmentSearchGoods_ViewBinding implements Unbinder {
    private FragmentSearchGoods target;

    private View priceOrderView;
    private View salesNumOrderView;
    private View comprehensiveView;
    private View commentsView;
    private View screeningView;

    @UiThread
    public FragmentSearchGoods_ViewBinding(FragmentSearchGoods target, View source) {
        this.target = target;

        // These lookups cast to the concrete types SwipeRecyclerView and YiJiaSmartRefreshLayout.
        // A missing view, or a view of another type in the layout, fails here with the field name
        // in the message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'mRecyclerView'", SwipeRecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefreshLayout'", YiJiaSmartRefreshLayout.class);
        View view;
        // Each tab is looked up, stored on the fragment and also kept in a field here, so unbind
        // can later detach its listener.
        view = Utils.findRequiredView(source, R.id.tv_commodity_price_order, "field 'tv_commodity_price_order' and method 'sortPrice'");
        target.tv_commodity_price_order = Utils.castView(view, R.id.tv_commodity_price_order, "field 'tv_commodity_price_order'", TextView.class);
        priceOrderView = view;
        // Each tab calls a different method that takes no arguments, so unlike
        // FragmentSearchEquity none of these handlers receives the tapped view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sortPrice();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_commodity_num_order, "field 'tv_commodity_num_order' and method 'sortSalesNum'");
        target.tv_commodity_num_order = Utils.castView(view, R.id.tv_commodity_num_order, "field 'tv_commodity_num_order'", TextView.class);
        salesNumOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sortSalesNum();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_comprehensive, "field 'tv_comprehensive' and method 'sortComprehensive'");
        target.tv_comprehensive = Utils.castView(view, R.id.tv_comprehensive, "field 'tv_comprehensive'", TextView.class);
        comprehensiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sortComprehensive();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_comments, "field 'tv_comments' and method 'sortComments'");
        target.tv_comments = Utils.castView(view, R.id.tv_comments, "field 'tv_comments'", TextView.class);
        commentsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sortComments();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_screening, "field 'tv_screening' and method 'sortScreening'");
        target.tv_screening = Utils.castView(view, R.id.tv_screening, "field 'tv_screening'", TextView.class);
        screeningView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sortScreening();
            }
        });
        // The sort bar and the empty container are bound without click handlers.
        target.ll_sort = Utils.findRequiredViewAsType(source, R.id.ll_sort, "field 'll_sort'", LinearLayout.class);
        target.fl_empty = Utils.findRequiredViewAsType(source, R.id.fl_empty, "field 'fl_empty'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentSearchGoods target = this.target;
        // Calling unbind twice throws, since target was set to null on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so a repeated call is caught by the check above.
        this.target = null;

        target.mRecyclerView = null;
        target.smartRefreshLayout = null;
        target.tv_commodity_price_order = null;
        target.tv_commodity_num_order = null;
        target.tv_comprehensive = null;
        target.tv_comments = null;
        target.tv_screening = null;
        target.ll_sort = null;
        target.fl_empty = null;

        // Detaching the listeners keeps the views from calling sort methods on a fragment whose
        // view fields are now null.
        priceOrderView.setOnClickListener(null);
        priceOrderView = null;
        salesNumOrderView.setOnClickListener(null);
        salesNumOrderView = null;
        comprehensiveView.setOnClickListener(null);
        comprehensiveView = null;
        commentsView.setOnClickListener(null);
        commentsView = null;
        screeningView.setOnClickListener(null);
        screeningView = null;
    }
}
