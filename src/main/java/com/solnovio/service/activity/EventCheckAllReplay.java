/*
 * Shows one comment with its paged replies under it, plus a reply box with an emoji panel, a
 * praise button and a delete button. onInitStart wires the screen in order: initView finds the
 * views and sends the first page request, setListener attaches handlers, and processLogic sets the
 * initial buttons. Network results come back through the callback built in setNetWorkCallback,
 * which dispatches on the request tag to the parse methods; isActivity picks which of two endpoint
 * sets is used. PAGE_INDEX, isLoadingMore and canMessLoad are shared by the scroll listener,
 * pull-to-refresh and the callback to page the list, and commentId11 holds the comment a reply
 * answers. On closing, press_back reports through the "change_flag" extra whether anything
 * changed.
 */
package com.solnovio.service.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableRequestBuilder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.renmetor.utils.ClickThrottle;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.dorvilin.base.utils.KeyBoardUtils;
import com.dorvilin.base.utils.NetUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.router.RouterLogin;
import com.gyf.immersionbar.ImmersionBar;
import com.galdavo.jianxiexpression.ExpressionGridFragment;
import com.galdavo.jianxiexpression.emojicon.EmojiTagParser;
import com.galdavo.jianxiexpression.ExpressionShowFragment;
import com.galdavo.jianxiexpression.widget.ExpressionEditText;
import com.galdavo.jianxiexpression.widget.ExpressionTextView;
import com.solnovio.service.R;
import com.solnovio.service.adapter.EventMyReplyphotoAdapter;
import com.solnovio.service.adapter.EventPinterReplayNewAdapter;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.http.old.NetRequestHelper;
import com.solnovio.service.http.old.NetWorkCallback;
import com.solnovio.service.http.old.UserDataHelper;
import com.solnovio.service.oldBean.BaseDataBean;
import com.solnovio.service.oldBean.DianzanBean;
import com.solnovio.service.oldBean.EventPinterestReplayItem;
import com.solnovio.service.oldBean.PinterestReplayOneSuccessBean;
import com.solnovio.service.oldView.MyGridView;
import com.solnovio.service.oldbase.BaseHomeActivity;
import com.solnovio.service.oldutils.FootBarHelper;
import com.solnovio.service.oldutils.JsonUtil;
import com.solnovio.service.oldutils.LoadLevalImage;
import com.solnovio.service.oldutils.glide.MulBitmapTransformation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "/service/activity_checkallreplay")
public class EventCheckAllReplay extends BaseHomeActivity implements ExpressionGridFragment.ExpressionClickListener, ExpressionGridFragment.ExpressionDeleteClickListener {

    @Override
    public void expressionClick(String unicodeStr) {
        ExpressionShowFragment.input(et_comment, unicodeStr);
    }

    @Override
    public void expressionDeleteClick(View v) {
        ExpressionShowFragment.delete(et_comment);
    }

