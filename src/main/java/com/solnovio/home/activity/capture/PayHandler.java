/*
 * Routes a scanned code by its text prefix. Payment codes starting "source#" go to scanToPay,
 * which needs a logged-in user and opens the amount-input screen. Web links go to scanHttp, which
 * matches path fragments to in-app screens and otherwise asks before opening the page.
 * "orderSettlement#" codes pass their oid parameter to the pay service. Any other text goes to
 * showResult. Router services may be null and are checked before use. Most successful branches
 * finish the scanning activity, while cancel and error paths call capture.reset() so scanning can
 * resume.
 */
package com.solnovio.home.activity.capture;

import android.text.TextUtils;

import com.renmetor.utils.UrlBuilder;
import com.dorvilin.base.frame.DialogIos;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.frame.easyrouter.ActivityResult;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToolUtils;
import com.dorvilin.router.RouterCommune;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.router.RouterPay;
import com.dorvilin.router.RouterPrivilege;
import com.dorvilin.router.RouterService;
import com.dorvilin.router.RouterWeb;
import com.dorvilin.ui.dialog.BaseNiceDialog;
import com.solnovio.home.activity.capture.wallet.MyWalletScanInputMoneyActivity;
import com.solnovio.home.helper.JumpHelper;
import com.solnovio.plank.router.service.ICommuneInfoService;
import com.solnovio.plank.router.service.IPayService;
import com.solnovio.plank.router.service.IPrivilegeBuilder;
import com.solnovio.plank.router.service.ITransferService;
import com.solnovio.plank.router.service.IUserInfoService;
import com.solnovio.plank.router.service.IWebService;

public class PayHandler extends AbsHandlerCapture {

    /**
     * Cached by initUserInfoService on first use and reused on later scans, including the
     * post-login retry in scanToPay.
     */
    IUserInfoService mUserInfoService;

    @Override
    public String title() {
        return "扫码付";
    }

    @Override
    public void scanSuccess(ActivityFrame activity, final ICapture capture, final String result) {
        if (result.startsWith("source#")) {
            scanToPay(activity, capture, result);
        } else if (result.startsWith("http://") || result.startsWith("https://")) {
            try {
                scanHttp(activity, capture, result);
            } catch (Exception e) {
                openOutside(activity, capture, result);
            }
        } else if (result.startsWith("orderSettlement#")) {
            String orderId = UrlBuilder.parse(result).getParam("oid");
            toSettlementOrder(activity, capture, orderId);
        } else {
            showResult(activity, capture, result);
        }
    }

