/*
 * Runs an activity's detail screen. The detail content is hosted in TopicEventDetailFragment01,
 * while this activity owns the bottom bar (like, comment, sign-up) and the title-bar action, which
 * is share or publish. parseEventDetail copies server data into the fields that the click handlers
 * later read. Replies to the like, share and publish requests all arrive in one network callback
 * and are routed by request tag. When opened as a preview, like, comment and sign-up only show a
 * toast, and the title-bar action publishes the draft carried in the intent.
 */
package com.solnovio.service.activity.community;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.renmetor.utils.ClickThrottle;
import com.dorvilin.base.frame.event.EventCenter;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.router.RouterHome;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.router.RouterPay;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.textview.RoundButton;
import com.frame.analysis.Analy;
import com.frame.mob.share.ShareInfo;
import com.frame.mob.share.interfaces.SimpleShareListener;
import com.solnovio.plank.bean.AppMallOrderResponsBean;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.router.service.IPayService;
import com.solnovio.plank.router.service.IShareService;
import com.solnovio.service.R;
import com.solnovio.service.activity.EventCommentActivity;
import com.solnovio.service.activity.community.action.ActionActivity;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.fragment.community.ActionMyApplyFragment;
import com.solnovio.service.fragment.community.ActionMyCreateFragment;
import com.solnovio.service.fragment.community.TopicEventDetailFragment01;
import com.solnovio.service.http.old.NetWorkCallback;
import com.solnovio.service.oldBean.ActiveReleaseResponseBean;
import com.solnovio.service.oldBean.BaseDataBean;
import com.solnovio.service.oldBean.DianzanBean;
import com.solnovio.service.oldBean.EventCommentBean;
import com.solnovio.service.oldBean.EventIsSignupResultBean;
import com.solnovio.service.oldBean.ReleaseRequestDate;
import com.solnovio.service.oldbase.BaseHomeActivity;
import com.solnovio.service.oldutils.JsonUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/service/activity_topic_event_home")
public class TopicEventHomeActivity extends BaseHomeActivity implements View.OnClickListener {
    public static int fragmentW; //判断fragment 类型 1：我的-报名-话题 2：我的-发起-话题
    TextView tvTopRight;
    @BindView(R.id.iv_dianzan)
    ImageView ivDianzan;
    @BindView(R.id.praiseNum)
    TextView praiseNum;
    @BindView(R.id.ll_event_love)
    LinearLayout llEventLove;
    @BindView(R.id.ll_write_comment)
    LinearLayout llWriteComment;
    @BindView(R.id.tv_replay)
    RoundButton tvReplay;
    @BindView(R.id.all_btn)
    RelativeLayout allBtn;
    /**
     * The generated injector overwrites this with the raw extra, so it can become null. Most uses
     * check TextUtils.isEmpty first, which covers null and falls back to 0, and any non-empty
     * value must be digits wherever Integer.parseInt is applied.
     */
    @Autowired(required = true)
    public String activityId = "";
    private Fragment mFragment;
    /**
     * Praise count from the last parsed detail. A successful like displays num + 1 but never
     * writes this field back.
     */
    private int num = 0;
    /**
     * The share fields stay empty strings until parseEventDetail fills them, and toShare passes
     * whatever they hold at that moment.
     */
    private String shareDesc = "";

    public static final String KEY_IS_PREVIEW = "key_is_preview";
    public static final String KEY_IS_PREVIEW_BEAN = "key_is_preview_bean";

    /**
     * 是否是预览跳转过来的
     */
    private boolean isFromPreview;
    /**
     * Draft sent by the publish action. It is set only from the intent and stays null if the extra
     * is absent or the cast fails.
     */
    private ReleaseRequestDate releaseRequestDate;
    private String sharePic = "";
    private String shareTitle = "";
    private String shareUrl = "";
    private int commentSize = 0;
    /**
     * When true, performClickAction sends the sign-up request directly for any state it has not
     * already rejected, instead of opening the sign-up form.
     */
    private boolean isMust;
    //报名按钮状态
    private String state = " ";
    private EventDataHelper eventDataHelper;//发布
    private boolean hasPraise;//判断是否点赞了
    /**
     * Server flag. Only the value 1 switches the like icon and count colour to the highlighted
     * style in parseEventDetail.
     */
    private int isHasPraise;

