/*
 * Holds a paged list of posts under a response envelope of code, message, timestamp and success
 * flag, as plain mutable objects with no logic beyond field access. The outer object owns one
 * DataBean, which carries the paging numbers and a list of PostListBean. Each post in turn owns a
 * CommentNumItemBean, an ExtraBean and a list of CommentsBean. Every getter returns the stored
 * reference itself and every setter stores the given reference, so lists and nested objects are
 * shared with whoever passed or read them. Nothing is validated: object fields start as null, and
 * numeric and boolean fields start as zero and false, until set.
 */
package com.solnovio.home.fragment.home.bean;

import java.util.List;

/**
 * Reaching the posts through getData().getPostList() needs a null check at each step, because a
 * new instance has data set to null and a new DataBean has postList set to null.
 */
public class HotTopicBean {

    /**
     * code and msg are kept as text, and nothing ties code to success, so the two can disagree if
     * they are set that way.
     */
    private String code;
    /**
     * data is the only link to the post list and stays null until setData is called.
     */
    private DataBean data;
    private String msg;
    /**
     * now is a long, so it can hold values past the int limit of 2147483647; nothing here fixes
     * what unit it uses.
     */
    private long now;
    /**
     * success defaults to false, so an instance whose flag was never set reads as unsuccessful.
     */
    private boolean success;

    public String getCode() {
        return code;
    }

    /**
     * Returns the same DataBean instance, so setters called on the result change this response
     * too.
     */
    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public long getNow() {
        return now;
    }

    /**
     * The boolean getter uses the is prefix, which under the JavaBean naming rule makes the
     * property name success.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Replaces the whole page object by reference; no copy is made.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNow(long now) {
        this.now = now;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * DataBean carries one page. pageNo and pageSize describe the page, totalCount gives the
     * overall count and postList holds the items. None of these are cross-checked, so
     * postList.size() need not equal pageSize. A page count, if needed, must be derived by the
     * caller: for example, (45 + 20 - 1) / 20 = 3 for totalCount 45 and pageSize 20.
     */
    public static class DataBean {

        private int pageNo;
        private int pageSize;
        /**
         * postList starts as null rather than empty, so iterating it on a DataBean that never had
         * setPostList called throws NullPointerException.
         */
        private List<PostListBean> postList;
        private int totalCount;

        /**
         * pageNo is returned as stored; this class does not define whether counting starts at 0 or
         * 1.
         */
        public int getPageNo() {
            return pageNo;
        }

        public int getPageSize() {
            return pageSize;
        }

        /**
         * Returns the live list, not a copy, so adding or removing through it changes this bean's
         * contents.
         */
        public List<PostListBean> getPostList() {
            return postList;
        }

