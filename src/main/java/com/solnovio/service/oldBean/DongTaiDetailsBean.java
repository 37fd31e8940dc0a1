/*
 * Serializable post detail model: author, content, attachments, counts, share data, comment and
 * praise lists, a nested srcPost of the same type, and video data. Its small methods derive flags
 * from stored fields: hasSquare and hasNeighbours read releaseRange, isVip tests the int field of
 * the same name, and isPariseOrComment combines the praise count with the comments. The
 * constructor seeds sentinel and empty-string defaults that setPraise later moves off.
 */
package com.solnovio.service.oldBean;

import com.solnovio.service.oldutils.ListUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 功  能: 动态详情
 */
public class DongTaiDetailsBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps deserialization of stored instances independent of a computed
     * class hash.
     */
    private static final long serialVersionUID = 170425881436001670L;

    public String uuid;
    public String shareTitle;

    /**
     * 显示权限。 -1为没有权限。1为住宅，2为社区。
     */
    public String isShow;
    /**
     * 判断有则为空实体
     */
    public List<DongTaiMessagePicBean> attachment;
    /**
     * 创建时间
     */
    public long createTime;
    /**
     * 创建时间对应的文字描述
     */
    public String createTimeShow;
    /**
     * 内容
     */
    public String content;
    /**
     * 有此对象表示是转发
     */
    public ReprintInfoBean extra;
    public int postId;
    public int forumId;// 当用户发送贴子到兴趣圈子板块，此值为该板块的Id，一般在论坛的发帖用得到
    /**
     * 分享URL地址
     */
    public String pageUrl;
    public String shareUrl;
    public String shareContent;
    public String sharePicture;
    /**
     * Held as an int; the constructor starts it at -1 and setPraise sets it to 1.
     */
    public int ispraise;// 是否点过赞,true表示是
    public boolean canDelete;
    public boolean deleteStatus;

    public int isReport;
    public int userId;

    /**
     * 区AppId
     */
    public int source;
    /**
     * 如果当前登录用户关注过此贴发布人，则为关注,0为未关注1为关注
     */
    public String isfocus;
    /**
     * 用户名称
     */
    public String userName;
    /**
     * 用户头像
     */
    public String userAvatar;
    public String headPic;
    public int userlevel;
    public List<DongTaiReplyBean> comments;
    public List<HotPostBean> hotList;
    /**
     * Starts at ReleaseRange.None, -1, so hasSquare and hasNeighbours both report false until a
     * range is assigned.
     */
    public byte releaseRange = ReleaseRange.None;
    /**
     * 点赞列表（前五个）
     */
    public List<DongTaiVatarInfoBean> vatarList;
    /**
     * 赞数
     */
    public int praiseNum;
    /**
     * 评论数
     */
    public int commentNum;

    /**
     * 进度权限
     */
    public int uploadState = 0;

    public String cityOrg = "";
    /**
     * 转发动态时/转自用户 的颜色
     */
    public String userLNameColorFlag;// 用户红名标识
    public String userLNameColorEndFlag;// 用户红名标识

    /**
     * 会员等级名称
     */
    public String userLevelName;
    /**
     * 会员等级名称图标
     */
    public String userLevelNameIcon;
    /**
     * 被浏览的动态是否被删除。如果被删除了。其内容，图片将被隐藏。只描述文字“原动态已经被删除”
     * 要显示正常的动态需要以下几个条件：
     * <p>
     * 自己
     * <p>
     * 公开动态（releaseRange=1）
     * <p>
     * 当前用户的地址号属于某个关注者的地址号。
     */
    public boolean isSrcDelete;

    /**
     * 原动态数据
     */
    public DongTaiDetailsBean srcPost;

    /**
     * 保留一条精彩留言，默认为空
     */
    public DongTaiReplyBean previousComment;

    /**
     * 看看当前登陆用户是否是会员
     */
    public int isVip;

    /**
     * 是否为推广
     * 1为推广，2为假推广, 其他为普通动态
     */
    public int flag;

    /**
     * 视频的数据
     */
    public SmallVideoExtra videoExtra;

    /**
     * 通过背景图判断当前动态是否是置顶动态
     */
    public String focusPic;

    public String forwardContent = "";
    public int forwardNum; // 转发量
    public int shareNum; // 分享量

    /**
     * 看看当前登陆用户是否是会员
     */
    public boolean isVip() {
        return isVip == 1;
    }

    /**
     * Byte constants for releaseRange; SquareAndNeighbours, 3, is the combined value that both
     * range checks accept.
     */
    public interface ReleaseRange {
        byte None = -1;
        byte Square = 1;
        byte Neighbours = 2;
        byte SquareAndNeighbours = 3;
    }

    /**
     * @return 此贴是否有平台
     */
    public boolean hasSquare() {
        // Plain byte comparison against the constants: 1 or 3 gives true here, while 2 makes only
        // hasNeighbours true and 3 makes both true.
        if (releaseRange == ReleaseRange.Square || releaseRange == ReleaseRange.SquareAndNeighbours) {
            return true;
        }
        return false;
    }

    /**
     * @return 此贴除了平台是否有邻居
     */
    public boolean hasNeighbours() {
        if (releaseRange == ReleaseRange.Neighbours || releaseRange == ReleaseRange.SquareAndNeighbours) {
            return true;
        }
        return false;
    }

    /**
     * Defaults are empty strings for content, createTimeShow, cityOrg and forwardContent, -1 for
     * forumId and ispraise, and uploadState 0; the cityOrg, forwardContent and uploadState values
     * repeat the field initializers.
     */
    public DongTaiDetailsBean() {
        content = "";
        createTimeShow = "";
        forumId = -1;
        ispraise = -1;
        srcPost = null;
        cityOrg = "";
        uploadState = 0;
        forwardContent = "";
    }

    @Override
    public String toString() {
        // Prints a subset of fields; srcPost, hotList, videoExtra and previousComment are left
        // out, so the nested post is not expanded.
        return "DongTaiDetailsBean{" +
                "attachment=" + attachment +
                ", createTime=" + createTime +
                ", createTimeShow='" + createTimeShow + '\'' +
                ", content='" + content + '\'' +
                ", extra=" + extra +
                ", postId=" + postId +
                ", forumId=" + forumId +
                ", pageUrl='" + pageUrl + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", shareTitle='" + shareTitle + '\'' +
                ", sharePicture='" + sharePicture + '\'' +
                ", shareContent='" + shareContent + '\'' +
                ", ispraise=" + ispraise +
                ", canDelete=" + canDelete +
                ", isReport=" + isReport +
                ", userId=" + userId +
                ", source=" + source +
                ", isfocus=" + isfocus +
                ", userName='" + userName + '\'' +
                ", userAvatar='" + userAvatar + '\'' +
                ", comments=" + comments +
                ", vatarList=" + vatarList +
                ", praiseNum=" + praiseNum +
                ", commentNum=" + commentNum +
                ", shareNum=" + shareNum +
                ", isShow=" + isShow +
                ", focusPic=" + focusPic +
                '}';
    }

    /**
     * 判断该帖子是否有赞或者评论
     */
    public boolean isPariseOrComment() {
        // A praiseNum above zero decides at once; otherwise comments must pass ListUtils.isEmpty
        // as not empty and hold at least one element. With praiseNum 0 and two comments the result
        // is true; with praiseNum 0 and an empty list it is false.
        if (praiseNum > 0 || (!ListUtils.isEmpty(comments) && comments.size() > 0)) {
            return true;
        }
        return false;
    }

    /**
     * 设置点赞
     */
    public void setPraise() {
        // There is no check of the current state, so each call adds one: praiseNum 4 becomes 5,
        // and a second call makes 6.
        ispraise = 1;
        praiseNum++;
    }
}
