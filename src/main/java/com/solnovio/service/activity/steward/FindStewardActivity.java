/*
 * Shows a "find steward" screen: it greets the logged-in user by display name, sets up a list with
 * a single item type, and fetches the steward's phone number for the current organisation. The
 * fetched number is only cached in shared preferences. The call button later reads that cached
 * value, so a tap before the request succeeds uses whatever was stored earlier, or the built-in
 * default. Pull-down refresh and load-more are switched off, leaving only over-scroll drag.
 */
package com.solnovio.service.activity.steward;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.ui.adapter.multi.Items;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.adapter.multi.OnItemClickListener;
import com.solnovio.common.refresh.YiJiaSmartRefreshLayout;
import com.solnovio.plank.bean.ChatServiceUserBean;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.service.R;
import com.solnovio.service.R2;
import com.solnovio.service.activity.steward.binder.FindStewardProvider;
import com.solnovio.service.constant.SpConstant;
import com.solnovio.service.dialog.StewardComityDialog;
import com.solnovio.service.http.AsyncDataCenter;
import com.solnovio.service.oldBean.ButlerMobileBean;
import com.solnovio.service.oldBean.ConfigBean;
import com.solnovio.service.oldBean.FindStewardBean;
import com.solnovio.service.oldBean.StewardOrgBean;
import com.solnovio.service.oldView.CustomerPhoneDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 找管家
 */
@Route(path = "/service/activity_findsteward")
public class FindStewardActivity extends ActivityCommon implements OnItemClickListener<FindStewardBean>, StewardComityDialog.StewardComityListener {
    @BindView(R2.id.findsteward_Img)
    ImageView findstewardImg;
    @BindView(R2.id.findsteward_Greeting)
    TextView findstewardGreeting;
    @BindView(R2.id.findsteward_Tips)
    TextView findstewardTips;
    private List<FindStewardBean> buff;
    /**
     * Starts on an empty Items list, and FindStewardBean is the only row class registered, with
     * this activity as its click listener.
     */
    private MultiTypeAdapter mAdapter;
    @BindView(R2.id.findsteward_refresh)
    YiJiaSmartRefreshLayout refreshLayout;
    @BindView(R2.id.findsteward_Recy)
    RecyclerView findstewardRecy;
    @BindView(R2.id.findsteward_phonenum)
    TextView findstewardPhonenum;
    @BindView(R2.id.findsteward_call)
    LinearLayout findstewardCall;
    public ChatServiceUserBean wuyeInfo;
    private ConfigBean configBean;
    private String phone;


    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.service_act_findsteward;
    }

    @Override
    public void onInitStart() {
        setTitleBarText("找管家");
        setRightTextVisible(false);

        buff = new ArrayList<>();
        // Assumes a user is logged in, since the result of getUser() is dereferenced without a
        // null check.
        findstewardGreeting.setText("Hi,"+RouterLogin.getUserInfoService().getUser().getShowName());
        //去除下拉刷新
        refreshLayout.setEnableRefresh(false);
        // Load-more is disabled as well, so neither refresh nor paging callbacks are expected;
        // over-scroll drag stays on.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(true);
        //初始化recyleview
        findstewardRecy.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MultiTypeAdapter<>(new Items());
        // Items of any other class would have no registered provider.
        mAdapter.register(FindStewardBean.class, new FindStewardProvider().setOnItemClickListener(this));
        findstewardRecy.setAdapter(mAdapter);

        // Runs the phone lookup once per screen start; its result goes into preferences, not onto
        // the screen.
        getStewardPhone();
    }

    @Override
    public void onItemClick(int position, FindStewardBean bean) {

    }

    @Override
    public void switchComity(StewardOrgBean.Org org) {

    }

    @OnClick(R2.id.findsteward_call)
    public void onViewClicked() {
         // Reads the number cached by getStewardPhone; if the key was never written, the fixed
         // default passed here is returned. The value is also kept in the phone field.
         phone = SpHelper.getConfig().readString(SpConstant.CUSTOM_PUHONE, "4000000000");
        // Empty can still happen if an empty string sits under the key; getStewardPhone never
        // writes an empty number itself.
        if (TextUtils.isEmpty(phone)) {
            shortToast("管家电话为空");
        } else {
            CustomerPhoneDialog.showPhoneDialog(getActivity(), phone);
        }
    }

    /**
     * Asks the server for the steward mobile of the current organisation, using the orgId from
     * BaseRequest, and caches it under CUSTOM_PUHONE. Only onSuccess is overridden, so a failure
     * leaves the previously cached value in place.
     */
    private void getStewardPhone() {
        SimpleRequest request = new SimpleRequest();
        request.put("orgId", BaseRequest.orgId());
        AsyncDataCenter.getButlerinfoMobile(this, request, new OnLoadListener<ButlerMobileBean>() {
            @Override
            public void onSuccess(ButlerMobileBean butlerMobileBean) {
                // A null bean or an empty mobile is ignored, so an earlier valid number is never
                // overwritten with a blank.
                if (butlerMobileBean != null && !TextUtils.isEmpty(butlerMobileBean.mobile)) {
                    SpHelper.getConfig().write(SpConstant.CUSTOM_PUHONE, butlerMobileBean.mobile);
                }
            }
        });
    }
}
