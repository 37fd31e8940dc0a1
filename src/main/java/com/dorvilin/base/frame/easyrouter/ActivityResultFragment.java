/*
 * Relays onActivityResult from this fragment to a single listener as an ActivityResult, delivering
 * at most one result per listener set.
 */
package com.dorvilin.base.frame.easyrouter;

import android.content.Intent;

import androidx.fragment.app.Fragment;

public class ActivityResultFragment extends Fragment {

    private OnActivityResultListener mListener;

    public void setActivityResultListener(OnActivityResultListener listener){
        this.mListener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //回调回去
        if(mListener!=null){
            ActivityResult activityResult = new ActivityResult(requestCode, resultCode, data);
            mListener.onReceiveResult(activityResult);
        }
        // Cleared after every result, even when none was set, so each new request needs
        // setActivityResultListener called again.
        mListener = null;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Only delegates, so results still arrive in this fragment's onActivityResult.
        super.startActivityForResult(intent, requestCode);
    }
}
