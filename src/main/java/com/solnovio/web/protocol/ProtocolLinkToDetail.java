/*
 * Opens a native screen chosen by the numeric source parameter of an H5 link, using refid as the
 * target id and orderId for order pages. Each target goes through a router service; when that
 * service is null, nothing happens. Any exception thrown while parsing or navigating is caught and
 * logged.
 */
package com.solnovio.web.protocol;

import android.text.TextUtils;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.router.RouterCommune;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.router.RouterOrder;
import com.dorvilin.router.RouterService;
import com.solnovio.plank.router.service.ICommuneInfoService;
import com.solnovio.plank.router.service.IOrderInfoService;
import com.solnovio.plank.router.service.ITransferService;
import com.solnovio.plank.router.service.IUserSignService;
import com.solnovio.web.SoonWebController;

/**
 * 6、7跳转拍品详情
 * 12跳转订单
 */

public class ProtocolLinkToDetail extends NativeApiProtocol {
    @Override
    public String host() {
        return "link_to_detail";
    }

    public static String key() {
        return "native" + "api" + "link_to_detail";
    }

    @Override
    public void handleUrl(final ActivityFrame helper, UrlParser urlparser, SoonWebController controller) {
        parseUrl(helper,urlparser,controller);
    }

    public void parseUrl(final ActivityFrame helper, UrlParser urlparser,SoonWebController controller) {
        String refid = urlparser.getParam("refid");
        final String source = urlparser.getParam("source");
        final String orderId = urlparser.getParam("orderId");

        // A missing or empty source ends handling with no navigation.
        if (TextUtils.isEmpty(source)) {
            return;
        }
        try {
            int s;
            // A missing refid becomes -1, and a non-numeric refid throws NumberFormatException,
            // which the outer catch logs.
            if (TextUtils.isEmpty(refid)) {
                s = -1;
            }else {
                s = Integer.valueOf(refid);
            }

            ITransferService rs = RouterService.getTransferService();
            if (!TextUtils.isEmpty(source)) {

                // Source values other than 3, 4, 6, 7, 11 and 12 do nothing.
                switch (Integer.valueOf(source)) {
                    case 3:
                        if (rs != null) {
                            // The second argument differs by source: 1 for source 3, 0 for source
                            // 4 and 2 for source 11.
                            rs.jumpWebViewHaveShare(s,1);
                        }
                        break;
                    case 4:
                         IUserSignService rl = RouterLogin.getUserSignService();
                        if (rl != null) {
                            // For source 4, the web view opens only when loginSign returns false.
                            boolean loginSc = rl.loginSign();
                            if (!loginSc) {
                                if (rs != null) {
                                    rs.jumpWebViewHaveShare(s,0);
                                }
                            }
                        }
                        break;
                    case 6:
                    case 7:
                        ICommuneInfoService rc = RouterCommune.getCommuneInfoService();
                        if (rc != null) {
                            rc.jumpGoodsDetails(null,s);
                        }
                        break;
                    case 11:
                        if (rs != null) {
                            rs.jumpWebViewHaveShare(s,2);
                        }
                        break;
                    case 12:

                        IOrderInfoService ro = RouterOrder.getOrderInfoService();
                        if (ro != null ) {
                            // orderId must parse as a long; a missing or non-numeric value throws
                            // before closePage, so the web page stays open. After a successful
                            // jump the page is closed, and this case then falls into default,
                            // which only breaks.
                            ro.jumpOrderDetails(Long.parseLong(orderId));
                            controller.getWebFragment().closePage();
                        }
                    default:
                        break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
