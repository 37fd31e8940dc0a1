/*
 * Models a delivery consignee: a selected address id, a transport fee with its display text, and a
 * nested Address record that can also be built from a ComboOrderBean. Each toString here builds a
 * debug dump by reflection: a [NAME] header with the class name, then each public field as
 * name:value followed by a newline and an arrow marker. Because getFields returns public fields
 * only, the private address field of the outer class is left out of its dump.
 */
package com.solnovio.order.bean;

import com.solnovio.plank.bean.ComboOrderBean;

import java.io.Serializable;

public class AppConsigneeInfor implements Serializable {

    private static final long serialVersionUID = -2516459108444859196L;
    /**
     * The id and the numeric fee start at -1 rather than 0, and the display fee starts at "0".
     */
    public int addressId = -1;
    public double transfee = -1;
    public String transfeeShow = "0";
    private AppConsigneeInfor.Address address = new AppConsigneeInfor.Address();

    public AppConsigneeInfor.Address getAddress() {
        return address;
    }

    public void setAddress(AppConsigneeInfor.Address address) {
        this.address = address;
    }

    /**
     * Static nested, so an Address exists without an outer AppConsigneeInfor and is used on its
     * own by other beans such as CommodityAddressBean.
     */
    public static class Address implements Serializable {
        private static final long serialVersionUID = 1L;
        public int servicestationId = -1;
        public String servicestationName = "";
        public int addressId = -1;
        public String receiverName;
        public String mobile;
        public String detail;
        public String provinceName = "";
        public int provinceId = -1;
        public String cityName = "";
        public int cityId = -1;
        public int countyId;
        public String countyName = "";
        public String streetName = "";
        public int streetId = -1;
        public String isdefault;
        public String card_num;
        public String detailAddress = "";
        public double transfee;
        public String transfeeShow;
        /**
         * Boxed Boolean, so setChecked(null) is accepted, and a caller that unboxes getChecked
         * would then throw NullPointerException.
         */
        public Boolean isChecked = false;

        public Boolean getChecked() {
            return isChecked;
        }

        public void setChecked(Boolean checked) {
            isChecked = checked;
        }
        @Override
        public String toString() {
            java.lang.reflect.Field[] fields = AppConsigneeInfor.Address.class.getFields();
            StringBuffer sb = new StringBuffer();
            sb.append("[NAME]:" + AppConsigneeInfor.Address.class.getName() + "\n");
            for (int i = 0; i < fields.length; i++) {
                try {
                    sb.append(fields[i].getName() + ":" + fields[i].get(this) + "\n--->");
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            return sb.toString();
        }

        public Address() {
        }

        /**
         * Copies the location, contact, card and default fields from the combo order. The station
         * fields, the fees, detail and isChecked keep their defaults, and a null argument throws
         * NullPointerException on the first read.
         */
        public Address(ComboOrderBean one) {
            this.addressId = one.addressId;
            this.provinceName = one.provinceName;
            this.provinceId = one.provinceId;
            this.cityName = one.cityName;
            this.cityId = one.cityId;
            this.countyName = one.countyName;
            this.countyId = one.countyId;
            this.streetName = one.streetName;
            this.streetId = one.streetId;
            this.detailAddress = one.detailAddress;
            this.mobile = one.mobile;
            this.receiverName = one.receiverName;
            this.card_num = one.card_num;
            this.isdefault = one.isdefault;
        }
    }

    @Override
    public String toString() {
        java.lang.reflect.Field[] fields = AppConsigneeInfor.class.getFields();
        StringBuffer sb = new StringBuffer();
        sb.append("[NAME]:" + AppConsigneeInfor.class.getName() + "\n");
        for (int i = 0; i < fields.length; i++) {
            try {
                sb.append(fields[i].getName() + ":" + fields[i].get(this) + "\n--->");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
