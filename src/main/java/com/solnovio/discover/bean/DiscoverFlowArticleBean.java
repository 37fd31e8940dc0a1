/*
 * Article view of a feed item, filled by DiscoverFlowBean.setDataBean when type is 2. noticeId is
 * an int while most other fields are strings.
 */
package com.solnovio.discover.bean;

public class DiscoverFlowArticleBean {
    public String id;
    public int type;
    public String discription;
    public String sort;
    public String createTimeShow;
    public int noticeId;
    public String middlePicUrl;
    public String smallPicUrl;
    public String noticeType;
    public String noticeTypeShow;
    public String appClient;
    public String typeId;
    public String readNum;
    public String praiseNum;
}
