/*
 * Response bean extending ZzResponse that carries customid, the density fields, the real and
 * haspwd ints, the paycode string and a list of item entries. The class and its nested DataBean
 * both implement Serializable, so a response together with its list can be written with Java
 * serialization. NotificationBean reuses DataBean for its own list.
 */
package com.solnovio.pay.wallet.bean;

import com.solnovio.pay.http.ZzResponse;

import java.io.Serializable;
import java.util.List;

public class PaymentCodeRespBean extends ZzResponse implements Serializable {
    private String customid;
    /**
     * density, density_amount and density_num match the fields of NoPwdRespBean.DataBean, but sit
     * directly on this class rather than in a nested object.
     */
    private int density;
    private String density_amount;
    private int density_num;
    private int real;
    private int haspwd;
    /**
     * data is null until assigned, so code reading the list must check it first.
     */
    private List<DataBean> data;
    private String paycode;

    public String getCustomid() {
        return customid;
    }

    public List<DataBean> getData() {
        return data;
    }

    public int getDensity() {
        return density;
    }

    public String getDensity_amount() {
        return density_amount;
    }

    public int getDensity_num() {
        return density_num;
    }

    public int getHaspwd() {
        return haspwd;
    }

    public String getPaycode() {
        return paycode;
    }

    public int getReal() {
        return real;
    }

    public void setCustomid(String customid) {
        this.customid = customid;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setDensity(int density) {
        this.density = density;
    }

    public void setDensity_amount(String density_amount) {
        this.density_amount = density_amount;
    }

    public void setDensity_num(int density_num) {
        this.density_num = density_num;
    }

    public void setHaspwd(int haspwd) {
        this.haspwd = haspwd;
    }

    public void setPaycode(String paycode) {
        this.paycode = paycode;
    }

    public void setReal(int real) {
        this.real = real;
    }

    /**
     * amount is a double, unlike the string amounts in the other beans, so arithmetic on it is
     * subject to binary floating-point rounding.
     */
    public static class DataBean implements Serializable {

        private String title;
        private String name;
        private String icon;
        private double amount;

        public double getAmount() {
            return amount;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
