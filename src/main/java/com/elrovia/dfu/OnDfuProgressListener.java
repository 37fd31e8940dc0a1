/*
 * Callbacks for each stage of a DFU firmware update, each one naming the device address.
 * SimpleDfuProgressListenerAdapter forwards the DFU library's events here.
 */
package com.elrovia.dfu;

/**
 * Progress of a firmware update over DFU.
 */
public interface OnDfuProgressListener {
    void onDeviceConnecting(String deviceAddress);

    void onDeviceDisconnecting(String deviceAddress);

    void onDfuAborted(String deviceAddress);

    /**
     * softVersion arrives as null from SimpleDfuProgressListenerAdapter.
     */
    void onDfuCompleted(String deviceAddress, String softVersion);

    void onDfuProcessStarting(String deviceAddress);

    void onEnablingDfuMode(String deviceAddress);

    void onError(String deviceAddress, int error, String message);

    void onFirmwareValidating(String deviceAddress);

    void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal);
}
