/*
 * Holds a state code and a list of ExpressBean parcels, each with id, number, state, arrival and
 * notify data, recipient details and an ExpressUserBean for the recipient's avatar. Both the outer
 * class and ExpressBean build toString by reflection over their own class's public fields. Each
 * name:value pair is followed by a newline and '--->'. Nested values print through their own
 * toString, so packageUserAvatar shows ExpressUserBean's reflective dump inline.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class ExpressReceiveBean implements Serializable {

    public int state;
    public ArrayList<ExpressBean> managerExpressList;

    public class ExpressBean implements Serializable {
        public int expressId;
        public String expressNum;
        public String stateStr; //等待领取,
        public int state; // 0 代表未领取
        public long arriveTime;
        public String arriveTimeShow;
        public String signTimeShow;
        public int packageUserId;
        public String packageUserName;
        public String packagePhone;
        public String comName; // 顺丰速运,
        public ExpressUserBean packageUserAvatar;
        public String orgName;
        public String comColor; // 0xff0f02,
        public long notifyTime; //已经发送了通知时间
        public int notify = 0;    //通知状态：0未通知（默认，显示提醒收货文字），1已通知（显示已经通知文字）,
        public boolean canNotify;


        @Override
        public String toString() {
            // Uses ExpressBean.class rather than getClass, so a subclass's extra fields would not
            // be listed; getFields gives no fixed order.
            Class clzz = ExpressBean.class;
            Field[] fields = clzz.getFields();
            StringBuffer buffer = new StringBuffer();
            buffer.append("[NAME]:" + clzz.getName() + "\n");
            for (int i = 0; i < fields.length; i++) {
                try {
                    buffer.append(fields[i].getName() + ":"
                            + fields[i].get(this) + "\n"
                            + "--->");
                } catch (IllegalAccessException e) {
                    // On failure the trace is printed and the field is skipped, so the string just
                    // lacks it.
                    e.printStackTrace();
                }

            }
            return buffer.toString();
        }
    }


    @Override
    public String toString() {
        // managerExpressList prints through ArrayList.toString, which calls each ExpressBean's
        // reflective toString, so the whole nested tree ends up in one string.
        Class clzz = ExpressReceiveBean.class;
        Field[] fields = clzz.getFields();
        StringBuffer buffer = new StringBuffer();
        buffer.append("[NAME]:" + clzz.getName() + "\n");
        for (int i = 0; i < fields.length; i++) {
            try {
                buffer.append(fields[i].getName() + ":"
                        + fields[i].get(this) + "\n"
                        + "--->");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }
        return buffer.toString();
    }
}
