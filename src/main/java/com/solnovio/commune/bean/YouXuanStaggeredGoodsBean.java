/*
 * Holds one page of goods items: the outer class carries paging numbers, a flag string and a list
 * of ListBean items. Each item may nest a MainPhotoBean, a list of NeighborAvatarBean and a list
 * of HotwordsBean. None of the classes call each other; callers fill them through setters and read
 * them through getters. Most getters return the stored field as it is. Some turn string flags into
 * booleans by checking for 1, and some text getters pass the field through the project's Optional
 * helper with a fixed fallback value.
 */
package com.solnovio.commune.bean;

import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.Optional;
import com.dorvilin.base.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Every outer field is plain state with a matching getter and setter. Nothing here checks that
 * pageNo, pageSize and totalCount agree with the size of list.
 */
public class YouXuanStaggeredGoodsBean implements Serializable {

    private int pageNo;
    private int pageSize;
    private int totalCount;
    /**
     * Kept as a raw string with no conversion, unlike the item-level isPintuan, which ListBean
     * reads back as a boolean.
     */
    private String havePinTuan;
    /**
     * Stays null until setList is called, and getList returns it as it is, so callers that loop
     * over it must handle null.
     */
    private List<ListBean> list;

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

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getHavePinTuan() {
        return havePinTuan;
    }

