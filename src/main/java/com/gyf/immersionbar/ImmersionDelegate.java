/*
 * Owns the ImmersionBar for one host (an activity, an androidx fragment, or a platform fragment or
 * dialog fragment) and relays that host's lifecycle to it. On activity creation and on
 * configuration changes, it records orientation and landscape side in a BarProperties and posts
 * itself to the decor view. run() then adds status, navigation and action bar sizes plus notch
 * data, and hands the result to the bar's OnBarListener. All of this happens only once the bar
 * reports initialized and a listener is set.
 */
package com.gyf.immersionbar;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Surface;

import androidx.fragment.app.Fragment;

class ImmersionDelegate implements Runnable {

    private ImmersionBar immersionBar;
    private BarProperties barParams;
    /**
     * Notch height cached by the first run on a notched screen. While it is nonzero, later runs
     * neither query nor set the notch height again, so barParams keeps the earlier value.
     */
    private int navigationBarHeight;
    private OnBarListener barConfig;


    /**
     * The bar constructor is chosen by the host's runtime type. An object of none of these types
     * leaves immersionBar null, so every other method then does nothing.
     */
    ImmersionDelegate(Object object) {
        if (object instanceof Activity) {
            if (immersionBar == null) {
                immersionBar = new ImmersionBar((Activity) object);
            }
        } else if (object instanceof Fragment) {
            if (immersionBar == null) {
                if (object instanceof androidx.fragment.app.f) {
                    immersionBar = new ImmersionBar((androidx.fragment.app.f) object);
                } else {
                    immersionBar = new ImmersionBar((Fragment) object);
                }
            }
        } else if (object instanceof android.app.Fragment) {
            if (immersionBar == null) {
                if (object instanceof DialogFragment) {
                    immersionBar = new ImmersionBar((DialogFragment) object);
                } else {
                    immersionBar = new ImmersionBar((android.app.Fragment) object);
                }
            }
        }
    }

    public ImmersionBar getImmersionBar() {
        return immersionBar;
    }

    void onDestroy() {
        barParams = null;
        if (null != immersionBar) {
            immersionBar.onDestroy();
            immersionBar = null;
        }
    }

    void onResume() {
        if (null != immersionBar) {
            immersionBar.onResume();
        }
    }

    @Override
    public void run() {
        if (null != immersionBar && immersionBar.getActivity() != null) {
            Activity activity = immersionBar.getActivity();
            BarConfig statusBarConfig = new BarConfig(activity);
            barParams.setStatusBarHeight(statusBarConfig.getStatusBarHeight());
            barParams.setNavigationBar(statusBarConfig.hasNavigationBar());
            barParams.setNavigationBarHeight(statusBarConfig.getNavigationBarHeight());
            barParams.setNavigationBarWidth(statusBarConfig.getNavigationBarWidth());
            barParams.setActionBarHeight(statusBarConfig.getActionBarHeight());
            boolean isNavigationAtBottom = NotchUtils.hasNotchScreen(activity);
            barParams.setNotchScreen(isNavigationAtBottom);
            if (isNavigationAtBottom && navigationBarHeight == 0) {
                navigationBarHeight = NotchUtils.getNotchHeight(activity);
                barParams.setNotchHeight(navigationBarHeight);
            }
            // barConfig was read in updateConfiguration, which posts this runnable only after
            // finding it non-null.
            barConfig.onBarChange(barParams);
        }
    }

    void onActivityCreated(Configuration configuration) {
        updateConfiguration(configuration);
    }

    private void updateConfiguration(Configuration configuration) {
        if (null != immersionBar && immersionBar.initialized() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The listener is read again on each call, so one set after creation is picked up on
            // the next configuration change. Without one, nothing is measured or posted.
            barConfig = immersionBar.getBarParams().onBarListener;
            if (null == barConfig) {
                return;
            }
            Activity activity = immersionBar.getActivity();
            if (null == barParams) {
                barParams = new BarProperties();
            }
            barParams.setPortrait(configuration.orientation == Configuration.ORIENTATION_PORTRAIT);
            // ROTATION_90 sets landscape-left and ROTATION_270 sets landscape-right; rotations 0
            // and 180 clear both flags.
            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            if (rotation == Surface.ROTATION_90) {
                barParams.setLandscapeLeft(true);
                barParams.setLandscapeRight(false);
            } else if (rotation == Surface.ROTATION_270) {
                barParams.setLandscapeLeft(false);
                barParams.setLandscapeRight(true);
            } else {
                barParams.setLandscapeLeft(false);
                barParams.setLandscapeRight(false);
            }
            // Posting defers run() to a later pass of the main thread's message queue, after this
            // lifecycle callback returns.
            activity.getWindow().getDecorView().post(this);
        }
    }

    void onConfigurationChanged(Configuration newConfig) {
        if (null != immersionBar) {
            immersionBar.onConfigurationChanged(newConfig);
            // The bar receives the new configuration before the listener's data is rebuilt and
            // posted.
            updateConfiguration(newConfig);
        }
    }
}
