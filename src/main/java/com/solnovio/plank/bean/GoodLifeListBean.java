/*
 * Holds the good-life page's catalog list, where each catalog carries its own fields plus one
 * GoodLifeBean of services.
 */
package com.solnovio.plank.bean;

import java.util.List;

/**
 * The catalogs of the good-life page, each with its services.
 */
public class GoodLifeListBean {
    /**
     * null, not an empty list, until something fills it.
     */
    private List<CatalogListBean> catalogList;

    public List<CatalogListBean> getCatalogList() {
        return catalogList;
    }

    public static class CatalogListBean {
        private int id;
        private String chname;
        private String image1;
        private String remark;
        private GoodLifeBean serviceList;

        public int getId() {
            return id;
        }

        public String getChname() {
            return chname;
        }

        public String getImage1() {
            return image1;
        }

        public String getRemark() {
            return remark;
        }

        public GoodLifeBean getServiceList() {
            return serviceList;
        }

        /**
         * This is the only setter in the file, so a catalog's services can be replaced after its
         * other fields are filled.
         */
        public void setServiceList(GoodLifeBean serviceList) {
            this.serviceList = serviceList;
        }
    }
}
