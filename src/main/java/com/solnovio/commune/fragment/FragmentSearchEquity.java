/*
 * Shows a refreshable, paged list of rights that match a search keyword, with three sort tabs
 * above it. getBundleData fills the shared ClassifyRightsRequest with the keyword and coordinates.
 * onLoadData resets that request to the first page and replaces the adapter contents.
 * onLoadMoreData moves it to the next page and appends, stepping back a page if the request fails.
 * Tab clicks change the request's sort fields, recolor the tabs through refreshTab and reload, but
 * they are ignored while a request is between onStart and onFinish; SearchEquityProvider draws
 * each row and routes its clicks.
 */
package com.solnovio.commune.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.net.HttpRequestParams;
import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.NetUtils;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.Optional;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterPrivilege;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.textview.RoundButton;
import com.frame.analysis.Analy;
import com.google.gson.annotations.SerializedName;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnovio.common.boxitem.LineItem;
import com.solnovio.common.refresh.FragmentRefreshList;
import com.solnovio.commune.Api;
import com.solnovio.commune.R;
import com.solnovio.commune.R2;
import com.solnovio.commune.activity.search.CommoditySearchDetailsAty;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.http.request.PageRequest;
import com.solnovio.plank.loadsir.EmptyCallBack;
import com.solnovio.plank.router.service.IPrivilegeBuilder;

import java.util.ArrayList;

@Deprecated
public class FragmentSearchEquity extends FragmentRefreshList {
    /**
     * One request object serves the first-page load, load-more and the sort tabs, so its keyword,
     * coordinates, sort flags and page position carry over to every request this fragment sends.
     */
    private ClassifyRightsRequest mRequest = new ClassifyRightsRequest();
    @BindView(R2.id.multipleTv)
    TextView multipleTv;
    @BindView(R2.id.useTv)
    TextView useTv;
    @BindView(R2.id.distanceTv)
    TextView distanceTv;

    /**
     * Search keyword from the "searchKey" argument; it is also passed to the row provider so that
     * item clicks can report it in analytics.
     */
    private String keyWord;
    private String mLongitude;
    private String mLatitude;
    /**
     * True until the user taps a sort tab or an empty first load has switched the host activity's
     * tab. This limits that tab switch to one time, and only for the initial unsorted search.
     */
    private boolean first = true;
    /**
     * Set in each request's onStart and cleared in onFinish; while it is true, onClick returns
     * early, so a sort tap cannot start a second request over one that is running.
     */
    private boolean isLoadingData = false;

    /**
     * Colors each tab from the request's sort state rather than from the tapped view, so the
     * highlight matches what will be sent. The multiple tab is lit only when neither use nor
     * distance sorting is on, and use and distance can both be lit together.
     */
    private void refreshTab(){
        ViewTools.setTextColor(multipleTv, UIUtils.getColor(mRequest.isSelectZhongHe() ? R.color.app_theme_color : R.color.text_h2_color));
        ViewTools.setTextColor(distanceTv, UIUtils.getColor(mRequest.isSelectDistance() ? R.color.app_theme_color : R.color.text_h2_color));
        ViewTools.setTextColor(useTv, UIUtils.getColor(mRequest.isSelectUse() ? R.color.app_theme_color : R.color.text_h2_color));
    }

