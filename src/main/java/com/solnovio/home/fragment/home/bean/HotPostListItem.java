/*
 * Wraps a post that carries a hotList so ForumResponse.getPostList can output it as a list element
 * distinct from plain posts by its class.
 */
package com.solnovio.home.fragment.home.bean;

public class HotPostListItem {
    public DongTaiDetailsBean dongTaiDetailsBean;

    public HotPostListItem(DongTaiDetailsBean dongTaiDetailsBean) {
        this.dongTaiDetailsBean = dongTaiDetailsBean;
    }
}
