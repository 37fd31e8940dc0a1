/*
 * Loads the discover home page as five independent sections and assembles them into one list for a
 * multi-type adapter. onLoadData resets state and fires the five requests together. Each success
 * stores or removes its section under a DiscoverTag, and each onFinish reports that tag through
 * finish(). initCache fills the same tags from values saved by earlier loads, so a page can render
 * before the network answers. getItems then rebuilds the display list in a fixed section order.
 * onLoadMore appends further feed pages straight to the bound adapter, using the page state that
 * onLoadData set up.
 */
package com.solnovio.discover.helper;

import androidx.lifecycle.Lifecycle;

import com.dorvilin.ui.adapter.multi.Items;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.galdavo.smallvideorecord2.Log;
import com.solnovio.common.boxitem.LineItem;
import com.solnovio.discover.R;
import com.solnovio.discover.bean.DiscoverAdBean;
import com.solnovio.discover.bean.DiscoverEquityClassifyBean;
import com.solnovio.discover.bean.DiscoverFlowBean;
import com.solnovio.discover.bean.DiscoverNearbyEquityBean;
import com.solnovio.discover.bean.DiscoverRecommendPackageBean;
import com.solnovio.discover.fragment.FragmentDiscover;
import com.solnovio.discover.provider.DiscoverFlow;
import com.solnovio.discover.provider.DiscoverTextView;
import com.solnovio.discover.provider.DiscoverTypeItem;
import com.solnovio.discover.provider.OptimizationComboPackageItem;
import com.solnovio.plank.bean.SoonCityBean;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.http.request.PageRequest;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.plank.utils.AbsDataHelper;

import java.util.ArrayList;

public class DiscoverDataHelperNew extends AbsDataHelper {

    private FragmentDiscover mFragmentDiscover; //Fragment
    private String mOrgId;// 机构id

    /**
     * Shared by onLoadData, which resets it to the first page with size 20, and onLoadMore, which
     * advances it; it is public, so outside code can change the page too.
     */
    public PageRequest mPageRequest = new PageRequest(); //分页控制类

    /**
     * The int values double as suffixes of the cache keys read in initCache, so renumbering a tag
     * stops old cached data from being found.
     */
    public interface DiscoverTag {
        int EQUITYCLASSIFY = 1;              //TAG=1 权益导航的数据
        int EQUITYNEABY = 2;                 //TAG=2 附近权益
        int EQUITRECOMMENDPACKAGES = 3;      //TAG=3 精选套餐数据
        int EQUITYAD = 4;                    //TAG=4 banner广告
        int EQUITYFLOW = 5;                  //TAG=5 信息流
    }

    /**
     * The org id is read once here, so a later change of organisation is not seen until a new
     * helper is created.
     */
    public DiscoverDataHelperNew(FragmentDiscover fragment) {
        mFragmentDiscover = fragment;
        //初始化机构id
        mOrgId = BaseRequest.orgId();
        // 数据加载成功回调
        setOnLoadSuccessCallBack(new OnLoadSuccessCallBack() {
            @Override
            public void loadSuccess() {
                fragment.firstLoadSuccess();
            }
        });
    }

    @Override
    public void startRefresh() {
        super.startRefresh();
        // Clears the fragment's pool after the base refresh logic has run.
        mFragmentDiscover.clearPool();
    }

