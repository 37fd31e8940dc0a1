/*
 * Supplies the shared headers and query parameters that requests built on it carry: the city
 * organisation id, login identity, device and app details, and location. getHttpRequestParams
 * fills those common values first and then calls the subclass's addRequestParams on the same
 * parameter object, so a subclass can overwrite any common entry. The static helpers read login
 * state through the router's user service and city data from SoonCityBean. They cache the version
 * and client id in static fields shared by all instances.
 */
package com.solnovio.plank.http.request;

import android.annotation.SuppressLint;
import android.os.Build;

import com.dorvilin.base.net.HttpRequestParams;
import com.dorvilin.base.net.request.IBaseRequest;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.router.RouterLogin;
import com.solnovio.plank.bean.SoonCityBean;
import com.solnovio.plank.router.service.IUserInfoService;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.plank.utils.SoonUtils;

public abstract class BaseRequest implements IBaseRequest {

    protected HttpRequestParams mParams;
    /**
     * When set by filterOrgId, addCommonHeader skips every organisation id header and parameter.
     */
    protected boolean isFilterOrgID = false;

    public static String CLIENT_ID = "";
    public static String CHANNEL = "";
    public static String VERSION = "";
    public static String OS_NAME = "android";


    public BaseRequest() {
        mParams = new HttpRequestParams();
    }

    @Override
    public HttpRequestParams getHttpRequestParams() {
        // Common values go in before subclass values; reversing the order would let the common
        // city latitude and longitude overwrite a subclass's own.
        addCommonHeader();
        addRequestParams(mParams);
        return mParams;
    }

    public BaseRequest filterOrgId() {
        isFilterOrgID = true;
        return this;
    }

    @SuppressLint("MissingPermission")
    protected void addCommonHeader() {
        if (!isFilterOrgID) {
            mParams.putParams("orgIds", orgId());
            mParams.putParams("orgid", orgId());
            mParams.putParams("orgId", orgId());
            mParams.putParams("orgIds", orgId());
            mParams.putHeader("orgid", orgId());
            mParams.putHeader("orgId", orgId());
        }

        IUserInfoService iUserInfoService = RouterLogin.getUserInfoService();
        if (iUserInfoService != null) {
            // The parameter object lives as long as the request, so on logout the identity entries
            // are removed to keep a reused request from sending the previous user's id and token.
            // If no user service is registered, neither branch runs and any existing entries stay.
            if (iUserInfoService.isLogin()) {
                mParams.putHeader("userid", userId());
                mParams.putParams("access_token", token());
            } else {
                mParams.removeHeader("userid");
                mParams.removeParams("access_token");
            }
        }
        // The Build slot of the agent string is filled with the device brand.
        mParams.putHeader("User-Agent", String.format("yijia/%s(Linux;Android %s; %s Build/%s)",
                version(), Build.VERSION.RELEASE, Build.MODEL, Build.BRAND));
        mParams.putHeader("jyo2o", "true");
        mParams.putHeader("ajax", "true");
        mParams.putHeader("srcApp", "2");
        // The header uses the cached version(), while the appversion parameter below reads
        // SoonUtils.versionName() directly on every build.
        mParams.putHeader("appversion", "android" + version());
        mParams.putHeader("clientid", clientId());
        mParams.putHeader("longitude", (longitude()));
        mParams.putHeader("latitude", latitude());
        mParams.putParams("channelId", getChannel());
        mParams.putParams("appversion", "android" + SoonUtils.versionName());
        mParams.putParams("osName", OS_NAME);
        mParams.putParams("devicetoken", clientId());
        mParams.putParams("mime", clientId());

        mParams.putParams("versionRelease", Build.VERSION.RELEASE);
        mParams.putParams("versionSdk", Build.VERSION.SDK_INT);
        mParams.putParams("systemversion", String.valueOf(Build.VERSION.SDK_INT));
        mParams.putParams("devicemakers",  Build.BRAND);
        mParams.putParams("devicemodel", Build.MODEL);

        mParams.putParams("downChannelId", getChannel());
        mParams.putParams("longitude", longitude());
        mParams.putParams("latitude", latitude());
        mParams.putParams("devicecode", clientId());

    }

    public static String getChannel() {
        // CHANNEL is not written back, so while it is empty each call asks SoonUtils again.
        if (StringUtils.isEmpty(CHANNEL)) {
            return SoonUtils.getChannel();
        }
        return CHANNEL;
    }

    public static String userId() {
        IUserInfoService iUserInfoService = RouterLogin.getUserInfoService();
        String userId = "";
        if (iUserInfoService != null && iUserInfoService.isLogin()) {
            userId = iUserInfoService.getUser().getUserId() + "";
        }
        return userId;
    }

    public static String customId() {
        IUserInfoService iUserInfoService = RouterLogin.getUserInfoService();
        String userId = "";
        if (iUserInfoService != null && iUserInfoService.isLogin()) {
            userId = iUserInfoService.getUser().getCustomId();
        }
        return userId;
    }

    public static String token() {
        IUserInfoService iUserInfoService = RouterLogin.getUserInfoService();
        String token = "";
        if (iUserInfoService != null && iUserInfoService.isLogin()) {
            token = iUserInfoService.getUser().getAccessToken();
        }
        return token;
    }

    public static String orgId() {
        return "" + SoonCityBean.getCityInfo().getOrgId();
    }

    public static int orgIdInt() {
        return SoonCityBean.getCityInfo().getOrgId();
    }

    public static String latitude() {
        return SoonCityBean.getCityInfo().getLatitude();
    }

    public static String longitude() {
        return SoonCityBean.getCityInfo().getLongitude();
    }


    public static String version() {
        // Lazily caches the version name in the shared static field on the first call.
        if (StringUtils.isEmpty(VERSION)) {
            VERSION = SoonUtils.versionName();
        }
        return VERSION;
    }

    public static String clientId() {
        // First tries the value stored in the SpHelper config under CLIENT_ID. Only when that is
        // empty too is a new id taken from SoonUtils and written back, so later launches reuse it.
        if (StringUtils.isEmpty(CLIENT_ID)) {
            CLIENT_ID = SpHelper.getSoonConfig().readString("CLIENT_ID");
        }
        if (StringUtils.isEmpty(CLIENT_ID)) {
            CLIENT_ID = SoonUtils.getClientId();
            SpHelper.getSoonConfig().write("CLIENT_ID", CLIENT_ID);
        }

        return CLIENT_ID;
    }

}
