/*
 * Routes codes scanned from the home screen. scanSuccess first asks handleResult to deal locally
 * with known prefixes: order shipping codes, shop-service receipts, payment codes, courier
 * pickups, group-buy codes and settlement orders, most of them allowed only for managers. An empty
 * result just resets the scanner. Any other text, including http links, goes to the QR prepare
 * endpoint, and the reply passes through prepareSuccess, which may ask for confirmation before
 * handleHttp opens a native page chosen by URL path or falls back to a web page. The user service
 * is looked up lazily and cached in one field that all manager and login checks share.
 */
package com.solnovio.home.activity.capture;

import android.text.TextUtils;

import com.renmetor.utils.UrlBuilder;
import com.dorvilin.base.frame.DialogIos;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.frame.easyrouter.ActivityResult;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;
import com.dorvilin.base.utils.NetUtils;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.base.utils.ToolUtils;
import com.dorvilin.router.RouterCommune;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.router.RouterOrder;
import com.dorvilin.router.RouterPay;
import com.dorvilin.router.RouterPrivilege;
import com.dorvilin.router.RouterService;
import com.dorvilin.router.RouterWeb;
import com.dorvilin.ui.dialog.BaseNiceDialog;
import com.solnovio.home.R;
import com.solnovio.home.activity.capture.wallet.MyWalletScanInputMoneyActivity;
import com.solnovio.home.helper.JumpHelper;
import com.solnovio.home.http.ApiCup;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.plank.http.SimpleStringLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.plank.router.service.ICommuneInfoService;
import com.solnovio.plank.router.service.IOrderInfoService;
import com.solnovio.plank.router.service.IPayService;
import com.solnovio.plank.router.service.IPrivilegeBuilder;
import com.solnovio.plank.router.service.ITransferService;
import com.solnovio.plank.router.service.IUserInfoService;
import com.solnovio.plank.router.service.IWebService;

public class HomeHandler extends AbsHandlerCapture {

    /**
     * Cached user service, filled by initUserInfoService on first need. If the router returns
     * null, the field stays null and the gated branches silently do nothing.
     */
    IUserInfoService mUserInfoService;

    /**
     * Splits around orderNo=, so vipOrder#orderNo=123 gives vipOrder# and 123, and order 123 opens
     * with the VIP flag set. Malformed codes show an invalid-order message here instead of the raw
     * text.
     */
    private void dealGoodsFree(final ActivityFrame activity, ICapture capture, String result) {
        String[] temp = result.split("orderNo=");
        if (temp.length == 2) {
            String orderNo = temp[1];
            if (!TextUtils.isEmpty(orderNo)) {
                final IOrderInfoService infoService = RouterOrder.getOrderInfoService();
                if (infoService != null) {
                    infoService.jumpOrderDetails(orderNo, temp[0].contains("vipOrder"));
                }
            } else {
                showResult(activity, capture, "支付订单无效");
            }
        } else {
            showResult(activity, capture, "支付订单无效");
        }
    }

