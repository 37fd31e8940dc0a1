/*
 * Wraps a list of posts as one BoxItem, passing the service_item_post_title layout and the list
 * straight to the BoxItem constructor.
 */
package com.solnovio.service.fragment.community.linli.post;

import com.solnovio.service.R;
import com.solnovio.service.fragment.community.linli.BoxItem;
import com.solnovio.service.oldBean.DongTaiDetailsBean;

import java.util.ArrayList;

public class PostProviderItem extends BoxItem<DongTaiDetailsBean>
{

    public PostProviderItem(ArrayList<DongTaiDetailsBean> list)
    {
        super(R.layout.service_item_post_title, list);
    }
}
