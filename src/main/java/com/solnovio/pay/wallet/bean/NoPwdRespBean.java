/*
 * Response bean extending ZzResponse whose whole payload sits in one nested DataBean under data;
 * every method only stores or returns a value.
 */
package com.solnovio.pay.wallet.bean;

import com.solnovio.pay.http.ZzResponse;

public class NoPwdRespBean extends ZzResponse {

    private DataBean data;

    /**
     * data is null until assigned, so callers must check it before reading the nested fields.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * density and density_num are ints while density_amount stays a string, so the amount text
     * reaches the caller exactly as set, with no numeric parsing here.
     */
    public static class DataBean {
        private String customid;
        private int density_num;
        private int density;
        private String density_amount;

        public String getCustomid() {
            return customid;
        }

        public int getDensity_num() {
            return density_num;
        }

        public int getDensity() {
            return density;
        }

        public String getDensity_amount() {
            return density_amount;
        }

        public void setCustomid(String customid) {
            this.customid = customid;
        }

        public void setDensity_num(int density_num) {
            this.density_num = density_num;
        }

        public void setDensity(int density) {
            this.density = density;
        }

        public void setDensity_amount(String density_amount) {
            this.density_amount = density_amount;
        }
    }
}
