/*
 * Holds the string identifiers for in-app events and for XMPP push and subscription types.
 * Receivers match on the string value, so two constants with equal values cannot be told apart.
 * This is the case for EVENT_SWITCH_COMITY and EVENT_SWITCH_CITY. Changing a value breaks matching
 * with whatever sends or checks the old string, whereas renaming a constant does not.
 */
package com.solnovio.plank.utils;

/**
 * EventBus-事件类型
 */
public interface EventType {

    String SHOW_APP_UPDATE_DIALOG           = "SHOW_APP_UPDATE_DIALOG";//版本显示

    String HIDE_HOME_BOTTOM_ICON            = "HIDE_HOME_BOTTOM_ICON"; //隐藏首页底部图标

    String SHOW_HOME_BOTTOM_ICON            = "SHOW_HOME_BOTTOM_ICON"; //显示首页底部图标

    String EVENT_LOGIN_SUCCESS          = "EVENT_LOGIN_SUCCESS";//登录成功

    String EVENT_LOGIN_OUT          = "EVENT_LOGIN_OUT";//退出登录

    String EVENT_REFESH_ACTIVE_FLOW          = "EVENT_REFESH_ACTIVE_FLOW";//刷新活动流


    //**********************接收XMPP推送类型*****************************//
    String XMPP_PUSH_NEW_MESSAGE    = "new_message";        //接收XMPP的新建消息
    String XMPP_PUSH_NEW_SERVICE    = "new_service";        //接收 服务预约信息
    String XMPP_PUSH_NEW_NOTICE     = "new_notice";         //接收XMPP的通知公告
    String XMPP_PUSH_NEWPOST        = "newpost";            //接收XMPP的邻里新鲜事
    String XMPP_PUSH_LIVE_AUDIENCE  = "live_audience";      //预约直播大厅 - 观看人数
    String XMPP_PUSH_LIVE_MASTER    = "live_master";         //预约直播大厅 - 直播人数
    String XMPP_PUSH_APP_MESSAGE    = "app_message";         //消息通知
    String XMPP_PUSH_TONGBAO_CONSUME    = "tongbao_consume"; //通宝账单 - 消费
    String XMPP_PUSH_TONGBAO_ADVENT     = "tongbao_advent";  //通宝账单 - 待核销金额
    String XMPP_PUSH_TONGBAO_ACTIVE     = "tongbao_active";  //通宝账单 - 激活
    String EVENT_SHOW_IMAGE         = "EVENT_SHOW_IMAGE";  //显示图片
    String XMPP_PUSH_NEW_WALLET     = "new_wallet";          //个人钱包小红点
    String XMPP_PUSH_NEW_WALLET_SERVICE = "new_wallet_service"; //个人权益小红点
    String XMPP_PUSH_NEW_RIGHTS_TIPS    = "new_addrights_tips"; //个人权益 余额提醒
    String XMPP_PUSH_NEW_NEWS       = "new_news";           //新闻资讯
    String XMPP_PUSH_DISCOUNT_TICKET = "new_coupon";         //优惠券
    String XMPP_PUSH_FLAG     = "_xmpp_push_flag";           //推送新增标记

    //***********************订阅(用做更新直播人数)意内推送************************//
    String XMPP_SUB_LIVE_AUDIENCE      = "pubsub_o2o_live_audience";   //预约直播大厅 - 观看人数
    String XMPP_SUB_LIVE_MASTER        = "pubsub_o2o_live_master";     //预约直播大厅 - 直播人数
    //***********************EventBus*******************************//
    //客服登录成功
    String EVENT_Kefu_LOGIN_SUCCESS = "EVENT_Kefu_LOGIN_SUCCESS";
    //获取客服token
    String EVENT_GET_KEFU_TOKEN = "EVENT_GET_KEFU_TOKEN";


    /**
     * 小区切换（与城市切换共用同一事件值）
     */
    String EVENT_SWITCH_COMITY = "EVENT_SWITCH_CITY";
    /**
     * 所属城市切换
     * */
    String EVENT_SWITCH_CITY = "EVENT_SWITCH_CITY";
    /**
     * 跳转在线消息
     * */
    String EVENT_JUMP_ONLINEMSG = "EVENT_JUMP_ONLINEMSG";
    /**
     * 点击首页通宝隐藏首页红包
     */
    String EVENT_HIDE_HOME_HONGBAO = "EVENT_HIDE_HOME_HONGBAO";

    String EVENT_HIDE_HOME_TONGBAO = "EVENT_HIDE_HOME_TONGBAO";

    //办卡后添加未激活卡片
    String ENVENT_BUS_RESEIVER_ADD_UNCARD = "envent_bus_reseiver_add_uncard";
    String ENVENT_BUS_RESEIVER_TB_AVTIVATE = "envent_bus_reseiver_tb_avtivate";
    String JUMP_MAIN_PAGE = "JUMP_MAIN_PAGE";//跳转到底部导航指定页面

    /**
     * The stored value lacks the EVENT_ prefix that the constant name carries. Match on the value.
     */
    String EVENT_SWITCH_LINLI_CIRCLE = "SWITCH_LINLI_CIRCLE";
}
