/*
 * Contract for per-source search behaviour: the input hint, which keyword lists to show, how hot
 * keywords are loaded, and where a submitted search goes.
 */
package com.solnovio.commune.activity.search;

import com.solnovio.commune.searchDB.SearchHotBean;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.http.OnLoadListener;

public interface ISearchStrategy {
    String defaultSearchHint();

    boolean showRecentSearchKey();

    boolean showHotSearchKey();

    void setHotSearch(ActivityCommon activity, OnLoadListener<SearchHotBean> result);

    void toSearch(ActivityCommon common, String key,String parentTypeCode);
}
