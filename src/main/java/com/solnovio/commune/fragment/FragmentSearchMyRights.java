/*
 * Shows a paged search of the user's rights, with three sort tabs and an action button on each
 * row. One ClassifyRightsRequest holds the search key, location, sort flags and page number.
 * getBundleData fills in the key and location, the tabs toggle the flags, and onLoadData and
 * onLoadMoreData send the request to USER_RIGHTS_SEARCH, parse the reply into SearchInfo and hand
 * its ListRights items to the adapter. SearchEquityProvider binds each ListRights row, opens the
 * rights page when a row is clicked, and posts a receive request from the row button.
 * isLoadingData is true while any list request runs, and tab clicks do nothing during that time.
 */
package com.solnovio.commune.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvilin.base.frame.DialogIos;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.frame.easyrouter.ActivityResult;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;
import com.dorvilin.base.net.HttpRequestParams;
import com.dorvilin.base.net.HttpResponse;
import com.dorvilin.base.net.listener.SimpleLoadListener;
import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.base.utils.NetUtils;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.Optional;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToolUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterPrivilege;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.adapter.multi.OnItemClickListener;
import com.dorvilin.ui.dialog.BaseNiceDialog;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.textview.RoundButton;
import com.dorvilin.ui.utils.GlideLoader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnovio.common.boxitem.LineItem;
import com.solnovio.common.refresh.FragmentRefreshList;
import com.solnovio.commune.Api;
import com.solnovio.commune.R;
import com.solnovio.commune.R2;
import com.solnovio.plank.bean.ReceiveRightBean;
import com.solnovio.plank.bean.ReceiveRightsBean;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.http.request.PageRequest;
import com.solnovio.plank.loadsir.EmptyCallBack;
import com.solnovio.plank.router.service.IPrivilegeBuilder;

import java.util.ArrayList;

/**
 * Extends the refresh-list base class, supplying layout and view ids through the overridden
 * getters and loading data through loadFirstPageData, onLoadData and onLoadMoreData.
 */
public class FragmentSearchMyRights extends FragmentRefreshList {
    
    /**
     * Shared by first-page and next-page loads and changed by the tab clicks. Each load reads its
     * current state, so a sort toggle followed by onLoadData restarts at the first page with the
     * new flags.
     */
    private ClassifyRightsRequest mRequest = new ClassifyRightsRequest();
    
    /**
     * Adds search, location and sort parameters on top of the paging parameters of PageRequest.
     * The sort methods only ever set status and sortDistance to "" or "1".
     */
    private static class ClassifyRightsRequest extends PageRequest {
        private String lat;
        private String lng;
        private String key;
        /**
         * An empty string means the filter is off; the isSelect methods compare against "1".
         */
        private String status       = "";
        private String sortDistance = "";
        
        
        /**
         * Takes latitude first and longitude second, and getBundleData passes them in that order.
         */
        public void setLatLng(String lat, String lng) {
            this.lat = lat;
            this.lng = lng;
        }
        
        /**
         * Returns this so calls can be chained.
         */
        public ClassifyRightsRequest setKey(String key) {
            this.key = key;
            return this;
        }
        
        @Override
        public void addRequestParams(HttpRequestParams paramsMap) {
            // The paging parameters from the base class go in first, then the filters are added or
            // removed.
            super.addRequestParams(paramsMap);
            // When status, sortDistance or key is empty, it is removed from the map instead of
            // being sent. Latitude and longitude are only added, never removed.
            if (StringUtils.isNotEmpty(status)) {
                paramsMap.putParams("status", String.valueOf(status));
            } else {
                paramsMap.removeParams("status");
            }
            if (StringUtils.isNotEmpty(sortDistance)) {
                paramsMap.putParams("sortDistance", String.valueOf(sortDistance));
            } else {
                paramsMap.removeParams("sortDistance");
            }
            if (StringUtils.isNotEmpty(lat)) {
                paramsMap.putParams("latitude", lat);
            }
            if (StringUtils.isNotEmpty(lng)) {
                paramsMap.putParams("longitude", lng);
            }
            if (StringUtils.isNotEmpty(key)) {
                paramsMap.putParams("key", key);
            } else {
                paramsMap.removeParams("key");
            }
        }
        
