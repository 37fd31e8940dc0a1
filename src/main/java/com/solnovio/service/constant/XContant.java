/*
 * Groups shared string constants: Extra holds the key names for values passed to screens, and
 * StewardGrand holds Chinese labels for sections and categories.
 */
package com.solnovio.service.constant;

public class XContant {

    public interface Extra {
        /**
         * 集市发布文章类型
         */
        String Type = "Type";
        /**
         * 集市发布文章跳转类型
         */
        String PackageType = "PackageType";
        /**
         * 打开集章界面，传递的积分值（该字段为旧传递方式，存在兼容性问题，不建议使用）
         */
        String Count = "Count";
        /**
         * 广告id
         */
        String Id = "Id";
        /**
         * 列表点击位置
         */
        String Position = "Position";

        /**
         * 商品ITEM
         */
        String Item = "Item";
        /**
         * 新闻 - 自动加载
         */
        String AUTO_LOAD = "AUTO_LOAD";

        /**
         * 是否显示活动建议
         */
        String IS_SUGGEST_ACTIVITY = "IS_SUGGEST_ACTIVITY";

        /**
         * 是否显示title
         */
        String SHOW_TITLE = "SHOW_TITLE";

        /**
         * The value matches the constant's name, as with most keys here.
         */
        String Title = "Title";

        /**
         * Key for passing a topic's id.
         */
        String TOPIC_ID = "TOPIC_ID";
        /**
         * 管家个性区搜索界面传递信息
         */
        String FROMSTEWARD = "fromsteward";

        /**
         * Its value is lower case, so it does not match the constant's name.
         */
        String SHOWFLOAT="showfloat";
    }

    public interface StewardGrand {

        /**
         * These two labels share a prefix; the labels after them are the plain category names.
         */
        String qlhneighbor = "君邻会社区";
        String qlhactive = "君邻会活动";

        /**
         * Plain category labels with no prefix.
         */
        String neighbor = "邻里";
        String active = "活动";
        String neighborcircle = "社区";
        String services = "服务";
        String squre = "广场";

    }
}
