/*
 * Lets the user ask for a new residential community to be opened. They pick a province and city on
 * two linked wheels and type a community name that drives live search suggestions. onInitStart
 * seeds the current province and city from SoonCityBean, wires the listeners and calls
 * requestData. disposeData then builds the province list and province-to-city map that fill the
 * wheels. Each keystroke runs searching, and disposeComity keeps the opened matches in buffer for
 * the suggestion list. On submit, a name matching an opened community offers to enter it;
 * otherwise applyComity maps the city name to an areaId and sends the application.
 */
package com.solnovio.usercenter.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.event.EventUtils;
import com.dorvilin.base.utils.KeyBoardUtils;
import com.dorvilin.router.RouterHome;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.router.RouterUserCenter;
import com.dorvilin.ui.adapter.multi.Items;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.frame.widget.card.CardRelativeLayout;
import com.frame.widget.wheelview.OnWheelChangedListener;
import com.frame.widget.wheelview.WheelView;
import com.google.android.material.internal.BaselineLayout;
import com.solnovio.common.worn.DoubleBtnDialogFragment;
import com.solnovio.plank.bean.SearchComityCityBean;
import com.solnovio.plank.bean.SoonCityBean;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.plank.router.service.IHomeService;
import com.solnovio.usercenter.R;
import com.solnovio.usercenter.adapter.CountryAdapter;
import com.solnovio.usercenter.bean.city.ProvinceCityBean;
import com.solnovio.usercenter.helper.UserCenterApiCup;
import com.solnovio.usercenter.interfaces.OnViewClickListener;
import com.solnovio.usercenter.provider.cityprovider.ApplyComityProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * action   申请开通一个新的小区
 */
@Route(path = "/usercenter/mine/apply/community", extras = 1)
public class ApplyCommunityActivity extends ActivityCommon implements OnWheelChangedListener, TextWatcher, View.OnFocusChangeListener, OnViewClickListener {

    @BindView(R.id.apply_community_pcName_rl)
    RelativeLayout applyCommunityPcNameRL;
    @BindView(R.id.apply_community_pcName)
    TextView applyCommunityPcName;
    @BindView(R.id.apply_community_three)
    TextView applyCommunityThree;
    @BindView(R.id.apply_community_name)
    EditText applyCommunityName;
    @BindView(R.id.apply_community_name_line)
    BaselineLayout line;

    @BindView(R.id.apply_community_complete)
    TextView applyCommunityComplete;
    @BindView(R.id.apply_community_pwheel)
    WheelView mViewProvince;
    @BindView(R.id.apply_community_cwheel)
    WheelView mViewCity;
    @BindView(R.id.apply_community_ll)
    LinearLayout applyCommunityLl;
    @BindView(R.id.apply_community_commit)
    CardRelativeLayout applyCommunityCommit;
    @BindView(R.id.apply_community_recy)
    RecyclerView apply_community_recy;

    private SoonCityBean mSoonCityBean;
    /**
     * Latest search results with status "0" entries removed, in adapter order; the submit check
     * and viewClick both read it by index.
     */
    private List<SearchComityCityBean> buffer;
    private MultiTypeAdapter adapter;
    /**
     * Raw province/city entries from the server, kept only so applyComity can map a city name back
     * to its areaId.
     */
    private List<ProvinceCityBean> provinceCityBeanList;

    /**
     * Seeded from SoonCityBean, overwritten by wheel changes, and concatenated into the label when
     * the picker is completed.
     */
    protected String mCurrentProvinceName;
    protected String mCurrentCityName;
    /**
     * Province name to its city names in server order, built by disposeData and read whenever the
     * city wheel is rebuilt.
     */
    protected Map<String, List<String>> mProvinceCityMap;
    /**
     * Distinct province names in first-seen order; the index matches the province wheel row, so
     * onChanged and updateCities look names up by getCurrentItem.
     */
    protected List<String> mProvinceDatas;

    private ApplyComityProvider applyComityProvider;
    /**
     * Comes from the "area_id" intent extra and is sent as "areaid" with every search request.
     */
    private String area_id;

