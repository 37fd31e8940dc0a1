/*
 * Serializable page of live goods entries, with total count, page size and page number kept as
 * strings.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;
import java.util.ArrayList;

public class LiveGoodsBeans implements Serializable {
    public String totalCount, pageSize, pageNo;

    public ArrayList<LiveGoodsBean> list;
}
