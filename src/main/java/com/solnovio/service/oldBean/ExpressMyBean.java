/*
 * Holds one page of a user's parcels: paging counters plus UserExpressMyBean rows with number,
 * arrival and sign times (raw and display), company, organization, state and QR values.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;
import java.util.ArrayList;

public class ExpressMyBean implements Serializable {

    public int totalCount;
    public int pageNo;
    public int pageSize;
    public ArrayList<UserExpressMyBean> userExpressList;

    /**
     * Starts the list empty, not null, so a freshly built instance can be iterated at once.
     */
    public ExpressMyBean() {
        userExpressList = new ArrayList();
    }

    public class UserExpressMyBean implements Serializable {

        public String expressNum;
        public long arriveTime;
        public String arriveTimeShow;
        public long signTime;
        public String signTimeShow;
        public String comName;
        public String orgName;
        public boolean isOpen;
        public int state;// 0，在库等待签收 1，已签收 2，超时 3，闲置,
        public String qrValue;
        public String pickupQr;
        public String shareUrl;
        public String comColor;
    }


}