        /**
         * True only when neither toggle is on. The toggles are independent: with status "1" and
         * sortDistance "1", both the use and distance tabs count as selected and this returns
         * false.
         */
        public boolean isSelectZhongHe() {
            return !isSelectUse() && !isSelectDistance();
        }
        
        public boolean isSelectDistance() {
            return "1".equals(sortDistance);
        }
        
        public boolean isSelectUse() {
            return "1".equals(status);
        }
        
        /**
         * Turns off both toggles, so isSelectZhongHe becomes true.
         */
        public void sortZhongHe() {
            status = "";
            sortDistance = "";
        }
        
        /**
         * Toggles the value: "" becomes "1", and "1" (or any other non-empty value) becomes "".
         */
        public void sortIsUse() {
            if (StringUtils.isEmpty(status)) {
                status = "1";
            } else {
                status = "";
            }
        }
        
        /**
         * Toggles the same way as sortIsUse, between "" and "1", but for the distance flag.
         */
        public void sortDistance() {
            if (StringUtils.isEmpty(sortDistance)) {
                sortDistance = "1";
            } else {
                sortDistance = "";
            }
        }
    }
    
    /**
     * Binds one ListRights to the row layout and handles both the row click and the action button.
     * It keeps the hosting ActivityFrame for routing, dialogs and the receive request.
     */
    private static class SearchEquityProvider extends ItemViewProvider<ListRights> {
        
        private ActivityFrame mActivityFrame;
        
        public SearchEquityProvider(ActivityFrame activity) {
            mActivityFrame = activity;
            // A row click opens the rights page only while the activity is not finishing and a
            // privilege builder is available; a null builder makes the click do nothing.
            setOnItemClickListener(new OnItemClickListener<ListRights>() {
                @Override
                public void onItemClick(int position, ListRights listRight) {
                    if (ToolUtils.isNotFinish(mActivityFrame)) {
                        IPrivilegeBuilder privilegeBuilder = RouterPrivilege.getPrivilegeBuilder();
                        if (privilegeBuilder == null) {
                            return;
                        }
                        // The row's urId and version ids go to fromMyRights, then rightsId and
                        // packageId are set, and jumpPrivilege starts navigation from the stored
                        // activity.
                        privilegeBuilder
                                .fromMyRights(listRight.getUrId(), listRight.getPackageVersionId(), listRight.getRightsVersionId())
                                .setRightsId(listRight.getRightsId())
                                .setPackageId(listRight.getPackageId())
                                .setResultListener(new OnActivityResultListener() {
                                    @Override
                                    public void onReceiveResult(ActivityResult activityResult) {
                                        activityResult.isSuccess();
                                    }
                                })
                                .jumpPrivilege(mActivityFrame);
                    }
                }
            });
        }
        
