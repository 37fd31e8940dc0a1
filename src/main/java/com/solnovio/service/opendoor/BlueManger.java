/*
 * Runs a Bluetooth LE door-open exchange through one shared instance. init stores the context,
 * callback and handler and picks an adapter. scanLeDevice then looks for the first device whose
 * name contains the deviceName text and opens a GATT connection to it. From there the callbacks
 * chain: connect, discover services, enable notifications and read the characteristic, write the
 * stored key back, and finally handle a notified reply containing '|', which closes the link and
 * saves an open record. init must run before scanning, since the scan uses the adapter and handler
 * it sets.
 */
package com.solnovio.service.opendoor;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.frame.log.Dyy;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.service.activity.opendoor.OpenDoorDataHelper;
import com.solnovio.service.http.old.NetRequestHelper;
import com.solnovio.service.oldservice.opendoor.OpenDoorService;
import com.solnovio.service.router.InnerServiceConstant;

import java.util.UUID;

public class BlueManger {
    /**
     * Returned by get(); its fields persist across scans, so each init call replaces the context,
     * callback and handler for every caller.
     */
    public static final BlueManger blueManager = new BlueManger();
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothDevice mBluetoothDevice;
    private BluetoothGatt mBluetoothGatt;
    private Context mContext;
    private Handler mHandler;
    private OpenDoorInterface mOpenDoorInterface;
    /**
     * Matched as a substring of advertised names; for example, a device named "xzmkm01" matches.
     */
    private String deviceName = "zmkm";
    /**
     * Devices without a name are skipped. Scanning stops at the first match, so one scan opens at
     * most one connection.
     */
    private final BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // This local shadows the field, which is why the comparison below reads
            // BlueManger.this.deviceName.
            String deviceName = device.getName();
            Dyy.log.e("onLeScan:  " + deviceName + " : " + rssi);
            if (deviceName != null) {
                if (deviceName.indexOf(BlueManger.this.deviceName) > -1) {
                    mBluetoothAdapter.stopLeScan(mLeScanCallback);
                    // With autoConnect false, the connection is attempted directly. The handle is
                    // kept so the notification handler can disconnect and close it.
                    mBluetoothGatt = device.connectGatt(mContext, false,
                            mGattCallback);

                }
            }

        }

    };
    private String TAG = "dyy";
    private BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        private int connectCount = 0;

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {

            byte[] data = characteristic.getValue();
            Log.i(TAG, "onCharacteristicChanged,value=" + new String(data));
            if (data != null) {
                String res = new String(data);
                // a reply containing '|' ends the session
                if (res != null && res.contains("|")) {
                    // Example: the reply "A12|ok" gives the door code "A12", which is saved with
                    // no progress dialog.
                    String app = new String(data);
                    if (app.contains("|")) {
                        mBluetoothGatt.disconnect();
                        mBluetoothGatt.close();
                        // the door opened: its open record goes to the server, the door's code before the '|'
                        new OpenDoorDataHelper(mContext).saveRecorder(new NetRequestHelper(mContext, null).isShowProgressDialog(false),
                                BaseRequest.orgIdInt(), app.substring(0, app.indexOf("|")), OpenDoorService.OPENTYPE, "", "");
                    }
                }
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic, int status) {
            // The key is written only after a successful read; otherwise nothing is sent and the
            // exchange stops.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // An empty or missing stored key is replaced by a fixed fallback string, so the
                // emptiness check below always passes.
                String secretKey = SpHelper.getOpenDoor().readString(InnerServiceConstant.OPENDOOR_SECRET_KEY, "");
                if (TextUtils.isEmpty(secretKey)) {
                    secretKey = "DEFAULT_SECRET_KEY_PLACEHOLDER";
                }
                Log.i(TAG, "secretKey loaded");
                if (!TextUtils.isEmpty(secretKey)) {
                    // The read value is replaced with the key bytes in the platform default
                    // charset and written back to the same characteristic; the write result is
                    // only logged.
                    characteristic.setValue(secretKey.getBytes());
                gatt.writeCharacteristic(characteristic);
                }
            } else {
                Log.w(TAG, "读取char状态错误");
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic, int status) {
            Log.v(TAG, "onCharacteristicWrite: status=" + status + ",char=" + characteristic.getUuid());
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status,
                                            int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            Log.v(TAG, "GATT连接状态变化: 从" + status + "到" + newState);
            //连接上GATT后查找service
            if (newState == BluetoothGatt.STATE_CONNECTED) {
                Log.i(TAG, "连接上GATT,开始搜索service");
                // A successful discovery continues in onServicesDiscovered.
                gatt.discoverServices();
            } else {
                Log.i(TAG, "连接GATT状态IDLE" + newState);
                Log.i(TAG, "重新连接");
                // A disconnect closes the client; other non-connected states are only logged.
                if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                    gatt.close();
                }
            }
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, int status) {
            // A failed discovery ends the exchange without logging anything.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                return;
            }
            // The device must expose both this service and the characteristic below; if either is
            // missing, only a warning is logged.
            BluetoothGattService keyService = gatt.getService(UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"));
            if (keyService != null) {
                final BluetoothGattCharacteristic keyServiceChar = keyService.getCharacteristic
                        (UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"));
                if (keyServiceChar != null) {
                    // Notifications are enabled before the read so that the device's reply to the
                    // written key arrives in onCharacteristicChanged.
                    gatt.setCharacteristicNotification(keyServiceChar, true);
                    gatt.readCharacteristic(keyServiceChar);
                } else {
                    Log.w(TAG, "找不到keyServiceChar");
                }
            } else {
                Log.w(TAG, "找不到keyService");
            }
        }
    };

    public static BlueManger get() {
        return blueManager;
    }

    /**
     * Must be called before scanLeDevice or setOpenBlue, which rely on the adapter and handler set
     * here.
     */
    public BlueManger init(Context context, OpenDoorInterface callback, Handler handler) {
        this.mContext = context;
        this.mOpenDoorInterface = callback;
        this.mHandler = handler;
        initBluetoothAdapter();
        return this;
    }

    public BlueManger initBluetoothAdapter() {
        final BluetoothManager mBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        // If the system service is unavailable, the adapter keeps its previous value, which is
        // null before the first successful call.
        if (mBluetoothManager != null) {
            // On API 18 and later the adapter comes from BluetoothManager; older versions use the
            // default adapter.
            if (Build.VERSION.SDK_INT >= 18) {
                mBluetoothAdapter = mBluetoothManager.getAdapter();
            } else {
                mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            }
        }
        return this;
    }

    public void scanLeDevice(final boolean enable) {
        if (enable) {
            // The scan stops after 60000 ms (one minute) even when nothing matched; the timeout
            // runs on mHandler's thread.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mBluetoothAdapter.stopLeScan(mLeScanCallback);
                }
            }, 60000);
            mBluetoothAdapter.startLeScan(mLeScanCallback);

        } else {
            mBluetoothAdapter.stopLeScan(mLeScanCallback);

        }
    }

    public BlueManger setOpenBlue() {
        // The adapter is switched on only if it exists and is off. enable() is asynchronous, so
        // the adapter may not yet be on when this returns.
        if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.enable();
        }
        return this;
    }
}
