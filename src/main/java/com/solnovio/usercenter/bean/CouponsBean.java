package com.solnovio.usercenter.bean;

import java.util.List;

/**
 * Holds one page of coupons: a coupon explanation URL, the paging numbers pageNo, pageSize and
 * totalCount, and the list of ListBean entries. All fields are private and are reached only
 * through the getters and setters. Nothing here checks or derives the paging numbers from the
 * list, so they can disagree with its size.
 */
public class CouponsBean {

    private String couponExplainUrl;
    private int pageNo;
    private int pageSize;
    private int totalCount;
    /**
     * Null until setList runs; getList returns this same reference, so a caller that changes the
     * returned list changes the bean.
     */
    private List<ListBean> list;

    public String getCouponExplainUrl() {
        return couponExplainUrl;
    }

    public void setCouponExplainUrl(String couponExplainUrl) {
        this.couponExplainUrl = couponExplainUrl;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Stores the reference as given, with no copy and no null check.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so a ListBean can be created without an enclosing CouponsBean instance. It
     * keeps the coupon's numeric values next to string forms of them, and no code here keeps the
     * two in step.
     */
    public static class ListBean {

        private int couponId;
        private String couponName;
        private String couponUseExplain;
        private int couponUserId;
        /**
         * Kept as a double, while denominationShow holds a separate string that setDenomination
         * does not update.
         */
        private double denomination;
        private String denominationShow;
        /**
         * A double threshold stored beside useConditionsDesc and useConditionsShow; each is set
         * only through its own setter.
         */
        private double useConditions;
        private String useConditionsDesc;
        private String useConditionsShow;
        private String validityDate;
        /**
         * A free-form string; no code here checks or maps its values.
         */
        private String couponState;

        public int getCouponId() {
            return couponId;
        }

        public void setCouponId(int couponId) {
            this.couponId = couponId;
        }

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public String getCouponUseExplain() {
            return couponUseExplain;
        }

        public void setCouponUseExplain(String couponUseExplain) {
            this.couponUseExplain = couponUseExplain;
        }

        public int getCouponUserId() {
            return couponUserId;
        }

        public void setCouponUserId(int couponUserId) {
            this.couponUserId = couponUserId;
        }

        public double getDenomination() {
            return denomination;
        }

        public void setDenomination(double denomination) {
            this.denomination = denomination;
        }

        public String getDenominationShow() {
            return denominationShow;
        }

        public void setDenominationShow(String denominationShow) {
            this.denominationShow = denominationShow;
        }

        public double getUseConditions() {
            return useConditions;
        }

        public void setUseConditions(double useConditions) {
            this.useConditions = useConditions;
        }

        public String getUseConditionsDesc() {
            return useConditionsDesc;
        }

        public void setUseConditionsDesc(String useConditionsDesc) {
            this.useConditionsDesc = useConditionsDesc;
        }

        public String getUseConditionsShow() {
            return useConditionsShow;
        }

        public void setUseConditionsShow(String useConditionsShow) {
            this.useConditionsShow = useConditionsShow;
        }

        public String getValidityDate() {
            return validityDate;
        }

        public void setValidityDate(String validityDate) {
            this.validityDate = validityDate;
        }

        public String getCouponState() {
            return couponState;
        }

        public void setCouponState(String couponState) {
            this.couponState = couponState;
        }
    }
}
