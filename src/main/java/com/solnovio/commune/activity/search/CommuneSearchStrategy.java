/*
 * Search behaviour for the commune source: a fixed hint, both recent and hot keyword lists shown,
 * hot keywords fetched from the server with userScene 1, and searches routed to the commune result
 * screen with one analytics event.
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

public class CommuneSearchStrategy implements ISearchStrategy{
    @Override
    public String defaultSearchHint() {
        return "搜索你想要的";
    }

    @Override
    public void setHotSearch(ActivityCommon activity, OnLoadListener<SearchHotBean> result) {
        // A null listener skips the request entirely, since nothing could receive the result.
        if (result == null) {
            return;
        }

        SoonLifecyclePost.create(activity.getLifecycle(),Api.Method.COMMODITY_SEARCH_HOT)
                .putParams("userScene",1)
                .setOnLoadListener(SimpleModelLoadListener.create(SearchHotBean.class, new OnLoadListener<SearchHotBean>() {
                    @Override
                    public void onSuccess(SearchHotBean s) {
                        // The result is forwarded only while ToolUtils.isNotFinish accepts the
                        // activity and only when the parsed bean is non-null.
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
        // The route opens first, then the search_goods_activate event is logged.
        RouterCommune.jumpSearchCommuneResult(key).navigation();
        Analy.get().createEvent("search_goods_activate", common).over();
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
