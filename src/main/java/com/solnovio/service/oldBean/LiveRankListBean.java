/*
 * Invite ranking for a live stream: the current user's info plus the ranked list. The second item
 * constructor builds the current user's own row from both.
 */
package com.solnovio.service.oldBean;

import com.dorvilin.base.utils.StringUtils;

import java.util.List;

public class LiveRankListBean {

    public CurrentUserInfo currentUserInfo;// 当前登录用户信息

    public List<LiveRankListItemBean> liveInvites;

    public static class CurrentUserInfo {
        public String nickName;
        public String headPic;
        public int inviteCount;
        public int index;


    }

    public static class LiveRankListItemBean {
        public String nickName;
        public String headPic;
        public String inviteCount;
        public String deleteStatus;
        public int index;
        public String mobile;
        public String createTime;
        public String userId;
        public String streamname;
        public boolean isMySelf = false;
        public boolean inRank = false;
        private String showRankIndex;

        public LiveRankListItemBean() {
        }

        /**
         * A label set by the second constructor takes priority; otherwise the numeric index is
         * shown, so index 3 gives "3".
         */
        public String getShowRankIndex() {
            if (StringUtils.isNotEmpty(showRankIndex))
                return showRankIndex;
            return index + "";
        }

        /**
         * Copies name, picture and invite count from currentUserInfo, then scans list for an entry
         * with the same index. On a match, the label is that index and inRank becomes true;
         * otherwise the label becomes "未上榜", which is also the result for an empty list. Matching
         * uses only index, and neither argument may be null.
         */
        public LiveRankListItemBean(List<LiveRankListItemBean> list, CurrentUserInfo currentUserInfo) {
            isMySelf = true;
            nickName = currentUserInfo.nickName;
            headPic = currentUserInfo.headPic;
            inviteCount = currentUserInfo.inviteCount + "";
            for (LiveRankListItemBean rankBean : list) {
                if (rankBean.index == currentUserInfo.index) {
                    showRankIndex = currentUserInfo.index + "";
                    inRank = true;
                    return;
                }
            }
            if (!inRank) showRankIndex = "未上榜";

        }


    }
}
