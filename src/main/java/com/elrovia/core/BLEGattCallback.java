/*
 * Receives the GATT events of one connection and routes each to whatever is registered at that
 * moment. A successful connect goes to the connect listener. Service discovery, descriptor writes
 * and characteristic writes go to the task that the registered BLEResponseManager returns, and
 * notifications go to the answer receiver. A drop goes first to a pending DisconnectBLE. Without
 * one, the gatt is closed and either a failed connect or, after a successful one, a lost
 * connection is reported. The registrations can be swapped, so a kept connection can serve later
 * tasks.
 */
package com.elrovia.core;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;

import com.base.util.log.LogUtil;
import com.elrovia.R;
import com.elrovia.core.connect.BLEConnect;
import com.elrovia.core.receive.BLEResponseManager;
import com.elrovia.core.receive.OnBLEResponse;

/**
 * One connection's GATT callbacks, handed on to whoever is registered: the connect listener, the
 * running task (its BLEManage through the response manager), the answer receiver and a pending
 * disconnect.
 */
public class BLEGattCallback extends BluetoothGattCallback {
    private static final String TAG = BLEGattCallback.class.getSimpleName();

    /**
     * Source of the current task. Until registerBleResponse is called, every task-bound event is
     * dropped.
     */
    private BLEResponseManager bleResponseManager;
    private OnBLEResponse onBLEResponse;
    private BLEConnect.OnGattBLEConnectListener onGattConnectListener;
    private DisconnectBLE disconnectBLE;
    /**
     * Set on a successful connect. It decides whether a later drop is reported as a failed connect
     * or as a lost connection.
     */
    private boolean connected;

    public void registerBleResponse(BLEResponseManager bleResponseManager) {
        this.bleResponseManager = bleResponseManager;
    }

    public void registerOnBLEResponseListener(OnBLEResponse onBLEResponse) {
        this.onBLEResponse = onBLEResponse;
        if (onBLEResponse != null) {
            // Gives the receiver the manager registered at this point, so registerBleResponse has
            // to be called first or the receiver gets the old or a null manager.
            onBLEResponse.setBleResponseManager(bleResponseManager);
        }
    }

    public void registerOnGattConnectListener(BLEConnect.OnGattBLEConnectListener listener) {
        this.onGattConnectListener = listener;
    }

    void registerDisconnectBLE(DisconnectBLE disconnectBLE) {
        this.disconnectBLE = disconnectBLE;
    }

    void unRegisterDisconnectBLE() {
        this.disconnectBLE = null;
    }

    private BLEManage task() {
        return bleResponseManager == null ? null : bleResponseManager.getBleManage();
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        LogUtil.i(TAG, "onConnectionStateChange status=" + status + ", newState=" + newState);
        if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
            connected = true;
            if (onGattConnectListener != null) {
                onGattConnectListener.onConnectSuccss(gatt, status, newState, this);
            }
            return;
        }
        // Any other state reached with GATT_SUCCESS, such as connecting, is ignored. Every
        // non-success status, and a disconnect, falls through and is treated as a drop.
        if (newState != BluetoothProfile.STATE_DISCONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
            return;
        }
        // A requested disconnect owns the drop, so no failure is reported and connected keeps its
        // value.
        if (disconnectBLE != null) {
            disconnectBLE.onDisconnect(gatt);
            return;
        }
        boolean wasConnected = connected;
        connected = false;
        // Never connected means the attempt itself failed; it is reported with level 6, which
        // BLEUtil.getLogTag names ERROR.
        if (!wasConnected) {
            gatt.close();
            if (onGattConnectListener != null) {
                onGattConnectListener.onConnectFail(BLEInit.application.getString(R.string.ble_connect_error), 6, gatt);
            }
            return;
        }
        // The device went away during a task.
        gatt.close();
        // Removing the entry keeps later tasks from reusing the closed gatt.
        BLEManage.removeConnect(gatt.getDevice().getAddress());
        BLEManage task = task();
        if (task != null) {
            task.onConnectionLost(BLEInit.application.getString(R.string.connection_not_exist));
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        BLEManage task = task();
        if (task != null) {
            task.onServicesDiscovered(gatt, status, this);
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        BLEManage task = task();
        if (task != null) {
            task.onNotificationEnabled(gatt, status, this);
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        BLEManage task = task();
        if (task != null) {
            task.onPacketWritten(gatt, characteristic, status, this);
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        LogUtil.i(TAG, "onCharacteristicChanged " + characteristic.getUuid());
        if (onBLEResponse != null) {
            onBLEResponse.receiveData(gatt, characteristic);
        }
    }
}
