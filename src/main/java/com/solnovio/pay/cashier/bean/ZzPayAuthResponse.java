/*
 * Carries whether the user has set a trade password and passed real-name checks; with no data
 * block both answers are false.
 */
package com.solnovio.pay.cashier.bean;

import com.solnovio.pay.http.ZzResponse;

public class ZzPayAuthResponse extends ZzResponse {
    private Auth data;

    public boolean isHasPwd() {
        return data != null && data.isHasPwd();
    }

    public boolean isRealName() {
        return data != null && data.isRealName();
    }

    public static class Auth {
        // 是否设置过交易密码
        private boolean hasPwd;
        // 是否实名认证
        private boolean realName;

        public boolean isHasPwd() {
            return hasPwd;
        }

        public boolean isRealName() {
            return realName;
        }
    }
}
