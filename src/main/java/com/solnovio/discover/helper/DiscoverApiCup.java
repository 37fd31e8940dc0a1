/*
 * Wraps each discover-mall HTTP call in one method that builds a lifecycle-bound post, adds any
 * parameters, picks a parser and starts it. Each method posts to a constant from
 * DiscoverUrlHelper.Url. The response is parsed by the Simple*LoadListener matching the expected
 * shape (list of beans, single model, or raw string), and the result goes to the caller's
 * OnLoadListener. The class holds no request state, so calls may run in any order and overlap.
 */
package com.solnovio.discover.helper;

import androidx.lifecycle.Lifecycle;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.net.IHttpTask;
import com.solnovio.discover.bean.DiscoverAdBean;
import com.solnovio.discover.bean.DiscoverCollectInfoBean;
import com.solnovio.discover.bean.DiscoverEquityClassifyBean;
import com.solnovio.discover.bean.DiscoverFlowBean;
import com.solnovio.discover.bean.DiscoverNearbyEquityBean;
import com.solnovio.discover.bean.DiscoverPackageInfoBean;
import com.solnovio.discover.bean.DiscoverRecommendBean;
import com.solnovio.discover.bean.DiscoverRecommendPackageBean;
import com.solnovio.discover.provider.DiscoverEcologyItem;
import com.solnovio.discover.request.CollectionRightsRequest;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleListLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.plank.http.SimpleStringLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.http.request.PageRequest;

import java.util.ArrayList;

public class DiscoverApiCup {
    /**
     * Eager singleton created at class load; instance methods are reached through get(), while
     * requestAd and requestCollection are static and need no instance.
     */
    private static DiscoverApiCup mDiscoverApiCup = new DiscoverApiCup();

    public static DiscoverApiCup get() {
        return mDiscoverApiCup;
    }

    /**
     * Sends the organisation id from BaseRequest.orgId() and a fixed checkSrc of "0", then parses
     * the reply as a list of DiscoverAdBean.
     */
    public static void requestAd(Lifecycle lifecycle, OnLoadListener<ArrayList<DiscoverAdBean>> onLoadListener) {
        SoonLifecyclePost.create(lifecycle, DiscoverUrlHelper.Url.DISCOVERAD)
                .putParams("orgId", BaseRequest.orgId()) // 机构id
                .putParams("checkSrc", "0")
                .setOnLoadListener(SimpleListLoadListener.create(DiscoverAdBean.class, onLoadListener))
                .start();
    }

    /**
     * 收藏权益/套餐
     */
    public static void requestCollection(ActivityFrame frame, CollectionRightsRequest request, OnLoadListener<String> onLoadListener) {
        // Bound to the activity frame rather than a bare Lifecycle; the whole
        // CollectionRightsRequest is the body, and the reply reaches the listener as a plain
        // string.
        SoonLifecyclePost.create(frame, DiscoverUrlHelper.Url.DISCOVERCOLLECTION)
                .setReqeust(request)
                .setOnLoadListener(SimpleStringLoadListener.create(onLoadListener))
                .start();
    }

    /**
     * 获取附近生活权益信息(权益分类)
     */
    public void getEquityClassify(Lifecycle lifecycle, String cityName, OnLoadListener<ArrayList<DiscoverEquityClassifyBean>> onLoadListener) {
        // Passes only the city name; the reply is parsed as a list of DiscoverEquityClassifyBean.
        SoonLifecyclePost.create(lifecycle, DiscoverUrlHelper.Url.getEquityClassifyUrl)
                .putParams("cityName", cityName)
                .setOnLoadListener(SimpleListLoadListener.create(DiscoverEquityClassifyBean.class, onLoadListener))
                .start();
    }

