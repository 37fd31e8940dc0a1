/*
 * Serializable page of TCLiveInfo entries with an integer page number, page size and total count.
 */
package com.solnovio.service.oldBean;

import com.solnovio.service.activity.xiaozhibo.logic.TCLiveInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class TCLiveInfoBaseBean implements Serializable {
    public int pageNo;
    public int pageSize;
    public int totalCount;
    public ArrayList<TCLiveInfo> list;

}