    /**
     * The page is advanced before the request is sent, so the request asks for the next page.
     */
    public void onLoadMore(Lifecycle lifecycle) {
        mPageRequest.nextPage();
        DiscoverApiCup.get().getEquityLike(lifecycle, mPageRequest, new OnLoadListener<ArrayList<DiscoverFlowBean>>() {
            @Override
            public void onError(int errorCode, String toastMsg) {
                super.onError(errorCode, toastMsg);
                if (mFragmentDiscover != null) {
                    mFragmentDiscover.loadMoreError(toastMsg);
                    // Steps the page back after a failed load, so the next load-more asks for the
                    // same page again; this happens only while the fragment reference is non-null.
                    mPageRequest.prePage();
                }
            }

            @Override
            public void onSuccess(ArrayList<DiscoverFlowBean> discoverFlowBeans) {
                // Feed pages after the first go straight into the adapter as one new DiscoverFlow
                // item and are not stored under a tag, so getItems does not rebuild them.
                if (mAdapter != null) {
                    if (discoverFlowBeans != null && discoverFlowBeans.size() > 0) {
                        mAdapter.add(new DiscoverFlow(discoverFlowBeans));
                    }
                }
                // The fragment is told even when the page is null or empty, which lets it treat an
                // empty page as the end of the feed.
                if (mFragmentDiscover != null) {
                    mFragmentDiscover.loadMoreSuccess(discoverFlowBeans);
                }
            }
        });
    }