    public void setHavePinTuan(String havePinTuan) {
        this.havePinTuan = havePinTuan;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One goods entry. Many String fields hold flags or numbers: setters always store the raw
     * value, while some getters hand back a converted view (boolean, formatted text or fallback),
     * so a getter result is not always what was set.
     */
    public static class ListBean implements Serializable {

        private String id;
        private String goodsId;
        private String position;
        private String choserAvart;
        private String type;
        private String name;
        private String isPintuan;
        private String isSeckill;
        private long addTime;
        private String goodsType;
        private String goodsFlag;
        private String path;
        private String price;
        private String qiangFlag;
        private String qiangPrice;
        private String storeId;
        private String goodsStatus;
        private String picture;
        private String storeAttribute;
        private String changePrice;
        /**
         * The double fields hold the numeric price, and the *Show strings hold separate display
         * text; neither is computed from the other in this class, so changing one does not update
         * the other.
         */
        private double currentPrice;
        private String priceShow;
        private String currentPriceShow;
        private String vipPriceShow;
        private String exchange;
        private String userName;
        private String redetail;
        private String activityImageUrl;
        private String recommendType;
        private MainPhotoBean mainPhoto;
        private List<NeighborAvatarBean> neighborAvatar;
        private String videoCount;
        private String isVideo;
        private String videoUrl;
        private String videoDuration;
        private String videoDurationStr;
        private String targetUrl;
        private String targetId;
        private String vipGoodsUrl;
        private int mini_program_type;
        private String isNew;
        private String isSellOut;     // 是否已售罄
        private String isHaiTao;      // 是否海淘，值为1表示是
        private int isVip;//是否是超级会员 1：超级会员专享
        /**
         * Only an exact 1 counts; the default 0 and any other code give false. getIsVip still
         * returns the raw int.
         */
        public boolean isVipGoods() {
            return isVip == 1;
        }
        // 是否海淘商品：isHaiTao 为 1
        public boolean isHaiTaoGoods() {
            return "1".equals(isHaiTao);
        }
        /**
         * Returned raw by getIsfree with no mapping to a boolean.
         */
        private int isfree;
        private double vipPrice;//超级会员价
        private String haveNeighbour;//是否有人使用 yes 有人使用  no没有人使用
        private List<HotwordsBean> hotwords;
        private String neighbor;//拉新优惠
        /**
         * -1 is the value when setInventoryCount is never called, so an unset count stays distinct
         * from a real count of 0.
         */
        private int inventoryCount = -1;//可用的库存数量
        private String salenum; //已售件数
        private String isChoser;
        private String isOverLordMeal;//是否0元购1表示是
        /**
         * Unlike the other flags this is already a boolean; its accessor pair is setIsjd and
         * isIsjd.
         */
        private boolean isjd;//是否京东自营

        public String getActivityImageUrl() {
            return activityImageUrl;
        }

        public long getAddTime() {
            return addTime;
        }

        /**
         * This getter and several others (getCurrentPriceShow, getExchange, getHaveNeighbour,
         * getIsChoser, getNeighbor, getRedetail, getSalenum, getStoreAttribute, getType,
         * getVipPriceShow) wrap the field in Optional.of(...).orElse with "" as the fallback.
         * getPrice, getPriceShow and the URL getters return the field directly.
         */
        public String getChangePrice() {
            return Optional.of(changePrice).orElse("");
        }

        public String getChoserAvart() {
            return choserAvart;
        }

        public double getCurrentPrice() {
            return currentPrice;
        }

        public String getCurrentPriceShow() {
            return Optional.of(currentPriceShow).orElse("");
        }

        public String getExchange() {
            return Optional.of(exchange).orElse("");
        }

        public String getGoodsFlag() {
            return goodsFlag;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getGoodsStatus() {
            return goodsStatus;
        }

        public String getGoodsType() {
            return goodsType;
        }

        public String getHaveNeighbour() {
            return Optional.of(haveNeighbour).orElse("");
        }

        public List<HotwordsBean> getHotwords() {
            return hotwords;
        }

        public String getId() {
            return id;
        }

        /**
         * Gives -1 if no count was ever set (see the field's initial value). Callers testing for
         * "out of stock" with == 0 will not treat -1 as zero.
         */
        public int getInventoryCount() {
            return inventoryCount;
        }

        public String getIsChoser() {
            return Optional.of(isChoser).orElse("");
        }

        /**
         * The stored string is parsed with NumberUtils.toInt and compared with 1. For example, "1"
         * gives true, while "0" or "2" give false. The getter returns boolean while setIsPintuan
         * takes a String.
         */
        public boolean getIsPintuan() {
            return 1 == NumberUtils.toInt(isPintuan);
        }

        /**
         * Same conversion as getIsPintuan: true only when isSeckill parses to 1.
         */
        public boolean getIsSeckill() {
            return 1 == NumberUtils.toInt(isSeckill);
        }

        public String getIsVideo() {
            return isVideo;
        }

        /**
         * Raw int view of the same field that isVipGoods tests against 1.
         */
        public int getIsVip() {
            return isVip;
        }

        public int getIsfree() {
            return isfree;
        }

        public MainPhotoBean getMainPhoto() {
            return mainPhoto;
        }

        public int getMini_program_type() {
            return mini_program_type;
        }

        /**
         * Uses "精彩视频" as the Optional fallback instead of the empty string the other text getters
         * use.
         */
        public String getName() {
            return Optional.of(name).orElse("精彩视频");
        }

        public String getNeighbor() {
            return Optional.of(neighbor).orElse("");
        }

        public List<NeighborAvatarBean> getNeighborAvatar() {
            return neighborAvatar;
        }

        public String getPath() {
            return path;
        }

        public String getPicture() {
            return picture;
        }

        public String getPosition() {
            return position;
        }

        public String getPrice() {
            return price;
        }

        public String getPriceShow() {
            return priceShow;
        }

        public String getQiangPrice() {
            return qiangPrice;
        }

        public String getRecommendType() {
            return recommendType;
        }

        public String getRedetail() {
            return Optional.of(redetail).orElse("");
        }

        public String getSalenum() {
            return Optional.of(salenum).orElse("");
        }

        public String getStoreAttribute() {
            return Optional.of(storeAttribute).orElse("");
        }

        public String getStoreId() {
            return storeId;
        }

        public String getTargetId() {
            return targetId;
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        public String getType() {
            return Optional.of(type).orElse("");
        }

        public String getUserName() {
            return userName;
        }

        /**
         * Returns display text, not the stored value: the string is parsed with NumberUtils.toInt
         * using 0 as the default, then "人浏览" is appended. For example, a stored "35" yields
         * "35人浏览".
         */
        public String getVideoCount() {
            return NumberUtils.toInt(videoCount, 0) + "人浏览";
        }

        public String getVideoDuration() {
            return videoDuration;
        }

        public String getVideoDurationStr() {
            return videoDurationStr;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getVipGoodsUrl() {
            return vipGoodsUrl;
        }

        public double getVipPrice() {
            return vipPrice;
        }

        public String getVipPriceShow() {
            return Optional.of(vipPriceShow).orElse("");
        }

        /**
         * Same rule as getIsPintuan: true only when the flag parses to 1.
         */
        public boolean isNew() {
            return 1 == NumberUtils.toInt(isNew);
        }

        /**
         * Both "1" and "2" count as flagged; any other value gives false. qiangPrice is not
         * consulted.
         */
        public boolean isQiangFlag() {
            return StringUtils.isEquals("1", qiangFlag) || StringUtils.isEquals("2", qiangFlag);
        }

        /**
         * The literal is the receiver of equals, so a null field gives false instead of throwing.
         */
        public boolean isSellOut() {
            return "1".equals(isSellOut);
        }

        public void setAddTime(long addTime) {
            this.addTime = addTime;
        }

        public void setChangePrice(String changePrice) {
            this.changePrice = changePrice;
        }

        public void setChoserAvart(String choserAvart) {
            this.choserAvart = choserAvart;
        }

        public void setCurrentPrice(double currentPrice) {
            this.currentPrice = currentPrice;
        }

        public void setCurrentPriceShow(String currentPriceShow) {
            this.currentPriceShow = currentPriceShow;
        }

        public void setExchange(String exchange) {
            this.exchange = exchange;
        }

        public void setGoodsFlag(String goodsFlag) {
            this.goodsFlag = goodsFlag;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public void setGoodsStatus(String goodsStatus) {
            this.goodsStatus = goodsStatus;
        }

        public void setGoodsType(String goodsType) {
            this.goodsType = goodsType;
        }

        public void setHaveNeighbour(String haveNeighbour) {
            this.haveNeighbour = haveNeighbour;
        }

        public void setHotwords(List<HotwordsBean> hotwords) {
            this.hotwords = hotwords;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInventoryCount(int inventoryCount) {
            this.inventoryCount = inventoryCount;
        }

        public void setIsChoser(String isChoser) {
            this.isChoser = isChoser;
        }

        /**
         * Stored raw; read back only through isHaiTaoGoods as a boolean.
         */
        public void setIsHaiTao(String isHaiTao) {
            this.isHaiTao = isHaiTao;
        }
        public void setIsPintuan(String isPintuan) {
            this.isPintuan = isPintuan;
        }

        public void setIsSeckill(String isSeckill) {
            this.isSeckill = isSeckill;
        }

        /**
         * Stored raw; isSellOut exposes only the boolean view of it.
         */
        public void setIsSellOut(String isSellOut) {
            this.isSellOut = isSellOut;
        }

        public void setIsVideo(String isVideo) {
            this.isVideo = isVideo;
        }

        public void setIsVip(int isVip) {
            this.isVip = isVip;
        }

        public void setIsfree(int isfree) {
            this.isfree = isfree;
        }

        public void setMainPhoto(MainPhotoBean mainPhoto) {
            this.mainPhoto = mainPhoto;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNeighbor(String neighbor) {
            this.neighbor = neighbor;
        }

        public void setNeighborAvatar(List<NeighborAvatarBean> neighborAvatar) {
            this.neighborAvatar = neighborAvatar;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPriceShow(String priceShow) {
            this.priceShow = priceShow;
        }

        /**
         * Stored raw; only isQiangFlag reads it, accepting "1" or "2".
         */
        public void setQiangFlag(String qiangFlag) {
            this.qiangFlag = qiangFlag;
        }

        public void setQiangPrice(String qiangPrice) {
            this.qiangPrice = qiangPrice;
        }

        public void setRecommendType(String recommendType) {
            this.recommendType = recommendType;
        }

        public void setRedetail(String redetail) {
            this.redetail = redetail;
        }

        public void setSalenum(String salenum) {
            this.salenum = salenum;
        }

        public void setStoreAttribute(String storeAttribute) {
            this.storeAttribute = storeAttribute;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }


        public void setVideoDuration(String videoDuration) {
            this.videoDuration = videoDuration;
        }

        public void setVideoDurationStr(String videoDurationStr) {
            this.videoDurationStr = videoDurationStr;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public void setVipGoodsUrl(String vipGoodsUrl) {
            this.vipGoodsUrl = vipGoodsUrl;
        }

        public void setVipPrice(double vipPrice) {
            this.vipPrice = vipPrice;
        }

        public void setVipPriceShow(String vipPriceShow) {
            this.vipPriceShow = vipPriceShow;
        }


        /**
         * Stores the raw count string; getVideoCount does not return it as it is but formats it
         * with a suffix.
         */
        public void setVideoCount(String videoCount) {
            this.videoCount = videoCount;
        }

        /**
         * Plain boolean setter paired with isIsjd.
         */
        public void setIsjd(boolean isjd){
            this.isjd = isjd;
        }

        public boolean isIsjd() {
            return isjd;
        }

        /**
         * Image record for mainPhoto with several URL variants. picHeight and picWidth are
         * strings, so a caller needing numbers must parse them.
         */
        public static class MainPhotoBean implements Serializable {

            private String accessoryId;
            private String mongoId;
            private String picUrl;
            private String picUrl100;
            private String picUrl200;
            private String middlePicUrl;
            private String smallPicUrl;
            private String picHeight;
            private String picWidth;

            public String getAccessoryId() {
                return accessoryId;
            }

            public String getMiddlePicUrl() {
                return middlePicUrl;
            }

            public String getMongoId() {
                return mongoId;
            }

            public String getPicHeight() {
                return picHeight;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public String getPicUrl100() {
                return picUrl100;
            }

            public String getPicUrl200() {
                return picUrl200;
            }

            public String getPicWidth() {
                return picWidth;
            }

            public String getSmallPicUrl() {
                return smallPicUrl;
            }

            public void setAccessoryId(String accessoryId) {
                this.accessoryId = accessoryId;
            }

            public void setMiddlePicUrl(String middlePicUrl) {
                this.middlePicUrl = middlePicUrl;
            }

            public void setMongoId(String mongoId) {
                this.mongoId = mongoId;
            }

            public void setPicHeight(String picHeight) {
                this.picHeight = picHeight;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public void setPicUrl100(String picUrl100) {
                this.picUrl100 = picUrl100;
            }

            public void setPicUrl200(String picUrl200) {
                this.picUrl200 = picUrl200;
            }

            public void setPicWidth(String picWidth) {
                this.picWidth = picWidth;
            }

            public void setSmallPicUrl(String smallPicUrl) {
                this.smallPicUrl = smallPicUrl;
            }
        }

        /**
         * One element of neighborAvatar, holding an id and two picture URLs.
         */
        public static class NeighborAvatarBean implements Serializable {

            private String mongoId;
            private String picUrl;
            private String smallPicUrl;

            public String getMongoId() {
                return mongoId;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public String getSmallPicUrl() {
                return smallPicUrl;
            }

            public void setMongoId(String mongoId) {
                this.mongoId = mongoId;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public void setSmallPicUrl(String smallPicUrl) {
                this.smallPicUrl = smallPicUrl;
            }
        }

        /**
         * One element of hotwords. sort is a string, so comparing it as text puts "10" before "2";
         * callers must parse it to order numerically.
         */
        public static class HotwordsBean implements Serializable {

            private String hotword;
            private String sort;

            public String getHotword() {
                return hotword;
            }

            public String getSort() {
                return sort;
            }

            public void setHotword(String hotword) {
                this.hotword = hotword;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }
        }

        /**
         * True only when isOverLordMeal is "1". The isNotEmpty test runs first, so an empty or
         * null value gives false before the comparison.
         */
        public boolean isZeroGood() {
            return StringUtils.isNotEmpty(isOverLordMeal) && StringUtils.isEquals("1", isOverLordMeal);
        }
    }
}
