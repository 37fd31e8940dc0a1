/*
 * Runs one Bluetooth task per instance: after the setters, write() sends data to a device and may
 * wait for a notified answer, or startScan() lists nearby devices. write() arms the whole-task
 * timeout, then reuses a kept connection, connects by address, or scans for the name first. A
 * successful connect is stored in the static CONNECTS map and followed by service discovery.
 * Discovery finds the write characteristic and may enable notifications; packets then go out one
 * at a time, each next one sent from the previous write's callback. The finished flag lets
 * onTaskFinish or fail end the task once, and every later callback returns without effect.
 */
package com.elrovia.core;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.base.util.ByteUtil;
import com.base.util.log.LogUtil;
import com.elrovia.R;
import com.elrovia.core.connect.BLEConnect;
import com.elrovia.core.connect.OnBLEConnectListener;
import com.elrovia.core.receive.BLEResponseManager;
import com.elrovia.core.receive.OnBLEResponse;
import com.elrovia.core.scan.OnBLEScanListener;
import com.elrovia.core.writeData.OnBLEWriteDataListener;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One Bluetooth task: write data to a device (found by address, or by name through a scan) and,
 * when a receiver is set, wait for its answer; or a scan. The service UUIDs are {service, write
 * characteristic, notify characteristic (optional)}. Data goes out in packets of
 * BLEConfig.PACKET_SIZE bytes; the whole task fails after BLEConfig.WHOLE_TASK_TIMEOUT_INTERVAL.
 * Open connections are kept by address and reused by later tasks.
 */
public class BLEManage {
    private static final String TAG = BLEManage.class.getSimpleName();
    /**
     * The standard Client Characteristic Configuration descriptor. Writing
     * ENABLE_NOTIFICATION_VALUE to it turns notifications on at the device.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Connections shared by every task, keyed by device address. Entries are added on connect and
     * removed on a drop, a failure or a disconnect.
     */
    private static final Map<String, Connection> CONNECTS = new ConcurrentHashMap<>();

