/*
 * Shows one detail page whose kind comes from the "detailType" extra (0, 1 or 2): a web view loads
 * the item's page, and below it sit a praise button, a share button and a paged comment list with
 * replies, copy and delete popups. onCreate runs initView, initEvent and initProcess in that
 * order; initProcess fires the image-list and detail requests. Every response comes back through
 * the callback from setNetWorkCallback, which branches on the URL constant used as the request
 * tag. The web view reports back through setBack; its first position-0 report schedules the first
 * comment page. The fields tempPos, curCommentId and isDeleteItem carry the tapped row from an
 * adapter click to the response that later acts on it.
 */
package com.solnovio.service.activity;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renmetor.utils.ClickThrottle;
import com.renmetor.utils.UrlBuilder;
import com.renmetor.utils.timer.SoonTimerTask;
import com.renmetor.utils.timer.SoonTimerTaskBuilder;
import com.renmetor.utils.timer.TimerCallbackAdapter;
import com.dorvilin.base.frame.easyrouter.ActivityResult;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;
import com.dorvilin.base.utils.NetUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.router.RouterHome;
import com.dorvilin.router.RouterLogin;
import com.frame.lookpic.LookPic;
import com.frame.lookpic.PicUrlData;
import com.frame.widget.flowlayout.FlowLayout;
import com.galdavo.jianxiexpression.emojicon.EmojiTagParser;
import com.galdavo.jianxiexpression.widget.ExpressionTextView;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.router.service.IShareService;
import com.solnovio.plank.video.SimpleVideoPlayer;
import com.solnovio.service.R;
import com.solnovio.service.activity.community.DongTaiDetailsInputActivity;
import com.solnovio.service.adapter.EventMyphotoAdapter;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.constant.ShareConstant;
import com.solnovio.service.fragment.community.ActionMyApplyFragment;
import com.solnovio.service.fragment.community.ActionMyCreateFragment;
import com.solnovio.service.http.old.NetRequestHelper;
import com.solnovio.service.http.old.NetWorkCallback;
import com.solnovio.service.http.old.UserDataHelper;
import com.solnovio.service.oldBean.BaseDataBean;
import com.solnovio.service.oldBean.DianzanBean;
import com.solnovio.service.oldBean.DiscussBean;
import com.solnovio.service.oldBean.EventCommentBean;
import com.solnovio.service.oldBean.H5ImgBean;
import com.solnovio.service.oldBean.NewsVideoPinterestListBean;
import com.solnovio.service.oldBean.NoiceAndMessageBean;
import com.solnovio.service.oldBean.PraiseBean;
import com.solnovio.service.oldView.DownPopupWindow;
import com.solnovio.service.oldView.ExpandableTextView;
import com.solnovio.service.oldView.LoadMoreListView;
import com.solnovio.service.oldView.UserIdentifyTipsDialog;
import com.solnovio.service.oldView.oldhtml5.HTML5SoonWebView;
import com.solnovio.service.oldbase.BaseActivity;
import com.solnovio.service.oldutils.JsonUtil;
import com.solnovio.service.oldutils.MyTitleBarHelper;
import com.solnovio.service.router.InnerServiceRouter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 资讯详情页
 */
@Route(path = "/service/activity_webview_have_share")
public class WebViewHaveShareActivity extends BaseActivity implements HTML5SoonWebView.InterBack {

    /**
     * Adapter position of the row last tapped for praise, reply or delete; parseInfo, updateView
     * and the delete branch of onSuccess read it when the response arrives, so it must be set
     * before the request is sent.
     */
    private int tempPos = 0;
    private Context context;
    private LoadMoreListView notice_comment_list;
    private TextView et_send_input;
    private MAdapter mAdapter;
    /**
     * Rows shown by MAdapter; holds NewsVideoPinterestListBean.CommentListItem objects and getView
     * casts each item back to that type.
     */
    ArrayList<Object> commentsList = new ArrayList<>();
    private ImageView iv_title_bar_right, iv_praise_num;
    private LinearLayout ll_input;
    private RelativeLayout title_bar_22;

    /**
     * One-based page of the comment list; reset to 1 to reload from the top, where the list
     * branches of onSuccess clear commentsList before adding.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    private TextView tv_praise_num, tv_reprint_num;
    private LinearLayout ll_praise_num;
    private int noticeId;
    private int detailType;
    private HTML5SoonWebView iv_myjs;
    /**
     * Starts true in initView and is cleared by the first position-0 setBack call, so the first
     * comment page is scheduled only once even if the web view reports again.
     */
    private boolean isLoad;
    /**
     * Set when a page returns fewer than pageSize rows; the load-more listener then stops asking
     * for further pages.
     */
    private boolean isLoadAll;
    private int praiseNum;
    /**
     * -1 until a detail response arrives, then that response's praise flag (1 means already
     * praised); the praise click paths do nothing while it is still -1.
     */
    private int isHasPraise = -1;

    /**
     * Share fields and the page URL, filled only by parseEventDetail or ParseNoiceAndMessage; the
     * share click returns early while TshareDesc, TshareUrl or url is empty.
     */
    private String TshareDesc, TshareUrl, TsharePic, TshareTitle,
            url;

    private ShareConstant.ShareSource source;

    private MyTitleBarHelper myTitleBarHelper;
    /**
     * Image URLs for the page, replaced by parseH5Imgs; setBack position 1 looks up the tapped
     * image here to pick the starting index of the viewer.
     */
    private List<String> imgList = new ArrayList<>();
    /**
     * Viewer entries built from imgList on the first image tap and reused afterwards, since
     * setBack only fills it while it is empty.
     */
    private List<PicUrlData> imgs = new ArrayList<>();

    private DownPopupWindow downPopupWindow;
    /**
     * Account status read once in initView; values below 2 make the row and praise-icon clicks
     * show UserIdentifyTipsDialog instead of acting.
     */
    private int loginState;

    /**
     * Static value read by parseDianzan: 1 writes the event praise result to
     * ActionMyApplyFragment.isPraice, 2 to ActionMyCreateFragment.isPraice, 0 writes neither.
     */
    public static int fragmentW;
    //触屏的位置
    private float xPosition;
    private float yPosition;

