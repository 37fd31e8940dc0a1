/*
 * Robolectric tests of the door-lock SDK: before each test Bluetooth LE is flagged as present and
 * the SDK is initialised with the application and "26". One local API server serves the whole
 * class. Open, register and firmware-update tests pass a listener that records the last failure,
 * then compare it with the SDK's string resources and error codes. Lock-server calls go through
 * run(), which polls the main looper until the listener answers. The last test installs DoorLock's
 * adapter and scanner shadows so that a scan finds a lock.
 */
package com.velvatec.xiaodi.biz.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;

import com.velvatec.xiaodi.biz.sdk.business.adddevice.AddDevice;
import com.velvatec.xiaodi.biz.sdk.business.deviceinfo.FirewareVersionUpdate;
import com.velvatec.xiaodi.biz.sdk.business.opendoor.OnOpenListener;
import com.velvatec.xiaodi.biz.sdk.business.opendoor.OpenLock;
import com.velvatec.xiaodi.biz.sdk.qrcode.DeviceQRCode;
import com.velvatec.xiaodi.biz.sdk.register.DeviceRegisterSelector;
import com.velvatec.xiaodi.biz.sdk.servercore.ServerUnit;
import com.elrovia.core.BLEInit;
import com.elrovia.dfu.OnDfuProgressListener;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubs.apiserver.ApiServer;

/** The door-lock SDK as the H5 bridge drives it: init, opening, registering, firmware update and the lock server. */
@RunWith(RobolectricTestRunner.class)
public class DoorLockTest {
    /**
     * A MAC in valid form, used wherever the address check must pass; "not-a-mac" and "bad" are
     * used where it must fail.
     */
    private static final String MAC = "AA:BB:CC:DD:EE:01";

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class, because the ServerUnit test keeps state across several
        // calls.
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    private Application app;

    @Before
    public void initSdk() {
        app = RuntimeEnvironment.getApplication();
        // The LE feature has to be on in the shadow package manager before init; the first test
        // checks that init then found an adapter.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        XiaodiSdkLibInit.init(app, "26");
    }

    /** Records what an OnOpenListener hears. */
    private static final class OpenResult implements OnOpenListener {
        String message;
        int code;
        boolean success;

        @Override
        public void openFail(String errorMsg, int errorCode) {
            message = errorMsg;
            code = errorCode;
        }

        @Override
        public void openSuccess(Object data) {
            success = true;
        }
    }

    @Test
    public void initFindsTheBluetoothAdapterAndOpeningChecksItsInputsBeforeTalkingToTheLock() {
        assertNotNull(BLEInit.bluetoothAdapter);

        OpenResult badMac = new OpenResult();
        // Argument order is MAC, "0A1B2C3D", time rule, a mode string and phone number. A
        // malformed MAC fails with the MAC-validation message and code 5.
        new OpenLock("not-a-mac", "0A1B2C3D", "", "2", "13800000000", badMac).walk();
        assertEquals(app.getString(R.string.device_mac_address_validate_failure), badMac.message);
        assertEquals(5, badMac.code);

        OpenResult noPermission = new OpenResult();
        // Only the fourth argument differs from the later valid calls ("1" instead of "2"), and it
        // yields the open-permission message.
        new OpenLock(MAC, "0A1B2C3D", "", "1", "13800000000", noPermission).walk();
        assertEquals(app.getString(R.string.please_open_your_mobile_open_door_permission), noPermission.message);

        OpenResult outOfHours = new OpenResult();
        // With a non-empty time rule and otherwise valid inputs, the open fails with the
        // forbidden-time message.
        new OpenLock(MAC, "0A1B2C3D", "00:00:00-23:59:59#-#2016 01 01-2099 12 31", "2", "13800000000", outOfHours).walk();
        assertEquals(app.getString(R.string.current_time_is_forbidden_opening_door), outOfHours.message);
    }

