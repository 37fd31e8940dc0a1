/*
 * Search behaviour for the default source, matching the commune strategy except that hot keywords
 * use userScene 0 and searches open the general result screen while logging both a goods and a
 * rights activation event.
 */
package com.solnovio.commune.activity.search;

import com.dorvilin.base.utils.ToolUtils;
import com.dorvilin.router.RouterCommune;
import com.frame.analysis.Analy;
import com.solnovio.commune.Api;
import com.solnovio.commune.searchDB.SearchHotBean;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;

public class DefaultSearchStrategy implements ISearchStrategy{
    @Override
    public String defaultSearchHint() {
        return "搜索你想要的";
    }

    @Override
    public void setHotSearch(ActivityCommon activity, OnLoadListener<SearchHotBean> result) {
        // Without a listener there is nowhere to deliver results, so no request is sent.
        if (result == null) {
            return;
        }

        SoonLifecyclePost.create(activity.getLifecycle(),Api.Method.COMMODITY_SEARCH_HOT)
                .putParams("userScene",0)
                .setOnLoadListener(SimpleModelLoadListener.create(SearchHotBean.class, new OnLoadListener<SearchHotBean>() {
                    @Override
                    public void onSuccess(SearchHotBean s) {
                        // Results reach the listener only if ToolUtils.isNotFinish accepts the
                        // activity and the parsed bean is non-null; otherwise they are dropped.
                        if (ToolUtils.isNotFinish(activity)){
                            if (s!=null){
                                result.onSuccess(s);
                            }
                        }
                    }
                })).start();
    }

    @Override
    public void toSearch(ActivityCommon common, String key,String parentTypeCode) {
        RouterCommune.jumpSearchResult(key).navigation();
        // One search logs both search_goods_activate and search_rights_activate, unlike the
        // commune and my-rights strategies, which log one event each.
        Analy.get().createEvent("search_goods_activate", common).over();
        Analy.get().createEvent("search_rights_activate", common).over();
    }

    @Override
    public boolean showRecentSearchKey() {
        return true;
    }

    @Override
    public boolean showHotSearchKey() {
        return true;
    }
}
