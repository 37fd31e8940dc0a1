/*
 * Cacheable holder of relation entries, a string-to-string map and an owner authorization phone.
 * It turns the entry list into display names and is cached under a key built from the class name
 * alone.
 */
package com.solnovio.usercenter.bean;

import com.solnovio.plank.bean.BaseCacheBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IdentityRelationBean extends BaseCacheBean {

    public HashMap<String, String> relationMap = new HashMap<String, String>();
    public List<IdentityRelationItemBean> relationList;
    public String ownerAuthPhone;

    public class IdentityRelationItemBean {
        public String relationId;
        public String relationName;
    }

    /**
     * Collects relationName from each entry in list order. It returns an empty list, never null,
     * when relationList is null or empty, and adds null names unchanged.
     */
    public List<String> getRelationShowList() {
        List<String> list = new ArrayList<>();
        if (relationList != null && !relationList.isEmpty()) {
            for (IdentityRelationItemBean item : relationList) {
                list.add(item.relationName);
            }
        }
        return list;
    }

    @Override
    public String key() {
        // The key is only the simple class name, with no user id appended.
        return IdentityRelationBean.class.getSimpleName() + "";
    }
}
