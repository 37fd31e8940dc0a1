/*
 * Holds the logged-in user's profile as a mutable record that Android components pass to each
 * other as a Parcelable, and keeps it in step with the rest of the app through update methods.
 * Each update method writes one field and then hands the whole bean to the user-info service from
 * RouterLogin, so callers of those methods do not save the bean themselves. The nested House and
 * Others types carry the user's houses and the other people tied to each house, and each has its
 * own parcel format. writeToParcel and the Parcel constructor of each type must stay in matching
 * order, field by field.
 */
package com.solnovio.plank.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dorvilin.base.utils.Optional;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.router.RouterLogin;
import com.solnovio.plank.router.service.IUserInfoService;
import com.solnovio.plank.sharedprefer.SpHelper;

import java.io.Serializable;
import java.util.List;

public class UserBean implements Parcelable {

    public String shareDesc;
    public String inviteUrl;
    public List<DoorMac> doorMacs;

    public String jlhTitleCommunity;// 寄乐惠我的小区标题
    public String jlhTitleActivity;// 寄乐惠星球赛标题

    /**
     * Defaults to 1, so a bean built with the no-argument constructor shows door access until
     * another value is set.
     */
    public int opendoorservice = 1;// 是否显示智能门禁 1 显示 0 不显示
    public String access_token;// 用户的token
    public String refresh_access_token_url;// 获取token的异常后更新刷新token的路径

    public String showName;// 昵称
    public String mobilephone;// 手机号
    public String bgimage;// 背景图
    public String starphone;// 客服电话
    public String building;// 所在城市
    public String realname;// 真实名称
    public String username;// 用户名称
    public String nickname;// 用户昵称
    public int sex;            //0:男 1:女 2:保密
    public String repairPhone;// 报修电话
    public String imAccount;// IM账号
    public String imPassword;// IM密码
    public String imNodes;// IMNodes
    public String actionNodes;
    public ChatServiceUserBean serviceUserInfo;//人工客服信息
    /**
     * Starts as an empty Avatar, so a bean built with the no-argument constructor has a non-null
     * avatar.
     */
    public Avatar avatar = new Avatar();

    public String orgName;// 当前用户的小区名称
    public String address;// 当前用户的小区地址
    public int houseId;// 当前用户小区id
    public int userId;// 用户id
    public int houseCertStatus;
    /**
     * Defaults to 5, the same value getOrgId substitutes for -1.
     */
    public int orgId = 5;
    public int orgCertStatus;// 业主身份验证状态
    public int phoneCertStatus;
    public int realnameCertStatus;// 是否实名认证
    public String recommandCode;//推荐码

    public String qq;
    public String weibo;
    public String weixin;

    public String defaultAddress;//取件默认位置
    public int orgIsNeedAuthentication;
    public boolean isExpressManager;
    public boolean acceptExpressTerms;//是否接受快递条款

    public boolean isJlhMember;
    public int jlhOrgId;
    public String jlhOrgName;
    public String customid;// 获取customid

    public String cityName;//city name
    public String cityId;//city id
    public String wxunionid;//微信unionid
    public int issetpwd;//是否设置过登录密码
    public int issetnickname;//是否设置用户名
    public int isbindwx;//是否绑定微信
    public int allVerifyOrg;//已审核通过小区数量
    public int currentVerifyOrg;//当前在用的小区是否已经审核通过
    public List<House> houseList;
    public String certStatus;// 实名、电话、证件 认证状态（逗号分隔】，格式0//填写为认证//0-填写未认证，1-填写已认证

    public String isShowInfo;//是否展示珍稀礼物弹窗 是1 不是0

    public boolean isPhone;
    public boolean isRealname;
    public boolean isIdNum;

    /**
     * Reports 0 or 1 rather than a count: 0 for a null or empty houseList and 1 otherwise, so
     * three houses still give 1. It works from houseList alone and does not read the allVerifyOrg
     * field, which is only carried through the parcel.
     */
    public int getAllVerifyOrg() {
        return houseList == null || houseList.size() == 0 ? 0 : 1;
    }

    /**
     * Returns 1 when any house in houseList has the same orgId as this bean, otherwise 0, and a
     * null list gives 0. The comparison uses the raw orgId field, so a stored -1 is matched as -1,
     * not as the 5 that getOrgId returns. The loop keeps going after a match, and the result stays
     * 1.
     */
    public int getCurrentVerifyOrg() {
        int res = 0;
        if (houseList != null) {
            for (int i = 0; i < houseList.size(); i++) {
                if (houseList.get(i).orgId == orgId) {
                    res = 1;
                }
            }
        }
        return res;
    }

    /**
     * Passes customid through the library Optional with an empty-string fallback.
     */
    public String getCustomId() {
        return Optional.of(customid).orElse("");
    }

