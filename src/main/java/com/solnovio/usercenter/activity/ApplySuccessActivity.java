/*
 * Shows the confirmation screen after a community certification application is submitted. On start
 * it fills the tip text with two styled spans: a grey fixed prompt followed by a blue contact
 * string. Its enter button hands control to the home service. The title bar with a back button and
 * the layout come from the ActivityCommon overrides.
 */
package com.solnovio.usercenter.activity;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.easyrouter.IntentBuilder;
import com.dorvilin.router.RouterHome;
import com.dorvilin.ui.span.SpanSetting;
import com.dorvilin.ui.span.SpanTextUtils;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.router.service.IHomeService;
import com.solnovio.usercenter.R;
import com.solnovio.usercenter.R2;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交社区认证信息成功
 */
@Route(extras = 1, path = "/usercenter/mine/apply/community/success")
public class ApplySuccessActivity extends ActivityCommon {


    @BindView(R2.id.apply_success_tip)
    TextView applySuccessTip;

    /**
     * Builds the span list in display order, both parts at font size 12: first the fixed grey
     * prompt, then the given text in blue. The SpanTextUtils call in onInitStart joins them into a
     * single line of text.
     */
    private List<SpanSetting> initTip(String apply_success_tip) {
        List<SpanSetting> spanSettingList = new ArrayList<>();
        SpanSetting spanSetting = new SpanSetting();
        spanSetting.setFontSize(12);
        spanSetting.setColor(getResources().getColor(R.color.c_9B9A98));
        spanSetting.setCharSequence("如有疑问，请咨询");
        spanSettingList.add(spanSetting);

        spanSetting = new SpanSetting();
        spanSetting.setFontSize(12);
        spanSetting.setColor(getResources().getColor(R.color.c_5B92FD));
        spanSetting.setCharSequence(apply_success_tip);
        spanSettingList.add(spanSetting);

        return spanSettingList;
    }


    @Override
    public void onInitStart() {
        SpanTextUtils.setText(applySuccessTip, initTip("400 000 0000"));
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.usercenter_activity_apply_success;
    }

    @Override
    public String bindTitleBarText() {
        return "提交成功";
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    @OnClick(R2.id.apply_success_enter)
    void onOnGoTOGuanJia(){
        IHomeService homeService = RouterHome.getHomeService();
        // A result is set, the home page at index 3 is opened and this screen closes only when the
        // home service resolves; if it is null, the click does nothing.
        if(homeService != null){
            IntentBuilder.builder(this).setResult();
            homeService.jumpHomePage(3);
            finish();
        }
    }
}
