/*
 * One feed item holding the fields of every card kind in one flat bean. It also keeps five
 * sub-beans: topic, article, combo package, shop and equity. After the flat fields are set,
 * setDataBean copies the fields for this item's type into the matching sub-bean. The sub-beans are
 * created with the item and reused, so repeated calls overwrite the same instances.
 */
package com.solnovio.discover.bean;

import java.util.ArrayList;
import java.util.List;

public class DiscoverFlowBean {
    public List<String> picUrlList;
    public int type;
    public String appClient;
    public String show_status;
    public String sort;
    public String img;

    public String plUrl;
    public String id;
    public String link;
    public String backgroundImg;
    public String name;
    public String state;
    public String discription;
    public String rightsId;
    public String rightsVersionId;
    public String rightsName;
    public String rightsNum;

    public String storeId;
    public String iconUrl;
    public String picUrl;
    public String storeName;
    public String storeAttribute;
    public String rightsCount;
    public String createTimeShow;
    public String middlePicUrl;
    public String smallPicUrl;
    public String typeId;
    public String readNum;
    public String praiseNum;
    public String packageName;
    public String packageValue;

    public String addTime;
    public String packageId;
    public int noticeId;
    public String noticeType;
    public String noticeTypeShow;

    /**
     * Filled for type 1; the next two sub-beans are filled for type 3 and for every type not
     * covered by 1 to 4.
     */
    public DiscoverFlowTopicBean discoverFlowTopicBean = new DiscoverFlowTopicBean();
    public DiscoverFlowComboPackageBean discoverFlowComboPackageBean = new DiscoverFlowComboPackageBean();
    public DiscoverFlowEquityBean discoverFlowEquityBean = new DiscoverFlowEquityBean();

    public String packageVersionId;
    /**
     * Filled for type 4, and holds at most two rights entries.
     */
    public DiscoverFlowShopBean discoverFlowShopBean = new DiscoverFlowShopBean();
    public String goodsNums;
    /**
     * Only its first two entries reach the shop sub-bean; the entries are shared, not copied.
     */
    public ArrayList<RightsListItemBean> rightsList;
    public ArrayList<String> storeLabelList;
    public String storeLabel;
    public DiscoverFlowArticleBean discoverFlowArticleBean = new DiscoverFlowArticleBean();

    /**
     * Picture details with pixel sizes; setDataBean does not use it.
     */
    public class PictureBean {
        public String mongoId;
        public String picUrl;
        public String middlePicUrl;
        public String smallPicUrl;
        public int middlePicWidth;
        public int picWidth;
        public String fileType;
        public int picHeight;
        public String picUrl100;
        public int middlePicHeight;
    }

    /**
     * Entry type of rightsList; for type 4 the first two entries are handed over as the same
     * objects.
     */
    public class RightsListItemBean {
        public String imageUrl;
        public String iconUrl;
        public String rnUrl;
        public String labelName;
        public String rightsName;
        public String rightsId;
        public String addTime;
        public String labelImage;
        public String shortName;
    }

    public String comment;
    public String userName;
    public String commentTime;
    public String commentSource;
    public String userUrl;

