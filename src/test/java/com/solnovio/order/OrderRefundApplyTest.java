/*
 * Opens the refund form directly with a seeded paid order passed as a bean, submits first without
 * and then with a reason, and reads the refund the form wrote into the stub server's store. Toasts
 * are read from Robolectric's ShadowToast, and the second submit is polled for because the request
 * goes through the server.
 */
package com.solnovio.order;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.router.RouterOrder;
import com.google.gson.JsonObject;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.order.bean.CommodityOrderBean;
import com.solnovio.usercenter.UserCenterScreens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.apiserver.ApiServer;
import stubs.apiserver.Store;

/** A paid order not yet sent: the refund form asks for a reason, then the request is kept by the store. */
@RunWith(RobolectricTestRunner.class)
public class OrderRefundApplyTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    @Test
    public void aRefundNeedsAReasonAndIsKept() throws Exception {
        int userId = UserCenterScreens.signIn("13711110004").userId;
        JsonObject order = OrderRefundTest.order(userId, 8804, 20);
        // The form takes the order as a Serializable CommodityOrderBean, so the stored JSON is
        // converted with GsonUtils.
        CommodityOrderBean bean = (CommodityOrderBean) GsonUtils.jsonToBean(order.toString(), CommodityOrderBean.class);
        // as the order detail opens it for a paid order (status 20): refund only, Type 2
        Activity form = CommuneScreens.open(RouterOrder.jumpOrderRefund().withInt("Type", 2)
                .withSerializable("commodityOrderBean", bean));
        View page = form.getWindow().getDecorView();
        // Lays the page out once so the reason rows can be searched.
        CommuneScreens.layOut(page);

        form.findViewById(R.id.tv_feedback_submmit).performClick();
        // With no reason chosen the submit stops at the toast 请选择退货原因.
        assertEquals("请选择退货原因", ShadowToast.getTextOfLatestToast());

        ((View) CommuneScreens.find(page, "未按约定时间发货").getParent()).performClick();
        // The reason is picked by clicking the parent of its text, the row, before the second
        // submit.
        form.findViewById(R.id.tv_feedback_submmit).performClick();
        CommuneScreens.waitUntil("the refund kept", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // The refund is looked up by orderId as the string 8804.
        JsonObject refund = ApiServer.get().store().first("refunds", Store.eq("orderId", "8804"));
        assertEquals("未按约定时间发货", refund.get("refundReason").getAsString());
        // refundType is expected to be stored as 1 even though the form was opened with Type 2.
        assertEquals(1, refund.get("refundType").getAsInt());
    }
}
