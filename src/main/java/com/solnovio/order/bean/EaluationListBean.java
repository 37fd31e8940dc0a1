package com.solnovio.order.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One evaluation of a goods item, as the evaluation list sends it.
 */
public class EaluationListBean implements Serializable {
    public int evaluationId;
    public String userName;
    public String headUrl;
    public String content;
    public int grade;
    public String createTime;
    public String goodsSpecInfo;
    public ArrayList<String> picUrls;
}
