/*
 * A process-wide singleton that finds or creates one headless fragment per activity to hold its
 * ImmersionBar. FragmentActivity hosts get an ImmersionFragment through the androidx manager, and
 * other activities get a RequestManagerFragment through the platform manager. Two maps keyed by
 * fragment manager hold each new fragment until a main-looper handler message, sent right after,
 * removes the entry. Repeated lookups in that window reuse the fragment instead of adding another.
 */
package com.gyf.immersionbar;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;
import java.util.Map;

class RequestManager implements Handler.Callback {

    private String tag = ImmersionBar.class.getName();
    private final Map<FragmentManager, RequestManagerFragment> fragments = new HashMap<>();
    private final Map<androidx.fragment.app.FragmentManager, ImmersionFragment> supportFragments = new HashMap<>();
    private android.os.Handler handler;

    static RequestManager getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returns false for unknown what codes, so the Handler falls back to its own
        // handleMessage.
        boolean handled = true;

        switch (msg.what) {
            case ID_REMOVE_FRAGMENT_MANAGER:
                FragmentManager fm = (FragmentManager) msg.obj;
                fragments.remove(fm);
                break;
            case ID_REMOVE_SUPPORT_FRAGMENT_MANAGER:
                androidx.fragment.app.FragmentManager supportFm = (androidx.fragment.app.FragmentManager) msg.obj;
                supportFragments.remove(supportFm);
                break;
            default:
                handled = false;
        }
        return handled;
    }

    private static final int ID_REMOVE_FRAGMENT_MANAGER = 1;
    private static final int ID_REMOVE_SUPPORT_FRAGMENT_MANAGER = 2;

    private RequestManager() {
        handler = new android.os.Handler(Looper.getMainLooper(), this);
    }

    public ImmersionBar get(Activity activity) {
        checkNotNull(activity, "activity is null");
        // The tag is ImmersionBar's class name directly followed by the activity's identity hash;
        // for a hash of 12345 it ends in "ImmersionBar12345". Each activity instance therefore
        // gets its own fragment.
        String fragmentTag = tag + System.identityHashCode(activity);
        if (activity instanceof FragmentActivity) {
            return getSupportFragment((((FragmentActivity) activity)).getSupportFragmentManager(), fragmentTag).getImmersionBar(activity);
        } else {
            return getRequestManagerFragment(activity.getFragmentManager(), fragmentTag).getImmersionBar(activity);
        }
    }

    private RequestManagerFragment getRequestManagerFragment(FragmentManager fragmentManager, String fragmentTag) {
        return getRequestManagerFragment(fragmentManager, fragmentTag, false);
    }

    /**
     * With isDestroy false, this returns the existing fragment or a newly added one. With
     * isDestroy true, it removes whatever fragment it finds and returns null, or returns null
     * without creating anything when none exists.
     */
    private RequestManagerFragment getRequestManagerFragment(FragmentManager fragmentManager, String fragmentTag, boolean isDestroy) {
        RequestManagerFragment current = (RequestManagerFragment) fragmentManager.findFragmentByTag(fragmentTag);
        if (null == current) {
            // The tag lookup misses until the add transaction has run, so the map is checked
            // second.
            current = fragments.get(fragmentManager);
            if (null == current) {
                if (isDestroy) {
                    return null;
                }
                current = new RequestManagerFragment();
                fragments.put(fragmentManager, current);
                fragmentManager.beginTransaction().add(current, fragmentTag).commitAllowingStateLoss();
                // Sent after the commit is scheduled, so on the main looper the add is expected to
                // run before this message clears the map entry; after that, the tag lookup finds
                // the fragment.
                handler.obtainMessage(ID_REMOVE_FRAGMENT_MANAGER, fragmentManager).sendToTarget();
            }
        }
        if (isDestroy) {
            fragmentManager.beginTransaction().remove(current).commitAllowingStateLoss();
            return null;
        }
        return current;
    }

    private ImmersionFragment getSupportFragment(androidx.fragment.app.FragmentManager fragmentManager, String fragmentTag) {
        return getSupportFragment(fragmentManager, fragmentTag, false);
    }

    /**
     * Uses the same find, create or remove logic as the platform-manager variant, applied to the
     * androidx manager and supportFragments.
     */
    private ImmersionFragment getSupportFragment(androidx.fragment.app.FragmentManager fragmentManager, String fragmentTag, boolean isDestroy) {
        ImmersionFragment current = (ImmersionFragment) fragmentManager.findFragmentByTag(fragmentTag);
        if (null == current) {
            current = supportFragments.get(fragmentManager);
            if (null == current) {
                if (isDestroy) {
                    return null;
                }
                current = new ImmersionFragment();
                supportFragments.put(fragmentManager, current);
                FragmentTransaction transaction = fragmentManager.b();
                transaction.add(current, fragmentTag);
                transaction.b();
                handler.obtainMessage(ID_REMOVE_SUPPORT_FRAGMENT_MANAGER, fragmentManager).sendToTarget();
            }
        }
        if (isDestroy) {
            FragmentTransaction transaction = fragmentManager.b();
            transaction.d(current);
            transaction.b();
            return null;
        }
        return current;
    }

    private static <T> void checkNotNull(@Nullable T object, @NonNull String message) {
        if (null == object) {
            throw new NullPointerException(message);
        }
    }

    /**
     * The instance is created when the JVM first initializes Holder on the first getInstance call,
     * and class initialization guarantees that creation happens only once.
     */
    private static class Holder {
        private static final RequestManager INSTANCE = new RequestManager();
    }
}