    @Override
    public void getIntentData(Intent intent) {
        super.getIntentData(intent);
        isFromPreview = intent.getBooleanExtra(KEY_IS_PREVIEW, false);
        try {
            // A failed cast is caught, so releaseRequestDate is left null and the screen still
            // opens.
            releaseRequestDate = (ReleaseRequestDate) intent.getSerializableExtra(KEY_IS_PREVIEW_BEAN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.service_action_new_mainactivity1;
    }

    @Override
    public String bindTitleBarText() {
        return "活动详情";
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through the generated TopicEventHomeActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onCustomTitleBar(View titleBar) {
        super.onCustomTitleBar(titleBar);
        if (getDefaultTitleBar() != null) {
            // The back arrow returns the like result to the caller unless this is a preview,
            // matching the hardware back key in onKeyDown.
            getDefaultTitleBar().getIvBack().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isFromPreview) {
                        Intent data = new Intent();
                        // Two like results are returned: IsHasPrise is 1 only after a like
                        // succeeded on this screen, and HUODONGFLAG carries hasPraise.
                        data.putExtra("IsHasPrise", IsHasPrise);
                        data.putExtra(HUODONGFLAG, hasPraise);
                        setResult(RESULT_OK, data);
                    }
                    finish();
                }
            });
            // tvTopRight has no @BindView, so it is fetched here. initView dereferences it, so
            // this must run before initView.
            tvTopRight = getDefaultTitleBar().getTvRightTitle();
            ViewTools.VISIBLE(tvTopRight);
        }
    }

    public void parseEventDetail(EventCommentBean eventCommentBean) {
        if (eventCommentBean != null) {
            // Keeps the whole bean, because the sign-up analytics, payment and share events read
            // its title, ids and order fields later.
            this.eventCommentBean = eventCommentBean;
            num = eventCommentBean.praiseNum;
            praiseNum.setText(num + "");
            shareDesc = eventCommentBean.shareDesc;
            sharePic = eventCommentBean.sharePic;
            shareTitle = eventCommentBean.shareTitle;
            shareUrl = eventCommentBean.shareUrl;
            commentSize = eventCommentBean.commentSize;
            // state drives the button label below and what a tap does in performClickAction.
            state = eventCommentBean.buttonState;
            isMust = eventCommentBean.isMust();
            commentSize = eventCommentBean.commentSize;
            isHasPraise = eventCommentBean.isHasPraise;
            buttonShow = eventCommentBean.buttonShow;
            Log.e("commentSize", "" + commentSize);
        }
        // These checks run even when the bean is null, reusing values from an earlier parse.
        // Nothing here resets the highlight when isHasPraise is not 1.
        if (isHasPraise == 1) {
            ivDianzan.setImageResource(R.drawable.home_zan_click_confirm);
            praiseNum.setTextColor(ContextCompat.getColor(this, R.color.c_FF9500));
        }
        // "05" shows a grey cancel label, "09" hides the whole bottom bar, and any other state
        // shows the server's buttonShow text, which is null if never set.
        if (StringUtils.isEquals("05", state)) {
            tvReplay.setText("取消报名");
            tvReplay.setGradientColor("#DBDBDB#DBDBDB",
                    drawable -> drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT));

        } else if (StringUtils.isEquals("09", state)) {
            allBtn.setVisibility(View.GONE);
        } else {
            tvReplay.setText(buttonShow);
        }
    }

    @Override
    public void onInitStart() {
        super.onInitStart();
        initView();
    }

    public static final String HUODONGFLAG = "huodong_flag";

    public void initView() {
        // Re-fetches two views the binding already filled, using the same ids.
        tvReplay = findViewById(R.id.tv_replay);
        ivDianzan = findViewById(R.id.iv_dianzan);
        // In preview the right title becomes a publish action for the intent's draft; otherwise it
        // shows a share icon that opens toShare.
        if (isFromPreview) {
            ViewTools.setText(tvTopRight, "发布");
            tvTopRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    releaseDate(releaseRequestDate);
                }
            });
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.index_share_icon);
            tvTopRight.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tvTopRight.setOnClickListener(v -> toShare());
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The fragment gets the id as an int: an empty or null id becomes 0, and a non-numeric id
        // makes parseInt throw here.
        mFragment = new TopicEventDetailFragment01(TextUtils.isEmpty(activityId) ? 0 : Integer.parseInt(activityId));
        fragmentTransaction.replace(R.id.test, mFragment);
        fragmentTransaction.commit();
        // A view keeps only one click listener, so the anonymous listener set next replaces this
        // one.
        llEventLove.setOnClickListener(this);

        llEventLove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards run in order: preview, then rapid-click throttle, then login; a true
                // result from loginSign ends the tap before the like request is sent.
                if (isFromPreview) {
                    shortToast("当前为预览页面，请发布后再操作");
                    return;
                }
                if (ClickThrottle.isRapidClick()) return;
                if (RouterLogin.getUserSignService().loginSign())
                    return;
                posetDianzan();
            }
        });
        llWriteComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFromPreview) {
                    shortToast("当前为预览页面，请发布后再操作");
                    return;
                }
                if (RouterLogin.getUserSignService().loginSign())
                    return;
                Intent intent1 = new Intent(TopicEventHomeActivity.this, EventCommentActivity.class);
                intent1.putExtra("isActivity", true);
                // The extra's runtime type depends on the id: an Integer 0 when the id is empty,
                // otherwise the id String itself.
                intent1.putExtra("activityId", TextUtils.isEmpty(activityId) ? 0 : (Serializable) activityId);
                startActivity(intent1);
            }
        });
        tvReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFromPreview) {
                    shortToast("当前为预览页面，请发布后再操作");
                    return;
                }
                if (RouterLogin.getUserSignService().loginSign())
                    return;
                // Logs the enroll event with the parsed detail's title and id before acting on the
                // current state.
                Analy.get().createEvent("housekeeper_activeinfo_enroll", "")
                        .put("activeName", eventCommentBean.title)
                        .put("activeID", eventCommentBean.activityId)
                .over();
                performClickAction(state);
            }
        });
        eventDataHelper = new EventDataHelper(this);
    }

    /**
     * Request code for the sign-up form; onActivityResult matches it to tell that result apart.
     */
    private static final int TOPICE_VENT_HOMEACTIVITY_TOSIGNUP = 7;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK != resultCode) {
            return;
        }
        // A successful return from the sign-up form disables the button, relabels it and closes
        // this screen.
        if (requestCode == TOPICE_VENT_HOMEACTIVITY_TOSIGNUP) {
            tvReplay.setEnabled(false);
            tvReplay.setText("已经报名");
            finish();
        }
    }


    /**
     * 点赞请求
     */
    protected void posetDianzan() {
        HashMap<String, Object> params = new HashMap<>();
        // An empty id is sent as Integer 0, otherwise as the id string.
        params.put("activityId", TextUtils.isEmpty(activityId) ? 0 : activityId);
        // The URL constant also serves as the request tag, which is how onSuccess recognises the
        // reply.
        if (!TextUtils.isEmpty(Constant.Event.ACTIVE_PRAISE)) {
            getNetRequestHelper(this).isShowProgressDialog(false).postRequest(Constant.Event.ACTIVE_PRAISE, params, Constant.Event.ACTIVE_PRAISE);
        }
    }


    private EventCommentBean eventCommentBean;

    @Override
    protected NetWorkCallback setNetWorkCallback() {
        return new NetWorkCallback() {

            @Override
            public void onStart(String requestTag) {

            }

            @Override
            public void onLoading(float progress, String requestTag) {

            }

            @Override
            public void onSuccess(String response, String requestTag) {
                Log.e("log", "requestTag:" + requestTag);
                // The first two branches compare references, so they match only when the tag is
                // the same String object as the constant. The publish branch compares by equals.
                if (requestTag == Constant.Event.ACTIVE_PRAISE) {
                    parseDianzan(response);
                } else if (requestTag == Constant.Event.EVENT_SHARE) {
                    parseshare(response);
                } else if (requestTag.equals(Constant.Event.ACTION_FABU)) {
                    // An empty publish reply is ignored, so the screen stays open.
                    if (TextUtils.isEmpty(response)) return;
                    parseSendResult(response);
                }
            }

            @Override
            public void onFailure(String description, String requestTag) {

            }

            @Override
            public void onCancelled(String requestTag) {

            }
        };
    }

    private void parseshare(String response) {
        // The share reply is used only for its message, which is shown as a toast.
        BaseDataBean<EventCommentBean> baseDataBean = JsonUtil.parseDataObject(response, EventCommentBean.class);
        shortToast(baseDataBean.msg);
    }

    /**
     * Like result sent back on exit: 0 by default, and set to 1 only by a successful new like.
     */
    private int IsHasPrise = 0;

    private void parseDianzan(String response) {
        BaseDataBean<DianzanBean> baseDataBean = JsonUtil.parseDataObject(response, DianzanBean.class);
        // Code 100 with non-null data counts as success. Anything else only toasts the server
        // message when one is present.
        if (baseDataBean.code == 100 && baseDataBean.data != null) {
            String msg = baseDataBean.msg;
            // ispraise 0 means the like already existed: the icon is highlighted, but the count
            // and hasPraise stay unchanged.
            if (baseDataBean.data.ispraise == 0) {
                switch (fragmentW) {
                    case 1:
                        //是我的报名页面
                        ActionMyApplyFragment.isPraice = 0;
                        break;
                    case 2:
                        // 是我的发起页面
                        ActionMyCreateFragment.isPraice = 0;
                        break;
                    default:
                        break;
                }
                ivDianzan.setImageResource(R.drawable.home_zan_click_confirm);
                praiseNum.setTextColor(ContextCompat.getColor(this, R.color.c_FF9500));
                Toast.makeText(this, "您已点赞", Toast.LENGTH_SHORT).show();
            } else if (baseDataBean.data.ispraise == 1) {
                hasPraise = true;
                switch (fragmentW) {
                    case 1:
                        //是我的报名页面
                        ActionMyApplyFragment.isPraice = 1;
                        break;
                    case 2:
                        // 是我的发起页面
                        ActionMyCreateFragment.isPraice = 1;
                        break;
                    default:
                        break;
                }
                ivDianzan.setImageResource(R.drawable.home_zan_click_confirm);
                praiseNum.setTextColor(ContextCompat.getColor(this, R.color.c_FF9500));
                // The int addition happens before the string concatenation, so num 7 displays "8".
                // Because num is not updated, a later success shows "8" again.
                praiseNum.setText(num + 1 + "");
                Toast.makeText(this, "点赞成功", Toast.LENGTH_SHORT).show();
                IsHasPrise = 1;
            }
        } else {
            if (!TextUtils.isEmpty(baseDataBean.msg)) {
                ToastUtils.get().shortToast(baseDataBean.msg);
            }
        }
    }


    public void toShare() {
        // Throttled taps are dropped before analytics or sharing.
        if (ClickThrottle.isRapidClick())
            return;
        if (eventCommentBean != null) {
            Analy.get().createEvent("housekeeper_activeinfo_shar","")
                    .put("activeName",eventCommentBean.title)
                    .put("activeID",eventCommentBean.activityId)
                    .over();
        }

        IShareService shareService = RouterHome.getShareService();
        // Without a share service nothing is shown, and the sticky event below is not posted
        // either.
        if (null == shareService) return;
        shareService.setShareText(shareDesc)
                .setSharePic(sharePic)
                .setShareTitle(shareTitle)
                .setShareUrl(shareUrl)
                .setLinliSource(TextUtils.isEmpty(activityId) ? 0 : Integer.parseInt(activityId), 5)
                .setShareListener(new SimpleShareListener() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoading();
                    }

                    @Override
                    public void onSuccess(ShareInfo shareInfo) {
                        super.onSuccess(shareInfo);
                        // Handler here resolves to the field, not the class, because a variable
                        // name obscures a type name in an expression. The success toast is
                        // therefore posted through that handler.
                        Handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onComplete(ShareInfo shareInfo) {
                        super.onComplete(shareInfo);
                        dismissLoading();
                    }
                })
                .show(this);
        // Posted as soon as show returns, whatever the share outcome turns out to be.
        EventBus.getDefault().postSticky(new EventCenter("active_to_dongtai", null));
    }


    /**
     * The no-argument constructor binds this handler to the looper of the thread that constructs
     * the activity.
     */
    Handler Handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            shortToast("分享成功");
        }
    };

    /**
     * Fixed states are checked first and each returns after its toast. Only states not listed
     * reach the isMust and form branches below, so a state outside "01"/"06" with isMust false
     * does nothing.
     */
    private void performClickAction(String state) {
        if ("02".equals(state)) {
            shortToast("报名结束 ");
            return;
        }
        if ("03".equals(state)) {
            shortToast("报名已满");
            return;
        }
        if ("04".equals(state)) {
            if (eventCommentBean != null) {

                AppMallOrderResponsBean appMallOrderResponsBean = new AppMallOrderResponsBean();
                appMallOrderResponsBean.orderNos = eventCommentBean.orderNo;
                appMallOrderResponsBean.orderId = eventCommentBean.orderId;
                appMallOrderResponsBean.goodsNames = eventCommentBean.goodsName;
                /*
                付款页面
                 */
                appMallOrderResponsBean.totalPrice = new BigDecimal(eventCommentBean.totalPrice).setScale(2, BigDecimal.ROUND_HALF_UP);
                appMallOrderResponsBean.isFromHouDong = true;
                IPayService payService = RouterPay.getPayService();
                if (null != payService) {
                    // Payment is started from the order id alone. If no pay service is registered,
                    // the tap does nothing.
                    payService.orderId("" + eventCommentBean.orderId)
                            .setHuoDongPay()
                            .toPay(getActivity());
                }
            } else {
                shortToast("支付信息错误");
            }
            return;
        }
        if ("05".equals(state)) {
            shortToast("暂不可取消");
            return;
        }
        if ("09".equals(state)) {
            shortToast("活动已结束");
            return;
        }
        // A successful direct sign-up reloads the fragment's detail, which is a
        // TopicEventDetailFragment01 as created in initView, and then opens ActionActivity.
        // Otherwise states "01" and "06" open the sign-up form for a result with request code 7.
        if (isMust) {
            SoonLifecyclePost.create(getActivity(), Constant.Event.EVENT_SIGUP)
                    .putParams("activityId", activityId)
                    .setOnLoadListener(SimpleModelLoadListener.create(EventIsSignupResultBean.class, new OnLoadListener<EventIsSignupResultBean>() {
                        @Override
                        public void onSuccess(EventIsSignupResultBean response) {
                            if (mFragment != null) {
                                ((TopicEventDetailFragment01) mFragment).requestEventDetail();
                            }
                            startActivity(new Intent(getActivity(), ActionActivity.class));
                        }
                    })).start();
        } else if ("01".equals(state) || "06".equals(state)) {
            //跳转填写报名信息
            SignupInfoSubmmitActivity.mstartActivityForResult(TopicEventHomeActivity.this, TextUtils.isEmpty(activityId) ? 0 : Integer.parseInt(activityId), TOPICE_VENT_HOMEACTIVITY_TOSIGNUP);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key returns the same like result as the title-bar back arrow.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//点击物理按键
            if (!isFromPreview) {
                Intent data = new Intent();
                data.putExtra("IsHasPrise", IsHasPrise);
                data.putExtra(HUODONGFLAG, hasPraise);
                setResult(RESULT_OK, data);
            }
            finish();
        }
        return false;
    }

    /**
     * 发布操作
     *
     * @param releaseRequestDate
     */
    private void releaseDate(ReleaseRequestDate releaseRequestDate) {
        // Marks the draft with actionType 1 and publishes it with a progress dialog. The reply is
        // handled in parseSendResult when it arrives with the ACTION_FABU tag.
        releaseRequestDate.actionType = 1;
        eventDataHelper.rleaseFabu(getNetRequestHelper(this).isShowProgressDialog(true), releaseRequestDate);
    }

    /**
     * 解析发布信息
     *
     * @param response
     */
    private void parseSendResult(String response) {
        BaseDataBean<ActiveReleaseResponseBean> baseDataBean = JsonUtil.parseDataObject(response, ActiveReleaseResponseBean.class);
        Log.e("AAA", "act" + response);
        // Only code 100 with non-null data broadcasts the close action for the release screen,
        // opens the success screen and finishes this one. Code 100 with null data does nothing.
        if (baseDataBean.code == 100) {
            if (baseDataBean.data != null) {
                //关闭发布页面
                sendBroadcast(new Intent("send_close_release_pager"));
                Intent intent = new Intent(TopicEventHomeActivity.this, ReleaseSuccessActivity.class);
                intent.putExtra(ReleaseSuccessActivity.KEY_RELEASE_RESPONSE_DATA, (Serializable) baseDataBean.data);
                startActivity(intent);
                finish();
            }
        } else {
            shortToast(baseDataBean.msg);
        }
    }

    /**
     * Server-provided button label, shown for states other than "05" and "09".
     */
    private String buttonShow;
}
