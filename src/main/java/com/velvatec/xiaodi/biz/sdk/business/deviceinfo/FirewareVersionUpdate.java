/*
 * Updates a lock's firmware through DfuServiceInitiator. walk validates the address and package
 * path, takes an eight-character version from the path, registers a progress adapter and derives
 * the update-mode address, the original address with its last byte plus one. A connected lock gets
 * the enter-update-mode command at once; otherwise a scan runs, where the original address
 * triggers that command (at most three sends) and the update-mode address starts DFU with the zip.
 * On DFU completion the merged version string is written to the server before the caller hears
 * onDfuCompleted; a scan matching nothing within five seconds ends with error 4.
 */
package com.velvatec.xiaodi.biz.sdk.business.deviceinfo;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.base.util.log.LogUtil;
import com.elrovia.R;
import com.elrovia.core.BLEGattCallback;
import com.elrovia.core.BLEInit;
import com.elrovia.core.BLEManage;
import com.elrovia.core.BLEUtil;
import com.elrovia.core.writeData.OnBLEWriteDataListener;
import com.elrovia.dfu.DfuService;
import com.elrovia.dfu.OnDfuProgressListener;
import com.elrovia.dfu.SimpleDfuProgressListenerAdapter;
import com.velvatec.xiaodi.biz.sdk.XiaodiSdkLibInit;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.XiaodiLockCommands;
import com.velvatec.xiaodi.biz.sdk.business.BusinessValidation;
import com.velvatec.xiaodi.biz.sdk.servercore.ServerUnit;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;
import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

/**
 * 锁固件版本更新
 */

public class FirewareVersionUpdate {
    private static final String tag = FirewareVersionUpdate.class.getSimpleName();
    /**
     * 扫描时间
     */
    private static final long SCAN_DURATION = 5000;
    /**
     * 扫描失败的错误信息
     */
    private String scanError;
    /**
     * 停止扫描回调
     */
    private Runnable mScanRunnable;
    /**
     * 用于取消扫描回调用。
     */
    private final Handler mHandler;
    /**
     * 蓝牙扫描
     */
    private BluetoothLeScannerCompat scanner = null;
    /**
     * 蓝牙扫描回调
     */
    private ScanCallback scanCallback;
    /**
     * 请求的地址
     */
    private String macAddress;
    /**
     * 进入dfu模式后的蓝牙设备的地址
     */
    private String newtargetmacaddress = null;
    /**
     * 是否正在扫描
     */
    private boolean mIsScanning;
    /**
     * 更新包的绝对路径
     */
    private String filePathWithName = null;
    /**
     * 当前终端版本
     */
    private String deviceVersion;
    /**
     * 更新后的锁版本
     */
    private String lockSoftwareVersionStringFromServer;
    /**
     * 已尝试进入更新模式的次数
     */
    private int The_Num_To_Attempt = 0;
    /**
     * Upper bound for enter-update-mode sends; the counter is raised before it is compared, so
     * sends one to three go out and the fourth request reports error 6 instead.
     */
    private static final int The_Max_Num_To_Attempt = 3;
    /**
     * Caller's listener; every DFU event is forwarded to it, except that completion reaches it
     * only after the server write-back succeeds.
     */
    private OnDfuProgressListener onDfuProgressListener;
    /**
     * Wraps the forwarding listener built in initDFU and is registered with
     * DfuServiceListenerHelper; each error path unregisters it before calling onError so later DFU
     * events stop arriving.
     */
    private SimpleDfuProgressListenerAdapter simpleDfuProgressListenerAdapter;

