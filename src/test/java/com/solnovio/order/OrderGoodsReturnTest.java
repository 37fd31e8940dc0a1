package com.solnovio.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import stubs.apiserver.ApiServer;
import stubs.apiserver.Store;

/** After-sale for a received order: the service choice leads to the return form, whose request is kept. */
@RunWith(RobolectricTestRunner.class)
public class OrderGoodsReturnTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    @Test
    public void theServiceChoiceNeedsAnOrder() throws Exception {
        Activity choose = CommuneScreens.open(RouterOrder.jumpOrderServiceChoose());
        assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
        choose.findViewById(R.id.ll_feedback_reason_goodmoney).performClick();
        assertNull(Shadows.shadowOf(choose).getNextStartedActivity());
    }

    @Test
    public void goodsAreReturnedForARefund() throws Exception {
        int userId = UserCenterScreens.signIn("13711110025").userId;
        JsonObject order = OrderRefundTest.order(userId, 8825, 40);
        CommodityOrderBean bean = (CommodityOrderBean) GsonUtils.jsonToBean(order.toString(), CommodityOrderBean.class);
        Activity choose = CommuneScreens.open(RouterOrder.jumpOrderServiceChoose().withSerializable("commodityOrderBean", bean));
        assertEquals("服务选择", ((TextView) choose.findViewById(R.id.tv_title_bar_middle)).getText().toString());
        choose.findViewById(R.id.ll_feedback_reason_goodmoney).performClick();

        Intent asked = CommuneScreens.next(choose);
        Activity form = CommuneScreens.start(asked);
        View page = form.getWindow().getDecorView();
        CommuneScreens.layOut(page);
        assertEquals("申请退货退款", ((TextView) form.findViewById(R.id.tv_title_bar_middle)).getText().toString());
        ((View) CommuneScreens.find(page, "卖家发错货").getParent()).performClick();
        form.findViewById(R.id.tv_feedback_submmit).performClick();
        CommuneScreens.waitUntil("the return kept", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject refund = ApiServer.get().store().first("refunds", Store.eq("orderId", "8825"));
        assertEquals("卖家发错货", refund.get("refundReason").getAsString());
        assertEquals(0, refund.get("refundType").getAsInt());

        Shadows.shadowOf(choose).receiveResult(asked, Shadows.shadowOf(form).getResultCode(), Shadows.shadowOf(form).getResultIntent());
        assertTrue(choose.isFinishing());
    }
}
