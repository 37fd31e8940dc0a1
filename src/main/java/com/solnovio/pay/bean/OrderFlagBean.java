/*
 * A read-only view of where an order leads next: which page to open, whether to jump there
 * automatically, and a nested Param holding values for that page. Only getters are declared.
 */
package com.solnovio.pay.bean;

import com.dorvilin.base.utils.StringUtils;

public class OrderFlagBean {
    private String linkItemType; // 项目类型:0:充值
    private int orderFlag; // 0：q券页面 1：座位预约页 2：活动详情 3：支付订单详情 4：精彩课程详情页
    private boolean autoJump;
    private Param param;

    public String getLinkItemType() {
        return linkItemType;
    }

    public int getOrderFlag() {
        // When linkItemType is "1", the stored orderFlag is overwritten with 10, so that item type
        // wins over whatever flag was set; the overwrite stays in the field for later calls.
        if (StringUtils.isEquals("1", getLinkItemType())) {
            orderFlag = 10;
        }
        return orderFlag;
    }

    public Param getParam() {
        return param;
    }

    /**
     * A bundle of page parameters such as a target URL, button text, path and counts; it also
     * exposes only getters.
     */
    public static class Param {
        private String targetUrl;
        private int resNum;
        private String rightsVersionId;
        private String packageVersionId;
        private String userName;
        private String btnText;
        private String path;
        private String urid;

        public String getBtnText() {
            return btnText;
        }

        public String getPackageVersionId() {
            return packageVersionId;
        }

        public String getPath() {
            return path;
        }

        public int getResNum() {
            return resNum;
        }

        public String getRightsVersionId() {
            return rightsVersionId;
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        public String getUrid() {
            return urid;
        }

        public String getUserName() {
            return userName;
        }
    }

    public boolean isAutoJump() {
        return autoJump;
    }
}
