/*
 * Builds the HTTP requests behind the home screen and its related features, and wraps each one in
 * a typed awaitable result. Each function picks an endpoint, adds its form parameters with RxHttp,
 * and attaches a parser that turns the response body into a bean. Most URLs join a server base
 * address from TestUrlHelper with a relative path. A few use a fixed absolute host instead. The
 * object keeps no state of its own, so calls can be made in any order; the only values read at
 * call time are the base URLs and BaseRequest's customer id and location.
 */
package com.solnovio.home.http

import com.dorvilin.base.rxhttp.RxHttp
import com.dorvilin.base.rxhttp.await.IAwait
import com.dorvilin.base.rxhttp.await.toParser
import com.solnovio.home.bean.BirthdayBean
import com.solnovio.home.bean.JumpServiceBean
import com.solnovio.home.bean.NewsLabelItemBean
import com.solnovio.home.bean.TopicItem
import com.solnovio.home.fragment.home.bean.EventApplyBean
import com.solnovio.home.fragment.home.bean.ForumResponse
import com.solnovio.home.fragment.home.bean.HomeDynamicData
import com.solnovio.home.fragment.home.bean.HomeGoodsExtInfoData
import com.solnovio.home.fragment.home.bean.HomeIndexBackgroundData
import com.solnovio.home.fragment.home.bean.HomeInfoFlowData
import com.solnovio.home.fragment.home.bean.HomeNewsListData
import com.solnovio.home.fragment.home.bean.HomeOpenScreenAdData
import com.solnovio.home.fragment.home.bean.HomePlateAdData
import com.solnovio.home.fragment.home.bean.HomeServiceIconData
import com.solnovio.home.fragment.home.bean.HomeServicePhoneData
import com.solnovio.home.fragment.home.bean.HomeTopAdInfoData
import com.solnovio.home.fragment.home.bean.HomeUserActivesData
import com.solnovio.home.fragment.home.bean.SignupListDatas
import com.solnovio.plank.bean.ActivitySignInfo
import com.solnovio.plank.bean.AdInfor
import com.solnovio.plank.bean.GoodLifeBean
import com.solnovio.plank.bean.GoodLifeListBean
import com.solnovio.plank.bean.OrgListBean
import com.solnovio.plank.http.request.BaseRequest
import com.solnovio.plank.http.rxhttp.SimpleListParser
import com.solnovio.plank.http.rxhttp.SimpleParser
import com.solnovio.plank.http.url.TestUrlHelper

/**
 * A stateless singleton. Every function only builds a request and returns an IAwait, so callers
 * await that object to get the parsed bean or list.
 */
object RxApiCup {

    /**
     * 获取首页资讯的标签列表数据
     */
    suspend fun getHomeNewsLabelList(): IAwait<List<NewsLabelItemBean>> {
        // The base URL is joined directly to a path that starts with "app/", so it has to end with
        // a slash. An object expression subclasses SimpleListParser so that the element type
        // survives for parsing a list response.
        return RxHttp.post("${TestUrlHelper.getApiUrl().getApiServerUrl()}app/zfContent/getAllContentType.json")
            .toParser(object : SimpleListParser<NewsLabelItemBean>() {})
    }

    /**
     * 获取首页快讯内容列表数据
     * @param bean 资讯标签信息
     * @param pageNo 请求分页请求页下标
     * @param pageSize 分页请求页大小
     */
    suspend fun getHomeNewsContentList(
        bean: NewsLabelItemBean,
        pageNo: Int = 1,
        pageSize: Int = 5
    ): IAwait<HomeNewsListData> {
        // A pageNo below 2 is clamped to 1, so 0 or -3 both request page 1 while 4 is sent as 4.
        // contentTypeId comes from the id of the label returned by getHomeNewsLabelList.
        return RxHttp.post( "${TestUrlHelper.getApiUrl().getApiServerUrl()}app/zfContent/queryContentListByType.json")
            .addParam("pageNo", if (pageNo > 1) pageNo else 1)
            .addParam("pageSize", pageSize)
            .addParam("contentTypeId", bean.id)
            .toParser(object : SimpleParser<HomeNewsListData>() {})
    }

    /**
     * 获取热点讨论
     */
    suspend fun getHomeHotNewsContentList(id: String): IAwait<HomeNewsListData> {
        // Hits the same path as getHomeNewsContentList, but uses GET and always asks for the first
        // page of five items for the given type id.
        return RxHttp.get("${TestUrlHelper.getApiUrl().getApiServerUrl()}app/zfContent/queryContentListByType.json")
            .addParam("pageNo", 1)
            .addParam("pageSize", 5)
            .addParam("contentTypeId", id)
            .toParser(object : SimpleParser<HomeNewsListData>() {})
    }

