/*
 * Search screen that looks up either residential communities or cities as the user types, lists
 * the hits and returns the chosen entry to the screen that opened it. Typing schedules a delayed
 * search through delayRun. searching then sends a community or a city query depending on
 * searchType. Its callbacks pass the results to disposeComity or disposeCity, which refill the
 * shared buffers list and switch between the list and the no-data label. A row tap reaches
 * viewClick, which hands the buffered item to notifySearch to save or return the choice.
 * onInitStart must run before any search or tap, because it creates buffers, the adapter and the
 * providers.
 */
package com.solnovio.usercenter.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.BaseApp;
import com.dorvilin.base.frame.easyrouter.ActivityResult;
import com.dorvilin.base.frame.easyrouter.IntentBuilder;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;
import com.dorvilin.base.frame.event.EventCenter;
import com.dorvilin.base.frame.event.EventUtils;
import com.dorvilin.base.utils.KeyBoardUtils;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.router.RouterUserCenter;
import com.dorvilin.ui.adapter.multi.Items;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.adapter.multi.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.solnovio.plank.bean.SearchComityCityBean;
import com.solnovio.plank.bean.SoonCityBean;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.plank.router.service.IUserInfoService;
import com.solnovio.usercenter.R;
import com.solnovio.usercenter.R2;
import com.solnovio.usercenter.bean.city.FooterModel;
import com.solnovio.usercenter.bean.city.ProvinceCityBean;
import com.solnovio.usercenter.helper.UserCenterApiCup;
import com.solnovio.usercenter.interfaces.OnViewClickListener;
import com.solnovio.usercenter.provider.cityprovider.FooterProvider;
import com.solnovio.usercenter.provider.cityprovider.SearchCityProvider;
import com.solnovio.usercenter.provider.cityprovider.SearchComityProvider;
import com.solnovio.commune.view.ClearEditText;

import java.util.ArrayList;

@Route(extras = 1,path = "/usercenter/mine/city/search")
public class EntranceSearchActivity extends ActivityCommon implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener, OnViewClickListener {
    /**
     * Bundle key under which onGoToChooseProviceFragment returns the chosen city Parcelable.
     */
    public static final String SEARCHCITY = "SEARCHCITY";

    @BindView(R2.id.entrance_search_edit)
    ClearEditText entranceSearchEdit;
    @BindView(R2.id.entrance_search_cancel)
    TextView entranceSearchCancel;
    @BindView(R2.id.entrance_search_recy)
    RecyclerView entranceSearchRecy;
    @BindView(R2.id.entrance_search_nodata)
    TextView entranceSearchNodata;

    /**
     * 18 selects community search and any other value selects city search. -1 means no type
     * arrived and triggers the toast in onInitStart.
     */
    @Autowired(name = "DATA_TYPE")
    public int searchType = -1;
    @Autowired(name = "AREAID")
    public String area_id;
    /**
     * A value of 6 changes community search in two ways. Results drop entries whose
     * isNeedAuthentication is "0", and a pick opens the building chooser instead of finishing
     * right away.
     */
    @Autowired(name = "ENTER_CITY_TYPE")
    public int mEnterType = -1;
    //搜索到的数据结果
    private Items buffers;
    /**
     * Last non-empty query text; delayRun reads it when it fires, not when it is posted.
     */
    private String editString;
    private MultiTypeAdapter multiAdapter;
    private SearchComityProvider comityProvider;
    private FooterProvider footerProvider;
    private SearchCityProvider cityProvider;
    /**
     * A single shared Runnable, so afterTextChanged can cancel the pending search by identity
     * before posting a new one. Typing "abc" within a second therefore sends one query for "abc"
     * rather than three.
     */
    private Runnable delayRun = new Runnable() {
        @Override
        public void run() {
            searching(editString);
        }
    };

    /**
     * 处理城市数据
     */
    private void disposeCity(ArrayList<ProvinceCityBean> res) {
        if (buffers != null) {
            buffers.clear();
        }

        // Flattens each province's city list into buffers. A province with a null or empty list
        // adds nothing, so provinces with 3 and 0 cities give 3 rows.
        if (res != null && !res.isEmpty()) {
            for (int i = 0; i < res.size(); i++) {
                if (res.get(i).list != null && !res.get(i).list.isEmpty()) {
                    buffers.addAll(res.get(i).list);
                }
            }
        }
        if (buffers != null && !buffers.isEmpty()) {
            for (int i = 0; i < buffers.size(); i++) {
                ProvinceCityBean.City temp = (ProvinceCityBean.City) buffers.get(i);
                // Each city gets the edit box text as it stands when the response arrives, which
                // may differ from the query that was sent.
                temp.searchName = entranceSearchEdit.getText().toString();
            }
            // The adapter is refreshed only when there are hits. On an empty result the old rows
            // stay in the adapter but the list is hidden.
            multiAdapter.refresh(buffers);
            entranceSearchNodata.setVisibility(View.GONE);
            entranceSearchRecy.setVisibility(View.VISIBLE);
        } else {
            entranceSearchNodata.setVisibility(View.VISIBLE);
            entranceSearchRecy.setVisibility(View.GONE);
        }
    }

