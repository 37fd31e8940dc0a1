/*
 * Finds the five views of FragmentLiveNotice by resource id, checks each against its declared
 * class, and puts a debouncing click listener on ll_bottom_share that calls onShare. unbind nulls
 * every bound field on the fragment and removes the listener, so no bound view stays referenced
 * from the fragment or through the listener.
 */
package com.solnovio.service.activity.live.liveroom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovio.service.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FragmentLiveNotice_ViewBinding implements Unbinder {
    private FragmentLiveNotice target;

    private View view41a;

    @UiThread
    public FragmentLiveNotice_ViewBinding(final FragmentLiveNotice target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if the id is missing or the view is not of the given class,
        // and the error reports the quoted field name. For example, a plain ImageView under
        // iv_live_viewer_notice_avatar would fail the CircleImageView check.
        target.mIvLiveViewerNoticePic = Utils.findRequiredViewAsType(source, R.id.iv_live_viewer_notice_pic,
                "field 'mIvLiveViewerNoticePic'", ImageView.class);
        target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_live_viewer_notice_avatar,
                "field 'mCivAvatar'", CircleImageView.class);
        target.mTvViewerNoticeNickName = Utils.findRequiredViewAsType(source, R.id.tv_live_viewer_notice_nickname,
                "field 'mTvViewerNoticeNickName'", TextView.class);
        target.mTvLiveNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_live_notice_title,
                "field 'mTvLiveNoticeTitle'", TextView.class);
        target.mTvLiveNoticeTime = Utils.findRequiredViewAsType(source, R.id.tv_live_notice_time,
                "field 'mTvLiveNoticeTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_bottom_share, "method 'onShare'");
        view41a = view;
        // The debouncing listener ignores taps that arrive right after an earlier one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShare();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // The local copy keeps the fields clearable after this.target is nulled. A second unbind
        // throws.
        FragmentLiveNotice target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvLiveViewerNoticePic = null;
        target.mCivAvatar = null;
        target.mTvViewerNoticeNickName = null;
        target.mTvLiveNoticeTitle = null;
        target.mTvLiveNoticeTime = null;

        // Removing the listener drops the anonymous class's reference to the fragment.
        view41a.setOnClickListener(null);
        view41a = null;
    }
}
