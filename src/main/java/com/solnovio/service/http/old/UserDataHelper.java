/*
 * Turns each caller's arguments into a parameter map and sends it through the supplied
 * NetRequestHelper with postRequest. Every method returns nothing, so results come back through
 * that helper, matched by the tag passed as the third argument. The tag is usually the endpoint
 * itself. Some methods append ids or "#"-joined parts so that responses for different posts,
 * comments or viewer operations can be told apart. Calls differ only in the keys they send,
 * whether they first set the progress-dialog flag, and the extra numeric arguments after the tag.
 * sendDongTaiAndShare also builds a local placeholder post and broadcasts it under the same tag
 * before sending the upload.
 */
package com.solnovio.service.http.old;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.router.RouterLogin;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.oldBean.BroadcastData;
import com.solnovio.service.oldBean.DongTaiDetailsBean;
import com.solnovio.service.oldBean.DongTaiMessagePicBean;
import com.solnovio.service.oldBean.ReprintInfoBean;
import com.solnovio.service.oldBean.SmallVideoExtra;
import com.solnovio.service.oldBean.YiJiaSendBean;
import com.solnovio.service.oldutils.ServiceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserDataHelper {

    /**
     * sendDongTaiAndShare takes its own Context parameter, which shadows this field inside that
     * method, so the broadcast there uses the caller's context.
     */
    private final Context context;

    public UserDataHelper(Context context) {
        this.context = context;
    }


    /*
     * 查询消息是否已读
     */
    public void getMessageAllRead(NetRequestHelper netRequestHelper) {
        // A null map is passed, so the request carries no parameters; the endpoint doubles as the
        // response tag.
        String url = Constant.ShouYeUrl.MESSAGE_READED;
        netRequestHelper.postRequest(url, null, url);
    }

    /*
     * 获取物业公告
     */
    public void getNoticeInfor(NetRequestHelper netRequestHelper, int orgId, int pageNo, int pageSize) {
        // This paging map shape (orgId, pageNo, pageSize) recurs in the news, around-info and
        // repair-record calls; only the endpoint constant differs.
        HashMap<String, Object> map = new HashMap<>();
        map.put("orgId", orgId);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        String url = Constant.ShouYeUrl.NOTICE;
        netRequestHelper.postRequest(url, map, url);
    }

    /*
     * 获取生活资讯
     */
    public void getNewsInfor(NetRequestHelper netRequestHelper, int orgId, int pageNo, int pageSize) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("orgId", orgId);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        String url = Constant.ShouYeUrl.NEWS;
        netRequestHelper.postRequest(url, map, url);
    }

    /*
     * 获取生活资讯评论列表和消息评论列表
     */
    public void getNotiOrNewsCommentsList(NetRequestHelper netRequestHelper, int noticeId, int pageNo, int pageSize, String url) {
        HashMap<String, Object> map = new HashMap<>();
        // The caller's url selects both the endpoint and the id key, and url.equals means a null
        // url throws here. For EVENT_REPLYLIST the id goes under "activetyId", spelled exactly as
        // the server key; for any other url it goes under "noticeId".
        if (url.equals(Constant.Event.EVENT_REPLYLIST)) {
            map.put("activetyId", noticeId);
        } else {
            map.put("noticeId", noticeId);
        }
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        // The url is reused as the tag, so each list endpoint gets its own response tag.
        netRequestHelper.postRequest(url, map, url);
        Log.e("URL-------", url + "------------");
        Log.e("noticeId-------", noticeId + "------------");
    }

    /*
     * 生活资讯和公告阅读
     */
    public void changeReadStatus(NetRequestHelper netRequestHelper, int noticeId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("noticeId", noticeId);
        String url = Constant.ShouYeUrl.READ_STATUS;
        netRequestHelper.postRequest(url, map, url);
    }

    /*
     * 获取生活资讯详情评论点赞
     */
    public void commentPraise(NetRequestHelper netRequestHelper, int noticeId, String type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("noticeId", noticeId);
        map.put("type", type);
        String url = Constant.ShouYeUrl.COMMENTPRAISE;
        netRequestHelper.postRequest(url, map, url);
    }

    /*
     * 获取生活资讯详情评论删除
     */
    public void deleteComment(NetRequestHelper netRequestHelper, int commentId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("commentId", commentId);
        String url = Constant.ShouYeUrl.DELETECOMMENT;
        netRequestHelper.postRequest(url, map, url);
    }

    /*
     * 获取消息评论和评论回复提交
     * @noticeId 为 noticeId或者 commentId
     */
    public void submitComment(NetRequestHelper netRequestHelper, String content, int noticeId, String replycommentId, String parentcommentId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("content", content);
        // -1 means no target: both "noticeId" and "entityId" are then left out entirely. Otherwise
        // the same number is sent under both keys, e.g. 15 gives noticeId=15 and entityId=15.
        if (noticeId != -1) {
            map.put("noticeId", noticeId);
            map.put("entityId", noticeId);
        }
        // parentcommentId is sent only together with replycommentId. A top-level comment (empty or
        // null replycommentId) carries neither key, even if a parent id was passed.
        if (!TextUtils.isEmpty(replycommentId)) {
            map.put("replycommentId", replycommentId);
            map.put("parentcommentId", parentcommentId);
        }
        String url = Constant.ShouYeUrl.SUBMITCOMMENT;
        netRequestHelper.postRequest(url, map, url);
    }

    public void clearNoti(NetRequestHelper netRequestHelper) {
        String url = Constant.ShouYeUrl.CLEAR_NOTICE;
        netRequestHelper.postRequest(url, null, url);
    }

    public void removeItemNoti(NetRequestHelper netRequestHelper, int noticeId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("noticeId", noticeId);
        String url = Constant.ShouYeUrl.REMOVE_ITEM_NOTICE;
        netRequestHelper.postRequest(url, map, url);
    }

    /*
     * 物业座机电话
     */
    public void getTelNomal(NetRequestHelper netRequestHelper, int orgId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("orgId", orgId);
        String url = Constant.TelPage.TELPHONEPAGER;
        netRequestHelper.postRequest(url, map, url);
    }

    /*
     * 物业管家电话
     */
    public void getTelKeeper(NetRequestHelper netRequestHelper, int orgId, String isVip) {
        HashMap<String, Object> map = new HashMap<>();
        // Only orgId is placed in the map; the isVip argument does not reach the request.
        map.put("orgId", orgId);
        String url = Constant.TelPage.WUYEKEEPER;
        netRequestHelper.postRequest(url, map, url);
    }

    /*
     * 获取周边信息
     */
    public void getAroundInfo(NetRequestHelper netRequestHelper, int pageNo, int orgId,
                              int pageSize) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("orgId", orgId);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        String url = Constant.MallUrl.COMMODITY_AROUND;
        netRequestHelper.postRequest(url, map, url);
    }

    /*
     * 提交-报修信息
     */
    public void Submit_repairInfo(NetRequestHelper netRequestHelper, String repairType, String des, String visitDate, String visitTime, int houseId, String userName, String userMobile,
                                  List<String> uploadList, int orgId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("repairType", repairType);
        map.put("des", des);
        map.put("visitDate", visitDate);
        map.put("visitTime", visitTime);
        map.put("houseId", houseId);
        map.put("userName", userName);
        map.put("userMobile", userMobile);
        map.put("upload", uploadList);
        map.put("orgId", orgId);
        // The repair endpoint is used as the tag too. The fourth argument, 60000, is larger than
        // the values used by the short query calls in this class.
        String tag = Constant.Repair.REPAIR_SUBMIT;
        netRequestHelper.postRequest(tag, map, tag, 60000);
    }

    /*
     * 提交-报修信息，使用调用方指定的 tag
     */
    public void Submit_repairInfo(NetRequestHelper netRequestHelper, String repairType, String des, String visitDate, String visitTime, int houseId, String userName, String userMobile,
                                  List<String> uploadList, int orgId, String tag) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("repairType", repairType);
        map.put("des", des);
        map.put("visitDate", visitDate);
        map.put("visitTime", visitTime);
        map.put("houseId", houseId);
        map.put("userName", userName);
        map.put("userMobile", userMobile);
        map.put("upload", uploadList);
        map.put("orgId", orgId);
        // Same map as the overload above, but the response is delivered under the caller's tag
        // instead of REPAIR_SUBMIT. Two screens can therefore submit repairs and each recognise
        // its own reply.
        netRequestHelper.postRequest(Constant.Repair.REPAIR_SUBMIT, map, tag, 60000);
    }

    /*
     * 取消报修
     */
    public void requestCancelRepair(NetRequestHelper netRequestHelper, String repairId, String remark) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("repairId", repairId);
        map.put("remark", remark);
        String tag = Constant.Repair.REPAIR_CANCEL;
        netRequestHelper.postRequest(tag, map, tag, 60000);
    }

    /*
     * 获取报修详细信息
     */
    public void getRepairDetailInfor(NetRequestHelper netRequestHelper, String id) {
        HashMap<String, Object> map = new HashMap<>();
        // The caller's id is sent under the key "repairId".
        map.put("repairId", id);
        String url = Constant.Repair.REPAIR_DETAIL;
        netRequestHelper.postRequest(url, map, url);
    }

    /*
     * 获取报修记录信息
     */
    public void getRepairRecordInfor(NetRequestHelper netRequestHelper, int orgId, int pageNo, int pageSize) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("orgId", orgId);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        String url = Constant.Repair.REPAIR_RECORD;
        netRequestHelper.postRequest(url, map, url);
    }

    /*
     * 获取报修规则里的地址列表信息
     */
    public void getHouseAddrInfor(NetRequestHelper netRequestHelper, int orgId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("orgId", orgId);
        String url = Constant.Repair.HOUSE_ADDRESS;
        netRequestHelper.postRequest(url, map, url);
    }

    /*
     * 查询快递公司列表
     */
    public void getExpressCompany(NetRequestHelper netRequestHelper) {
        String url = Constant.Express.EXPRESS_COMPANY;
        // The company list needs no parameters, so a null map is passed.
        netRequestHelper.postRequest(url, null, url);
    }

    /*
     * 查询快递流水列表
     */
    public void getExpressReceiveStatus(NetRequestHelper netRequestHelper, int state, int pageNo, int pageSize) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("state", state);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        String url = Constant.Express.EXPRESS_RECEIVE_STATUS;
        netRequestHelper.postRequest(url, map, url);
    }

    /*
     * 查询快递历史通知
     */
    public void getExpressNotice(NetRequestHelper netRequestHelper, String expressNum) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("expressNum", expressNum);
        String url = Constant.Express.EXPRESS_EXPRESS_NOTICE;
        netRequestHelper.postRequest(url, map, url);
    }

    /*
     * 获取常见问题详情
     */
    public void getFAQDetail(NetRequestHelper netRequestHelper, int faqId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("faqId", faqId);
        String url = Constant.UserUrl.FAQ_DETAIL;
        // This call uses the six-argument form, with 5000 for each of the three trailing values.
        netRequestHelper.postRequest(url, map, url, 5 * 1000, 5 * 1000, 5 * 1000);
    }

    /*
     * 查询某物业直播，关注等信息
     */
    public void getLiveInfo(NetRequestHelper netRequestHelper, String streamname) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("streamname", streamname);
        String url = Constant.LiveUrl.LIVE_INFO;
        // isShowProgressDialog returns an object whose postRequest is then called, so the flag and
        // the request are set in one chain.
        netRequestHelper.isShowProgressDialog(true).postRequest(url, map, url, 8 * 1000, 8 * 1000, 8 * 1000);
    }

    /*
     * 获取腾讯IM签名
     */
    public void getTCSignature(NetRequestHelper netRequestHelper) {
        String url = Constant.LiveUrl.TLS_SIG;
        netRequestHelper.isShowProgressDialog(true).postRequest(url, null, url, 8 * 1000, 8 * 1000, 8 * 1000);
    }

    /*
     * 直播初始化
     */
    public void initLive(NetRequestHelper netRequestHelper, String streamname) {
        HashMap<String, Object> map = new HashMap<>();
        // The streamname parameter is sent under "liveid". orgId is not a parameter here; it is
        // read from BaseRequest.orgIdInt() at call time.
        map.put("liveid", streamname);
        map.put("orgId", BaseRequest.orgIdInt());
        String url = Constant.LiveUrl.LIVE_INIT;
        netRequestHelper.isShowProgressDialog(false).postRequest(url, map, url, 8 * 1000, 8 * 1000, 8 * 1000);
    }

    /*
     * 获取直播推流地址
     */
    public void getLiveUrl(NetRequestHelper netRequestHelper, String groupid, String streamId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("groupid", groupid);
        map.put("streamname", streamId);
        String url = Constant.LiveUrl.LIVE_PUSH_URL;
        netRequestHelper.isShowProgressDialog(true).postRequest(url, map, url, 8 * 1000, 8 * 1000, 8 * 1000);
    }

    /*
     * 自动补传拉流地址给后台
     */
    public void getAgainPushUrl(NetRequestHelper netRequestHelper, String streamname, String fileName) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("streamname", streamname);
        // The fileName argument is what the server receives as "pushUrl".
        map.put("pushUrl", fileName);
        String url = Constant.LiveUrl.LIVE_AGAIN_PUSH_URL;
        netRequestHelper.isShowProgressDialog(false).postRequest(url, map, url, 8 * 1000, 8 * 1000, 8 * 1000);
    }

    /*
     * 直播点赞
     */
    public void livePraise(NetRequestHelper netRequestHelper, String streamId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("streamname", streamId);
        String url = Constant.LiveUrl.LIVE_PRAISE;
        netRequestHelper.isShowProgressDialog(false).postRequest(url, map, url, 8 * 1000, 8 * 1000, 8 * 1000);
    }

    /*
     * 观众上下线
     */
    public void liveGetViewerList(NetRequestHelper netRequestHelper, String streamId, int operation, int pageSize, int pageNo) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("streamname", streamId);
        map.put("operation", operation);
        map.put("pageSize", pageSize);
        map.put("pageNo", pageNo);
        // The tag is the endpoint plus the operation number, e.g. operation 1 gives LIVE_VIEWERS +
        // "1". Replies for different operations on the same stream therefore arrive under
        // different tags. The second and third trailing values are 15000 here instead of the usual
        // 8000.
        netRequestHelper.isShowProgressDialog(false).postRequest(Constant.LiveUrl.LIVE_VIEWERS, map, Constant.LiveUrl.LIVE_VIEWERS + operation, 8 * 1000, 15 * 1000, 15 * 1000);
    }

    /*
     * 通过快递单号查询快递公司
     */
    public void queryExpressCompany(NetRequestHelper netRequestHelper, String expressNum) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("expressNum", expressNum);
        // Here the flag is set as a separate statement on the same helper that then posts, instead
        // of in a chain; several post methods below do the same.
        netRequestHelper.isShowProgressDialog(false);
        String tag = Constant.Express.EXPRESS_COMPANY_QUERY;
        netRequestHelper.postRequest(tag, map, tag, 8 * 1000);
    }

    /*
     * 删除直播
     */
    public void liveDelete(NetRequestHelper netRequestHelper, String streamId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("streamname", streamId);
        String url = Constant.LiveUrl.TLS_DELETE;
        netRequestHelper.isShowProgressDialog(true).postRequest(url, map, url, 8 * 1000, 8 * 1000, 8 * 1000);
    }

    /*
     * 退出直播间
     */
    public void liveQuit(NetRequestHelper netRequestHelper, String streamId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("streamname", streamId);
        String url = Constant.LiveUrl.TLS_QUIT;
        netRequestHelper.isShowProgressDialog(true).postRequest(url, map, url, 8 * 1000, 8 * 1000, 8 * 1000);
    }

    /*
     * 直播用户是否被赋权
     */
    public void liveAuthCheck(NetRequestHelper netRequestHelper) {
        String url = Constant.LiveUrl.LIVE_AUTH_CHECK;
        netRequestHelper.postRequest(url, null, url, 8 * 1000, 8 * 1000, 8 * 1000);
    }

    /*
     * 获取直播送礼的礼物列表,礼物排排行数据
     */
    public void getLiveGiftList(NetRequestHelper netRequestHelper) {
        String url = Constant.LiveUrl.LIVE_GIFT_LIST;
        netRequestHelper.isShowProgressDialog(false).postRequest(url, null, url, 8 * 1000, 8 * 1000, 8 * 1000);
    }

    /*
     * 修改直播的封面，标题
     */
    public void uploadLiveFaceAndTitle(NetRequestHelper netRequestHelper, File file, String titleStr, int goForum) {
        HashMap<String, Object> map = new HashMap<>();
        // The cover is put in the map as a File object, not a path string. This is the only live
        // call here that sends a file, and its last two trailing values are 60000 instead of 8000.
        map.put("frontcover", file);
        map.put("title", titleStr);
        map.put("goForum", goForum);
        map.put("orgId", BaseRequest.orgIdInt());
        String url = Constant.LiveUrl.LIVE_FACE_TITLE;
        netRequestHelper.isShowProgressDialog(true).postRequest(url, map, url, 8 * 1000, 60 * 1000, 60 * 1000);
    }

    /*
     * 直播送礼物
     */
    public void getLiveSendGift(NetRequestHelper netRequestHelper, String streamId, int giftId, int giftCount) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("streamname", streamId);
        map.put("giftId", giftId);
        map.put("giftCount", giftCount);
        String url = Constant.LiveUrl.LIVE_SEND_GIFT;
        netRequestHelper.isShowProgressDialog(false).postRequest(url, map, url, 8 * 1000, 8 * 1000, 8 * 1000);
    }

    /*
     * 直播后获取分享的数据
     */
    public void getLiveShareData(NetRequestHelper netRequestHelper, String streamname) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("streamname", streamname);
        String url = Constant.LiveUrl.LIVE_SHARE_DATA;
        netRequestHelper.isShowProgressDialog(true).postRequest(url, map, url, 8 * 1000, 8 * 1000, 8 * 1000);
    }

    /*
     * 直播后判断是否能领取礼物
     */
    public void getLiveReceivedDiamondNum(NetRequestHelper netRequestHelper) {
        String url = Constant.LiveUrl.LIVE_DIAMONDRECEIVED_NUM;
        netRequestHelper.isShowProgressDialog(true).postRequest(url, null, url, 8 * 1000, 8 * 1000, 8 * 1000);
    }

    /*
     * 直播送礼人的个人中心
     */
    public void getLiveDiamondNum(NetRequestHelper netRequestHelper) {
        String url = Constant.LiveUrl.LIVE_DIAMOND_NUM;
        netRequestHelper.isShowProgressDialog(true).postRequest(url, null, url, 8 * 1000, 8 * 1000, 8 * 1000);
    }

    /*
     * 直播金额组成
     */
    public void getLiveDiamondChoseList(NetRequestHelper netRequestHelper) {
        String url = Constant.LiveUrl.LIVE_DIAMOND_CHOSE;
        netRequestHelper.isShowProgressDialog(true).postRequest(url, null, url, 8 * 1000, 8 * 1000, 8 * 1000);
    }

    /*
     * 获取直播列表信息
     */
    public void fetchLiveList(NetRequestHelper netRequestHelper, int pageNo, int pageSize, Long lastTime) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        // lastTime is sent only for pages after the first and only when non-null. For example,
        // pageNo 1 with lastTime 1000 omits it, while pageNo 2 with lastTime 1000 sends
        // lastTime=1000.
        if (lastTime != null && pageNo != 1) {
            map.put("lastTime", lastTime);//第一页不传最后一个时间戳
        }
        String url = Constant.LiveUrl.Live_List;
        netRequestHelper.isShowProgressDialog(false)
                .postRequest(url, map, url, 8 * 1000, 8 * 1000, 8 * 1000);
    }

    /*
     * 发送动态或转发动态
     * isSendAndShare 为 false 时先生成本地的上传中动态并通知其他界面
     */
    public void sendDongTaiAndShare(boolean isSendAndShare, Context context, NetRequestHelper netRequestHelper, final YiJiaSendBean iJiaSendBean, final List<String> uploadList) {
        HashMap<String, Object> map = new HashMap<>();
        // squareShowState "1" is sent when the user is not org-authenticated or belongs to a
        // common org. This is the exact complement of the condition that picks releaseRange 2 or 3
        // further down.
        if (!RouterLogin.getUserInfoService().isOrgAuth() || RouterLogin.getUserInfoService().isCommonOrg()) {
            map.put("squareShowState", "1");
        }

        // currentOrgId comes from BaseRequest.orgId(), unlike the live calls, which use
        // orgIdInt().
        map.put("currentOrgId", BaseRequest.orgId());
        map.put("content", iJiaSendBean.content);
        map.put("isShow", iJiaSendBean.isShow);//0不发表，1发表
        map.put("upload", uploadList);
        map.put("source", iJiaSendBean.source);

        map.put("shareTitle", iJiaSendBean.shareTitle);
        map.put("shareUrl", iJiaSendBean.shareUrl);
        map.put("sharePicture", iJiaSendBean.sharePicture);
        map.put("shareContent", iJiaSendBean.shareContent);
        map.put("uuid", iJiaSendBean.uuid);

        StringBuilder tagBuilder = new StringBuilder();
        // The tag starts as the send endpoint plus the post's uuid. Each queued upload therefore
        // gets its own tag, and the same string is used for both the broadcast and the request.
        tagBuilder.append(Constant.InformationUrl.SEND_DONGTAI_URL).append(iJiaSendBean.uuid);

        // refId takes precedence: liveid is sent only when refId is 0 and liveid is non-empty, so
        // a post never carries both.
        if (iJiaSendBean.refId != 0) {
            map.put("refId", iJiaSendBean.refId);
        } else if (!TextUtils.isEmpty(iJiaSendBean.liveid)) {
            map.put("liveid", iJiaSendBean.liveid);
        }

        // Video and cover are attached as File objects only when both paths are non-empty. A video
        // without a cover, or a cover without a video, sends neither.
        if (!TextUtils.isEmpty(iJiaSendBean.video) && !TextUtils.isEmpty(iJiaSendBean.videoPicture)) {//有视频又有视频图片
            map.put("video", new File(iJiaSendBean.video));
            map.put("videoPicture", new File(iJiaSendBean.videoPicture));
        }

        // Forwarding is signalled by a source post with a non-zero postId. For example, uuid "u1"
        // with previousId 5 gives the tag SEND_DONGTAI_URL + "u1#5#_forward"; with previousId 0
        // the tag is SEND_DONGTAI_URL + "u1#_forward" and previousId is not sent.
        if (iJiaSendBean.srcPostBean != null && iJiaSendBean.srcPostBean.postId != 0) {//转发参数
            if (iJiaSendBean.previousId != 0) {
                map.put("previousId", iJiaSendBean.previousId);
                tagBuilder.append("#").append(iJiaSendBean.previousId);
            }
            map.put("srcId", iJiaSendBean.srcPostBean.postId);

            map.put("isComment", iJiaSendBean.isComment);

            tagBuilder.append("#").append("_forward");
        }

        String tag = tagBuilder.toString();

        // When isSendAndShare is false, a placeholder post is built from the local data so other
        // screens can show the upload before the server responds. When it is true, only the
        // request below is sent.
        if (!isSendAndShare) {
            DongTaiDetailsBean msgSendBean = new DongTaiDetailsBean();


            if (!TextUtils.isEmpty(iJiaSendBean.video) && !TextUtils.isEmpty(iJiaSendBean.videoPicture)) {//有视频又有视频图片
                SmallVideoExtra smallVideoExtra = new SmallVideoExtra();
                smallVideoExtra.videoUrl = iJiaSendBean.video;
                smallVideoExtra.videoPicture = iJiaSendBean.videoPicture;
                msgSendBean.videoExtra = smallVideoExtra;
            }

            msgSendBean.content = iJiaSendBean.content;
            msgSendBean.isShow = iJiaSendBean.isShow;
            msgSendBean.createTimeShow = "上传中";
            // uploadState 1 together with the "上传中" time text marks the entry as still uploading.
            msgSendBean.uploadState = 1;
            // The current user, its avatar and its nickname are dereferenced directly, so a
            // missing user or avatar throws here before the request is sent.
            msgSendBean.userAvatar = RouterLogin.getUserInfoService().getUser().avatar.smallPicUrl;
            msgSendBean.userName = RouterLogin.getUserInfoService().getUser().nickname;
            msgSendBean.uuid = iJiaSendBean.uuid;


            // Share info is attached when either the title or the content is non-empty; the URL
            // and picture are copied as given. The refId here is taken from
            // iJiaSendBean.refId.
            if (!TextUtils.isEmpty(iJiaSendBean.shareTitle) || !TextUtils.isEmpty(iJiaSendBean.shareContent)) {//有分享标题或内容
                //分享内容
                ReprintInfoBean reprintInfoBean = new ReprintInfoBean();
                reprintInfoBean.shareContent = iJiaSendBean.shareContent;
                reprintInfoBean.shareUrl = iJiaSendBean.shareUrl;
                reprintInfoBean.sharePicture = iJiaSendBean.sharePicture;
                reprintInfoBean.shareTitle = iJiaSendBean.shareTitle;
                reprintInfoBean.refId = iJiaSendBean.refId;
                reprintInfoBean.liveid = iJiaSendBean.liveid;
                msgSendBean.extra = reprintInfoBean;
            }


            //附件，用本地文件地址生成
            msgSendBean.attachment = new ArrayList<>();

            if (uploadList != null && uploadList.size() > 0) {
                for (int i = 0; i < uploadList.size(); i++) {
                    DongTaiMessagePicBean pic = new DongTaiMessagePicBean();
                    pic.imageUrl = "file://" + uploadList.get(i);
                    pic.picUrl200 = "file://" + uploadList.get(i);
                    pic.smallImageUrl = "file://" + uploadList.get(i);
                    pic.middleImageUrl = "file://" + uploadList.get(i);
                    if (uploadList.get(i).contains("gif")) {
                        pic.imageType = "gif";
                    }
                    msgSendBean.attachment.add(pic);
                }
            }

            // For a forward, the placeholder takes the source post's attachment, share extra and
            // video extra. This replaces the local-file attachments and share info built above,
            // and flag is set to 2.
            if (iJiaSendBean.srcPostBean != null && iJiaSendBean.srcPostBean.postId != 0) {//转发时沿用原动态的内容
                msgSendBean.flag = 2;
                msgSendBean.attachment = iJiaSendBean.srcPostBean.attachment;
                msgSendBean.extra = iJiaSendBean.srcPostBean.extra;
                msgSendBean.videoExtra = iJiaSendBean.srcPostBean.videoExtra;
                msgSendBean.srcPost = iJiaSendBean.srcPostBean;
            }

            // releaseRange is 3 when an org-authenticated, non-common user posts with isShow "0",
            // and 2 when they post with any other isShow. Every other user gets 1.
            if (RouterLogin.getUserInfoService().isOrgAuth() && !RouterLogin.getUserInfoService().isCommonOrg()) {
                if (StringUtils.isEquals(iJiaSendBean.isShow, "0")) {
                    msgSendBean.releaseRange = 3;
                } else {
                    msgSendBean.releaseRange = 2;
                }
            } else {
                msgSendBean.releaseRange = 1;
            }

            // The placeholder is broadcast only when needCache is set, with status COMPLETED and
            // progress 1.0F. The upload request below is sent either way.
            if (iJiaSendBean.needCache) {
                ServiceUtils.sendUpdataBroadcast(context, BroadcastData.Status.COMPLETED, tag, null, msgSendBean, 1.0F, null);//通知其他界面
            }
        }
        // The post is sent with the uuid-based tag and a fourth argument of 300 * 1000, the
        // largest in this class, since the map may hold video and cover files.
        netRequestHelper.postRequest(Constant.InformationUrl.SEND_DONGTAI_URL, map, tag, 300 * 1000);
    }


    /**
     * 转发动态
     */
    public void noticeShare(NetRequestHelper netRequestHelper, String tag, int refId, String shareTitle, String shareUrl, String sharePicture, String shareContent, String shareTo, String shareFrom, int share_source) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("refId", refId);
        params.put("shareTitle", shareTitle);
        params.put("shareUrl", shareUrl);
        params.put("sharePicture", sharePicture);
        params.put("shareContent", shareContent);
        params.put("shareTo", shareTo);
        params.put("shareFrom", shareFrom);
        params.put("source", share_source);
        // The response tag is the caller's, not the endpoint. share_source is sent under the key
        // "source".
        netRequestHelper.isShowProgressDialog(false).postRequest(Constant.InformationUrl.SHARE_CALL_URL, params, tag, 15 * 1000);
    }


    /**
     * 动态举报
     */
    public void dongTaiReport(NetRequestHelper netRequestHelper, int orderId, int entityId) {
        HashMap<String, Object> params = new HashMap<>();
        // orderId is sent as "postId" and entityId as "postUserId". The tag is the endpoint plus
        // orderId, e.g. 12 gives DONGTAI_REPORT_COMMENT_URL + "12".
        params.put("postId", orderId);
        params.put("postUserId", entityId);
        netRequestHelper.isShowProgressDialog(true);
        netRequestHelper.postRequest(Constant.InformationUrl.DONGTAI_REPORT_COMMENT_URL, params, Constant.InformationUrl.DONGTAI_REPORT_COMMENT_URL + orderId, 8 * 1000);
    }

    /**
     * 动态点赞
     */
    public void dongTaiPraise(NetRequestHelper netRequestHelper, int entityId, int forumId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("postId", entityId);
        params.put("forumId", forumId);
        netRequestHelper.isShowProgressDialog(false);
        // Appending the post id keeps replies for praises on different posts apart; e.g. entityId
        // 42 gives DONGTAI_PRAISE_URL + "42".
        netRequestHelper.postRequest(Constant.InformationUrl.DONGTAI_PRAISE_URL, params, Constant.InformationUrl.DONGTAI_PRAISE_URL + entityId, 8 * 1000);
    }

    /**
     * 论坛评论点赞
     */
    public void praiseComment2Forum(NetRequestHelper netRequestHelper, int forumId, int commentId, int postId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("forumId", forumId);
        params.put("commentId", commentId);
        params.put("postId", postId);
        netRequestHelper.isShowProgressDialog(false);
        // The tag joins commentId and forumId with "#"; e.g. commentId 9 and forumId 4 give
        // FORUM_PRAISE_COMMENT_URL + "9#4". postId is sent but does not appear in the tag.
        netRequestHelper.postRequest(Constant.InformationUrl.FORUM_PRAISE_COMMENT_URL, params, Constant.InformationUrl.FORUM_PRAISE_COMMENT_URL + commentId + "#" + forumId, 5 * 1000, 5 * 1000, 5 * 1000);
    }

    /**
     * 删除动态评论
     */
    public void dongTaiDeleteComment(NetRequestHelper netRequestHelper, int postId, int commentId, String serialNumber) {
        String url = Constant.InformationUrl.DONGTAI_DELETE_COMMENT_URL;
        HashMap<String, Object> params = new HashMap<>();
        params.put("commentId", commentId);
        netRequestHelper.isShowProgressDialog(false);
        // Only commentId is sent to the server. postId and serialNumber appear only in the tag,
        // e.g. postId 7, commentId 3 and serialNumber "a" give url + "7#3#a", so the caller can
        // locate the deleted item when the reply arrives.
        netRequestHelper.postRequest(Constant.InformationUrl.DONGTAI_DELETE_COMMENT_URL, params, url + postId + "#" + commentId + "#" + serialNumber, 8 * 1000);

    }

    /**
     * 删除本用户动态
     */
    public void dongTaiDelete(NetRequestHelper netRequestHelper, int entityId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("postId", entityId);
        netRequestHelper.isShowProgressDialog(true);
        // The tag carries the post id, and the progress dialog is enabled for this call.
        netRequestHelper.postRequest(Constant.InformationUrl.DONGTAI_DELETE_URL, params, Constant.InformationUrl.DONGTAI_DELETE_URL + entityId, 8 * 1000);
    }

    /**
     * 动态评论，值为 0（forumId 为 -1）的参数以 null 传递
     */
    public void dongTaiComment(NetRequestHelper netRequestHelper, String content, int entityId, int forumId, int commentId, int replyUserId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", content);
        // Each optional id is always present as a key; a sentinel value (0, or -1 for forumId) is
        // stored as a null value rather than omitted. For example, entityId 0, forumId -1,
        // commentId 0 and replyUserId 0 produce four null entries beside content.
        if (entityId != 0) {
            params.put("postId", entityId);
        } else {
            params.put("postId", null);
        }
        if (forumId != -1) {
            params.put("forumId", forumId);
        } else {
            params.put("forumId", null);
        }
        if (commentId != 0) {
            params.put("commentId", commentId);
        } else {
            params.put("commentId", null);
        }
        if (replyUserId != 0) {
            params.put("replyUserId", replyUserId);
        } else {
            params.put("replyUserId", null);
        }
        netRequestHelper.isShowProgressDialog(false);
        // The tag appends entityId even when it is 0, giving DONGTAI_COMMENT_URL + "0" in that
        // case.
        netRequestHelper.postRequest(Constant.InformationUrl.DONGTAI_COMMENT_URL, params, Constant.InformationUrl.DONGTAI_COMMENT_URL + entityId, 8 * 1000);
    }

    /**
     * 查看动态详情
     */
    public void dongTaiDetails(NetRequestHelper netRequestHelper, int entityId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("postId", entityId);
        netRequestHelper.isShowProgressDialog(false);
        // Unlike praise, report and delete, the detail tag is the bare endpoint without the post
        // id.
        netRequestHelper.postRequest(Constant.InformationUrl.DONGTAI_DETAILS_URL, params, Constant.InformationUrl.DONGTAI_DETAILS_URL, 8 * 1000);
    }

    public void getGoodsInfo(NetRequestHelper netRequestHelper, int orgId, int goodsId, String liveId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("orgId", orgId);
        // goodsId is sent under "tuanGoodsId" and liveId under "liveid"; the endpoint doubles as
        // the tag.
        map.put("tuanGoodsId", goodsId);
        map.put("liveid", liveId);
        String url = Constant.LiveUrl.GET_GOODS_INFO;
        netRequestHelper.postRequest(url, map, url);
    }
}