    /**
     * 处理小区数据
     */
    private void disposeComity(ArrayList<SearchComityCityBean> res) {
        //过滤小区状态 等于0时 不能被搜索到
        if (res != null && !res.isEmpty()) {
            // Walks from the end so that remove(i) never shifts an entry not yet visited. A
            // forward loop would skip the element that follows each removal.
            for (int i = res.size() - 1; i > -1; i--) {
                if (mEnterType == 6) {
                    //滤掉免认证的
                    if (res.get(i).isNeedAuthentication.equals("0")){
                        res.remove(i);
                        continue;
                    }
                }

                // Entries with status "0" are removed. Kept entries are tagged with the current
                // edit box text.
                if (res.get(i).status.equals("0")){
                    res.remove(i);
                }else {
                    res.get(i).searchName = entranceSearchEdit.getText().toString();
                }
            }
        }


        if (buffers != null) {
            buffers.clear();
        }
        if (res != null) {
            buffers.addAll(res);
        }
        // When the current org status is above 1, a footer row is appended after the hits. With
        // zero hits the footer alone still makes the list visible instead of the no-data label.
        // Its click is wired in onFooterClick.
        if (RouterLogin.getUserInfoService().getCurrentOrgStatus() > 1) {
            FooterModel footerModel = new FooterModel();
            footerModel.hint = "如未找到您的小区，可申请开通";
            buffers.add(footerModel);
        }

        if (buffers != null && !buffers.isEmpty()) {
            entranceSearchNodata.setVisibility(View.GONE);
            entranceSearchRecy.setVisibility(View.VISIBLE);
        } else {
            entranceSearchNodata.setVisibility(View.VISIBLE);
            entranceSearchRecy.setVisibility(View.GONE);
        }

        // Refresh runs even when buffers is empty, so rows from an earlier query are cleared.
        multiAdapter.refresh(buffers);
    }

    /**
     * 搜索失败时展示无数据
     */
    private void disposeFooter(Boolean model) {
        // Reached only from a failed community search. The list is hidden and the no-data label is
        // shown whatever the argument is.
        entranceSearchNodata.setVisibility(View.VISIBLE);
        entranceSearchRecy.setVisibility(View.GONE);
    }

    /**
     * Handles a chosen row, or null from the outside tap and the missing-type or missing-area
     * paths. In community search, null or any item other than SearchComityCityBean only hides the
     * keyboard. In city search the item, or null, is returned as the result and the screen
     * finishes.
     */
    private void notifySearch(Object item) {
        KeyBoardUtils.hiddenSoftInput(this);
        IUserInfoService mIUserInfoService = RouterLogin.getUserInfoService();
        //搜索小区
        if (searchType == 18) {
            if (item instanceof SearchComityCityBean) {
                // mEnterType 6 saves the community locally and opens the building chooser; this
                // screen closes only when that chooser reports success.
                if (mEnterType == 6) {
                    Bundle bundle = new Bundle();
                    SearchComityCityBean comity = (SearchComityCityBean) item;
                    bundle.putInt("AREAID", comity.getSortId());
                    bundle.putString("AREANAME", comity.orgName);
                    onGoToChooseBuildingFragment(bundle);
                    syncChooseData(comity);
                } else {
                    if (mIUserInfoService.isLogin()) {
                        // When logged in, the org is added on the server first. The user info
                        // update, the local save and finish all happen only inside onSuccess.
                        UserCenterApiCup.get().addOrgInfor(getLifecycle(), ((SearchComityCityBean) item).getSortId(), new OnLoadListener<UserBean>() {
                            @Override
                            public void onSuccess(UserBean userBean) {
                                if (mIUserInfoService != null) {
                                    mIUserInfoService.updateUserInfo(userBean);
                                }
                                syncChooseData((SearchComityCityBean) item);
                                IntentBuilder.builder(EntranceSearchActivity.this).setResult();
                                finish();
                            }
                        });
                    } else {
                        // When not logged in, the choice is saved locally and returned without a
                        // server call.
                        syncChooseData((SearchComityCityBean) item);
                        IntentBuilder.builder(this).setResult();
                        finish();
                    }

                }
            }
        } else {
            onGoToChooseProviceFragment(item);
            finish();
        }
    }

