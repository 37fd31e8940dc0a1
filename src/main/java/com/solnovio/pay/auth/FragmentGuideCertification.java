/*
 * Shows a titled page with a back button. Its single button sends the user to the user-center
 * certification screen and reports the outcome to the host activity. A null or unsuccessful
 * certification result just finishes the page; a successful one sets a result on the host activity
 * through IntentBuilder.
 */
package com.solnovio.pay.auth;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.easyrouter.IntentBuilder;
import com.dorvilin.router.RouterUserCenter;
import com.solnovio.pay.R;
import com.solnovio.pay.R2;
import com.solnovio.plank.common.FragmentCommon;

@Route(path = "/pay/pay_guide_certification")
public class FragmentGuideCertification extends FragmentCommon {

    @Override
    public String bindTitleBarText() {
        return "实名认证";
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.pay_old_fragment_guide_certification;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @OnClick({R2.id.rb_ok})
    public void onViewClicked() {
        RouterUserCenter.mineCertifivation("用其他方式支付").navigation(activity(), result -> {
            if (result == null || !result.isSuccess()) {
                finish();
                return;
            }
            IntentBuilder.builder(activity()).setResult();
        });
    }
}
