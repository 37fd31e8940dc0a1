/*
 * Serializable snapshot of live viewers: a list of TCSimpleUserInfo entries plus viewcount and
 * viewcountTotal.
 */
package com.solnovio.service.oldBean;

import com.solnovio.service.activity.xiaozhibo.logic.TCSimpleUserInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 直播在线用户Dto
 */
public class LiveUserViewer implements Serializable {
    public List<TCSimpleUserInfo> viewers;

    public int viewcount;
    public int viewcountTotal;

}
