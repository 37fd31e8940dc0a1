package com.solnovio.pay;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.renmetor.utils.ClickThrottle;
import com.solnovio.pay.cashier.PwdKeyboardView;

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

    /** Taps pay; the cashier ignores a tap within a second of the last one. */
    public static void pay(FragmentActivity cashier) throws Exception {
        // The throttle's last tap is static: a new test is a new start of the app.
        Field last = ClickThrottle.class.getDeclaredField("last");
        last.setAccessible(true);
        last.setLong(null, -60_000L);
        cashier.findViewById(R.id.rb_immediately_payment).performClick();
    }

    /** Pays with the purse, the first channel, typing the password on the dialog's keys. */
    public static void type(FragmentActivity cashier, String digits) throws Exception {
        pay(cashier);
        waitFor(() -> cashier.getSupportFragmentManager().findFragmentByTag("PayDialog") != null
                && cashier.getSupportFragmentManager().findFragmentByTag("PayDialog").getView() != null);
        Fragment dialog = cashier.getSupportFragmentManager().findFragmentByTag("PayDialog");
        PwdKeyboardView keys = dialog.getView().findViewById(R.id.key_board);
        for (char c : digits.toCharArray()) {
            keys.findViewWithTag(String.valueOf(c)).performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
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
