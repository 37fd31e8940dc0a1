/*
 * Holds one page of a listing: paging numbers (pageNo, pageSize, totalCount, totalPage), the
 * string fields recomendFlag, sort and composingFlag, and a list of SiListBean entries carrying
 * service names, images, an H5 title and URL, and create and update stamps. All state is private
 * and reached only through getter and setter pairs that store and return values unchanged, with no
 * defaults or checks. Both classes are Serializable, so the list and its entries are written along
 * with the page.
 */
package com.solnovio.plank.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @desc: 乐活生活好生活
 */

public class  GoodLifeBean implements Serializable {

    /**
     * totalCount and totalPage are doubles, unlike the int pageNo and pageSize, so a caller
     * needing a whole number must convert, e.g. 3.0 becomes 3.
     */
    private double totalCount;
    private double totalPage;
    private String recomendFlag;
    /**
     * pageNo and pageSize stay 0 until set; nothing here ties them to totalPage or totalCount.
     */
    private int pageNo;
    private int pageSize;
    private String sort;
    private String composingFlag;
    /**
     * Null until setSiList is called; the setter keeps the caller's list object itself, so later
     * changes to that list are seen here.
     */
    private List<SiListBean> siList;

    public double getTotalCount() {
        return totalCount;
    }

    public double getTotalPage() {
        return totalPage;
    }

    public void setTotalCount(double totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalPage(double totalPage) {
        this.totalPage = totalPage;
    }

    public String getRecomendFlag() {
        return recomendFlag;
    }

    public void setRecomendFlag(String recomendFlag) {
        this.recomendFlag = recomendFlag;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getComposingFlag() {
        return composingFlag;
    }

    public void setComposingFlag(String composingFlag) {
        this.composingFlag = composingFlag;
    }

    /**
     * Returns the stored reference, possibly null, not a copy; edits through it change this bean's
     * list.
     */
    public List<SiListBean> getSiList() {
        return siList;
    }

    public void setSiList(List<SiListBean> siList) {
        this.siList = siList;
    }

    /**
     * Static nested, so an entry holds no reference to a GoodLifeBean and can be serialized alone.
     * It must be Serializable because GoodLifeBean serializes siList, and the List implementation
     * stored there must be serializable too, or writeObject throws NotSerializableException.
     */
    public static class SiListBean implements Serializable{

        private int catalogId;
        /**
         * createTime and updateTime are raw long values, returned exactly as stored.
         */
        private long createTime;
        private int createUser;
        /**
         * A boolean, so its getter follows the isX form (isDeleteStatus) rather than getX.
         */
        private boolean deleteStatus;
        private String h5Title;
        private String h5Url;
        /**
         * Kept as a String, not a boolean, so getIsAvailable returns the raw code and leaves
         * interpreting it to callers.
         */
        private String isAvailable;
        private int orderId;
        private String redremark;
        private String serviceDescription;
        private int serviceId;
        /**
         * The three image slots are separate fields; any slot not set stays null.
         */
        private String serviceImage1;
        private String serviceImage2;
        private String serviceImage3;
        private String serviceName;
        private String serviceStatus;
        private String serviceTag;
        private String serviceType;
        /**
         * sid and serviceId are separate ints; nothing here keeps them in step.
         */
        private int sid;
        private String state;
        /**
         * Unlike the int ids above, targetId is a String.
         */
        private String targetId;
        private long updateTime;
        private int updateUser;
        private int useType;
        private String viewPurview;

        public int getCatalogId() {
            return catalogId;
        }

        public void setCatalogId(int catalogId) {
            this.catalogId = catalogId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getCreateUser() {
            return createUser;
        }

        public void setCreateUser(int createUser) {
            this.createUser = createUser;
        }

        /**
         * Returns false until set, the default for a boolean field.
         */
        public boolean isDeleteStatus() {
            return deleteStatus;
        }

        public void setDeleteStatus(boolean deleteStatus) {
            this.deleteStatus = deleteStatus;
        }

        public String getH5Title() {
            return h5Title;
        }

        public void setH5Title(String h5Title) {
            this.h5Title = h5Title;
        }

        public String getH5Url() {
            return h5Url;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }

        /**
         * Returns the raw string, null if never set.
         */
        public String getIsAvailable() {
            return isAvailable;
        }

        public void setIsAvailable(String isAvailable) {
            this.isAvailable = isAvailable;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public String getRedremark() {
            return redremark;
        }

        public void setRedremark(String redremark) {
            this.redremark = redremark;
        }

        public String getServiceDescription() {
            return serviceDescription;
        }

        public void setServiceDescription(String serviceDescription) {
            this.serviceDescription = serviceDescription;
        }

        public int getServiceId() {
            return serviceId;
        }

        public void setServiceId(int serviceId) {
            this.serviceId = serviceId;
        }

        public String getServiceImage1() {
            return serviceImage1;
        }

        public void setServiceImage1(String serviceImage1) {
            this.serviceImage1 = serviceImage1;
        }

        public String getServiceImage2() {
            return serviceImage2;
        }

        public void setServiceImage2(String serviceImage2) {
            this.serviceImage2 = serviceImage2;
        }

        public String getServiceImage3() {
            return serviceImage3;
        }

        public void setServiceImage3(String serviceImage3) {
            this.serviceImage3 = serviceImage3;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getServiceStatus() {
            return serviceStatus;
        }

        public void setServiceStatus(String serviceStatus) {
            this.serviceStatus = serviceStatus;
        }

        public String getServiceTag() {
            return serviceTag;
        }

        public void setServiceTag(String serviceTag) {
            this.serviceTag = serviceTag;
        }

        public String getServiceType() {
            return serviceType;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }

        public int getSid() {
            return sid;
        }

        public void setSid(int sid) {
            this.sid = sid;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getTargetId() {
            return targetId;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public int getUpdateUser() {
            return updateUser;
        }

        public void setUpdateUser(int updateUser) {
            this.updateUser = updateUser;
        }

        public int getUseType() {
            return useType;
        }

        public void setUseType(int useType) {
            this.useType = useType;
        }

        public String getViewPurview() {
            return viewPurview;
        }

        /**
         * Stores the value as given, null included.
         */
        public void setViewPurview(String viewPurview) {
            this.viewPurview = viewPurview;
        }
    }
}