    /**
     * Set by the long-click listeners; when true showPopupWindow places the popup at
     * xPosition/yPosition instead of dropping it below the anchor.
     */
    private boolean isLong;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK){
            return;
        }
        if (data == null){
            return;
        }
        switch (requestCode) {
            case REQCOE:
                DiscussBean discussBean = (DiscussBean) data.getSerializableExtra("INPUT_BEAN_KEY");
                if (!TextUtils.isEmpty(discussBean.content)) {
                    submitComment(discussBean.content);
                }
                break;
        }
    }


    /**
     * Boolean extra read from the reply page's result; when true the comment list is reloaded from
     * page 1.
     */
    public static final String CHANGE_FLAG = "change_flag";

    /**
     * Opens the reply page for one comment, passing its id, whether this is an event (detailType
     * 2) and whether it can be deleted. The status is read fresh here, unlike loginState, and
     * values below 2 show the identity dialog and stop. The reply page's result decides whether
     * the list is refreshed.
     */
    public void to_replay_activity(NewsVideoPinterestListBean.CommentListItem mCommentListItem) {
        int status = RouterLogin.getUserInfoService().getCurrentOrgStatus();
        if (status < 2) {
            UserIdentifyTipsDialog.showDialog(0, context);
            return;
        }
        //进入回复页面
        InnerServiceRouter.jumpEventCheckAllReplay((Activity) context, mCommentListItem.commentId + "", detailType == 2 ? true : false, mCommentListItem.canDelete, new OnActivityResultListener() {
            @Override
            public void onReceiveResult(ActivityResult mActivityResult) {

                // Any of the three checks failing leaves the list as it is; only an explicit true
                // flag triggers the page-1 reload.
                if (mActivityResult != null && mActivityResult.getData() != null && mActivityResult.getData().getBooleanExtra(CHANGE_FLAG, false)) {
                    pageNo = 1;
                    requestCommentsList();
                }
            }
        });
    }


    /**
     * Adapter over the activity's commentsList; it reads and writes activity fields directly, so
     * its click handlers drive the activity's requests and popups.
     */
    class MAdapter extends BaseAdapter {
        private Context context;
        /**
         * Expanded or collapsed state per position, handed to ExpandableTextView.setText so a
         * recycled row shows the state its current position last had.
         */
        private final SparseBooleanArray mCollapsedStatus = new SparseBooleanArray();

        public MAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return commentsList.size();
        }

        @Override
        public Object getItem(int position) {
            return commentsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int pos, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                try {
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.service_comment_new_items, parent, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.flowLayout = (FlowLayout) convertView.findViewById(R.id.tag_flow);// 回复流
                holder.tv_praisenum = (TextView) convertView.findViewById(R.id.tv_praisenum);// 赞数量
                holder.tv_userName = (TextView) convertView.findViewById(R.id.user_nickname);
                holder.tv_createTimeFormat = (TextView) convertView.findViewById(R.id.item_time);// 时间格式
                holder.tv_replyNum = (TextView) convertView.findViewById(R.id.user_replay_count);// 回复的数量
                holder.tv_commentText = (ExpandableTextView) convertView
                        .findViewById(R.id.tv_describle);
                holder.tv_expandable_text = (ExpressionTextView) convertView.findViewById(R.id.service_expandable_text);
                holder.rl_item_comment = (RelativeLayout) convertView.findViewById(R.id.rl_item_comment);
                holder.ll_comment_num = (RelativeLayout) convertView.findViewById(R.id.ll_comment_num);
                holder.rl_replay_content = (RelativeLayout) convertView.findViewById(R.id.rl_replay_content);
                holder.ll_replay_count = (RelativeLayout) convertView.findViewById(R.id.ll_replay_count);
                holder.item_delete = (TextView) convertView.findViewById(R.id.item_delete);
                holder.tv_item_praise = (TextView) convertView.findViewById(R.id.tv_item_praise);
                holder.rl_praise = (RelativeLayout) convertView.findViewById(R.id.rl_praise);
                holder.rl_more_unknow_comment = (RelativeLayout) convertView.findViewById(R.id.rl_more_unknow_comment);
                holder.iv_comment_prase = (ImageView) convertView.findViewById(R.id.iv_comment_prase);
                holder.user_small_photo = (ImageView) convertView.findViewById(R.id.user_small_photo);//用户头像
                holder.gv_image = (GridView) convertView.findViewById(R.id.gv_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // commentsList is typed as Object, so each item is cast here; an element of any other
            // type would fail at this cast.
            final NewsVideoPinterestListBean.CommentListItem mCommentListItem = (NewsVideoPinterestListBean.CommentListItem) getItem(pos);
            if (mCommentListItem != null) {
                Log.e("TTT", "mCommentListItem.userAvatar is " + mCommentListItem.userAvatar);
                // A missing avatar URL falls back to the default drawable, which also overwrites
                // any image left from the recycled row.
                if (!TextUtils.isEmpty(mCommentListItem.userAvatar)) {
                    Glide.with(context).load(mCommentListItem.userAvatar).into(holder.user_small_photo);
                } else {
                    holder.user_small_photo.setImageResource(R.drawable.service_index_image_moren);
                }
                // 1 shows the praised icon; any other value shows the normal one.
                if (mCommentListItem.isHasPraise == 1) {
                    holder.iv_comment_prase.setBackgroundResource(R.drawable.home_zan_click_confirm);
                } else {
                    holder.iv_comment_prase.setBackgroundResource(R.drawable.home_zan_normal);
                }
                if (mCommentListItem.canDelete) {
                    holder.item_delete.setVisibility(View.VISIBLE);
                } else {
                    holder.item_delete.setVisibility(View.GONE);
                }
                holder.tv_praisenum.setText("" + mCommentListItem.praiseNum);
                holder.tv_userName.setText(mCommentListItem.userName);
                holder.tv_createTimeFormat.setText(mCommentListItem.createTimeFormat);
                holder.tv_replyNum.setText("" + mCommentListItem.replyNum);
                // A non-empty replyImage list shows a grid with a new EventMyphotoAdapter; an
                // empty one hides the grid. A null list is not handled here.
                if (mCommentListItem.replyImage.size() > 0) {
                    holder.gv_image.setVisibility(View.VISIBLE);
                    holder.gv_image.setAdapter(new EventMyphotoAdapter(context, mCommentListItem.replyImage));
                } else {
                    holder.gv_image.setVisibility(View.GONE);
                }
                holder.tv_commentText.setText(EmojiTagParser.parseEmojiTags(mCommentListItem.commentText), mCollapsedStatus, pos);
                holder.tv_commentText.setTextColor(Color.parseColor("#666666"));
                //回复流页面的展示
                List<NewsVideoPinterestListBean.ReplayItem> reply = mCommentListItem.reply;
                // The flow layout is emptied first because a recycled row still holds the reply
                // views of its previous comment.
                if (reply != null && reply.size() > 0) {
                    holder.flowLayout.removeAllViews();
                    //默认展示两行回复流
                    if (mCommentListItem.isOpen) {
                        // 展示全部回复流
                        for (NewsVideoPinterestListBean.ReplayItem item : reply) {
                            addFlowView(holder.flowLayout, item);
                        }
                        holder.rl_more_unknow_comment.setVisibility(View.GONE);
                    } else {
                        // Collapsed rows show at most two replies. With 5 replies the loop adds
                        // items 0 and 1 and shows the "more" bar; with 2 replies both are added
                        // and the bar is hidden.
                        if (reply.size() > 2) {
                            for (int i = 0; i < 2; i++) {
                                NewsVideoPinterestListBean.ReplayItem item = reply.get(i);
                                addFlowView(holder.flowLayout, item);
                            }
                            holder.rl_more_unknow_comment.setVisibility(View.VISIBLE);
                        } else {
                            for (int i = 0; i < reply.size(); i++) {
                                NewsVideoPinterestListBean.ReplayItem item = reply.get(i);
                                addFlowView(holder.flowLayout, item);
                            }
                            holder.rl_more_unknow_comment.setVisibility(View.GONE);
                        }
                    }

                } else {
                    // With no replies the reply area and the "more" bar are both hidden.
                    holder.rl_replay_content.setVisibility(View.GONE);
                    holder.rl_more_unknow_comment.setVisibility(View.GONE);
                }
                holder.rl_more_unknow_comment.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Toggles the comment's isOpen flag, then redraws the whole list so this
                        // row is rebuilt with all replies or with the first two.
                        mCommentListItem.setOpen(!mCommentListItem.isOpen);
                        notifyDataSetChanged();
                    }
                });

                holder.rl_praise.setTag(pos);
                holder.rl_praise.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // When loginNickheadSign() reports true the click is dropped before any
                        // request is made.
                        if (RouterLogin.getUserSignService().loginNickheadSign()) {
                            return;
                        }
                        // tempPos must be set before the request, because parseInfo uses it to
                        // find the row to bump when the praise response comes back.
                        tempPos = pos;
                        posetDianzan(mCommentListItem.commentId);
                    }
                });
                holder.rl_item_comment.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Status below 2 stops the tap here with the identity dialog; otherwise
                        // both detail kinds go through the same sign check and open the reply
                        // page.
                        if (loginState < 2) {
                            UserIdentifyTipsDialog.showDialog(0, MAdapter.this.context);
                            return;
                        }
                        //状态位2,3
                        if (detailType != 2) {
                            if (RouterLogin.getUserSignService().loginNickheadSign()) {
                                return;
                            }
                            tempPos = pos;
                            to_replay_activity(mCommentListItem);
                        } else {
                            if (RouterLogin.getUserSignService().loginNickheadSign()) {
                                return;
                            }
                            tempPos = pos;
                            to_replay_activity(mCommentListItem);
                        }
                    }
                });
                holder.ll_comment_num.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The reply-count area opens the reply page without the status or sign
                        // checks used by the row click; to_replay_activity still checks the
                        // current status itself.
                        tempPos = pos;
                        to_replay_activity(mCommentListItem);
                    }
                });

                holder.item_delete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 点击按钮，显示PopupWin
                        downPopupWindow = new DownPopupWindow(WebViewHaveShareActivity.this, mItemsOnClick);
                        if (Build.VERSION.SDK_INT >= 14) {
                            downPopupWindow.showAtLocation(rl_total_view, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, getNavigationBarHeight(WebViewHaveShareActivity.this) + 8);
                        } else {
                            downPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
                        }
                        // isDeleteItem true makes a successful delete remove row tempPos locally
                        // instead of reloading the list; curCommentId is the id mItemsOnClick
                        // sends.
                        tempPos = pos;
                        isDeleteItem = true;
                        curCommentId = mCommentListItem.commentId;
                    }
                });
                // Records the touch point and returns false so the same gesture still reaches the
                // click and long-click listeners.
                holder.rl_item_comment.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        xPosition = event.getRawX();
                        yPosition = event.getRawY();
                        return false;
                    }
                });
                holder.tv_expandable_text.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        xPosition = event.getRawX();
                        yPosition = event.getRawY();
                        return false;
                    }
                });
                // A final copy of holder so the long-click listeners can reach this row's comment
                // text view.
                final ViewHolder finalHolder = holder;
                holder.rl_item_comment.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        // The copy text is the raw comment text, and canDelete is false, so the
                        // popup opened from a long press shows copy only.
                        curReplyText=mCommentListItem.commentText;
                        canDelete=false;
                        isLong = true;
                        showPopupWindow(finalHolder.tv_commentText, WebViewHaveShareActivity.this);
                        return false;
                    }
                });
                holder.tv_expandable_text.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        curReplyText=mCommentListItem.commentText;
                        canDelete=false;
                        isLong = true;
                        showPopupWindow(finalHolder.tv_commentText, WebViewHaveShareActivity.this);
                        return false;
                    }
                });
            }
            return convertView;
        }
    }

    // 添加回复
    private void addFlowView(FlowLayout flowLayout, NewsVideoPinterestListBean.ReplayItem replayItem) {
        // Builds one reply line: "name:" when either name is empty, otherwise "name回复target:",
        // followed by the reply text with emoji tags parsed. Only the prefix, from 0 to
        // start.length(), is coloured black; e.g. prefix "A回复B:" of length 5 covers characters 0
        // to 4.
        View flowView = LayoutInflater.from(WebViewHaveShareActivity.this).inflate(
                R.layout.flow_layout_comment_new, null);

        TextView tv_first_name = (TextView) flowView.findViewById(R.id.tv_first_name);
        TextView tv_front_time_one = (TextView) flowView.findViewById(R.id.tv_front_time_one);
        String start = "";
        if (TextUtils.isEmpty(replayItem.userName) || TextUtils.isEmpty(replayItem.replyToUserName)) {
            start = replayItem.userName + ":";
        } else {
            start = replayItem.userName + "回复" + replayItem.replyToUserName + ":";
        }
        String content = start + EmojiTagParser.parseEmojiTags(replayItem.replyText);
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, start.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_first_name.setText(spannableString);
        tv_front_time_one.setText(EmojiTagParser.parseEmojiTags(replayItem.replyTime));
        flowLayout.addView(flowView);
    }

    class ViewHolder {
        ImageView user_small_photo;
        private TextView tv_praisenum, tv_userName, tv_createTimeFormat, item_delete, tv_replyNum, tv_item_praise;
        private ExpandableTextView tv_commentText;
        private ExpressionTextView tv_expandable_text;
        RelativeLayout ll_replay_count, rl_more_unknow_comment;
        private RelativeLayout rl_item_comment, rl_replay_content, ll_comment_num, rl_praise;
        private ImageView iv_comment_prase;
        GridView gv_image;
        private FlowLayout flowLayout;

    }

    public void show_commentuser_one(ViewHolder holder, NewsVideoPinterestListBean.ReplayItem mReplayItem) {
        if (mReplayItem != null && !TextUtils.isEmpty(mReplayItem.userName)) {
            TextUtils.isEmpty(mReplayItem.replyToUserName);
        }
    }

    public void show_commentuser_two(ViewHolder holder,
                                     NewsVideoPinterestListBean.ReplayItem mReplayItem1,
                                     NewsVideoPinterestListBean.ReplayItem mReplayItem2) {
        holder.rl_replay_content.setVisibility(View.VISIBLE);

        show_commentuser_one(holder, mReplayItem1);

        if (!TextUtils.isEmpty(mReplayItem2.userName)) {
            TextUtils.isEmpty(mReplayItem2.replyToUserName);
        }
    }

    private void pressBack() {
        // Marks the result OK before finishing so the caller can tell the page was closed
        // normally.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Request code for the comment input page; onActivityResult only acts on this code.
     */
    private static final int REQCOE = 998;

    @Override
    public void onBackPressed() {
        // pressBack sets the result and finishes the activity before the default back handling
        // runs.
        pressBack();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        //点击分享按钮
        if (view.getId() == R.id.tv_reprint_num) {
            if (RouterLogin.getUserSignService().loginNickheadSign()) {
                return;
            }
            // These are set only by a detail response, so tapping share before the detail arrives
            // does nothing.
            if (TextUtils.isEmpty(TshareDesc) || TextUtils.isEmpty(TshareUrl) || TextUtils.isEmpty(url)) {
                return;
            }
            // Sets source from detailType before it is read in the share builder chain below.
            checkSource();
            IShareService shareService = RouterHome.getShareService();
            if (shareService == null) {
                return;
            }
            shareService
                    .setShareTitle(TshareTitle)
                    .setShareText(TshareDesc)
                    .setShareUrl(TshareUrl)
                    .setSharePic(TsharePic)
                    .setLinliSource(noticeId, source.getSource())
                    .show(WebViewHaveShareActivity.this);

        //点击点赞按钮
        } else if (view.getId() == R.id.ll_praise_num) {
            if (RouterLogin.getUserSignService().loginNickheadSign()) {
                return;
            }
            if (!NetUtils.isNetConnected()){
                return;
            }
            // The button is disabled before the request and re-enabled by the praise branches of
            // onSuccess and onFailure, or here when there is nothing to send.
            ll_praise_num.setClickable(false);
            if (NetUtils.isNetConnected()) {
                // -1 means the detail has not arrived; the button is re-enabled without sending
                // anything.
                if (isHasPraise == -1) {
                    ll_praise_num.setClickable(true);

                } else {
                    // Types 0 and 1 send a praise only when not yet praised, with "01" or "02";
                    // type 2 goes through ActionclickToPraise. When types 0 or 1 are already
                    // praised, no request goes out and the button stays unclickable.
                    switch (detailType) {
                        case 0:
                            if (isHasPraise == 0) {
                                clickToPraise("01");
                            }
                            break;
                        case 1:
                            if (isHasPraise == 0) {
                                clickToPraise("02");
                            }
                            break;
                        case 2:
                            ActionclickToPraise();
                            break;
                    }

                }
            }

        //点击发送留言框
        } else if (view.getId() == R.id.et_send_input) {
            if (RouterLogin.getUserSignService().loginNickheadSign()) {
                return;
            }
            // Opens the comment input page with a new DiscussBean; its result returns to
            // onActivityResult under REQCOE, which submits the text.
            DongTaiDetailsInputActivity.startReplyInputActivity(
                    WebViewHaveShareActivity.this, new DiscussBean(),
                    "IS_COMMENT", REQCOE);

        } else if (view.getId() == R.id.iv_praise) {
            //判断是否认证
            if (loginState < 2) {
                UserIdentifyTipsDialog.showDialog(0, WebViewHaveShareActivity.this);
                return;
            }
            if (NetUtils.isNetConnected()) {
                if (isHasPraise == -1) {

                } else {
                    switch (detailType) {
                        case 0:
                            if (isHasPraise == 0) {
                                clickToPraise("01");
                            }
                            break;
                        case 1:
                            if (isHasPraise == 0) {
                                clickToPraise("02");
                            }
                            break;
                        case 2:
                            ActionclickToPraise();
                            break;
                    }
                }
            } else {
                toast("网络未连接或不可用");
            }
        //左边返回按钮
        } else if (view.getId() == R.id.iv_title_bar_left) {
            pressBack();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class is expected to set the layout from mysetContentView, so the findViewById
        // calls in initView come after super.onCreate.
        super.onCreate(savedInstanceState);
        context = WebViewHaveShareActivity.this;

        initView();
        initEvent();
        initProcess();
    }

    @Override
    public int mysetContentView() {
        return R.layout.service_notice_comment;
    }


    @Override
    protected void onDestroy() {
        // The web view is destroyed before super.onDestroy; the image lists are then cleared and
        // nulled only when they hold items.
        iv_myjs.destroy();

        super.onDestroy();
        if (imgs.size() > 0) {
            imgs.clear();
            imgs = null;
        }

        if (imgList.size() > 0) {
            imgList.clear();
            imgList = null;
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onPause() {
        super.onPause();
        // Pauses the web view along with the activity, and onResume below resumes it, so page
        // scripts and media follow the activity's lifecycle.
        iv_myjs.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        iv_myjs.onResume();
    }

    private void initView() {

        // Snapshot of the account status for this page's lifetime; to_replay_activity reads a
        // fresh value instead.
        loginState = RouterLogin.getUserInfoService().getCurrentOrgStatus();
        isLoad = true;
        rl_total_view = (RelativeLayout) findViewById(R.id.rl_total_view);
        myTitleBarHelper = new MyTitleBarHelper(WebViewHaveShareActivity.this, getWindow()
                .getDecorView().findViewById(android.R.id.content));
        myTitleBarHelper.setLeftImgVisible(true);
        notice_comment_list = (LoadMoreListView) findViewById(R.id.notice_comment_list);//笔记评论的listView
        iv_myjs = (HTML5SoonWebView) findViewById(R.id.iv_goods_details);
        // Registers this activity as the web view's InterBack, so page events arrive in setBack.
        iv_myjs.setInterBack(this);
        iv_title_bar_right = (ImageView) findViewById(R.id.iv_title_bar_right);
        et_send_input = (TextView) findViewById(R.id.et_send_input);
        tv_praise_num = (TextView) findViewById(R.id.tv_praise_num);
        iv_praise_num = (ImageView) findViewById(R.id.iv_praise_num);

        ll_praise_num = (LinearLayout) findViewById(R.id.ll_praise_num);
        tv_reprint_num = (TextView) findViewById(R.id.tv_reprint_num);
        ll_input = (LinearLayout) findViewById(R.id.ll_input);
        title_bar_22 = (RelativeLayout) findViewById(R.id.title_bar_22);//标题栏
    }

    private void initEvent() {
        tv_reprint_num.setOnClickListener(this);
        ll_praise_num.setOnClickListener(this);
        et_send_input.setOnClickListener(this);
        iv_title_bar_right.setOnClickListener(this);
        // Each load-more request advances pageNo by one; once isLoadAll is set, further scroll-end
        // events do nothing.
        notice_comment_list.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (isLoadAll) {
                    return;
                }
                pageNo++;
                requestCommentsList();
            }
        });
    }

    private void initProcess() {
        myTitleBarHelper.resetState();
        iv_title_bar_right.setVisibility(View.VISIBLE);
        iv_title_bar_right.setImageResource(R.drawable.youxuan_share_icon);

        Intent intent = getIntent();
        // Both extras default to -1; with detailType -1 only the fallback title is set and no
        // detail request is made.
        noticeId = intent.getIntExtra("noticeId", -1);
        detailType = intent.getIntExtra("detailType", -1);

        // The adapter is attached before any request is sent, so the list responses always find
        // mAdapter ready.
        mAdapter = new MAdapter(WebViewHaveShareActivity.this);
        notice_comment_list.setDrawingCacheEnabled(true);
        notice_comment_list.setAdapter(mAdapter);
        myTitleBarHelper.setOnclickListener(this);
        myTitleBarHelper.setRightImgVisible(false);

        // The image list is requested for every type, using the event URL for type 2 and the
        // notice/news URL otherwise.
        getImgs(noticeId);
        switch (detailType) {
            // Types 0 and 1 load detail through getInfo (type 0 hides comment input, type 1 hides
            // the praise button); type 2 uses requestEventDetail.
            case 0:
                myTitleBarHelper.setMiddleText("家书播报");
                getInfo(noticeId);
                ll_input.setVisibility(View.GONE);
                break;
            case 1:
                myTitleBarHelper.setMiddleText("好生活+资讯");
                ll_praise_num.setVisibility(View.GONE);
                getInfo(noticeId);
                break;
            case 2:
                myTitleBarHelper.setMiddleText("活动详情");
                requestEventDetail(noticeId);
                break;
            default:
                myTitleBarHelper.setMiddleText("好生活+");
                break;
        }
    }

    private void checkSource() {
        // Any detailType other than 0, 1 or 2 leaves source unchanged.
        switch (detailType) {
            case 0:
                source = ShareConstant.ShareSource.NOTICE;
                break;
            case 1:
                source = ShareConstant.ShareSource.NEWS;
                break;
            case 2:
                source = ShareConstant.ShareSource.ACTIVITY;
                break;
        }
    }

    private void ActionclickToPraise() {
        // A rapid repeat click sends nothing and only re-enables the button; otherwise the event
        // praise request is sent and its response re-enables it.
        if (!ClickThrottle.isRapidClick()) {
            posetDianzan();
        } else {
            ll_praise_num.setClickable(true);
        }
    }

    private void clickToPraise(String zan) {
        // Sends the praise for the page item with the given type code and no progress dialog; the
        // reply is handled by the COMMENTPRAISE branch of onSuccess.
        UserDataHelper userDataHelper = new UserDataHelper(WebViewHaveShareActivity.this);
        userDataHelper.commentPraise(getNetRequestHelper(WebViewHaveShareActivity.this).isShowProgressDialog(false), noticeId, zan);
    }

    private void requestEventDetail(int noticeId) {
        Log.e("  requestEventDetail();", "  requestEventDetail();----------");
        HashMap<String, Object> paramsAdd = new HashMap<String, Object>();
        paramsAdd.put("activityId", noticeId);
        // The request is made only when the endpoint constant is non-empty; the URL is also the
        // tag that routes the reply to parseEventDetail.
        if (!TextUtils.isEmpty(Constant.Event.ACTIVE_DETAIL)) {
            getNetRequestHelper(this).isShowProgressDialog(true).postRequest(Constant.Event.ACTIVE_DETAIL, paramsAdd, Constant.Event.ACTIVE_DETAIL);
        }
    }


    /**
     * 获得评论列表
     */
    private void requestCommentsList() {

        //判断进入的是活动页面还是新闻获取笔记
        String replaylistUrl = "";
        // Events read comments from EVENT_REPLYLIST and notices or news from COMMENTLIST;
        // onSuccess has a separate branch for each.
        if (detailType == 2) {
            replaylistUrl = Constant.Event.EVENT_REPLYLIST;
        } else {
            replaylistUrl = Constant.ShouYeUrl.COMMENTLIST;
        }
        new UserDataHelper(WebViewHaveShareActivity.this)
                .getNotiOrNewsCommentsList(getNetRequestHelper(this)
                                .isShowProgressDialog(false), noticeId, pageNo,
                        pageSize, replaylistUrl);

    }

    @Override
    public void setBack(int position, String imgString) {
        switch (position) {
            case 0:
                if (ll_input != null && iv_myjs != null) {
                    // Measuring with 0, 0 (UNSPECIFIED) gives the height the page wants, which is
                    // then fixed as the layout height so the page sits above the comment list at
                    // full height.
                    iv_myjs.measure(0, 0);
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) iv_myjs
                            .getLayoutParams();
                    params.height = iv_myjs.getMeasuredHeight();
                    iv_myjs.setLayoutParams(params);
                    iv_myjs.requestLayout();// 强制让布局刷新
                }

                if (noticeId != -1 && isLoad) {
                    isLoad = false;
                    // One repeat only: the first comment page is requested once after the delay,
                    // attached to this activity through builder.attach. A null task means it is
                    // not started.
                    SoonTimerTaskBuilder builder = SoonTimerTaskBuilder.create();
                    builder.setListener(new TimerCallbackAdapter() {
                        @Override
                        public void onTimerRepeat(SoonTimerTask task, int count) {
                            requestCommentsList();
                        }
                    });
                    builder.setDelay(1000);
                    builder.setMaxRepeats(1);
                    SoonTimerTask task = builder.attach(getActivity());
                    if (task != null)
                        task.startDelayed(1000);

                }
                break;

            case 2:
                try {
                    // The text after the "videoMp4=" marker goes to the player. Without a
                    // marker, the whole decoded string is used.
                    String[] strings = URLDecoder.decode(imgString, "utf-8").split(
                            "videoMp4=");
                    if (strings != null && strings.length >= 1) {
                        SimpleVideoPlayer.create(strings[strings.length - 1]).openVideo();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    // If decoding fails the raw string is split as it is.
                    imgString = URLDecoder.decode(imgString, "utf-8");

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String[] strings1 = imgString.split("showImg#");
                // 未在列表中找到时从第一张开始显示
                position = 0;
                if (imgList.size() != 0) {
                    for (int i = 0; i < imgList.size(); i++) {

                        // The first URL equal to the tapped one sets the viewer's start index;
                        // with images a, b, c and a tap on b, position becomes 1.
                        if (imgList.get(i).equals(strings1[1])) {
                            position = i;
                            break;
                        }
                    }
                } else {
                    // With no image list, the viewer gets just the tapped image as both the large
                    // and the small URL.
                    imgs.clear();
                    PicUrlData tappedPic = new PicUrlData();
                    tappedPic.bigImageUrl = strings1[1];
                    tappedPic.smallImageUrl = strings1[1];
                    imgs.add(tappedPic);
                }

                // imgs is filled from imgList only while it is empty, so the list built by the
                // first tap is kept for later taps.
                if (imgs.size() == 0) {
                    for (int i = 0; i < imgList.size(); i++) {
                        PicUrlData picUrlData = new PicUrlData();
                        picUrlData.bigImageUrl = imgList.get(i);
                        picUrlData.smallImageUrl = imgList.get(i);
                        imgs.add(picUrlData);
                    }
                }

                // rl_total_view is the view the viewer opens from, and position chooses the first
                // image shown.
                LookPic.lookBigPic(rl_total_view, imgs, position, 0, 0,
                        1, false, false);
                break;
        }

    }

    @Override
    protected NetWorkCallback setNetWorkCallback() {
        // One callback serves every request of this page; onSuccess picks the handler by comparing
        // the URL constant used as each request's tag.
        return new NetWorkCallback() {

            @Override
            public void onStart(String url) {

            }

            @Override
            public void onLoading(float progress, String url) {

            }

            @Override
            public void onCancelled(String url) {

            }

            @Override
            public void onSuccess(String response, String url) {
                //PRAISE
                if (Constant.ShouYeUrl.COMMENTPRAISE.equals(url)) {
                    ll_praise_num.setClickable(true);
                    BaseDataBean<PraiseBean> baseDataBean = JsonUtil
                            .parseDataObject(response, PraiseBean.class);
                    // Code 100 is the success code checked by every handler here; any other code
                    // shows the server message when there is one.
                    if (baseDataBean.code == 100) {
                        PraiseBean praiseBean = baseDataBean.data;
                        // The count shows praiseNum + 1 while praiseNum itself is unchanged; e.g.
                        // 12 in the detail shows 13 here. isHasPraise set to 1 stops later praise
                        // clicks for types 0 and 1.
                        if (praiseBean.ispraise == 1) {
                            isHasPraise = 1;
                            praiseBean.ispraise = 1;
                            iv_praise_num.setImageResource(R.drawable.service_home_zan_click_confirm);
                            tv_praise_num.setText(String.valueOf(praiseNum + 1));
                            tv_praise_num.setTextColor(0xfffe6e40);
                            startAnim(iv_praise_num);
                        } else {
                            isHasPraise = 0;
                        }
                    } else {
                        if (!TextUtils.isEmpty(baseDataBean.msg)) {
                            toast(baseDataBean.msg);
                        }
                    }
                } else if (Constant.Event.ACTIVE_PRAISE.equals(url)) {
                    ll_praise_num.setClickable(true);
                    parseDianzan(response);
                } else if (Constant.UserUrl.MESS_AND_NOTI_IMG_URL.equals(url) || Constant.UserUrl.ACTIVE_IMG_URL.equals(url)) {

                    parseH5Imgs(response);
                } else if (Constant.ShouYeUrl.DELETECOMMENT.equals(url)) {
                    BaseDataBean<Object> entity = JsonUtil.parseDataObject(response,
                            Object.class);
                    if (entity.code == 100) {
                        // isDeleteItem true (delete from the row's delete popup) removes row
                        // tempPos locally; false (delete from the long-press popup) reloads from
                        // page 1.
                        if (isDeleteItem) {
                            commentsList.remove(tempPos);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            pageNo = 1;
                            requestCommentsList();
                        }
                    }
                } else if (Constant.ShouYeUrl.COMMENTPRAISE1.equals(url)) {
                    parseInfo(response);
                } else if (Constant.ShouYeUrl.COMMENTLIST.equals(url)) {   // 评论列表
                    BaseDataBean<NewsVideoPinterestListBean> baseDataBean = JsonUtil.parseDataObject(
                            response, NewsVideoPinterestListBean.class);
                    NewsVideoPinterestListBean entity = baseDataBean.data;
                    if (entity != null) {
                        // comments holds the previous page's list; it is emptied before being
                        // replaced by the new page, whose rows have already been copied into
                        // commentsList.
                        if (comments != null && comments.size() > 0) {
                            comments.clear();
                        }
                        // Page 1 replaces the list and later pages append to it.
                        if (pageNo == 1) {
                            if (commentsList != null && commentsList.size() > 0) {
                                commentsList.clear();
                            }
                        }
                        comments = entity.comments;
                        // A short page ends paging; e.g. with pageSize 20, a page of 13 rows sets
                        // isLoadAll and a page of 20 does not.
                        isLoadAll = (entity.comments.size() < pageSize);
                        if (mAdapter != null && entity.comments.size() > 0) {
                            commentsList.addAll(entity.comments);
                            mAdapter.notifyDataSetChanged();
                        }
                        notice_comment_list.updateLoadMoreViewText(comments);
                    }
                } else if (Constant.ShouYeUrl.SUBMITCOMMENT.equals(url)) {      // 提交评论
                    BaseDataBean<NewsVideoPinterestListBean> baseDataBean = JsonUtil.parseDataObject(
                            response, NewsVideoPinterestListBean.class);
                    if (baseDataBean.code == 100) {
                        NewsVideoPinterestListBean entity = baseDataBean.data;
                        toast(baseDataBean.msg);
                        if (entity != null) {
                            if (entity.comments != null && entity.comments.size() > 0) {
                                // A new comment from the server is put at the top of the list
                                // without reloading; with code 100 and no data, the list is
                                // reloaded from page 1.
                                NewsVideoPinterestListBean.CommentListItem mCommentListItem = entity.comments.get(0);
                                commentsList.add(0, mCommentListItem);
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {    // 取评论列表
                            pageNo = 1;
                            requestCommentsList();
                        }
                    } else {
                        if (!TextUtils.isEmpty(baseDataBean.msg)) {
                            ToastUtils.get().shortToast(baseDataBean.msg);
                        }
                    }
                } else if (Constant.Event.EVENT_REPLYLIST.equals(url)) {
                    BaseDataBean<NewsVideoPinterestListBean> baseDataBean = JsonUtil.parseDataObject(
                            response, NewsVideoPinterestListBean.class);
                    NewsVideoPinterestListBean entity = baseDataBean.data;
                    // Unlike the COMMENTLIST branch, the list is only cleared and refilled when
                    // the page has rows; an empty page 1 leaves the previous rows in place.
                    isLoadAll = (entity.comments.size() < pageSize);
                    notice_comment_list.updateLoadMoreViewText(entity.comments);
                    if (mAdapter != null && entity.comments.size() > 0) {

                        if (pageNo == 1) {
                            if (commentsList != null && commentsList.size() > 0) {
                                commentsList.clear();
                            }
                        }
                        commentsList.addAll(entity.comments);
                        mAdapter.notifyDataSetChanged();
                    }
                } else if (Constant.UserUrl.NOICE_AND_MESSAGE_INFO.equals(url)) {
                    ParseNoiceAndMessage(response);
                } else if (Constant.Event.ACTIVE_DETAIL.equals(url)) {
                    parseEventDetail(response);
                }
            }

            @Override
            public void onFailure(String response, String url) {
                // Only the praise requests re-enable the button here; other failures are not
                // handled.
                if (Constant.ShouYeUrl.COMMENTPRAISE.equals(url) || Constant.Event.ACTIVE_PRAISE.equals(url)) {
                    ll_praise_num.setClickable(true);
                }
            }
        };
    }

    /**
     * Praise for the whole event, keyed by activityId; its reply is handled by parseDianzan.
     */
    protected void posetDianzan() {
        HashMap<String, Object> paramsAdd = new HashMap<String, Object>();
        paramsAdd.put("activityId", noticeId);
        if (!TextUtils.isEmpty(Constant.Event.ACTIVE_PRAISE)) {
            getNetRequestHelper(this).isShowProgressDialog(false).postRequest(Constant.Event.ACTIVE_PRAISE, paramsAdd, Constant.Event.ACTIVE_PRAISE);
        }
    }

    /**
     * Praise for one comment, keyed by commentId; its reply goes to parseInfo, which updates row
     * tempPos.
     */
    private void posetDianzan(int commentId) {
        HashMap<String, Object> paramsAdd = new HashMap<String, Object>();
        paramsAdd.put("commentId", commentId);
        if (!TextUtils.isEmpty(Constant.ShouYeUrl.COMMENTPRAISE1)) {
            getNetRequestHelper(context).isShowProgressDialog(false).postRequest(Constant.ShouYeUrl.COMMENTPRAISE1, paramsAdd, Constant.ShouYeUrl.COMMENTPRAISE1);
        }
    }


    /**
     * Both 0 and 1 set the praised icon and, depending on fragmentW, copy the flag to the matching
     * fragment; 0 toasts that the event was already praised and 1 toasts success.
     */
    private void parseDianzan(String response) {
        BaseDataBean<DianzanBean> baseDataBean = JsonUtil.parseDataObject(response,
                DianzanBean.class);
        if (baseDataBean.code == 100) {
            String msg = baseDataBean.msg;
            DianzanBean mbaeBean = baseDataBean.data;
            int ispraise = mbaeBean.ispraise;
            if (ispraise == 0) {
                if (fragmentW != 0) {
                    if (fragmentW == 1) {
                        ActionMyApplyFragment.isPraice = 0;
                    } else if (fragmentW == 2) {
                        ActionMyCreateFragment.isPraice = 0;
                    }
                }
                iv_praise_num.setImageResource(R.drawable.service_home_zan_click_confirm);
                Toast.makeText(this, "您已点赞", Toast.LENGTH_SHORT).show();
            } else if (ispraise == 1) {
                if (fragmentW != 0) {
                    if (fragmentW == 1) {
                        ActionMyApplyFragment.isPraice = 1;
                    } else if (fragmentW == 2) {
                        ActionMyCreateFragment.isPraice = 1;
                    }
                }
                iv_praise_num.setImageResource(R.drawable.service_home_zan_click_confirm);
                Toast.makeText(WebViewHaveShareActivity.this, "点赞成功",
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            if (!TextUtils.isEmpty(baseDataBean.msg)) {
                ToastUtils.get().shortToast(baseDataBean.msg);
            }
        }
    }

    /**
     * The same URL constant is both the endpoint and the tag, so onSuccess sends the reply to
     * parseH5Imgs.
     */
    private void getImgs(int noticeId) {
        String imgUrl = "";
        if (detailType == 2) {
            imgUrl = Constant.UserUrl.ACTIVE_IMG_URL;
        } else {
            imgUrl = Constant.UserUrl.MESS_AND_NOTI_IMG_URL;
        }
        String tag = imgUrl;
        HashMap<String, Object> paramsAdd = new HashMap<>();
        paramsAdd.put("contentId", noticeId);
        NetRequestHelper nethelper = getNetRequestHelper(this).isShowProgressDialog(false);
        nethelper.postRequest(imgUrl, paramsAdd, tag);
    }

    /**
     * Detail for notice and news types; the reply goes to ParseNoiceAndMessage.
     */
    private void getInfo(int noticeId) {
        HashMap<String, Object> paramsAdd = new HashMap<String, Object>();
        paramsAdd.put("noticeId", noticeId);
        getNetRequestHelper(this).isShowProgressDialog(false).postRequest(Constant.UserUrl.NOICE_AND_MESSAGE_INFO,
                paramsAdd, Constant.UserUrl.NOICE_AND_MESSAGE_INFO);
    }


    /**
     * Posts a comment for this item with the progress dialog shown and empty strings for the last
     * two arguments; the reply is handled by the SUBMITCOMMENT branch.
     */
    private void submitComment(String content) {
        new UserDataHelper(WebViewHaveShareActivity.this).submitComment(getNetRequestHelper(
                        this).isShowProgressDialog(true), content, noticeId, "",
                "");
    }

    //解析图片
    private void parseH5Imgs(String response) {
        // The old list is emptied first; on a failed code, null data or a parse error imgList
        // stays empty.
        if (imgList.size() > 0) {
            imgList.clear();
        }
        try {
            BaseDataBean<H5ImgBean> baseDataBean = JsonUtil.parseDataObject(response,
                    H5ImgBean.class);
            if (baseDataBean.code == 100) {
                H5ImgBean data = baseDataBean.data;
                if (data != null) {
                    imgList = data.imgUrls;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Last page of comments received through COMMENTLIST, passed to updateLoadMoreViewText.
     */
    private List<NewsVideoPinterestListBean.CommentListItem> comments;

    //解析活动
    private void parseEventDetail(String response) {
        // Any exception while reading the data, including a null data object, is caught, so a
        // partial response can leave some share fields set and the page not loaded.
        BaseDataBean<EventCommentBean> baseDataBean = JsonUtil.parseDataObject(
                response, EventCommentBean.class);
        if (baseDataBean.code == 100) {
            // 返回数据解析
            try {

                TsharePic = baseDataBean.data.sharePic;
                TshareDesc = baseDataBean.data.shareDesc;
                TshareUrl = baseDataBean.data.shareUrl;
                TshareTitle = baseDataBean.data.shareTitle;
                String title = baseDataBean.data.title;
                isHasPraise = baseDataBean.data.isHasPraise;
                myTitleBarHelper.setMiddleText(title);
                url = baseDataBean.data.contentUrl;

                praiseNum = baseDataBean.data.praiseNum;
                tv_praise_num.setText(String.valueOf(praiseNum));

                // The icon is set only for the praised case; 0 keeps the layout's default icon.
                if (1 == isHasPraise) {
                    iv_praise_num.setImageResource(R.drawable.service_home_zan_click_confirm);
                }
                setWebviewContent(url);

                mAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //解析家书和资讯
    private void ParseNoiceAndMessage(String response) {
        // Unlike parseEventDetail, this has no try block, so null data on code 100 is not caught
        // here.
        BaseDataBean<NoiceAndMessageBean> baseDataBean = JsonUtil.parseDataObject(response,
                NoiceAndMessageBean.class);
        if (baseDataBean.code == 100) {
            // 返回数据解析
            TshareDesc = baseDataBean.data.shareDesc;
            TsharePic = baseDataBean.data.sharePic;
            TshareTitle = baseDataBean.data.shareTitle;
            TshareUrl = baseDataBean.data.shareUrl;
            isHasPraise = baseDataBean.data.ispraise;
            url = baseDataBean.data.pageUrl;
            praiseNum = baseDataBean.data.praiseNum;
            tv_praise_num.setText(String.valueOf(praiseNum));

            if (1 == isHasPraise) {
                iv_praise_num.setImageResource(R.drawable.service_home_zan_click_confirm);
            }
            // The page is loaded only after the detail response supplies its url.
            setWebviewContent(url);
            // The load-more footer is set to its no-more-data state once the detail arrives;
            // comment paging starts later from setBack.
            notice_comment_list.setLoadMoreViewTextNoMoreData();
        }
    }

    private void setWebviewContent(String url) {
        // An empty URL leaves the web view in its initial state. Otherwise the token is added
        // under three names when non-empty, plus app version as "android" followed by the version,
        // organisation, isApp=1 and the location.
        if (!TextUtils.isEmpty(url)) {
            iv_myjs.setVisibility(View.VISIBLE);
            UrlBuilder r = UrlBuilder.create(url);
            String token = BaseRequest.token();
            if (StringUtils.isNotEmpty(token)) {
                r.addParam("access_token", token);
                r.addParam("accesstoken", token);
                r.addParam("accessToken", token);
            }
            r.addParam("appversion", "android" + BaseRequest.version());
            r.addParam("orgId", BaseRequest.orgId());
            r.addParam("isApp", "1");
            r.addParam("lat", BaseRequest.latitude());
            r.addParam("lng", BaseRequest.longitude());
            iv_myjs.loadUrl(r.build());
        }
    }

    //解析点赞回复
    private void parseInfo(String response) {
        // Any parse or index error is caught and dropped, so a failed reply leaves the list
        // unchanged with no message.
        try {
            BaseDataBean<DianzanBean> baseDataBean = JsonUtil.parseDataObject(response,
                    DianzanBean.class);
            if (baseDataBean.code == 100) {
                DianzanBean mbaeBean = baseDataBean.data;
                int ispraise = mbaeBean.ispraise;
                if (ispraise == 1) {
                    // The row is updated in place, so its count and icon change without a reload;
                    // e.g. a count of 4 shows 5 after notifyDataSetChanged.
                    NewsVideoPinterestListBean.CommentListItem mCommentListItem = (NewsVideoPinterestListBean.CommentListItem) commentsList.get(tempPos);
                    mCommentListItem.praiseNum = mCommentListItem.praiseNum + 1;
                    mCommentListItem.isHasPraise = 1;
                    commentsList.remove(tempPos);
                    commentsList.add(tempPos, mCommentListItem);
                    mAdapter.notifyDataSetChanged();
                    updateView(tempPos);
                } else {
                    // With ispraise other than 1 the message comes from the data object, not the
                    // top-level msg.
                    Toast.makeText(context, baseDataBean.data.msg,
                            Toast.LENGTH_SHORT).show();// 已赞过的提示
                }
            } else if (baseDataBean != null && baseDataBean.msg != null) {
                Toast.makeText(context, baseDataBean.msg, Toast.LENGTH_SHORT)
                        .show();
            }

        } catch (Exception e) {
        }
    }

    private void updateView(int tempPos) {
        // Only a visible row can be animated; its child index is its adapter position minus the
        // first visible position, e.g. row 7 with first visible 5 is child 2.
        int firstVisiblePosition = notice_comment_list.getFirstVisiblePosition();
        int lastVisiblePosition = notice_comment_list.getLastVisiblePosition();
        if (tempPos >= firstVisiblePosition && tempPos <= lastVisiblePosition) {
            View convertView = notice_comment_list.getChildAt(tempPos
                    - firstVisiblePosition);
            if (convertView.getTag() instanceof ViewHolder) {
                final ViewHolder holder = (ViewHolder) convertView.getTag();
                holder.tv_item_praise.setVisibility(View.VISIBLE);
                PraiseAnim(holder.tv_item_praise);
            }
        }
    }

    // 为弹出窗口实现监听类
    private View.OnClickListener mItemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            downPopupWindow.dismiss();
            if (v.getId() == R.id.btn_delete) {
                if (NetUtils.isNetConnected()) {
                    deleteCommen(curCommentId);
                } else {
                    toast("网络未连接或不可用");
                }
            }
        }
    };


    private RelativeLayout rl_total_view;

    private void showPopupWindow(View anchorview, Context context) {
        // isDeleteItem false makes a successful delete from this popup reload the list rather than
        // remove a row locally.
        isDeleteItem = false;
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.service_pop_window, null);
        // Focusable, so it takes key and outside-touch input while shown.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView btn_copy = (TextView) contentView.findViewById(R.id.btn_copy);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("popupwin", "onTouch : ");
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.service_grey_background_selector));
        btn_copy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses the android.text ClipboardManager; an empty curReplyText shows the failure
                // toast and copies nothing.
                if (!TextUtils.isEmpty(curReplyText)) {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(curReplyText);
                    toast("复制成功");
                }else {
                    toast("复制失败，请刷新重试");
                }
                popupWindow.dismiss();
            }
        });
        TextView btn_delete = (TextView) contentView.findViewById(R.id.btn_delete);
        View view_divider = contentView.findViewById(R.id.view_divider);
        // Callers set canDelete before calling; both shown long-click paths set it false, hiding
        // the delete button and its divider.
        if(canDelete){
            btn_delete.setVisibility(View.VISIBLE);
            view_divider.setVisibility(View.VISIBLE);
        }else{
            btn_delete.setVisibility(View.GONE);
            view_divider.setVisibility(View.GONE);
        }

        btn_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (NetUtils.isNetConnected()) {
                    deleteCommen(curCommentId);
                } else {
                    toast("网络未连接或不可用");
                }

                popupWindow.dismiss();
            }
        });
        // After a long press the popup opens at the recorded touch point; otherwise it drops from
        // the anchor shifted 250 pixels up.
        if (isLong) {
            // 如果我们想让它显示在某个矩形的位置
            popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.START | Gravity.TOP, (int) xPosition, (int) yPosition);
            } else {
            popupWindow.showAsDropDown(anchorview, 0, -250);

        }
    }


    //删除评论
    private void deleteCommen(int commentId) {
        // Delete request with progress dialog; the DELETECOMMENT branch of onSuccess applies the
        // result using isDeleteItem and tempPos.
        new UserDataHelper(WebViewHaveShareActivity.this).deleteComment(getNetRequestHelper(
                this).isShowProgressDialog(true), commentId);
    }

    //点赞动画
    private void PraiseAnim(final View view) {
        // Plays the praise animation on the "+1" view, then hides the view 1000 ms later through a
        // Handler on the current thread.
        Animation animation = AnimationUtils.loadAnimation(
                WebViewHaveShareActivity.this, R.anim.service_praise_anim);
        view.startAnimation(animation);
        final Handler handler = new Handler();
        final Runnable r = new Runnable() {
            public void run() {
                view.setVisibility(View.GONE);
            }
        };
        handler.postDelayed(r, 1000);
    }

    /**
     * State of the comment the popups act on: its id for delete, whether delete is local, whether
     * delete is offered and the text to copy.
     */
    private int curCommentId;
    private boolean isDeleteItem; //是否是删除的局部评论
    private boolean canDelete;
    private String curReplyText = "";

    public int getNavigationBarHeight(Activity activity) {
        // On API 17 and later the bar height is the real display height minus the usable height,
        // e.g. 2340 − 2214 = 126; when they are equal, or on older versions, it is 0.
        if (Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int heightPixels = metrics.heightPixels;
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            if (metrics.heightPixels > heightPixels) {
                return metrics.heightPixels - heightPixels;
            }
        }
        return 0;
    }

    private void startAnim(final ImageView imageView) {
        // Takes the view's current height as the base size; a view not yet laid out has height 0
        // and does not change size.
        int defaultSize = imageView.getHeight();
        // For a base of 40 over 700 ms: at fraction 0.25 the value is 10, size 60 and alpha 0.75;
        // at 0.5 size 80; at 0.75 the value is 30, size 50 and alpha 0.75; at the end size 40 and
        // alpha 1.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, defaultSize);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();    // 范围从 0.0f ~ 1.0f
                if (fraction >= 0.0f && fraction <= 0.5) {
                    imageView.getLayoutParams().height = defaultSize + ((Integer) animation.getAnimatedValue() * 2);
                    imageView.getLayoutParams().width = defaultSize + ((Integer) animation.getAnimatedValue() * 2);
                    imageView.setAlpha(1.0f - fraction);
                } else {
                    imageView.getLayoutParams().height = (defaultSize * 2) - ((Integer) animation.getAnimatedValue());
                    imageView.getLayoutParams().width = (defaultSize * 2) - ((Integer) animation.getAnimatedValue());
                    imageView.setAlpha(fraction);
                }
                imageView.requestLayout();
            }
        });
        valueAnimator.setDuration(700L);
        valueAnimator.start();
    }

    /**
     * 统计 - 页面名称
     *
     * @return
     */
    @Override
    public String analysisPageName() {
        // Type 1 reports its own page name to analytics; every other type uses the base class
        // name.
        return detailType == 1 ? "新闻" : super.analysisPageName();
    }
}
