/*
 * Holds one activity sign-up entry as public Serializable fields with no behaviour. These cover
 * display texts, timing values, counts, order data, share data and a list of image attachments.
 */
package com.solnovio.home.fragment.home.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SignupListBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps the class identity stable, so changes that Java serialization
     * treats as compatible still read older data.
     */
    private static final long serialVersionUID = 1L;

    public String contentUrl;//活动详情链接
    public String isRecommend;//是否是推荐活动
    public String signupEndtimeShow;//报名结束时间
    public String state;
    public String isCharge;//是否收费
    public String imageurl;
    public long startTime;
    /**
     * diffTime and diffTimeStr are separate fields; nothing here derives one from the other.
     */
    public long diffTime;//活动开始时间距离现在
    public String detailInfo;//富文本详情
    public String isSignUpActive;//是否报名
    public float totalPrice;//费用
    public int praiseNum;//点赞数
    public String type;//活动类型
    public String activetyAdress;//活动地点
    public int maxLimit;
    public long endTime;
    public String distance;//距离
    public String goodsName;
    public String title;//活动标题
    public String shareTitle;//分享标题
    public String shareUrl;//分享地址
    public String isLimit;//是否限制报名人数
    public String shareDesc;//分享说明
    public String isLimitShow;

    public String typeShow;//类型显示
    public String stateShow;//状态显示
    public String chargeRule;//收费规则
    public String diffTimeStr;//活动开始时间距离现在的时间
    public String createUser;
    public String isChargeShow;
    public String buttonShow;//报名按钮显示
    public int isHasPraise;//是否点过赞

    public int createUserId;
    public int minLimit;
    public String orderNo;
    public int orderId;//订单id
    public String createTimeShow;
    public long createTime;
    public String contact;//联系电话
    public String buttonState;//报名按钮状态
    public int signupNum;//已报名人数
    public long signupEndtime;
    public boolean isEmptyTag;//是否是空标志
    public String rotationImgUrl;//活动标识图片
    public String sharePic;
    public int activityId;//活动ID
    /**
     * attachment is created empty, so a new instance yields a non-null list unless the field is
     * reassigned.
     */
    public List<Attachment> attachment = new ArrayList<Attachment>();


    /**
     * Attachment is itself Serializable, as it must be for the outer list to serialize along with
     * the bean.
     */
    public static class Attachment implements Serializable {
        private static final long serialVersionUID = 1L;
        public int activityId;
        public String imageId;
        public String imageUrl;
        public String smallImageUrl;

        public Attachment() {
        }

    }


}