    /**
     * 权益首页信息流
     */
    public IHttpTask getEquityLike(Lifecycle lifecycle, PageRequest request, OnLoadListener<ArrayList<DiscoverFlowBean>> onLoadListener) {
        // The only call here that returns its IHttpTask, so a caller can keep the running task;
        // paging comes entirely from the PageRequest passed in.
        return SoonLifecyclePost.create(lifecycle, DiscoverUrlHelper.Url.getLiketUrl)
                .setReqeust(request)
                .setOnLoadListener(SimpleListLoadListener.create(DiscoverFlowBean.class, onLoadListener))
                .start();
    }

    /**
     * [权益商城]获取附近的权益列表
     */
    public void getNearbyEquity(Lifecycle lifecycle, String orgId, OnLoadListener<DiscoverNearbyEquityBean> onLoadListener) {
        // The org id comes from the caller here, unlike requestAd which reads BaseRequest.orgId()
        // itself; the reply is one DiscoverNearbyEquityBean.
        SoonLifecyclePost.create(lifecycle, DiscoverUrlHelper.Url.getNearbyEquityUrl)
                .putParams("orgId", orgId)
                .setOnLoadListener(SimpleModelLoadListener.create(DiscoverNearbyEquityBean.class, onLoadListener))
                .start();
    }

    /**
     * 获取生态全景数据
     */
    public void getEcologyEquity(Lifecycle lifecycle, OnLoadListener<DiscoverEcologyItem> onLoadListener) {
        // Takes no parameters and parses a single DiscoverEcologyItem.
        SoonLifecyclePost.create(lifecycle, DiscoverUrlHelper.Url.getEcologyUrl)
                .setOnLoadListener(SimpleModelLoadListener.create(DiscoverEcologyItem.class, onLoadListener))
                .start();
    }

    /**
     * [权益商城]获取精选套餐
     */
    public void getRecommendPackagesEquity(Lifecycle lifecycle, OnLoadListener<ArrayList<DiscoverRecommendPackageBean>> onLoadListener) {
        // No parameters; the reply is a list of DiscoverRecommendPackageBean.
        SoonLifecyclePost.create(lifecycle, DiscoverUrlHelper.Url.getRecommendPackageEcologyUrl)
                .setOnLoadListener(SimpleListLoadListener.create(DiscoverRecommendPackageBean.class, onLoadListener))
                .start();
    }

    /**
     * [权益商城]获取今日推荐
     */
    public void getRecommentEquity(Lifecycle lifecycle, String cityName, OnLoadListener<ArrayList<DiscoverRecommendBean>> onLoadListener) {
        // Sends a fixed from value of "1" together with the city name.
        SoonLifecyclePost.create(lifecycle, DiscoverUrlHelper.Url.getRecommentUrl)
                .putParams("from", "1")
                .putParams("cityName", cityName)
                .setOnLoadListener(SimpleListLoadListener.create(DiscoverRecommendBean.class, onLoadListener))
                .start();
    }

    /**
     * 获取权益收藏列表
     */
    public void requestCollectionList(Lifecycle frame, PageRequest request, OnLoadListener<DiscoverCollectInfoBean> onLoadListener) {
        // Posts to the same collection-list URL as requestPackageCollectionList; the two differ
        // only in the model class the reply is parsed into.
        SoonLifecyclePost.create(frame, DiscoverUrlHelper.Url.DISCOVERCOLLECTIONLIST)
                .setReqeust(request)
                .setOnLoadListener(SimpleModelLoadListener.create(DiscoverCollectInfoBean.class, onLoadListener))
                .start();
    }


    /**
     * Same URL and paging request as requestCollectionList, but the reply is parsed as
     * DiscoverPackageInfoBean.
     */
    public void requestPackageCollectionList(Lifecycle lifecycle, PageRequest request, OnLoadListener<DiscoverPackageInfoBean> onLoadListener) {
        SoonLifecyclePost.create(lifecycle, DiscoverUrlHelper.Url.DISCOVERCOLLECTIONLIST)
                .setReqeust(request)
                .setOnLoadListener(SimpleModelLoadListener.create(DiscoverPackageInfoBean.class, onLoadListener))
                .start();
    }
}
