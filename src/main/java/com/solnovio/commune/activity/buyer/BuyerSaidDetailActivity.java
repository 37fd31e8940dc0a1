/*
 * Shows one buyer review, with the reviewer, an image pager, the text and the linked goods, above
 * a paged comment list and an input bar for posting comments and replies. A pull-to-refresh,
 * started automatically from onInitStart, calls onRefresh, which requests the review detail and
 * page 1 of comments. Load-more requests the next page using pageNo and pageSize as updated by
 * each response. Item taps and taps on the input box write the reply target into commentParams,
 * which submitComment merges into its request. Keyboard show and hide callbacks resize the list
 * margin and a spacer frame.
 */
package com.solnovio.commune.activity.buyer;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableRequestBuilder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.dorvilin.BaseApp;
import com.dorvilin.base.frame.event.EventCenter;
import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.KeyBoardUtils;
import com.dorvilin.router.RouterCommune;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.ui.adapter.multi.Items;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.adapter.multi.OnItemClickListener;
import com.dorvilin.ui.span.SpanTextUtils;
import com.frame.analysis.Analy;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.solnovio.common.view.GoodsImageView;
import com.solnovio.commune.Api;
import com.solnovio.commune.R;
import com.solnovio.commune.R2;
import com.solnovio.commune.adapter.BSClassicFooter;
import com.solnovio.commune.adapter.ImageViewPAdapter;
import com.solnovio.commune.bean.BuyerSaidCommentBean;
import com.solnovio.commune.bean.BuyerSaidCommentCountBean;
import com.solnovio.commune.bean.BuyerSaidCommentExpandBean;
import com.solnovio.commune.bean.BuyerSaidCommentPageBean;
import com.solnovio.commune.bean.BuyerSaidDetailBean;
import com.solnovio.commune.utils.PriceUltis;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.plank.view.SoftKeyBoardListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/commune/BuyerSaidDetail")
public class BuyerSaidDetailActivity extends ActivityCommon
        implements OnItemClickListener, OnRefreshListener, OnLoadMoreListener, SoftKeyBoardListener.OnSoftKeyBoardChangeListener {


    /**
     * Filled by the generated syringe from the "evaluationId" intent extra, so it is null when the
     * extra is missing; every request method returns early when it is null or empty.
     */
    @Autowired(required = true)
    public String evaluationId = "";

    private BuyerSaidHelper mHelper;
    /**
     * Reply target for the next submit ("commentId" and "replyUserId"), set by onItemClick or the
     * input-box tap and merged into the request by submitComment.
     */
    private Map<String, Object> commentParams;
    /**
     * Last loaded review detail; it stays null until getAppraiseDetail succeeds, so the goods tap
     * is ignored before then.
     */
    private BuyerSaidDetailBean detailBean;
    /**
     * Guards initEvaluate so the keyboard and text listeners are attached once, even though a
     * login success calls initEvaluate again.
     */
    private boolean evaluateListenersAdded;

    @BindView(R2.id.buyersaid_detail_observer_headimg) ImageView observerHead;
    @BindView(R2.id.buyersaid_detail_observer)
    TextView observerName;
    @BindView(R2.id.buyersaid_detail_observer_looks)
    TextView observerlooks;
    @BindView(R2.id.buyersaid_detail_observer_viewp)
    ViewPager observerViewP;
    @BindView(R2.id.ll_dots)
    LinearLayout llDots;

    @BindView(R2.id.buyersaid_detail_content) TextView contentTxt;
    @BindView(R2.id.buyersaid_detail_contentdate)
    TextView contentDate;

    @BindView(R2.id.buyersaid_detail_goodsimg) GoodsImageView goodsImg;
    @BindView(R2.id.buyersaid_detail_goodsname) TextView goodsTitle;
    @BindView(R2.id.buyersaid_detail_goodssell)
    TextView goodsSellCount;
    @BindView(R2.id.buyersaid_detail_goodsprice)
    TextView goodsPrice;

    @BindView(R2.id.buyersaid_comments_smart) SmartRefreshLayout commentsSamrt;
    @BindView(R2.id.buyersaid_comments_recy) RecyclerView commentsRecy;

    @BindView(R2.id.buyersaid_detail_scroll)
    NestedScrollView scrollView;

    @BindView(R2.id.buyersaid_input_rl) LinearLayout inputRl;
    @BindView(R2.id.buyersaid_input_userhead) ImageView inputUserhead;
    @BindView(R2.id.buyersaid_input_edittext) EditText inputEdittext;
    @BindView(R2.id.buyersaid_input_submit) TextView inputSubmit;
    @BindView(R2.id.buyersaid_input_scroll) ScrollView inputScroll;

    /**
     * Spacer whose height follows the keyboard height in keyBoardShow and is collapsed to 0 in
     * keyBoardHide.
     */
    @BindView(R2.id.commune_keyboard) FrameLayout kbroad;


    private MultiTypeAdapter mAdapter;
    /**
     * Backing list for mAdapter; initComments keeps a BuyerSaidCommentCountBean at index 0,
     * followed by comments or a single empty-string placeholder.
     */
    private Items items;
    /**
     * Next page to request; it is reset to 1 on refresh and after a first comment is posted, and
     * otherwise set to the server's pageNo + 1, while pageSize is replaced by the server's value.
     */
    private int pageNo = 1;
    private int pageSize = 20;

    @Override
    protected int getRootViewResID() {
        return R.layout.commune_activity_buyersaiddetail;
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
    public void onHandleEvent(String s, EventCenter eventCenter) {
        super.onHandleEvent(s, eventCenter);
        // On login success the list is refreshed and initEvaluate reloads the input-bar avatar for
        // the now logged-in user; the null check skips this when views are not bound.
        switch (s){
            case "EVENT_LOGIN_SUCCESS":
                if (commentsSamrt != null) {
                    commentsSamrt.autoRefresh();
                    initEvaluate();
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each time the activity becomes visible, the input loses focus and hides its cursor, and
        // the soft keyboard is closed.
        if (inputEdittext != null)
        {
            inputEdittext.clearFocus();
            inputEdittext.setCursorVisible(false);
            KeyBoardUtils.hiddenSoftInput(this);
        }

    }

    @Override
    public void onInitStart() {
        setTitleBarText("买家说");

        commentParams = new HashMap<>();
        mHelper = new BuyerSaidHelper(this);

        items = new Items();
        commentsRecy.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MultiTypeAdapter(items);
        // The adapter picks a provider by item class: the count header, a comment, or a String
        // used as the empty-list placeholder added by initComments.
        mAdapter.register(BuyerSaidCommentCountBean.class, new BSCommentCountsProvider());
        mAdapter.register(BuyerSaidCommentBean.class, new BSCommentProvider(this));
        mAdapter.register(String.class, new BSCommentEmptyProvider());
        commentsRecy.setAdapter(mAdapter);
        commentsRecy.setNestedScrollingEnabled(true);

        commentsSamrt.setRefreshHeader(new ClassicsHeader(getActivity()));
        commentsSamrt.setRefreshFooter(new BSClassicFooter(this).setNoMoreTxt("到底了"));
        commentsSamrt.setOnRefreshListener(this);
        commentsSamrt.setOnLoadMoreListener(this);
        // autoRefresh fires onRefresh, which loads both the review detail and the first comment
        // page.
        commentsSamrt.autoRefresh();

        initEvaluate();
    }

    /**
     * 初始化评论输入框
     */
    private void initEvaluate() {
        // Shows the logged-in user's small avatar, or the default avatar drawable when not logged
        // in; this part runs on every call, so a later login updates it.
        DrawableRequestBuilder<?> accountPhoto = Glide.with(this)
                .load(RouterLogin.getUserInfoService().isLogin() ? RouterLogin.getUserInfoService().getUser().avatar.smallPicUrl : R.drawable.cummune_usercenter_avatar);
        accountPhoto.placeholder(R.drawable.cummune_usercenter_avatar);
        accountPhoto.error(R.drawable.cummune_usercenter_avatar);
        accountPhoto.centerCrop();
        accountPhoto.transform(new BitmapTransformation[]{new MulBitmapTransformation(this, 1).setRadius(Dimens.setMm(15).toIntPx())});
        accountPhoto.into(inputUserhead);

        if (evaluateListenersAdded) {
            return;
        }
        evaluateListenersAdded = true;
        SoftKeyBoardListener.setListener(commentsSamrt, this);
        inputRl.setVisibility(View.VISIBLE);

        //输入监听
        inputEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The submit label turns grey when the input is empty and blue otherwise; it only
                // changes colour, and the empty check on submit is in onViewClicked.
                inputSubmit.setTextColor(TextUtils.isEmpty(s) ? getResources().getColor(R.color.c_9B9A98) : getResources().getColor(R.color.c_5B92FD));
            }
        });
    }

    /**
     * 请求 初始化 数据
     */
    private void getAppraiseDetail() {
        if (TextUtils.isEmpty(evaluationId)) {
            return;
        }
        SimpleRequest simpleRequest = new SimpleRequest();
        simpleRequest.put("evaluationId", evaluationId);
        SoonLifecyclePost.create(this, Api.Method.BUYERSAIDDETAILS)
                .setReqeust(simpleRequest)
                .setOnLoadListener(SimpleModelLoadListener.create(BuyerSaidDetailBean.class, new OnLoadListener<BuyerSaidDetailBean>() {
                    @Override
                    public void onSuccess(BuyerSaidDetailBean detailBean) {
                        initDetail(detailBean);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                    }
                })).start();
    }

    private void initDetail(BuyerSaidDetailBean detailBean) {
        this.detailBean = detailBean;

        // The reviewer avatar is loaded only when the detail carries one, and anonymous reviews
        // still show the default drawable instead of that URL.
        if (detailBean.getAvatar() != null) {
            DrawableRequestBuilder<?> options =
                    Glide.with(this).load(detailBean.isAnonymous() ? R.drawable.cummune_usercenter_avatar : detailBean.getAvatar().smallPicUrl);
            options.placeholder(R.drawable.cummune_usercenter_avatar);
            options.error(R.drawable.cummune_usercenter_avatar);
            options.centerCrop();
            options.transform(new BitmapTransformation[]{
                    new MulBitmapTransformation(this, 1).setRadius(Dimens.setMm(17).toIntPx())});
            options.into(observerHead);
        }
        observerName.setText(detailBean.getUserName());
        observerlooks.setText(detailBean.getPageviews());


        initImagesViewP(detailBean);
        contentTxt.setText(detailBean.getContent());
        contentDate.setText(detailBean.getAppraiseTime());

        goodsImg.setImageUrl(detailBean.getGoodsImg().picUrl100)
                .setZeroGoods(detailBean.isZeroGood())
                .over();
        goodsTitle.setText(detailBean.getGoodsName());
        goodsSellCount.setText(detailBean.getSaleNum());
        // Exchange goods and normal goods format the price through different PriceUltis helpers,
        // both in the same red colour.
        SpanTextUtils.setText(goodsPrice,
                detailBean.isExchange() ? PriceUltis.getExchange("", detailBean.getGoodsPrice(), BaseApp.getApp().getResources().getColor(R.color.c_E53535)) :
                        PriceUltis.getPrices("", detailBean.getGoodsPrice(), BaseApp.getApp().getResources().getColor(R.color.c_E53535)));
    }


    /**
     * 初始化 图片轮播
     */
    private void initImagesViewP(BuyerSaidDetailBean detailBean) {
        // An empty image array is padded with one empty-string entry so the pager still has a
        // single page; for example, 3 URLs give 3 pages and 0 URLs give 1 page.
        List<String> iamgeList = new ArrayList<>(Arrays.asList(detailBean.getImgUrl()));
        if(iamgeList.size() == 0) {iamgeList.add("");}
        ImageViewPAdapter adapter = new ImageViewPAdapter(this, iamgeList);
        // The offscreen limit uses the original array length, so every page is kept on both sides;
        // it is 0 when the array was empty.
        observerViewP.setOffscreenPageLimit(detailBean.getImgUrl().length);
        observerViewP.setAdapter(adapter);
        observerViewP.setCurrentItem(0);
        mHelper.setPageListen(observerViewP, llDots, iamgeList);
    }

    /**
     * 网络请求 评论 数据
     */
    private void getComments(boolean isRefresh) {
        if (TextUtils.isEmpty(evaluationId)) {
            return;
        }
        SimpleRequest simpleRequest = new SimpleRequest();
        simpleRequest.put("evaluationId", evaluationId);
        simpleRequest.put("pageNo", pageNo);
        simpleRequest.put("pageSize", pageSize);
        SoonLifecyclePost.create(this, Api.Method.BUYERSAIDCOMMENTS)
                .setReqeust(simpleRequest)
                .setOnLoadListener(SimpleModelLoadListener.create(BuyerSaidCommentPageBean.class, new OnLoadListener<BuyerSaidCommentPageBean>() {
                    @Override
                    public void onSuccess(BuyerSaidCommentPageBean bean) {
                        // A null or empty page marks the footer as having no more data and leaves
                        // pageNo unchanged; otherwise paging follows the server's numbers, so a
                        // response with pageNo "2" makes the next load request page 3.
                        if (bean == null || bean.getList().size() == 0) {
                            commentsSamrt.setNoMoreData(true);
                        } else {
                            // These values arrive as strings and are parsed with Integer.parseInt,
                            // which throws NumberFormatException on non-numeric text.
                            pageNo = Integer.parseInt(bean.getPageNo()) + 1;
                            pageSize = Integer.parseInt(bean.getPageSize());
                        }
                        if (bean != null) {
                            // Any non-null page updates the list, including an empty one, which
                            // lets a refresh show the empty placeholder.
                            initComments(isRefresh, Integer.parseInt(bean.getAppraiseCount()), bean.getList());
                        }

                        // The refresh or load-more animation is finished on both success and
                        // error, chosen by isRefresh, so the layout leaves its loading state
                        // either way.
                        if (isRefresh) {
                            commentsSamrt.finishRefresh();
                        } else {
                            commentsSamrt.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        if (isRefresh) {
                            commentsSamrt.finishRefresh();
                        } else {
                            commentsSamrt.finishLoadMore();
                        }
                    }
                })).start();
    }

    /**
     * 初始化 评论列表
     */
    private void initComments(boolean isRefresh, int count, List<BuyerSaidCommentBean> list) {
        // A refresh replaces the list and load-more appends to it; an empty refresh page leaves
        // only the empty-string placeholder, which BSCommentEmptyProvider renders.
        if (isRefresh) {
            items.clear();
        }
        if (list.size() != 0) {
            items.addAll(list);
        } else {
            if (isRefresh) items.add("");
        }

        // Index 0 is then made the count header, updated in place if already there and inserted
        // otherwise; for example, a refresh with 3 comments and count 12 yields [header(12), c1,
        // c2, c3], and a later page of 2 appends them and rewrites the header to the latest count.
        if (items.get(0) instanceof BuyerSaidCommentCountBean) {
            ((BuyerSaidCommentCountBean) items.get(0)).count = count;
        } else {//增加item 要刷新
            items.add(0, new BuyerSaidCommentCountBean(count));
        }

        mAdapter.notifyDataSetChanged();
        commentsSamrt.setVisibility(View.VISIBLE);
    }

    private void submitComment(String content) {
        if (TextUtils.isEmpty(evaluationId)) {
            return;
        }
        // The submit button is disabled while the request runs and re-enabled in onFinish, so
        // repeated taps during the request send nothing.
        inputSubmit.setEnabled(false);
        SimpleRequest request = new SimpleRequest();
        request.put("evaluationId", evaluationId);
        request.put("content", content);
        // commentParams adds the reply target: empty ids after a tap on the input box, or the
        // comment and reply user chosen in onItemClick.
        request.putMap(commentParams);
        SoonLifecyclePost.create(this, Api.Method.BUYERSAIDCOMMENTSUBMIT)
                .setReqeust(request)
                .setOnLoadListener(SimpleModelLoadListener.create(BuyerSaidCommentBean.class, new OnLoadListener<BuyerSaidCommentBean>() {
                    @Override
                    public void onSuccess(BuyerSaidCommentBean bean) {
                        shortToast("发布成功");

                        //刷新列表 一级评论还是 二级评论
                        if (items.size() == 0 || ((BuyerSaidCommentCountBean) items.get(0)).count == 0) {
                            pageNo = 1;
                            getComments(true);
                        } else {
                            mHelper.refreshChangeComment(mAdapter, items, bean);
                        }

                        //恢复输入框
                        mHelper.hideEditStatus(inputEdittext, "", "说点什么…");
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        inputSubmit.setEnabled(true);
                    }
                })).start();
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        getComments(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh resets paging to page 1 and reloads the review detail together with the
        // comments.
        pageNo = 1;
        getAppraiseDetail();
        getComments(true);
    }

    @Override
    public void onItemClick(int position, Object item) {
        // Branches are tested in this order, so an item matching an earlier type never reaches a
        // later branch; an expand item marks the comment at the same position as expanded.
        if (item instanceof BuyerSaidCommentExpandBean) {
            ((BuyerSaidCommentBean) items.get(position)).isExpand = true;
            mAdapter.notifyDataSetChanged();
        } else if (item instanceof BuyerSaidCommentBean.Reply) {
            // Replying to a reply targets its comment id and replying user and passes the reply's
            // level-two position to the helper; the hint becomes the reply prefix plus that user's
            // name.
            commentParams.put("commentId", ((BuyerSaidCommentBean.Reply) item).getCommentId());
            commentParams.put("replyUserId", ((BuyerSaidCommentBean.Reply) item).getReplyUserId());
            mHelper.setlevelpos(position, ((BuyerSaidCommentBean.Reply) item).getLevelTwoPos());
            mHelper.clickEditStatus(scrollView, commentsRecy, inputEdittext, "", "回复@" + ((BuyerSaidCommentBean.Reply) item).getUserName());
        } else if (item instanceof BuyerSaidCommentBean) {
            // Replying to a top-level comment uses the comment's id, an empty replyUserId and
            // level-two position 0.
            commentParams.put("commentId", ((BuyerSaidCommentBean) item).getId());
            commentParams.put("replyUserId", "");
            mHelper.setlevelpos(position, 0);
            mHelper.clickEditStatus(scrollView, commentsRecy, inputEdittext, "", "回复@"+((BuyerSaidCommentBean) item).getUserName());
        }
    }



    @OnClick({R2.id.buyersaiddetail_goods_rl, R2.id.buyersaid_input_submit, R2.id.buyersaid_input_edittext})
    public void onViewClicked(View view) {
        // The goods tap does nothing until the detail has loaded; it then logs an analytics event
        // and opens the goods page, parsing goodsId with Integer.parseInt.
        if (view.getId() == R.id.buyersaiddetail_goods_rl) {
            if (detailBean == null) {
                return;
            }
            Analy.get().createEvent("buyersSay_to_goods", "买家说详情页").setCurrentPage("买家说详情页").put("buyersSay_id", detailBean.getEvaluationId()).put("goodsid", detailBean.getGoodsId()).over();
            RouterCommune.getCommuneInfoService().jumpGoodsDetails(detailBean.getVipGoodsUrl(), Integer.parseInt(detailBean.getGoodsId()));
        } else if (view.getId() == R.id.buyersaid_input_submit) {//判断登录
            // The submit stops when loginSign() returns true, and also when the input is empty.
            if(RouterLogin.getUserSignService().loginSign()){return;}
            if(TextUtils.isEmpty(inputEdittext.getText())){return;}

            submitComment(inputEdittext.getText().toString());
        } else if (view.getId() == R.id.buyersaid_input_edittext) {
            // Tapping the input directly clears the reply target, so the next submit sends an
            // empty commentId and replyUserId under the default hint.
            commentParams.put("commentId", "");
            commentParams.put("replyUserId", "");
            mHelper.setlevelpos(0, 0);
            mHelper.clickEditStatus(scrollView, commentsRecy, inputEdittext, "", "说点什么…");

        }
    }

    @Override
    public void keyBoardShow(int height) {
        mHelper.setShowKB(true);
        // A reported height of 0 falls back to the stored "KEYBOARD_HIGHT" config value, which
        // itself defaults to 0.
        if (height == 0) height = SpHelper.getConfig().readInt("KEYBOARD_HIGHT", 0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) commentsSamrt.getLayoutParams();
        // The list's bottom margin is the Dimens.setMm(50) base restored in keyBoardHide plus the
        // keyboard height; for example, a 600 px keyboard gives that base in pixels + 600.
        params.bottomMargin = Dimens.setMm(50).toIntPx() + height;
        commentsSamrt.setLayoutParams(params);

        mHelper.scrollToY(scrollView, commentsRecy);



        // The spacer frame is sized to the keyboard height and made visible.
        kbroad.getLayoutParams().height = height ;
        kbroad.requestLayout();
        kbroad.setVisibility(View.VISIBLE);

        // While the keyboard shows, the pencil icon is removed and the horizontal padding widens
        // from 12 to 16 units; keyBoardHide reverses both, restores the base margin and collapses
        // the spacer to 0 and GONE.
        inputEdittext.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        inputEdittext.setPadding(Dimens.setMm(16).toIntPx(), Dimens.setMm(5).toIntPx(), Dimens.setMm(16).toIntPx(), Dimens.setMm(5).toIntPx());
    }

    @Override
    public void keyBoardHide(int height) {
        mHelper.setShowKB(false);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) commentsSamrt.getLayoutParams();
        params.bottomMargin = Dimens.setMm(50).toIntPx();
        commentsSamrt.setLayoutParams(params);


        kbroad.getLayoutParams().height = 0;
        kbroad.requestLayout();
        kbroad.setVisibility(View.GONE);

        inputEdittext.setCompoundDrawablesWithIntrinsicBounds(R.drawable.commune_pencil_icon, 0, 0, 0);
        inputEdittext.setPadding(Dimens.setMm(12).toIntPx(), Dimens.setMm(5).toIntPx(), Dimens.setMm(12).toIntPx(), Dimens.setMm(5).toIntPx());
    }
}