    public UserBean() {
    }

    public String getAccessToken() {
        return access_token;
    }

    /**
     * Maps the value -1 to 5 and returns every other orgId unchanged; for example, 12 stays 12.
     */
    public int getOrgId() {
        if (orgId == -1) {
            return 5;
        }
        return orgId;
    }

    /**
     * 更新用户信息
     */
    private void updateUserInfo() {
        // When the router has no service, the change stays only in this object and nothing else is
        // told about it.
        IUserInfoService userInfoService = RouterLogin.getUserInfoService();
        if (userInfoService != null) {
            userInfoService.updateUserInfo(this);
        }
    }

    /**
     * 获取用户名称
     */
    public String getShowName() {
        // Picks the first of nickname, showName and username that StringUtils does not report as
        // empty, in that order. For example, nickname "" with showName "Li" gives "Li". When all
        // three are empty, the result falls back to an empty string.
        String name = nickname;
        if (StringUtils.isEmpty(name)) {
            name = showName;
        }
        if (StringUtils.isEmpty(name)) {
            name = username;
        }
        return Optional.of(name).orElse("");
    }

    public boolean isShowGiftToast() {
        // True only when isShowInfo is exactly "1"; null, "" and "0" all give false.
        return (!TextUtils.isEmpty(isShowInfo) && "1".equals(isShowInfo));
    }

    public int getUserId() {
        return userId;
    }

    public void remove() {// 删除用户sp数据
        // Deletes the stored entry keyed "UserBean" from the user store, while the fields of this
        // object keep their values.
        SpHelper.getUser().remove(UserBean.class.getSimpleName());
    }

    /**
     * 更新验证状态
     *
     * @param orgCertStatus
     */
    public void updateOrgCertStatus(int orgCertStatus) {
        // Every update method here uses the same order: set the field first, then call
        // updateUserInfo, so the service receives the bean with the new value already in it.
        this.orgCertStatus = orgCertStatus;
        updateUserInfo();
    }

    /**
     * 更新认证状态
     *
     * @param houseCertStatus
     */
    public void updateHouseCertStatus(int houseCertStatus) {
        this.houseCertStatus = houseCertStatus;
        updateUserInfo();
    }

    /**
     * 更新性别
     *
     * @param sex 性别
     */
    public void updateSex(int sex) {
        this.sex = sex;
        updateUserInfo();
    }

    /**
     * 更新客服电话
     *
     * @param starphone 客服电话
     */
    public void updateStarPhone(String starphone) {
        this.starphone = starphone;
        updateUserInfo();
    }

    /**
     * 更新绑定手机号
     *
     * @param phone 手机号
     */
    public void updateBindPhone(String phone) {
        this.mobilephone = phone;
        updateUserInfo();
    }

    /**
     * 更新头像
     *
     * @param avatar 头像
     */
    public void updateUserAvatar(Avatar avatar) {
        // A null avatar is ignored and no update is sent, so both the current avatar and the
        // service stay as they were.
        if (avatar != null) {
            this.avatar = avatar;
            updateUserInfo();
        }
    }

    /**
     * 更新昵称
     *
     * @param nick 昵称
     */
    public void updateNick(String nick) {
        this.nickname = nick;
        // Setting a nickname also sets issetnickname to 1, and both go out in the same update.
        this.issetnickname = 1;
        updateUserInfo();
    }

    /**
     * 更新acceptExpressTerms状态;
     *
     * @param accept
     */
    public void updateAcceptExpressTerms(boolean accept) {
        this.acceptExpressTerms = accept;
        updateUserInfo();
    }

    public boolean isOrgNeedAuth() {
        // Only the value 1 counts as needing authentication; any other number gives false.
        return orgIsNeedAuthentication == 1;
    }

    public boolean isManager() {
        return isExpressManager;
    }

    /**
     * 微信绑定状态
     */
    public void updateWxBindState(int isbindwx) {
        this.isbindwx = isbindwx;
        updateUserInfo();
    }


    /**
     * Plain holder for two image links. The Avatar nested in Others is a separate type with an
     * extra field.
     */
    public static class Avatar {
        public String picUrl;
        public String smallPicUrl;
    }

    public static class House implements Serializable, Parcelable {
        public long apartmentId;
        public int applicant;
        public String building;
        public int certStatus;
        public int houseId;
        public String fullAddress;
        /**
         * Defaults to -1 and is written and read as the sixteenth parcel value.
         */
        public int isDelete = -1;//是否删除
        public int orgCertStatus;
        public int orgId;//小区id
        public String orgName;//小区名称
        public int cityId;//城市id
        public String cityName;//城市名称
        public boolean isJlhOrg;
        public int authType;// 是否已认证 1是0否
        public List<Others> others;
        public String delayDay;
        public String wuyePhone;
        public HouseKeeperInfo houseKeeperInfo;