    private ImageView user_small_photo;// 头像
    private ImageView iv_leval_img;// 等级
    private ExpressionTextView user_nickname;// 昵称
    /**
     * Set to true after a successful reply, a praise response or a successful delete, and sent
     * back as "change_flag" by press_back; nothing here sets it back to false.
     */
    private boolean isChange;//点赞或评论后通知上一页刷新
    private TextView item_time, tv_lv, user_replay_count;// 时间
    private ExpressionTextView tv_post_title;// 评帖的标题
    private ImageView iv_comment_prase;//点赞图片
    private TextView tv_praisenum;  //点赞的次数
    private RelativeLayout rl_praise;
    LinearLayout ll_post_content;// 包含图片的布局
    MyGridView gv_image_file;// 展示的图片
    private TextView tv_item_praise;
    private View footBar;
    private TextView tv_delete, tv_reply_num;// 删除评论按钮
    private EventPinterReplayNewAdapter nvpra;
    /**
     * Read by setEmojiconFragment to choose between showing and hiding the emoji panel; the edit
     * box click sets it to true.
     */
    private boolean replace = true;
    /**
     * Sent as pageSize, and also used to compute the list position to scroll to: (PAGE_INDEX - 1)
     * * PAGE_SIZE, e.g. 20 for page 2.
     */
    private int PAGE_SIZE = 20;
    /**
     * One-based page number sent as pageNo. Pull-to-refresh and a successful reply reset it to 1,
     * each scroll-triggered load raises it by one, and a failed scroll load lowers it again.
     */
    private int PAGE_INDEX = 1;
    /**
     * Replies of every loaded page in list order; list row N maps to index N - 1 because the
     * header takes row 0.
     */
    private List<EventPinterestReplayItem.Comments.ReplayListItem1> all_my_list = new ArrayList<>();
    /**
     * Last successfully parsed list response; the praise handler takes the comment id from it, and
     * parseInfo adds one to its praise count.
     */
    private EventPinterestReplayItem item;
    /**
     * Replies of the most recent page only. It is still null when initView builds the adapter, and
     * setData later gives the adapter all_my_list instead.
     */
    private List<EventPinterestReplayItem.Comments.ReplayListItem1> list;
    private FootBarHelper mFootBarView = null;
    private Button bt_emoji, btn_publish, btn_huifu;// 表情按钮、发送按钮、回复按钮
    //自动上拉加载更多:
    private boolean isShowDialog = true;
    /**
     * Gates scroll-triggered loading. It goes false when a page comes back empty or when every row
     * already fits on screen, and only a non-empty first page sets it true again.
     */
    private boolean canMessLoad = true;
    /**
     * True while a scroll-triggered page request is pending; it blocks a second one and tells
     * onFailure to undo the PAGE_INDEX increment.
     */
    private boolean isLoadingMore = false;
    private ListView lv_replay_content;//主页帖子回复列表
    String myusername;
    /**
     * Id of the comment a new reply answers. A tapped row sets it, every list response resets it
     * to the top comment's id, and requestPinterestReplayOnePerson falls back to commentId when it
     * is empty.
     */
    public String commentId11;//二级回复的ID
    //隐藏键盘
    private ImageView iv_zhezhao;
    /**
     * Read from the "isCanDelete" extra in initView; decides whether the delete button is shown
     * after each list response.
     */
    private boolean isCanDelete = false;
    private FrameLayout emojicons;

    //是否为活动的评论
    @Autowired
    boolean isActivity;
    //评论ID
    @Autowired
    String commentId;

    private View headView;//帖子的信息
    private View viewItem;

    SwipeRefreshLayout swipe_action_layout;

    private ExpressionEditText et_comment;

    @Override
    protected int getRootViewResID() {
        // The activity's layout; it must contain every id that initView looks up with
        // findViewById.
        return R.layout.service_pinterest_comment_item;
    }

