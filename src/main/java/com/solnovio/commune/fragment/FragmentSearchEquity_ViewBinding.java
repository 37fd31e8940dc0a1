/*
 * Connects FragmentSearchEquity to its layout. For each of the three tab views it finds the
 * required view, stores it in the fragment's field and sets a DebouncingOnClickListener that
 * forwards the click to onClick. unbind undoes this and then lets FragmentRefreshList_ViewBinding
 * release the inherited bindings.
 */
package com.solnovio.commune.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovio.common.refresh.FragmentRefreshList_ViewBinding;
import com.solnovio.commune.R;

public class FragmentSearchEquity_ViewBinding extends FragmentRefreshList_ViewBinding {
    private FragmentSearchEquity target;

    private View multipleTvView;
    private View useTvView;
    private View distanceTvView;

    @UiThread
    public FragmentSearchEquity_ViewBinding(final FragmentSearchEquity target, View source) {
        // The base binding runs first, so the inherited list and refresh views are bound before
        // the tabs.
        super(target, source);
        this.target = target;

        View view;
        // The description string is the text used in the exception when the layout has no view
        // with this id.
        view = Utils.findRequiredView(source, R.id.multipleTv, "field 'multipleTv' and method 'onClick'");
        target.multipleTv = Utils.castView(view, R.id.multipleTv, "field 'multipleTv'", TextView.class);
        multipleTvView = view;
        // All three listeners call the same onClick, which tells the tabs apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.useTv, "field 'useTv' and method 'onClick'");
        target.useTv = Utils.castView(view, R.id.useTv, "field 'useTv'", TextView.class);
        useTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.distanceTv, "field 'distanceTv' and method 'onClick'");
        target.distanceTv = Utils.castView(view, R.id.distanceTv, "field 'distanceTv'", TextView.class);
        distanceTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        FragmentSearchEquity target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.multipleTv = null;
        target.useTv = null;
        target.distanceTv = null;

        // Removing the listeners held here stops the views from calling back into the fragment
        // after unbinding.
        multipleTvView.setOnClickListener(null);
        multipleTvView = null;
        useTvView.setOnClickListener(null);
        useTvView = null;
        distanceTvView.setOnClickListener(null);
        distanceTvView = null;
        super.unbind();
    }
}
