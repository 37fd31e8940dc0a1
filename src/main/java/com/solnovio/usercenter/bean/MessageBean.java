/*
 * Serializable paged message list: page number, page size and total count around a list of Message
 * records, each with an optional Extra payload of ids, URLs and flags. All three classes build
 * toString by reflection over their public fields, so a newly added public field appears in the
 * text with no extra code. Printing a MessageBean runs List.toString on list, which in turn calls
 * Message.toString, and that calls Extra.toString for each nested payload.
 */
package com.solnovio.usercenter.bean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class MessageBean implements Serializable {
    public List<Message> list;

    public static class Message implements Serializable {


        public long messageTime;
        public String messageTimeShow;
        public String messageTitle;
        public long updateTimeLong;
        public Extra extra;
        public int messageType;
        public int orgId;
        public String orgName;
        public int userId;
        public int isRead;
        public String messageId;

        @Override
        public String toString() {
            // getFields returns only public fields, including inherited public ones, and the JVM
            // guarantees no order, so the output order can differ between runtimes.
            Field[] fields = Message.class.getFields();
            StringBuffer sb = new StringBuffer();  // 建立一个可以扩充的字符串
            sb.append("[NAME]:" + Message.class.getName() + "\n");  // 追加类名称
            for (int i = 0; i < fields.length; i++) { //循环所有属性
                try {
                    // Each field becomes name:value followed by a newline and an arrow marker. A
                    // null field prints as null, and the extra object is expanded through its own
                    // toString.
                    sb.append(fields[i].getName() + ":" + fields[i].get(this) + "\n--->");
                } catch (IllegalAccessException e) {
                    // Field.get on a public field of this public class does not normally throw. If
                    // it did, that field would be skipped and the loop would go on.
                    e.printStackTrace();    //输出属性异常
                }
            }
            return sb.toString();   //返回调用结果
        }

        /**
         * Payload nested in a Message, with ids held as a mix of int and String fields; unset ints
         * read as 0 and unset strings as null.
         */
        public static class Extra implements Serializable {

            public String goodsId;
            public String orderId;
            public String backUrl;
            public String goodsUrl;
            public String orgName;
            public String rid;
            public String messageId;
            public String hiddenUrl;
            public int orgId;
            public int id;
            public int pushType;
            public String orderFormId;
            public String pageUrl;
            public String url;
            public String expressNum;
            public int activityId;
            public String shareUrl;
            public String activity_title_top;
            public int hiddenbar;
            public String evaluationId;
            public int ispraise;
            public int commentId;
            public String readUrl;
            public int postId;
            public int noticeId;
            public int isSignUpActive;
            public String currentPriceShow;

            @Override
            public String toString() {
                // Same reflective dump as Message.toString, covering only Extra's own public
                // fields.
                Field[] fields = Extra.class.getFields();
                StringBuffer sb = new StringBuffer();  // 建立一个可以扩充的字符串
                sb.append("[NAME]:" + Extra.class.getName() + "\n");  // 追加类名称
                for (int i = 0; i < fields.length; i++) { //循环所有属性
                    try {
                        sb.append(fields[i].getName() + ":" + fields[i].get(this) + "\n--->");
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();    //输出属性异常
                    }
                }
                return sb.toString();   //返回调用结果
            }

        }


    }

    /**
     * These paging counters belong to MessageBean itself even though they are declared after the
     * nested classes. Nothing checks them against the size of list.
     */
    public int pageNo;
    public int pageSize;
    public int totalCount;

    @Override
    public String toString() {
        // Dumps pageNo, pageSize, totalCount and list. The list entry expands into each Message's
        // own dump.
        Field[] fields = MessageBean.class.getFields();
        StringBuffer sb = new StringBuffer();  // 建立一个可以扩充的字符串
        sb.append("[NAME]:" + MessageBean.class.getName() + "\n");  // 追加类名称
        for (int i = 0; i < fields.length; i++) { //循环所有属性
            try {
                sb.append(fields[i].getName() + ":" + fields[i].get(this) + "\n--->");
            } catch (IllegalAccessException e) {
                e.printStackTrace();    //输出属性异常
            }
        }
        return sb.toString();   //返回调用结果
    }
}
