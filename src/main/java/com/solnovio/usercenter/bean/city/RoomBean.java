/*
 * Serializable room record with a building-unit label, a house number, an apartment id and two
 * lists of owner phone strings.
 */
package com.solnovio.usercenter.bean.city;

import java.io.Serializable;
import java.util.List;

public class RoomBean implements Serializable {
    /**
     * 1栋-1单元
     */
    public String buildingANDunit;
    /**
     * 2-8-18
     */
    public String housenumber;
    public int apartmentId;
    public List<String> ownerPhoneShow;
    public List<String> ownerPhone;
}
