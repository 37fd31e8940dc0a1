/*
 * Lists the actions a post row hands off to its host: comment, praise, share, forward, the more
 * menu, share-link routing, reply and video navigation, and opening user pages. PostHelper
 * implements it.
 */
package com.solnovio.service.fragment.community.linli.post;

import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.solnovio.service.oldBean.DongTaiDetailsBean;
import com.solnovio.service.oldBean.DongTaiReplyBean;

public interface PostCallBack
{
    void doNotice(DongTaiDetailsBean dongTaiDetailsBean);

    /**
     * The adapter and position let the implementer refresh just the affected row after a praise
     * succeeds.
     */
    void doParise(MultiTypeAdapter adapter, int position, DongTaiDetailsBean dongTaiDetailsBean);

    void doShare(DongTaiDetailsBean dongTaiDetailsBean);

    void forwald(DongTaiDetailsBean dongTaiDetailsBean);

    void removeItemFromList(int position);//已确保移除成功了,回调过来需要设置需要移除了,刷新列表就好

    void showMorePop(MultiTypeAdapter adapter, int position, DongTaiDetailsBean dongTaiDetailsBean);

    void showShareLink(DongTaiDetailsBean dongTaiDetailsBean);

    void toAllReply(int postId);

    void toLooperVideoPlayer(DongTaiDetailsBean dongTaiDetailsBean);

    void toReplyUser(DongTaiReplyBean bean);

    void toUserMainPage(int type, DongTaiReplyBean bean);//用于存放进入回复用户或被回复用户的主页

    void toUserPage(DongTaiDetailsBean dongTaiDetailsBean);
}
