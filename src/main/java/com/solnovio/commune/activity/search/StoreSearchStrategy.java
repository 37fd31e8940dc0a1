/*
 * Search strategy for a store: a submitted key opens the store search result page for the given
 * shop id. The hint is a fixed string. No hot-search data is loaded, and only the recent search
 * keys are shown.
 */
package com.solnovio.commune.activity.search;

import com.dorvilin.router.RouterCommune;
import com.solnovio.commune.searchDB.SearchHotBean;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.http.OnLoadListener;

public class StoreSearchStrategy implements ISearchStrategy {
    @Override
    public void toSearch(ActivityCommon activityCommon, String key, String shopId) {
        RouterCommune.jumpSearchStoreResult(key, shopId).navigation();
    }

    @Override
    public String defaultSearchHint() {
        return "搜索你想要的";
    }

    @Override
    public void setHotSearch(ActivityCommon activityCommon, OnLoadListener<SearchHotBean> onLoadListener) {

    }

    @Override
    public boolean showHotSearchKey() {
        return false;
    }

    @Override
    public boolean showRecentSearchKey() {
        return true;
    }

}
