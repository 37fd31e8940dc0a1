/*
 * Shows one topic event's details and its comment list. Three POST requests (event detail, image
 * URLs for the HTML body, comments) are started from setLayoutId, and their responses all come
 * back through the single callback from setNetWorkCallback, which routes each one by request code
 * to a parser. The parsers fill views found in initView, most of which belong to the host
 * activity's layout, so those lookups must be done before responses arrive. Pull-to-refresh, the
 * EventBus event and the broadcast receiver re-request the detail. Taps inside the
 * HTML5SoonWebView come back through setBack, which opens the image viewer over imgList or plays a
 * video.
 */
package com.solnovio.service.fragment.community;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.dorvilin.base.frame.event.EventCenter;
import com.dorvilin.base.utils.NetUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.ui.textview.RoundButton;
import com.frame.lookpic.LookPic;
import com.frame.lookpic.PicUrlData;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.solnovio.plank.utils.GlideConnerUtils;
import com.solnovio.plank.video.SimpleVideoPlayer;
import com.solnovio.service.R;
import com.solnovio.service.activity.SignupInforListActivity;
import com.solnovio.service.activity.community.TopicEventHomeActivity;
import com.solnovio.service.activity.search.MapSearchEventDetail;
import com.solnovio.service.adapter.EventCommentNewAdapter;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.fragment.BaseFragment;
import com.solnovio.service.http.old.NetRequestHelper;
import com.solnovio.service.http.old.NetWorkCallback;
import com.solnovio.service.oldBean.BaseDataBean;
import com.solnovio.service.oldBean.EventCommentBean;
import com.solnovio.service.oldBean.H5ImgBean;
import com.solnovio.service.oldBean.NewsVideoPinterestListBean;
import com.solnovio.service.oldView.CustomRefreshLayout;
import com.solnovio.service.oldView.TransDialog;
import com.solnovio.service.oldView.oldhtml5.HTML5SoonWebView;
import com.solnovio.service.oldView.oldhtml5.LoadInterface;
import com.solnovio.service.oldutils.FootBarHelper;
import com.solnovio.service.oldutils.JsonUtil;
import com.solnovio.service.oldutils.ServiceUtils;
import com.solnovio.service.oldutils.glide.MulBitmapTransformation;
import com.solnovio.service.receiver.SendDongTai2GoHomeReceiver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 话题讨论
 */
public class TopicEventDetailFragment01 extends BaseFragment implements HTML5SoonWebView.InterBack{

    private List<View> dot_list = new ArrayList();    //小圆点集合
    private ImageView iv_default;

    /**
     * Set from the detail response and compared with the logged-in user's id when opening the
     * signup list; it stays 0 until the detail has been parsed.
     */
    private int createUserId;
    private int commentSize;
    List<EventCommentBean.Attachment> data;

    ////////////////////////////////////轮播相关//////////////////////////////////////////////////
    private static  final  int Carousels = 0;
    private View layout_roll_view;
    private EventCommentBean eventCommentBean;
    private ListView actualListView;
    private TextView tv_signupNum;
    CustomRefreshLayout swipe_action_layout;
    /**
     * Page of the comment list: 1 means the first page, which replaces the list; higher pages are
     * appended. Pull-to-refresh resets it to 1 and a scroll to the end increments it.
     */
    int currentPage = 1;
    int count = 20;
    int is_all = 0;
    public int contentId = -1;
    public int PAGE_INDEX = 1;
    public int PAGE_SIZE = 10;
    private EventCommentNewAdapter adapter;
    /**
     * Comments from the latest response only; all_comments below keeps the running total across
     * pages.
     */
    private List<NewsVideoPinterestListBean.CommentListItem> the_comments;
    private List<NewsVideoPinterestListBean.CommentListItem> all_comments = new ArrayList();
    private FootBarHelper mFootBarView = null;
    private TextView tv_infor_time;
    private TextView tv_end_time;
    private View footBar;
    /**
     * Passed as the progress-dialog flag of detail requests, so only requests made before the
     * first onResume or load-more show a dialog.
     */
    private boolean isShowDialog = true;
    HTML5SoonWebView action_web;
    /**
     * Gate for load-more on scroll: cleared when a response has no comments, set again when a
     * non-empty page arrives.
     */
    private boolean canMessLoad = true;
    private boolean isTwoLoadUrl = false;

