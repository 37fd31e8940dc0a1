/*
 * Plain building-and-unit record with its combined id, display label and unit id.
 */
package com.solnovio.usercenter.bean.city;

public class BuildingBean {

    public String buildingANDunitId;
    /**
     * 3栋-1单元
     */
    public String buildingANDunit;
    public String unitId;
}
