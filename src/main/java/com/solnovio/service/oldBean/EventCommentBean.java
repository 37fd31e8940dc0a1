package com.solnovio.service.oldBean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 活动列表
 */

public class EventCommentBean implements Serializable {
    /**
     * Keep fixed; changing it stops previously serialized instances from deserializing.
     */
    private static final long serialVersionUID = 1L;
    public String userName;//: 昵称,
    public String userAvatar;//: 头像
    public int activityId;//: 举办的活动ID
    public String activityType;
    public String activityTypeShow;
    public String title;//: 活动标题,
    public String detailInfo;//: 活动详细说明,
    public String contentUrl;
    public String type;//: 活动类型 C1/活动  C2/沙龙  C3/课程,
    public String typeShow;//: 活动 沙龙 课程,
    public String contact;
    public String contactShow;//: 联系人 和 电话,
    public String beforestart;//报名截止时间:
    public String imageurl;//: 主题背景图
    public String rotationImgUrl;
    public String groupId;//: 探探ID,
    public int authSign;//: 是否需要实名认证的标识,
    public int phoneSign;//: 是否需要手机验证的标识,
    public String setAddress;//: 活动地点 地址名称,
    public String setlon;//: 经度,
    public String setlat;//: 纬度,
    public double longitude;
    public double latitude;
    public String signupEndtimeShow;//: 报名截至时间
    public float signupEndtime;//: 报名截至时间
    public String activetyAdress;//: 活动详细地址,
    public String startTimeShow;
    public String endTimeShow;//: 活动结束时间,
    public String createTimeShow;//: 发起时间_
    public int createUserId;//: 创建活动的userID，
    public String createUser;
    public String state;//: 活动状态 1/审核中 2/报名中 3/举办中 4/已结束 5/已取消,
    public String stateShow;//: 计算后的显示文字 计算出活动的状态  未开始、进行中、已结束、, //状态、创建时间、签到时间
    public long createTime;//: 计算开始时间和取消或者结束时间,
    public String isCharge;//: 是否收费，
    public int isHasPraise;//:当前用户是否点赞 该值为1表示已点赞 也就是当前用户有没有点赞
    public int praiseNum;//: 点赞数量
    public String isChargeShow;//: 收费标签,
    public String isLimit;
    public String isLimitShow;
    public String mini_path; //小程序地址
    public String uuid;//: uuid,
    public int minLimit;//: 最小报名数量,
    public int maxLimit;//: 最大报名数量,
    public String chargeRule;//: 收费规则,
    public String isMust;//: 0 没有必报,1 有必报,
    public List<Attachment> attachment;//: 活动背景图片数组,
    public int commentSize;//: 评论数量,
    public String releaseState;//: 暂无用,
    public String diffTimeStr;//: 时间差值,
    public String buttonShow;//: 按钮显示文字
    public String buttonState;//: 按钮状态 1/去报名 （未报名）2/去支付 （已报名未支付）3/去签到 （已报名已支付）4/去评价 （已签到未评价）5/已评价 （已签到已评价）,
    public long diffTime;//: 时间差值,
    public String orgName;//: 活动发起的组织名称,
    public float totalPrice;//: 总价格
    public double refundEdnTime;//: 退款截止时间,
    public String refundEdnTimeShow;//: 退款截止时间显示,
    public String shareUrl;//: 分享地址,
    public String shareTitle;//: 分享标题,
    public String shareDesc;//: 分享描述,
    public List<SignupsList> signupsList;//: 已报名的用户列表
    public int signupNum;//: 已报名的用户附加限制数量
    public String orderNo;//未支付要用到的字段 用于支付
    public int orderId;//未支付要用到的字段 用于支付
    public String goodsName;//未支付要用到的字段 用于分享 介绍

    /**
     * 确定是否是必报名
     */
    public boolean isMust() {
        // Null or empty gives false. After that only the exact string "1" counts, so "0", " 1" or
        // any other text is false.
        if (TextUtils.isEmpty(this.isMust)) {
            return false;
        }
        return "1".equals(this.isMust);
    }


    /**
     * 已报名的用户
     */
    public static class SignupsList implements Serializable {
        /**
         * userId is a String here, while EventApplyBean.SignupsList uses an int. The two row types
         * are not interchangeable.
         */
        public String userId;//: 用户id
        public String username;//: 用户名
        public String nickname;//: 用户昵称
        public String realname;//: 真实姓名
        public String mobilephone;//: 手机号码
        public String avatar;//: 用户头像
        public String signupTime;//: 报名时间
        public long createTime;//: 创建时间
        public String showName;//: 显示名称

    }

    /**
     * Static nested with its own serialVersionUID. Keep it stable so stored attachments still read
     * back.
     */
    public static class Attachment implements Serializable {
        private static final long serialVersionUID = 1L;
        public String imageId;//: 图片id
        public String imageUrl;//: 大图
        public String smallImageUrl;//: 小图
        public int activityId;//: 活动id
    }

    /**
     * Declared after the nested types, but it is an ordinary field of the outer bean and is
     * serialized with the rest.
     */
    public String sharePic;//分享图片
}
