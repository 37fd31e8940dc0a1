/*
 * Shows every city grouped by province, with a letter side bar, and lets the user pick one either
 * from the list or from a search screen. onFirstUserVisible builds the adapter and requests the
 * groups. disposeData flattens the groups into buffer and tags the first city of each group with
 * its header letter. disposeTick then marks the current city as selected. The adapter, the side
 * bar's scrolling and the marking callbacks all share that buffer. A pick with mEnterType 1
 * switches the discovered city and jumps home; any other value goes on to community selection.
 */
package com.solnovio.usercenter.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.easyrouter.ActivityResult;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;
import com.dorvilin.base.frame.event.EventUtils;
import com.dorvilin.router.RouterHome;
import com.dorvilin.router.RouterUserCenter;
import com.dorvilin.ui.adapter.multi.Items;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.adapter.multi.OnItemClickListener;
import com.dorvilin.ui.factory.ViewTools;
import com.solnovio.plank.bean.SearchComityCityBean;
import com.solnovio.plank.bean.SoonCityBean;
import com.solnovio.plank.common.FragmentCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.plank.router.service.IHomeService;
import com.solnovio.usercenter.R;
import com.solnovio.usercenter.R2;
import com.solnovio.usercenter.bean.city.CityCommunityBean;
import com.solnovio.usercenter.bean.city.ProvinceCityBean;
import com.solnovio.usercenter.helper.UserCenterApiCup;
import com.solnovio.usercenter.provider.cityprovider.ProvinceProvider;
import com.solnovio.usercenter.widget.SideBar;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/usercenter/mine/house/provice", extras = 1)
public class ChooseProviceFragment extends FragmentCommon {
    @BindView(R2.id.choose_privince_nodata)
    TextView choosePrivinceNodata;
    @BindView(R2.id.choose_privince_fl)
    FrameLayout choosePrivinceFl;
    @BindView(R2.id.choose_privince_search)
    TextView choosePrivinceSearch;
    @BindView(R2.id.choose_privince_recy)
    RecyclerView choosePrivinceRecy;
    @BindView(R2.id.choose_privince_floatTip)
    TextView choosePrivinceFloatTip;
    @BindView(R2.id.choose_privince_sideBar)
    SideBar choosePrivinceSideBar;

    /**
     * Adapter with ProvinceProvider registered for City rows; refresh(buffer) replaces the shown
     * items.
     */
    private MultiTypeAdapter adapter;
    /**
     * Flattened cities in server group order. Side-bar scrolling and selection marking use the
     * same indexes as the adapter rows.
     */
    private ArrayList<ProvinceCityBean.City> buffer;
    /**
     * Group headers in server order, passed to the side bar as its letters.
     */
    private List<String> letterList;
    private ProvinceProvider provider;
    private LinearLayoutManager manager;


    /**
     * 1 切换城市
     */
    @Autowired(name = "ENTER_CITY_TYPE")
    public int mEnterType = -1;

