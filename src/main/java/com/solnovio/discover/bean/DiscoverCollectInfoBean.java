/*
 * Holds the list of collected entries with their rights, package and label fields.
 */
package com.solnovio.discover.bean;

import java.util.List;

public class DiscoverCollectInfoBean {
    public List<DiscoverCollectInfo> list;

    public class DiscoverCollectInfo {
        public String rightsImage;
        public String labelName;
        public String labelImage;
        public String rightsId;
        public String rightsName;
        public String rightHave;
        public String rightsdistance;
        public String rightsSales;
        public String packageVersionId;
        public String packageId;
        public String resNum;
        public String status;
        public String rightsVersionId;
        public String urId;
        /**
         * Starts as false on every new entry; no code here sets it.
         */
        public boolean isNoCollect = false;
    }
}
