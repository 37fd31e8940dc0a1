/*
 * Carries the full detail of a purchased package: identity, price and worth, validity dates, house
 * owner data, share content, and its rights and goods grouped by class. findRights() searches the
 * nested rights groups to map a MyRightsBean.Rights onto this package's own entry. The other
 * members are getters and setters. isShowPrice() and isShowWorth() turn int flags into booleans,
 * and a few getters supply fallback values through Optional.orElse.
 */
package com.solnovio.privilege.bean;

import com.dorvilin.base.utils.Optional;
import com.dorvilin.base.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BuyComboAllBean {

    private String name;
    private String packageId;
    private String packageVersionId;
    private String price;
    private String picUrl;
    private String packageType;
    private String validTotalDays;
    private int goodsNum;
    private String issueBeginDate;
    private String issueEndDate;
    private String packageEndtime;
    private String packageStarttime;
    private String userName;
    private String packageUserId;
    private String housePath;
    private String packageState;

    /**
     * Read by both hasCollection() and isIsCollectionPackage() and written by both setCollection()
     * and setIsCollectionPackage(), so each pair is interchangeable.
     */
    private boolean isCollectionPackage;

    /**
     * Rights grouped by class; findRights() walks the groups in this order, so an earlier group
     * wins when two entries share both keys.
     */
    private List<RightsClassListBean> rightsClassList;
    private List<GoodsClassListBean> goodsClassList;


    private String packageValue;
    private String shareContent;
    private String shareTitle;
    private String shareUrl;
    private String shareDesc;
    private String sharePicture;
    private String packageUserType;

    /**
     * Only the value 2 hides the price; unlike AlreadyPackageBean.Item, packageFlag plays no part
     * here.
     */
    private int isShowPrice;

    private int isShowWorth;

    /**
     * Finds this package's own copy of the given right by scanning each class group in order and
     * each right within it. A match needs both urid and rightsVersionId to be equal under
     * StringUtils.isEquals, so a right with urid A and version 2 matches only an entry that
     * carries both. The first match is returned. Null comes back when the argument is null,
     * rightsClassList is null, or nothing matches.
     */
    public MyRightsBean.Rights findRights(MyRightsBean.Rights rights){
        if (rights == null || rightsClassList == null) {
            return null;
        }
        for (RightsClassListBean rightsClassListBean:rightsClassList){
            for (MyRightsBean.Rights rights1:rightsClassListBean.getRightsList()){
                // Null entries inside a group are skipped rather than compared.
                if (rights1 == null) {
                    continue;
                }
                if(StringUtils.isEquals(rights1.getUrid(), rights.getUrid())
                        && StringUtils.isEquals(rights1.getRightsVersionId(), rights.getRightsVersionId())){
                    //找到了
                    return rights1;
                }
            }
        }

        return null;
    }

    /**
     * Built from packageStarttime and packageEndtime joined by 至, not from issueBeginDate and
     * issueEndDate.
     */
    public String getBuyComboIssueDateShow() {
        return packageStarttime+"至"+packageEndtime;
    }

    public List<GoodsClassListBean> getGoodsClassList() {
        return goodsClassList;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public String getHousePath() {
        return housePath;
    }

    public String getHouseUserName() {
        return userName;
    }

    public String getIssueBeginDate() {
        return issueBeginDate;
    }

    public String getIssueEndDate() {
        return issueEndDate;
    }

    public String getName() {
        return name;
    }

    public String getPackageEndtime() {
        return packageEndtime;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getPackageStarttime() {
        return packageStarttime;
    }

    public String getPackageState() {
        return packageState;
    }

    public String getPackageType() {
        return packageType;
    }

    public String getPackageUserId() {
        return packageUserId;
    }

    public String getPackageUserType() {
        return packageUserType;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getPackageVersionId() {
        return packageVersionId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    /**
     * Unlike the other getters, the price goes through Optional with an empty-string fallback.
     */
    public String getPrice() {
        return Optional.of(price).orElse("");
    }

    public List<RightsClassListBean> getRightsClassList() {
        return rightsClassList;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public String getSharePicture() {
        return sharePicture;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getValidTotalDays() {
        return validTotalDays;
    }

    public boolean hasCollection(){
        return isCollectionPackage;
    }

    /**
     * Only packageState "2" counts as all expired.
     */
    public boolean isAllExpire() {
        return "2".equals(packageState);
    }

    public boolean isIsCollectionPackage() {
        return isCollectionPackage;
    }
    /**
     * An unset flag keeps the int default 0, which is not 2, so the price shows.
     */
    public boolean isShowPrice() {
        return isShowPrice != 2;
    }
    public boolean isShowWorth() {
        return isShowWorth != 2;
    }

    public void setCollection(boolean collectionPackage) {
        isCollectionPackage = collectionPackage;
    }

    public void setGoodsClassList(List<GoodsClassListBean> goodsClassList) {
        this.goodsClassList = goodsClassList;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public void setIsCollectionPackage(boolean isCollectionPackage) {
        this.isCollectionPackage = isCollectionPackage;
    }

    public void setIssueBeginDate(String issueBeginDate) {
        this.issueBeginDate = issueBeginDate;
    }

    public void setIssueEndDate(String issueEndDate) {
        this.issueEndDate = issueEndDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageEndtime(String packageEndtime) {
        this.packageEndtime = packageEndtime;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setPackageStarttime(String packageStarttime) {
        this.packageStarttime = packageStarttime;
    }

    public void setPackageState(String packageState) {
        this.packageState = packageState;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public void setPackageUserId(String packageUserId) {
        this.packageUserId = packageUserId;
    }

    public void setPackageUserType(String packageUserType) {
        this.packageUserType = packageUserType;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public void setPackageVersionId(String packageVersionId) {
        this.packageVersionId = packageVersionId;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRightsClassList(List<RightsClassListBean> rightsClassList) {
        this.rightsClassList = rightsClassList;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public void setSharePicture(String sharePicture) {
        this.sharePicture = sharePicture;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setValidTotalDays(String validTotalDays) {
        this.validTotalDays = validTotalDays;
    }

    public static class GoodsClassListBean {

        private String className;
        private ArrayList<MyRightsBean.Goods> goodsList;

        public String getClassName() {
            return className;
        }

        public ArrayList<MyRightsBean.Goods> getGoodsList() {
            // A new ArrayList is built as the orElse argument on every call and is never stored in
            // the bean, so items added to a returned fallback list are not kept.
            return Optional.of(goodsList).orElse(new ArrayList<>());
        }

        public void setClassName(String className) {
            this.className = className;
        }
    }

    public static class RightsClassListBean {

        private String className;
        private ArrayList<MyRightsBean.Rights> rightsList;

        public String getClassName() {
            return className;
        }

        public ArrayList<MyRightsBean.Rights> getRightsList() {
            // Same fallback pattern as getGoodsList(); findRights() iterates over the list this
            // returns.
            return Optional.of(rightsList).orElse(new ArrayList<>());
        }

        public void setClassName(String className) {
            this.className = className;
        }
    }
}
