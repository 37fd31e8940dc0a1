/*
 * Switches a user's Bluetooth unlock between enabled and disabled by rewriting a numeric open-type
 * code on the server. walk checks that the code parses as an integer from 0 to 7. Codes 2, 3, 6
 * and 7 all have the value-2 bit set, so walk subtracts 2 from them and adds 2 to the rest,
 * flipping only that bit. The result stays within 0 to 7 and is stored in a field that the server
 * upload reads. No lock command is sent; only the server is updated.
 */
package com.velvatec.xiaodi.biz.sdk.business.deviceuser;

import com.velvatec.xiaodi.biz.sdk.R;
import com.velvatec.xiaodi.biz.sdk.XiaodiSdkLibInit;
import com.velvatec.xiaodi.biz.sdk.business.BusinessResponse;
import com.velvatec.xiaodi.biz.sdk.servercore.ServerUnit;

import java.util.List;

/**
 * 修改蓝牙开锁的启用和禁用状态
 *
 */
public class BLEOpenEnableDisable {

    private final static String tag = BLEOpenEnableDisable.class.getSimpleName();
    private BusinessResponse businessResponse;
    private String macAddress, userAccount, userOpenType;
    private int userOpenTypeToUpdate;

    public BLEOpenEnableDisable(String _macAddress, String _userAccount, String _userOpenType, BusinessResponse _businessResponse) {
        this.macAddress = _macAddress;
        this.userAccount = _userAccount;
        this.userOpenType = _userOpenType;
        this.businessResponse = _businessResponse;
    }

    public void walk() {

        if (businessResponse == null)
            throw new IllegalArgumentException("businessResponse == null");

        if (!businessResponse.start(tag, ServerUnit.buildObjectData(new String[]{"macAddress", "userAccount"}, new Object[]{macAddress, userAccount})))
            return;

        // A parse failure and an out-of-range value both end with finish at log level 6.
        int dataInt = 0;
        try {
            dataInt = Integer.parseInt(userOpenType);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            businessResponse.finish(tag, false, null, XiaodiSdkLibInit.application.getString(R.string.on_parse_mobile_open_type_to_int_exception), 6);
            return;
        }

        if (dataInt < 0 || dataInt > 7) {
            businessResponse.finish(tag, false, null, XiaodiSdkLibInit.application.getString(R.string.on_mobile_open_type_not_in_0_and_7_range_exception), 6);
            return;
        }

        // Example: "3" matches, so it becomes 3 - 2 = 1. "5" does not match, so it becomes 5 + 2 =
        // 7.
        boolean disableOpen = ("2".equalsIgnoreCase(userOpenType) || "3".equalsIgnoreCase(userOpenType)  || "6".equalsIgnoreCase(userOpenType) || "7".equalsIgnoreCase(userOpenType));
        // 为2、3、6、7时减2，否则加2
        userOpenTypeToUpdate = (disableOpen ? -2 : 2) + dataInt;

        // This must run after userOpenTypeToUpdate is set, because the upload reads that field.
        bleOpenEnableDisable();
    }

    /**
     * 蓝牙开锁的启用禁用
     */
    private void bleOpenEnableDisable() {

        // 上传到服务器上
        ServerUnit.getInstance().updateUserOpenType(macAddress, userAccount, userOpenTypeToUpdate + "", new ServerUnit.OnServerUnitListener() {
            @Override
            public void failure(String _s, int _i) {
                // The server's failure text and level are passed to the caller unchanged.
                businessResponse.finish(tag, false, null, _s, _i);
            }

            @Override
            public void success(List _list, String _s) {
                businessResponse.finish(tag, true, _list, _s, 4);
            }
        });

    }

}
