/*
 * Binds MySystemActivity's seven view fields and eight click handlers, then undoes both on unbind.
 * Each clickable view is kept in a field of its own so unbind can detach its listener later.
 * Clicks go through DebouncingOnClickListener, which drops a click that follows another too
 * quickly, and then call the matching activity method. Two views, exit and ll_test_url_mode, are
 * both a field and a click target. Six rows exist only as click targets, while llDebugOpenDoor is
 * a field with no handler.
 */
package com.solnovio.usercenter.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.frame.widget.redtip.RedTipTextView;
import com.frame.widget.switchbutton.SwitchButton;
import com.solnovio.usercenter.R;

public class MySystemActivity_ViewBinding implements Unbinder {
    private MySystemActivity target;

    /**
     * Click targets kept only so unbind can remove their listeners and release the views.
     */
    private View rlHelperClickView;
    private View rlYyClickView;
    private View exitClickView;
    private View llCheckVersionClickView;
    private View rlAboutUsClickView;
    private View rlTuiSongClickView;
    private View delHuancunClickView;
    private View testUrlModeClickView;

    @UiThread
    public MySystemActivity_ViewBinding(MySystemActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MySystemActivity_ViewBinding(final MySystemActivity target, View source) {
        this.target = target;

        // Reused as scratch for each click view found below.
        View view;
        target.mTvClearCache = Utils.findRequiredViewAsType(source, R.id.tv_clear_cache, "field 'mTvClearCache'", TextView.class);
        // Looked up once with findRequiredView and then cast, because exit serves as both the
        // mTvExit field and the exitLogin click target. That is why the message names both.
        view = Utils.findRequiredView(source, R.id.exit, "field 'mTvExit' and method 'exitLogin'");
        target.mTvExit = Utils.castView(view, R.id.exit, "field 'mTvExit'", TextView.class);
        exitClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.exitLogin();
            }
        });
        target.mBtSwitch = Utils.findRequiredViewAsType(source, R.id.switch_yy, "field 'mBtSwitch'", SwitchButton.class);
        // Like exit, this row is both a field and the openTestUrl click target, so one lookup
        // serves both.
        view = Utils.findRequiredView(source, R.id.ll_test_url_mode, "field 'mLlTestUrlMode' and method 'openTestUrl'");
        target.mLlTestUrlMode = Utils.castView(view, R.id.ll_test_url_mode, "field 'mLlTestUrlMode'", LinearLayout.class);
        testUrlModeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openTestUrl();
            }
        });
        target.mTvVersionDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvVersionDesc'", TextView.class);
        // Bound as a field only; no click handler is attached to it.
        target.llDebugOpenDoor = Utils.findRequiredViewAsType(source, R.id.ll_debug_open_door, "field 'llDebugOpenDoor'", LinearLayout.class);
        target.mRtVersionPoint = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mRtVersionPoint'", RedTipTextView.class);
        // The remaining views have no field in the activity. Each is stored only in its click
        // field here, then given a debounced listener that calls the named method.
        view = Utils.findRequiredView(source, R.id.rl_yy, "method 'controlSwitch'");
        rlYyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.controlSwitch();
            }
        });
        // Routes a tap on del_huancun to clearMemory, which deletes the cache folder's contents.
        view = Utils.findRequiredView(source, R.id.del_huancun, "method 'clearMemory'");
        delHuancunClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearMemory();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_helper, "method 'gotoHelper'");
        rlHelperClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoHelper();
            }
        });
        // Routes a tap on rl_tui_song to gotoTuiSongSwitch, which hands navigation to the login
        // service.
        view = Utils.findRequiredView(source, R.id.rl_tui_song, "method 'gotoTuiSongSwitch'");
        rlTuiSongClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoTuiSongSwitch();
            }
        });
        // Routes a tap on ll_checkversion to checkVersion.
        view = Utils.findRequiredView(source, R.id.ll_checkversion, "method 'checkVersion'");
        llCheckVersionClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkVersion();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_about_us, "method 'gotoAboutUs'");
        rlAboutUsClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoAboutUs();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MySystemActivity target = this.target;
        // A second unbind throws here, because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields leaves the activity holding no references to these views after
        // unbind.
        target.mTvClearCache = null;
        target.mTvExit = null;
        target.mBtSwitch = null;
        target.mLlTestUrlMode = null;
        target.mTvVersionDesc = null;
        target.llDebugOpenDoor = null;
        target.mRtVersionPoint = null;

        // Every stored click view is assumed non-null, which holds after the constructor. Each
        // listener is removed before its field is nulled, so the views no longer call back into
        // the activity.
        rlHelperClickView.setOnClickListener(null);
        rlHelperClickView = null;
        rlYyClickView.setOnClickListener(null);
        rlYyClickView = null;
        exitClickView.setOnClickListener(null);
        exitClickView = null;
        llCheckVersionClickView.setOnClickListener(null);
        llCheckVersionClickView = null;
        rlAboutUsClickView.setOnClickListener(null);
        rlAboutUsClickView = null;
        rlTuiSongClickView.setOnClickListener(null);
        rlTuiSongClickView = null;
        delHuancunClickView.setOnClickListener(null);
        delHuancunClickView = null;
        testUrlModeClickView.setOnClickListener(null);
        testUrlModeClickView = null;
    }
}
