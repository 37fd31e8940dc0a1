/*
 * Opens the web pages where a received right's resources are fetched, built through the web
 * service from RouterWeb. obtainPrivilege picks the target from resFetchEntrance: 1 opens the
 * app's own resource page with the user's details, 2 opens the URL supplied in the bean, and 3
 * opens the rights detail page through a builder from RouterPrivilege. A null bean or any other
 * value does nothing.
 */
package com.solnovio.privilege.router;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.router.RouterPrivilege;
import com.dorvilin.router.RouterWeb;
import com.solnovio.plank.bean.ReceiveRightBean;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.router.service.IPrivilegeBuilder;
import com.solnovio.plank.router.service.IPrivilegeService;
import com.solnovio.plank.router.service.IUserInfoService;
import com.solnovio.plank.router.service.IWebService;
import com.solnovio.privilege.http.ApiCup;

@Route(path = "/privilege/privilege_service")
public class PrivilegeServiceImpl implements IPrivilegeService {
    @Override
    public void init(Context context) {

    }

    @Override
    public void jumpH5ResourcesPage(String urrId) {

        IUserInfoService iUserInfoService = RouterLogin.getUserInfoService();
        IWebService webService = RouterWeb.getWebService();

        if (iUserInfoService == null || webService == null) {
            return;
        }
        webService
                .url(ApiCup.Url.APP_SOURCEOBTAIN)
                .accessToken()
                .title("权益")
                .setUseReceivedTitle(false)
                .append("urrId", urrId)
                .append("userId", BaseRequest.userId())
                .append("contacts", iUserInfoService == null ? null : iUserInfoService.getUser().getShowName())
                .append("contactsPhone", iUserInfoService == null ? null : iUserInfoService.getUser().mobilephone)
                .jump();
    }

    @Override
    public void jumpOtherH5ResourcesPage(String urrId, String url) {
        if (TextUtils.isEmpty(url)){
            return;
        }

        IWebService webService = RouterWeb.getWebService();
        if (webService == null) {
            return;
        }

        webService
                .url(url)
                .accessToken()
                .append("_urrid", urrId)
                .jump();
    }

    @Override
    public void obtainPrivilege(ActivityFrame activity, ReceiveRightBean object) {
        if (object != null) {
            int fetch = object.resFetchEntrance;
            if (fetch == 1) {
                jumpH5ResourcesPage(object.urrId);
            }
            else if (fetch == 2) {
                jumpOtherH5ResourcesPage(object.urrId, object.resFetchUrl);
            }
            else if (fetch == 3) {
                // Fills the builder with the bean's user id and version ids, which is what
                // isBuyPrivilege needs, before opening the detail page.
                IPrivilegeBuilder builder = RouterPrivilege.getPrivilegeBuilder();
                if (builder != null) {
                    builder
                            .fromMyRights(object.urId, object.packageVersionId, object.rightsVersionId)
                            .jumpPrivilege(activity);
                }
            }
        }
    }

    @Override
    public void prepare() {

    }
}
