/*
 * House application record holding applicant, house and organization fields, with helpers that
 * build an address string and a relation label.
 */
package com.solnovio.usercenter.bean;

import com.dorvilin.base.utils.StringUtils;

public class UserCenterApplyHouserBean {
    public String orgId;
    public String orgName;
    public String userId;
    public String relationType;   //关系 (类型1:业主、2:租客、3:亲友)
    public String applyName;
    public String applyMobile;
    public String applyCardNo;
    public String applyOwnerID;
    public String applicant;
    public String applicantType;

    public String name;
    public String housenumber;
    public String buildingANDunit;
    public String projectName;
    public String houseId;
    public String phone;
    public String isOrgDefaultHouse;
    public String wuyeId;
    public String fullAddress;
    public String applyId;




    /**
     * Joins project, building-and-unit and house number with a dash and ignores the stored
     * fullAddress field. A null part appears as the text null, so project A with a null building
     * and house 101 gives Anull-101.
     */
    public String getFullAddress(){
        return projectName+buildingANDunit+"-"+housenumber;
    }

    /**
     * Any relationType other than 1, 2 or 3, null included, falls through to the same label as 3.
     */
    public String relationInfo() {
        if (StringUtils.isEquals("1", relationType)) {
            return "业主";
        } else if (StringUtils.isEquals("2", relationType)) {
            return "租客";
        }else if (StringUtils.isEquals("3", relationType)) {
            return"亲友";
        }
        return "亲友";
    }
}