    private TextView tv_location_together;

    private TextView tv_location;
    /**
     * Copied from the detail response; both being 0.0 is read as "no location" and the address tap
     * is ignored.
     */
    private double latitude,longitude;

    private TextView action_infor_desc_title;

    private ImageView iv_photo,iv_img;

    private TextView tv_orgname;

    private TextView tv_name;




    /**
     * Registered on the host activity in initView and unregistered in onDestroy.
     */
    private MSendDongTai2GoHomeReceiver mSendDongTai2GoHomeReceiver;

    /**
     * The no-argument constructor leaves activityId at 0, so requests made by such an instance use
     * id 0.
     */
    public TopicEventDetailFragment01() {
    }

    /**
     * Asks for the image URLs of the event's HTML content; the response comes back with request
     * code ACTIVE_IMG_URL and is handled by parseH5Imgs, which refills imgList for the image
     * viewer.
     */
    private void getImgs(int contentId){
        HashMap<String, Object> mMapParams = new HashMap<>();
        mMapParams.put("contentId",contentId);
        new NetRequestHelper(getActivity(), setNetWorkCallback())
                .isShowProgressDialog(false)
                .postRequest(Constant.UserUrl.ACTIVE_IMG_URL, mMapParams,Constant.UserUrl.ACTIVE_IMG_URL);
    }

