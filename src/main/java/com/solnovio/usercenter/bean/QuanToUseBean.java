/*
 * Routes to a page based on flag: the web page at goodsUrl when flag equals "1", otherwise the
 * home page.
 */
package com.solnovio.usercenter.bean;

import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.router.RouterHome;
import com.dorvilin.router.RouterWeb;

public class QuanToUseBean {
    public String flag;
    public String goodsUrl;

    public void todoUse() {
        // Any value other than "1" falls to the else branch, which calls jumpHomePage with
        // argument 1.
        if (StringUtils.isEquals("1", flag)) {
           //执行页面跳转
            RouterWeb.getWebService().url(this.goodsUrl).jump();
        } else {
            RouterHome.getHomeService().jumpHomePage(1);
        }
    }
}
