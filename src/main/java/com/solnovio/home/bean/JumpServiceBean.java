/*
 * Holds one service entry's attributes in private fields, each with a getter and a setter, mixing
 * int and long numbers, one boolean and strings. Primitive fields default to 0 or false when never
 * set, so an unset id or count cannot be told apart from a real zero. Several flag-like values
 * (hiddenbar, isAvailable, state, serviceType, viewPurview) are strings, so any check on them is a
 * string comparison left to callers. No method here validates or derives anything.
 */
package com.solnovio.home.bean;

public class JumpServiceBean {

    /**
     * catalogId, channelId and comId are plain ints that default to 0 when absent,
     * indistinguishable from an id that really is 0.
     */
    private int catalogId;
    private int channelId;
    private int comId;
    /**
     * createTime and updateTime are longs, so a count such as 1700000000000 fits here, whereas an
     * int would overflow beyond 2147483647. No unit is enforced by this class.
     */
    private long createTime;
    private int createUser;
    /**
     * A primitive boolean read through isDeleteStatus rather than a get-prefixed accessor,
     * following the JavaBeans naming rule for boolean properties.
     */
    private boolean deleteStatus;
    private String hiddenbar;
    private String isAvailable;
    private int orderId;
    private String serviceDescription;
    /**
     * Three fixed image slots rather than a list. Any of them may stay null, so callers showing
     * images should skip empty slots themselves.
     */
    private String serviceImage1;
    private String serviceImage2;
    private String serviceImage3;
    private String serviceName;
    private String serviceTag;
    private String serviceType;
    /**
     * sid is an int while targetId is a string, so comparisons use == for one and equals for the
     * other.
     */
    private int sid;
    private String state;
    private String targetId;
    private long updateTime;
    private int updateUser;
    private int useType;
    /**
     * A plain int copied through unchanged; nothing here increments it or compares versions.
     */
    private int version;
    private String viewPurview;

    public int getCatalogId() {
        return catalogId;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getComId() {
        return comId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getCreateUser() {
        return createUser;
    }

    public String getHiddenbar() {
        return hiddenbar;
    }

    public String getIsAvailable() {
        return isAvailable;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getServiceDescription() {
        return serviceDescription;
    }

    public String getServiceImage1() {
        return serviceImage1;
    }

    public String getServiceImage2() {
        return serviceImage2;
    }

    public String getServiceImage3() {
        return serviceImage3;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceTag() {
        return serviceTag;
    }

    public String getServiceType() {
        return serviceType;
    }

    public int getSid() {
        return sid;
    }

    public String getState() {
        return state;
    }

    public String getTargetId() {
        return targetId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getUpdateUser() {
        return updateUser;
    }

    public int getUseType() {
        return useType;
    }

    public int getVersion() {
        return version;
    }

    public String getViewPurview() {
        return viewPurview;
    }

    /**
     * Returns false when the value was never set, which looks the same as an explicit false.
     */
    public boolean isDeleteStatus() {
        return deleteStatus;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setComId(int comId) {
        this.comId = comId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(int createUser) {
        this.createUser = createUser;
    }

    /**
     * Stores the primitive directly, so a null can never be represented for this field.
     */
    public void setDeleteStatus(boolean deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

    public void setHiddenbar(String hiddenbar) {
        this.hiddenbar = hiddenbar;
    }

    /**
     * Stores whatever text is passed, null included; the class never interprets it as a boolean.
     */
    public void setIsAvailable(String isAvailable) {
        this.isAvailable = isAvailable;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setServiceDescription(String serviceDescription) {
        this.serviceDescription = serviceDescription;
    }

    public void setServiceImage1(String serviceImage1) {
        this.serviceImage1 = serviceImage1;
    }

    public void setServiceImage2(String serviceImage2) {
        this.serviceImage2 = serviceImage2;
    }

    public void setServiceImage3(String serviceImage3) {
        this.serviceImage3 = serviceImage3;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServiceTag(String serviceTag) {
        this.serviceTag = serviceTag;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(int updateUser) {
        this.updateUser = updateUser;
    }

    public void setUseType(int useType) {
        this.useType = useType;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setViewPurview(String viewPurview) {
        this.viewPurview = viewPurview;
    }

}
