/*
 * Lets the user pick a community within one area, from a server list shown as letter groups with a
 * side index bar and an optional "apply for opening" footer. On first visibility, init builds the
 * adapter, providers and side bar listener, and then checkUpdate requests the list. sortCity
 * assigns first letters, sorts and marks group heads, and fills buffer, sideMap and letterList,
 * which the adapter, side bar and scroll listener read. A chosen community, whether clicked or
 * returned by a search event, goes through switchCommunity. Depending on mEnterType and org
 * status, it saves the choice and goes home, opens building choice, or first registers it on the
 * server.
 */
package com.solnovio.usercenter.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.frame.easyrouter.ActivityResult;
import com.dorvilin.base.frame.easyrouter.IntentBuilder;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;
import com.dorvilin.base.frame.event.EventCenter;
import com.dorvilin.base.frame.event.EventUtils;
import com.dorvilin.base.utils.ToolUtils;
import com.dorvilin.router.RouterHome;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.router.RouterUserCenter;
import com.dorvilin.ui.adapter.multi.Items;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.adapter.multi.OnItemClickListener;
import com.dorvilin.ui.factory.ViewTools;
import com.solnovio.plank.bean.SearchComityCityBean;
import com.solnovio.plank.bean.SoonCityBean;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.plank.common.FragmentCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.router.service.IHomeService;
import com.solnovio.plank.router.service.IUserInfoService;
import com.solnovio.usercenter.R;
import com.solnovio.usercenter.R2;
import com.solnovio.usercenter.bean.city.FooterModel;
import com.solnovio.usercenter.helper.UserCenterApiCup;
import com.solnovio.usercenter.provider.cityprovider.CommunityProvider;
import com.solnovio.usercenter.provider.cityprovider.FooterProvider;
import com.solnovio.usercenter.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.FluentQuery;
import org.litepal.LitePal;
import org.litepal.crud.callback.FindMultiCallback;

@Route(
        path = "/usercenter/mine/house/community",
        extras = 1
)
public class ChooseCommunityFragment extends FragmentCommon {

    //region 变量声明

    @BindView(R2.id.choose_community_search)
    TextView chooseCommunitySearch;
    @BindView(R2.id.choose_community_fl)
    View chooseCommunityFl;
    @BindView(R2.id.choose_community_floatTip)
    TextView chooseCommunityFloatTip;
    @BindView(R2.id.choose_community_sideBar)
    SideBar chooseCommunitySideBar;
    @BindView(R2.id.choose_community_recy)
    RecyclerView chooseCommunityRecy;
    @BindView(R2.id.choose_community_nodata)
    TextView chooseCommunityNodata;

    /**
     * 进入类型
     */
    @Autowired(name = "ENTER_CITY_TYPE")
    public int mEnterType = -1;

    /**
     * Sent with the list request, the search and apply routes, and the database query, and saved
     * as the selected city id.
     */
    @Autowired(name = "AREAID")
    public String mAreaId;

    @Autowired(name = "AREANAME")
    public String mAreaName;

    /**
     * 侧边栏容器
     */
    private List<String> letterList;

    /**
     * Maps a letter to the index of the first sorted item with that fLeter; the side bar listener
     * scrolls to that index.
     */
    private Map<String, Integer> sideMap = new HashMap<>();

    /**
     * Holds what the adapter is refreshed with: the sorted communities first, then at most one
     * FooterModel at the end.
     */
    private Items buffer;
    private MultiTypeAdapter multiAdapter;
    private CommunityProvider communityProvider;
    private LinearLayoutManager layoutManager;

    //endregion

