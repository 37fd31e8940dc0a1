/*
 * Holds one post bean so HotPostProvider can bind a hot-post row from that bean's hotList.
 */
package com.solnovio.service.fragment.community.linli.post;

import com.solnovio.service.oldBean.DongTaiDetailsBean;

public class HotPostListItem
{

    public DongTaiDetailsBean dongTaiDetailsBean;

    public HotPostListItem(DongTaiDetailsBean dongTaiDetailsBean)
    {
        this.dongTaiDetailsBean = dongTaiDetailsBean;
    }
}
