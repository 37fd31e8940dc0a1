/*
 * Builds a city and community picker as one mixed RecyclerView list, fed by several network
 * callbacks and shaped by the entry mode and the user's org status. onFirstUserVisible registers
 * the item providers and starts loading: a location refresh leads to nearby communities and the
 * location city, and the location city's province then drives the alphabetical city list. Every
 * callback stores its result in a field and calls sortBuffer, which rebuilds the shared buffers
 * list from all fields and refreshes the adapter. Item clicks either save the choice into
 * SoonCityBean, post EVENT_SWITCH_CITY and jump to the home page, or open the province, community
 * or building screens and finish when those return. The side bar scrolls the list to the first
 * city carrying the touched letter.
 */
package com.solnovio.usercenter.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.easyrouter.ActivityResult;
import com.dorvilin.base.frame.easyrouter.IntentBuilder;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;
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
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.plank.router.service.IHomeService;
import com.solnovio.plank.router.service.IUserInfoService;
import com.solnovio.usercenter.R;
import com.solnovio.usercenter.bean.city.CityCommunityBean;
import com.solnovio.usercenter.bean.city.CityTipsBean;
import com.solnovio.usercenter.bean.city.OrgBean;
import com.solnovio.usercenter.bean.city.ProvinceCityBean;
import com.solnovio.usercenter.bean.city.VerifyNearbyOrgBean;
import com.solnovio.usercenter.helper.UserCenterApiCup;
import com.solnovio.usercenter.provider.cityprovider.HisComityProvider;
import com.solnovio.usercenter.provider.cityprovider.LocationCityProvider;
import com.solnovio.usercenter.provider.cityprovider.LocationHeaderProvider;
import com.solnovio.usercenter.provider.cityprovider.NomalCityProvider;
import com.solnovio.usercenter.provider.cityprovider.TipsProvider;
import com.solnovio.usercenter.util.UserCenterUtil;
import com.solnovio.usercenter.widget.SideBar;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/usercenter/mine/house/city")
public class ChooseCityFragment extends FragmentCommon {
    /**
     * Entry mode, filled from the ENTER_CITY_TYPE argument; when that key is missing,
     * Bundle.getInt yields 0 and replaces the -1. Mode 1 only changes the discover city and shows
     * no communities. Mode 2 branches on the org status. Modes 6 and 7 change what community
     * clicks do. The value is passed on to the province and community screens.
     */
    @Autowired(name = "ENTER_CITY_TYPE")
    public int mEnterType = -1; //进入模式

    /**
     * Looked up in onFirstUserVisible; when it is null, initLocCityAndComity does nothing, so no
     * location, nearby or city data is ever loaded.
     */
    private IHomeService mIHomeService;
    private IUserInfoService mIUserInfoService;

    /**
     * Replaced as a whole by requestAuthComity rather than appended to; every entry is marked
     * inType 0 so clicks treat it as authenticated.
     */
    private ArrayList<CityCommunityBean.Community> authComityList;
    /**
     * Appended to by requestLocationComity; its entries are marked inType 1, and its first entry
     * is flagged isShowLeter when shown.
     */
    private ArrayList<CityCommunityBean.Community> nearByComityList;
    private ArrayList<SearchComityCityBean> hisComityList;
    /**
     * Flat list of every city across all provinces, cleared and refilled by disposeData; within
     * it, only the first city of each province carries a letter.
     */
    private ArrayList<ProvinceCityBean.City> nomalCityList;
    /**
     * Null until the location city arrives; on a location error it becomes a placeholder with
     * isLocFail set, so the row can send the user to app settings.
     */
    private CityCommunityBean locBean;
    /**
     * Province header letters in server order, appended by disposeData and handed to the side bar.
     */
    private List<String> letterList; //侧边栏字母
    /**
     * Single list given to the adapter and rebuilt in full by sortBuffer; the side bar searches it
     * by index, so its order must match what is displayed.
     */
    private Items buffers; //数据源
    private MultiTypeAdapter multiAdapter;
    private LinearLayoutManager layoutManager;

