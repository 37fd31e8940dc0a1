/*
 * Groups string code constants into two nested interfaces, whose fields are implicitly public
 * static final. The same code text appears in both, for instance "11" and "21", so a value means
 * something only together with the interface it was compared against.
 */
package com.solnovio.plank.bean;

public class RelaType {
    // serviceType 相对 不同 主页 个人中心的关键字
    public interface ServiceType {
        String TYPE_1 = "1";//缴居家服务
        String TYPE_4 = "4";//到家服务商品
        String TYPE_5 = "5";//缴费服务
        String TYPE_6 = "6";//跳转微信公众号服务
        String TYPE_7 = "7";//广告
        String TYPE_10 = "10";//智能对讲
        String TYPE_11 = "11";//防疫通行证
        String TYPE_12 = "12";//宁夏政务
        String TYPE_13 = "13";//物业报事报修
        String TYPE_14 = "14";//物业物业账单
        String TYPE_15 = "15";//邻里活动
        String TYPE_16 = "16";//跳转小程序
        String TYPE_17 = "17";//智慧停车
        String TYPE_18 = "18";//兑换商品与优惠券
        /**
         * Deprecated but still a distinct code from TYPE_18 ("19" versus "18") even though both
         * carry the same note, so comparisons against it still match only "19".
         */
        @Deprecated
        String TYPE_19 = "19";//兑换商品与优惠券
        String TYPE_20 = "20";//H5
        String TYPE_21 = "21";
        String TYPE_30 = "30";
        String TYPE_31 = "31";
        String TYPE_32 = "32";
        String TYPE_33 = "33";
        String TYPE_8 = "8";//其它（默认）
        // 基础认证 --基础认证(21,22,23,24,25),内容认证(31,32,33),增值权益(41,42,43),商业服务100商品，200内容，300权益
        String TYPE_content_21 = "content_21";//基础认证业主
        String TYPE_content_22 = "content_22";//基础认证资产管理公司
        String TYPE_content_23 = "content_23";//基础认证居委会
        String TYPE_content_24 = "content_24";//基础认证网格员
        String TYPE_equity_31 = "equity_31";//审核认证业主
        String TYPE_equity_32 = "equity_32";//审核认证资产管理公司
        String TYPE_equity_33 = "equity_33";//审核认证居委会
        String TYPE_000 = "000";//黄牛/游客（默认）
        String TYPE_9 = "9";//小区后台投放的独立地址
        String TYPE_ALL = "all";//服务，所有身份
        String TYPE_YXALL = "yxall";//宜兴服务，所有身份

        String TYPE_MINI_APP = "mini_app";//微信小程序
        String TYPE_LOGIN_PLATFORM = "login_platform";//第三方界面跳转
        String TYPE_goods_11 = "goods_11";
        String TYPE_goods_12 = "goods_12";
        String TYPE_goods_13 = "goods_13";
        String TYPE_goods_14 = "goods_14";
        String TYPE_goods_15 = "goods_15";
        String TYPE_goods_16 = "goods_16";
        String TYPE_goods_17 = "goods_17";
        String TYPE_goods_18 = "goods_18";
        String TYPE_rights_203 = "rights_203";
        String TYPE_rights_202 = "rights_202";
        String TYPE_rights_201 = "rights_201";

    }

    /**
     * A code set separate from ServiceType. Numeric strings that also occur there, such as "12" or
     * "21", belong to this interface's own list and must not be swapped with the ServiceType
     * constant of the same text.
     */
    public interface ADVISERTYPE {
        //基础认证认证详细,微贷资讯,金融-微贷线上申贷,金融-线下微贷签字,企业认证申请,个体工商户/个独申请,基础认证(内容认证)
        String TYPE_11 = "11";
        String TYPE_12 = "12";
        String TYPE_13 = "13";
        String TYPE_14 = "14";
        String TYPE_15 = "15";
        String TYPE_16 = "16";
        String TYPE_17 = "17";
        //租房,洗衣机回收
        String TYPE_18 = "18";
        //快递服务
        String TYPE_3 = "3";

        //个体工商户/个独已申请,企业认证认证信息,基础认证已认证
        String TYPE_21 = "21";
        String TYPE_22 = "22";
        String TYPE_23 = "23";
        //金融-微贷线上申请资料已提交
        String TYPE_24 = "24";
        //三公服务
        String TYPE_41 = "41";
        String TYPE_42 = "42";
        //APP未接入子服务标识
        String TYPE_99 = "99";
        //账号设置
        String TYPE_100 = "100";
        //收益账单
        String TYPE_101 = "101";
    }
}