    /**
     * 首页顶部banner广告
     */
    suspend fun getHomeTopAds(): IAwait<HomeTopAdInfoData> {
        // Sends the customer id that BaseRequest holds at call time, so the ads returned can
        // differ from one customer to another.
        return RxHttp.post("${TestUrlHelper.getApiUrl().getApiServerUrl()}app/index/getIndexTopAds.json")
            .addParam("customid", BaseRequest.customId())
            .toParser(object : SimpleParser<HomeTopAdInfoData>() {})
    }

    /**
     * 获取首页左右的板块包含的广告数据
     */
    suspend fun getHomePlateAd(): IAwait<List<HomePlateAdData>> {
        // Parses with the dedicated HomePlateAdParser instead of a generic SimpleParser, giving a
        // list of plate ads.
        return RxHttp.post("${TestUrlHelper.getApiUrl().getApiServerUrl()}app/index/eachPlateAds.json")
            .toParser(HomePlateAdParser())
    }

    /**
     * 首页服务配置接口
     */
    suspend fun getHomeServiceIcon (): IAwait<HomeServiceIconData> {
        return RxHttp.post("${TestUrlHelper.getApiUrl().getApiServerUrl()}app/index/serviceConfig.json")
            .toParser(object : SimpleParser<HomeServiceIconData>() {})
    }

    /**
     * 首页用户头像列表
     */
    suspend fun getHomeUserActives (): IAwait<HomeUserActivesData> {
        return RxHttp.post("${TestUrlHelper.getApiUrl().getApiServerUrl()}app/index/getUserActives.json")
            .toParser(object : SimpleParser<HomeUserActivesData>() {})
    }

    /**
     * 获取信息流
     */
    suspend fun getHomeInfoFlow(pageNo: Int = 1): IAwait<HomeInfoFlowData> {
        // Uses the same page clamp as the news list, so a pageNo below 2 becomes 1. The page size
        // is fixed at 20, and the result goes through HomeInfoFlowParser.
        return RxHttp.post("${TestUrlHelper.getApiUrl().getApiServerUrl()}app/index/infoFlow.json")
            .addParam("pageNo", if (pageNo > 1) pageNo else 1)
            .addParam("pageSize", 20)
            .toParser(HomeInfoFlowParser())
    }

    /**
     * 获取热门话题列表
     */
    suspend fun getHomeTopics(): IAwait<List<TopicItem>> {
        // The response is expected to be a JSON list, which SimpleParser reads straight into a
        // List of TopicItem.
        return RxHttp.post("${TestUrlHelper.getApiUrl().getApiServerUrl()}app/squareTopic/getHotList.json")
            .toParser(object : SimpleParser<List<TopicItem>>() {})
    }

    /**
     * 发现-专区服务配置接口
     */
    suspend fun getHomeServicePhone(): IAwait<HomeServicePhoneData> {
        // The apiServerUrl property form calls the same getter as getApiServerUrl() does in the
        // other functions. configFlag is always sent as 5.
        return RxHttp.post("${TestUrlHelper.getApiUrl().apiServerUrl}app/zfContent/queryZfHousekeeperADspace.json")
            .addParam("configFlag", 5)
            .toParser(object : SimpleParser<HomeServicePhoneData>() {})
    }

    /**
     * 动态广告
     */
    suspend fun getHomeDynamicAds(): IAwait<HomeDynamicData> {
        // Like getHomeTopAds, this sends the customer id, but to the auth-prefixed dynamic-info
        // path.
        return RxHttp.post("${TestUrlHelper.getApiUrl().getApiServerUrl()}app/auth/index/getIndexDynamicInfo.json")
            .addParam("customid", BaseRequest.customId())
            .toParser(object : SimpleParser<HomeDynamicData>() {})
    }

    suspend fun getIndexBackground(): IAwait<HomeIndexBackgroundData> {
        // Always sends type 2, so only that background variant is requested.
        return RxHttp.post("${TestUrlHelper.getApiUrl().getApiServerUrl()}app/index/getIndexBackgroundInfo.json")
            .addParam("type", 2)
            .toParser(object : SimpleParser<HomeIndexBackgroundData>() {})
    }

    suspend fun getOpenScreenAd(): IAwait<HomeOpenScreenAdData> {
        // src is always "app", which marks the request as coming from this client.
        return RxHttp.post("${TestUrlHelper.getApiUrl().getApiServerUrl()}app/index/openScreenAd.json")
            .addParam("src", "app")
            .toParser(object : SimpleParser<HomeOpenScreenAdData>(){})
    }

    suspend fun getOpenScreenAdDetail(unigumpId: String?): IAwait<AdInfor>{
        // A null id is sent as an empty string rather than being dropped, so the parameter is
        // always present. The parameter is named unijumpId even though the Kotlin argument is
        // spelled differently.
        return RxHttp.post("${TestUrlHelper.getApiUrl().getApiServerUrl()}app/unijump/getUnijumpInfo.json")
            .addParam("unijumpId", unigumpId?: "")
            .toParser(object : SimpleParser<AdInfor>(){})
    }

