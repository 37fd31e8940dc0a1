/*
 * Equity view of a feed item, filled by DiscoverFlowBean.setDataBean for any type not in 1 to 4.
 * picUrlList is shared with the source item.
 */
package com.solnovio.discover.bean;

import java.util.List;

public class DiscoverFlowEquityBean {
    public String rightsId;
    public String rightsName;
    public String comment;
    public String rightsVersionId;
    public List<String> picUrlList;
    public String storeId;
    public String id;
    public String show_status;
    public String userName;
    public String commentTime;
    public String commentSource;
    public String userUrl;
}
