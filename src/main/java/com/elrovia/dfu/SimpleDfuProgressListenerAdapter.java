/*
 * Adapts the DFU library's DfuProgressListenerAdapter to OnDfuProgressListener, forwarding each
 * overridden event to the listener given at construction. Two calls reshape their data:
 * onDfuCompleted adds a null softVersion, and onError drops errorType.
 */
package com.elrovia.dfu;

import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;

/**
 * Hands the DFU library's progress events on to an OnDfuProgressListener. The library reports no
 * firmware version on completion, so softVersion is null there.
 */
public class SimpleDfuProgressListenerAdapter extends DfuProgressListenerAdapter {
    /**
     * Has to be non-null, since every event calls it without a check.
     */
    private final OnDfuProgressListener listener;

    public SimpleDfuProgressListenerAdapter(OnDfuProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDeviceConnecting(String deviceAddress) {
        listener.onDeviceConnecting(deviceAddress);
    }

    @Override
    public void onDfuProcessStarting(String deviceAddress) {
        listener.onDfuProcessStarting(deviceAddress);
    }

    @Override
    public void onEnablingDfuMode(String deviceAddress) {
        listener.onEnablingDfuMode(deviceAddress);
    }

    @Override
    public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
        listener.onProgressChanged(deviceAddress, percent, speed, avgSpeed, currentPart, partsTotal);
    }

    @Override
    public void onFirmwareValidating(String deviceAddress) {
        listener.onFirmwareValidating(deviceAddress);
    }

    @Override
    public void onDeviceDisconnecting(String deviceAddress) {
        listener.onDeviceDisconnecting(deviceAddress);
    }

    @Override
    public void onDfuCompleted(String deviceAddress) {
        listener.onDfuCompleted(deviceAddress, null);
    }

    @Override
    public void onDfuAborted(String deviceAddress) {
        listener.onDfuAborted(deviceAddress);
    }

    /**
     * errorType is not passed on; only the error code and the message reach the listener.
     */
    @Override
    public void onError(String deviceAddress, int error, int errorType, String message) {
        listener.onError(deviceAddress, error, message);
    }
}