    /**
     * Must run before setListener and processLogic, which use the views found here. The page
     * request sent below already reads commentId and isActivity, so both must be set by then.
     */
    public void initView() {
        nvpra = new EventPinterReplayNewAdapter(list, this);
        EasyRouter.build("/service/activity_checkallreplay").getPostcard().getExtras();
        Intent intent = getIntent();
        intent.getExtras();
        // Requires the launching Intent to carry an extras bundle, because getExtras() returns
        // null when it has none.
        isCanDelete = intent.getExtras().getBoolean("isCanDelete", false);
        requestPinterestAllReplayList();
        //等待加载前的视图
        viewItem = View.inflate(this, R.layout.service_pinterest_replay_item_scorllview, null);
        headView = View.inflate(this, R.layout.service_pinterest_checkallreplay_top, null);
        ll_post_content = headView.findViewById(R.id.ll_post_content);
        rl_praise = headView.findViewById(R.id.rl_praise);
        iv_comment_prase = headView.findViewById(R.id.iv_comment_prase);
        tv_delete = headView.findViewById(R.id.tv_delete);
        tv_reply_num = headView.findViewById(R.id.tv_reply_num);
        gv_image_file = headView.findViewById(R.id.gv_image_file);
        user_small_photo = headView.findViewById(R.id.user_small_photo);//用户小头像
        user_nickname = headView.findViewById(R.id.user_nickname);//用户昵称
        iv_leval_img = headView.findViewById(R.id.iv_leval_img);//等级图片
        item_time = headView.findViewById(R.id.item_time);//时间title
        tv_lv = headView.findViewById(R.id.tv_lv);
        tv_post_title = headView.findViewById(R.id.tv_post_title);//帖子主题
        user_replay_count = headView.findViewById(R.id.user_replay_count);//回复次数
        tv_praisenum = headView.findViewById(R.id.tv_praisenum);//点赞次数

        bt_emoji = findViewById(R.id.bt_emoji);// 表情图标
        btn_publish = findViewById(R.id.btn_publish);// 发送按钮
        btn_huifu = findViewById(R.id.btn_huifu);// 回复按钮


        et_comment = findViewById(R.id.et_comment);// 评论内容
        emojicons = findViewById(R.id.emojicons);// 表情 FrameLayout

        lv_replay_content = findViewById(R.id.pull_refresh_list);// listView
        iv_zhezhao = findViewById(R.id.iv_zhezhao);
        // The header takes list position 0, which the item click handler and the scroll check both
        // rely on.
        lv_replay_content.addHeaderView(headView);

        tv_item_praise = findViewById(R.id.tv_item_praise);

        swipe_action_layout = findViewById(R.id.swipe_action_layout);
        swipe_action_layout.setColorSchemeColors(this.getResources().getColor(R.color.app));
        // The footer holds a progress view shown only while a scroll-triggered page loads. It also
        // counts in getCount, which the scroll listener compares against.
        footBar = LayoutInflater.from(this).inflate(R.layout.service_item_progressbar, null);
        lv_replay_content.addFooterView(footBar);
        mFootBarView = new FootBarHelper(footBar, this);
        mFootBarView.hideFooter();
    }

