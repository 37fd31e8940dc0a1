package com.elrovia.core.scan;

import android.bluetooth.BluetoothDevice;

import java.util.List;
import java.util.Map;

/**
 * Results of a scan: each device found, the failure, or the end of the scan with every device
 * found (maps with "device", "rssi", "scanRecord").
 */
public interface OnBLEScanListener {
    void onFoundDevice(BluetoothDevice device, int rssi, byte[] scanRecord);

    void onScanFail(String msg, int scanCode);

    void onScanFinish(List<Map<String, Object>> resultList);
}