    /**
     * Pulls a query value by text matching rather than by parsing. For a/b?id=5&from=x it splits
     * at ?, then at &, and strips the key from the first pair that contains it, giving 5. Matching
     * is by substring, so the key id= also matches a pair such as uid=7. It returns null for an
     * empty url and an empty string when there is no ? or no pair matches. When the query has no
     * &, it returns the whole query with the key removed.
     */
    private String getUrlId(String url, String key) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String topicId = "";
        String[] temp = url.split("\\?");
        if (temp.length >= 2) {
            if (temp[1].contains("&")) {
                String[] arr = temp[1].split("&");
                if (arr.length >= 2) {
                    for (String str : arr) {
                        if (str.contains(key)) {
                            topicId = str.replace(key, "");
                            break;
                        }
                    }
                }
            } else {
                topicId = temp[1].replace(key, "");
            }

        }
        return topicId;
    }

    /**
     * Posts the order number from the parsed code to the service-received endpoint while a loading
     * view shows. Success toasts the server's message and finishes the scan activity; failure goes
     * through scanError.
     */
    private void goShopService(final ActivityFrame activity, final ICapture capture, UrlBuilder url) {
        SoonLifecyclePost.create(activity, ApiCup.Url.GoToServiceReceived)
                .putParams("orderNo", url.getParam("orderNo"))
                .setOnLoadListener(SimpleStringLoadListener
                        .create(new OnLoadListener<String>() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                activity.showLoading();
                            }

                            @Override
                            public void onFinish() {
                                activity.dismissLoading();
                            }

                            @Override
                            public void onSuccess(String message) {
                                ToastUtils.get().shortToast(message);
                                activity.finish();
                            }

                            @Override
                            public void onError(int code, String msg) {
                                super.onError(code, msg);
                                scanError(activity, capture);
                            }
                        })
                        .showMsgContent())
                .start();
    }

    /**
     * Picks a destination by the first path fragment the URL contains, so the order of the checks
     * decides overlaps. The id values come from getUrlId and pass through NumberUtils.toInt.
     */
    private void handleHttp(ActivityFrame activity, ICapture capture, String result) {
        if (result.contains("app/goods/details")) {
            // A missing or non-numeric goods id becomes 0, and the activity finishes even when no
            // commune service is available.
            int goodId = NumberUtils.toInt(getUrlId(result, "id="), 0);
            final ICommuneInfoService infoService = RouterCommune.getCommuneInfoService();
            if (infoService != null) {
                infoService.jumpGoodsDetails(null, goodId);
            }
            activity.finish();
        } else if (result.contains("app/notice/shareDetail")) {
            int shareId = NumberUtils.toInt(getUrlId(result, "noticeId="));
            String type = getUrlId(result, "type=");
            // A type other than 01 or 02, or no type at all, shows the raw URL and keeps the scan
            // activity open.
            if (StringUtils.isNotEmpty(type)) {
                // 01，通知; 02，新闻
                if ("01".equals(type)) {
                    JumpHelper.jumpNotice(shareId);
                    activity.finish();
                } else if ("02".equals(type)) {
                    JumpHelper.jumpNews(activity, shareId);
                    activity.finish();
                } else {
                    showResult(activity, capture, result);
                }
            } else {
                showResult(activity, capture, result);
            }
        } else if (result.contains("app/active/shareDetail")) {
            int activeId = NumberUtils.toInt(getUrlId(result, "activityId="));
            JumpHelper.jumpActivityInfo(activeId);
            activity.finish();
        } else if (result.contains("app/around/content")) {
            final IWebService service = RouterWeb.getWebService();
            if (service != null) {
                service.url(result).jump();
            }
        } else if (result.contains("app/forum/shareDetail")) {
            int topicId = NumberUtils.toInt(getUrlId(result, "postId="));
            final ITransferService service = RouterService.getTransferService();
            if (service != null) {
                service.jumpTopicDetailById(topicId);
            }
            activity.finish();
        } else if (result.contains("rightsPackage?packageId=")) {
            String packageId = getUrlId(result, "packageId=");
            IPrivilegeBuilder builder = RouterPrivilege.getPrivilegeBuilder();
            if (builder != null) {
                builder.combo(packageId).jumpCombo(activity);
                activity.finish();
            }
        } else {
            final IWebService service = RouterWeb.getWebService();
            if (service != null) {
                service.url(result).jump();
            }
            activity.finish();
        }
    }

    /**
     * 处理结果
     *
     * @return true，内部处理，不请求网络；false，需要请求网络
     */

    private boolean handleResult(ActivityFrame activity, ICapture capture, String result) {
        if (StringUtils.isNotEmpty(result)) {
            if (result.startsWith("orgShipfree#") || result.startsWith("vipOrder#")) {
                initUserInfoService();
                if (mUserInfoService != null) {
                    if (mUserInfoService.isManager()) {
                        dealGoodsFree(activity, capture, result);
                    } else {
                        showResult(activity, capture, "您还没有管理员权限！");
                    }
                }
                return true;
            } else if (result.startsWith("goShopService#")) {
                initUserInfoService();
                if (mUserInfoService != null) {
                    if (mUserInfoService.isManager()) {
                        // The whole code is parsed as a URL. The request runs only when the parse
                        // is valid and the base is exactly goShopService; otherwise nothing is
                        // shown and the scanner is not reset.
                        UrlBuilder httpUrl = UrlBuilder.parse(result);
                        if (httpUrl.isValid() && StringUtils.isEquals("goShopService", httpUrl.getBaseUrl())) {
                            goShopService(activity, capture, httpUrl);
                        }
                    } else {
                        showResult(activity, capture, "您还没有管理员权限！");
                    }
                }
                return true;
            } else if (result.startsWith("source#")) {
                // 支付
                scanToPay(activity, capture, result);
                return true;
            } else if (result.startsWith("Pickup#")) {
                initUserInfoService();
                if (mUserInfoService != null) {
                    if (mUserInfoService.isManager()) {
                        scanExpress(activity, capture, result);
                    } else {
                        showResult(activity, capture, "您还没有管理员权限！");
                    }
                }
                return true;
            } else if (result.startsWith("tuanpick#")) {
                // 团购商品业务
                initUserInfoService();
                if (mUserInfoService != null) {
                    if (mUserInfoService.isManager()) {
                        scanGroupByGoods(activity, capture, result);
                    } else {
                        // Non-managers see the raw code here instead of the permission message.
                        showResult(activity, capture, result);
                    }
                }
                return true;
            } else if (result.startsWith("orderSettlement#")) {
                // Reads the oid parameter; toSettlementOrder handles a missing value.
                UrlBuilder httpUrl = UrlBuilder.parse(result);
                toSettlementOrder(activity, capture, httpUrl.getParam("oid"));
                return true;
            } else if (result.startsWith("http")) {
                // http链接交给服务器处理
                return false;
            }
        } else {
            // A null or empty result only resets the scanner, and no request is made.
            if (capture != null) {
                capture.reset();
            }
            return true;
        }
        // Non-empty text with no known prefix is left for the server, the same as http links.
        return false;
    }

    /**
     * Looks up the service only while the field is null, so after a successful lookup the same
     * instance is reused.
     */
    private void initUserInfoService() {
        if (mUserInfoService == null) {
            mUserInfoService = RouterLogin.getUserInfoService();
        }
    }

    /**
     * When the server supplies confirmText, a dialog asks first: cancel dismisses it and resets
     * the scanner, and confirm routes bean.content. Without that text, the content is routed at
     * once.
     */
    private void prepareSuccess(final ActivityFrame activity, final ICapture capture, final QRPrepareBean bean) {
        if (!TextUtils.isEmpty(bean.confirmText)) {
            DialogIos.create(activity.getSupportFragmentManager())
                    .message(bean.confirmText)
                    .left("取消", new DialogIos.OnClickListener() {
                        @Override
                        public void onClick(BaseNiceDialog dialog, int which) {
                            dialog.dismiss();
                            if (capture != null) {
                                capture.reset();
                            }
                        }
                    })
                    .right("确认", new DialogIos.OnClickListener() {
                        @Override
                        public void onClick(BaseNiceDialog dialog, int which) {
                            dialog.dismiss();
                            handleHttp(activity, capture, bean.content);
                        }
                    })
                    .isCancel(false)
                    .show();
        } else {
            handleHttp(activity, capture, bean.content);
        }
    }

    /**
     * For Pickup#SF123 the express page opens with SF123 and the scan activity finishes. Pickup#
     * alone shows the raw text.
     */
    private void scanExpress(ActivityFrame activity, ICapture capture, String result) {
        String[] arr = result.split("#");
        if (arr.length >= 2) {
            RouterService.getExpress(arr[1]).navigation();
            activity.finish();
        } else {
            showResult(activity, capture, result);
        }
    }

    /**
     * Opens the group-buy page with the segment after the first # as group_by_key. Unlike
     * scanExpress, it does not finish the scan activity.
     */
    private void scanGroupByGoods(ActivityFrame activity, ICapture capture, String result) {
        String[] arr = result.split("#");
        if (arr.length >= 2) {
            RouterService.groupBuyQr().withString("group_by_key", arr[1]).navigation();
        } else {
            showResult(activity, capture, result);
        }
    }

    /**
     * Reads only the odd positions 1, 3, 5, 7, 9 and 11 of the #-split code, as receiver type,
     * receiver user id, order type, order number, pay type and amount. With 12 or more parts the
     * amount is parsed, for example 12.5. With exactly 10 parts and no discount in the text, -1.0
     * is passed as the amount. Any other shape just finishes the activity. A logged-out user goes
     * through login with a callback that reruns this method.
     */
    private void scanToPay(ActivityFrame activity, final ICapture capture, final String result) {
        initUserInfoService();
        // Without a user service nothing happens, and the scan activity stays as it is.
        if (mUserInfoService == null) {
            return;
        }
        if (mUserInfoService.isLogin()) {
            // 当前已登录
            String[] args = result.split("#");
            if (args.length >= 12) {
                String receiverType = args[1];
                String receiverUserId = args[3];
                String orderType = args[5];
                String orderNo = args[7];
                String payLodType = args[9];
                String payAmount = args[11];
                Float amount;
                try {
                    // A non-numeric amount shows an invalid-order message and leaves the activity
                    // open.
                    amount = Float.valueOf(payAmount);
                } catch (NumberFormatException e) {
                    showResult(activity, capture, "支付订单无效");
                    return;
                }
                // The input page opens only if the scanner still allows scanning, but the activity
                // finishes in both cases.
                if (capture.canScan()) {
                    MyWalletScanInputMoneyActivity.ScanInputEntrance(activity, receiverType, receiverUserId, orderType,
                            orderNo, payLodType, amount);
                }
                activity.finish();
            } else if (args.length == 10 && !result.contains("discount")) {
                String receiverType = args[1];
                String receiverUserId = args[3];
                String orderType = args[5];
                String orderNo = args[7];
                String payLodType = args[9];
                if (capture.canScan()) {
                    MyWalletScanInputMoneyActivity.ScanInputEntrance(activity, receiverType, receiverUserId, orderType,
                            orderNo, payLodType, -1.0F);
                }
                activity.finish();
            } else {
                activity.finish();
            }
        } else {
            // 跳转登录
            mUserInfoService.doActionWithLogin(true, new Runnable() {
                @Override
                public void run() {
                    scanToPay(activity, capture, result);
                }
            });
        }
    }

    /**
     * An empty oid shows an incomplete-order message and resets the scanner. Otherwise, behind a
     * login check, the pay service opens for that order, and the scan activity is finished once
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
        final IUserInfoService infoService = RouterLogin.getUserInfoService();
        if (infoService != null) {
            infoService.doActionWithLogin(true, new Runnable() {
                @Override
                public void run() {
                    final IPayService payService = RouterPay.getPayService();
                    if (payService != null) {
                        payService.orderId(orderId).toPay(activity, new OnActivityResultListener() {
                            @Override
                            public void onReceiveResult(ActivityResult activityResult) {
                                ToolUtils.toFinish(activity);
                            }
                        });
                    }
                }
            });
        }
    }


    @Override
    public void scanSuccess(final ActivityFrame activity, final ICapture capture, final String result) {
        // handleResult runs first; only when it returns false is the raw text sent to the server
        // as content.
        if (!handleResult(activity, capture, result)) {
            // 内部处理不了,交给服务器
            if (!NetUtils.isNetConnected()) {
                ToastUtils.get().shortToast(R.string.soon_net_unkown);
                return;
            }
            SoonLifecyclePost.create(activity, ApiCup.Url.QRCODE_PREPARE)
                    .setReqeust(SimpleRequest.get().put("content", result))
                    .setOnLoadListener(SimpleModelLoadListener.create(QRPrepareBean.class, new OnLoadListener<QRPrepareBean>() {
                        @Override
                        public boolean showToastError() {
                            // 不需要提示错误信息
                            return false;
                        }

                        @Override
                        public void onStart() {
                            activity.showLoading();
                        }

                        @Override
                        public void onFinish() {
                            activity.dismissLoading();
                        }

                        @Override
                        public void onSuccess(QRPrepareBean data) {
                            // The parsed reply goes to prepareSuccess, which may confirm before
                            // routing.
                            prepareSuccess(activity, capture, data);
                        }

                        @Override
                        public void onError(int code, String msg) {
                            scanError(activity, capture);
                        }

                    })).start();
        }
    }

    @Override
    public String title() {
        return "扫一扫";
    }

}
