/*
 * Shows search results for a keyword as one or two fragment tabs chosen by searchSourceType, next
 * to an end-side drawer of filters for price range, brands and goods classes. onInitStart builds
 * the tabs through createPageInfos, which also sets up the filter list through initRecyclerview
 * except for the my-rights source. Checking or clearing filters updates the shared goodsCounts
 * total and the confirm button's label, and posts mAdapter through mLiveData so observers can read
 * the current selections. onNewIntent reloads the extras and runs onInitStart again, and leaving
 * the screen posts the search key as an event before finishing.
 */
package com.solnovio.commune.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.event.EventCenter;
import com.dorvilin.base.frame.event.EventUtils;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.router.RouterCommune;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.adapter.viewpager.ViewPageInfo;
import com.dorvilin.ui.adapter.viewpager.ViewPagerAdapter;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.textview.RoundButton;
import com.frame.analysis.Analy;
import com.frame.widget.tablayout.JianYeTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.solnovio.commune.R;
import com.solnovio.commune.R2;
import com.solnovio.commune.fragment.FragmentSearchComboList;
import com.solnovio.commune.fragment.FragmentSearchGoods;
import com.solnovio.commune.fragment.FragmentSearchMyRights;
import com.solnovio.commune.provider.SearchDetailsBrandItem;
import com.solnovio.commune.provider.SearchDetailsBrandItem.BrandBean;
import com.solnovio.commune.provider.SearchDetailsGoodsClassifyItem;
import com.solnovio.commune.provider.SearchDetailsGoodsClassifyItem.ClassBean;
import com.solnovio.commune.provider.SearchDetailsPriceRangeProvider;
import com.solnovio.commune.provider.SearchDetailsPriceRangeProvider.PriceRangeBean;
import com.solnovio.commune.view.ClearEditText;
import com.solnovio.plank.common.ActivityCommon;

import java.util.ArrayList;

@Route(path = "/commune/SearchDetails")
public class CommoditySearchDetailsAty extends ActivityCommon {

    @BindView(R2.id.drawerLayout)
    DrawerLayout         mDrawerLayout;
    @BindView(R2.id.view_state)
    View                 view_state;
    @BindView(R2.id.choice_search)
    ClearEditText        choice_search;

    @BindView(R2.id.ll_tip)
    public LinearLayout llTip;

    @BindView(R2.id.tv_tip)
    public TextView tvTip;
    @BindView(R2.id.tv_tip2)
    public TextView tvTip2;

    @BindView(R2.id.tabLayout)
    JianYeTabLayout      tabLayout;
    @BindView(R2.id.viewpager)
    ViewPager            viewpager;
    @BindView(R2.id.recyclerView)
    RecyclerView         mRecyclerView;
    @BindView(R2.id.rbCancel)
    RoundButton          rbCancel;
    @BindView(R2.id.rbSure)
    RoundButton          rbSure;
    @BindView(R2.id.viewLine)
    View                 viewLine;

    /**
     * Filled by the generated injector; onNewIntent reads the same three extra keys again to
     * replace them.
     */
    @Autowired String searchKey;
    @Autowired String shopId;
    @Autowired String searchSourceType;

    /**
     * Recreated on every onInitStart and set to mAdapter after each filter check, confirm or
     * reset.
     */
    public MutableLiveData<MultiTypeAdapter> mLiveData;
    /**
     * Filter list adapter, created only by initRecyclerview, so it stays null when the source type
     * skips that step; complete and reset check for that.
     */
    public MultiTypeAdapter mAdapter;
    /**
     * Running total of goods in the selected brands and classes: each check adds that item's count
     * and each uncheck subtracts it; reset and onNewIntent set it to 0.
     */
    public int goodsCounts;
    private ViewPagerAdapter mViewPagerAdapter;
    @Override
    protected int getRootViewResID() {
        return R.layout.commune_activity_search_details;
    }