    private String targetDeviceAddress;
    private String targetDeviceName;
    private byte[] data;
    private UUID[] serviceUUIDs;
    private boolean disconnectOnFinish;
    private OnBLEWriteDataListener onBLEWriteDataListener;
    private OnBLEResponse onBLEResponse;
    private OnBLEScanListener onBLEScanListener;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final BLEWriteData bleWriteData = new BLEWriteData();
    /**
     * Handed to the gatt callback and to the receiver so both can reach this task.
     */
    private final BLEResponseManager bleResponseManager = new BLEResponseManager(this);
    private BluetoothGattCharacteristic writeCharacteristic;
    /**
     * Counts the bytes of data already handed to writeNextPacket. A value of 0 also means no
     * packet has gone out yet, which onNotificationEnabled checks.
     */
    private int writtenOffset;
    /**
     * Set once by onTaskFinish or fail. Every later event is ignored, which also keeps a late
     * timeout from reporting a second result.
     */
    private boolean finished;
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // Runs on the main looper after BLEConfig.WHOLE_TASK_TIMEOUT_INTERVAL unless the task
            // ended first.
            fail(BLEInit.application.getString(R.string.disconnect_on_timeout), 6);
        }
    };

    private ScanCallback scanCallback;
    /**
     * Holds the latest result per device, replaced in place when the same device is seen again.
     */
    private final List<Map<String, Object>> scanResults = new ArrayList<>();
    private final Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            // Ends the scan after BLEConfig.SCAN_PERIOD and reports every device seen.
            stopScan();
            if (onBLEScanListener != null) {
                onBLEScanListener.onScanFinish(scanResults);
            }
        }
    };

    /**
     * A kept gatt together with the callback that receives its events, so a later task can
     * register itself on that same callback.
     */
    private static final class Connection {
        final BluetoothGatt gatt;
        final BLEGattCallback callback;

        Connection(BluetoothGatt gatt, BLEGattCallback callback) {
            this.gatt = gatt;
            this.callback = callback;
        }
    }

    /* ------------------------------------------------------------------ settings */

    public void setTargetDeviceAddress(String targetDeviceAddress) {
        this.targetDeviceAddress = targetDeviceAddress;
    }

    public void setTargetDeviceName(String targetDeviceName) {
        this.targetDeviceName = targetDeviceName;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setServiceUUIDs(UUID[] serviceUUIDs) {
        this.serviceUUIDs = serviceUUIDs;
    }

    public void setDisconnectOnFinish(Boolean disconnectOnFinish) {
        // A null Boolean counts as false.
        this.disconnectOnFinish = disconnectOnFinish != null && disconnectOnFinish;
    }

    public void setOnBLEWriteDataListener(OnBLEWriteDataListener onBLEWriteDataListener) {
        this.onBLEWriteDataListener = onBLEWriteDataListener;
    }

    public void setOnBLEResponse(OnBLEResponse onBLEResponse) {
        this.onBLEResponse = onBLEResponse;
        // The receiver reports its answer through this manager, which ends the task.
        if (onBLEResponse != null) {
            onBLEResponse.setBleResponseManager(bleResponseManager);
        }
    }

    public void setOnBLEScanListener(OnBLEScanListener onBLEScanListener) {
        this.onBLEScanListener = onBLEScanListener;
    }

    public BLEWriteData getBleWriteData() {
        return bleWriteData;
    }

    /* ------------------------------------------------------------------ connections */

    public static boolean checkConnectStatus(String address) {
        // True only while a connection for the address is kept; it does not show whether the
        // device still answers.
        return address != null && CONNECTS.containsKey(address);
    }

    public static BluetoothGatt getBluetoothGatt(String address) {
        Connection connection = address == null ? null : CONNECTS.get(address);
        return connection == null ? null : connection.gatt;
    }

    public static void removeConnect(String address) {
        if (address != null) {
            CONNECTS.remove(address);
        }
    }

    /**
     * Clears the system's cached services of the gatt (hidden BluetoothGatt.refresh()).
     */
    public static boolean refreshBluetoothGatt(BluetoothGatt gatt) {
        if (gatt == null) {
            return false;
        }
        try {
            // refresh is not public in the SDK, so it is looked up by reflection. Any failure,
            // including a missing method, returns false.
            Method refresh = gatt.getClass().getMethod("refresh");
            return (Boolean) refresh.invoke(gatt);
        } catch (Exception e) {
            LogUtil.i(TAG, "refresh not available: " + e);
            return false;
        }
    }

    /**
     * Drops the connection at once without waiting for the device's confirmation.
     */
    public static void disconnectNoCareResponse(BluetoothGatt gatt) {
        if (gatt == null) {
            return;
        }
        // Removed before disconnecting so that no new task picks up the gatt being closed.
        removeConnect(gatt.getDevice().getAddress());
        gatt.disconnect();
        gatt.close();
    }

    static void disconnectAll() {
        // Copies the values first, since each call removes its own entry from the map.
        for (Connection connection : new ArrayList<>(CONNECTS.values())) {
            disconnectNoCareResponse(connection.gatt);
        }
    }

    /**
     * Disconnects the device and waits (at most BLEConfig.WAIT_DISCONNECT_INTERVAL) for it.
     */
    public static void disconnect(String address) {
        Connection connection = address == null ? null : CONNECTS.get(address);
        if (connection == null) {
            return;
        }
        // DisconnectBLE waits for the callback to confirm the drop; its result is only logged
        // here.
        new DisconnectBLE(connection.callback, connection.gatt) {
            @Override
            public void onDisconnectFinish(String message, BluetoothGatt bluetoothGatt) {
                LogUtil.i(TAG, "disconnected: " + message);
            }
        }.requestDisconnect();
    }

    /* ------------------------------------------------------------------ write */

    public void write() {
        // A write needs someone to report its result to, so the call throws when both listeners
        // are missing.
        if (onBLEWriteDataListener == null && onBLEResponse == null) {
            throw new IllegalArgumentException("onBLEWriteDataListener == null && onBLEResponse == null");
        }
        // Fails before the timeout is armed, so the failure is reported only through the
        // listeners.
        if (BLEInit.bluetoothAdapter == null || BLEService.bleService == null) {
            fail(BLEInit.application == null ? "Bluetooth not initialised"
                    : BLEInit.application.getString(R.string.on_bluetooth_adapter_exception), 6);
            return;
        }
        // At least the service UUID and the write characteristic UUID are needed. Null or empty
        // data fails the same way.
        if (data == null || data.length == 0 || serviceUUIDs == null || serviceUUIDs.length < 2) {
            fail(BLEInit.application.getString(R.string.param_error), 6);
            return;
        }
        LogUtil.i(TAG, "write to " + targetDeviceAddress + "/" + targetDeviceName + ": " + ByteUtil.bytesToHexString(data));
        // Armed before any branch, so the scan, connect, discovery and writes all count against
        // one limit.
        mainHandler.postDelayed(timeoutTask, BLEConfig.WHOLE_TASK_TIMEOUT_INTERVAL);
        // A name alone starts a scan; when both an address and a name are set, the address is
        // used.
        if (TextUtils.isEmpty(targetDeviceAddress) && !TextUtils.isEmpty(targetDeviceName)) {
            findByNameThenWrite();
            return;
        }
        // A null address is looked up as the empty string, since ConcurrentHashMap rejects null
        // keys.
        Connection connection = CONNECTS.get(targetDeviceAddress == null ? "" : targetDeviceAddress);
        if (connection != null) {
            // Reuse skips connect and discovery: the kept callback is pointed at this task and its
            // receiver, and the write continues from the discovered-services step.
            connection.callback.registerBleResponse(bleResponseManager);
            connection.callback.registerOnBLEResponseListener(onBLEResponse);
            onServicesDiscovered(connection.gatt, BluetoothGatt.GATT_SUCCESS, connection.callback);
            return;
        }
        // With no kept connection, BLEConnect is given the manager, the receiver and
        // connectListener. Its onConnectSuccess then stores the gatt and starts discovery.
        new BLEConnect(BLEInit.bluetoothAdapter, targetDeviceAddress, bleResponseManager, onBLEResponse, this, connectListener).connect();
    }

    private void findByNameThenWrite() {
        final BLEManage task = this;
        setOnBLEScanListener(new OnBLEScanListener() {
            @Override
            public void onFoundDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
                // Matches the exact name. The empty-address check and the finished flag stop a
                // second match, or a late result, from opening another connection.
                if (!finished && targetDeviceName.equals(device.getName()) && TextUtils.isEmpty(targetDeviceAddress)) {
                    stopScan();
                    // Stored so that fail and onTaskFinish can find the connection by address.
                    targetDeviceAddress = device.getAddress();
                    new BLEConnect(device, bleResponseManager, onBLEResponse, connectListener).connect();
                }
            }

            @Override
            public void onScanFail(String msg, int scanCode) {
                task.fail(msg, scanCode);
            }

            @Override
            public void onScanFinish(List<Map<String, Object>> resultList) {
                // The scan ran its full period without a match.
                task.fail(BLEInit.application.getString(R.string.not_found_device), 4);
            }
        });
        startScan();
    }

    private final OnBLEConnectListener connectListener = new OnBLEConnectListener() {
        @Override
        public void onConnectFail(String errorMsg, int loglevel, BluetoothGatt bluetoothGatt) {
            fail(errorMsg, loglevel);
        }

        @Override
        public void onConnectSuccess(BluetoothGatt bluetoothGatt, int status, int newState, BLEGattCallback bleGattCallback) {
            // Stored even when the task has already ended, so disconnectNoCareResponse can remove
            // it again.
            CONNECTS.put(bluetoothGatt.getDevice().getAddress(), new Connection(bluetoothGatt, bleGattCallback));
            if (finished) {
                disconnectNoCareResponse(bluetoothGatt);
                return;
            }
            // Discovery answers through BLEGattCallback.onServicesDiscovered, which forwards to
            // this task's onServicesDiscovered.
            bluetoothGatt.discoverServices();
        }
    };

    void onServicesDiscovered(BluetoothGatt gatt, int status, BLEGattCallback callback) {
        if (finished) {
            return;
        }
        // A failed discovery, a missing service and a missing characteristic all end in the same
        // failure.
        BluetoothGattService service = status == BluetoothGatt.GATT_SUCCESS ? gatt.getService(serviceUUIDs[0]) : null;
        writeCharacteristic = service == null ? null : service.getCharacteristic(serviceUUIDs[1]);
        if (writeCharacteristic == null) {
            fail(BLEInit.application.getString(R.string.device_attribute_validate_failure), 6);
            return;
        }
        // Notifications are enabled only when a third UUID and a receiver are both given.
        BluetoothGattCharacteristic notify = serviceUUIDs.length > 2 && onBLEResponse != null
                ? service.getCharacteristic(serviceUUIDs[2]) : null;
        if (notify != null) {
            gatt.setCharacteristicNotification(notify, true);
            BluetoothGattDescriptor descriptor = notify.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
            if (descriptor != null) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                // When the descriptor write starts, the first packet waits for
                // onNotificationEnabled. When the descriptor is missing or the write is refused,
                // writing starts at once without notifications.
                if (gatt.writeDescriptor(descriptor)) {
                    return;
                }
            }
        }
        // The first packet goes out either here or from onNotificationEnabled, not both, because
        // writeNextPacket moves writtenOffset past 0.
        writtenOffset = 0;
        writeNextPacket(gatt);
    }

    void onNotificationEnabled(BluetoothGatt gatt, int status, BLEGattCallback callback) {
        // Ignores a descriptor write that arrives after the first packet has gone out, or before
        // the write characteristic is known.
        if (finished || writeCharacteristic == null || writtenOffset != 0) {
            return;
        }
        writeNextPacket(gatt);
    }

    private void writeNextPacket(BluetoothGatt gatt) {
        // Takes the next slice of at most BLEConfig.PACKET_SIZE bytes. With 45 bytes and a size of
        // 20, the packets are 20, 20 and 5 bytes, and writtenOffset goes to 20, 40 and 45.
        int size = Math.min(BLEConfig.PACKET_SIZE, data.length - writtenOffset);
        byte[] packet = ByteUtil.getSubbytes(data, writtenOffset, size);
        writtenOffset += size;
        bleWriteData.dataWrittenFinish = false;
        writeCharacteristic.setValue(packet);
        writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        // A write that does not start fails the task here instead of waiting for the timeout.
        if (!gatt.writeCharacteristic(writeCharacteristic)) {
            bleWriteData.dataWrittenState = false;
            fail(BLEInit.application.getString(R.string.ble_connect_error), 6);
        }
    }

    void onPacketWritten(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status, BLEGattCallback callback) {
        if (finished) {
            return;
        }
        if (status != BluetoothGatt.GATT_SUCCESS) {
            bleWriteData.dataWrittenState = false;
            fail(BLEInit.application.getString(R.string.ble_connect_error), 6);
            return;
        }
        // Called once per packet, before the next packet is sent.
        if (onBLEWriteDataListener != null) {
            onBLEWriteDataListener.onWriteDataSuccess(gatt, characteristic, status, callback);
        }
        if (writtenOffset < data.length) {
            writeNextPacket(gatt);
            return;
        }
        bleWriteData.dataWrittenFinish = true;
        if (onBLEWriteDataListener != null) {
            onBLEWriteDataListener.onWriteDataFinish();
        }
        // Without a receiver, the task ends after the last packet. With one, it waits for the
        // receiver to report the answer through BLEResponseManager, or for the timeout.
        if (onBLEResponse == null) {
            onTaskFinish();
        }
    }

    void onConnectionLost(String message) {
        fail(message, 6);
    }

    /**
     * The task is over (answer received or data written): its timeout stops and the connection
     * closes when asked.
     */
    public void onTaskFinish() {
        if (finished) {
            return;
        }
        finished = true;
        mainHandler.removeCallbacks(timeoutTask);
        // Disconnects only when asked. Otherwise the connection stays in CONNECTS for later tasks.
        if (disconnectOnFinish) {
            disconnect(targetDeviceAddress);
        }
    }

    private void fail(String message, int loglevel) {
        if (finished) {
            return;
        }
        finished = true;
        mainHandler.removeCallbacks(timeoutTask);
        LogUtil.e(TAG, "task failed: " + message + ", loglevel=" + BLEUtil.getLogTag(loglevel));
        // Any failure drops the target's kept connection at once, so the next task connects anew.
        Connection connection = targetDeviceAddress == null ? null : CONNECTS.get(targetDeviceAddress);
        if (connection != null) {
            disconnectNoCareResponse(connection.gatt);
        }
        // When both listeners are set, both hear the failure.
        if (onBLEWriteDataListener != null) {
            onBLEWriteDataListener.onWriteDataFail(message, loglevel);
        }
        if (onBLEResponse != null) {
            onBLEResponse.onError(message, loglevel);
        }
    }

    /* ------------------------------------------------------------------ scan */

    public void startScan() {
        if (onBLEScanListener == null) {
            throw new IllegalArgumentException("onBLEScanListener == null");
        }
        BluetoothLeScanner scanner = BLEInit.bluetoothAdapter == null ? null : BLEInit.bluetoothAdapter.getBluetoothLeScanner();
        // No adapter or no LE scanner reports a failure instead of throwing.
        if (scanner == null) {
            onBLEScanListener.onScanFail(BLEInit.application == null ? "Bluetooth not initialised"
                    : BLEInit.application.getString(R.string.on_bluetooth_adapter_exception), 6);
            return;
        }
        // Each scan starts from an empty list, so results from an earlier scan on this instance
        // are dropped.
        scanResults.clear();
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                byte[] record = result.getScanRecord() == null ? null : result.getScanRecord().getBytes();
                Map<String, Object> item = new HashMap<>();
                item.put("device", result.getDevice());
                item.put("rssi", result.getRssi());
                item.put("scanRecord", record);
                int index = -1;
                for (int i = 0; i < scanResults.size(); i++) {
                    // BluetoothDevice equality compares addresses, so there is one entry per
                    // device holding its latest rssi and record.
                    if (result.getDevice().equals(scanResults.get(i).get("device"))) {
                        index = i;
                        break;
                    }
                }
                if (index >= 0) {
                    scanResults.set(index, item);
                } else {
                    scanResults.add(item);
                }
                onBLEScanListener.onFoundDevice(result.getDevice(), result.getRssi(), record);
            }

            @Override
            public void onScanFailed(int errorCode) {
                // The scan never started, so the timeout that would report onScanFinish is
                // cancelled.
                mainHandler.removeCallbacks(scanTimeout);
                onBLEScanListener.onScanFail(BLEInit.application.getString(R.string.on_start_scan_exception), errorCode);
            }
        };
        scanner.startScan(scanCallback);
        // onScanFinish comes only from this timeout. stopScan cancels it, so a scan stopped early
        // reports no finish.
        mainHandler.postDelayed(scanTimeout, BLEConfig.SCAN_PERIOD);
    }

    public void stopScan() {
        mainHandler.removeCallbacks(scanTimeout);
        // Called before any scan, or a second time, it only cancels the timeout.
        if (scanCallback == null) {
            return;
        }
        BluetoothLeScanner scanner = BLEInit.bluetoothAdapter == null ? null : BLEInit.bluetoothAdapter.getBluetoothLeScanner();
        if (scanner != null) {
            scanner.stopScan(scanCallback);
        }
        scanCallback = null;
    }

    /**
     * State of the outgoing write of a task.
     */
    public static class BLEWriteData {
        /**
         * Stays false while packets are still going out and is set true after the last packet's
         * write succeeds.
         */
        private volatile boolean dataWrittenFinish;
        /**
         * Starts true and turns false on the first refused or failed packet write; nothing sets it
         * back.
         */
        private volatile boolean dataWrittenState = true;

        /** Every packet has been written. */
        public boolean isDataWrittenFinish() {
            return dataWrittenFinish;
        }

        /** No write has failed. */
        public boolean isDataWrittenState() {
            return dataWrittenState;
        }
    }
}
