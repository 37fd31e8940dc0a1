/*
 * Groups the user-centre network calls, each building an RxHttp POST to a server endpoint, adding
 * any form parameters and returning an IAwait that the caller awaits for the result. Most calls
 * parse the body into a bean through an anonymous SimpleParser subclass, and a few return the raw
 * body with asString. No state is kept between calls. Base URLs are read from
 * TestUrlHelper.getApiUrl() on every call, so a changed environment applies to the next request.
 */
package com.solnovio.usercenter.helper

import com.dorvilin.base.rxhttp.RxHttp
import com.dorvilin.base.rxhttp.await.IAwait
import com.dorvilin.base.rxhttp.await.asString
import com.dorvilin.base.rxhttp.await.toParser
import com.dorvilin.router.RouterLogin
import com.solnovio.plank.bean.UserBean
import com.solnovio.plank.bean.UserLevelInfoBean
import com.solnovio.plank.bean.UserOrderBean
import com.solnovio.plank.bean.UserVipInfoBean
import com.solnovio.plank.bean.UserWalletBean
import com.solnovio.plank.http.request.BaseRequest
import com.solnovio.plank.http.rxhttp.SimpleParser
import com.solnovio.plank.http.url.TestUrlHelper
import com.solnovio.usercenter.bean.AdvertListBean
import com.solnovio.usercenter.bean.AuthrStatusBean
import com.solnovio.usercenter.bean.HouseOwerAuthBean
import com.solnovio.usercenter.bean.IdentityRelationBean
import com.solnovio.usercenter.bean.MarketPlatformBean
import com.solnovio.usercenter.bean.MineItemConfig
import com.solnovio.usercenter.bean.PhoneBean
import com.solnovio.usercenter.certification.CertificationInfo
import com.solnovio.usercenter.util.UserCenterUtil

/**
 * Stateless singleton, so every method builds a fresh request and the methods can be called in any
 * order.
 */
object UserCenterApiCupK {

    suspend fun getUserOrder(): IAwait<UserOrderBean> {
        // Posts to the mall base URL rather than apiServerUrl, and always sends form=1.
        return RxHttp.post("${TestUrlHelper.getApiUrl().apiServerUrlMall}app/user/order/overview.json")
            .addParam("form", 1)
            .toParser(object : SimpleParser<UserOrderBean>() {})
    }

    suspend fun getUserWallet(): IAwait<UserWalletBean> {
        return RxHttp.post("${TestUrlHelper.getApiUrl().apiServerUrl}app/user/balances.json")
            .toParser(object : SimpleParser<UserWalletBean>() {})
    }

    suspend fun getItemConfig(): IAwait<MineItemConfig> {
        return RxHttp.post("${TestUrlHelper.getApiUrl().apiServerUrl}app/user/me/setting.json")
            .toParser(object : SimpleParser<MineItemConfig>() {})
    }

    suspend fun getAbBanner(): IAwait<AdvertListBean> {
        // A missing user-info service counts as logged out, so a null service and a logged-out
        // user both take the "5" branch.
        val isLogin = RouterLogin.getUserInfoService()?.isLogin ?: false
        // 未登录时使用默认机构 "5"
        val orgId = if (isLogin) BaseRequest.orgId() else "5"
        return RxHttp.post("${TestUrlHelper.getApiUrl().apiServerUrl}app/my/advertinfo.json")
            .addParam("orgId", orgId)
            .toParser(object : SimpleParser<AdvertListBean>() {})
    }

    suspend fun getVipUserInfo(): IAwait<UserVipInfoBean> {
        return RxHttp.post("${TestUrlHelper.getApiUrl().apiServerUrl}app/user/vip/info.json")
            .toParser(object : SimpleParser<UserVipInfoBean>() {})
    }

    /**
     * The number is sent unchanged as "mobilephone", so any formatting or validation must happen
     * before this call.
     */
    suspend fun getVerifyCode(phoneNum: String): IAwait<PhoneBean> {
        return RxHttp.post("${TestUrlHelper.getApiUrl().apiServerUrl}app/user/getcode.json")
            .addParam("mobilephone", phoneNum)
            .toParser(object : SimpleParser<PhoneBean>() {})
    }

    /**
     * Posts to the same endpoint and parses the same type as requestMarketingPlatform, so a change
     * to that endpoint needs both methods updated.
     */
    suspend fun getMarketPlatform(): IAwait<MarketPlatformBean> {
        return RxHttp.post("${TestUrlHelper.getApiUrl().apiServerUrl}app/me/bigMarket/setting.json")
            .toParser(object : SimpleParser<MarketPlatformBean>() {})
    }

    suspend fun getIdCardInfo(): IAwait<CertificationInfo> {
        return RxHttp.post("${TestUrlHelper.getApiUrl().apiServerUrl}app/auth/realnameinfo/detail.json")
            .toParser(object : SimpleParser<CertificationInfo>() {})
    }

