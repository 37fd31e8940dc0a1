/*
 * Response bean extending ZzResponse whose nested DataBean carries a paycode and its paytype as
 * strings.
 */
package com.solnovio.pay.wallet.bean;

import com.solnovio.pay.http.ZzResponse;

public class RefreshCodeRespBean extends ZzResponse {

    /**
     * data is null until assigned, so getData can return null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String paycode;
        private String paytype;

        public String getPaycode() {
            return paycode;
        }

        public String getPaytype() {
            return paytype;
        }

        public void setPaycode(String paycode) {
            this.paycode = paycode;
        }

        public void setPaytype(String paytype) {
            this.paytype = paytype;
        }
    }
}