    suspend fun getSignUpList(activetyId: String): IAwait<EventApplyBean> {
        // Only the first three sign-ups of the activity are requested, enough for a short preview
        // and not the full list.
        return RxHttp.post("${TestUrlHelper.getApiUrl().getApiServerUrl()}app/active/signups/list.json")
            .addParam("pageNo", 1)
            .addParam("pageSize", 3)
            .addParam("activetyId", activetyId)
            .toParser(object : SimpleParser<EventApplyBean>() {})
    }

    suspend fun getGoodLifeTypeList(): IAwait<GoodLifeListBean> {
        // Uses a fixed absolute host rather than a TestUrlHelper base, so it does not follow the
        // switchable base URL.
        return RxHttp.post("https://sso.eldercare.example/service-manage/manage/service/cataloglist.json")
            .toParser(object : SimpleParser<GoodLifeListBean>() {})
    }

    suspend fun getGoodLifeServiceList(catagroyId: Int, orgId: Int): IAwait<GoodLifeBean> {
        // catagroyId is sent as catalogid next to the organisation id, which ties the service list
        // to both.
        return RxHttp.post("https://sso.eldercare.example/service-manage/manage/service/getserviceBycId.json")
            .addParam("catalogid", catagroyId)
            .addParam("orgId", orgId)
            .toParser(object : SimpleParser<GoodLifeBean>() {})
    }

    suspend fun queryBirthday(): IAwait<BirthdayBean> {
        // No parameters are sent, so the result depends only on whatever session the RxHttp client
        // carries.
        return RxHttp.post("${TestUrlHelper.getApiUrl().getApiServerUrl()}app/user/queryBirthday.json")
            .toParser(object : SimpleParser<BirthdayBean>() {})
    }

    suspend fun getOrgList(code: Int): IAwait<OrgListBean> {
        // Sends a fixed username and a page of one entry, and code is passed as p_orgId.
        return RxHttp.post("https://sso.eldercare.example/user-manage/manage/user/orglist.json")
            .addParam("username", "admin")
            .addParam("pageSize", 1)
            .addParam("pageNo", 1)
            .addParam("p_orgId", code)
            .toParser(object : SimpleParser<OrgListBean>() {})
    }

    suspend fun getService(serviceId: Int): IAwait<JumpServiceBean> {
        // Looks up a single service by its numeric id on the fixed service-manage host.
        return RxHttp.post("https://sso.eldercare.example/service-manage/manage/service/getService.json")
            .addParam("serviceId", serviceId)
            .toParser(object : SimpleParser<JumpServiceBean>() {})
    }

    suspend fun getTopicPostList(topicId: String): IAwait<ForumResponse> {
        // Asks for one post of the topic, ordered by the "hotmost" interaction type, which gives a
        // single leading entry.
        return RxHttp.post("${TestUrlHelper.getApiUrl().getApiServerUrl()}app/squareTopic/getNewMost.json")
            .addParam("pageNo", 1)
            .addParam("pageSize", 1)
            .addParam("interType", "hotmost")
            .addParam("id", topicId)
            .toParser(object : SimpleParser<ForumResponse>() {})
    }

    suspend fun activitySign(): IAwait<ActivitySignInfo> {
        // Uses the mall base URL instead of the general API base.
        return RxHttp.post("${TestUrlHelper.getApiUrl().apiServerUrlMall}app/my/signin.json")
            .toParser(object : SimpleParser<ActivitySignInfo>() {})
    }

    suspend fun getSignUpListDatas(): IAwait<SignupListDatas> {
        // Longitude and latitude are read from BaseRequest when the request is built, so the
        // recommendations reflect the last location stored there. Only the first five are fetched.
        return RxHttp.post("${TestUrlHelper.getApiUrl().apiServerUrl}app/auth/active/findUserrecommendList.json")
            .addParam("pageNo", 1)
            .addParam("pageSize", 5)
            .addParam("lon", BaseRequest.longitude())
            .addParam("lat", BaseRequest.latitude())
            .toParser(object : SimpleParser<SignupListDatas>() {})
    }

    suspend fun getGoodsExtInfo(goodsId: Int): IAwait<HomeGoodsExtInfoData> {
        // The mall base is read through getApiServerUrlMall(), the same getter as the
        // apiServerUrlMall property in activitySign.
        return RxHttp.post("${TestUrlHelper.getApiUrl().getApiServerUrlMall()}app/goods/getGoodsExtInfo.json")
            .addParam("goodsId", goodsId)
            .toParser(object : SimpleParser<HomeGoodsExtInfoData>() {})
    }
}
