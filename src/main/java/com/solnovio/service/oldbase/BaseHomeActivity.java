/*
 * Base activity that lazily owns one NetRequestHelper and supplies its network callback.
 * getNetRequestHelper builds the helper on its first call, using the callback from
 * setNetWorkCallback, and returns that same instance afterwards.
 */
package com.solnovio.service.oldbase;

import android.content.Context;
import android.os.Bundle;

import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.service.http.old.NetRequestHelper;
import com.solnovio.service.http.old.NetWorkCallback;

public class BaseHomeActivity extends ActivityCommon {

    protected NetRequestHelper netRequestHelper;

    public NetRequestHelper getNetRequestHelper(Context mContext) {
        // Only the first call's context is used; later contexts are ignored once the helper
        // exists.
        if (netRequestHelper == null) {
            netRequestHelper = new NetRequestHelper(mContext, setNetWorkCallback());
        }
        return netRequestHelper;
    }

    protected NetWorkCallback setNetWorkCallback() {
        // The default callback ignores every network event. A subclass must override
        // setNetWorkCallback before the first getNetRequestHelper call to receive these events.
        return new NetWorkCallback() {
            @Override
            public void onStart(String url) {

            }

            @Override
            public void onSuccess(String jsonStr, String url) {

            }

            @Override
            public void onCancelled(String url) {

            }

            @Override
            public void onLoading(float progress, String url) {

            }

            @Override
            public void onFailure(String error, String url) {

            }
        };
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onInitStart() {

    }

    @Override
    public void onPause() {
        super.onPause();
    }


}