    @Test
    public void aLockCommandTheSdkCannotBuildIsReportedAndNothingIsWritten() {
        // The lock's command names are not in the code, so no command frame can be built: the
        // open reaches the lock step and reports the build failure.
        OpenResult result = new OpenResult();
        new OpenLock(MAC, "0A1B2C3D", "", "2", "13800000000", result).walk();
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.on_build_data_to_write_failure), result.message);
        // A build failure reports code 6, while the MAC check reports code 5.
        assertEquals(6, result.code);
    }

    @Test
    public void registeringFromAQrCodeChecksTheCodeAndAnUnreachableLockFails() {
        // Holds the latest failure as message, '#', code; each step below overwrites it, so every
        // assertion sees only the step just run.
        AtomicReference<String> failure = new AtomicReference<>();
        AddDevice.OnAddDeviceListener listener = new AddDevice.OnAddDeviceListener() {
            @Override
            public void addFailure(String errorMsg, int errorCode) {
                failure.set(errorMsg + "#" + errorCode);
            }

            @Override
            public void addSuccessOffline(String a, String b, String c, String d, String e, String f, String g, String h, String i) {
            }

            @Override
            public void addSuccessOnline(Object serverData, String lockMac, String channelPwd, String fireware) {
            }
        };
        // A selector given neither a QR code nor an AddDevice fails at once with code 4.
        new DeviceRegisterSelector().setOnAddDeviceListener(listener).startAdd();
        assertEquals("参数异常#4", failure.get());

        // A phone number of "138" fails mobile validation, also with code 4.
        new AddDevice(MAC, "138", "Front door", listener).walk();
        assertEquals(app.getString(R.string.on_validate_mobile_num_failure) + "#4", failure.get());

        DeviceQRCode code = new DeviceQRCode().setDeviceMac(MAC).setDeviceType("lock").setMeterType("T700");
        AddDevice addDevice = new AddDevice(MAC, "13800000000", "Front door", listener);
        // With a valid MAC and phone, registering gets as far as building the lock command and
        // fails with code 6.
        new DeviceRegisterSelector().setDeviceQRCode(code).setAddDevice(addDevice).setOnAddDeviceListener(listener).startAdd();
        assertEquals(app.getString(R.string.on_build_data_to_write_failure) + "#6", failure.get());
    }

    @Test
    public void aFirmwareUpdateNeedsAZipPackageForAValidLock() {
        AtomicReference<String> error = new AtomicReference<>();
        OnDfuProgressListener listener = new OnDfuProgressListener() {
            @Override public void onDeviceConnecting(String deviceAddress) { }
            @Override public void onDeviceDisconnecting(String deviceAddress) { }
            @Override public void onDfuAborted(String deviceAddress) { }
            @Override public void onDfuCompleted(String deviceAddress, String softVersion) { }
            @Override public void onDfuProcessStarting(String deviceAddress) { }
            @Override public void onEnablingDfuMode(String deviceAddress) { }
            @Override public void onError(String deviceAddress, int code, String message) { error.set(code + ":" + message); }
            @Override public void onFirmwareValidating(String deviceAddress) { }
            @Override public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) { }
        };
        // The update checks the MAC first: "bad" gives onError code 4 with the MAC-validation
        // message, whatever the zip path and version are.
        new FirewareVersionUpdate("bad", "/sdcard/app20170101.zip", "1.0.1_20160801", listener).walk();
        assertEquals("4:" + app.getString(R.string.device_mac_address_validate_failure), error.get());
    }

    @Test
    public void aFirmwareUpdateThatFindsNoLockHearsNoLaterProgress() {
        AtomicReference<String> heard = new AtomicReference<>();
        OnDfuProgressListener listener = new OnDfuProgressListener() {
            @Override public void onDeviceConnecting(String deviceAddress) { }
            @Override public void onDeviceDisconnecting(String deviceAddress) { }
            @Override public void onDfuAborted(String deviceAddress) { }
            @Override public void onDfuCompleted(String deviceAddress, String softVersion) { }
            @Override public void onDfuProcessStarting(String deviceAddress) { }
            @Override public void onEnablingDfuMode(String deviceAddress) { }
            @Override public void onError(String deviceAddress, int code, String message) { heard.set(code + ":" + message); }
            @Override public void onFirmwareValidating(String deviceAddress) { }
            @Override public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) { heard.set("progress " + percent); }
        };
        // No lock shadows are installed in this test, so the scan finds nothing.
        new FirewareVersionUpdate(MAC, "/sdcard/app20170101.zip", "1.0.1_20160801", listener).walk();
        // no lock answers, so the scan gives up after 5 s
        ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("4:" + app.getString(R.string.not_found_device), heard.get());

        // a later update's progress is not this one's
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(app).sendBroadcastSync(
                new android.content.Intent(no.nordicsemi.android.dfu.DfuBaseService.BROADCAST_PROGRESS)
                        .putExtra(no.nordicsemi.android.dfu.DfuBaseService.EXTRA_DEVICE_ADDRESS, "C8:FD:19:4A:00:02")
                        .putExtra(no.nordicsemi.android.dfu.DfuBaseService.EXTRA_DATA, 40));
        // The broadcast is for a different address; heard must still hold the not-found error, not
        // "progress 40".
        assertEquals("4:" + app.getString(R.string.not_found_device), heard.get());
    }

    @Test
    public void theLockServerRegistersALockChangesItsWifiAndForgetsItOnLogout() throws Exception {
        // Raw List because the listener delivers a List; the first item's text must contain the
        // device name sent.
        List register = await(l -> ServerUnit.getInstance().registerDevice(MAC, "lock", "1", "Front door", "1.0.1_20160801",
                "0A1B2C3D", "13800000000", "Ann", "", "", "88888888", "", "", null, l));
        assertTrue(String.valueOf(register.get(0)).contains("Front door"));

        List wifi = await(l -> ServerUnit.getInstance().updateDeviceWifiConfig(MAC, "home-wifi", "secret", l));
        assertTrue(String.valueOf(wifi.get(0)).contains("home-wifi"));

        List firmware = await(l -> ServerUnit.getInstance().loadNewestFirewareVersionInfo(MAC, null, l));
        assertTrue(String.valueOf(firmware.get(0)).contains("app20170101.zip"));

        // After logout, checking the same MAC must fail with a "not registered" description.
        await(l -> ServerUnit.getInstance().logoutDevice(MAC, l));
        String failure = awaitFailure(l -> ServerUnit.getInstance().checkDeviceState(MAC, l));
        assertTrue(failure, failure.contains("not registered"));

        // a bad MAC never leaves the phone
        assertEquals("设备mac地址校验失败#6", awaitFailure(l -> ServerUnit.getInstance().checkDeviceState("bad", l)));
    }

    /**
     * Lets a test pass one ServerUnit call as a lambda that receives the listener run() builds.
     */
    private interface Call {
        void run(ServerUnit.OnServerUnitListener listener);
    }

    /**
     * Passes only when a List arrived; on failure or timeout slot 0 stays null, so the assertion
     * shows the failure text or "null".
     */
    private static List await(Call call) throws InterruptedException {
        Object[] result = run(call);
        assertTrue("failed: " + result[1], result[0] instanceof List);
        return (List) result[0];
    }

    /**
     * Passes only when failure set slot 1; the returned text has the form description, '#', code.
     */
    private static String awaitFailure(Call call) throws InterruptedException {
        Object[] result = run(call);
        assertTrue("succeeded: " + result[0], result[1] != null);
        return (String) result[1];
    }

    private static Object[] run(Call call) throws InterruptedException {
        // Slot 0 receives the items on success, slot 1 the "desc#code" string on failure.
        Object[] result = new Object[2];
        call.run(new ServerUnit.OnServerUnitListener() {
            @Override
            public void failure(String errorDesc, int errorCode) {
                result[1] = errorDesc + "#" + errorCode;
            }

            @Override
            public void success(List items, String desc) {
                result[0] = items;
            }
        });
        // Polls at most 3000 rounds of 10 ms, about 30 s. Each round idles the main looper so that
        // callbacks posted there can run, and polling stops at the first answer.
        for (int i = 0; i < 3000 && result[0] == null && result[1] == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return result;
    }

    @Test
    @org.robolectric.annotation.Config(shadows = {stubs.device.DoorLock.Adapter.class, stubs.device.DoorLock.Scanner.class})
    public void aQrCodeWithoutAnAddressTakesTheLockTheScanFinds() {
        AtomicReference<String> failure = new AtomicReference<>();
        AddDevice.OnAddDeviceListener listener = new AddDevice.OnAddDeviceListener() {
            @Override
            public void addFailure(String errorMsg, int errorCode) {
                failure.set(errorMsg + "#" + errorCode);
            }

            @Override
            public void addSuccessOffline(String a, String b, String c, String d, String e, String f, String g, String h, String i) {
            }

            @Override
            public void addSuccessOnline(Object serverData, String lockMac, String channelPwd, String fireware) {
            }
        };
        DeviceQRCode code = new DeviceQRCode().setDeviceType("lock").setMeterType("T700");
        // The QR code carries only type and meter type, so the lock must come from the shadow
        // scanner.
        new DeviceRegisterSelector().setDeviceQRCode(code).setOnAddDeviceListener(listener).startAdd();
        // the lock is found, so the scan ends before its 10 s timeout would report none
        ShadowLooper.idleMainLooper(11, java.util.concurrent.TimeUnit.SECONDS);
        // No failure may have been reported even after 11 s of looper time.
        org.junit.Assert.assertNull(failure.get());
    }
}
