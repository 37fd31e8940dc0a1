/*
 * Callback for a tap on a gift entry, passing the chosen GiftListBean.GiftBean.
 */
package com.solnovio.service.activity.xiaozhibo.commen;

import com.solnovio.service.oldBean.GiftListBean;

public interface GiftItemClickListener {
    void onGiftItemClick(GiftListBean.GiftBean gift);
}
