/*
 * Static navigation helpers that hand a target id or name to router-provided services of other
 * modules. Each method looks its service up at call time and does nothing when that service is
 * null, and several also require ActivityStack to report a current activity. The notice, news and
 * activity-detail jumps share one path: each wraps the id in an AdInfor with a fixed urlType code
 * and passes it to jumpAdvertiseType, so the code alone selects the destination.
 */
package com.solnovio.home.helper;

import com.dorvilin.base.frame.ActivityStack;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.router.RouterOrder;
import com.dorvilin.router.RouterService;
import com.dorvilin.router.RouterUserCenter;
import com.solnovio.plank.bean.AdInfor;
import com.solnovio.plank.router.service.IOrderInfoService;
import com.solnovio.plank.router.service.ITransferService;

public class JumpHelper {

    public static void jumpRepairDetail(String orderId) {
        ITransferService transferService = RouterService.getTransferService();
        // Both checks must pass; with no current activity the repair-detail jump is skipped rather
        // than started.
        if (transferService != null && ActivityStack.create().getCurrentActivity() != null) {
            transferService.jumpRepairDetail(orderId);
        }
    }

    public static void jumpOrderDetail(long orderId) {
        IOrderInfoService iOrderInfoService = RouterOrder.getOrderInfoService();
        if (iOrderInfoService != null) {
            iOrderInfoService.jumpOrderDetails(orderId);
        }
    }

    public static void jumpNotice(int id) {
        //跳转到通知
        ITransferService transferService = RouterService.getTransferService();
        if (transferService != null) {
            AdInfor adInfor = new AdInfor();
            adInfor.targetId = id;
            // The advertise-type jumps differ only in this code, so changing it sends the same id
            // to a different destination.
            adInfor.urlType = "22";
            transferService.jumpAdvertiseType(adInfor);
        }
    }

    public static void jumpNews(ActivityFrame activityFrame, int id) {
        // 跳转到新闻
        ITransferService transferService = RouterService.getTransferService();
        if (transferService != null) {
            AdInfor adInfor = new AdInfor();
            adInfor.targetId = id;
            adInfor.urlType = "21";
            transferService.jumpAdvertiseType(adInfor);
        }
    }

    public static void jumpActivityInfo(int id) {
        //跳转到活动详情
        ITransferService transferService = RouterService.getTransferService();
        if (transferService != null) {
            AdInfor adInfor = new AdInfor();
            adInfor.targetId = id;
            adInfor.urlType = "24";
            transferService.jumpAdvertiseType(adInfor);
        }
    }

    public static void walletCard() {
        // The user info service is only checked for presence; the purse page is opened through
        // RouterUserCenter, not through that service.
        if (RouterLogin.getUserInfoService() != null) {
            RouterUserCenter.minePurseDiscount().navigation();
        }
    }

    //跳转到快递列表
    public static void jumpExpressList(String name) {
        ITransferService ITransferService = RouterService.getTransferService();
        if (ITransferService != null && ActivityStack.create().getCurrentActivity() != null) {
            ITransferService.jumpExpressMainList(name);
        }
    }

    //跳转到话题详情
    public static void jumpTopiclDetail(int id) {
        ITransferService ITransferService = RouterService.getTransferService();
        if (ITransferService != null && ActivityStack.create().getCurrentActivity() != null) {
            ITransferService.jumpTopicDetailById(id);
        }
    }

    /**
     * 跳转详情
     *
     * @param id 动态id
     */
    public static void jumpDongTailDetail(int id) {
        ITransferService ITransferService = RouterService.getTransferService();
        if (ITransferService != null && ActivityStack.create().getCurrentActivity() != null) {
            // Only the id is passed; the other two arguments are given as null.
            ITransferService.jumpDongTaiDetails(id, null, null);
        }
    }
}
