/*
 * A transparent-layout activity whose onInitStart does nothing. onDestroy resets the static
 * payCallBack field to null, and that field is shared by every instance of this class.
 */
package com.galronex.soon.communityo2o.wxapi;

import com.solnovio.pay.R;
import com.solnovio.pay.callback.OnPayCallBack;
import com.solnovio.plank.common.ActivityCommon;

public class UnionPayActivity extends ActivityCommon {
    private static OnPayCallBack payCallBack;

    @Override
    protected int getRootViewResID() {
        return R.layout.widget_layout_transparent;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        payCallBack = null;
    }

    @Override
    public void onInitStart() {
    }
}