    @Override
    protected int getRootViewResID() {
        return R.layout.usercenter_activity_apply_community;
    }

    @OnClick(R.id.apply_community_pcName_rl)
    void onApplyCommunity() {
        applyCommunityLl.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.apply_community_name)
    void onApplyCommunityName() {
        applyCommunityName.setCursorVisible(true);
        applyCommunityName.requestFocus();
    }

    /**
     * Joins the two names with no separator, so "Guangdong" and "Shenzhen" show as
     * "GuangdongShenzhen".
     */
    @OnClick(R.id.apply_community_complete)
    void onApplyCommunityLlComplete() {
        applyCommunityLl.setVisibility(View.GONE);
        applyCommunityPcName.setText(mCurrentProvinceName + mCurrentCityName);
    }

    /**
     * Only hides the panel; the name fields keep whatever onChanged last stored.
     */
    @OnClick(R.id.apply_community_cancel)
    void onApplyCommunityLlCancele() {
        applyCommunityLl.setVisibility(View.GONE);
    }

    @OnClick(R.id.apply_community_commit)
    void onApplyCommunityCommit() {
        // Name is checked before the city label, so an empty form reports the missing name first.
        if (TextUtils.isEmpty(applyCommunityName.getText().toString())) {
            shortToast("请输入小区名称");
            return;
        }
        if (TextUtils.isEmpty(applyCommunityPcName.getText().toString())) {
            shortToast("请选择城市");
            return;
        }
        // An exact name match against an already opened community (status "1") shows a dialog
        // instead of applying. Only the first such match is used, and the return skips
        // applyComity.
        for (int i = 0; i < buffer.size(); i++) {
            if (buffer.get(i).orgName.equals(applyCommunityName.getText().toString())
                    && buffer.get(i).status.equals("1")) {
                SearchComityCityBean temp = buffer.get(i);
                DoubleBtnDialogFragment.newInstance(ApplyCommunityActivity.this)
                        .setContent("您提交的小区现已开通服务")
                        .setRightBtn("进入小区")
                        .setLeftBtn("重选小区")
                        .setmListener(new DoubleBtnDialogFragment.OnCommonDialogListener() {
                            @Override
                            public void pressLeftCallBack(View v) {
                                finish();
                            }

                            @Override
                            public void pressRightCallBack(View v) {
                                // Below status 2 the community is stored locally and the home page
                                // is opened directly. Otherwise recordComity first registers it
                                // with the server and then does the same.
                                if (RouterLogin.getUserInfoService().getCurrentOrgStatus() < 2) {
                                    // The chosen community becomes both the selected and the
                                    // discover city; save persists it for the rest of the app.
                                    SoonCityBean.getCityInfo()
                                            .setOrgId(temp.getSortId())
                                            .setOrgName(temp.orgName)
                                            .setOrgAddress(temp.address)
                                            .setSelectCityName(temp.cityName)
                                            .setSelectCityId(temp.area_id)
                                            .setDiscoverCityName(temp.cityName)
                                            .setDiscoverCityId(temp.area_id)
                                            .save();
                                    IHomeService homeService = RouterHome.getHomeService();
                                    if (homeService != null) {
                                        EventUtils.postDefult("EVENT_SWITCH_CITY");
                                        EventUtils.postDefult("EVENT_SWITCH_CITY");
                                        homeService.jumpHomePage(2);
                                    }
                                    finish();
                                } else {
                                    //提交服务器
                                    recordComity(temp);
                                }
                            }
                        })
                        .show();
                return;
            }
        }
        applyComity();
    }

