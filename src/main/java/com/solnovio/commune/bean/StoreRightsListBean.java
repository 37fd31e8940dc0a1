/*
 * Holds store rights data: a list of right categories plus an info object that carries the rights
 * list. The rights getters return empty lists instead of null, while getRightsClass returns the
 * raw field.
 */
package com.solnovio.commune.bean;

import com.dorvilin.base.utils.Optional;

import java.util.ArrayList;

public class StoreRightsListBean {
    private ArrayList<RightsClass> rightsClass;
    private Info rightsInfo;

    /**
     * Returns an empty list when rightsInfo is null; otherwise delegates to Info.getList, which
     * also supplies an empty list through orElse.
     */
    public ArrayList<Rights> getRights() {
        return rightsInfo == null ? new ArrayList<>() : rightsInfo.getList();
    }

    /**
     * May return null; check isEmpty first.
     */
    public ArrayList<RightsClass> getRightsClass() {
        return rightsClass;
    }

    /**
     * Checks only the categories, not the rights; true when the list is null or has size 0.
     */
    public boolean isEmpty() {
        return rightsClass == null || rightsClass.size() == 0;
    }

    public static class Info {
        private ArrayList<Rights> list;

        public ArrayList<Rights> getList() {
            // Each call with an absent list builds a new empty list, so writes to it are not kept
            // in the bean.
            return Optional.of(list).orElse(new ArrayList<>(0));
        }
    }

    public static class Rights {
        private String labelImage;
        private String packageId;
        private String packageVersionid;
        private String rightsDes;
        private String rightsId;
        private String rightsName;
        private String rightsVersionId;
        private String rightsimageUrl;

        public String getLabelImage() {
            return labelImage;
        }

        public String getPackageId() {
            return packageId;
        }

        public String getPackageVersionid() {
            return packageVersionid;
        }

        public String getRightsDes() {
            return rightsDes;
        }

        public String getRightsId() {
            return rightsId;
        }

        public String getRightsName() {
            return rightsName;
        }

        public String getRightsVersionId() {
            return rightsVersionId;
        }

        public String getRightsimageUrl() {
            // Supplies the literal "a" through orElse when the URL is absent, so callers always
            // receive a non-empty string from this getter.
            return Optional.of(rightsimageUrl).orElse("a");
        }

    }

    public static class RightsClass {
        private String className;
        private String id;

        public String getClassName() {
            return className;
        }

        public String getId() {
            return id;
        }
    }
}
