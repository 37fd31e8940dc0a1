/*
 * Connects the iv_zhibo view of FragmentLiveList to onGoToLivePublisher through a debouncing click
 * listener, in addition to the bindings made by the FragmentRefreshList parent binding. unbind
 * removes this listener before handing over to the parent.
 */
package com.solnovio.service.activity.live.liveroom;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovio.common.refresh.FragmentRefreshList_ViewBinding;
import com.solnovio.service.R;

public class FragmentLiveList_ViewBinding extends FragmentRefreshList_ViewBinding {
    private FragmentLiveList target;

    private View view5a5;

    @UiThread
    public FragmentLiveList_ViewBinding(final FragmentLiveList target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView fails when iv_zhibo is missing from the layout. The quoted text names
        // the bound method in that error.
        view = Utils.findRequiredView(source, R.id.iv_zhibo, "method 'onGoToLivePublisher'");
        view5a5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGoToLivePublisher();
            }
        });
    }

    @Override
    public void unbind() {
        // unbind can run only once: target is cleared here, so a second call throws.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        this.view5a5.setOnClickListener(null);
        this.view5a5 = null;

        super.unbind();
    }
}
