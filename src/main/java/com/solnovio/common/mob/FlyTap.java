/*
 * Deprecated tap event identifiers for rights mall, search, payment and user flows, each a name
 * and a category joined by '#'.
 */
package com.solnovio.common.mob;

@Deprecated()
public interface FlyTap {

    /**
     * 权益商城：我的服务
     */
    String jymall_jypmall = "jymall#jypmall";

    String search_rights_rights = "search_rights#rights";


    /**
     * 权益商城：搜索
     */
    String search_search = "search#search";

    /**
     * 权益商城：搜索商品
     */
    String search_goods_jypmall = "search_goods#jypmall";

    String pay_succeed_pay = "pay_succeed#pay";

    String RN_succeed_user = "RN_succeed#user";
}
