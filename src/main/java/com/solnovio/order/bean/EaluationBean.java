package com.solnovio.order.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of a goods item's evaluations with the counts per kind.
 */
public class EaluationBean implements Serializable {
    public int totalCount;
    public int goodCount;
    public int middleCount;
    public int badCount;
    public int imgCount;
    public int pageCount;
    public ArrayList<EaluationListBean> evaluataions;
}