    @Override
    public String bindTitleBarText() {
        return "评论回复";
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    @Override
    public void onInitStart() {
        super.onInitStart();
        initView();
        setListener();
        processLogic();
        if (getImmersinBar() != null) {
            ImmersionBar bar = getImmersinBar();
            bar.keyboardEnable(true);
            bar.init();
        }
    }

    @Override
    protected NetWorkCallback setNetWorkCallback() {
        return new NetWorkCallback() {
            @Override
            public void onStart(String requestTag) {

            }

            @Override
            public void onLoading(float progress, String requestTag) {

            }

            // Every success first hides the keyboard overlay. Each action has an activity tag and
            // a homepage tag, because isActivity picks the endpoint, and for list and
            // activity-reply requests the endpoint string is also the tag. List responses stop the
            // spinner, hide the footer and clear isLoadingMore before parsing, so the next scroll
            // can load again.
            @Override
            public void onSuccess(String responseInfo, String requestTag) {
                Log.e("MMM", "responseInfo is " + responseInfo + ",requestTag is " + requestTag);
                iv_zhezhao.setVisibility(View.GONE);

                if (requestTag.equals(Constant.Event.EVENT_ALLHUIFULIST) || Constant.ShouYeUrl.COMMENTREPLY.equals(requestTag)) {
                    if (swipe_action_layout != null) {
                        swipe_action_layout.setRefreshing(false);
                    }
                    mFootBarView.hideFooter();
                    isLoadingMore = false;
                    parsePinterestAllReplayList(responseInfo);
                } else if (requestTag.equals(Constant.Event.EVENT_COMMENT) || Constant.ShouYeUrl.SUBMITCOMMENT.equals(requestTag)) {
                    isChange = true;
                    parseReplayOnePerson(responseInfo);
                } else if (requestTag.equals(Constant.Event.ACTION_PRAISECOMMENT)) {
                    isChange = true;
                    parseInfo(responseInfo);
                } else if (Constant.ShouYeUrl.DELETECOMMENT.equals(requestTag)) {
                    // On code 100 the screen closes with change_flag true; otherwise the server's
                    // message is shown when it is not empty.
                    BaseDataBean deleteResult = JsonUtil.parseDataObject(responseInfo, BaseDataBean.class);
                    if (deleteResult.code == 100) {
                        isChange = true;
                        press_back();
                    } else if (!TextUtils.isEmpty(deleteResult.msg)) {
                        shortToast(deleteResult.msg);
                    }
                }
            }

            @Override
            public void onFailure(String msg, String requestTag) {
                Log.e("MMM", "msg is " + msg + ",requestTag is " + requestTag);
                // On failure the spinner stops, and a failed scroll-triggered page hides the
                // footer and undoes its PAGE_INDEX increment.
                if (swipe_action_layout != null) {
                    swipe_action_layout.setRefreshing(false);
                }
                if (requestTag.equals(Constant.Event.EVENT_ALLHUIFULIST) || Constant.ShouYeUrl.COMMENTREPLY.equals(requestTag)) {
                    mFootBarView.hideFooter();
                    if (isLoadingMore) {
                        isLoadingMore = false;
                        PAGE_INDEX--;
                    }
                }
            }

            @Override
            public void onCancelled(String requestTag) {

            }
        };
    }

    public void processLogic() {
        // Initial bar state: emoji and send buttons visible, reply button hidden; the edit box
        // click restores the same state.
        bt_emoji.setVisibility(View.VISIBLE);
        btn_publish.setVisibility(View.VISIBLE);
        btn_huifu.setVisibility(View.GONE);
    }

    public void setListener() {
        btn_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ClickThrottle drops rapid repeated taps. Only an org status of 2 or more may
                // post; below that the login route opens. The text is checked as typed: empty is
                // refused, up to 250 characters passes, and 251 shows the limit toast.
                if (!ClickThrottle.isRapidClick()) {
                    if (RouterLogin.getUserInfoService().getCurrentOrgStatus() >= 2) {
                        String comment_content = et_comment.getText().toString();
                        if (TextUtils.isEmpty(comment_content)) {
                            shortToast("内容不能为空！");
                            return;
                        } else if (et_comment.getText().toString().length() > 250) {
                            shortToast("回复的内容不能超过250个字符");
                            return;
                        }
                        requestPinterestReplayOnePerson(et_comment.getText().toString());
                    } else {
                        RouterLogin.login().navigation();
                    }

                }

            }
        });
        bt_emoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEmojiconFragment();
            }
        });
        lv_replay_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap sets the reply target: row 3 reads all_my_list.get(2), so the next reply
                // answers that reply's commentId. The header (index -1) and the footer (index past
                // the end) make get throw, and the catch ignores the tap.
                if (all_my_list == null) {
                    return;
                }
                if (position < 0) {
                    return;
                }
                try {
                    // position 0 为列表头部
                    EventPinterestReplayItem.Comments.ReplayListItem1 bean = (EventPinterestReplayItem.Comments.ReplayListItem1) all_my_list.get(position - 1);
                    commentId11 = bean.commentId;
                    int userId = bean.userId;
                    String strUserName = bean.userName;

                    // Tapping one's own reply leaves an empty hint, while another author's reply
                    // shows "回复：" followed by their name; either way the typed text is cleared.
                    if (userId == RouterLogin.getUserInfoService().getUser().getUserId()) {
                        et_comment.setText("");
                        et_comment.setHint("");
                    } else {
                        et_comment.setText("");
                        et_comment.setHint("");//@：这里清空一次
                        et_comment.setHint("回复" + "：" + EmojiTagParser.parseEmojiTags(strUserName));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        et_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the edit box closes the emoji panel, shows the overlay that can dismiss
                // the keyboard, and restores the send button.
                replace = true;
                findViewById(R.id.emojicons).setVisibility(View.GONE);
                iv_zhezhao.setVisibility(View.VISIBLE);
                et_comment.setFocusable(true);
                et_comment.setFocusableInTouchMode(true);
                et_comment.requestFocus();
                btn_huifu.setVisibility(View.GONE);
                btn_publish.setVisibility(View.VISIBLE);
            }
        });
        iv_zhezhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the overlay hides the overlay itself and the soft keyboard.
                iv_zhezhao.setVisibility(View.GONE);
                KeyBoardUtils.hiddenSoftInput(EventCheckAllReplay.this);
            }
        });

        rl_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Praise is ignored until a list response has filled item; the id sent comes from
                // that response, not from commentId.
                if (item == null || item.comments == null) {
                    return;
                }
                String id = item.comments.commentId;
                posetDianzan(id);
            }
        });

        swipe_action_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page 1 without the progress dialog; the parser then
                // replaces all_my_list instead of appending to it.
                EventCheckAllReplay.this.isShowDialog = false;
                PAGE_INDEX = 1;
                requestPinterestAllReplayList();
            }
        });
        lv_replay_content.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) { // 滚动停止的判定，这里是关键

                // Loads the next page only when scrolling stops with the last row visible.
                // getCount includes the header and footer, so with 20 replies it is 22 and the
                // last visible position must be 21. Loading is skipped while refreshing, while a
                // page is pending, or when canMessLoad is false.
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (!canMessLoad) {
                        return;// 不能再加载的时候就return
                    }
                    if (lv_replay_content.getCount() > 0 && lv_replay_content.getLastVisiblePosition() == lv_replay_content.getCount() - 1) {
                        if (nvpra == null || swipe_action_layout.isRefreshing() || isLoadingMore) {
                            return;// 当前正在刷新 return
                        }
                        if (NetUtils.isNetConnected()) {
                            EventCheckAllReplay.this.isShowDialog = false;
                            mFootBarView.showFooter();
                            isLoadingMore = true;
                            PAGE_INDEX++;
                            requestPinterestAllReplayList();
                        } else {
                            mFootBarView.hideFooter();
                            shortToast("网络不可用");
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // firstVisibleItem：当前能看见的第一个item的id（最上面的第一个item） （从0开始）
                // visibleItemCount：当前能看见的item数量 （最后可见item数量）
                // totalItemCount：item总数量
                if (visibleItemCount == totalItemCount) {// 可见数量等于总数量，则不能再加载
                    // When every row fits on screen, for example a few replies plus the header and
                    // footer, loading more is switched off until a non-empty first page arrives.
                    canMessLoad = false;
                }
            }
        });
    }

    private void parseReplayOnePerson(String responseInfo) {
        //这里只解析基本数据
        BaseDataBean jsonObject = JsonUtil.parseDataObject(responseInfo, PinterestReplayOneSuccessBean.class);
        // Code 100 means success. The box is cleared and the list reloads from page 1.
        if (jsonObject.code == 100) {
            shortToast(jsonObject.msg);
            et_comment.setText("");
            PAGE_INDEX = 1;
            requestPinterestAllReplayList();
        } else {
            // A failed reply shows the server's message only when it is not empty, and the typed
            // text stays in the box.
            String error = jsonObject.msg;
            if (!TextUtils.isEmpty(error)) {
                shortToast(error);
            }
        }
    }

    /**
     * Activity replies post replycommentId (commentId11), parentcommentId (commentId) and the text
     * directly; other replies go through submitComment. If no row was tapped and no list has
     * loaded, commentId11 falls back to commentId, so the reply answers the top comment.
     */
    private void requestPinterestReplayOnePerson(String replyTxt) {
        if (TextUtils.isEmpty(Constant.Event.EVENT_COMMENT)) {
            return;
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        if (TextUtils.isEmpty(commentId11)) {
            commentId11 = commentId;
        }
        if (isActivity) {
            params.put("replycommentId", commentId11);//评论的ID
            params.put("parentcommentId", commentId);//帖子ID
            params.put("content", replyTxt);
            getNetRequestHelper(this).postRequest(Constant.Event.EVENT_COMMENT, params, Constant.Event.EVENT_COMMENT);
        } else {
            submitComment(replyTxt, commentId);
        }
    }

    /**
     * 评论提交帖子
     */
    private void submitComment(String comment, String commentId) {
        // Sends through UserDataHelper with a progress dialog. The commentId parameter shadows the
        // field, but the only caller passes the field, and commentId11 is read from the field
        // directly.
        UserDataHelper helper = new UserDataHelper(this);
        NetRequestHelper netRequestHelper = getNetRequestHelper(this).isShowProgressDialog(true);
        helper.submitComment(netRequestHelper, comment, -1, commentId11, commentId);
    }

    /**
     * 删除评论
     */
    private void deleteCommen(int commentId) {
        // Deletes by numeric id through UserDataHelper with a progress dialog; the tv_delete
        // handler passes commentId parsed as an int.
        UserDataHelper helper = new UserDataHelper(this);
        NetRequestHelper netRequestHelper = getNetRequestHelper(this).isShowProgressDialog(true);
        helper.deleteComment(netRequestHelper, commentId);
    }


    private void setEmojiconFragment() {//这个是打开表情的键盘
        // Hides the soft keyboard first; each call that shows the panel replaces the container's
        // content with a new ExpressionShowFragment.
        KeyBoardUtils.hiddenSoftInput(this);
        if (replace) {
            findViewById(R.id.emojicons).setVisibility(View.VISIBLE);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.emojicons, ExpressionShowFragment.newInstance());
            fragmentTransaction.commit();
        } else {
            findViewById(R.id.emojicons).setVisibility(View.GONE);
            replace = true;
        }
    }

    //@ 获取到页面信息
    private void parsePinterestAllReplayList(String responseInfo) {
        // Only code 100 is handled; any other response leaves the screen as it is. A valid
        // response resets the hint to the top comment's author and commentId11 to the top
        // comment's id, so a tapped reply target lasts only until the next reload.
        BaseDataBean jsonObject = JsonUtil.parseDataObject(responseInfo, EventPinterestReplayItem.class);
        if (jsonObject.code == 100) {
            item = (EventPinterestReplayItem) jsonObject.data;
            if (item == null || item.comments == null) {
                return;
            }
            int replyNum = 0;
            try {
                replyNum = item.comments.replyNum;
                if (item != null && item.comments != null) {
                    et_comment.setHint("回复" + EmojiTagParser.parseEmojiTags(item.comments.userName) + ":");
                    commentId11 = ((EventPinterestReplayItem) jsonObject.data).comments.commentId;
                }
                list = item.comments.reply;
                // Page 1 replaces all_my_list and re-enables loading, while a later page is
                // appended. For page 2 with 20 replies, the else branch appends, the block below
                // gives all_my_list to the adapter, and both scroll to position (2 - 1) * 20 = 20.
                // An empty page leaves all_my_list unchanged and stops further loading.
                if (list.size() > 0) {

                    if (PAGE_INDEX == 1) {
                        all_my_list.clear();
                        all_my_list.addAll(list);
                        canMessLoad = true;
                    } else if (item.comments == null || list.size() <= 0 || item == null || all_my_list.size() <= 0) {
                        canMessLoad = false;
                    } else {
                        all_my_list.addAll(list);
                        nvpra.notifyDataSetChanged();
                        lv_replay_content.setSelection((PAGE_INDEX - 1) * PAGE_SIZE);
                    }

                    if (item.comments == null || list.size() <= 0 || item == null || all_my_list.size() <= 0) {
                        canMessLoad = false;
                    } else {
                        nvpra.setData(all_my_list);
                        nvpra.notifyDataSetChanged();
                        lv_replay_content.setSelection((PAGE_INDEX - 1) * PAGE_SIZE);
                    }

                    lv_replay_content.addView(viewItem);
                } else {
                    canMessLoad = false;
                }
            } catch (Exception e) {//为空
                e.printStackTrace();
            }
            // Names longer than 11 characters are cut to 11 plus "..", so a 15-character name
            // shows only its first 11.
            if (!TextUtils.isEmpty(item.comments.userName)) {
                if (item.comments.userName.length() > 11) {
                    myusername = item.comments.userName.substring(0, 11);
                    myusername += "..";
                } else {
                    myusername = item.comments.userName;
                }
                user_nickname.setText(EmojiTagParser.parseEmojiTags(myusername));
            } else {
                user_nickname.setText("");
            }
            // The avatar is loaded with Glide through MulBitmapTransformation; without a URL the
            // view keeps whatever it showed before.
            if (!TextUtils.isEmpty(item.comments.userAvatar)) {
                DrawableRequestBuilder<String> avatarRequest = Glide.with(this).load(item.comments.userAvatar);
                avatarRequest.transform(new BitmapTransformation[]{new MulBitmapTransformation(this, 1)});
                avatarRequest.into(user_small_photo);
            }
            LoadLevalImage.addImage(iv_leval_img, item.comments.userLevel);
            tv_lv.setText("LV." + item.comments.userLevel);
            if (!TextUtils.isEmpty(item.comments.commentText)) {
                tv_post_title.setVisibility(View.VISIBLE);
                tv_post_title.setText(EmojiTagParser.parseEmojiTags(item.comments.commentText));//主题
            } else {
                tv_post_title.setVisibility(View.GONE);
            }
            // The count text is set only when positive, so a zero leaves the layout's own text.
            if (item.comments.replyNum > 0) {
                user_replay_count.setText("" + item.comments.replyNum);//设置回复量
            }

            if (!TextUtils.isEmpty(item.comments.createTimeFormat)) {

                item_time.setText(item.comments.createTimeFormat);
            } else {
                item_time.setText("");
            }
            if (item.comments.praiseNum > 0) {
                tv_praisenum.setText(item.comments.praiseNum + "");
            } else {
                tv_praisenum.setText("0");
            }
            // Nothing in this screen switches the icon back, so an earlier praised state stays
            // after a reload.
            if (item.comments.isHasPraise == 1) {
                //为1：已点赞
                iv_comment_prase.setBackgroundResource(R.drawable.home_zan_click_confirm);
            }
            // The image grid is only for activity comments, and it appears only when replyImage
            // has entries.
            if (isActivity) {
                //针对活动帖子的回帖增加回帖内容里面的图片处理
                if (item.comments.replyImage.size() > 0) {
                    ll_post_content.setVisibility(View.VISIBLE);
                    gv_image_file.setAdapter(new EventMyReplyphotoAdapter(this, item.comments.replyImage));
                }

            }

            // The adapter is attached again on every list response, and the list scrolls to the
            // current page's position, 0 for page 1.
            lv_replay_content.setAdapter(nvpra);
            lv_replay_content.setDividerHeight(0);
            nvpra.notifyDataSetChanged();
            lv_replay_content.setSelection((PAGE_INDEX - 1) * PAGE_SIZE);//悬停停位置为第num项。

            // INVISIBLE hides the button but keeps its space in the header.
            if (isCanDelete) {
                tv_delete.setVisibility(View.VISIBLE);
            } else {
                tv_delete.setVisibility(View.INVISIBLE);
            }
            //删除评论
            tv_delete.setOnClickListener(new View.OnClickListener() {
                // A new handler is attached on each response; commentId must be numeric, since it
                // is parsed with Integer.parseInt.
                @Override
                public void onClick(View v) {
                    ToastUtils.get().shortToast("点击了删除按钮");
                    deleteCommen(Integer.parseInt(commentId));
                }
            });
            tv_reply_num.setText("回复 (" + item.comments.replyNum + ")");
        }
    }

    private void parseInfo(String responseInfo) {
        // Code 100 with data counts as a praise result. When ispraise is 1, the icon switches and
        // the count shows the loaded value plus one: 7 in the last list response shows 8. The
        // count is derived from that response, not from the text on screen, and any exception is
        // ignored.
        try {
            BaseDataBean temp = JsonUtil.parseDataObject(responseInfo, DianzanBean.class);
            if (temp.code == 100 && temp.data != null) {
                int ispraise = ((DianzanBean) temp.data).ispraise;
                if (ispraise == 1) {
                    Log.e("ispraise", ispraise + "");
                    //图片背景转换
                    iv_comment_prase.setBackgroundResource(R.drawable.home_zan_click_confirm);
                    tv_praisenum.setText((item.comments.praiseNum + 1) + "");
                    Toast.makeText(this, ((DianzanBean) temp.data).msg, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, ((DianzanBean) temp.data).msg, Toast.LENGTH_SHORT).show();
                }
            } else {
                String error = temp.msg;
                if (!TextUtils.isEmpty(error)) {
                    shortToast(error);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The result is RESULT_OK. The caller reads "change_flag" to decide whether to refresh.
     */
    private void press_back() {
        // isChange tells the caller whether a reply, praise or delete succeeded on this screen.
        Intent mIntent = new Intent();
        mIntent.putExtra("change_flag", isChange);
        setResult(RESULT_OK, mIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // press_back sets the result and calls finish before super.onBackPressed runs, so the
        // result is in place when the activity closes.
        press_back();
        super.onBackPressed();
    }


    private void posetDianzan(String id) {
        // Posts the comment id to the praise endpoint with a progress dialog; the endpoint string
        // is also the tag that onSuccess matches.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("commentId", id);
        if (TextUtils.isEmpty(Constant.Event.ACTION_PRAISECOMMENT)) {
            return;
        }
        getNetRequestHelper(this).isShowProgressDialog(true).postRequest(Constant.Event.ACTION_PRAISECOMMENT, params, Constant.Event.ACTION_PRAISECOMMENT);
    }


    //点赞动画
    private void PraiseAnim(final View view) {
        // Plays the praise animation on the view, then hides the view after 1000 ms through a
        // Handler on the calling thread's looper.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.service_praise_anim);
        view.startAnimation(animation);
        final Handler handler = new Handler();
        final Runnable r = new Runnable() {
            public void run() {
                view.setVisibility(View.GONE);
            }
        };
        handler.postDelayed(r, 1000);

    }

    private void requestPinterestAllReplayList() {
        // Sends commentId, pageSize and pageNo, e.g. pageNo 3 and pageSize 20 for the third page.
        // isActivity picks the endpoint, which is also the tag that onSuccess and onFailure
        // dispatch on, and isShowDialog decides whether a progress dialog appears.
        if (TextUtils.isEmpty(Constant.Event.EVENT_ALLHUIFULIST)) {
            return;
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("commentId", commentId);
        params.put("pageSize", PAGE_SIZE);
        params.put("pageNo", PAGE_INDEX);
        if (isActivity) {
            getNetRequestHelper(this).isShowProgressDialog(isShowDialog).postRequest(Constant.Event.EVENT_ALLHUIFULIST, params, Constant.Event.EVENT_ALLHUIFULIST);
        } else {
            getNetRequestHelper(this).isShowProgressDialog(isShowDialog).postRequest(Constant.ShouYeUrl.COMMENTREPLY, params, Constant.ShouYeUrl.COMMENTREPLY);
        }
    }

}