        public House() {
        }

        /**
         * Writes seventeen values in an order that differs from the field declarations.
         * House(Parcel) must read them in this same order, so any new field goes at the same
         * position in both. isJlhOrg travels as one byte, 1 for true.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.apartmentId);
            dest.writeInt(this.applicant);
            dest.writeString(this.building);
            dest.writeInt(this.certStatus);
            dest.writeInt(this.houseId);
            dest.writeString(this.fullAddress);
            dest.writeInt(this.orgCertStatus);
            dest.writeInt(this.orgId);
            dest.writeInt(this.cityId);
            dest.writeByte(this.isJlhOrg ? (byte) 1 : (byte) 0);
            dest.writeString(this.orgName);
            dest.writeString(this.cityName);
            dest.writeInt(this.authType);
            dest.writeString(this.delayDay);
            dest.writeString(this.wuyePhone);
            dest.writeInt(this.isDelete);
            // A null others list is read back as null by createTypedArrayList, and a non-empty
            // list is rebuilt element by element through Others.CREATOR.
            dest.writeTypedList(this.others);
        }

        /**
         * Reads the values in the same order writeToParcel wrote them. A mismatch shifts every
         * later read onto the wrong field.
         */
        protected House(Parcel in) {
            this.apartmentId = in.readLong();
            this.applicant = in.readInt();
            this.building = in.readString();
            this.certStatus = in.readInt();
            this.houseId = in.readInt();
            this.fullAddress = in.readString();
            this.orgCertStatus = in.readInt();
            this.orgId = in.readInt();
            this.cityId = in.readInt();
            this.isJlhOrg = in.readByte() != 0;
            this.orgName = in.readString();
            this.cityName = in.readString();
            this.authType = in.readInt();
            this.delayDay = in.readString();
            this.wuyePhone = in.readString();
            this.isDelete = in.readInt();
            this.others = in.createTypedArrayList(Others.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Lets Android rebuild House objects and arrays, as in the
         * createTypedArrayList(House.CREATOR) call of the UserBean parcel constructor.
         */
        public static final Creator<House> CREATOR = new Creator<House>() {
            @Override
            public House createFromParcel(Parcel in) {
                return new House(in);
            }

            @Override
            public House[] newArray(int size) {
                return new House[size];
            }
        };


        public static class HouseKeeperInfo implements Serializable {
            public String avatar;
            public String showName;
            public String userId;

        }

        /**
         * Represents one other person tied to a house; it can be both serialised and parcelled.
         */
        public static class Others implements Serializable, Parcelable {
            public int applicant;
            public long apartmentId;
            public int houseId;
            public String username;
            public String nickname;
            /**
             * Inside Others, the name Avatar means the nested Others.Avatar with mongoId, not
             * UserBean.Avatar, because the nearer nested class hides the outer one.
             */
            public Avatar avatar = new Avatar();

            public Others() {

            }

            /**
             * Writes five values in the order applicant, username, nickname, apartmentId, houseId,
             * which differs from the field order. The Parcel constructor below must match it.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.applicant);
                dest.writeString(this.username);
                dest.writeString(this.nickname);
                dest.writeLong(this.apartmentId);
                dest.writeInt(this.houseId);
            }

            protected Others(Parcel in) {
                this.applicant = in.readInt();
                this.username = in.readString();
                this.nickname = in.readString();
                this.apartmentId = in.readLong();
                this.houseId = in.readInt();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<Others> CREATOR = new Creator<Others>() {
                @Override
                public Others createFromParcel(Parcel source) {
                    return new Others(source);
                }

                @Override
                public Others[] newArray(int size) {
                    return new Others[size];
                }
            };

            public static class Avatar {
                public String mongoId;
                public String picUrl;
                public String smallPicUrl;

            }
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every parcel value in a fixed order that UserBean(Parcel) repeats exactly. Add,
     * remove or move a field at the same place in both, or every later value is read into the
     * wrong field. Booleans are sent as single bytes, 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.shareDesc);
        dest.writeString(this.inviteUrl);
        dest.writeTypedList(this.doorMacs);
        dest.writeString(this.jlhTitleCommunity);
        dest.writeString(this.jlhTitleActivity);
        dest.writeInt(this.opendoorservice);
        dest.writeString(this.access_token);
        dest.writeString(this.refresh_access_token_url);
        dest.writeString(this.showName);
        dest.writeString(this.mobilephone);
        dest.writeString(this.bgimage);
        dest.writeString(this.starphone);
        dest.writeString(this.building);
        dest.writeString(this.realname);
        dest.writeString(this.username);
        dest.writeString(this.nickname);
        dest.writeInt(this.sex);
        dest.writeString(this.repairPhone);
        dest.writeString(this.imAccount);
        dest.writeString(this.imPassword);
        dest.writeString(this.imNodes);
        dest.writeString(this.actionNodes);
        // writeParcelable records the class name along with the object, so the reader can find its
        // creator with the ChatServiceUserBean class loader.
        dest.writeParcelable(this.serviceUserInfo, flags);
        dest.writeInt(this.orgId);
        dest.writeString(this.orgName);
        dest.writeString(this.address);
        dest.writeInt(this.houseId);
        dest.writeInt(this.userId);
        dest.writeInt(this.houseCertStatus);
        dest.writeInt(this.orgCertStatus);
        dest.writeInt(this.phoneCertStatus);
        dest.writeInt(this.realnameCertStatus);
        dest.writeString(this.recommandCode);
        dest.writeString(this.qq);
        dest.writeString(this.weibo);
        dest.writeString(this.weixin);
        dest.writeString(this.defaultAddress);
        dest.writeInt(this.orgIsNeedAuthentication);
        dest.writeByte(this.isExpressManager ? (byte) 1 : (byte) 0);
        dest.writeByte(this.acceptExpressTerms ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isJlhMember ? (byte) 1 : (byte) 0);
        dest.writeInt(this.jlhOrgId);
        dest.writeString(this.jlhOrgName);
        dest.writeString(this.customid);
        dest.writeString(this.cityName);
        dest.writeString(this.cityId);
        dest.writeString(this.wxunionid);
        dest.writeInt(this.issetpwd);
        dest.writeInt(this.issetnickname);
        dest.writeInt(this.isbindwx);
        dest.writeInt(this.allVerifyOrg);
        dest.writeInt(this.currentVerifyOrg);
        // Each House is written through House.writeToParcel, and a null list is read back as null.
        dest.writeTypedList(this.houseList);
        dest.writeString(this.certStatus);
        dest.writeByte(this.isPhone ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isRealname ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isIdNum ? (byte) 1 : (byte) 0);
    }

    /**
     * Mirrors writeToParcel read for read. The field defaults of opendoorservice and orgId are
     * replaced here by the values from the parcel.
     */
    protected UserBean(Parcel in) {
        this.shareDesc = in.readString();
        this.inviteUrl = in.readString();
        this.doorMacs = in.createTypedArrayList(DoorMac.CREATOR);
        this.jlhTitleCommunity = in.readString();
        this.jlhTitleActivity = in.readString();
        this.opendoorservice = in.readInt();
        this.access_token = in.readString();
        this.refresh_access_token_url = in.readString();
        this.showName = in.readString();
        this.mobilephone = in.readString();
        this.bgimage = in.readString();
        this.starphone = in.readString();
        this.building = in.readString();
        this.realname = in.readString();
        this.username = in.readString();
        this.nickname = in.readString();
        this.sex = in.readInt();
        this.repairPhone = in.readString();
        this.imAccount = in.readString();
        this.imPassword = in.readString();
        this.imNodes = in.readString();
        this.actionNodes = in.readString();
        // The class loader lets readParcelable locate the ChatServiceUserBean creator; a null
        // written earlier comes back as null.
        this.serviceUserInfo = in.readParcelable(ChatServiceUserBean.class.getClassLoader());
        this.orgId = in.readInt();
        this.orgName = in.readString();
        this.address = in.readString();
        this.houseId = in.readInt();
        this.userId = in.readInt();
        this.houseCertStatus = in.readInt();
        this.orgCertStatus = in.readInt();
        this.phoneCertStatus = in.readInt();
        this.realnameCertStatus = in.readInt();
        this.recommandCode = in.readString();
        this.qq = in.readString();
        this.weibo = in.readString();
        this.weixin = in.readString();
        this.defaultAddress = in.readString();
        this.orgIsNeedAuthentication = in.readInt();
        this.isExpressManager = in.readByte() != 0;
        this.acceptExpressTerms = in.readByte() != 0;
        this.isJlhMember = in.readByte() != 0;
        this.jlhOrgId = in.readInt();
        this.jlhOrgName = in.readString();
        this.customid = in.readString();
        this.cityName = in.readString();
        this.cityId = in.readString();
        this.wxunionid = in.readString();
        this.issetpwd = in.readInt();
        this.issetnickname = in.readInt();
        this.isbindwx = in.readInt();
        this.allVerifyOrg = in.readInt();
        this.currentVerifyOrg = in.readInt();
        this.houseList = in.createTypedArrayList(House.CREATOR);
        this.certStatus = in.readString();
        this.isPhone = in.readByte() != 0;
        this.isRealname = in.readByte() != 0;
        this.isIdNum = in.readByte() != 0;
    }

    /**
     * Entry point Android uses to rebuild a UserBean, or an array of them, from a Parcel.
     */
    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel source) {
            return new UserBean(source);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };
}