    private String getUrlId(String url, String name) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Only the text between the first and second "?" is searched, because split[1] is the only
        // piece read.
        String[] split = url.split("\\?");
        String id = "";
        if (split.length >= 2) {
            if (split[1].contains("&")) {
                String[] strings = split[1].split("&");
                if (strings.length >= 2) {
                    for (String str : strings) {
                        if (str.contains(name)) {
                            return str.replace(name, "");
                        }
                    }
                }
            } else {
                id = split[1].replace(name, "");
            }
        }
        return id;
    }

    private void initUserInfoService() {
        if (mUserInfoService == null) {
            mUserInfoService = RouterLogin.getUserInfoService();
        }
    }

    /**
     * Shows a dialog that cannot be dismissed by back or outside taps, so the user must choose a
     * button. Confirm opens the url through the web service, if one is available, and finishes the
     * activity in either case. Cancel only resets the scanner, leaving the user on the scan
     * screen.
     */
    private void openOutside(final ActivityFrame activity, final ICapture capture, final String result) {
        DialogIos.create(activity.getSupportFragmentManager())
                .right("确定", new DialogIos.OnClickListener() {
                    @Override
                    public void onClick(BaseNiceDialog dialog, int which) {
                        dialog.dismiss();
                        IWebService webService = RouterWeb.getWebService();
                        if (webService != null) {
                            webService.url(result).jump();
                        }
                        activity.finish();
                    }
                })
                .left("取消", new DialogIos.OnClickListener() {
                    @Override
                    public void onClick(BaseNiceDialog dialog, int which) {
                        dialog.dismiss();
                        if (capture != null) {
                            capture.reset();
                        }
                    }
                })
                .message("打开外部网站可能存在安全隐患，请注意保护隐私")
                .isCancel(false)
                .show();
    }

    /**
     * The order of the contains checks decides the route, and the first matching fragment wins.
     * Unmatched urls, and those containing "app/around/content", get the confirmation dialog
     * rather than an in-app jump.
     */
    private void scanHttp(ActivityFrame frame, ICapture capture, String url) {
        if (url.contains("app/goods/details")) {
            // A missing or non-numeric id becomes 0, the explicit default, and the goods page is
            // still opened with it.
            int id = NumberUtils.toInt(getUrlId(url, "id="), 0);
            ICommuneInfoService communeInfoService = RouterCommune.getCommuneInfoService();
            if (communeInfoService != null) {
                communeInfoService.jumpGoodsDetails(null, id);
            }
            frame.finish();
        } else if (url.contains("app/notice/shareDetail")) {
            int id = NumberUtils.toInt(getUrlId(url, "noticeId="));
            String type = getUrlId(url, "type=");
            // A type value of "01" or "02" picks the notice or news screen. A missing or unknown
            // type leaves the activity open and shows the raw url instead.
            if (StringUtils.isNotEmpty(type)) {
                if ("01".equals(type)) {
                    JumpHelper.jumpNotice(id);
                    frame.finish();
                } else if ("02".equals(type)) {
                    JumpHelper.jumpNews(frame, id);
                    frame.finish();
                } else {
                    showResult(frame, capture, url);
                }
            } else {
                showResult(frame, capture, url);
            }
        } else if (url.contains("app/active/shareDetail")) {
            int id = NumberUtils.toInt(getUrlId(url, "activityId="));
            JumpHelper.jumpActivityInfo(id);
            frame.finish();
        } else if (url.contains("app/around/content")) {
            openOutside(frame, capture, url);
        } else if (url.contains("app/forum/shareDetail")) {
            int id = NumberUtils.toInt(getUrlId(url, "postId="));
            ITransferService transferService = RouterService.getTransferService();
            if (transferService != null) {
                transferService.jumpTopicDetailById(id);
            }
            frame.finish();
        } else if (url.contains("rightsPackage" + "?" + "packageId=")) {
            String packageId = getUrlId(url, "packageId=");
            IPrivilegeBuilder privilegeBuilder = RouterPrivilege.getPrivilegeBuilder();
            // When the privilege builder is unavailable, nothing happens and the activity stays
            // open without a reset.
            if (privilegeBuilder != null) {
                privilegeBuilder.combo(packageId).jumpCombo(frame);
                frame.finish();
            }
        } else {
            openOutside(frame, capture, url);
        }
    }

    /**
     * Parses a "#"-separated payment code and reads its values only from the odd indices 1, 3, 5,
     * 7 and 9, plus index 11 for the discount. Twelve or more tokens is the discount form. Exactly
     * ten tokens, with no "discount" text anywhere, is the plain form and passes -1.0F. Any other
     * length opens nothing, but the activity still finishes.
     */
    private void scanToPay(final ActivityFrame activity, final ICapture capture, final String result) {
        initUserInfoService();
        // If no user service can be obtained, the scan is silently ignored and the activity is not
        // finished.
        if (mUserInfoService == null) {
            return;
        }
        if (mUserInfoService.isLogin()) {
            String[] split = result.split("#");
            //打折
            if (split.length >= 12) {
                String realMap = split[1], realId = split[3], realName = split[5], customId = split[7], realGate = split[9];
                Float discount;
                try {
                    discount = Float.valueOf(split[11]);
                } catch (NumberFormatException e) {
                    discount = null;
                }
                // The input screen opens only while the scanner still allows scanning and the discount is numeric.
                if (discount != null && capture.canScan()) {
                    MyWalletScanInputMoneyActivity.ScanInputEntrance(activity, realMap, realId, realName, customId, realGate, discount);
                }
            } else if (split.length == 10 && !result.contains("discount")) {
                String realMap = split[1], realId = split[3], realName = split[5], customId = split[7], realGate = split[9];
                if (capture.canScan()) {
                    MyWalletScanInputMoneyActivity.ScanInputEntrance(activity, realMap, realId, realName, customId, realGate, -1.0F);
                }
            }
            activity.finish();
        } else {
            // Not logged in: the same scan is replayed after login by re-entering this method,
            // which then takes the logged-in branch.
            mUserInfoService.doActionWithLogin(true, new Runnable() {
                @Override
                public void run() {
                    scanToPay(activity, capture, result);
                }
            });
        }
    }

    /**
     * Requires a non-empty order id. An empty id shows a message and resets the scanner. Otherwise
     * it runs after login, asks the pay service to pay that order, and finishes the activity once
     * the pay screen returns any result.
     */
    private void toSettlementOrder(final ActivityFrame activity, final ICapture capture, final String orderId) {
        if (StringUtils.isEmpty(orderId)) {
            showResult(activity, capture, "支付订单信息不完整！");
            if (capture != null) {
                capture.reset();
            }
            return;
        }
        if (StringUtils.isEmpty(orderId)) {
            showResult(activity, capture, "支付订单信息不完整！");
            if (capture != null) {
                capture.reset();
            }
            return;
        }
        IUserInfoService userInfoService = RouterLogin.getUserInfoService();
        if (userInfoService != null) {
            userInfoService.doActionWithLogin(true, new Runnable() {
                @Override
                public void run() {
                    IPayService service = RouterPay.getPayService();
                    if (service != null) {
                        service.orderId(orderId).toPay(activity, new OnActivityResultListener() {
                            @Override
                            public void onReceiveResult(ActivityResult result) {
                                ToolUtils.toFinish(activity);
                            }
                        });
                    }
                }
            });
        }
    }
}
