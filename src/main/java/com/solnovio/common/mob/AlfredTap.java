/*
 * Deprecated set of tap event identifier strings for discovery, health, mini-program, app and mall
 * screens. Each value is an event name and a category joined by '#'.
 */
package com.solnovio.common.mob;

@Deprecated()
public interface AlfredTap {

    /**
     * 发现页：拼团
     */
    String square_all_content = "square_all#content";

    /**
     * 发现页：文章
     */
    String article_content = "article#content";

    /**
     * 健康：健管
     */
    String keeper_content_keeper = "keeper#content";

    /**
     * 进入小程序
     */
    String to_jypMP_to_jypMP = "to_jypMP#to_jypMP";

    /**
     * 进入APP
     */
    String to_jypApp_to_jypApp = "to_jypApp#to_jypApp";

    /**
     * 开通小程序
     */
    String jypApp_app = "jypApp#app";

    /**
     * 商城-购物车
     */
    String cart_jypmall = "cart#jypmall";

    /**
     * 商城-结算页
     */
    String submit_orders_jypmall = "submit_orders#jypmall";

}