    /**
     * true shows the list frame and hides the no-data text; false does the reverse. Nothing
     * changes when either view is null, which is the state after the view binding is cleared.
     */
    private void controlVisibility(boolean isVisibility) {
        if (choosePrivinceNodata != null && choosePrivinceFl != null) {
            if (isVisibility) {
                choosePrivinceNodata.setVisibility(View.GONE);
                choosePrivinceFl.setVisibility(View.VISIBLE);
            } else {
                choosePrivinceNodata.setVisibility(View.VISIBLE);
                choosePrivinceFl.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.usercenter_fragment_choose_provice;
    }

    /**
     * Creates buffer, letterList, the provider and the adapter before the request starts, so the
     * asynchronous callbacks always find them in place.
     */
    @Override
    protected void onFirstUserVisible() {
        buffer = new ArrayList<>();
        letterList = new ArrayList<>();
        provider = new ProvinceProvider();
        adapter = new MultiTypeAdapter(new Items());
        adapter.register(ProvinceCityBean.City.class, provider);
        manager = new LinearLayoutManager(activity());//标准线性布局
        choosePrivinceRecy.setLayoutManager(manager);
        choosePrivinceRecy.setAdapter(adapter);

        // The click listener goes on the provider, which the adapter uses for City rows.
        onItemClick();
        requestData();
        // The side bar shows the letter being touched in the floating tip view.
        choosePrivinceSideBar.setTextView(choosePrivinceFloatTip);
        choosePrivinceSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String str) {
                // Only the first city of each group has leter set, so a match is the start of that
                // group. Example: buffer [c0 "A", c1 null, c2 "B"]; touching "B" scrolls to index
                // 2. The loop does not stop early, so if a letter repeats, the last match wins.
                for (int i = 0; i < buffer.size(); i++) {
                    if (buffer.get(i).leter != null) {
                        if (buffer.get(i).leter.equals(str)) {
                            manager.scrollToPosition(i);

                        }
                    }

                }


            }
        });


    }

    /**
     * Opens city search with DATA_TYPE 21 and the current entry type. The search box is hidden
     * until the search screen returns, whatever its result.
     */
    @OnClick(R2.id.choose_privince_search)
    void onGoToSearch() {
        Bundle bundle = new Bundle();
        bundle.putInt("DATA_TYPE", 21);
        bundle.putInt("ENTER_CITY_TYPE", mEnterType);
        ViewTools.GONE(choosePrivinceSearch);
        RouterUserCenter.citySearch().withAll(bundle).navigation(activity(), new OnActivityResultListener() {
            @Override
            public void onReceiveResult(ActivityResult activityResult) {
                ViewTools.VISIBLE(choosePrivinceSearch);
                // Acts only on a success result whose extras exist and hold AROUTERRESUTKEY true;
                // any other result leaves this screen unchanged.
                if (activityResult.isSuccess()) {
                    Bundle bundle = activityResult.getData().getExtras();
                    if (bundle != null) {
                        boolean isResult = bundle.getBoolean("AROUTERRESUTKEY", false);
                        if (isResult) {
                            // Same two branches as a list tap, but the city comes from the
                            // parcelable stored under "SEARCHCITY".
                            if (mEnterType == 1) {
                                ProvinceCityBean.City bean = bundle.getParcelable("SEARCHCITY");
                                SoonCityBean.getCityInfo()
                                        .setCurrentProvinceName(bean.parentName)
                                        .setDiscoverCityName(bean.areaName)
                                        .setDiscoverCityId(bean.areaId)
                                        .save();
                                EventUtils.postDefult("EVENT_SWITCH_CITY");
                                IHomeService service = RouterHome.getHomeService();
                                if (service != null) {
                                    service.jumpHomePage(0);
                                }
                            } else {
                                // Reuses the returned extras bundle and adds AREAID, AREANAME and
                                // ENTER_CITY_TYPE to it. The community screen therefore also
                                // receives every extra the search screen sent back.
                                ProvinceCityBean.City bean = bundle.getParcelable("SEARCHCITY");
                                bundle.putString("AREAID", bean.areaId);
                                bundle.putString("AREANAME", bean.areaName);
                                bundle.putInt("ENTER_CITY_TYPE", mEnterType);
                                onGoToChooseCommunityFragment(bundle);
                                SoonCityBean.getCityInfo()
                                        .setCurrentProvinceName(bean.parentName)
                                        .save();
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * On a tap with mEnterType 1, saves the city's province, name and id as the discovered city,
     * posts EVENT_SWITCH_CITY and opens home page 0. Any other value, including the -1 default,
     * saves only the province name and opens community selection for the tapped area.
     */
    private void onItemClick() {
        provider.setOnItemClickListener(new OnItemClickListener<ProvinceCityBean.City>() {
            @Override
            public void onItemClick(int position, ProvinceCityBean.City item) {
                if (mEnterType == 1) {
                    SoonCityBean.getCityInfo()
                            .setCurrentProvinceName(item.parentName)
                            .setDiscoverCityName(item.areaName)
                            .setDiscoverCityId(item.areaId)
                            .save();
                    EventUtils.postDefult("EVENT_SWITCH_CITY");
                    IHomeService service = RouterHome.getHomeService();
                    if (service != null) {
                        service.jumpHomePage(0);
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("AREAID", item.areaId);
                    bundle.putString("AREANAME", item.areaName);
                    bundle.putInt("ENTER_CITY_TYPE", mEnterType);
                    onGoToChooseCommunityFragment(bundle);
                    SoonCityBean.getCityInfo()
                            .setCurrentProvinceName(item.parentName)
                            .save();
                }
            }
        });
    }

    /*获取数据*/
    private void requestData() {
        // On error, shows the server message and the no-data text; on success, hands the groups to
        // disposeData.
        UserCenterApiCup
                .get()
                .getProvinceCommunity(activity(), SimpleRequest.get(), new OnLoadListener<ArrayList<ProvinceCityBean>>() {
                    @Override
                    public void onError(int code, String content) {
                        super.onError(code, content);
                        shortToast(content);
                        controlVisibility(false);
                    }

                    @Override
                    public void onSuccess(ArrayList<ProvinceCityBean> beans) {

                        disposeData(beans);
                    }
                });
    }

    /**
     * Rebuilds buffer from the groups. Each header is appended to letterList and written onto the
     * first city of its group, then the whole group is appended. Example: A[c1,c2] and B[c3] give
     * buffer [c1(A), c2, c3(B)] and letters [A, B]. Each group needs at least one city, because
     * list.get(0) is read. Null or empty input shows the no-data text.
     */
    private void disposeData(ArrayList<ProvinceCityBean> beans) {
        if (beans != null && beans.size() != 0) {
            if (!buffer.isEmpty()) {
                buffer.clear();
            }
            for (int i = 0; i < beans.size(); i++) {
                letterList.add(beans.get(i).header);
                beans.get(i).list.get(0).leter = beans.get(i).header;
                buffer.addAll(beans.get(i).list);

            }
            //定位
            disposeTick();

            // The list is shown right away; disposeTick's selection mark arrives later through its
            // own refresh of the same buffer.
            adapter.refresh(buffer);
            // The side bar is null once the view binding has been cleared, so the call is skipped
            // then.
            if (choosePrivinceSideBar != null) {
                choosePrivinceSideBar.setDate(letterList);
            }
            controlVisibility(true);
        } else {
            controlVisibility(false);
        }
    }

    /**
     * Picks how to find the city to highlight. If the home service exists and the stored org id is
     * 5, it refreshes the device location and resolves a city from the coordinates. Otherwise
     * searching looks up the city for the stored org id.
     */
    private void disposeTick() {
        //定位
        IHomeService service = RouterHome.getHomeService();
        if (service != null && SoonCityBean.getCityInfo().getOrgId() == 5) {
            service.refreshCurrentLocation(activity(), new OnLoadListener() {
                @Override
                public void onSuccess(Object data) {
                    requestLocationCity(SoonCityBean.getCityInfo().getLongitude(), SoonCityBean.getCityInfo().getLatitude());
                }
            });
        } else {
            searching();
        }
    }


    /**
     * Sends withHeader "0" with lng and lat. Sets isSelect on each buffer entry whose areaId
     * equals the returned areaId, then refreshes. The returned areaId must not be null, since
     * equals is called on it.
     */
    private void requestLocationCity(String long2, String lat2) {
        SimpleRequest request = SimpleRequest.get();
        request.put("withHeader", "0");
        request.put("lng", long2);
        request.put("lat", lat2);
        UserCenterApiCup.get().getCityNameByBLE(activity(), request, new OnLoadListener<CityCommunityBean>() {
            @Override
            public void onSuccess(CityCommunityBean cityCommunityBean) {
                if (cityCommunityBean != null) {
                    for (int i = 0; i < buffer.size(); i++) {
                        if (cityCommunityBean.areaId.equals(buffer.get(i).areaId)) {
                            buffer.get(i).isSelect = true;
                        }
                    }
                    adapter.refresh(buffer);
                }
            }
        });
    }

    /**
     * Queries communities for the stored orgId and uses only the first result's area_id to mark
     * matching cities. An empty result leaves the list unmarked; an error is shown as a toast.
     */
    public void searching() {
        UserCenterApiCup
                .get()
                .searchComity(activity(), SimpleRequest.get().put("orgId", SoonCityBean.getCityInfo().getOrgId()),
                        new OnLoadListener<ArrayList<SearchComityCityBean>>() {
                            @Override
                            public void onError(int code, String content) {
                                super.onError(code, content);
                                shortToast(content);
                            }

                            @Override
                            public void onSuccess(ArrayList<SearchComityCityBean> result) {
                                if (result != null && result.size() > 0) {
                                    for (int i = 0; i < buffer.size(); i++) {
                                        if (result.get(0).area_id.equals(buffer.get(i).areaId)) {
                                            buffer.get(i).isSelect = true;
                                            Log.v("相同areID的城市" + result.get(0).area_id, result.get(0).cityName + "");
                                        }
                                    }
                                    adapter.refresh(buffer);
                                }
                            }
                        });
    }


    //查看社区
    private void onGoToChooseCommunityFragment(Bundle bundle) {
        // finish() runs on any result from the community screen, success or not.
        RouterUserCenter.mineChooseCommunity().withAll(bundle).navigation(activity(), new OnActivityResultListener() {
            @Override
            public void onReceiveResult(ActivityResult activityResult) {
                finish();
            }
        });
    }


    @Override
    public String bindTitleBarText() {
        return "全国城市";
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }
}
