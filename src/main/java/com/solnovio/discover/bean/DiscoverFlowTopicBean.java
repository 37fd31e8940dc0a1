/*
 * Holds one topic entry of a discover flow as public fields: name, images, link, state, and post,
 * read and reply counts kept as strings.
 */
package com.solnovio.discover.bean;

public class DiscoverFlowTopicBean {

    public int type;

    public String typeId;
    public String name;
    public String img;
    public String backgroundImg;
    public String sort;
    public String state;
    public String postnum;
    public String postReadNum;
    public String postReplyNum;
    public String appClient;

    public String id;
    public String link;


}
