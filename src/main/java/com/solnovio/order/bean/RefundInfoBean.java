/*
 * Holds a contact, a message title and code, a user id, and an ExtraBean with the refund's type,
 * reason, amount, time, order number and remark.
 */
package com.solnovio.order.bean;

public class RefundInfoBean {
    public String contacts;//联系人
    public String contactsPhone;//联系人号码
    public String title;//便于交易员沟通使用
    public String typeCode;//发送消息的编码
    public int userId;

    public ExtraBean extra;//订单详情
    public static class ExtraBean {
        public int refundType;
        public String refundReason;
        public double refundAmount;
        public String requestTime;
        public String orderNo;
        public String refundRemark;
    }
}
