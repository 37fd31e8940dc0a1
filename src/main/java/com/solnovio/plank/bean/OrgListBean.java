package com.solnovio.plank.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The orgs of a city code, each with the id of its owner in the property system.
 */
public class OrgListBean {
    private List<OrgBean> list = new ArrayList<>();

    public List<OrgBean> getList() {
        return list;
    }

    public static class OrgBean {
        private String ownerId;

        public String getOwnerId() {
            return ownerId;
        }
    }
}