    /**
     * Accepts response codes 100 and 400. On page 1 all_comments is cleared and refilled, and the
     * adapter gets the page list; on later pages the page is appended and the adapter gets
     * all_comments. Example: page 1 with 10 items gives 10 rows, page 2 with 10 more gives
     * all_comments 20 rows. A page with no comments only clears canMessLoad, so scrolling stops
     * asking for more until a later non-empty page. Exceptions are printed and swallowed, leaving
     * the previous list shown.
     */
    private void parseCommentList(String result) {
        BaseDataBean baseData = JsonUtil.parseDataObject(result, NewsVideoPinterestListBean.class);
        if (baseData.code == 100 || baseData.code == 400) {
            try {
                NewsVideoPinterestListBean listBean = (NewsVideoPinterestListBean) baseData.data;
                the_comments = listBean != null ? listBean.comments : null;
                if (listBean != null && the_comments.size() > 0) {
                    canMessLoad = true;
                    if (currentPage == 1) {
                        all_comments.clear();
                        all_comments.addAll(the_comments);
                        if (adapter == null) {
                            adapter = new EventCommentNewAdapter(the_comments, getActivity(), actualListView);
                            actualListView.setAdapter(adapter);
                        } else
                            adapter.setData(the_comments);

                    } else {
                        all_comments.addAll(the_comments);

                        if (adapter == null) {
                            adapter = new EventCommentNewAdapter(all_comments, getActivity(), actualListView);
                            actualListView.setAdapter(adapter);
                        } else
                            adapter.setData(all_comments);
                        canMessLoad = true; // 加载完毕更新状态
                    }
                } else
                    canMessLoad = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected NetWorkCallback setNetWorkCallback() {
        // A fresh callback is built for each request; onSuccess tells responses apart by
        // requestCode, which is the URL constant each request passes as its third argument.
        // onFailure only stops the refresh spinner and changes no paging state.
        return new NetWorkCallback() {
            /**
             * 等待
             */
            @Override
            public void onStart(String requestCode) {

            }

            /**
             * 成功
             */
            @Override
            public void onSuccess(String result, String requestCode) {
                // The spinner and footer are cleared before parsing so they stop even if parsing
                // throws.
                if (requestCode.equals(Constant.Event.EVENT_REPLYLIST)) {
                    if (null != swipe_action_layout) {
                        swipe_action_layout.setRefreshing(false);
                    }
                    mFootBarView.hideFooter();
                    parseCommentList(result);
                } else if (requestCode.equals(Constant.Event.ACTIVE_DETAIL)) {
                    // Parsing needs an attached fragment for getContext, getActivity and Glide;
                    // when detached the result is dropped, but the spinner below is still stopped.
                    if (isAdded()){
                        parseEventDetail(result);
                    }
                    if (null != swipe_action_layout) {

                        swipe_action_layout.setRefreshing(false);
                    }
                }else if (Constant.UserUrl.ACTIVE_IMG_URL.equals(requestCode)){
                    parseH5Imgs(result);
                }
            }

            /**
             * 加载中
             * @param percent 进度百分比
             */
            @Override
            public void onLoading(float percent, String requestCode) {
            }

            /**
             * 失败
             */
            @Override
            public void onFailure(String result, String requestCode) {
                if (null != swipe_action_layout) {
                    swipe_action_layout.setRefreshing(false);
                }
            }

            @Override
            public void onCancelled(String requestCode) {

            }
        };
    }

    private void postCommentList() {
    }

    private int activityId;

    /**
     * activityId is set only here; it keys the detail request, the image request and the signup
     * list screen.
     */
    @SuppressLint("ValidFragment")
    public TopicEventDetailFragment01(int activityId) {
        this.activityId = activityId;
    }

    /**
     * EventBus events of this type make the fragment reload its data; the subscriber runs on the
     * main thread because the parsers it leads to touch views.
     */
    public static final String ENVENT_BUS_ACTIVE_REFRESH = "envent_bus_active_refresh";
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        if (ENVENT_BUS_ACTIVE_REFRESH.equals(eventCenter.type)) {
            postCommentList();
            requestEventDetail();
        }
    }

    @Override
    public void initView() {
        // The header is inflated without a parent so the ListView can own it; it is added, like
        // the footer further down, before setAdapter, which older Android versions require for
        // header and footer views.
        iv_default = (ImageView) view.findViewById(R.id.iv_default);
        layout_roll_view = LayoutInflater.from(getActivity()).inflate(R.layout.service_action_infor_header_item, null, false);
        actualListView = (ListView) view.findViewById(R.id.pull_refresh_list);
        action_infor_desc_title = (TextView) layout_roll_view.findViewById(R.id.action_infor_desc_title);
        actualListView.addHeaderView(layout_roll_view);

        // These views are looked up on the host activity, not on the fragment's own view, so the
        // activity layout must contain these ids or the first use throws.
        RoundButton tv_call = (RoundButton) getActivity().findViewById(R.id.tv_call);
        tv_end_time = (TextView) getActivity().findViewById(R.id.tv_end_time);
        tv_infor_time = (TextView) getActivity().findViewById(R.id.tv_infor_time);
        tv_location_together = (TextView) getActivity().findViewById(R.id.tv_location_together);
        tv_location = (TextView) getActivity().findViewById(R.id.tv_location);
        tv_signupNum = (TextView) getActivity().findViewById(R.id.tv_signupNum);
        tv_orgname = (TextView) getActivity().findViewById(R.id.tv_orgname);
        tv_name = (TextView) getActivity().findViewById(R.id.et_name);

        action_web = (HTML5SoonWebView) getActivity().findViewById(R.id.action_web);
        // Network images are allowed, and from Lollipop on, where mixed content is blocked by
        // default, compatibility mode lets an HTTPS page load some HTTP resources.
        action_web.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            action_web.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Routes image and video taps from the page to setBack.
        action_web.setInterBack(this);

        iv_photo = (ImageView) getActivity().findViewById(R.id.iv_photo);
        iv_img = (ImageView) getActivity().findViewById(R.id.iv_img);

        ((LinearLayout) getActivity().findViewById(R.id.ll_HasSigup)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SignupInforListActivity.class);
                intent.putExtra("activityId", activityId);
                // The detail flag is true only when the logged-in user created the event; before
                // the detail arrives createUserId is 0.
                intent.putExtra(SignupInforListActivity.IS_SHOW_DETAIL_KEY,createUserId == RouterLogin.getUserInfoService().getUser().getUserId());
                startActivity(intent);
            }
        });

        tv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The contact number comes from the detail response, so taps before it arrives do
                // nothing.
                if (eventCommentBean == null){
                    return;
                }
                View view = View.inflate(getActivity(), R.layout.service_event_dialog, null);
                ImageView iv_event_dialog_close = (ImageView) view.findViewById(R.id.iv_event_dialog_close);
                TextView tv_event_call = (TextView) view.findViewById(R.id.tv_event_call);
                TextView tv_event_number = (TextView) view.findViewById(R.id.tv_event_number);
                tv_event_number.setText(eventCommentBean.contact);

                TransDialog alertDialog = new TransDialog(getActivity(), 0, view);

