/*
 * Paged result with counts, page numbers and a list of ItemBean, each carrying text, contact and
 * share fields and a list of Attachment picture URLs. AroundBean and ItemBean both build toString
 * by reflection over their public fields, so a new public field shows up in the output without
 * further edits.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class AroundBean implements Serializable {

    public int totalCount;
    public int pageSize;
    public int pageNo;
    public List<ItemBean> list;

    @Override
    public String toString() {
        // getFields returns only public fields, in no guaranteed order; each becomes name:value
        // followed by a newline and the ---> marker, so totalCount 5 prints as totalCount:5 then a
        // newline and --->. AroundBean.class is used rather than getClass(), so a subclass would
        // print only these fields.
        Field[] fields = AroundBean.class.getFields();
        StringBuffer sb = new StringBuffer();
        sb.append("[NAME]:" + AroundBean.class.getName() + "\n");
        for (int i = 0; i < fields.length; i++) {
            try {
                sb.append(fields[i].getName() + ":"
                        + fields[i].get(this) + "\n--->");
            } catch (IllegalAccessException e) {
                // A field that cannot be read is reported to standard error and skipped, so the
                // remaining fields still print.
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    public static class ItemBean implements Serializable {

        public int aroundId;
        public String sharePic;
        public String todoor;
        public String aroundName;
        public List<Attachment> attachment;

        public String details;
        public String aroundType;
        public String orgIds;
        public String contentUrl;
        public String aroundAdress;
        public String phone;
        public String introduction;
        public long createTime;
        public String createTimeShow;
        public String shareUrl;
        public String shareContent;
        public String shareTitle;

        @Override
        public String toString() {
            // Same reflective dump as the outer class; attachment prints through List.toString,
            // and Attachment defines no toString of its own.
            Field[] fields = ItemBean.class.getFields();
            StringBuffer sb = new StringBuffer();
            sb.append("[NAME]:" + ItemBean.class.getName() + "\n");
            for (int i = 0; i < fields.length; i++) {
                try {
                    sb.append(fields[i].getName() + ":"
                            + fields[i].get(this) + "\n--->");
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            return sb.toString();
        }

        public static class Attachment implements Serializable {

            public String smallPicUrl;
            public String picUrl200;
            public String picUrl100;
            public String picUrl;
            public String picId;
            public String middlePicUrl;

        }
    }
}
