/*
 * Declares the actions a post detail list asks of its host: comment clicks, a copy popup, sharing,
 * opening a forum or user page, and the more menu.
 */
package com.solnovio.service.activity.community.provider;

import android.view.View;

import com.solnovio.service.oldBean.DongTaiDetailsBean;
import com.solnovio.service.oldBean.DongTaiReplyBean;

public interface PostDetailCallBack {
    public void conmentsItemClick(View v, DongTaiReplyBean item, int position);
    public void showCopyPop(String copy, View v);

    public void doGoShareWath(final DongTaiDetailsBean item);

    public void goPostDetail(int forumId);

    public void goPersonalPage(int userId);

    public void showMorePop(DongTaiDetailsBean item);
}
