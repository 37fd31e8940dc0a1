package com.solnovio.usercenter.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Holds one page of FAQ entries and the paging numbers, and can be Java-serialized.
 */
public class FAQListBean implements Serializable {
    public List<FAQBean> list;
    public int pageNo;
    public int pageSize;
    public int totalCount;

    /**
     * A non-static inner class, so each FAQBean needs an enclosing FAQListBean instance.
     */
    public class FAQBean implements Serializable{
        public String answer;
        public int faqId;
        public String number;
        public String publishName;
        public String question;
        public int sort;

    }
}