    @Override
    public void onInitStart() {
        mLiveData = new MutableLiveData<>();
        ImmersionBar.setStatusBarView(this, new View[]{view_state});
        // Locking closed stops the user from swiping the drawer open; the listener unlocks it
        // while open so it can be swiped shut, then relocks it on close, so opening has to come
        // from code, for which getDrawerLayout exposes the layout.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.END);
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, GravityCompat.END);

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.END);

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        ViewTools.setText(choice_search, searchKey);
        ArrayList<ViewPageInfo> pageInfos = createPageInfos();
        // A null list means searchSourceType matched none of the known types, so the screen closes
        // instead of showing an empty pager.
        if (pageInfos == null) {
            finish();
        } else {
            // With a single page, as for the commune, my-rights or store sources, the tab strip is
            // hidden.
            if (pageInfos.size() == 1){
                tabLayout.setVisibility(View.GONE);
            }
            mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), this, pageInfos);
            viewpager.setAdapter(mViewPagerAdapter);


            tabLayout.setYelloColorStyle();
            tabLayout.setTabAverage(true);
            tabLayout.showDivider(false);
            tabLayout.setViewPager(viewpager);

        }

    }

    /**
     * Picks the pages for the current searchSourceType: the default type gets two tabs (combo
     * list, then goods) and shows viewLine; commune and store get one goods tab; my-rights gets
     * one rights tab. Every page receives a Bundle with searchKey and shopId. Returns null when no
     * type matches.
     */
    private ArrayList<ViewPageInfo> createPageInfos(){
        ArrayList<ViewPageInfo> infoListItem = null;
        // Hidden first so that only the default type, which shows it again below, displays the
        // divider.
        ViewTools.GONE(viewLine);

        if (StringUtils.isEquals(searchSourceType, SearchSourceType.TYPE_DEFAULT)) {
            ViewTools.VISIBLE(viewLine);
            Bundle bundle1 = new Bundle();
            bundle1.putString("searchKey", searchKey);
            bundle1.putString("shopId", shopId);
            infoListItem = new ArrayList<>(2);
            infoListItem.add(new ViewPageInfo("权益套餐", FragmentSearchComboList.class, bundle1));
            infoListItem.add(new ViewPageInfo("商品", FragmentSearchGoods.class, bundle1));

        } else if (StringUtils.isEquals(searchSourceType, SearchSourceType.TYPE_COMMUNE)) {
            Bundle bundle2 = new Bundle();
            bundle2.putString("searchKey", searchKey);
            bundle2.putString("shopId", shopId);
            infoListItem = new ArrayList<>(1);
            infoListItem.add(new ViewPageInfo("商品", FragmentSearchGoods.class, bundle2));
        } else if (StringUtils.isEquals(searchSourceType, SearchSourceType.TYPE_MY_RIGHTS)) {
            Bundle bundle2 = new Bundle();
            bundle2.putString("searchKey", searchKey);
            bundle2.putString("shopId", shopId);
            infoListItem = new ArrayList<>(1);
            infoListItem.add(new ViewPageInfo("权益", FragmentSearchMyRights.class, bundle2));
        } else if (StringUtils.isEquals(searchSourceType, SearchSourceType.TYPE_STORE)) {
            Bundle bundle2 = new Bundle();
            bundle2.putString("searchKey", searchKey);
            bundle2.putString("shopId", shopId);
            infoListItem = new ArrayList<>(1);
            infoListItem.add(new ViewPageInfo("商品", FragmentSearchGoods.class, bundle2));
        }

        // The my-rights source gets no filter list, so mAdapter is not created for it here.
        if (!StringUtils.isEquals(searchSourceType, SearchSourceType.TYPE_MY_RIGHTS)) {
            initRecyclerview();
        }
        return infoListItem;


    }
    /**
     * Builds the drawer's filter list with three providers registered by item class: price range,
     * brand and goods class. The brand and class providers report each check back here to keep
     * goodsCounts in step.
     */
    private void initRecyclerview() {
        mAdapter = new MultiTypeAdapter();
        SearchDetailsPriceRangeProvider priceRangeProvider = new SearchDetailsPriceRangeProvider();
        mAdapter.register(SearchDetailsPriceRangeProvider.PriceRangeBean.class, priceRangeProvider);
        SearchDetailsBrandItem.Provider brandItem = new SearchDetailsBrandItem.Provider(getActivity());
        brandItem.setListener(new SearchDetailsBrandItem.Provider.OnCheckListener() {
            @Override
            public void onCheck(int position, BrandBean bandBean) {
                // Worked example: checking a brand whose count is "12" with goodsCounts at 30
                // gives 42, and unchecking it again returns 30; the count string goes through
                // NumberUtils.toInt with 0 as the fallback argument.
                if (bandBean.getSelect()) {
                    goodsCounts = goodsCounts + NumberUtils.toInt(bandBean.getCount(), 0);
                } else {
                    goodsCounts = goodsCounts - NumberUtils.toInt(bandBean.getCount(), 0);
                }
                // The button label and mLiveData are refreshed on every check, not only when the
                // user confirms.
                setRbSureCount();
                if (mAdapter != null) {
                    mLiveData.setValue(mAdapter);
                }
            }
        });
        mAdapter.register(SearchDetailsBrandItem.class, brandItem);
        SearchDetailsGoodsClassifyItem.Provider classItem = new SearchDetailsGoodsClassifyItem.Provider(getActivity());
        classItem.setListener(new SearchDetailsGoodsClassifyItem.Provider.OnCheckListener() {
            @Override
            public void onCheck(int position, ClassBean classBean) {
                // Same bookkeeping as the brand listener, applied to goods class counts, so both
                // kinds of selection add into one total.
                if (classBean.getSelect()) {
                    goodsCounts = goodsCounts + NumberUtils.toInt(classBean.getCount(), 0);
                } else {
                    goodsCounts = goodsCounts - NumberUtils.toInt(classBean.getCount(), 0);
                }
                setRbSureCount();
                if (mAdapter != null) {
                    mLiveData.setValue(mAdapter);
                }
            }
        });
        mAdapter.register(SearchDetailsGoodsClassifyItem.class, classItem);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Both title bar buttons land here; the key is posted with this class's simple name as the
     * event tag before the screen closes.
     */
    @OnClick({R2.id.iv_title_bar_left, R2.id.tv_title_bar_right})
    void onBack() {
        EventUtils.post(new EventCenter<String>(CommoditySearchDetailsAty.class.getSimpleName(), searchKey));
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        onBack();
    }

    /**
     * Confirms the filters: the adapter is published once more so observers receive the current
     * selections, then the drawer closes.
     */
    @OnClick(R2.id.rbSure)
    void complete() {
        if (mAdapter != null) {
            mLiveData.setValue(mAdapter);
        }
        mDrawerLayout.closeDrawer(GravityCompat.END);
    }

    /**
     * 重置
     */
    @OnClick(R2.id.rbCancel)
    void reset() {
        // Clears every filter in place: price bounds are set to null on the provider's
        // PriceRangeBean, every selected brand and class is unchecked, then the list, total and
        // button label are refreshed together.
        goodsCounts = 0;
        // With no adapter, as for the my-rights source, the loop runs zero times and only the
        // count and label are reset.
        int itemCount = mAdapter != null ? mAdapter.getItemCount() : 0;
        for (int i = 0; i < itemCount; i++) {
            if (mAdapter.get(i) instanceof PriceRangeBean) {
                SearchDetailsPriceRangeProvider itemProvider =
                        (SearchDetailsPriceRangeProvider) mAdapter.getViewProviderByItem(PriceRangeBean.class, mAdapter.get(i));
                if (itemProvider != null && itemProvider.getPriceRangeBean() != null) {
                    PriceRangeBean priceRangeBean = itemProvider.getPriceRangeBean();
                    priceRangeBean.setMinPrice(null);
                    priceRangeBean.setMaxPrice(null);
                }
            } else if (mAdapter.get(i) instanceof SearchDetailsBrandItem) {
                SearchDetailsBrandItem brandItem = (SearchDetailsBrandItem) mAdapter.get(i);
                for (BrandBean brandBean : brandItem.getBrandList()) {
                    if (brandBean.getSelect()) {
                        brandBean.setSelect(false);
                    }
                }

            } else {
                SearchDetailsGoodsClassifyItem searchDetailsGoodsClassifyItem = (SearchDetailsGoodsClassifyItem)mAdapter.get(i);
                for (ClassBean classBean : searchDetailsGoodsClassifyItem.getClassList()) {
                    if (classBean.getSelect()) {
                        classBean.setSelect(false);
                    }
                }
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        setRbSureCount();
        if (mAdapter != null) {
            mLiveData.setValue(mAdapter);
        }
    }

    /**
     * Example: 0 shows the plain label, 250 puts the number 250 in the label, and 1500 shows
     * "1000+" instead; any value above 1000 is capped this way.
     */
    private void setRbSureCount() {
        if (goodsCounts > 0) {
            String s = goodsCounts + "";
            if (goodsCounts > 1000) {
                s = "1000+";
            }
            ViewTools.setText(rbSure, "完成(" + s + ")件商品");
        } else {
            ViewTools.setText(rbSure, "完成");
        }

    }

    public DrawerLayout getDrawerLayout() {
        return mDrawerLayout;
    }

    @OnClick(R2.id.tv_tip2)
    void searchOriginal() {
        // Logs both tip texts, then opens the commune result screen for tvTip2's text, the same
        // route that CommuneSearchStrategy.toSearch uses.
        Analy.get().createEvent("search_goods_to_still", analysisPageName()).put("label",tvTip.getText().toString()).put("label_original",tvTip2.getText().toString()).over();
        RouterCommune.jumpSearchCommuneResult(tvTip2.getText().toString()).navigation();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key while the drawer is open keeps the screen from closing, so the
        // first back press only shuts the drawer.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            //如果抽屉是开着的
            if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
                //先关抽屉
                mDrawerLayout.closeDrawer(GravityCompat.END);
                ///这个方法会屏蔽点击事件
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reads the new key, type and shopId, clears the goods total, then rebuilds the whole screen.
        searchKey = intent.getStringExtra("searchKey");
        searchSourceType = intent.getStringExtra("searchSourceType");
        shopId = intent.getStringExtra("shopId");
        goodsCounts = 0;
        setRbSureCount();

        // Rebuilding replaces mLiveData and the pager adapter with new instances, so anything
        // holding the old LiveData receives no further values.
        onInitStart();
    }

    public void setCurrentTab(int index) {
        if (tabLayout != null) {
            // Out-of-range indexes, including negative ones, are ignored instead of being passed
            // to the tab layout.
            if (index >= 0 && index < tabLayout.getTabCount()) {
                tabLayout.setCurrentTab(index);
            }
        }
    }

    public String getSearchSourceType() {
        return searchSourceType;
    }
}