    @Override
    protected void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // The keyword and the coordinates held by BaseRequest are read once, before initAdapter
        // runs, so the provider registered there gets the same keyword as the request.
        keyWord = bundle.getString("searchKey");
        mLongitude = BaseRequest.longitude();
        mLatitude = BaseRequest.latitude();
        mRequest.setKey(keyWord);
        mRequest.setLatLng(mLatitude, mLongitude);
    }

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

    @Override
    protected void initAdapter(RecyclerView listView, MultiTypeAdapter adapter) {
        adapter.register(LineItem.class, new LineItem.Provider());
        // The provider receives the host activity, which it navigates from, and the keyword, which
        // it reports in analytics.
        adapter.register(SearchEquityProvider.ListRights.class, new SearchEquityProvider(activity(), keyWord));
    }

    @Override
    protected void loadFirstPageData() {
        // Without a network the first page is not requested, the refresh ends and the net error
        // state is shown instead.
        if (NetUtils.isNetConnected()) onLoadData();
        else {
            smartRefreshLayout.finishRefresh();
            showLoadSirNetError();
        }
    }

    @Override
    public String bindTitleBarText() {
        return null;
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
    public void showLoadSirEmpty(String text) {
        // The empty state shows the given text; 0 and a 31 offset converted to pixels are the
        // remaining arguments passed to EmptyCallBack.
        EmptyCallBack.showCallBack(mLoadService, text, 0, Dimens.setMm(31.0).toIntPx());
    }

    @OnClick({R2.id.distanceTv, R2.id.multipleTv, R2.id.useTv})
    public void onClick(View v) {
        // Ignored while a load runs, since the tapped tab's toggle would otherwise change the
        // request under the call in flight.
        if (isLoadingData) return;
        int id = v.getId();
        if (R.id.multipleTv == id) {
            // Any sort tap clears first, so an empty result after sorting leaves the host
            // activity's tab unchanged.
            first = false;
            mRequest.sortZhongHe();
            refreshTab();
            onLoadData();
        } else if (R.id.useTv == id) {
            first = false;
            // Tapping the use tab a second time turns that sort off again, because sortIsUse
            // toggles between "1" and empty.
            mRequest.sortIsUse();
            refreshTab();
            onLoadData();
        } else if (R.id.distanceTv == id) {
            first = false;
            mRequest.sortDistance();
            refreshTab();
            onLoadData();
        }
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        refreshTab();
    }

    @Override
    public void onInitRefreshLayout(SmartRefreshLayout refreshLayout) {
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Position 0 gets a 5 mm top gap and every later item 15 mm, both converted to
                // pixels with Dimens, so the list starts closer to the tabs than the rows sit to
                // each other.
                if (parent.getChildLayoutPosition(view) == 0) outRect.top = Dimens.setMm(5.0).toIntPx();
                else outRect.top = Dimens.setMm(15.0).toIntPx();
            }
        });
    }

    @Override
    public void onLoadData() {
        // Shows the loading state and then rewinds the shared request to page one before posting.
        // A sort change or a pull-to-refresh therefore always starts from the first page, even
        // after several load-more calls.
        loading();
        mRequest.firstPage();
        // The post is tied to the fragment's lifecycle and its response is decoded into
        // SearchInfo.
        SoonLifecyclePost.create(getLifecycle(), Api.Method.CLASSIFY_RIGHTS_LIST)
                .setReqeust(mRequest)
                .setOnLoadListener(SimpleModelLoadListener.create(SearchEquityProvider.SearchInfo.class, new OnLoadListener<SearchEquityProvider.SearchInfo>() {
                    @Override
                    public void onError(int code, String error) {
                        firstLoadError(error);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        isLoadingData = false;
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        isLoadingData = true;
                    }

                    @Override
                    public void onSuccess(SearchEquityProvider.SearchInfo model) {
                        // A missing or empty list shows the empty state. On the first unsorted
                        // search it also switches the host CommoditySearchDetailsAty to tab 1; the
                        // cast assumes the fragment is hosted by that activity.
                        if (model.isEmpty()) {
                            firstLoadEmpty();
                            if (first) {
                                ((CommoditySearchDetailsAty) getActivity()).setCurrentTab(1);
                                first = false;
                            }
                        } else {
                            // A non-empty result replaces the adapter contents, and the request
                            // and list are then passed to firstLoadSuccess.
                            getAdapter().refresh(model.getList());
                            firstLoadSuccess(mRequest, model.getList());
                        }
                    }
                })).start();
    }

    @Override
    public void onLoadMoreData() {
        // Moves to the next page on the same request object, so the keyword, coordinates and sort
        // flags match the first page.
        mRequest.nextPage();
        SoonLifecyclePost.create(getLifecycle(), Api.Method.CLASSIFY_RIGHTS_LIST)
                .setReqeust(mRequest)
                .setOnLoadListener(SimpleModelLoadListener.create(SearchEquityProvider.SearchInfo.class, new OnLoadListener<SearchEquityProvider.SearchInfo>() {
                    @Override
                    public void onError(int code, String error) {
                        loadMoreError(error);
                        // Steps the page back after a failure so the next load-more asks for the
                        // same page again. For example, page 2 advances to 3, the request fails,
                        // and the page returns to 2.
                        mRequest.prePage();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        isLoadingData = false;
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        isLoadingData = true;
                    }

                    @Override
                    public void onSuccess(SearchEquityProvider.SearchInfo model) {
                        // Appends the new page below the rows already shown, then passes the same
                        // list to loadMoreSuccess.
                        getAdapter().addAll(model.getList());
                        loadMoreSuccess(model.getList());
                    }
                })).start();
    }

    /**
     * Binds one ListRights row: logo, optional label icon, name, distance, use count, and an
     * action button whose label depends on flag and status. Both the button and the whole row open
     * the rights through the router's privilege builder; a row tap also logs an analytics event
     * first.
     */
    private static class SearchEquityProvider extends ItemViewProvider<SearchEquityProvider.ListRights> {

        private ActivityFrame mActivityFrame;
        private String keyWord;

        public SearchEquityProvider(ActivityFrame activity, String keyWord) {
            mActivityFrame = activity;
            this.keyWord = keyWord;
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.commune_item_search_equity;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull ListRights bean, int position) {
            holder.setImage(R.id.logoImg, bean.getImageUrl());
            // getLabelIconUrl turns a missing value into "", so both null and empty URLs hide the
            // label icon with GONE.
            if (!StringUtils.isEmpty(bean.getLabelIconUrl())) {
                ViewTools.VISIBLE(holder.getImageView(R.id.tipImg));
                holder.setImage(R.id.tipImg, bean.getLabelIconUrl());
            } else
                ViewTools.GONE(holder.getImageView(R.id.tipImg));
            holder.setText(R.id.titleTv, bean.getRightsName());
            // An empty rangeShow hides the distance view; otherwise the text is prefixed with "距您"
            // ("from you").
            if (StringUtils.isEmpty(bean.getRangeShow())) holder.setInVisible(R.id.distanceTv);
            else {
                holder.setVisible(R.id.distanceTv);
                holder.setText(R.id.distanceTv, "距您" + bean.getRangeShow());
            }
            // The use count is followed by "人已用" ("people have used").
            holder.setText(R.id.userCountTv, bean.getUseNum() + "人已用");

            RoundButton tv = (RoundButton) holder.getView(R.id.buyTv);
            // Flag "1" shows "马上购买" (buy now) in the c_DE7755 color. Flag "2" shows "已用完" (used
            // up) for status "2", "已过期" (expired) for status "3" and "立即使用" (use now) otherwise,
            // all in the theme color. For any other flag this method sets no text or color on the
            // button.
            if ("1".equals(bean.getFlag())) {
                tv.setText("马上购买");
                tv.setRbTextColor(UIUtils.getColor(R.color.c_DE7755))
                        .setStrokeColor(UIUtils.getColor(R.color.c_DE7755));
            } else if ("2".equals(bean.getFlag())) {
                if ("2".equals(bean.getStatus())) {
                    tv.setText("已用完");
                } else if ("3".equals(bean.getStatus())) {
                    tv.setText("已过期");
                } else {
                    tv.setText("立即使用");
                }
                tv.setRbTextColor(UIUtils.getColor(R.color.app_theme_color))
                        .setStrokeColor(UIUtils.getColor(R.color.app_theme_color));
            }
            // A button tap hands rightsId, resNum, urId and the package and rights version ids to
            // the privilege builder and calls clickJump. Nothing happens if the router returns no
            // builder.
            tv.setOnClickListener(view -> {
                IPrivilegeBuilder builder = RouterPrivilege.getPrivilegeBuilder();
                if (builder != null) builder.fromOther(bean.getRightsId()).setResNum(bean.getResNum()).setUrId(bean.getUrId()).setPackageVersionId(bean.getPackageVersionId()).setRightsVersionId(bean.getRightsVersionId()).clickJump(mActivityFrame);
            });
            holder.itemView.setOnClickListener(view -> {
                // A row tap first records "search_to_rights" with the keyword and three ids parsed
                // by NumberUtils.toInt. It then opens the rights through jumpPrivilege, which,
                // unlike the button path, is given no resNum.
                Analy.get()
                        .createEvent("search_to_rights", "搜索权益", keyWord)
                        .put("rights_id", NumberUtils.toInt(bean.getRightsId()))
                        .put("rights_version_id", NumberUtils.toInt(bean.getRightsVersionId()))
                        .put("pkg_version_id", NumberUtils.toInt(bean.getPackageVersionId()))
                        .over();
                IPrivilegeBuilder builder = RouterPrivilege.getPrivilegeBuilder();
                if (builder != null) builder.fromOther(bean.getRightsId()).setUrId(bean.getUrId()).setPackageVersionId(bean.getPackageVersionId()).setRightsVersionId(bean.getRightsVersionId()).jumpPrivilege(mActivityFrame);
            });
        }

        /**
         * Response model for one page; list may be absent from the JSON, so callers test isEmpty
         * and read the list through getList.
         */
        public static class SearchInfo {
            private ArrayList<ListRights> list;

            public ArrayList<ListRights> getList() {
                // Returns the parsed list, with a new empty list given to Optional as the fallback
                // for when it is absent.
                return Optional.of(list).orElse(new ArrayList<>(0));
            }

            public boolean isEmpty() {
                // A missing list and an empty list count the same, and either one sends the first
                // load to the empty state.
                return list == null || list.isEmpty();
            }
        }

        public static class ListRights {
            private String flag;
            private String iconUrl;
            /**
             * Gson fills imageUrl from either the "imageUrl" key or the "picUrl" key.
             */
            @SerializedName(value = "imageUrl", alternate = {"picUrl"})
            private String imageUrl;
            private String labelIconUrl;
            private String packageVersionId;
            private String rangeShow;
            private int resNum;
            private String rightsDes;
            private String rightsId;
            private String rightsName;
            private String rightsVersionId;
            private int saleNum;
            private String shortName;
            private String status;
            private String urId;
            private int useNum;

            public String getFlag() {
                return flag;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getLabelIconUrl() {
                // A missing label icon URL becomes "", which convert tests with
                // StringUtils.isEmpty.
                return Optional.of(labelIconUrl).orElse("");
            }

            public String getPackageVersionId() {
                return packageVersionId;
            }

            public String getRangeShow() {
                // The same empty-string default applies to rangeShow, so convert adds its prefix
                // only when there is text.
                return Optional.of(rangeShow).orElse("");
            }

            public int getResNum() {
                return resNum;
            }

            public String getRightsDes() {
                return rightsDes;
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

            public int getSaleNum() {
                return saleNum;
            }

            public String getShortName() {
                return shortName;
            }

            public String getStatus() {
                return status;
            }

            public String getUrId() {
                return urId;
            }

            public int getUseNum() {
                return useNum;
            }
        }
    }

    /**
     * Paged request for the rights list. This fragment sets only key and the coordinates; cityId,
     * class1, class2 and the two store ids stay unset and so are removed from the parameters.
     * isUse and sortDistance each act as an on/off flag, holding "1" or empty.
     */
    private static class ClassifyRightsRequest extends PageRequest {

        public ClassifyRightsRequest() {
        }

        private String cityId;
        private String class1;
        private String class2;
        private String key;
        private String lat;
        private String lng;
        private String resStoreId;
        private String rightsStoreId;

        /**
         * Both start empty, so the first request is unsorted and isSelectZhongHe is true.
         */
        private String isUse = "";
        private String sortDistance = "";

        @Override
        public void addRequestParams(HttpRequestParams httpRequestParams) {
            super.addRequestParams(httpRequestParams);
            // Each optional field is either put or explicitly removed, so its key is absent
            // whenever the field is empty. For example, turning off the distance sort drops
            // sortDistance from the next request.
            if (StringUtils.isNotEmpty(isUse)) httpRequestParams.putParams("isUse", isUse);
            else httpRequestParams.removeParams("isUse");
            if (StringUtils.isNotEmpty(cityId)) httpRequestParams.putParams("cityId", cityId);
            else httpRequestParams.removeParams("cityId");
            if (StringUtils.isNotEmpty(sortDistance))
                httpRequestParams.putParams("sortDistance", sortDistance);
            else httpRequestParams.removeParams("sortDistance");
            // Latitude and longitude are only ever added, never removed, and are sent as
            // "latitude" and "longitude" rather than under the field names.
            if (StringUtils.isNotEmpty(lat))
                httpRequestParams.putParams("latitude", lat);
            if (StringUtils.isNotEmpty(lng))
                httpRequestParams.putParams("longitude", lng);
            if (StringUtils.isNotEmpty(class1))
                httpRequestParams.putParams("class1", class1);
            else httpRequestParams.removeParams("class1");
            if (StringUtils.isNotEmpty(class2))
                httpRequestParams.putParams("class2", class2);
            else httpRequestParams.removeParams("class2");
            if (StringUtils.isNotEmpty(key))
                httpRequestParams.putParams("key", key);
            else httpRequestParams.removeParams("key");
            if (StringUtils.isNotEmpty(resStoreId))
                httpRequestParams.putParams("resStoreId", resStoreId);
            else httpRequestParams.removeParams("resStoreId");
            if (StringUtils.isNotEmpty(rightsStoreId))
                httpRequestParams.putParams("rightsStoreId", rightsStoreId);
            else httpRequestParams.removeParams("rightsStoreId");
        }

        public boolean isSelectDistance() {
            return "1".equals(sortDistance);
        }

        public boolean isSelectUse() {
            return "1".equals(isUse);
        }

        public boolean isSelectZhongHe() {
            // Worked out on each call, not stored: it is true exactly when both flags are empty.
            // With sortDistance "1" and isUse "", it returns false and only the distance tab is
            // lit.
            return !isSelectUse() && !isSelectDistance();
        }

        public ClassifyRightsRequest setCityId(String cityId) {
            this.cityId = cityId;
            return this;
        }

        public ClassifyRightsRequest setClass1(String class1) {
            this.class1 = class1;
            return this;
        }

        public ClassifyRightsRequest setClass2(String class2) {
            this.class2 = class2;
            return this;
        }

        public ClassifyRightsRequest setKey(String key) {
            this.key = key;
            return this;
        }

        public void setLatLng(String lat, String lng) {
            this.lat = lat;
            this.lng = lng;
        }

        public ClassifyRightsRequest setResStoreId(String resStoreId) {
            this.resStoreId = resStoreId;
            return this;
        }

        public ClassifyRightsRequest setRightsStoreId(String rightsStoreId) {
            this.rightsStoreId = rightsStoreId;
            return this;
        }

        public void sortDistance() {
            // Toggles between "1" and empty, so tapping the distance tab twice returns to
            // unsorted. It leaves isUse alone, so both sorts can be active at the same time.
            if (StringUtils.isEmpty(sortDistance)) sortDistance = "1";
            else sortDistance = "";
        }

        public void sortIsUse() {
            if (StringUtils.isEmpty(isUse)) isUse = "1";
            else isUse = "";
        }

        public void sortZhongHe() {
            // Clears both flags, which makes isSelectZhongHe true and drops both sort parameters
            // from the next request.
            isUse = "";
            sortDistance = "";
        }
    }
}