    private void syncChooseData(SearchComityCityBean item) {
        // Writes the community into the shared city info, using its city as both the selected and
        // the discovered city, and persists it with save() before posting the switch-city event.
        SoonCityBean.getCityInfo().setOrgId(item.getSortId())
                .setOrgName(item.orgName)
                .setOrgAddress(item.address)
                .setSelectCityName(item.cityName)
                .setSelectCityId(item.area_id)
                .setDiscoverCityName(item.cityName)
                .setDiscoverCityId(item.area_id)
                .save();
//    切换城市
        EventUtils.postDefult("EVENT_SWITCH_CITY");
        EventUtils.postDefult("EVENT_SWITCH_CITY");
    }

    /**
     * 底部点击事件
     */
    private void onFooterClick() {
        // footerProvider exists only in community search, so in city search no listener is set.
        // This has to run after onInitStart creates the providers.
        if (footerProvider != null) {
            footerProvider.setOnItemClickListener(new OnItemClickListener<FooterModel>() {
                @Override
                public void onItemClick(int position, FooterModel item) {
                    // The footer tap posts the notify tag with payload "2", while cancel and back
                    // post the same tag with no payload.
                    EventUtils.post(new EventCenter<>("SEARCH_NOTIFY_EVENTBUS_TAG", "2", null));
                    finish();
                }
            });
        }
    }

    /**
     * 跳转选择楼栋号
     */
    private void onGoToChooseBuildingFragment(Bundle bundle) {
        // On a successful result from the building chooser this screen also sets a result and
        // finishes, so both close together. Any other result leaves this screen open.
        RouterUserCenter.mineChooseBuilding().withAll(bundle).navigation(this, new OnActivityResultListener() {
            @Override
            public void onReceiveResult(ActivityResult result) {
                if (result.isSuccess()) {
                    IntentBuilder.builder(EntranceSearchActivity.this).setResult();
                    finish();
                }
            }
        });
    }