    public void onLoadData(Lifecycle lifecycle) {
        // Order matters: the pool and the tag state are cleared before any request starts, so
        // callbacks from this round do not mix with the old state.
        mFragmentDiscover.clearPool();
        clearTagState();
        mFragmentDiscover.loading();

        // The classification request uses the city's discover name from SoonCityBean, unlike the
        // nearby request, which is keyed by org id.
        DiscoverApiCup.get().getEquityClassify(lifecycle, SoonCityBean.getCityInfo().getDiscoverCityName(), new OnLoadListener<ArrayList<DiscoverEquityClassifyBean>>() {
            @Override
            public void onFinish() {
                super.onFinish();
                // Reports the tag to finish() from onFinish rather than onSuccess, so the tag is
                // reported even when there is no usable data.
                finish(DiscoverTag.EQUITYCLASSIFY);
            }

            @Override
            public void onSuccess(ArrayList<DiscoverEquityClassifyBean> discoverEquityClassifyBeans) {
                if (discoverEquityClassifyBeans != null && discoverEquityClassifyBeans.size() > 0) {
                    setData(DiscoverTag.EQUITYCLASSIFY, new DiscoverTypeItem(discoverEquityClassifyBeans));
                } else {
                    removeData(DiscoverTag.EQUITYCLASSIFY);
                }

                // Writes under "DiscoverDataHelperNew1", which is "DiscoverDataHelperNew" plus
                // EQUITYCLASSIFY (1), the key initCache reads; the list is written even when it is
                // null or empty.
                SpHelper.getDiscoverHome().writeList("DiscoverDataHelperNew1", discoverEquityClassifyBeans);

            }

            // Returns false so that a failed request in this section does not show an error toast.
            @Override
            public boolean showToastError() {
                return false;
            }

        });
        DiscoverApiCup.get().getNearbyEquity(lifecycle, mOrgId, new OnLoadListener<DiscoverNearbyEquityBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                finish(DiscoverTag.EQUITYNEABY);
            }

            @Override
            public void onSuccess(DiscoverNearbyEquityBean discoverEquityClassifyBeans) {
                if (discoverEquityClassifyBeans != null) {
                    // The nearby section is cached through the bean's own save() rather than
                    // SpHelper, and initCache reads it back with getCache().
                    setData(DiscoverTag.EQUITYNEABY, discoverEquityClassifyBeans);
                    discoverEquityClassifyBeans.save();
                } else {
                    removeData(DiscoverTag.EQUITYNEABY);
                }
            }

            @Override
            public boolean showToastError() {
                return false;
            }
        });
        DiscoverApiCup.get().getRecommendPackagesEquity(lifecycle, new OnLoadListener<ArrayList<DiscoverRecommendPackageBean>>() {
            @Override
            public void onFinish() {
                super.onFinish();
                finish(DiscoverTag.EQUITRECOMMENDPACKAGES);
            }

            @Override
            public void onSuccess(ArrayList<DiscoverRecommendPackageBean> discoverRecommendPackageBeans) {
                if (discoverRecommendPackageBeans != null && !discoverRecommendPackageBeans.isEmpty()) {
                    setData(DiscoverTag.EQUITRECOMMENDPACKAGES, new OptimizationComboPackageItem(discoverRecommendPackageBeans));
                } else {
                    removeData(DiscoverTag.EQUITRECOMMENDPACKAGES);
                }

                // Key suffix 3 matches EQUITRECOMMENDPACKAGES, so "DiscoverDataHelperNew" + 3 in
                // initCache reads this same entry.
                SpHelper.getDiscoverHome().writeList("DiscoverDataHelperNew3", discoverRecommendPackageBeans);

            }

            @Override
            public boolean showToastError() {
                return false;
            }
        });
        DiscoverApiCup.requestAd(lifecycle, new OnLoadListener<ArrayList<DiscoverAdBean>>() {
            @Override
            public void onFinish() {
                super.onFinish();
                finish(DiscoverTag.EQUITYAD);
            }

            @Override
            public void onSuccess(ArrayList<DiscoverAdBean> discoverAdBeans) {
                if (discoverAdBeans != null && discoverAdBeans.size() > 0) {
                    // Unlike the other sections, the ads are stored with setListData, and the
                    // cache is written only when there are ads, so an empty reply keeps the last
                    // saved banners.
                    setListData(DiscoverTag.EQUITYAD, discoverAdBeans);
                    SpHelper.getDiscoverHome().writeList("DiscoverDataHelperNew4", discoverAdBeans);
                } else {
                    removeData(DiscoverTag.EQUITYAD);
                }
            }

            @Override
            public boolean showToastError() {
                return false;
            }
        });
        // Resets paging to 20 items from the first page before the first feed request; onLoadMore
        // then continues from this state.
        mPageRequest.setPageSize(20);
        mPageRequest.firstPage();
        DiscoverApiCup.get().getEquityLike(lifecycle, mPageRequest, new OnLoadListener<ArrayList<DiscoverFlowBean>>() {
            @Override
            public void onFinish() {
                super.onFinish();
                finish(DiscoverTag.EQUITYFLOW);
            }

            @Override
            public void onSuccess(ArrayList<DiscoverFlowBean> discoverFlowBeans) {
                if (discoverFlowBeans != null && discoverFlowBeans.size() > 0) {
                    setData(DiscoverTag.EQUITYFLOW, new DiscoverFlow(discoverFlowBeans));
                } else {
                    removeData(DiscoverTag.EQUITYFLOW);
                }
                // Saves only the first feed page; pages added by onLoadMore are not cached.
                SpHelper.getDiscoverHome().writeList("DiscoverDataHelperNew5", discoverFlowBeans);
            }

            @Override
            public boolean showToastError() {
                return false;
            }
        });
    }

    /**
     * Registers one tag per request fired in onLoadData; a new section needs a tag here, a request
     * there, and a branch in getItems.
     */
    @Override
    public void createTags(ArrayList<Tag> tags) {
        tags.add(Tag.create(DiscoverTag.EQUITYCLASSIFY));
        tags.add(Tag.create(DiscoverTag.EQUITYNEABY));
        tags.add(Tag.create(DiscoverTag.EQUITRECOMMENDPACKAGES));
        tags.add(Tag.create(DiscoverTag.EQUITYAD));
        tags.add(Tag.create(DiscoverTag.EQUITYFLOW));
    }

    /**
     * Only tags that have non-empty cached data are filled; missing or empty entries leave their
     * tag untouched. The return value is the same list that getItems builds.
     */
    public Items initCache() {
        ArrayList<DiscoverEquityClassifyBean> equityClassifyBeans = SpHelper.getDiscoverHome()
                .readList("DiscoverDataHelperNew" + DiscoverTag.EQUITYCLASSIFY, DiscoverEquityClassifyBean.class);
        if (equityClassifyBeans != null && equityClassifyBeans.size() > 0) {
            setData(DiscoverTag.EQUITYCLASSIFY, new DiscoverTypeItem(equityClassifyBeans));
        }

        ArrayList<DiscoverRecommendPackageBean> recommendPackageBeans = SpHelper.getDiscoverHome()
                .readList("DiscoverDataHelperNew" + DiscoverTag.EQUITRECOMMENDPACKAGES, DiscoverRecommendPackageBean.class);

        Log.i("dev", "优选套餐==" + recommendPackageBeans);

        if (recommendPackageBeans != null && !recommendPackageBeans.isEmpty()) {
            setData(DiscoverTag.EQUITRECOMMENDPACKAGES, new OptimizationComboPackageItem(recommendPackageBeans));
        }

        ArrayList<DiscoverAdBean> discoverAdBeans = SpHelper.getDiscoverHome()
                .readList("DiscoverDataHelperNew" + DiscoverTag.EQUITYAD, DiscoverAdBean.class);
        if (discoverAdBeans != null && !discoverAdBeans.isEmpty()) {
            setListData(DiscoverTag.EQUITYAD, discoverAdBeans);
        }

        // getCache is called on a fresh instance and its result cast back to
        // DiscoverNearbyEquityBean, mirroring the save() call in onLoadData.
        DiscoverNearbyEquityBean discoverEquityClassifyBeans = (DiscoverNearbyEquityBean) new DiscoverNearbyEquityBean().getCache();
        if (discoverEquityClassifyBeans != null) {
            setData(DiscoverTag.EQUITYNEABY, discoverEquityClassifyBeans);
        }

        ArrayList<DiscoverFlowBean> discoverFlowBeans = SpHelper.getDiscoverHome()
                .readList("DiscoverDataHelperNew" + DiscoverTag.EQUITYFLOW, DiscoverFlowBean.class);
        if (discoverFlowBeans != null && discoverFlowBeans.size() > 0) {
            setData(DiscoverTag.EQUITYFLOW, new DiscoverFlow(discoverFlowBeans));
        }
        return getItems();
    }

    public void initAdapter(MultiTypeAdapter adapter) {
        // Binds the adapter through the base class; onLoadMore adds nothing while the adapter is
        // null.
        bindAdapter(adapter);
    }

    /**
     * Builds a new Items list on each call; the display order (classify, packages, ad, nearby,
     * feed) differs from the tag numbers. With only ad and feed data, for example, the result is
     * spacer 15, ad items, spacer 15, spacer 15, feed items.
     */
    @Override
    public Items getItems() {
        Items mItems = new Items();
        if (hasData(DiscoverTag.EQUITYCLASSIFY)) {// 附近生活
            mItems.addAll(getData(DiscoverTag.EQUITYCLASSIFY));
        }
        if (hasData(DiscoverTag.EQUITRECOMMENDPACKAGES)) {// 精选生活权益卡
            // The packages section gets a 30-unit spacer, a heading text item and a 15-unit spacer
            // before its items.
            mItems.add(
                    LineItem.create(30)
                            .setLineColor(R.color.main_background)
            );

            mItems.add(new DiscoverTextView("精选生活权益", true));
            mItems.add(LineItem.create(15)
                    .setLineColor(R.color.main_background));
            mItems.addAll(getData(DiscoverTag.EQUITRECOMMENDPACKAGES));
        }
        if (hasData(DiscoverTag.EQUITYAD)) {
            // Ads and nearby items are wrapped by spacers above and below, so two adjacent
            // sections yield two spacers in a row.
            mItems.add(LineItem.create(15).setLineColor(R.color.main_background));
            mItems.addAll(getData(DiscoverTag.EQUITYAD));
            mItems.add(LineItem.create(15).setLineColor(R.color.main_background));
        }
        if (hasData(DiscoverTag.EQUITYNEABY)) {
            mItems.add(LineItem.create(15).setLineColor(R.color.main_background));
            mItems.addAll(getData(DiscoverTag.EQUITYNEABY));
            mItems.add(LineItem.create(15).setLineColor(R.color.main_background));
        }
        if (hasData(DiscoverTag.EQUITYFLOW)) {
            // The feed has only a leading spacer, because onLoadMore appends further DiscoverFlow
            // items after it.
            mItems.add(LineItem.create(15).setLineColor(R.color.main_background));
            mItems.addAll(getData(DiscoverTag.EQUITYFLOW));
        }
        return mItems;
    }
}
