// Stand-in for the door locks (devices): behind Robolectric's Bluetooth shadows, the community door's lock shows up in the
// app's LE scan and answers the GATT exchange of its door opener; the lock of the door-lock SDK shows up in the SDK's scans.
package stubs.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

/**
 * Installed by a run's or a test's {@code @Config(shadows = {DoorLock.Adapter.class, DoorLock.Scanner.class})}.
 * The door's lock (named "zmkm-" and its door code) offers the key service; once a key is written
 * to it, the door opens and the lock tells so with its door code and "|". The SDK's lock is named
 * "LOCK_" and found at {@link #sdkLockAddress}.
 */
public final class DoorLock {
    public static final UUID KEY_SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID KEY = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    /** The door the community's lock opens (seed data/service.json). */
    public static String doorCode = "D0001";
    public static String sdkLockAddress = "C8:FD:19:4A:00:01";

    private DoorLock() {
    }

    private static void later(Runnable step) {
        new Handler(Looper.getMainLooper()).post(step);
    }

    private static BluetoothDevice device(String address, String name) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        ShadowBluetoothDevice shadow = Shadow.extract(device);
        shadow.setName(name);
        return device;
    }

    /** The door's lock, which answers a connection as it comes. */
    static BluetoothDevice doorLock() {
        BluetoothDevice lock = device("D0:0D:10:C4:00:01", "zmkm-" + doorCode);
        ShadowBluetoothDevice shadow = Shadow.extract(lock);
        shadow.setGattConnectionInterceptor(DoorLock::connected);
        return lock;
    }

    private static void connected(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = Shadow.extract(gatt);
        BluetoothGattService service = new BluetoothGattService(KEY_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic key = new BluetoothGattCharacteristic(KEY,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE
                        | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        key.setValue("ready");
        service.addCharacteristic(key);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(key);
        BluetoothGattCallback app = shadow.getGattCallback();
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                app.onCharacteristicRead(g, c, status);
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                app.onCharacteristicWrite(g, c, status);
                byte[] written = c.getValue();
                if (written == null || written.length == 0) {
                    return;
                }
                // the door opens; the lock tells which
                later(() -> {
                    c.setValue(doorCode + "|open");
                    app.onCharacteristicChanged(g, c);
                });
            }
        });
        later(() -> shadow.notifyConnection(gatt.getDevice().getAddress()));
    }

    /** The phone's adapter: an LE scan finds the door's lock. */
    @Implements(BluetoothAdapter.class)
    public static class Adapter extends ShadowBluetoothAdapter {
        @Implementation
        @Override
        @SuppressWarnings("deprecation")
        protected boolean startLeScan(UUID[] serviceUuids, BluetoothAdapter.LeScanCallback callback) {
            boolean started = super.startLeScan(serviceUuids, callback);
            later(() -> {
                if (getLeScanCallbacks().contains(callback)) {
                    callback.onLeScan(doorLock(), -50, new byte[0]);
                }
            });
            return started;
        }
    }

    /** The phone's LE scanner: a scan finds the SDK's lock when its filters let it through. */
    @Implements(BluetoothLeScanner.class)
    public static class Scanner extends ShadowBluetoothLeScanner {
        @Implementation
        @Override
        protected void startScan(List<ScanFilter> filters, ScanSettings settings, ScanCallback callback) {
            super.startScan(filters, settings, callback);
            String name = "LOCK_" + sdkLockAddress.replace(":", "");
            byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
            byte[] advert = new byte[nameBytes.length + 2];
            advert[0] = (byte) (nameBytes.length + 1);
            advert[1] = 0x09; // complete local name
            System.arraycopy(nameBytes, 0, advert, 2, nameBytes.length);
            ScanResult result = new ScanResult(device(sdkLockAddress, name), ScanRecord.parseFromBytes(advert), -50, 0);
            boolean passes = filters == null || filters.isEmpty();
            for (ScanFilter filter : filters == null ? List.<ScanFilter>of() : filters) {
                passes |= filter.matches(result);
            }
            if (passes) {
                later(() -> {
                    if (getScanCallbacks().contains(callback)) {
                        callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                    }
                });
            }
        }
    }
}