    //region 按钮事件 & 第一次加载

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // init must come first, because the request callbacks in checkUpdate use buffer,
        // multiAdapter and mIUserInfoService.
        init();
        checkUpdate();
    }

    @OnClick(R2.id.choose_community_search)
    void onGoToSearch() {
        // Opens the search screen with the enter type, area id and DATA_TYPE 18. If search
        // succeeds, this screen's activity also reports success to its own caller.
        Bundle option = new Bundle();
        option.putInt("ENTER_CITY_TYPE", mEnterType);
        option.putInt("DATA_TYPE", 18);
        option.putString("AREAID", mAreaId);

        RouterUserCenter.citySearch().withAll(option).navigation(activity(), new OnActivityResultListener() {
            @Override
            public void onReceiveResult(@NonNull ActivityResult result) {
                chooseCommunitySearch.setVisibility(View.VISIBLE);
                if (result.isSuccess()) {
                    IntentBuilder.builder(activity()).setResult();
                }
            }
        });
        // The search box is hidden right after launching; both the result callback and the search
        // notify event make it visible again.
        chooseCommunitySearch.setVisibility(View.GONE);
    }

    @Override
    public void onHandleEvent(String tags, EventCenter eventCenter) {
        super.onHandleEvent(tags, eventCenter);

        if ("SEARCH_NOTIFY_EVENTBUS_TAG".equals(eventCenter.type)) {
            chooseCommunitySearch.setVisibility(View.VISIBLE);

            // "0" carries a community picked in search and switches to it like a list click, while
            // "2" opens the apply screen. Any other value only restores the search box.
            if (eventCenter.what != null && eventCenter.what.equals("0")) {
                if (eventCenter.data != null) {
                    SearchComityCityBean searchBean = (SearchComityCityBean) eventCenter.data;
                    switchCommunity(searchBean);
                }
            } else if (eventCenter.what != null && eventCenter.what.equals("2")) {
                onGoToApplyCommunityActivity();
            }
        }
    }

    /**
     * 跳转到开通小区
     */
    private void onGoToApplyCommunityActivity() {
        RouterUserCenter.applyCommunity(mAreaId).navigation(activity(), new OnActivityResultListener() {
            @Override
            public void onReceiveResult(@NonNull ActivityResult result) {
                // Only a successful apply sets an ok result and closes this screen; a cancel
                // leaves the list open.
                if (result.isSuccess()) {
                    IntentBuilder.builder(activity()).setResult();
                    finish();
                }
            }
        });
    }

    //endregion

    //region private method

    @Override
    protected int getRootViewResID() {
        return R.layout.usercenter_fragment_choose_community;
    }

    private IUserInfoService mIUserInfoService;

    private void init() {
        if (TextUtils.isEmpty(mAreaId)) {
            // A missing area id only shows a toast; setup and the request still run with the empty
            // id.
            shortToast("缺少小区ID");
        }
        mIUserInfoService = RouterLogin.getUserInfoService();

        letterList = new ArrayList<>();
        buffer = new Items();
        // The adapter starts with its own empty Items; list content arrives later through
        // refresh(buffer).
        multiAdapter = new MultiTypeAdapter(new Items());

        communityProvider = new CommunityProvider();
        multiAdapter.register(SearchComityCityBean.class, communityProvider);
        // Tapping the footer opens the apply screen, the same as the "2" search event.
        multiAdapter.register(FooterModel.class, new FooterProvider().setOnItemClickListener(new OnItemClickListener<FooterModel>() {
            @Override
            public void onItemClick(int position, FooterModel footerModel) {
                onGoToApplyCommunityActivity();
            }
        }));

        layoutManager = new LinearLayoutManager(activity());
        chooseCommunityRecy.setLayoutManager(layoutManager);
        chooseCommunityRecy.setAdapter(multiAdapter);

        onComityItemClick();

        // While a letter is touched, the side bar shows it in the float tip view.
        chooseCommunitySideBar.setTextView(chooseCommunityFloatTip);

        // 设置SideBar触摸监听
        chooseCommunitySideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // Example: sorted fLeter values A, A, B give sideMap {A=0, B=2}, so touching B
                // puts item 2 at the top with offset 0.
                int position = sideMap.get(s);
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        });
    }

    private void onComityItemClick() {
        // 列表项点击回调
        communityProvider.setOnItemClickListener(new OnItemClickListener<SearchComityCityBean>() {
            @Override
            public void onItemClick(int position, SearchComityCityBean searchCityBean) {
                // A click only switches when ToolUtils.isNotFinish passes for the host activity
                // and that activity is an ActivityFrame.
                if (ToolUtils.isNotFinish(getActivity()) && getActivity() instanceof ActivityFrame) {
                    switchCommunity(searchCityBean);
                }
            }
        });
    }

    private void checkUpdate() {
        showLoading(false);
        UserCenterApiCup.get().requestCommunityList(getLifecycle(), mAreaId, new OnLoadListener<ArrayList<SearchComityCityBean>>() {

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish hides the loading indicator shown above.
                dismissLoading();
            }

            @Override
            public void onSuccess(ArrayList<SearchComityCityBean> comityBeans) {
                // A null or empty result shows the no-data view instead of the list, unless the org
                // status is above 1: then the list shows the apply footer alone.
                if ((comityBeans == null || comityBeans.size() == 0) && mIUserInfoService.getCurrentOrgStatus() < 2) {
                    controlVisibility(false);
                } else {
                    // The null check is needed because a null result with org status above 1 still
                    // reaches this branch.
                    if (comityBeans != null) sortCity(comityBeans);
                    if (mIUserInfoService.getCurrentOrgStatus() > 1) {
                        FooterModel footerModel = new FooterModel();
                        footerModel.hint = "如未找到您的小区，可申请开通";
                        // The footer is added after sortCity has appended the communities, so it
                        // always ends up as the last item.
                        buffer.add(footerModel);
                    }
                    multiAdapter.refresh(buffer);
                    controlVisibility(true);
                }
            }
        });
    }

    /**
     * 切换小区
     */
    private void switchCommunity(SearchComityCityBean mCurrentCommunity) {
        int currentOrgStatus = mIUserInfoService.getCurrentOrgStatus();

        // Example: enter type 7 with status 1 saves and goes home at once; type 7 with status 3
        // falls through and, not being 6, registers the community on the server first.
        if ((mEnterType == 2 || mEnterType == 7)
                && currentOrgStatus < 2) {
            switchToIndex(mCurrentCommunity);
        } else {
            if (mEnterType == 6) {
                Bundle bundle = new Bundle();
                // Here AREAID is put as an int sort id, unlike the String AREAID this fragment
                // itself receives.
                bundle.putInt("AREAID", mCurrentCommunity.getSortId());
                bundle.putString("AREANAME", mCurrentCommunity.orgName);
                onGoToChooseBuildingFragment(bundle);
            } else {
                showLoading();

                UserCenterApiCup.get().addOrgInfor(getLifecycle(), mCurrentCommunity.getSortId(), new OnLoadListener<UserBean>() {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(UserBean userInfoBean) {
                        // Only on success are the user info updated and the switch finished;
                        // onFinish hides the loading in every case it is called.
                        mIUserInfoService.updateUserInfo(userInfoBean);
                        switchToIndex(mCurrentCommunity);
                    }
                });
            }
        }
    }

    /**
     * 回到首页
     */
    private void switchToIndex(SearchComityCityBean mCurrentCommunity) {
        //切换小区成功
        SoonCityBean.getCityInfo().setOrgId(mCurrentCommunity.getSortId())
                .setOrgName(mCurrentCommunity.orgName)
                .setOrgAddress(mCurrentCommunity.address)
                .setSelectCityName(mAreaName)
                .setSelectCityId(mAreaId)
                .setDiscoverCityName(mAreaName)
                .setDiscoverCityId(mAreaId)
                .save();

        // Above, the community and the area are saved as both the selected and the discovered
        // city. EVENT_SWITCH_CITY is then posted for every enter type, home tab 0 opens if a home
        // service exists, and this screen finishes.
        if (mEnterType == 1) {
            EventUtils.postDefult("EVENT_SWITCH_CITY");
        } else {
            EventUtils.postDefult("EVENT_SWITCH_CITY");
        }

        IHomeService homeService = RouterHome.getHomeService();
        if (homeService != null) {
            homeService.jumpHomePage(0);
        }
        finish();
    }

    private void onGoToChooseBuildingFragment(Bundle bundle) {
        RouterUserCenter.mineChooseBuilding().withAll(bundle).navigation(activity(), new OnActivityResultListener() {
            @Override
            public void onReceiveResult(@NonNull ActivityResult result) {
                // If the building screen returned "success", that flag is forwarded to this
                // screen's caller; any other success gives a plain result. A cancel keeps this
                // screen open.
                if (result.isSuccess()) {
                    if (result.isSuccess("success")) {
                        IntentBuilder.builder(activity()).with("success", true).setResult();
                    } else {
                        IntentBuilder.builder(activity()).setResult();
                    }
                    finish();
                }
            }
        });
    }

    private void controlVisibility(boolean isShowContent) {
        // The content container and the no-data view are always shown one at a time, never
        // together.
        if (isShowContent) {
            ViewTools.GONE(chooseCommunityNodata);
            ViewTools.VISIBLE(chooseCommunityFl);
        } else {
            ViewTools.GONE(chooseCommunityFl);
            ViewTools.VISIBLE(chooseCommunityNodata);
        }
    }

    /**
     * 构建列表数据
     */
    private void sortCity(List<SearchComityCityBean> mList) {
        // An entry with a null or empty pinyinfull keeps whatever fLeter it already had, or "#"
        // when it has none.
        for (SearchComityCityBean cityBean : mList) {
            if (cityBean.pinyinfull != null && !cityBean.pinyinfull.isEmpty()) {
                cityBean.fLeter = cityBean.pinyinfull.substring(0, 1).toUpperCase();
            } else if (cityBean.fLeter == null) {
                cityBean.fLeter = "#";
            }
        }
        try {
            // The sort uses the bean's own ordering. The grouping below marks each letter once
            // only if that ordering keeps equal fLeter values next to each other.
            Collections.sort(mList);
            String currLetter = "";
            // Holds the previous item's letter. Because it starts empty, the first item becomes a
            // group head unless its fLeter is empty too.
            String nextLetter = "";
            for (int i = 0; i < mList.size(); i++) {
                SearchComityCityBean communityBean = mList.get(i);
                currLetter = communityBean.fLeter;
                // Example: for A, A, B, item 0 is a head (sideMap A=0), item 1 is not, and item 2
                // is a head (sideMap B=2), giving letterList [A, B].
                if (!(currLetter.equals(nextLetter))) {
                    communityBean.isShowLeter = true;
                    nextLetter = currLetter;
                    letterList.add(nextLetter);
                    sideMap.put(nextLetter, i);
                } else {
                    communityBean.isShowLeter = false;
                }
            }
        } catch (Exception e) {
            // If an exception occurs, the side bar and buffer still receive whatever was built
            // before it.
            e.printStackTrace();
        }
        chooseCommunitySideBar.setDate(letterList);
        // The sorted items are appended to buffer, not swapped in for its contents.
        buffer.addAll(mList);
    }

    /**
     * Loads the area's communities with status 1 from the local LitePal store, ordered by
     * pinyinfull. For enter type 6 it also requires isNeedAuthentication 1. The results are then
     * handled much as in checkUpdate.
     */
    private void getDataBase() {
        FluentQuery fluentQuery;
        if (mEnterType == 6) {
            Log.e("dyy", mAreaId);
            // Query values are strings, and "" + mAreaId turns a null id into "null".
            fluentQuery = LitePal.where("area_id == ? and status == ? and isNeedAuthentication == ?",
                    "" + mAreaId, "1", "1");
        } else {
            fluentQuery = LitePal.where("area_id == ? and status == ?",
                    "" + mAreaId, "1");
        }
        fluentQuery.order("pinyinfull").findAsync(SearchComityCityBean.class).listen(new FindMultiCallback<SearchComityCityBean>() {
            @Override
            public void onFinish(List<SearchComityCityBean> allCity) {
                if (allCity == null || allCity.size() == 0) {
                    if (mIUserInfoService.getCurrentOrgStatus()>1){
                        // A footer is added only if buffer is empty or does not already end with
                        // one, so calling this again does not stack footers.
                        if ((buffer.size() == 0) || !(buffer.get(buffer.size() - 1) instanceof FooterModel)) {
                            FooterModel footerModel = new FooterModel();
                            footerModel.hint = "如未找到您的小区，可申请开通";
                            buffer.add(footerModel);
                            controlVisibility(true);
                            multiAdapter.refresh(buffer);
                            dismissLoading();
                        }
                    }else{
                        controlVisibility(false);
                        dismissLoading();
                    }
                } else {
                    // On this path buffer gains the sorted items and maybe a footer, but
                    // multiAdapter.refresh is not called here.
                    sortCity(allCity);
                    if (mIUserInfoService.getCurrentOrgStatus()>1) {
                        FooterModel footerModel = new FooterModel();
                        footerModel.hint = "如未找到您的小区，可申请开通";
                        buffer.add(footerModel);
                    }
                    dismissLoading();
                    controlVisibility(true);
                }
            }
        });
    }

    @Override
    public String bindTitleBarText() {
        // This is the title bar text, "choose community".
        return "选择小区";
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    //endregion
}