    /**
     * Must run after the flat fields are set, since it reads them. Types 1 to 4 go to topic,
     * article, combo package and shop in that order, and any other value goes to equity. Sub-beans
     * of other types keep whatever they held before.
     */
    public void setDataBean() {
        if (type == 1) {
            discoverFlowTopicBean.img = img;
            discoverFlowTopicBean.link = link;
            discoverFlowTopicBean.sort = sort;
            discoverFlowTopicBean.type = type;
            discoverFlowTopicBean.appClient = appClient;
            discoverFlowTopicBean.backgroundImg = backgroundImg;
            discoverFlowTopicBean.name = name;
            discoverFlowTopicBean.typeId = typeId;
            discoverFlowTopicBean.id = id;
            discoverFlowTopicBean.state = state;
            discoverFlowTopicBean.postReadNum = postReadNum;
            discoverFlowTopicBean.postReplyNum = postReplyNum;
            discoverFlowTopicBean.postnum = postnum;
        } else if (type == 2) {
            discoverFlowArticleBean.type = type;
            discoverFlowArticleBean.id = id;
            discoverFlowArticleBean.discription = discription;
            discoverFlowArticleBean.sort = sort;
            discoverFlowArticleBean.createTimeShow = createTimeShow;
            discoverFlowArticleBean.noticeId = noticeId;
            discoverFlowArticleBean.middlePicUrl = middlePicUrl;
            discoverFlowArticleBean.smallPicUrl = smallPicUrl;
            discoverFlowArticleBean.appClient = appClient;
            discoverFlowArticleBean.noticeType = noticeType;
            discoverFlowArticleBean.noticeTypeShow = noticeTypeShow;
            discoverFlowArticleBean.typeId = typeId;
            discoverFlowArticleBean.readNum = readNum;
            discoverFlowArticleBean.praiseNum = praiseNum;
        } else if (type == 3) {
            discoverFlowComboPackageBean.addTime = addTime;
            discoverFlowComboPackageBean.packageId = packageId;
            discoverFlowComboPackageBean.rightsNum = rightsNum;
            discoverFlowComboPackageBean.storeAttribute = storeAttribute;
            discoverFlowComboPackageBean.sort = sort;
            discoverFlowComboPackageBean.type = type;
            discoverFlowComboPackageBean.appClient = appClient;
            discoverFlowComboPackageBean.plUrl = plUrl;
            discoverFlowComboPackageBean.tags = tags;
            discoverFlowComboPackageBean.packageVersionId = packageVersionId;
            discoverFlowComboPackageBean.picUrl = picUrl;
            discoverFlowComboPackageBean.packageValue = packageValue;
            discoverFlowComboPackageBean.price = price;
            discoverFlowComboPackageBean.typeId = typeId;
            discoverFlowComboPackageBean.id = id;
            discoverFlowComboPackageBean.packageName = packageName;
            discoverFlowComboPackageBean.goodsNums = goodsNums;
        } else if (type == 4) {
            // Clearing first means repeated calls replace the list instead of adding to it;
            // without it, two calls with five rights would leave four entries.
            discoverFlowShopBean.rightsList.clear();
            // Five rights yield entries 0 and 1, one right yields entry 0, and a null or empty
            // list leaves the shop list empty.
            if (rightsList != null && rightsList.size() > 0) {
                if (rightsList.size() > 1) {
                    discoverFlowShopBean.rightsList.add(rightsList.get(0));
                    discoverFlowShopBean.rightsList.add(rightsList.get(1));
                } else {
                    discoverFlowShopBean.rightsList.add(rightsList.get(0));
                }
            }

            discoverFlowShopBean.sort = sort;
            discoverFlowShopBean.type = type;
            discoverFlowShopBean.storeId = storeId;
            discoverFlowShopBean.storeLabel = storeLabel;
            discoverFlowShopBean.appClient = appClient;
            discoverFlowShopBean.picUrl = picUrl;
            discoverFlowShopBean.rightsCount = rightsCount;
            discoverFlowShopBean.typeId = typeId;
            discoverFlowShopBean.storeName = storeName;
            discoverFlowShopBean.id = id;
            discoverFlowShopBean.iconUrl = iconUrl;
            // This shares the same list object, so later changes to storeLabelList show in the
            // shop sub-bean.
            discoverFlowShopBean.storeLabelList = storeLabelList;
        } else {
            discoverFlowEquityBean.rightsId = rightsId;
            discoverFlowEquityBean.rightsVersionId = rightsVersionId;
            discoverFlowEquityBean.rightsName = rightsName;
            // The equity sub-bean gets the same picUrlList object, not a copy.
            discoverFlowEquityBean.picUrlList = picUrlList;
            discoverFlowEquityBean.id = id;
            discoverFlowEquityBean.storeId = storeId;
            discoverFlowEquityBean.userName = userName;
            discoverFlowEquityBean.commentTime = commentTime;
            discoverFlowEquityBean.show_status = show_status;
            discoverFlowEquityBean.comment = comment;
            discoverFlowEquityBean.commentSource = commentSource;
            discoverFlowEquityBean.userUrl = userUrl;
        }
    }

    /**
     * Copied only into the combo-package sub-bean, for type 3.
     */
    public String tags;
    public String price;

    /**
     * Copied only into the topic sub-bean, for type 1.
     */
    public String postnum;
    public String postReadNum;
    public String postReplyNum;
}
