/*
 * Hosts a single pay-result fragment chosen from the parcelled payment outcome. getIntentData
 * reads the "pay_info" and "order_info" extras and picks the success route or the normal-fail
 * route. It forwards all extras, plus those two beans and "pay_way", to the chosen route, and
 * keeps the returned object if it is a FragmentPayResult; onInitStart later places it in
 * fl_content. Title bar, key, activity-result and back handling are delegated to that fragment,
 * with fixed defaults when none was obtained.
 */
package com.solnovio.pay.result;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.dorvilin.base.frame.easyrouter.IntentBuilder;
import com.dorvilin.router.RouterHome;
import com.solnovio.pay.R;
import com.solnovio.pay.bean.PayPreBean;
import com.solnovio.pay.bean.SoonPayBean;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.router.service.IHomeService;

@Route(path = "/pay/ActivityPayResult")
public class ActivityPayResult extends ActivityCommon {

    private FragmentPayResult mFragment;
    private SoonPayBean mSoonPayBean;
    private PayPreBean mPayPreBean;

    @Override
    protected int getRootViewResID() {
        return R.layout.base_activity_bind_fragment;
    }

    @Override
    protected boolean isOpenARouterInject() {
        // ARouter field injection is switched off here; the extras are read by hand in
        // getIntentData instead.
        return false;
    }

    @Override
    public void getIntentData(Intent intent) {
        super.getIntentData(intent);

        mSoonPayBean = intent.getParcelableExtra("pay_info");
        mPayPreBean = intent.getParcelableExtra("order_info");

        String path;
        // Requires the pay_info extra: if it is absent, mSoonPayBean is null and this call throws.
        if (mSoonPayBean.isPaySuccess()) {
            path = "/pay/FragmentPaySuccess";
            // On success the home service, when one is registered, is asked to refresh the user's
            // VIP info with no callback.
            IHomeService homeService = RouterHome.getHomeService();
            if (homeService != null) {
                homeService.refreshUserVipInfo(null);
            }
        } else {
            path = "/pay/FragmentPayNormalFail";
        }
        // The fragment first receives every original extra, then the two beans and pay_way are
        // added again by key.
        Object object = EasyRouter.build(path)
                .withAll(getIntent().getExtras())
                .withParcelable("pay_info", mSoonPayBean)
                .withParcelable("order_info", mPayPreBean)
                .withString("pay_way", intent.getStringExtra("pay_way"))
                .navigation();

        // Any other object returned by navigation is ignored, leaving mFragment null so every
        // delegate below falls back to its default.
        if (object instanceof FragmentPayResult) {
            mFragment = (FragmentPayResult) object;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back does not call super; it calls IntentBuilder.setResult with nothing added, unlike
        // the fail pages' buttons, which add a pay_state.
        IntentBuilder.builder(getActivity()).setResult();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (mFragment != null) {
            // Results reaching the activity are passed on to the fragment as well.
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean isShowTitleBar() {
        return mFragment != null && mFragment.isShowTitleBar();
    }

    @Override
    public boolean isShowTitleBarBack() {
        return mFragment != null && mFragment.isShowTitleBarBack();
    }

    @Override
    public int bindTitleBar() {
        return mFragment == null ? 0 : mFragment.bindTitleBar();
    }

    @Override
    public void onCustomTitleBar(View customTitleBar) {
        super.onCustomTitleBar(customTitleBar);

        if (mFragment != null) {
            mFragment.onCustomTitleBar(customTitleBar);
            // The back-icon listener is set only when a fragment exists and the default title bar
            // has a back view. A tap first runs the fragment's closePage, which on the fail and
            // package pages logs an analytics event, then follows the same result path as the back
            // key.
            if (getDefaultTitleBar() != null && getDefaultTitleBar().getIvBack() != null) {
                getDefaultTitleBar().getIvBack().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mFragment.closePage();
                        onBackPressed();
                    }
                });
            }
        }
    }

    @Override
    public int bindTitleBarTextRes() {
        return mFragment == null ? 0 : mFragment.bindTitleBarTextRes();
    }

    @Override
    public String bindTitleBarText() {
        return mFragment == null ? "" : mFragment.bindTitleBarText();
    }

    @Override
    public void onInitStart() {
        if (mFragment != null) {
            // The fragment is attached only here, so getIntentData must have set mFragment before
            // onInitStart runs.
            replaceFragment(R.id.fl_content, mFragment);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mFragment != null) {
            // The fragment sees the key first; super handles it only when the fragment returns
            // false.
            return mFragment.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
