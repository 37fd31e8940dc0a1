/*
 * Holds the host keys that name each link target, plus the intent extra key.
 */
package com.solnovio.home.smsprotocol;

public interface SmsProtocol {
    /**
     * Name of the intent extra the dispatcher checks; if present, its string value is parsed
     * instead of the intent data.
     */
    String PROTOCOL_KEY = "PROTOCOL_KEY";

    /**
     * Each host value must equal both the key registered in the dispatcher and the host written by
     * the matching createLink.
     */
    String WEB = "web";
    String SEARCH = "search";
    String PACKAGE_DETAIL = "package_detail";

    String CHOICENESS_STORE = "choiceness_store";
    String CLASSIFY_COMMODITY = "classify_commodity";
    String CHOOSE_PRODUCTS_DIVISION = "choose_products_division";
    String SPECIAL_COMMODITY = "special_commodity";
    String GOODS_DETAIL = "goods_detail";
    String MY_RIGHTS = "my_rights";
    String DONGTAI_DETAIL = "dongtai_detail";
    String TOPIC_DETAIL = "topic_detail";
    String NEWS_DETAIL = "news_detail";
    String NOTICE_DETAIL = "notice_detail";
    String RIGHTS_DETAIL = "rights_detail";
    String REPAIR_DETAIL = "repair_detail";
    String ORDER_DETAIL = "order_detail";
    String WALLET_CARD = "wallet_card";
    String EXPRESS_LIST = "express_list";
    String HOUSE_AUTH = "house_auth";
}
