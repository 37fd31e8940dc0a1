/*
 * Carries one string flag, ishaveExpress, with no parsing or logic.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;

/**
 * 判断是否是管理员并且是有快递未领取
 */
public class ExpressStatus implements Serializable {
    public String ishaveExpress;
}
