/*
 * Declares a router-provided privilege service with two H5 page jumps, one by rights id and one by
 * package and version ids, and an obtain call taking an activity and a receive bean.
 */
package com.solnovio.plank.router.service;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.frame.easyrouter.IEasyProvider;
import com.solnovio.plank.bean.ReceiveRightBean;

/**
 * doc: 特权服务
 */

public interface IPrivilegeService extends IEasyProvider {

    /** 跳转到特权到货的 H5页 */
    void jumpH5ResourcesPage(String rightsId);

    /** 跳转到特权 */
    void jumpOtherH5ResourcesPage(String packageId, String packageVersionId);

    void obtainPrivilege(ActivityFrame activity, ReceiveRightBean receiveRightBean);

}