        /**
         * totalCount is an int kept apart from postList and is not recalculated when the list
         * changes.
         */
        public int getTotalCount() {
            return totalCount;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /**
         * Stores the caller's list by reference, so later changes to that list show up here.
         */
        public void setPostList(List<PostListBean> postList) {
            this.postList = postList;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        /**
         * PostListBean describes one post with its author, counters, sharing texts and nested
         * data. Flag fields are mixed in type: isComment, isHotRecommend, isShow, isVip and
         * isfocus are Strings, while isReport and ispraise are ints. Each must therefore be
         * compared in its own type, using string equality for the first group and numeric equality
         * for the second.
         */
        public static class PostListBean {

            /**
             * canDelete defaults to false; its accessors sit at the end of the class but work like
             * the others.
             */
            private boolean canDelete;
            private String cityOrg;
            private int commentNum;
            /**
             * Despite its name, commentNum_item is a nested CommentNumItemBean object, not a
             * count. The integer counter is commentNum, and commentNum_test is a separate int tied
             * to neither of them.
             */
            private CommentNumItemBean commentNum_item;
            private int commentNum_test;
            private String content;
            /**
             * createTime and createTimeShow are stored independently; setting one does not update
             * the other, so they drift apart if only one is changed.
             */
            private long createTime;
            private String createTimeShow;
            /**
             * extra here is an ExtraBean, while CommentNumItemBean.extra is a plain String, so the
             * same name has different types at the two levels.
             */
            private ExtraBean extra;
            private String flag;
            private int forumId;
            private String forwardContent;
            private int forwardNum;
            private String headPic;
            private String isComment;
            private String isHotRecommend;
            private int isReport;
            private String isShow;
            private String isVip;
            private String isfocus;
            private int ispraise;
            private String pageUrl;
            /**
             * postId, userId, forumId and previousId are ints, so each can hold at most
             * 2147483647.
             */
            private int postId;
            private int praiseNum;
            private int previousId;
            /**
             * shareContent and shareTitle appear both here and inside ExtraBean; the two copies
             * are separate fields and nothing keeps them equal.
             */
            private String shareContent;
            private String shareTitle;
            private String shareUrl;
            private int source;
            private String userAvatar;
            private int userId;
            /**
             * userLNameColorFlag and userLNameColorEndFlag are two independent text values that
             * this class neither reads nor interprets.
             */
            private String userLNameColorEndFlag;
            private String userLNameColorFlag;
            private String userLevelName;
            private String userLevelNameIcon;
            private String userName;
            private int userlevel;
            private String uuid;
            /**
             * comments starts as null, so a post whose comments were never set yields null from
             * getComments rather than an empty list.
             */
            private List<CommentsBean> comments;

            public String getCityOrg() {
                return cityOrg;
            }

            /**
             * commentNum is a plain counter and is not derived from the size of comments, so a
             * post with commentNum 12 may hold a comments list of any length.
             */
            public int getCommentNum() {
                return commentNum;
            }

            /**
             * Returns null when no nested item was set, so callers must check before reading its
             * fields.
             */
            public CommentNumItemBean getCommentNum_item() {
                return commentNum_item;
            }

            public int getCommentNum_test() {
                return commentNum_test;
            }

            public String getContent() {
                return content;
            }

            public long getCreateTime() {
                return createTime;
            }

            public String getCreateTimeShow() {
                return createTimeShow;
            }

            public ExtraBean getExtra() {
                return extra;
            }

            public String getFlag() {
                return flag;
            }

            public int getForumId() {
                return forumId;
            }

            public String getForwardContent() {
                return forwardContent;
            }

            public int getForwardNum() {
                return forwardNum;
            }

            public String getHeadPic() {
                return headPic;
            }

            public String getIsComment() {
                return isComment;
            }

            public String getIsHotRecommend() {
                return isHotRecommend;
            }

            public int getIsReport() {
                return isReport;
            }

            public String getIsShow() {
                return isShow;
            }

            public String getIsVip() {
                return isVip;
            }

            public String getIsfocus() {
                return isfocus;
            }

            public int getIspraise() {
                return ispraise;
            }

            public String getPageUrl() {
                return pageUrl;
            }

            public int getPostId() {
                return postId;
            }

            /**
             * praiseNum is a counter kept apart from ispraise; changing one does not adjust the
             * other.
             */
            public int getPraiseNum() {
                return praiseNum;
            }

            public int getPreviousId() {
                return previousId;
            }

            public String getShareContent() {
                return shareContent;
            }

            public String getShareTitle() {
                return shareTitle;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public int getSource() {
                return source;
            }

            public String getUserAvatar() {
                return userAvatar;
            }

            public int getUserId() {
                return userId;
            }

            public String getUserLNameColorEndFlag() {
                return userLNameColorEndFlag;
            }

            public String getUserLNameColorFlag() {
                return userLNameColorFlag;
            }

            public String getUserLevelName() {
                return userLevelName;
            }

            public String getUserLevelNameIcon() {
                return userLevelNameIcon;
            }

            public String getUserName() {
                return userName;
            }

            public int getUserlevel() {
                return userlevel;
            }

            public String getUuid() {
                return uuid;
            }

            /**
             * Returns the same list instance the post holds, not a copy.
             */
            public List<CommentsBean> getComments() {
                return comments;
            }

            public void setCityOrg(String cityOrg) {
                this.cityOrg = cityOrg;
            }

            public void setCommentNum(int commentNum) {
                this.commentNum = commentNum;
            }

            /**
             * Stores the nested object by reference; passing null clears it.
             */
            public void setCommentNum_item(CommentNumItemBean commentNum_item) {
                this.commentNum_item = commentNum_item;
            }

            public void setCommentNum_test(int commentNum_test) {
                this.commentNum_test = commentNum_test;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public void setCreateTimeShow(String createTimeShow) {
                this.createTimeShow = createTimeShow;
            }

            public void setExtra(ExtraBean extra) {
                this.extra = extra;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public void setForumId(int forumId) {
                this.forumId = forumId;
            }

            public void setForwardContent(String forwardContent) {
                this.forwardContent = forwardContent;
            }

            public void setForwardNum(int forwardNum) {
                this.forwardNum = forwardNum;
            }

            public void setHeadPic(String headPic) {
                this.headPic = headPic;
            }

            public void setIsComment(String isComment) {
                this.isComment = isComment;
            }

            public void setIsHotRecommend(String isHotRecommend) {
                this.isHotRecommend = isHotRecommend;
            }

            public void setIsReport(int isReport) {
                this.isReport = isReport;
            }

            public void setIsShow(String isShow) {
                this.isShow = isShow;
            }

            public void setIsVip(String isVip) {
                this.isVip = isVip;
            }

            public void setIsfocus(String isfocus) {
                this.isfocus = isfocus;
            }

            public void setIspraise(int ispraise) {
                this.ispraise = ispraise;
            }

            public void setPageUrl(String pageUrl) {
                this.pageUrl = pageUrl;
            }

            public void setPostId(int postId) {
                this.postId = postId;
            }

            public void setPraiseNum(int praiseNum) {
                this.praiseNum = praiseNum;
            }

            public void setPreviousId(int previousId) {
                this.previousId = previousId;
            }

            public void setShareContent(String shareContent) {
                this.shareContent = shareContent;
            }

            public void setShareTitle(String shareTitle) {
                this.shareTitle = shareTitle;
            }

            public void setShareUrl(String shareUrl) {
                this.shareUrl = shareUrl;
            }

            public void setSource(int source) {
                this.source = source;
            }

            public void setUserAvatar(String userAvatar) {
                this.userAvatar = userAvatar;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setUserLNameColorEndFlag(String userLNameColorEndFlag) {
                this.userLNameColorEndFlag = userLNameColorEndFlag;
            }

            public void setUserLNameColorFlag(String userLNameColorFlag) {
                this.userLNameColorFlag = userLNameColorFlag;
            }

            public void setUserLevelName(String userLevelName) {
                this.userLevelName = userLevelName;
            }

            public void setUserLevelNameIcon(String userLevelNameIcon) {
                this.userLevelNameIcon = userLevelNameIcon;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public void setUserlevel(int userlevel) {
                this.userlevel = userlevel;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }

            /**
             * Stores the caller's list itself, so later changes to that list are visible through
             * getComments.
             */
            public void setComments(List<CommentsBean> comments) {
                this.comments = comments;
            }

            /**
             * With the is prefix, the JavaBean property name is canDelete.
             */
            public boolean isCanDelete() {
                return canDelete;
            }

            public void setCanDelete(boolean canDelete) {
                this.canDelete = canDelete;
            }

            /**
             * CommentNumItemBean holds a second record with its own content, counters, creator id
             * and flags, attached to a post. Its own id and createUserId differ in name from the
             * postId and userId used by PostListBean. isTop is an int and deleteStatus is a
             * boolean, while isComment and the other flags are Strings, so flag types vary here
             * too.
             */
            public static class CommentNumItemBean {

                private int commentNum;
                private String content;
                private long createTime;
                private int createUserId;
                /**
                 * deleteStatus defaults to false, and its accessors isDeleteStatus and
                 * setDeleteStatus sit at the end of the class.
                 */
                private boolean deleteStatus;
                /**
                 * extra and videoExtra are kept as raw text; nothing in this class parses them
                 * into objects.
                 */
                private String extra;
                private int forumId;
                private int forwardNum;
                private int id;
                private String isComment;
                private String isHotRecommend;
                private String isShow;
                private int isTop;
                private String isfocus;
                /**
                 * orgId is a String, whereas the other ids in this class are ints.
                 */
                private String orgId;
                private int praiseNum;
                private int previousId;
                private int source;
                private int srcId;
                private String uuid;
                private String videoExtra;

                public int getCommentNum() {
                    return commentNum;
                }

                public String getContent() {
                    return content;
                }

                public long getCreateTime() {
                    return createTime;
                }

                public int getCreateUserId() {
                    return createUserId;
                }

                public String getExtra() {
                    return extra;
                }

                public int getForumId() {
                    return forumId;
                }

                public int getForwardNum() {
                    return forwardNum;
                }

                /**
                 * id is this item's own identifier, separate from the previousId and srcId fields
                 * beside it.
                 */
                public int getId() {
                    return id;
                }

                public String getIsComment() {
                    return isComment;
                }

                public String getIsHotRecommend() {
                    return isHotRecommend;
                }

                public String getIsShow() {
                    return isShow;
                }

                /**
                 * isTop is an int flag whose default is 0.
                 */
                public int getIsTop() {
                    return isTop;
                }

                public String getIsfocus() {
                    return isfocus;
                }

                public String getOrgId() {
                    return orgId;
                }

                public int getPraiseNum() {
                    return praiseNum;
                }

                public int getPreviousId() {
                    return previousId;
                }

                public int getSource() {
                    return source;
                }

                public int getSrcId() {
                    return srcId;
                }

                public String getUuid() {
                    return uuid;
                }

                public String getVideoExtra() {
                    return videoExtra;
                }

                public void setCommentNum(int commentNum) {
                    this.commentNum = commentNum;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public void setCreateTime(long createTime) {
                    this.createTime = createTime;
                }

                public void setCreateUserId(int createUserId) {
                    this.createUserId = createUserId;
                }

                public void setExtra(String extra) {
                    this.extra = extra;
                }

                public void setForumId(int forumId) {
                    this.forumId = forumId;
                }

                public void setForwardNum(int forwardNum) {
                    this.forwardNum = forwardNum;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setIsComment(String isComment) {
                    this.isComment = isComment;
                }

                public void setIsHotRecommend(String isHotRecommend) {
                    this.isHotRecommend = isHotRecommend;
                }

                public void setIsShow(String isShow) {
                    this.isShow = isShow;
                }

                public void setIsTop(int isTop) {
                    this.isTop = isTop;
                }

                public void setIsfocus(String isfocus) {
                    this.isfocus = isfocus;
                }

                public void setOrgId(String orgId) {
                    this.orgId = orgId;
                }

                public void setPraiseNum(int praiseNum) {
                    this.praiseNum = praiseNum;
                }

                public void setPreviousId(int previousId) {
                    this.previousId = previousId;
                }

                public void setSource(int source) {
                    this.source = source;
                }

                public void setSrcId(int srcId) {
                    this.srcId = srcId;
                }

                public void setUuid(String uuid) {
                    this.uuid = uuid;
                }

                public void setVideoExtra(String videoExtra) {
                    this.videoExtra = videoExtra;
                }

                public boolean isDeleteStatus() {
                    return deleteStatus;
                }

                public void setDeleteStatus(boolean deleteStatus) {
                    this.deleteStatus = deleteStatus;
                }
            }

            /**
             * ExtraBean holds a reference id, a source number and share text. refId and source are
             * ints that default to 0 when unset, so a stored 0 cannot be told apart from a value
             * that was never set.
             */
            public static class ExtraBean {

                private int refId;
                private String shareContent;
                private String shareTitle;
                private int source;

                public int getRefId() {
                    return refId;
                }

                public String getShareContent() {
                    return shareContent;
                }

                public String getShareTitle() {
                    return shareTitle;
                }

                public int getSource() {
                    return source;
                }

                public void setRefId(int refId) {
                    this.refId = refId;
                }

                public void setShareContent(String shareContent) {
                    this.shareContent = shareContent;
                }

                public void setShareTitle(String shareTitle) {
                    this.shareTitle = shareTitle;
                }

                public void setSource(int source) {
                    this.source = source;
                }
            }

            /**
             * CommentsBean is one comment under a post. Its postId and forumId are its own fields,
             * and nothing checks that they match the PostListBean holding it.
             */
            public static class CommentsBean {

                private boolean canDelete;
                private int commentId;
                private String commentText;
                private long createTime;
                private String createTimeShow;
                private int forumId;
                /**
                 * ispraise is an int here, as in PostListBean, and defaults to 0.
                 */
                private int ispraise;
                private int postId;
                /**
                 * replyToUserName stays null for a comment that was never given one, so display
                 * code must handle null.
                 */
                private String replyToUserName;
                private String userAvatar;
                private int userId;
                private String userName;

                public int getCommentId() {
                    return commentId;
                }

                public String getCommentText() {
                    return commentText;
                }

                public long getCreateTime() {
                    return createTime;
                }

                public String getCreateTimeShow() {
                    return createTimeShow;
                }

                public int getForumId() {
                    return forumId;
                }

                public int getIspraise() {
                    return ispraise;
                }

                public int getPostId() {
                    return postId;
                }

                public String getReplyToUserName() {
                    return replyToUserName;
                }

                public String getUserAvatar() {
                    return userAvatar;
                }

                public int getUserId() {
                    return userId;
                }

                public String getUserName() {
                    return userName;
                }

                public void setCommentId(int commentId) {
                    this.commentId = commentId;
                }

                public void setCommentText(String commentText) {
                    this.commentText = commentText;
                }

                public void setCreateTime(long createTime) {
                    this.createTime = createTime;
                }

                public void setCreateTimeShow(String createTimeShow) {
                    this.createTimeShow = createTimeShow;
                }

                public void setForumId(int forumId) {
                    this.forumId = forumId;
                }

                public void setIspraise(int ispraise) {
                    this.ispraise = ispraise;
                }

                public void setPostId(int postId) {
                    this.postId = postId;
                }

                public void setReplyToUserName(String replyToUserName) {
                    this.replyToUserName = replyToUserName;
                }

                public void setUserAvatar(String userAvatar) {
                    this.userAvatar = userAvatar;
                }

                public void setUserId(int userId) {
                    this.userId = userId;
                }

                public void setUserName(String userName) {
                    this.userName = userName;
                }

                /**
                 * canDelete defaults to false and follows the same is-prefix accessor naming as
                 * the post's flag.
                 */
                public boolean isCanDelete() {
                    return canDelete;
                }

                public void setCanDelete(boolean canDelete) {
                    this.canDelete = canDelete;
                }
            }
        }
    }
}