    /**
     * Scans every city of every province, so when two entries share an area name the last one
     * wins. With no match areaid stays empty and is still sent.
     */
    private void applyComity() {
        String areaid = "";
        for (int i = 0; i < provinceCityBeanList.size(); i++) {
            for (int j = 0; j < provinceCityBeanList.get(i).list.size(); j++) {

                if (mCurrentCityName.equals(provinceCityBeanList.get(i).list.get(j).areaName)) {
                    areaid = provinceCityBeanList.get(i).list.get(j).areaId;
                }
            }
        }
        UserCenterApiCup.get()
                .applyOpenCommunity(ApplyCommunityActivity.this,
                        SimpleRequest.get()
                                .put("areaId", areaid)
                                .put("orgName", applyCommunityName.getText().toString()),
                        new OnLoadListener(){
                            @Override
                            public void onSuccess(Object bean) {
                                // Opens the success screen and closes this one; errors are left to
                                // the listener's default handling.
                                RouterUserCenter.applyCommunitySuccess().navigation();
                                finish();
                            }
                        });
    }

    @Override
    public void onInitStart() {
        // Collections are created before any callback can fill them, and requestData runs last,
        // after every listener is attached.
        mSoonCityBean = SoonCityBean.getCityInfo();
        buffer = new ArrayList<>();
        mProvinceDatas = new ArrayList<>();
        mProvinceCityMap = new HashMap<>();
        provinceCityBeanList = new ArrayList<>();
        area_id = getIntent().getStringExtra("area_id");

        mCurrentProvinceName = mSoonCityBean.getCurrentProvinceName();
        mCurrentCityName = mSoonCityBean.getCityName();
        // finish() does not return, so the rest of the setup and the province request still run
        // after the toast.
        if (!TextUtils.isEmpty(mCurrentProvinceName) && !TextUtils.isEmpty(mCurrentCityName)) {
            applyCommunityPcName.setText(mCurrentProvinceName + mCurrentCityName);
        } else {
            longToast("请重新选择城市和小区");
            finish();
        }


        applyComityProvider = new ApplyComityProvider(this);
        adapter = new MultiTypeAdapter(new Items());
        // The provider gets this activity as its click listener, which routes suggestion taps to
        // viewClick.
        adapter.register(SearchComityCityBean.class, applyComityProvider);
        apply_community_recy.setLayoutManager(new LinearLayoutManager(this));
        apply_community_recy.setAdapter(adapter);
        applyCommunityName.addTextChangedListener(this);
        applyCommunityName.setOnFocusChangeListener(this);
        mViewProvince.addChangingListener(this);
        mViewCity.addChangingListener(this);

        requestData();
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
    public String bindTitleBarText() {
        return "开拓我的小区";
    }


    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // A province change rebuilds the city wheel. A city change re-reads both names from the
        // wheel indices, because the stored province may be stale.
        if (wheel == mViewProvince) {
            updateCities();
        } else if (wheel == mViewCity) {
            int pCurrent = mViewProvince.getCurrentItem();
            mCurrentProvinceName = mProvinceDatas.get(pCurrent);
            List<String> cities = mProvinceCityMap.get(mCurrentProvinceName);
            mCurrentCityName = cities.get(mViewCity.getCurrentItem());
        }
    }

    /**
     * 根据当前的省，更新市WheelView的信息
     */
    private void updateCities() {
        // Looks up the selected province's cities and places the city wheel on mCurrentCityName
        // when present. For cities [A, B, C] and current B the loop stops at i = 1. For an unknown
        // name the loop ends at i = 3, found stays false, and both the index and the name fall
        // back to A.
        int pCurrent = mViewProvince.getCurrentItem();
        mCurrentProvinceName = mProvinceDatas.get(pCurrent);
        List<String> cities = mProvinceCityMap.get(mCurrentProvinceName);
        int i = 0;
        boolean found = false;
        for (i = 0; i < cities.size(); i++) {
            if (mCurrentCityName != null && !"".equals(mCurrentCityName)) {
                if (cities.get(i).equals(mCurrentCityName)) {
                    found = true;
                    break;
                }
            } else {
                mCurrentCityName = cities.get(0);
                break;
            }
        }
        // without a matching city the wheel is placed on the first city
        if (!found) {
            i = 0;
            mCurrentCityName = cities.get(0);
        }

        // The adapter is set before setCurrentItem so the chosen index refers to rows the wheel
        // already has.
        String[] array = new String[cities.size()];
        cities.toArray(array);
        mViewCity.setViewAdapter(new CountryAdapter(this, array));
        mViewCity.setCurrentItem(i);
    }