    suspend fun getIdentityRelation(): IAwait<IdentityRelationBean> {
        return RxHttp.post("${TestUrlHelper.getApiUrl().apiServerUrl}app/auth/user/house/relation.json")
            .toParser(object : SimpleParser<IdentityRelationBean>() {})
    }

    suspend fun postChangePersonInfo(nickName: String): IAwait<String> {
        // asString returns the raw response body, not a bean parsed through SimpleParser, leaving
        // the caller to interpret it.
        return RxHttp.post("${TestUrlHelper.getApiUrl().apiServerUrl}app/auth/user/info/change.json")
            .addParam("nickname", nickName)
            .asString()
    }

    suspend fun requestAuthrStatus(): IAwait<AuthrStatusBean> {
        return RxHttp.post("${TestUrlHelper.getApiUrl().apiServerUrl}app/auth/user/cert.json")
            .toParser(object : SimpleParser<AuthrStatusBean>() {})
    }

    /**
     * 更换新手机号
     */
    suspend fun requestChangePhoneNumber(map: HashMap<String, String>): IAwait<String?> {
        // The URL is a UserCenterHelper constant passed through UserCenterUtil.appendAssesToken.
        // Every entry of the map is added as a form parameter, and the result type is nullable.
        return RxHttp.post(UserCenterUtil.appendAssesToken(UserCenterHelper.Url.CHANGE_NEW_PHONE))
            .addParam(map)
            .toParser(object : SimpleParser<String?>() {})
    }

    /**
     * 删除房屋
     */
    suspend fun requestDeleteHouse(map: HashMap<String, Any>): IAwait<String> {
        // Every map entry is sent as a form parameter, and the raw body is returned as a string.
        return RxHttp.post("${TestUrlHelper.getApiUrl().apiServerUrl}app/auth/user/house/delete.json")
            .addParam(map)
            .asString()
    }

    /**
     * 认证列表详情
     */
    suspend fun requestHouseInfo(): IAwait<ArrayList<UserBean.House?>?> {
        // Both the list and its elements are nullable, so callers must handle a null list and null
        // entries.
        return RxHttp.post("${TestUrlHelper.getApiUrl().apiServerUrl}app/auth/user/house/newList.json")
            .toParser(object : SimpleParser<ArrayList<UserBean.House?>?>() {})
    }

    /**
     * 自有房申请
     */
    suspend fun getAuthHouse(map: HashMap<String, Any>): IAwait<HouseOwerAuthBean> {
        // Unlike requestChangePhoneNumber, this URL constant is used without appendAssesToken.
        return RxHttp.post(UserCenterHelper.Url.AUTH)
            .addParam(map)
            .toParser(object : SimpleParser<HouseOwerAuthBean>() {})
    }

    /**
     * 申请家庭房认证
     */
    suspend fun getFamilyAuthHouse(map: HashMap<String, Any>): IAwait<String> {
        // Like getAuthHouse, it posts the map to a UserCenterHelper constant, but it returns the
        // raw body as a string.
        return RxHttp.post(UserCenterHelper.Url.AUTH_FAMILY)
            .addParam(map)
            .asString()
    }

    /**
     * 获取用户房屋列表
     */
    suspend fun requestHouserInfo(): IAwait<ArrayList<UserBean.House?>?> {
        // Has the same result type as requestHouseInfo but a different URL, taken from
        // UserCenterHelper.Url.GET_USERHOUSE.
        return RxHttp.post(UserCenterHelper.Url.GET_USERHOUSE)
            .toParser(object : SimpleParser<ArrayList<UserBean.House?>?>() {})
    }


    /**
     * 保存机构信息
     */
    suspend fun requestSaveHouseInfo(): IAwait<UserBean?> {
        // Sends no parameters, and the result is a nullable UserBean.
        return RxHttp.post("${TestUrlHelper.getApiUrl().apiServerUrl}app/auth/user/org/save.json")
            .toParser(object : SimpleParser<UserBean?>() {})
    }

    /**
     * 查询 是否开通 营销平台
     */
    suspend fun requestMarketingPlatform(): IAwait<MarketPlatformBean> {
        // Posts to the same endpoint as getMarketPlatform and parses the result into
        // MarketPlatformBean.
        return RxHttp.post("${TestUrlHelper.getApiUrl().apiServerUrl}app/me/bigMarket/setting.json")
            .toParser(object : SimpleParser<MarketPlatformBean>() {})
    }

    suspend fun getUserLevelInfo(): IAwait<UserLevelInfoBean> {
        // Posts to the points-info endpoint and parses the result into UserLevelInfoBean.
        return RxHttp.post("${TestUrlHelper.getApiUrl().apiServerUrl}app/auth/user/getPointsInfo.json")
            .toParser(object : SimpleParser<UserLevelInfoBean>() {})
    }


}
