/*
 * Wraps a list of rights returned together, plus a Tab that pairs a class name with an id.
 */
package com.solnovio.privilege.bean;

import com.dorvilin.base.utils.Optional;

import java.util.ArrayList;

public class MyRightsSteamBean {

    private ArrayList<MyRightsBean.Rights> list;

    public ArrayList<MyRightsBean.Rights> getList() {
        return Optional.of(list).orElse(new ArrayList<>());
    }

    public boolean isEmpty() {
        // Tests the field directly, so a null list and an empty list both count as empty.
        return list == null || list.isEmpty();
    }

    public static class Tab {
        private String className;
        private String classId;

        public String getClassId() {
            return classId;
        }

        public String getClassName() {
            return className;
        }
    }
}