    /**
     * 完毕搜索事件
     */
    private void onGoToChooseProviceFragment(Object item) {
        Bundle bundle = new Bundle();
        if (item != null) {
            // A city pick also stores its parent province name in the shared city info. The cast
            // relies on city search filling buffers only with ProvinceCityBean.City.
            SoonCityBean.getCityInfo().setCurrentProvinceName(((ProvinceCityBean.City) item).parentName).save();
            bundle.putParcelable(SEARCHCITY, (Parcelable) item);
            bundle.putBoolean("AROUTERRESUTKEY", true);
            IntentBuilder.builder(EntranceSearchActivity.this).with(bundle).setResult();
        } else {
            // A null item sends only AROUTERRESUTKEY false. notifySearch then finishes the screen
            // in both branches.
            bundle.putBoolean("AROUTERRESUTKEY", false);
            IntentBuilder.builder(EntranceSearchActivity.this).with(bundle).setResult();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (null != delayRun) {
            // Each edit cancels the pending search, so only a one-second pause after the last
            // keystroke sends a query.
            BaseApp.handler().removeCallbacks(delayRun);
        }

        if (!TextUtils.isEmpty(s)) {
            editString = s.toString();
            BaseApp.handler().postDelayed(delayRun, 1000);
        } else {
            // Clearing the text hides the list but does not show the no-data label, and no search
            // is scheduled.
            entranceSearchRecy.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    protected int getRootViewResID() {
        return R.layout.usercenter_activity_login_entrance_search;
    }

    @Override
    public void onClick(View v) {
        notifySearch(null);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            // The keyboard's search key schedules the same 1000 ms search for the current text.
            // Returning true consumes the action, while other actions return false and keep their
            // default handling.
            case EditorInfo.IME_ACTION_SEARCH:
                KeyBoardUtils.hiddenSoftInput(this);
                if (entranceSearchEdit.getText() != null && !TextUtils.isEmpty(entranceSearchEdit.getText().toString())) {
                    editString = entranceSearchEdit.getText().toString();
                    BaseApp.handler().postDelayed(delayRun, 1000);
                }
                return true;
            default:
                break;
        }
        return false;
    }

    @OnClick(R2.id.entrance_search_cancel)
    void onFinish() {
        // Cancel posts the notify tag with no payload and closes without setting a result.
        EventUtils.postDefult("SEARCH_NOTIFY_EVENTBUS_TAG");
        finish();
    }


    @Override
    public void onInitStart() {
        View emptyView = findViewById(R.id.view_empty);
        // The status-bar spacing is applied to view_empty only when an immersion bar is available.
        if (null != getImmersinBar()) {
            ImmersionBar mbar = getImmersinBar();
            mbar.titleBar(emptyView);
            mbar.init();
        }

        // buffers must exist before any response arrives, because disposeCity and disposeComity
        // fill it.
        buffers = new Items();

        //未能获取到 搜索的类型
        if (searchType == -1) {
            shortToast("\u4e0d\u652f\u6301\u6b64\u7c7b\u578b\u641c\u7d22");
            notifySearch(null);
        }

        // The adapter starts with its own empty Items; results reach it only through
        // refresh(buffers).
        multiAdapter = new MultiTypeAdapter(new Items());

        //搜索小区
        if (searchType == 18) {
            // Community search needs an area id, which searching sends as areaid. A null or empty
            // id shows the toast and calls notifySearch(null).
            if (area_id == null || "".equals(area_id)) {
                shortToast("\u7f3a\u5c11\u641c\u7d22\u6761\u4ef6");
                notifySearch(null);
            }
            entranceSearchEdit.setHint("\u8bf7\u8f93\u5165\u5c0f\u533a\u540d\u79f0");

            //绑定小区信息数据
            comityProvider = new SearchComityProvider(this);
            multiAdapter.register(SearchComityCityBean.class, comityProvider);
            footerProvider = new FooterProvider();
            multiAdapter.register(FooterModel.class, footerProvider);
        } else {
            //城市搜索框
            cityProvider = new SearchCityProvider(this);
            multiAdapter.register(ProvinceCityBean.City.class,cityProvider);
            entranceSearchEdit.setHint("\u8bf7\u641c\u7d22\u57ce\u5e02/\u884c\u653f\u533a");
            entranceSearchCancel.setTextColor(Color.parseColor("#999999"));
        }
        entranceSearchRecy.setLayoutManager(new LinearLayoutManager(this));
        entranceSearchRecy.setAdapter(multiAdapter);
        entranceSearchEdit.addTextChangedListener(this);
        entranceSearchEdit.setOnEditorActionListener(this);
        // Called after the providers are registered, so footerProvider is set in community search.
        onFooterClick();

        // A tap on the content root calls notifySearch(null). In city search that returns a false
        // result and finishes; in community search it only hides the keyboard.
        getWindow().getDecorView().findViewById(android.R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifySearch(null);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back hides the keyboard, posts the notify tag and finishes. The key is still passed to
        // super afterwards.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            KeyBoardUtils.hiddenSoftInput(this);
            EventUtils.postDefult("SEARCH_NOTIFY_EVENTBUS_TAG");
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The keyboard opens each time the screen starts, including on return from the building
        // chooser.
        KeyBoardUtils.showSoftInput(entranceSearchEdit);
    }

    @Override
    protected void onDestroy() {
        // Drops any pending delayed search so searching does not run after the screen is
        // destroyed.
        BaseApp.handler().removeCallbacks(delayRun);
        super.onDestroy();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * 搜索弹出数据框
     */
    public void searching(String data) {

        // Community search sends the query as orgName with area_id as areaid and applies
        // filterOrgId. On error it shows the no-data label and a toast.
        if (searchType == 18) {
            UserCenterApiCup.get().searchComity(this, SimpleRequest.get()
                    .put("orgName", data)
                    .put("areaid", area_id)
                    .filterOrgId(), new OnLoadListener<ArrayList<SearchComityCityBean>>() {
                @Override
                public void onError(int errorCode, String msg) {
                    super.onError(errorCode, msg);
                    disposeFooter(false);
                    shortToast(msg);
                }

                @Override
                public void onSuccess(ArrayList<SearchComityCityBean> result) {
                    disposeComity(result);
                }
            });
        } else {
            // City search sends the query as areaName. On error it only shows a toast, so whatever
            // the list last showed stays on screen.
            UserCenterApiCup.get().getProvinceCommunity(this, SimpleRequest
                    .get().put("areaName", data), new OnLoadListener<ArrayList<ProvinceCityBean>>() {
                @Override
                public void onError(int errorCode, String msg) {
                    super.onError(errorCode, msg);
                    shortToast(msg);
                }

                @Override
                public void onSuccess(ArrayList<ProvinceCityBean> result) {
                    disposeCity(result);
                }
            });
        }

    }

    @Override
    public void viewClick(int position) {
        // position indexes buffers because the adapter was last refreshed with that same list.
        notifySearch(buffers.get(position));
    }
}