    /**
     * With a known province name, moves the province wheel to the first row with that name. With
     * an empty name it stores the first province without moving the wheel. An unmatched name
     * leaves both the wheel and the name as they are.
     */
    private void initProvice() {
        for (int i = 0; i < mProvinceDatas.size(); i++) {
            if (mCurrentProvinceName != null && !"".equals(mCurrentProvinceName)) {
                if (mProvinceDatas.get(i).equals(mCurrentProvinceName)) {
                    mViewProvince.setCurrentItem(i);
                    break;
                }
            } else {
                mCurrentProvinceName = mProvinceDatas.get(0);
                break;
            }
        }
    }

    /**
     * Sends an empty request; the province/city list arrives in disposeData.
     */
    private void requestData() {
        UserCenterApiCup.get().getProvinceCommunity(this,
                SimpleRequest.get(),
                new OnLoadListener<ArrayList<ProvinceCityBean>>() {
                    @Override
                    public void onSuccess(ArrayList<ProvinceCityBean> bean) {
                        disposeData(bean);
                    }
                });
    }

    private void disposeData(ArrayList<ProvinceCityBean> bean) {
        // A non-empty result replaces the stored list and enables submit. An empty one disables
        // submit and falls through with nothing to add. A null one disables submit and stops here.
        if (bean != null && !bean.isEmpty()) {
            if (!provinceCityBeanList.isEmpty()) {
                provinceCityBeanList.clear();
            }
            provinceCityBeanList.addAll(bean);
            applyCommunityCommit.setEnabled(true);
        } else {
            applyCommunityCommit.setEnabled(false);
            if (bean == null) {
                return;
            }
        }
        // Collects each distinct parentName across all nested lists; contains also stops
        // duplicates when the data arrives more than once.
        for (int i = 0; i < bean.size(); i++) {
            for (int j = 0; j < bean.get(i).list.size(); j++) {
                if (!mProvinceDatas.contains(bean.get(i).list.get(j).parentName)) {
                    mProvinceDatas.add(bean.get(i).list.get(j).parentName);
                }
            }
        }
        // Groups every areaName under its parentName. Entries (P1,C1), (P2,C2), (P1,C3) give
        // provinces [P1, P2] with P1 → [C1, C3] and P2 → [C2].
        for (int i = 0; i < mProvinceDatas.size(); i++) {
            List<String> mCitiesDatas = new ArrayList<>();
            for (int j = 0; j < bean.size(); j++) {
                for (int k = 0; k < bean.get(j).list.size(); k++) {
                    if (mProvinceDatas.get(i).equals(bean.get(j).list.get(k).parentName)) {
                        mCitiesDatas.add(bean.get(j).list.get(k).areaName);
                    }
                }
            }
            mProvinceCityMap.put(mProvinceDatas.get(i), mCitiesDatas);
        }
        String[] array = new String[mProvinceDatas.size()];
        mProvinceDatas.toArray(array);
        mViewProvince.setViewAdapter(new CountryAdapter(this, array));
        // Runs after the adapter is set so the wheel has rows to select. The saved city stays the
        // one sent, as the label shows it, until a wheel is moved.
        String savedCityName = mCurrentCityName;
        initProvice();
        // updateCities reads cities.get(0), so it runs only when at least one province exists.
        if (!mProvinceDatas.isEmpty()) {
            updateCities();
        }
        mCurrentCityName = savedCityName;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus reuses the click handler to show the cursor. Losing it hides the keyboard
        // and the suggestion list.
        if (hasFocus) {
            applyCommunityName.callOnClick();
        } else {
            KeyBoardUtils.hiddenSoftInput(ApplyCommunityActivity.this);
            apply_community_recy.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Searches only while the field has focus. Text set by viewClick after clearFocus
        // therefore does not start another search.
        if (!TextUtils.isEmpty(s) && applyCommunityName.hasFocus()) {
            searching(s.toString());
        } else {
            apply_community_recy.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Each keystroke sends its own request with the typed text and the intent's area id; failures
     * are shown as a toast.
     */
    public void searching(String keyword) {
        UserCenterApiCup.get()
                .searchComity(ApplyCommunityActivity.this,
                        SimpleRequest.get()
                                .put("orgName", keyword)
                                .put("areaid", area_id)
                                .filterOrgId(),
                        new OnLoadListener<ArrayList<SearchComityCityBean>>() {
                            @Override
                            public void onError(int requestId, String error) {
                                super.onError(requestId, error);
                                shortToast(error);
                            }

                            @Override
                            public void onSuccess(ArrayList<SearchComityCityBean> comityCityBeans) {
                                disposeComity(comityCityBeans);
                            }
                        });
    }

    /**
     * Walks backwards so remove(i) never shifts an entry that is still to be visited. Statuses
     * "1","0","1" leave two entries. Each kept entry is tagged with the current field text as its
     * searchName.
     */
    private void disposeComity(ArrayList<SearchComityCityBean> comityCityBeans) {
        if (comityCityBeans != null && !comityCityBeans.isEmpty()) {
            for (int i = comityCityBeans.size() - 1; i > -1; i--) {
                if (comityCityBeans.get(i).status.equals("0")) {
                    comityCityBeans.remove(i);
                } else {
                    comityCityBeans.get(i).searchName = applyCommunityName.getText().toString();
                }
            }
            if (!buffer.isEmpty()) buffer.clear();
            buffer.addAll(comityCityBeans);
        } else {
            buffer.clear();
        }
        adapter.refresh(buffer);
        if (buffer.isEmpty()) {
            line.setVisibility(View.GONE);
            apply_community_recy.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
            // The list height is the gap from the underline to the submit button, so the
            // suggestions fill the space between them.
            apply_community_recy.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, calculateHeight()));
            apply_community_recy.setVisibility(View.VISIBLE);
        }
    }

    private int calculateHeight() {
        return applyCommunityCommit.getTop() - line.getTop();
    }

    /**
     * Focus is cleared before setText, so the resulting onTextChanged sees no focus and skips the
     * search. The position indexes buffer, which backs the adapter.
     */
    @Override
    public void viewClick(int position) {
        applyCommunityName.setCursorVisible(false);
        applyCommunityName.clearFocus();
        applyCommunityName.setText(buffer.get(position).orgName);
        line.setVisibility(View.GONE);
        apply_community_recy.setVisibility(View.GONE);
    }

    @OnTouch(R.id.apply_community_top_ll)
    boolean onTouch(View v, MotionEvent event) {
        // Only the initial press hides the keyboard. Returning false leaves the touch unconsumed,
        // so child views still get it.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            KeyBoardUtils.hiddenSoftInput(this);
        return false;
    }

    /**
     * Registers the user with the community's sort id on the server. On success it refreshes the
     * stored user and saves the community exactly as the dialog path does, then opens the home
     * page.
     */
    public void recordComity(final SearchComityCityBean item) {
        UserCenterApiCup.get().addOrgInfor(getLifecycle(), item.getSortId(), new OnLoadListener<UserBean>() {

            @Override
            public void onSuccess(UserBean bean) {
                RouterLogin.getUserInfoService().updateUserInfo(bean);
                SoonCityBean.getCityInfo()
                        .setOrgId(item.getSortId())
                        .setOrgName(item.orgName)
                        .setOrgAddress(item.address)
                        .setSelectCityName(item.cityName)
                        .setSelectCityId(item.area_id)
                        .setDiscoverCityName(item.cityName)
                        .setDiscoverCityId(item.area_id)
                        .save();
                IHomeService homeService = RouterHome.getHomeService();
                if (homeService != null) {
                    EventUtils.postDefult("EVENT_SWITCH_CITY");
                    EventUtils.postDefult("EVENT_SWITCH_CITY");
                    homeService.jumpHomePage(2);
                }
                finish();
            }

            @Override
            public boolean showToastError() {
                return false;
            }

        });
    }

}
