/*
 * Links the ll_fb view to FragmentNeighbours.topicVideo through a debouncing click listener.
 * unbind removes that listener and its references before calling the parent's unbind.
 */
package com.solnovio.service.fragment.community.linli;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovio.common.refresh.FragmentRefreshList_ViewBinding;
import com.solnovio.service.R;

public class FragmentNeighbours_ViewBinding extends FragmentRefreshList_ViewBinding {

    private FragmentNeighbours target;
    private View llFb;

    @UiThread
    public FragmentNeighbours_ViewBinding(final FragmentNeighbours target, View source) {
        super(target, source);
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.ll_fb, "method 'topicVideo'");
        this.llFb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.topicVideo();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind finds target already null and throws.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        this.llFb.setOnClickListener(null);
        this.llFb = null;
        super.unbind();
    }
}
