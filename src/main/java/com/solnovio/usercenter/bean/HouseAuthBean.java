package com.solnovio.usercenter.bean;

import com.dorvilin.base.utils.StringUtils;
import com.solnovio.plank.bean.BaseCacheBean;
import com.solnovio.plank.http.request.BaseRequest;

import java.util.List;

/**
 * Holds a house's address parts, its relation type and its member list, and caches them under a
 * key tied to the current user. relationHouseInfo and Memeber.relationInfo turn a type code into a
 * display label, and getFullAddress joins the address parts.
 */
public class HouseAuthBean extends BaseCacheBean {

    public String houseNumber;
    public String projectId;
    public String projectName;
    public String houseId;
    public String buildingANDunit;
    public String house_type;
    public String areaId;
    public String areaName;

    public List<Memeber> members;

    public class Memeber {
        public String relationInfo() {

            // "1" gives 业主 (owner) and "2" gives 租客 (tenant); any other value gives 亲友 (relative
            // or friend).
            return StringUtils.isEquals("1", relationType) ? "业主" : StringUtils.isEquals("2", relationType) ? "租客" : "1".equals(relationType) ? "亲友" : "亲友";
        }

        public String avatarUrl;
        public String name;
        public String phone;
        public String relationType;
        public String userId;
    }

    public String getFullAddress() {
        // Joins the parts with no separator before the dash, for example "A" + "3-2" + "—" + "101"
        // gives "A3-2—101"; a null part shows as "null".
        return projectName + buildingANDunit + "—" + houseNumber;
    }

    @Override
    public String key() {
        // Adds the user id in front of the class name, so each user gets a separate cache entry.
        return BaseRequest.userId() + HouseAuthBean.class.getSimpleName();
    }

    public boolean isOwer() {
        // True only when house_type equals "1".
        return StringUtils.isEquals("1", house_type) ? true : false;
    }

    public String relationHouseInfo() {

        return StringUtils.isEquals("1", house_type) ? "业主" : StringUtils.isEquals("2", house_type) ? "租客" : "1".equals(house_type) ? "亲友" : "亲友";
    }


}
