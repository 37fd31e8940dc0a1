/*
 * A headless androidx fragment that RequestManager attaches to a FragmentActivity so the
 * ImmersionBar follows that activity's lifecycle. The first getImmersionBar call creates the
 * delegate for the given host. Later lifecycle callbacks forward to the delegate only if it
 * exists, and onDestroy drops it.
 */
package com.gyf.immersionbar;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public final class ImmersionFragment extends Fragment {

    private ImmersionDelegate delegate;

    public ImmersionFragment() {
    }


    /**
     * Later calls ignore the argument and return the bar built for the first object.
     */
    public ImmersionBar getImmersionBar(Object object) {
        if (null == delegate) {
            delegate = new ImmersionDelegate(object);
        }
        return delegate.getImmersionBar();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (null != delegate) {
            delegate.onActivityCreated(getResources().getConfiguration());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (null != delegate) {
            delegate.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != delegate) {
            delegate.onDestroy();
            delegate = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != delegate) {
            delegate.onResume();
        }
    }
}