    /**
     * 固件版本更新
     *
     * @param lockMacAddress       锁蓝牙物理地址
     * @param filePathWithName     更新包的绝对路径
     * @param deviceVersion        当前终端版本
     * @param onDfuProgressListener 回调接口
     */
    public FirewareVersionUpdate(String lockMacAddress, String filePathWithName, String deviceVersion, OnDfuProgressListener onDfuProgressListener) {
        mIsScanning = false;
        // A Handler built without a Looper binds to the calling thread's Looper, so the
        // constructor must run on a thread that has one; the scan timeout is posted to it.
        mHandler = new Handler();
        // Timeout posted SCAN_DURATION (5000 ms) after each scan start and removed only in
        // onFoundDevice, so it fires only when neither address was seen in time.
        mScanRunnable = new Runnable() {

            @Override
            public void run() {
                if (mIsScanning) {
                    stopScan();
                }
                DfuServiceListenerHelper.unregisterProgressListener(XiaodiSdkLibInit.application, simpleDfuProgressListenerAdapter);
                FirewareVersionUpdate.this.onDfuProgressListener.onError(macAddress, 4, BLEInit.application.getString(R.string.not_found_device));
            }
        };
        // With a report delay of 1000 ms set in startBLEService, results arrive in batches, and
        // each batch entry is passed one by one to onScanResult.
        scanCallback = new ScanCallback() {

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                LogUtil.i(tag, "onBatchScanResults,扫描完成,已扫描到的设备列表为:" + results);
                for (ScanResult result : results) {
                    onScanResult(0, result);
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                // Default message kept for any code outside 1 to 5.
                scanError = "Unknown Error Code";
                if (errorCode == 1) {
                    scanError = "ScanCallback.SCAN_FAILED_ALREADY_STARTED";
                } else if (errorCode == 2) {
                    scanError = "ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED";
                } else if (errorCode == 3) {
                    scanError = "ScanCallback.SCAN_FAILED_INTERNAL_ERROR";
                } else if (errorCode == 4) {
                    scanError = "ScanCallback.SCAN_FAILED_FEATURE_UNSUPPORTED";
                } else if (errorCode == 5) {
                    scanError = "ScanCallback.SCAN_FAILED_OUT_OF_HARDWARE_RESOURCES";
                }
                LogUtil.e(tag, "onScanFailed,扫描失败，底层返回的错误码为:" + errorCode + ",对应的错误信息为:" + scanError);
                // The error is posted to the main looper, so the caller receives this onError on
                // the main thread whatever thread the scan callback ran on.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        DfuServiceListenerHelper.unregisterProgressListener(XiaodiSdkLibInit.application, simpleDfuProgressListenerAdapter);
                        FirewareVersionUpdate.this.onDfuProgressListener.onError(macAddress, 6, scanError);
                    }
                });
            }

            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                LogUtil.i(tag, "onScanResult,扫描到设备,mac=" + result.getDevice().getAddress() + ",name=" + result.getDevice().getName());
                // The update-mode address is checked first; for example, original
                // C8:2E:47:11:22:0E gives update-mode address C8:2E:47:11:22:0F, and only a match
                // on it starts the package transfer.
                if (result.getDevice().getAddress().equalsIgnoreCase(newtargetmacaddress)) {
                    LogUtil.i(tag, "找到短地址，表示设备已经进入了更新模式，直接启动dfu更新");
                    BluetoothDevice bluetoothDevice = onFoundDevice(result);
                    postDataToBLEDevice(bluetoothDevice);
                } else if (result.getDevice().getAddress().equalsIgnoreCase(macAddress)) {
                    LogUtil.i(tag, "找到长地址，发送进入固件更新模式指令");
                    BluetoothDevice bluetoothDevice = onFoundDevice(result);
                    updateSoftwareProgrammingOnBLE(bluetoothDevice.getAddress());
                }
            }
        };
        this.macAddress = lockMacAddress;
        this.filePathWithName = filePathWithName;
        this.deviceVersion = deviceVersion;
        this.onDfuProgressListener = onDfuProgressListener;
    }

    /**
     * 计算后续短地址的mac：末段地址加1，0xFF回绕为0x00
     *
     * @return 是否计算成功
     */
    private boolean caculateTargetAddress() {
        // Assumes the six-segment "XX:XX:XX:XX:XX:XX" form: the last two characters are cut off
        // and replaced by the new byte. A malformed address throws from split indexing or
        // Integer.parseInt rather than returning false, so the method returns true whenever it
        // completes.
        String macAddress1 = macAddress;
        String partAddress = macAddress1.substring(0, macAddress1.length() - 2);
        String[] macAddressSegs = macAddress1.split(":");
        int lastSegment = Integer.parseInt(macAddressSegs[5], 16);
        int nextSegment;
        // Wraps so the result stays one byte: FF becomes 00, while 0E becomes 0F.
        if (lastSegment == 255) {
            nextSegment = 0x00;
        } else {
            nextSegment = lastSegment + 1;
        }
        String targetLastSegmentAddress = Integer.toHexString(nextSegment);
        // Integer.toHexString gives no leading zero, so 15 yields "f", padded here to "0f" and
        // upper-cased below to "0F".
        if (targetLastSegmentAddress.length() == 1) {
            targetLastSegmentAddress = "0" + targetLastSegmentAddress;
        }
        newtargetmacaddress = partAddress + targetLastSegmentAddress.toUpperCase(Locale.US);
        LogUtil.i(tag, "进入DFU前的设备地址=" + macAddress1 + "\n进入DFU后的设备地址=" + newtargetmacaddress);
        return true;
    }

    /**
     * Must run before any scan, because onFoundDevice and stopScan use the scanner field set at
     * the end here.
     */
    private void initDFU() {
        // The adapter is unregistered on abort, completion and error, and on each failure before
        // the DFU service starts, so it stops receiving events once this update ends. walk
        // registers a new one each run.
        simpleDfuProgressListenerAdapter = new SimpleDfuProgressListenerAdapter(new OnDfuProgressListener() {
            // Connection, mode, validation and progress events are passed to the caller unchanged;
            // only abort, completion and error also unregister the adapter.
            @Override
            public void onDeviceConnecting(String deviceAddress) {
                onDfuProgressListener.onDeviceConnecting(deviceAddress);
            }

            @Override
            public void onDeviceDisconnecting(String deviceAddress) {
                onDfuProgressListener.onDeviceDisconnecting(deviceAddress);
            }

            @Override
            public void onDfuAborted(String deviceAddress) {
                DfuServiceListenerHelper.unregisterProgressListener(XiaodiSdkLibInit.application, simpleDfuProgressListenerAdapter);
                onDfuProgressListener.onDfuAborted(deviceAddress);
            }

            @Override
            public void onDfuCompleted(String deviceAddress, String softVersion) {
                DfuServiceListenerHelper.unregisterProgressListener(XiaodiSdkLibInit.application, simpleDfuProgressListenerAdapter);
                LogUtil.i(tag, "固件更新成功");
                try {
                    // For deviceVersion "2.1.5_00000017" and server version "00000021", the
                    // hardware part is "2.1.5" and "2.1.5_00000021" is sent; fewer than three
                    // dot-separated parts throws, and the catch reports error 6.
                    String[] deviceVersionInfos = deviceVersion.split("\\.");
                    String lockHardwareVersionString = deviceVersionInfos[0] + "." + deviceVersionInfos[1] + "."
                            + deviceVersionInfos[2].split("_")[0];
                    String lockBLEVersionWrittenBack = lockHardwareVersionString + "_"
                            + lockSoftwareVersionStringFromServer;
                    LogUtil.i(tag, "回写到服务器的固件版本信息,lockBLEVersionWrittenBack=" + lockBLEVersionWrittenBack);
                    updateLockSoftwareVersion(lockBLEVersionWrittenBack);
                } catch (Exception e) {
                    e.printStackTrace();
                    onDfuProgressListener.onError(macAddress, 6,
                            XiaodiSdkLibInit.application.getString(com.velvatec.xiaodi.biz.sdk.R.string.on_parse_fireware_version_exception));
                }
            }

            @Override
            public void onDfuProcessStarting(String deviceAddress) {
                onDfuProgressListener.onDfuProcessStarting(deviceAddress);
            }

            @Override
            public void onEnablingDfuMode(String deviceAddress) {
                onDfuProgressListener.onEnablingDfuMode(deviceAddress);
            }

            @Override
            public void onError(String deviceAddress, int error, String message) {
                DfuServiceListenerHelper.unregisterProgressListener(XiaodiSdkLibInit.application, simpleDfuProgressListenerAdapter);
                onDfuProgressListener.onError(deviceAddress, error, message);
            }

            @Override
            public void onFirmwareValidating(String deviceAddress) {
                onDfuProgressListener.onFirmwareValidating(deviceAddress);
            }

            @Override
            public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
                onDfuProgressListener.onProgressChanged(deviceAddress, percent, speed, avgSpeed, currentPart, partsTotal);
            }
        });
        // Registered before any scan or DFU start so that no progress event from this update is
        // missed.
        DfuServiceListenerHelper.registerProgressListener(XiaodiSdkLibInit.application, simpleDfuProgressListenerAdapter);
        scanner = BluetoothLeScannerCompat.getScanner();
    }

    /**
     * 扫描到目标蓝牙设备，停止扫描
     *
     * @param result 蓝牙扫描结果
     * @return 扫描到的蓝牙设备
     */
    private BluetoothDevice onFoundDevice(final ScanResult result) {
        // The timeout is removed before the scan stops, so a not-found error cannot follow a
        // successful match.
        mHandler.removeCallbacks(mScanRunnable);
        scanner.stopScan(scanCallback);
        mIsScanning = false;
        return result.getDevice();
    }

    /**
     * 启动DFU服务，向设备发送固件更新包
     *
     * @param bluetoothDevice 蓝牙设备
     */
    private void postDataToBLEDevice(final BluetoothDevice bluetoothDevice) {
        // getFileExtensionFromUrl takes the extension from the path; anything other than "zip" in
        // any letter case reports error 6 without starting DFU.
        String suffix = MimeTypeMap.getFileExtensionFromUrl(filePathWithName);
        if (!suffix.matches("(?i)ZIP")) {
            DfuServiceListenerHelper.unregisterProgressListener(XiaodiSdkLibInit.application, simpleDfuProgressListenerAdapter);
            onDfuProgressListener.onError(macAddress, 6, XiaodiSdkLibInit.application.getString(com.velvatec.xiaodi.biz.sdk.R.string.on_file_format_exception));
            return;
        }
        // DFU targets the device found at the update-mode address, keeps no bond, and reads the
        // package from filePathWithName as a zip.
        DfuServiceInitiator starter = new DfuServiceInitiator(bluetoothDevice.getAddress());
        starter.setDeviceName(bluetoothDevice.getName());
        starter.setKeepBond(false);
        starter.setZip(null, filePathWithName);
        starter.start(XiaodiSdkLibInit.application, DfuService.class);
        LogUtil.i(tag, "starter started!");
    }

    /**
     * Scan mode 2 is low latency; the filter with a null service UUID does not narrow by service,
     * so address matching is left to onScanResult.
     */
    private void startBLEService() {
        try {
            BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();
            ScanSettings.Builder settingsBuilder = new ScanSettings.Builder();
            settingsBuilder.setScanMode(2);
            settingsBuilder.setReportDelay((long) 1000);
            settingsBuilder.setUseHardwareBatchingIfSupported(false);
            ScanSettings scanSettings = settingsBuilder.build();
            List<ScanFilter> scanFilters = new ArrayList<>();
            ScanFilter.Builder filterBuilder = new ScanFilter.Builder();
            ParcelUuid parcelUuid = null;
            filterBuilder.setServiceUuid(parcelUuid);
            scanFilters.add(filterBuilder.build());
            scanner.startScan(scanFilters, scanSettings, scanCallback);
            mIsScanning = true;
            // Posted only after startScan returns, so an exception in the try block leaves no
            // timeout pending and ends with error 6 instead.
            mHandler.postDelayed(mScanRunnable, SCAN_DURATION);
        } catch (Exception e) {
            e.printStackTrace();
            DfuServiceListenerHelper.unregisterProgressListener(XiaodiSdkLibInit.application, simpleDfuProgressListenerAdapter);
            onDfuProgressListener.onError(macAddress, 6, XiaodiSdkLibInit.application.getString(com.velvatec.xiaodi.biz.sdk.R.string.on_start_scan_exception));
        }
    }

    /**
     * 停止搜索蓝牙设备
     */
    private void stopScan() {
        // The flag guard makes repeated calls harmless, since the timeout runnable and
        // onFoundDevice may both try to end the same scan.
        if (mIsScanning) {
            scanner.stopScan(scanCallback);
            mIsScanning = false;
        }
    }

    /**
     * 更新设备软件版本号
     *
     * @param lockSoftwareVersionLoad 更新后的锁固件版本
     */
    private void updateLockSoftwareVersion(final String lockSoftwareVersionLoad) {
        // The lock already runs the new firmware at this point; a server failure is reported as
        // error 6, and only a server success produces onDfuCompleted with the written-back
        // version.
        ServerUnit.getInstance().updateDeviceFirewareVersion(macAddress, lockSoftwareVersionLoad, new ServerUnit.OnServerUnitListener() {
            @Override
            public void failure(String msg, int errorCode) {
                onDfuProgressListener.onError(macAddress, 6, XiaodiSdkLibInit.application.getString(com.velvatec.xiaodi.biz.sdk.R.string.on_device_fireware_update_success_but_server_update_failure));
            }

            @Override
            public void success(List list, String msg) {
                LogUtil.i(tag, "更新设备软件版本号成功");
                onDfuProgressListener.onDfuCompleted(macAddress, lockSoftwareVersionLoad);
            }
        });
    }

    /**
     * 进入固件更新模式，并尝试更新。
     *
     * @param attemptConnectAddress 目标设备地址
     */
    private void updateSoftwareProgrammingOnBLE(final String attemptConnectAddress) {
        // The counter is never reset in this class, so one instance reused for a second walk
        // starts from the earlier count.
        The_Num_To_Attempt++;
        if (The_Num_To_Attempt > The_Max_Num_To_Attempt) {
            DfuServiceListenerHelper.unregisterProgressListener(XiaodiSdkLibInit.application, simpleDfuProgressListenerAdapter);
            onDfuProgressListener.onError(macAddress, 6, XiaodiSdkLibInit.application
                    .getString(com.velvatec.xiaodi.biz.sdk.R.string.on_input_dfu_mode_failure_to_reach_max_num_attempt));
            return;
        }
        // Both a finished write and a failed write lead to a new scan; the failure path still
        // scans because the lock may have switched modes without replying.
        XiaodiLockCommands.updateProgrammingModel(attemptConnectAddress, new OnBLEWriteDataListener() {
            @Override
            public void onWriteDataSuccess(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status, BLEGattCallback bleGattCallback) {
                LogUtil.i(tag, "数据写入成功");
            }

            @Override
            public void onWriteDataFinish() {
                LogUtil.i(tag, "蓝牙更新硬件程序命令发送成功");
                startBLEService();
            }

            @Override
            public void onWriteDataFail(String errorMessage, int BLELogLevel) {
                LogUtil.i(tag, "errorMsg=" + errorMessage + "\nloglevel=" + BLEUtil.getLogTag(BLELogLevel)
                        + "\n老版本锁无法回应进入更新模式的命令，但是可能已经进入固件更新模式了，在此尝试强制更新");
                startBLEService();
            }
        });
    }

    /**
     * Order matters: validate, read the version from the path, register the adapter and get the
     * scanner, compute the update-mode address, then either command the connected lock or scan
     * first.
     */
    public void walk() {
        if (onDfuProgressListener == null) {
            throw new IllegalArgumentException("onDfuProgressListener == null");
        }
        String checkResult = BusinessValidation.validateFirewareVersionUpdate(ServerUnit.buildObjectData(new String[]{"macAddress", "filePathWithName"}, new Object[]{macAddress, filePathWithName}));
        // Validation failures return before initDFU, so no adapter exists yet and nothing needs
        // unregistering.
        if (!TextUtils.isEmpty(checkResult)) {
            onDfuProgressListener.onError(macAddress, 4, checkResult);
            return;
        }

        // Takes the eight characters after the last "app"; for ".../lock_app00000021.zip" that is
        // "00000021". Without "app", lastIndexOf gives -1 and characters 2 to 10 are taken; a path
        // that is too short throws StringIndexOutOfBoundsException.
        lockSoftwareVersionStringFromServer = filePathWithName.substring(filePathWithName.lastIndexOf("app") + 3, filePathWithName.lastIndexOf("app") + 11);
        initDFU();
        if (caculateTargetAddress()) {
            // A lock already connected gets the mode command directly; otherwise the scan finds it
            // first, at either address.
            if (BLEManage.checkConnectStatus(macAddress)) {
                updateSoftwareProgrammingOnBLE(macAddress);
            } else {
                startBLEService();
            }
        } else {
            onDfuProgressListener.onError(macAddress, 6, XiaodiSdkLibInit.application.getString(com.velvatec.xiaodi.biz.sdk.R.string.the_mac_address_for_dfu_parse_failure));
        }
    }
}
