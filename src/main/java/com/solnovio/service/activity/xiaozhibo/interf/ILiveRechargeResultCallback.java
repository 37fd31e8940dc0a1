/*
 * A single callback that hands back the result of a diamond recharge.
 */
package com.solnovio.service.activity.xiaozhibo.interf;

import com.solnovio.service.oldBean.DiamondRechargeResultBean;

public interface ILiveRechargeResultCallback {
    void rechargeResult(DiamondRechargeResultBean resultBean);
}