                iv_event_dialog_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                tv_event_call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        // The dialer opens only when every requested permission is granted; on
                        // denial the library's quick flag picks between its settings page and a
                        // failure toast.
                        XXPermissions permissions = XXPermissions.with(getActivity());
                        permissions.permission(Manifest.permission.CALL_PHONE);
                        permissions.request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean isAll) {
                                if (isAll) {
                                    Intent intent=new Intent();
                                    intent.setAction("android.intent.action.DIAL");
                                    intent.setData(Uri.parse("tel:" + eventCommentBean.contact));
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void noPermission(List<String> denied, boolean quick) {
                                if (quick) {
                                    XXPermissions.gotoPermissionSettings(getActivity());
                                } else {
                                    ToastUtils.get().shortToast("获取权限失败");
                                }
                            }
                        });
                    }
                });
                alertDialog.show();
            }
        });

        swipe_action_layout = (CustomRefreshLayout) view.findViewById(R.id.swipe_action_layout);
        swipe_action_layout.setColorSchemeColors(getResources().getColor(R.color.c_F39910));

        // The footer stays in the list for its whole life and is only shown or hidden through
        // FootBarHelper; it starts hidden.
        footBar = LayoutInflater.from(getActivity()).inflate(R.layout.service_item_progressbar, null);
        actualListView.addFooterView(footBar);
        mFootBarView = new FootBarHelper(footBar, getActivity());
        mFootBarView.hideFooter();

        // The receiver and the EventBus registration are each undone once in onDestroy, so
        // initView must not run twice between them.
        mSendDongTai2GoHomeReceiver = new MSendDongTai2GoHomeReceiver();
        mSendDongTai2GoHomeReceiver.register(getActivity());

        EventBus.getDefault().register(this);
        adapter = new EventCommentNewAdapter(the_comments, getActivity(), actualListView);
        actualListView.setAdapter(adapter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mSendDongTai2GoHomeReceiver.unRegister(getActivity());
    }

    @Override

    public void onDestroyView() {
        // The web view is released with the fragment view, before super tears the view down.
        action_web.destroy();
        super.onDestroyView();
    }

    /**
     * 解析数据
     */
    private void parseEventDetail(String result){
        BaseDataBean<EventCommentBean> baseData = JsonUtil.parseDataObject(result, EventCommentBean.class);
        if (baseData.code == 100) {
            if (baseData.data != null){
                eventCommentBean = baseData.data;
                try {
                    ((TopicEventHomeActivity)getActivity()).parseEventDetail(eventCommentBean);
                }catch (Exception e){
                    e.printStackTrace();
                }

                int commentSize = baseData.data.commentSize;
                createUserId = baseData.data.createUserId;
                activetyAdress = eventCommentBean.activetyAdress;
                latitude = eventCommentBean.latitude;
                longitude = eventCommentBean.longitude;
                // The text is "signupNum/maxLimit" and the highlighted span covers the signup
                // count's digits: for 12 of 50 the text is "12/50" and the span is 0 to 2.
                String sb =eventCommentBean.signupNum + "/" + eventCommentBean.maxLimit;
                tv_signupNum.setText(ServiceUtils.setSpecifiedText(sb, Color.parseColor("#FE9623"), 0, (String.valueOf(eventCommentBean.signupNum)).length()));
                tv_end_time.setText(eventCommentBean.endTimeShow);
                tv_infor_time.setText(eventCommentBean.startTimeShow);
                tv_location.setText(eventCommentBean.activetyAdress);
                tv_location_together.setText(eventCommentBean.setAddress);
                action_infor_desc_title.setText(eventCommentBean.title);
                List<EventCommentBean.SignupsList> signupsList  = baseData.data.signupsList;

                // The avatar falls back to the default drawable both while loading and on error.
                DrawableRequestBuilder<String> imageRequestBuilder = Glide.with(getContext()).load(eventCommentBean.userAvatar);
                imageRequestBuilder.placeholder(R.drawable.index_image_moren);
                imageRequestBuilder.error(R.drawable.index_image_moren);
                imageRequestBuilder.transform(new BitmapTransformation[]{new MulBitmapTransformation(getActivity(), 1)});
                imageRequestBuilder.into(iv_photo);


                GlideConnerUtils.Companion.setImageViewConner(getContext(),eventCommentBean.rotationImgUrl,iv_img,10,0,0);

                tv_orgname.setText(eventCommentBean.orgName);

                tv_name.setText(eventCommentBean.userName);

                // The web view is shown and loaded only when a content URL exists; otherwise its
                // visibility is left as it was.
                if (!TextUtils.isEmpty(eventCommentBean.contentUrl)) {
                    action_web.setVisibility(View.VISIBLE);
                    // The listener is set before loadUrl so the first load callback is not missed.
                    action_web.setInterface(new LoadInterface() {
                        @Override
                        public void LoadStatus(boolean isOk) {
                            // Measuring with 0 (UNSPECIFIED) lets the web view report its full
                            // content height, which becomes a fixed layout height so the page is
                            // not scrolled inside a clipped box. The cast requires a
                            // RelativeLayout parent, and isOk is ignored, so this runs on success
                            // and on failure alike.
                            action_web.measure(0, 0);
                            int measuredHeight = action_web.getMeasuredHeight();
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) action_web.getLayoutParams();
                            layoutParams.height = measuredHeight;
                            action_web.setLayoutParams(layoutParams);
                        }

                        @Override
                        public void setH5Title(String title) {

                        }
                    });
                    action_web.loadUrl(eventCommentBean.contentUrl);
                }
            }
        }
    }

    /**
     * URLs of the images in the HTML content, used by setBack to build the viewer gallery;
     * parseH5Imgs replaces the whole list rather than adding to it.
     */
    private List<String> imgList = new ArrayList<>();
    private List<PicUrlData> imgs = new ArrayList<>();

    private void showSigupAvatar(List<EventCommentBean.SignupsList> signupsList) {
    }

    /**
     * The list is cleared first, so a failed or non-100 response leaves it empty and setBack then
     * shows only the tapped image.
     */
    private void parseH5Imgs(String result){
        if (imgList.size()>0){
            imgList.clear();
        }
        try {
            BaseDataBean<H5ImgBean> baseData = JsonUtil.parseDataObject(result, H5ImgBean.class);
            if (baseData.code == 100) {
                H5ImgBean h5ImgBean = baseData.data;
                if (h5ImgBean != null){
                    imgList = h5ImgBean.imgUrls;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 获取详情
     */
    public void requestEventDetail() {
        // Only the activity id is sent; the response returns with request code ACTIVE_DETAIL and
        // goes to parseEventDetail.
        HashMap<String, Object> mMapParams = new HashMap<>();
        mMapParams.put("activityId",activityId);
        if (TextUtils.isEmpty(Constant.Event.ACTIVE_DETAIL)) return;
        new NetRequestHelper(getActivity(), setNetWorkCallback())
                .isShowProgressDialog(isShowDialog)
                .postRequest(Constant.Event.ACTIVE_DETAIL, mMapParams, Constant.Event.ACTIVE_DETAIL);
    }


    @Override
    public int setLayoutId() {
        // The three requests start each time the layout id is asked for; their responses come back
        // asynchronously through setNetWorkCallback.
        requestEventDetail();
        postCommentList();
        getImgs(activityId);
        return R.layout.service_action_infor_fragment;
    }
    /**
     * Event address copied from the detail, passed to the map screen with the coordinates.
     */
    private String activetyAdress;

    @Override
    public void setListener() {
        swipe_action_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Back to the first page so the next comment response replaces the list instead of
                // appending.
                currentPage = 1;
                requestEventDetail();
                postCommentList();
            }
        });

        actualListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Load-more fires only when scrolling stops with the last row visible. getCount
                // includes the header and footer, so with 20 comments the count is 22 and the
                // footer at index 21 must be showing; a running refresh or a cleared canMessLoad
                // blocks it.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && canMessLoad && actualListView.getCount() > 0
                        && actualListView.getLastVisiblePosition() == actualListView.getCount() - 1
                        && adapter != null  && !swipe_action_layout.isRefreshing()) {
                    // Offline, the page number is left unchanged so the same page is tried on the
                    // next scroll.
                    if (NetUtils.isNetConnected()) {
                        isShowDialog = false;
                        mFootBarView.hideFooter();
                        currentPage++;
                        postCommentList();
                    } else {
                        mFootBarView.hideFooter();
                        ToastUtils.get().shortToast("网络不可用");
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

    }

    @Override
    public void processLogic() {
        tv_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both coordinates zero means no location was given; a single zero still opens the
                // map.
                if (latitude == 0.0 && longitude == 0.0) {
                    return;
                }
                Log.e("lbss", "latitude--" + latitude);
                Log.e("lbss", "longitude--" + longitude);
                Intent intent = new Intent(getActivity(), MapSearchEventDetail.class);
                intent.putExtra("address", activetyAdress);
                intent.putExtra("MAP_ENABLED", false);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                startActivity(intent);
            }
        });

        tv_location_together.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The set-up coordinates arrive as strings. The tap is ignored when the detail is
                // missing or both are empty; if only one is empty or either is not a number,
                // parseDouble throws and the error toast is shown instead.
                if (eventCommentBean == null
                        || TextUtils.isEmpty(eventCommentBean.setlat) && TextUtils.isEmpty(eventCommentBean.setlon) ){
                    return;
                }
                Intent intent = new Intent(getActivity(), MapSearchEventDetail.class);
                intent.putExtra("address", eventCommentBean.setAddress);
                intent.putExtra("MAP_ENABLED", false);

                try {
                    intent.putExtra("latitude", Double.parseDouble(eventCommentBean.setlat));
                    intent.putExtra("longitude", Double.parseDouble(eventCommentBean.setlon));
                    startActivity(intent);
                }catch (Exception e){
                    ToastUtils.get().shortToast("数据类型错误");
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // After the first resume, detail requests (refresh, EventBus, broadcast) run without the
        // progress dialog.
        isShowDialog = false;
        if (adapter != null) {
            // Redraws the comment rows in case their data changed while the fragment was paused.
            adapter.notifyDataSetChanged();
        }

        action_web.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        action_web.onPause();
    }

    /**
     * On the broadcast, it reloads comments and the event detail; a failure in the detail request
     * is printed and does not stop the receiver.
     */
    class MSendDongTai2GoHomeReceiver extends SendDongTai2GoHomeReceiver {
        @Override
        public void refresh(Intent intent) {
            super.refresh(intent);
            postCommentList();
            try {
                requestEventDetail();
            }catch (Exception e){
                e.printStackTrace();
            }


        }
    }



    @Override
    public void setBack(int type,String url) {
        switch (type){
            case 1:
                String img=url;
                try {
                    // If decoding fails, the raw url is used as it is.
                    img= URLDecoder.decode(url, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The image URL is the text after the "showImg#" marker: "pageshowImg#pic1.jpg"
                // gives "pic1.jpg".
                String[] imgUrl = img.split("showImg#");

                // The viewer opens at the tapped image's index in imgList, or at 0 when it is not
                // found. With an empty imgList the tapped URL is added, making a one-image gallery
                // that remains until parseH5Imgs replaces the list.
                int position = 0;
                if (imgList.size()==0){
                    imgList.add(imgUrl[1]);
                }else {
                    for (int i = 0; i < imgList.size(); i++) {
                        if (imgList.get(i).equals(imgUrl[1])) {
                            position = i;
                            break;
                        }
                    }
                }
                // imgs is rebuilt on every tap from imgList as it is at that tap.
                imgs.clear();
                if (imgs.size()==0){
                    for (int i = 0; i < imgList.size(); i++) {
                        PicUrlData picUrlData = new PicUrlData();
                        picUrlData.bigImageUrl=imgList.get(i);
                        picUrlData.smallImageUrl=imgList.get(i);
                        imgs.add(picUrlData);
                    }
                }
                // 浏览大图
                LookPic.lookBigPic(action_web, imgs, position, 0, 0, 1,false,false);
                break;

            case 2:
                try {
                    // A decoding failure is caught below, so no video is played for that tap.
                    String videoMp4 = URLDecoder.decode(url, "utf-8");
                    // The last element is the text after the "videoMp4=" marker, or the whole
                    // string when the marker is absent. The length check covers a result with no
                    // elements.
                    String[] split = videoMp4.split("videoMp4=");
                    if (split != null && split.length >= 1) {
                        // The player gets the decoded address after the last "videoMp4=" marker.
                        SimpleVideoPlayer
                                .create(split[split.length - 1])
                                .openVideo();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                break;
        }
    }
}