    /**
     * Stored city info cached on first show and used by the city-click listeners; other methods
     * call SoonCityBean.getCityInfo() each time instead.
     */
    private SoonCityBean mSoonCityBean;

    private LocationCityProvider loccityProvider; //位置城市item
    private NomalCityProvider nomalCityProvider; //普通城市item
    private LocationHeaderProvider LocationHeaderProvider; //头部item
    private HisComityProvider hisComityProvider;

    @BindView(R.id.choose_city_recy)
    RecyclerView mRvChooseCity;
    @BindView(R.id.choose_city_floatTip)
    TextView mTvChooseCityFloatTip;
    @BindView(R.id.choose_city_sideBar)
    SideBar mSbChooseCity;
    @BindView(R.id.nodata_bg)
    TextView mTvNoData;

    @Override
    protected int getRootViewResID() {
        return R.layout.usercenter_fragment_choose_city;
    }

    @Override
    public String bindTitleBarText() {
        return "城市选择";
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    /**
     * Hides the right-hand title text in mode 1 and shows it otherwise, but attaches the click
     * listener in both cases, so the province chooser can only be reached while the text is
     * visible.
     */
    @Override
    public void onCustomTitleBar(View view) {
        super.onCustomTitleBar(view);
        if (view != null) {
            if (mEnterType == 1) {
                ViewTools.GONE(mTvRight);
            } else {
                ViewTools.VISIBLE(mTvRight);
                mTvRight.setText("城市选择");
            }
            mTvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onGoToChooseProviceFragment();
                }
            });
        }
    }

    /**
     * Sets up collections and providers before any request starts, so callbacks always find
     * non-null lists to fill and providers to render them.
     */
    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        mIHomeService = RouterHome.getHomeService();
        mSoonCityBean = SoonCityBean.getCityInfo();
        mIUserInfoService = RouterLogin.getUserInfoService();

        authComityList = new ArrayList<>();
        nearByComityList = new ArrayList<>();
        hisComityList = new ArrayList<>();
        nomalCityList = new ArrayList<>();
        letterList = new ArrayList<>();
        buffers = new Items();

        initCityProvider();
        initComityProvider();
        // The adapter starts with its own empty Items; the first sortBuffer call replaces the
        // content with buffers.
        multiAdapter = new MultiTypeAdapter(new Items());
        multiAdapter.register(CityTipsBean.class, new TipsProvider());
        multiAdapter.register(SearchComityCityBean.class, hisComityProvider);
        multiAdapter.register(CityCommunityBean.class, loccityProvider);
        multiAdapter.register(CityCommunityBean.Community.class, LocationHeaderProvider);
        // Mode 1 loads the location city without nearby communities. Mode 2 with status 0 or 1
        // loads location plus nearby, status 2 loads history first (its callback then loads
        // location plus nearby), and a higher status loads authenticated communities plus the
        // location city without nearby. Every other mode loads location plus nearby.
        if (mEnterType == 1) { // 发现tab上的切换城市按钮 --- 不显示小区相关
            initLocCityAndComity(false);
        } else if (mEnterType == 2) {// 添加小区
            if (mIUserInfoService.getAllOrgStatus() <= 1) {
                initLocCityAndComity(true);
            } else if (mIUserInfoService.getAllOrgStatus() == 2) {
                requestHisComity();
            } else {
                requestAuthComity();
                initLocCityAndComity(false);
            }
        } else {
            initLocCityAndComity(true);
        }
        multiAdapter.register(ProvinceCityBean.City.class, nomalCityProvider);
        layoutManager = new LinearLayoutManager(activity());
        mRvChooseCity.setLayoutManager(layoutManager);
        mRvChooseCity.setAdapter(multiAdapter);
        initSiderBar();
    }

    /**
     * 初始化城市列表ITEM
     */
    private void initCityProvider() {
        loccityProvider = new LocationCityProvider();
        nomalCityProvider = new NomalCityProvider();
        // In mode 1, a location-city tap only stores the discover city, broadcasts the switch and
        // jumps home, without finishing this screen. Other modes open settings when location
        // failed, or else open the community chooser for that area, passing the mode along.
        loccityProvider.setOnItemClickListener(new OnItemClickListener<CityCommunityBean>() {
            @Override
            public void onItemClick(int position, CityCommunityBean item) {
                if (mEnterType == 1) {
                    mSoonCityBean.setDiscoverCityName(item.areaName)
                                 .setDiscoverCityId(item.areaId)
                                 .save();
                    EventUtils.postDefult("EVENT_SWITCH_CITY");
                    jumpHome();
                } else {// 如果是其他情况，需要跳入到小区选择
                    // 或者是定位失败，直接跳设置页面
                    if (item.isLocFail) {
                        ToolUtils.openAppSetting(getActivity());
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("AREAID", item.areaId + "");
                        bundle.putString("AREANAME", item.areaName);
                        bundle.putInt("ENTER_CITY_TYPE", mEnterType);
                        onGoToChooseCommunityFragment(bundle);
                    }
                }
            }
        });

        // Same as the location-city listener, minus the location-failure case, because a list city
        // always has a real area.
        nomalCityProvider.setOnItemClickListener(new OnItemClickListener<ProvinceCityBean.City>() {
            @Override
            public void onItemClick(int position, ProvinceCityBean.City item) {
                if (mEnterType == 1) {
                    mSoonCityBean.setDiscoverCityName(item.areaName)
                                 .setDiscoverCityId(item.areaId)
                                 .save();
                    EventUtils.postDefult("EVENT_SWITCH_CITY");
                    jumpHome();
                } else {// 如果是其他情况，需要跳入到小区选择
                    Bundle bundle = new Bundle();
                    bundle.putString("AREAID", item.areaId + "");
                    bundle.putString("AREANAME", item.areaName);
                    bundle.putInt("ENTER_CITY_TYPE", mEnterType);
                    onGoToChooseCommunityFragment(bundle);
                }
            }
        });
    }

    /**
     * 小区部分item的list
     */
    private void initComityProvider() {
        // One listener shared by both community sub-providers, branching on the inType stamped by
        // markCommunityType. Authenticated entries (0) are recorded only in modes 2 and 7 and only
        // while the activity is alive. Nearby entries (1) open the building chooser in mode 6 and
        // are recorded directly in other modes. Any other inType does nothing.
        OnItemClickListener communityClickListener = new OnItemClickListener<CityCommunityBean.Community>() {
            @Override
            public void onItemClick(int position, CityCommunityBean.Community bean) {
                if (bean.inType == 0) {   // -- 已认证小区
                    if ((mEnterType == 2 || mEnterType == 7) && ToolUtils.isNotFinish(activity())) {
                        recordCommunity(bean.orgId, bean);
                    }
                } else if (bean.inType == 1) {// -- 附近小区
                    if (mEnterType == 6) {
                        Bundle bundle6 = new Bundle();
                        bundle6.putInt("orgId", bean.orgId);
                        bundle6.putInt("AREAID", bean.orgId);
                        bundle6.putString("AREANAME", bean.orgName);
                        onGoToChooseBuildingFragment(bundle6);

                        // Mode 6 stores the selected city id and the org info before the building
                        // screen returns, so they stay saved even if the user backs out there.
                        SoonCityBean.getCityInfo().setSelectCityId(bean.areaId + "");
                        UserCenterUtil.saveOrgInfo(bean.orgId, bean.address, bean.orgName);
                    } else {
                        recordCommunity(bean.orgId, bean);
                    }
                }
            }
        };
        LocationHeaderProvider = new LocationHeaderProvider();
        // A single header provider, registered for Community, renders both authenticated and
        // nearby communities through two chained sub-providers.
        LocationHeaderProvider.with(new LocationHeaderProvider.AuthCommunityProvider().setOnItemClickListener(communityClickListener))
                .with(new LocationHeaderProvider.NearByCommunityProvader().setOnItemClickListener(communityClickListener));

        hisComityProvider = new HisComityProvider();
        // A history entry with org status below 2 switches locally with no server call. Otherwise
        // it is recorded on the server, and its sortId is used as the org id.
        hisComityProvider.setOnItemClickListener(new OnItemClickListener<SearchComityCityBean>() {
            @Override
            public void onItemClick(int position, SearchComityCityBean item) {
                if (mIUserInfoService.getAllOrgStatus() < 2)
                {
                    SoonCityBean.getCityInfo().setSelectCityId(item.cityName);
                    switchToIndex(item);
                } else {
                    recordCommunity(item.getSortId(), item);
                }
            }
        });
    }

    /**
     * Finishes this screen on any result from the province chooser, whatever its outcome.
     */
    private void onGoToChooseProviceFragment() {
        Bundle bundle = new Bundle();
        bundle.putInt("ENTER_CITY_TYPE", mEnterType);
        RouterUserCenter.mineChooseProvice()
                        .withAll(bundle)
                        .navigation(activity(), new OnActivityResultListener() {
                            @Override
                            public void onReceiveResult(ActivityResult activityResult) {
                                finish();
                            }
                        });
    }

    /**
     * Acts only on a successful return. It sets this screen's result, with success=true only when
     * the returned success check passes, and then finishes. Any other return leaves this screen
     * open.
     */
    private void onGoToChooseBuildingFragment(Bundle bundle) {
        RouterUserCenter.mineChooseBuilding()
                        .withAll(bundle)
                        .navigation(activity(), new OnActivityResultListener() {
                            @Override
                            public void onReceiveResult(ActivityResult activityResult) {
                                if (activityResult.isSuccess()) {
                                    boolean scuuess = activityResult.isSuccess("success");
                                    if (scuuess) {
                                        IntentBuilder.builder(activity())
                                                     .with("success", true)
                                                     .setResult();
                                    } else {
                                        IntentBuilder.builder(activity()).setResult();
                                    }
                                    finish();
                                }
                            }
                        });
    }

    /**
     * On a successful return, copies the child's boolean "success" extra into this screen's result
     * and finishes. A missing extra is read as false.
     */
    private void onGoToChooseCommunityFragment(Bundle bundle) {
        RouterUserCenter.mineChooseCommunity()
                        .withAll(bundle)
                        .navigation(activity(), new OnActivityResultListener() {
                            @Override
                            public void onReceiveResult(ActivityResult activityResult) {
                                if (activityResult.isSuccess()) {
                                    boolean success = activityResult.getData()
                                                                    .getBooleanExtra("success", false);
                                    IntentBuilder.builder(activity())
                                                 .with("success", success)
                                                 .setResult();
                                    finish();
                                }
                            }
                        });
    }

    /**
     * 查询已认证的小区
     */
    private void requestAuthComity() {
        // Errors are silent, since showToastError returns false; on failure the list simply stays
        // empty.
        UserCenterApiCup.get()
                        .getAuthOrgs(activity(), SimpleRequest.get(), new OnLoadListener<OrgBean>() {
                            @Override
                            public void onSuccess(OrgBean bean) {
                                authComityList = bean.orgs;
                                markCommunityType(authComityList, 0);
                                // Passes false, so the no-data view is left unchanged; only the
                                // full city list decides it.
                                sortBuffer(false);
                            }

                            @Override
                            public boolean showToastError() {
                                return false;
                            }
                        });
    }

    /**
     * Flattens provinces into nomalCityList and tags each province's first city with its header.
     * Example: [A: Anqing, Anshan; B: Beijing] gives letterList [A, B] and cities [Anqing(A),
     * Anshan, Beijing(B)]. Each province list must hold at least one city, because get(0) is read.
     */
    private void disposeData(ArrayList<ProvinceCityBean> data) {
        if (!nomalCityList.isEmpty()) {
            nomalCityList.clear();
        }
        for (int i = 0; i < data.size(); i++) {
            letterList.add(data.get(i).header);
            data.get(i).list.get(0).leter = data.get(i).header;
            nomalCityList.addAll(data.get(i).list);  //将所有城市放入此集合，方便集合下标等参数定位
        }

        mSbChooseCity.setDate(letterList);
        // The only sortBuffer call with true, so the no-data view is updated only once the city
        // list has arrived.
        sortBuffer(true);
    }

    /**
     * 侧边字母栏，按首字母定位
     */
    private void initSiderBar() {

        mSbChooseCity.setTextView(mTvChooseCityFloatTip);
        mSbChooseCity.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String str) {
                // Scans the whole list without stopping, so the last match wins. If two provinces
                // share the header H, the list scrolls to the second one's first city.
                for (int i = 0; i < buffers.size(); i++) {
                    if (buffers.get(i) instanceof ProvinceCityBean.City && ((ProvinceCityBean.City) buffers.get(i)).leter != null && ((ProvinceCityBean.City) buffers.get(i)).leter.equals(str)) {
                        layoutManager.scrollToPosition(i);//定位到第一个
                    }
                }
            }
        });
    }

    /**
     * 根据经纬度查询定位城市
     *
     * @param lng 经度
     * @param lat 纬度
     */
    private void requestLocationCity(String lng, String lat) {
        // Sends withHeader=0 with the coordinates. On success it stores the location city and
        // rebuilds, then requests the city list for the location's parent province. That makes the
        // city list depend on this call: if the location lookup fails, no cities are shown.
        SimpleRequest request = SimpleRequest.get();
        request.put("withHeader", "0");
        request.put("lng", lng);
        request.put("lat", lat);
        UserCenterApiCup.get()
                        .getCityNameByBLE(activity(), request,
                                          new OnLoadListener<CityCommunityBean>() {
                                              @Override
                                              public void onSuccess(CityCommunityBean bean) {
                                                  locBean = bean;
                                                  sortBuffer(false);
                                                  // 正常城市列表 -- 第二个接口，必须依赖位置拉取列表信息
                                                  if (mEnterType == 1) {
                                                      requestData("1", locBean.parentName);
                                                  } else {
                                                      requestData("0", locBean.parentName);
                                                  }
                                              }

                                              @Override
                                              public boolean showToastError() {
                                                  return false;
                                              }
                                          });
    }

    /**
     * 拉取城市列表
     *
     * @param filter
     * @param province
     */
    private void requestData(String filter, String province) {
        SimpleRequest request = SimpleRequest.get();
        request.put("province", province);
        request.put("filter", filter);
        UserCenterApiCup.get()
                        .getProvinceCommunity(activity(), request,
                                              new OnLoadListener<ArrayList<ProvinceCityBean>>() {
                                                  @Override
                                                  public void onSuccess(ArrayList<ProvinceCityBean> bean) {
                                                      disposeData(bean);
                                                  }

                                                  @Override
                                                  public boolean showToastError() {
                                                      return false;
                                                  }
                                              });
    }

    /**
     * 历史小区拉取
     */
    private void requestHisComity() {
        // On success it first starts location loading with nearby communities, then filters this
        // batch before appending it. Entries with sortId 5 are always dropped, and in mode 6
        // entries whose isNeedAuthentication is "0" are dropped too.
        UserCenterApiCup.get()
                        .getHisOrgs(activity(), SimpleRequest.get(),
                                    new OnLoadListener<ArrayList<SearchComityCityBean>>() {
                                        @Override
                                        public void onSuccess(ArrayList<SearchComityCityBean>
                                                                      bean) {
                                            initLocCityAndComity(true);
                                            //处理sortID为5的不显示
                                            for (int i = bean.size() - 1; i >= 0; i--) {
                                                if (bean.get(i).getSortId() == 5) {
                                                    bean.remove(i);
                                                }

                                                if (mEnterType == 6) {
                                                    if (bean.get(i).isNeedAuthentication.equals(
                                                            "0")) {
                                                        bean.remove(i);
                                                    }
                                                }
                                            }
                                            // Appended, not replaced, so a second successful call
                                            // would add the entries again.
                                            hisComityList.addAll(bean);
                                            sortBuffer(false);
                                        }

                                        @Override
                                        public boolean showToastError() {
                                            return false;
                                        }
                                    });
    }

    /**
     * 附近小区
     *
     * @param lng
     * @param lat
     */
    private void requestLocationComity(String lng, String lat) {
        // A null list in the reply is skipped, but the list is still re-marked and rebuilt.
        // Re-marking stamps inType 1 on every entry, including earlier ones.
        SimpleRequest request = SimpleRequest.get();
        request.put("lng", lng);
        request.put("lat", lat);
        UserCenterApiCup.get()
                        .getCummunityNearby(activity(), request,
                                            new OnLoadListener<VerifyNearbyOrgBean>() {
                                                @Override
                                                public void onSuccess(VerifyNearbyOrgBean bean) {
                                                    if (bean.list != null) {
                                                        nearByComityList.addAll(bean.list);
                                                    }
                                                    markCommunityType(nearByComityList, 1);
                                                    sortBuffer(false);
                                                }

                                                @Override
                                                public boolean showToastError() {
                                                    return false;
                                                }
                                            });
    }

    /**
     * 网络拉取定位
     *
     * @param isIncludeComity 定位成功后是否需要附近小区
     */
    private void initLocCityAndComity(final boolean isIncludeComity) {
        // Whether nearby communities are fetched is fixed by the caller; the location city and the
        // city list that depends on it are fetched either way.
        if (mIHomeService != null) {
            mIHomeService.refreshCurrentLocation(activity(), new OnLoadListener() {

                @Override
                public void onError(int errorCode, String errorMsg) {
                    super.onError(errorCode, errorMsg);
                    // Stops when the fragment is no longer attached to an activity, so a late
                    // error does not touch a detached fragment's list.
                    if (getActivity() == null) {
                        return;
                    }
                    locBean = new CityCommunityBean();
                    locBean.isLocFail = true;
                    sortBuffer(false);
                }

                @Override
                public void onSuccess(Object obj) {
                    if (isIncludeComity) {
                        // Coordinates are read back from SoonCityBean.getCityInfo(), not from the
                        // callback argument. The nearby and city requests run independently, so
                        // their results can arrive and rebuild the list in either order.
                        requestLocationComity(SoonCityBean.getCityInfo().getLongitude(),
                                              SoonCityBean.getCityInfo().getLatitude());
                    }
                    String lng = SoonCityBean.getCityInfo().getLongitude();
                    String lat = SoonCityBean.getCityInfo().getLatitude();
                    requestLocationCity(lng, lat);
                }
            });
        }
    }

    /**
     * Stamps every entry with its source (0 authenticated, 1 nearby), which the shared community
     * click listener relies on.
     */
    private void markCommunityType(ArrayList<CityCommunityBean.Community> beans, int type) {
        for (int i = 0; i < beans.size(); i++) {
            beans.get(i).inType = type;
        }
    }

    /**
     * Rebuilds the list from scratch in a fixed order: the tip (mode 1 only), then the mode and
     * status specific block, then all cities last. Mode 2 with status 0 or 1 shows location then
     * nearby. Status 2 shows history, or location and nearby when history is empty. A higher
     * status shows authenticated communities then location. Every other mode shows location then
     * nearby.
     */
    private void sortBuffer(boolean isAllData) {
        if (!buffers.isEmpty()) {
            buffers.clear();
        }
        if (mEnterType == 1) {
            buffers.add(new CityTipsBean("好生活+，本地体验式会员权益平台"));
        }
        if (mEnterType == 2) {
            if (mIUserInfoService.getAllOrgStatus() <= 1) {
                if (locBean != null) {
                    buffers.add(locBean);
                }
                if (!nearByComityList.isEmpty()) {
                    // Marks only the first nearby community, so its row can show a section header.
                    nearByComityList.get(0).isShowLeter = true;
                    buffers.addAll(nearByComityList);
                }
            } else if (mIUserInfoService.getAllOrgStatus() == 2) {
                if (!hisComityList.isEmpty()) {
                    buffers.addAll(hisComityList);
                } else {
                    if (locBean != null) {
                        buffers.add(locBean);
                    }
                    if (!nearByComityList.isEmpty()) {
                        nearByComityList.get(0).isShowLeter = true;
                        buffers.addAll(nearByComityList);
                    }
                }
            } else {
                if (!authComityList.isEmpty()) {
                    buffers.addAll(authComityList);
                }
                if (locBean != null) {
                    buffers.add(locBean);
                }
            }
        } else {
            if (locBean != null) {
                buffers.add(locBean);
            }
            if (!nearByComityList.isEmpty()) {
                nearByComityList.get(0).isShowLeter = true;
                buffers.addAll(nearByComityList);
            }
        }
        if (!nomalCityList.isEmpty()) {
            buffers.addAll(nomalCityList);
        }
        // Partial refreshes skip this check, so the no-data view can only appear after the city
        // list loads, and it shows only when nothing at all is listed.
        if (isAllData) {
            if (buffers.isEmpty()) {
                mTvNoData.setVisibility(View.VISIBLE);
            } else {
                mTvNoData.setVisibility(View.GONE);
            }
        }
        // Refreshes with the same buffers instance each time; the adapter sees the rebuilt content
        // rather than a new list.
        multiAdapter.refresh(buffers);
    }

    /**
     * -记录小区
     *
     * @param orgid 小区id
     * @param o     item信息
     */
    private void recordCommunity(final int orgid, final Object o) {
        // With org status below 2 the choice is applied locally only. Otherwise it shows loading,
        // registers the org on the server tied to the fragment's lifecycle, and on success updates
        // the user info before switching. onFinish hides the loading in either outcome; a failure
        // is silent and the screen stays open.
        if (mIUserInfoService.getAllOrgStatus() < 2)
        {
            switchToIndex(o);
        } else {
            showLoading();
            UserCenterApiCup.get().addOrgInfor(getLifecycle(), orgid, new OnLoadListener<UserBean>() {
                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissLoading();
                }

                @Override
                public void onSuccess(UserBean userBean) {
                    if (mIUserInfoService != null) {
                        mIUserInfoService.updateUserInfo(userBean);
                    }
                    switchToIndex(o);
                }

                @Override
                public boolean showToastError() {
                    return false;
                }
            });
        }
    }

    /**
     * Stores org id, name and address plus both the selected and the discover city from either
     * item type. For SearchComityCityBean the org id comes from sortId; for Community the area id
     * is turned into a string. Other types save nothing but still broadcast and leave.
     */
    private void switchToIndex(Object o) {
        if (o instanceof SearchComityCityBean) {
            SearchComityCityBean item = (SearchComityCityBean) o;
            SoonCityBean.getCityInfo()
                        .setOrgId(item.getSortId())
                        .setOrgName(item.orgName)
                        .setOrgAddress(item.address)
                        .setSelectCityName(item.cityName)
                        .setSelectCityId(item.area_id)
                        .setDiscoverCityName(item.cityName)
                        .setDiscoverCityId(item.area_id)//发现tab id 和 名称保存
                        .save();
        } else if (o instanceof CityCommunityBean.Community) {
            CityCommunityBean.Community item = (CityCommunityBean.Community) o;
            SoonCityBean.getCityInfo()
                        .setOrgId(item.orgId)
                        .setOrgName(item.orgName)
                        .setOrgAddress(item.address)
                        .setSelectCityName(item.areaName)
                        .setSelectCityId(item.areaId + "")
                        .setDiscoverCityName(item.areaName)
                        .setDiscoverCityId(item.areaId + "")//发现tab id 和 名称保存
                        .save();
        }
        // Saving happens before the broadcast, so EVENT_SWITCH_CITY handlers that read
        // SoonCityBean see the new city. The screen then jumps home and finishes.
        EventUtils.postDefult("EVENT_SWITCH_CITY");
        jumpHome();
        finish();
    }


    /**
     * Looks up the home service again, ignoring the field, and opens home tab 0 only when the
     * service exists. It does not finish the screen; callers decide that.
     */
    private void jumpHome() {
        IHomeService mIHomeService = RouterHome.getHomeService();
        if (mIHomeService != null) {
            mIHomeService.jumpHomePage(0);
        }
    }
}
