/*
 * Hosts the steward page registered under the route path: three tab labels, a "my dynamic" label
 * and a ViewPager, all driven by a ParentPartner. The first time the page is shown, it gets the
 * activity-scoped MainViewModel, builds the partner with page index 1 and logs a pageview event.
 * Each later showing moves the pager back to page 1. Login, logout and city-switch events make an
 * existing partner reload, also with index 1.
 */
package com.solnovio.service.fragment.steward;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.event.EventCenter;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.ui.span.SpanSetting;
import com.frame.analysis.Analy;
import com.solnovio.plank.bean.SoonCityBean;
import com.solnovio.plank.common.FragmentCommon;
import com.solnovio.plank.model.MainViewModel;
import com.solnovio.service.R;
import com.solnovio.service.R2;
import com.solnovio.service.activity.community.action.ActionActivity;
import com.solnovio.service.fragment.steward.partner.ParentPartner;
import com.solnovio.service.router.InnerServiceRouter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/service/fragment_home_steward")
public class StewardParentFragment extends FragmentCommon {

    @BindView(R2.id.steward_titileBar)
    RelativeLayout stewardTitileBar;
    @BindView(R2.id.view_state)
    View           viewState;

    @BindView(R2.id.tv_my_dynamic)
    TextView tvMyDynamic;
    @BindView(R2.id.steward_viewpager)
    ViewPager       stewardViewpager;
    @BindView(R2.id.tab_hd)
    TextView        tabHd;
    @BindView(R2.id.tab_gc)
    TextView        tabGc;
    @BindView(R2.id.tab_llq)
    TextView        tabLlq;
    /**
     * Created in initPartner the first time the page is shown. It is null before that, which both
     * the event handler and onUserVisible check.
     */
    private ParentPartner partner;
    private MainViewModel mMainViewModel;


    @Override
    protected int getRootViewResID() {

        return R.layout.service_frag_stewardp;
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // ViewModelProviders.of(activity()) scopes the model to the hosting activity, so this
        // fragment shares the same instance with anything else in that activity.
        mMainViewModel = ViewModelProviders.of(activity()).get(MainViewModel.class);
        initPartner();
        Analy.get().createEvent("pageview", "管家").over();


    }

    @Override
    public void onHandleEvent(String eventType, EventCenter eventCenter) {
        super.onHandleEvent(eventType, eventCenter);
        switch (eventType) {
            case "EVENT_LOGIN_SUCCESS":
            case "EVENT_LOGIN_OUT":
            case "EVENT_SWITCH_CITY":
                if (partner != null) {
                    partner.loadData(1);
                }
                break;
        }

    }

    private void initPartner() {

        partner = new ParentPartner(this, tabHd, tabGc, tabLlq, tvMyDynamic, stewardViewpager);
        partner.initTabViewPager(1);
        tvMyDynamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target depends on the label's current text. "我的活动" opens ActionActivity,
                // "我的动态" opens the logged-in user's dynamics through the router, and any other
                // text does nothing.
                if(tvMyDynamic.getText().toString().equals("我的活动")){
                    startActivity(new Intent(activity(), ActionActivity.class));
                }else  if(tvMyDynamic.getText().toString().equals("我的动态")){
                    InnerServiceRouter.jumpDongTai(RouterLogin.getUserInfoService().getUser().getUserId());
                }

            }
        });
    }


    private void initLoc() {
        // The label is normally the city name, followed by " | " and the org name when that is
        // non-empty and is not the prompt "进入我的小区". For example, city "A" with org "B" gives "A |
        // B". For "银川市" with no logged-in user, the org name alone replaces the city.
        String cityName = SoonCityBean.getCityInfo().getCityName();
        if ("银川市".equals(cityName) && !RouterLogin.getUserInfoService().isLogin()) {
            cityName = SoonCityBean.getCityInfo().getOrgName();
        } else {
            String orgName = SoonCityBean.getCityInfo().getOrgName();
            if (!TextUtils.isEmpty(orgName) && !"进入我的小区".equals(orgName)) {
                cityName += " | " + orgName;
            }
        }
        // Spans in display order: a location icon, the label text, then an arrow icon.
        List<SpanSetting> spanSettings = new ArrayList<>();
        spanSettings.add(new SpanSetting().setPic(R.drawable.steward_slocation));
        spanSettings.add(new SpanSetting().setCharSequence(cityName));
        spanSettings.add(new SpanSetting().setPic(R.drawable.steward_arearight_hx));


    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        // partner is non-null only after the first showing, so on that first showing the page
        // chosen by initTabViewPager is left as it is.
        if (null != partner && stewardViewpager != null) {
            stewardViewpager.setCurrentItem(1);
        }


    }

}