        @Override
        protected int getItemLayoutId() {
            return R.layout.commune_item_search_my_rights;
        }
        
        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, final @NonNull ListRights item, final int position) {
            ImageView iv_img = holder.getImageView(R.id.iv_img);
            ImageView iv_icon = holder.getImageView(R.id.iv_icon);
            TextView tv_name = (TextView) holder.getView(R.id.tv_name);
            TextView tv_times = (TextView) holder.getView(R.id.tv_times);
            TextView tv_days = (TextView) holder.getView(R.id.tv_days);
            RoundButton tv_distance = (RoundButton) holder.getView(R.id.tv_distance);
            RoundButton rb_done = (RoundButton) holder.getView(R.id.rb_done);
            
            GlideLoader.into(iv_img, item.getImageUrl());
            GlideLoader.into(iv_icon, item.getLabelImage());
            
            ViewTools.setText(tv_name, item.getRightsName());
            
            // Uses getSurplusText, so a surplus of "-1" shows the unlimited text instead of the
            // raw number.
            ViewTools.setText(tv_times, String.format("次数：%s", item.getSurplusText()));
            ViewTools.setText(tv_days, String.format("期限：剩余%s天", item.getExpirDays()));
            // An empty or null distance hides the badge with INVISIBLE, which keeps its layout
            // space.
            if (StringUtils.isNotEmpty(item.getDistance())) {
                ViewTools.setText(tv_distance, String.format("距您%s", item.getDistance()));
                ViewTools.VISIBLE(tv_distance);
            } else {
                ViewTools.INVISIBLE(tv_distance);
            }
    
            // doneText and listener stay null when status is empty or is anything other than "1",
            // "2" or "3", and the button is then hidden below.
            String doneText = null;
            View.OnClickListener listener = null;
            if (StringUtils.isNotEmpty(item.status)) {
                switch (item.status) {
                    case "1":
                        doneText = "立即使用";
                        listener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Receiving starts only while the activity is resumed, so a tap
                                // that arrives while the screen is not in the foreground is
                                // ignored.
                                if (ToolUtils.isResumed(mActivityFrame)) {
                                    receiverights(mActivityFrame, item, false, position);
                                }
                            }
                        };
                        break;
                    // Status "2" is usable while getSurplusNumber() > 0, or when the surplus is the
                    // unlimited marker "-1".
                    case "2":
                        // getSurplusNumber turns "-1" into -1, which fails the > 0 test, so the
                        // string comparison is what keeps unlimited items usable. For example,
                        // surplus "3" passes as 3, while "0" falls through to the used-up label.
                        if (item.getSurplusNumber() > 0 || "-1".equals(item.surplus)) {
                            doneText = "立即使用";
                            listener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (ToolUtils.isResumed(mActivityFrame)) {
                                        receiverights(mActivityFrame, item, false, position);
                                    }
                                }
                            };
                        } else {
                            doneText = "已用完";
                        }
                        break;
                    case "3":
                        doneText = "已过期";
                        break;
                }
            }
            
            // A label with no listener means the item cannot be used. The button is greyed out and
            // disabled, and its click listener is set to null, which also clears any listener left
            // on a recycled row holder.
            if (StringUtils.isNotEmpty(doneText)) {
                ViewTools.setText(rb_done, doneText);
                if (listener != null) {
                    rb_done.setStrokeColor(UIUtils.getColor(R.color.button_theme_normal));
                    rb_done.setRbTextColor(UIUtils.getColor(R.color.button_theme_normal));
                    rb_done.setOnClickListener(listener);
                    ViewTools.enable(rb_done, true);
                } else {
                    rb_done.setStrokeColor(UIUtils.getColor(R.color.text_h4_color));
                    rb_done.setRbTextColor(UIUtils.getColor(R.color.text_h4_color));
                    rb_done.setOnClickListener(listener);
                    ViewTools.enable(rb_done, false);
                }
                ViewTools.VISIBLE(rb_done);
            } else {
                ViewTools.INVISIBLE(rb_done);
            }
        }
    
        /**
         * Posts the receive request, tied to the activity and showing a progress indicator;
         * alwaysUp is sent as isContinue "1" or "0". The reply's code selects the outcome: 100
         * parses data as a ReceiveRightBean and passes it to the privilege service, 606 parses
         * data as a list, and any other code shows msg in a dialog with a confirm button.
         */
        private void receiverights(final ActivityFrame activity, @NonNull final ListRights item, boolean alwaysUp,
                                   int position) {
            
            SoonLifecyclePost.create(activity, Api.Method.RECEIVE_RIGHTS_OP)
                    .showProgress()
                    .putParams("urId", item.getUrId())
                    .putParams("packageVersionId", item.getPackageVersionId())
                    .putParams("rightsVersionId", item.getRightsVersionId())
                    .putParams("isContinue", alwaysUp ? "1" : "0")
                    .setOnLoadListener(new SimpleLoadListener() {
                        @Override
                        public void onSuccess(HttpResponse response, String responseText) {
                            super.onSuccess(response, responseText);
                            // Exceptions from parsing or from the branches are caught and only
                            // printed to the stack trace, and no dialog is shown for them.
                            try {
                                int code = GsonUtils.optInt(responseText, "code");
                                String result = GsonUtils.optString(responseText, "data");
                                if (code == 100) {
                                    final ReceiveRightBean receiveRight = (ReceiveRightBean) GsonUtils.toBean(result, ReceiveRightBean.class);
                                    RouterPrivilege.getPrivilegeService().obtainPrivilege(mActivityFrame, receiveRight);
                                } else {
                                    String msg = GsonUtils.optString(responseText, "msg");
                                    if (code == 606) {
                                        ArrayList<ReceiveRightsBean> receiveRightsBeans = (ArrayList<ReceiveRightsBean>) GsonUtils.toList(result,
                                                ReceiveRightsBean.class);
                                        // A 606 reply whose list is null or empty does nothing.
                                        if (receiveRightsBeans != null && !receiveRightsBeans.isEmpty()) {
                                            // 606：跳转到查看领取权益H5界面
                                            RouterPrivilege.getPrivilegeService().jumpH5ResourcesPage(receiveRightsBeans.get(0).getUrrId());
                                        }
                                    } else {
                                        DialogIos.create(mActivityFrame.getSupportFragmentManager())
                                                .confirmText("确定", new DialogIos.OnClickListener() {
                                                    @Override
                                                    public void onClick(BaseNiceDialog dialog, int position) {
                                                        dialog.dismiss();
                                                    }
                                                })
                                                .showBottomCloseButton(true)
                                                .message(msg)
                                                .show();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .start();
            
        }
        
        /**
         * Reply model of the search call. isEmpty treats a null list as empty, and the first-page
         * path checks it before calling getList.
         */
        public static class SearchInfo {
            private ArrayList<ListRights> list;
            
            public ArrayList<ListRights> getList() {
                return Optional.of(list).orElse(new ArrayList<ListRights>(0));
            }
            
            public boolean isEmpty() {
                return list == null || list.isEmpty();
            }
            
        }
    }
    
    /**
     * Row model for each search result. The provider reads status and surplus directly, and only
     * some fields have getters.
     */
    private static class ListRights {
        
        private String packageId;
        private String imageUrl;
        private String labelImage;
        private String labelName;
        private String packageUserId;
        private String packageVersionId;
        private String rightsId;
        private String rightsName;
        private String shortName;
        private String rightsVersionId;
        private String urId;
        private String startTime;
        private String endTime;
        
        // -1 标识无限次
        private String surplus;
        
        private int unlimited;
        private int expirDays;       //过期剩余天数
        
        private String classId;
        private String distance;
        private String iconUrl;
        private String status;
        
        public String getDistance() {
            return distance;
        }
    
        public int getExpirDays() {
            return expirDays;
        }
        
        public String getImageUrl() {
            return imageUrl;
        }
        
        public String getLabelImage() {
            return labelImage;
        }
        
        public String getLabelName() {
            return labelName;
        }
        
        public String getPackageId() {
            return packageId;
        }
        
        public String getPackageUserId() {
            return packageUserId;
        }
        
        public String getPackageVersionId() {
            return packageVersionId;
        }
        
        public String getRightsId() {
            return rightsId;
        }
        
        public String getRightsName() {
            return rightsName;
        }
        
        public String getRightsVersionId() {
            return rightsVersionId;
        }
    
        /**
         * Parses surplus through NumberUtils.toInt, with 0 as the fallback argument.
         */
        public int getSurplusNumber() {
            return NumberUtils.toInt(surplus, 0);
        }

        /**
         * Any value other than "-1" is returned unchanged, including null.
         */
        public String getSurplusText() {
            if ("-1".equals(surplus)) {
                return "无限次";
            } else {
                return surplus;
            }
        }
        
        public String getUrId() {
            return urId;
        }
    
    }
    
    /**
     * The three sort tabs, bound by id through FragmentSearchMyRights_ViewBinding.
     */
    @BindView(R2.id.multipleTv)
    TextView multipleTv;
    @BindView(R2.id.distanceTv)
    TextView distanceTv;
    @BindView(R2.id.useTv)
    TextView useTv;
    
    /**
     * Ignored while a list request is running, so the sort state cannot change during a page load.
     * Each tab toggles or resets the request flags, recolours the tabs from the new state, and
     * reloads from the first page.
     */
    @OnClick({R2.id.multipleTv, R2.id.distanceTv, R2.id.useTv})
    public void onClick(View view) {
        if (isLoadingData) {
            return;
        }
        int id = view.getId();
        if (R.id.multipleTv == id) {
            mRequest.sortZhongHe();
            refreshTab();
            onLoadData();
        } else if (R.id.useTv == id) {
            mRequest.sortIsUse();
            refreshTab();
            onLoadData();
            
        } else if (R.id.distanceTv == id) {
            
            mRequest.sortDistance();
            refreshTab();
            onLoadData();
        }
    }
    
    /**
     * Colours each tab from the request state, not from which tab was clicked, so two tabs can be
     * highlighted together when both toggles are on.
     */
    private void refreshTab() {
        ViewTools.setTextColor(multipleTv,
                UIUtils.getColor(mRequest.isSelectZhongHe() ? R.color.app_theme_color : R.color.text_h2_color));
        ViewTools.setTextColor(distanceTv,
                UIUtils.getColor(mRequest.isSelectDistance() ? R.color.app_theme_color : R.color.text_h2_color));
        ViewTools.setTextColor(useTv, UIUtils.getColor(mRequest.isSelectUse() ? R.color.app_theme_color : R.color.text_h2_color));
        
    }
    
    /**
     * Colours the tabs once when the fragment is first shown; with the default empty flags, only
     * multipleTv gets the theme colour.
     */
    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        refreshTab();
    }
    
    /**
     * Copied into mRequest once in getBundleData; later changes to these fields do not reach the
     * request.
     */
    private String  keyWord;
    private String  mLongitude;
    private String  mLatitude;
    /**
     * Set in onStart and cleared in onFinish for both first-page and load-more requests; onClick
     * reads it.
     */
    private boolean isLoadingData = false;
    
    @Override
    protected int getRootViewResID() {
        return R.layout.commune_fragment_search_equity;
    }
    
    @Override
    public int getSmartRefreshLayoutID() {
        return R.id.smartRefresh;
    }
    
    @Override
    public int getSwipeRecyclerViewID() {
        return R.id.rv_items;
    }
    
    /**
     * The first row gets a top gap of Dimens.setMm(5) and every other row gets Dimens.setMm(15),
     * both converted to pixels. getChildLayoutPosition returns the layout position, so the first
     * item keeps the smaller gap after scrolling.
     */
    @Override
    public void onInitRefreshLayout(SmartRefreshLayout refreshLayout) {
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView parent,
                    @NonNull RecyclerView.State state) {
                super.getItemOffsets(rect, view, parent, state);
                int childot = parent.getChildLayoutPosition(view);
                if (childot == 0) {
                    rect.top = Dimens.setMm(5).toIntPx();
                } else {
                    rect.top = Dimens.setMm(15).toIntPx();
                }
                
            }
        });
    }
    
    /**
     * Reads the search key from "searchKey" and captures the current location from BaseRequest;
     * both are written into mRequest here only.
     */
    @Override
    protected void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        keyWord = bundle.getString("searchKey");
        mLongitude = BaseRequest.longitude();
        mLatitude = BaseRequest.latitude();
        mRequest.setKey(keyWord);
        mRequest.setLatLng(mLatitude, mLongitude);
    }
    
    /**
     * The adapter chooses a provider by the item's class, so ListRights rows are bound by
     * SearchEquityProvider.
     */
    @Override
    protected void initAdapter(RecyclerView rv, MultiTypeAdapter adapter) {
        adapter.register(LineItem.class, new LineItem.Provider());
        adapter.register(ListRights.class, new SearchEquityProvider(activity()));
        
    }
    
    @Override
    public boolean isShowTitleBar() {
        return false;
    }
    
    @Override
    public boolean isShowTitleBarBack() {
        return false;
    }
    
    @Override
    public String bindTitleBarText() {
        return null;
    }
    
    @Override
    protected void loadFirstPageData() {
        // Without a network the refresh ends, the error page is shown and no request is made.
        if (NetUtils.isNetConnected()) {
            onLoadData();
        } else {
            if (smartRefreshLayout != null) {
                smartRefreshLayout.finishRefresh();
            }
            showLoadSirNetError();
        }
    }
    
    /**
     * Resets to the first page before posting, so this one method handles both the initial load
     * and every tab change. The request is tied to the fragment's lifecycle. An empty result shows
     * the empty state; otherwise the list replaces the adapter contents and firstLoadSuccess
     * receives the request and the list.
     */
    @Override
    public void onLoadData() {
        loading();
        mRequest.firstPage();
        SoonLifecyclePost.create(getLifecycle(), Api.Method.USER_RIGHTS_SEARCH)
                .setReqeust(mRequest)
                .setOnLoadListener(SimpleModelLoadListener.create(SearchEquityProvider.SearchInfo.class,
                        new OnLoadListener<SearchEquityProvider.SearchInfo>() {
                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                firstLoadError(errorMsg);
                            }
                            
                            @Override
                            public void onStart() {
                                super.onStart();
                                isLoadingData = true;
                            }
                            
                            @Override
                            public void onFinish() {
                                super.onFinish();
                                isLoadingData = false;
                            }
                            
                            @Override
                            public void onSuccess(SearchEquityProvider.SearchInfo result) {
                                if (result.isEmpty()) {
                                    firstLoadEmpty();
                                } else {
                                    getAdapter().refresh(result.getList());
                                    firstLoadSuccess(mRequest, result.getList());
                                }
                            }
                        }))
                .start();
        
    }
    
    /**
     * Advances the page before posting. On error, prePage moves it back so the next attempt
     * requests the same page: for example, if page 3 fails to load, the request returns to page 2.
     */
    @Override
    public void onLoadMoreData() {
        mRequest.nextPage();
        SoonLifecyclePost.create(getLifecycle(), Api.Method.USER_RIGHTS_SEARCH)
                .setReqeust(mRequest)
                .setOnLoadListener(SimpleModelLoadListener.create(SearchEquityProvider.SearchInfo.class,
                        new OnLoadListener<SearchEquityProvider.SearchInfo>() {
                            
                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                loadMoreError(errorMsg);
                                mRequest.prePage();
                            }
                            
                            @Override
                            public void onStart() {
                                super.onStart();
                                isLoadingData = true;
                            }
                            
                            @Override
                            public void onFinish() {
                                super.onFinish();
                                isLoadingData = false;
                            }
                            
                            @Override
                            public void onSuccess(SearchEquityProvider.SearchInfo result) {
                                // Appends the page and passes it to loadMoreSuccess, without the
                                // emptiness check used for the first page.
                                getAdapter().addAll(result.getList());
                                loadMoreSuccess(result.getList());
                            }
                            
                        }))
                .start();
    }
    
    @Override
    public void showLoadSirEmpty(String retryText) {
        EmptyCallBack.showCallBack(mLoadService, retryText, 0, Dimens.setMm(31).toIntPx());
    }
    
}
