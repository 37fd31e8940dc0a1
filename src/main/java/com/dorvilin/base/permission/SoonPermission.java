/*
 * Builds a runtime permission request from chained group methods, a check strategy and a listener.
 * start() then filters out the permissions already granted. When some remain, start() adds a
 * RequestFragment to the activity's or fragment's manager; that fragment asks the system in
 * onCreate, removes itself on the answer and hands it back to onResult. onResult counts
 * permissions granted before the request as granted and picks onGranted, onDenied or onCancel by
 * the strategy. Configure everything before start(), since the set, strategy and listener are read
 * when start() and onResult run.
 */
package com.dorvilin.base.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Runtime permission request: pick the groups, set the listener, then start().
 * <pre>
 * SoonPermission.with(activity).camera().storage().setPermissionListener(listener).start();
 * </pre>
 * Permissions already granted are not asked again. The request goes through a headless fragment
 * that receives the system's answer.
 */
public class SoonPermission {

    /**
     * onGranted only when every requested permission is granted (default).
     */
    public static final int STRATEGY_ALL = 0;
    /**
     * onGranted when at least one requested permission is granted.
     */
    public static final int STRATEGY_ANY = 1;

    private static final String FRAGMENT_TAG = "SoonPermission.RequestFragment";
    private static final int REQUEST_CODE = 0x5050;

    /**
     * Exactly one of mActivity and mFragment is non-null, as set by the two with() factories;
     * start() takes the context and fragment manager from whichever it is.
     */
    private final FragmentActivity mActivity;
    private final Fragment mFragment;
    /**
     * A set, so repeated group calls add each permission once, and its size, used as the requested
     * count in onResult, matches the distinct permissions; insertion order is the order they are
     * asked in.
     */
    private final LinkedHashSet<String> mPermissions = new LinkedHashSet<>();
    private int mStrategy = STRATEGY_ALL;
    private OnPermissionListener mListener;

    private SoonPermission(FragmentActivity activity, Fragment fragment) {
        mActivity = activity;
        mFragment = fragment;
    }

    public static SoonPermission with(FragmentActivity activity) {
        return new SoonPermission(activity, null);
    }

    public static SoonPermission with(Fragment fragment) {
        return new SoonPermission(null, fragment);
    }

    public SoonPermission camera() {
        mPermissions.add(Manifest.permission.CAMERA);
        return this;
    }

    public SoonPermission storage() {
        mPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        mPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return this;
    }

    public SoonPermission audio() {
        mPermissions.add(Manifest.permission.RECORD_AUDIO);
        return this;
    }

    public SoonPermission location() {
        mPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        mPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        return this;
    }

    public SoonPermission contacts() {
        mPermissions.add(Manifest.permission.READ_CONTACTS);
        return this;
    }

    public SoonPermission readPhoneState() {
        mPermissions.add(Manifest.permission.READ_PHONE_STATE);
        return this;
    }

    /**
     * @param strategy {@link #STRATEGY_ALL} or {@link #STRATEGY_ANY}
     */
    public SoonPermission checkStrategy(int strategy) {
        mStrategy = strategy;
        return this;
    }

    public SoonPermission setPermissionListener(OnPermissionListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Answers at once when nothing needs asking; otherwise asks for the permissions not yet
     * granted. Does nothing when the activity or fragment is gone.
     */
    public void start() {
        // A fragment that is not attached has no context, so start() then returns without calling
        // the listener.
        Context context = mActivity != null ? mActivity : mFragment != null ? mFragment.getContext() : null;
        if (context == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // Also reached when no group was chosen: an empty set answers onGranted at once.
        if (denied.isEmpty()) {
            if (mListener != null) {
                mListener.onGranted();
            }
            return;
        }
        FragmentManager manager = mActivity != null ? mActivity.getSupportFragmentManager() : mFragment.getChildFragmentManager();
        // After the state is saved no fragment is added and no callback fires.
        if (manager.isStateSaved()) {
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.setRequest(this, denied.toArray(new String[0]));
        // commitNowAllowingStateLoss executes the add synchronously rather than queueing it.
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
    }

    /**
     * Judges the answer by the check strategy; permissions granted before the request count as
     * granted.
     */
    private void onResult(String[] permissions, int[] grantResults) {
        if (mListener == null) {
            return;
        }
        if (grantResults == null || grantResults.length == 0) {
            mListener.onCancel();
            return;
        }
        int requested = mPermissions.size();
        // Permissions not sent to the system were already granted, so they start the count.
        // Example: location and camera give 3 requested; with one already granted, 2 are asked,
        // and one granted answer makes granted 3 - 2 + 1 = 2, which is onDenied under STRATEGY_ALL
        // and onGranted under STRATEGY_ANY.
        int granted = requested - permissions.length;
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_GRANTED) {
                granted++;
            }
        }
        // Any strategy value other than STRATEGY_ANY is judged as STRATEGY_ALL.
        boolean isGranted = mStrategy == STRATEGY_ANY ? granted > 0 : granted == requested;
        if (isGranted) {
            mListener.onGranted();
        } else {
            mListener.onDenied();
        }
    }

    /**
     * Headless fragment that asks once and removes itself after the answer.
     */
    public static class RequestFragment extends Fragment {

        /**
         * Set by setRequest before the fragment is added; not kept in the fragment's saved state.
         */
        private SoonPermission mRequest;
        private String[] mPermissions;

        void setRequest(SoonPermission request, String[] permissions) {
            mRequest = request;
            mPermissions = permissions;
        }

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mRequest == null || mPermissions == null) {
                // Recreated by the system after the request was lost: nothing to answer.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(mPermissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Results for other request codes go to super only and are otherwise ignored.
            if (requestCode != REQUEST_CODE) {
                return;
            }
            SoonPermission request = mRequest;
            // Cleared before answering, so a repeated result to this fragment cannot reach the
            // listener a second time.
            mRequest = null;
            // The fragment may already be detached; the removal is committed only while it is
            // added.
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (request != null) {
                request.onResult(permissions, grantResults);
            }
        }
    }
}
