package com.solnovio.pay;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.dorvilin.router.RouterPay;
import com.google.gson.JsonObject;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.pay.bean.SoonPayBean;
import com.solnovio.pay.cashier.ActivityCashier;
import com.solnovio.pay.cashier.PwdKeyboardView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** The cashier as a user works it: pay, then the purse password on the dialog's keys. */
public final class PayScreens {

    private PayScreens() {
    }

    /** Gives the user a purse with the pay password. */
    public static void purse(String userId, String password) throws Exception {
        JsonObject wallet = new JsonObject();
        wallet.addProperty("userId", userId);
        wallet.addProperty("paypwd", md5(password));
        ApiServer.get().store().add("wallets", wallet);
    }

    /** The screen a route opens, followed as the app follows it (through ARouter's interceptors). */
    public static Intent routed(EasyRouter route) throws Exception {
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        route.navigation(host);
        return CommuneScreens.next(host);
    }

    /** Opens the cashier by its route for the order, as the pay service does, once its channels show. */
    public static ActivityController<ActivityCashier> cashier(String orderId) throws Exception {
        Intent open = routed(RouterPay.jumpCashier().withParcelable("pay_info", new SoonPayBean(orderId)));
        ActivityController<ActivityCashier> controller = Robolectric.buildActivity(ActivityCashier.class, open).setup();
        RecyclerView channels = controller.get().findViewById(R.id.rv_items);
        waitFor(() -> {
            CommuneScreens.layOut(controller.get().getWindow().getDecorView());
            return CommuneScreens.find(channels, "微信支付") != null;
        });
        return controller;
    }

    /** Taps pay; the cashier ignores a tap within a second of the last one. */
    public static void pay(FragmentActivity cashier) throws Exception {
        CommuneScreens.tap(cashier.findViewById(R.id.rb_immediately_payment));
    }

    /** Pays with the purse, the first channel, typing the password on the dialog's keys. */
    public static void type(FragmentActivity cashier, String digits) throws Exception {
        pay(cashier);
        // a tap before the channels are in does nothing: tap again every 2 s until the dialog is there
        long[] tapped = {System.currentTimeMillis()};
        waitFor(() -> {
            Fragment shown = cashier.getSupportFragmentManager().findFragmentByTag("PayDialog");
            if (shown == null && System.currentTimeMillis() - tapped[0] > 2000) {
                tapped[0] = System.currentTimeMillis();
                try {
                    pay(cashier);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
            return shown != null && shown.getView() != null;
        });
        Fragment dialog = cashier.getSupportFragmentManager().findFragmentByTag("PayDialog");
        PwdKeyboardView keys = dialog.getView().findViewById(R.id.key_board);
        for (char c : digits.toCharArray()) {
            keys.findViewWithTag(String.valueOf(c)).performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    public static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
