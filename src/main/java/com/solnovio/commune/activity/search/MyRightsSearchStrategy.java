/*
 * Search behaviour for the user's own rights: its own hint, recent keywords but no hot list, and
 * searches routed to the my-rights result screen with one analytics event.
 */
package com.solnovio.commune.activity.search;

import com.dorvilin.router.RouterCommune;
import com.frame.analysis.Analy;
import com.solnovio.commune.searchDB.SearchHotBean;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.http.OnLoadListener;

public class MyRightsSearchStrategy implements ISearchStrategy{

    @Override
    public String defaultSearchHint() {
        return "搜索已有权益";
    }

    @Override
    public boolean showRecentSearchKey() {
        return true;
    }

    @Override
    public boolean showHotSearchKey() {
        return false;
    }

    /**
     * Does nothing, so the listener is never called; showHotSearchKey returns false to match.
     */
    @Override
    public void setHotSearch(ActivityCommon activity, OnLoadListener<SearchHotBean> result) {

    }

    @Override
    public void toSearch(ActivityCommon common, String key,String parentTypeCode) {
        RouterCommune.jumpSearchMyRightsResult(key).navigation();
        Analy.get().createEvent("search_rights_activate", common).over();
    }



}
