/*
 * Shows one repair request in full. It reads the request id from the launching Intent, asks the
 * server for the detail through UserDataHelper, and fills the header views, the first photo and a
 * timeline list from the reply. Replies arrive through the NetWorkCallback from
 * setNetWorkCallback, which routes them by action: a detail reply goes to parseDetailRecord, and a
 * successful cancel reply closes the page with RESULT_OK. parseDetailRecord stores rBean and
 * detailBeanList, which the click handlers and the inner DetailAdapter read later, so any tap that
 * uses rBean depends on a detail reply having arrived first.
 */
package com.solnovio.service.activity.repair;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.ActivityStack;
import com.dorvilin.base.utils.NetUtils;
import com.dorvilin.router.RouterHome;
import com.frame.lookpic.LookPic;
import com.frame.lookpic.PicUrlData;
import com.solnovio.service.R;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.http.old.NetWorkCallback;
import com.solnovio.service.http.old.UserDataHelper;
import com.solnovio.service.oldBean.BaseDataBean;
import com.solnovio.service.oldBean.CancelBean;
import com.solnovio.service.oldBean.RepairBean;
import com.solnovio.service.oldBean.RepairDetailBean;
import com.solnovio.service.oldView.CustomerPhoneDialog;
import com.solnovio.service.oldbase.BaseActivity;
import com.solnovio.service.oldutils.JsonUtil;
import com.solnovio.service.oldutils.MyTitleBarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：我的维修-维修详情
 */
@Route(path = "/service/activity_repairdetail")
public class ServiceRepairDetailActivity extends BaseActivity {
    /**
     * 是否是推送的消息
     */
    private boolean isNotice = false;
    /**
     * Repair id taken from the Intent extra under ServiceRepairRecordActivity.RECORD_INFO; getData
     * sends a request only when it is not the empty string, and both the detail and cancel
     * requests are keyed by an id.
     */
    private String rid = "";

    /**
     * Repair header from the latest detail reply, assigned in parseDetailRecord; it stays null
     * until the first successful reply and is read by the rate, cancel and timeline code.
     */
    private RepairBean.Bean rBean;

    private MyTitleBarHelper myTitleBarHelper;
    private TextView repair_id;
    private TextView repair_title;
    private TextView repair_intro;
    private TextView tv_indicator;

    private ImageView repair_img;

    private ListView detail_list;

    private Button btn_cancel_repair;

    private Button btn_rate;

    private DetailAdapter mAdapter;

    /**
     * Kept so the cancel success reply can dismiss the dialog; every call to showDialog replaces
     * it with the newly built dialog.
     */
    private AlertDialog cancelDialog;

    /**
     * Photo URLs of the repair, rebuilt on each detail reply; the header shows only the first one,
     * while a tap on it opens all of them in the viewer.
     */
    private ArrayList<String> imgUrlList = new ArrayList<String>();

    /**
     * Values returned by DetailAdapter.getItemViewType for list positions 0, 1 and 2; they must
     * stay below getViewTypeCount.
     */
    public static int STATUS_SUBMITED = 0;
    public static int STATUS_DEALING = 1;
    public static int STATUS_FINISHED = 2;

    /**
     * Timeline entries that back DetailAdapter. The list is cleared and refilled on every detail
     * reply, so the row count always equals the size of the last reply's rstList.
     */
    List<RepairDetailBean.RepairState> detailBeanList = new ArrayList<>();
    /**
     * Last parsed detail reply; parseDetailRecord also hands it to the adapter through setData.
     */
    RepairDetailBean repairDetailBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_service_repair_detail);

        // The order matters: initViews reads rid from the Intent before getData uses it, and
        // initEvents creates mAdapter before any reply can reach parseDetailRecord and call
        // setData on it.
        initViews();
        initEvents();
        getData();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        // The title bar helper is bound to the window's content root so it can find the title
        // views in the layout set just above.
        myTitleBarHelper = new MyTitleBarHelper(this, getWindow().getDecorView().findViewById(android.R.id.content));
        myTitleBarHelper.setLeftImgVisible(false);
        myTitleBarHelper.resetState();
        myTitleBarHelper.setMiddleText("报修详情");
        myTitleBarHelper.setRightImgVisible(false);
        myTitleBarHelper.setLeftImag(R.drawable.service_return_icon_normal);

        repair_id = (TextView) findViewById(R.id.repair_id);

        repair_title = (TextView) findViewById(R.id.repair_title);
        repair_intro = (TextView) findViewById(R.id.repair_intro);
        repair_img = (ImageView) findViewById(R.id.repair_img);
        detail_list = (ListView) findViewById(R.id.detail_list);
        btn_cancel_repair = (Button) findViewById(R.id.btn_cancel_repair);
        btn_rate = (Button) findViewById(R.id.btn_rate);
        tv_indicator = (TextView) findViewById(R.id.tv_indicator);

        Intent intent = getIntent();
        // Marks a page opened from a push message; press_back uses it to choose between going to
        // the home page and returning a result. It defaults to false.
        isNotice = intent.getBooleanExtra("onlineFlag", false);
        rid = intent.getStringExtra(ServiceRepairRecordActivity.RECORD_INFO);
    }

    /**
     * 初始化事件
     */
    private void initEvents() {
        // The activity itself listens for the title bar, the photo, and the rate and cancel
        // buttons; onClick tells them apart by view id.
        myTitleBarHelper.setOnclickListener(this);
        repair_img.setOnClickListener(this);
        mAdapter = new DetailAdapter(this);
        btn_rate.setOnClickListener(this);
        detail_list.setAdapter(mAdapter);
        detail_list.setDividerHeight(0);
        btn_cancel_repair.setOnClickListener(this);
    }

    /**
     * 加载数据
     */
    private void getData() {
        // Only a non-empty id leads to a request. Without a network the user sees a toast and
        // nothing is retried, but onActivityResult calls this method again, so returning from
        // another screen triggers a new try.
        if (!"".equals(rid)) {
            // 稍微会有一点耗时的操作 开一个进度条
            if (NetUtils.isNetConnected()) {
                requestDetailData(rid);
            } else {
                toast("网络未连接或不可用");
            }
        } else {
            toast("数据错误");
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The title bar's left icon and the system back key both go through press_back, so both
        // leave the page the same way.
        if (v.getId() == R.id.iv_title_bar_left) {
            press_back();
        } else if (v.getId() == R.id.btn_rate) {
            // 评价跳转
            ServiceRepairToComment.entrence(ServiceRepairDetailActivity.this, rBean.rid, rBean.descriptions, 0);
        } else if (v.getId() == R.id.repair_img) {// 查看大图
            // 显示大图
            ArrayList<PicUrlData> urls = new ArrayList<>();
            // Each URL serves as both the small and the big image. Nothing opens while the list is
            // empty, for example before the detail reply has arrived or when the repair has no
            // photos.
            if (imgUrlList != null && imgUrlList.size() > 0) {
                for (int i = 0; i < imgUrlList.size(); i++) {
                    PicUrlData picData = new PicUrlData();
                    picData.smallImageUrl = imgUrlList.get(i);
                    picData.bigImageUrl = imgUrlList.get(i);
                    urls.add(picData);
                }
                LookPic.lookBigPic(repair_img, urls, 0, 0, 0, 1, false);
            }
        } else if (v.getId() == R.id.btn_cancel_repair) {//取消报修
            // Opens the reason dialog; the actual cancel request is only sent from inside it.
            showDialog();
        }
    }

    @Override
    public void onBackPressed() {
        press_back();
    }

    /**
     * 取消报修
     * requestCancelRepair
     */
    private void showDialog() {
        // Inflates a fresh custom dialog on every call. The close icon only dismisses it. The
        // dialog stays open after the request is sent and is closed by the success branch in
        // onSuccess.
        LayoutInflater inflaterDl = LayoutInflater.from(this);
        View view = inflaterDl.inflate(R.layout.service_repair_cancel, null);

        // 自定义dialog
        final AlertDialog builder = new AlertDialog.Builder(this).setView(view).create();
        cancelDialog = builder;

        ImageView btn_close = (ImageView) view.findViewById(R.id.btn_close);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });

        final EditText edit_cancel_Content = (EditText) view.findViewById(R.id.edit_cancel_Content);
        edit_cancel_Content.setFocusable(true);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The typed reason is sent as it is, so an empty box sends an empty reason.
                if (NetUtils.isNetConnected()) {
                    String edit_cancel_string = edit_cancel_Content.getText().toString();
                    // Before the first detail reply rBean is null, so the tap sends nothing and
                    // gives no feedback.
                    if (rBean != null) {
                        requestData(rBean.rid, edit_cancel_string);
                    }
                } else {
                    toast("网络未连接或不可用");
                }
            }
        });


        builder.show();
    }

    /**
     * 请求数据
     */
    private void requestData(String rid, String reason) {
        // Shows a progress dialog; the reply comes back to onSuccess with action
        // Constant.Repair.REPAIR_CANCEL.
        new UserDataHelper(this).requestCancelRepair(getNetRequestHelper(this).isShowProgressDialog(true), rid, reason);
    }

    /**
     * 请求数据
     */
    private void requestDetailData(String rid) {
        // Shows a progress dialog; the reply comes back to onSuccess with action
        // Constant.Repair.REPAIR_DETAIL and is handled by parseDetailRecord.
        new UserDataHelper(this).getRepairDetailInfor(getNetRequestHelper(this).isShowProgressDialog(true), rid);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the detail whatever the request and result codes are. For example, after
        // returning from the comment screen the timeline is rebuilt and the rate button is
        // recomputed from the new state list.
        getData();
    }


    @Override
    protected NetWorkCallback setNetWorkCallback() {
        return new NetWorkCallback() {

            @Override
            public void onStart(String action) {

            }

            @Override
            public void onSuccess(String result, String action) {
                Log.e("TTT", "responseInfo is " + result);
                // The same callback serves both requests, so the action string is what tells a
                // cancel reply from a detail reply.
                if (action.equals(Constant.Repair.REPAIR_CANCEL)) {
                    BaseDataBean parse = JsonUtil.parseDataObject(result, CancelBean.class);
                    // Only code 100 with non-null data counts as success: it shows the server's
                    // rtnMsg, closes the dialog, reports RESULT_OK and finishes, and the return
                    // skips the toast below. Any other code, or null data, shows parse.msg and
                    // keeps the page open.
                    if (parse.code == 100) {
                        if (null != parse.data) {
                            CancelBean cancelBean = (CancelBean) parse.data;
                            toast(cancelBean.rtnMsg);
                            if (cancelDialog != null && cancelDialog.isShowing()) {
                                cancelDialog.dismiss();
                            }
                            //通知列表刷新取消后的数据
                            setResult(RESULT_OK, new Intent());
                            finish();
                            return;
                        }
                    }
                    toast(parse.msg);

                } else if (action.equals(Constant.Repair.REPAIR_DETAIL)) {
                    parseDetailRecord(result);
                }

            }

            @Override
            public void onFailure(String error, String action) {
            }

            @Override
            public void onLoading(float progress, String action) {

            }

            @Override
            public void onCancelled(String action) {

                // Shown when a request started by this page is cancelled, including a detail load.
                toast("取消提交操作");
            }
        };
    }

    //解析数据
    private void parseDetailRecord(String detail) {

        // Nothing on screen changes unless the code is 100 and the data is non-null, so a failed
        // reply leaves the earlier content in place.
        BaseDataBean parse = JsonUtil.parseDataObject(detail, RepairDetailBean.class);
        if (parse.code == 100) {
            if (null != parse.data) {
                repairDetailBean = (RepairDetailBean) parse.data;
                // The adapter keeps this bean only to read evaluationInfo when it renders rows in
                // state "7".
                mAdapter.setData(repairDetailBean);
                rBean = repairDetailBean.repairInfo;
                repair_id.setText("单号：" + rBean.repairCode);
                String repairType = rBean.repairType;
                // A type of "2" picks one title and any other non-null value picks the other; a
                // null type leaves whatever text the layout or an earlier reply put there.
                if (repairType != null) {
                    if (repairType.equals("2")) {
                        repair_title.setText("居家维修");
                    } else {
                        repair_title.setText("公共维修");
                    }
                }

                repair_intro.setText(rBean.descriptions);
                // When repairImage is null the block is skipped, so the old URLs and the old photo
                // stay.
                if (imgUrlList != null && rBean.repairImage != null) {
                    imgUrlList.clear();
                    for (int i = 0; i < rBean.repairImage.size(); i++) {
                        imgUrlList.add(rBean.repairImage.get(i).imageUrl);
                    }

                    if (imgUrlList.size() > 0) {
                        DrawableRequestBuilder<String> requestBuilder = Glide.with(this).load(imgUrlList.get(0));
                        requestBuilder.placeholder(R.drawable.yijia_default_bg);
                        requestBuilder.error(R.drawable.yijia_default_bg);
                        requestBuilder.into(repair_img);
                        // Only the first photo is loaded, so the indicator always starts at 1; for
                        // example, three URLs give "1/3".
                        tv_indicator.setText("1/" + imgUrlList.size());
                    } else {
                        repair_img.setImageResource(R.drawable.service_baoxiu_bxfw_icon);
                        tv_indicator.setText("");
                    }
                }

                // The list is cleared before the new entries are added, so a reload never stacks
                // two replies' rows together.
                if (detailBeanList.size() > 0) {
                    detailBeanList.clear();
                }
                if (repairDetailBean.rstList != null && repairDetailBean.rstList.size() > 0) {
                    detailBeanList.addAll(repairDetailBean.rstList);
                }

                // The rate button is shown when some entry has state "4", but any entry with state
                // "7" hides it and stops the scan. For example, states 0,1,4 give visible, while
                // 0,1,4,7 give gone, and so does 0,7,4.
                boolean isShowRate = false;
                for (int i = 0; i < detailBeanList.size(); i++) {
                    String afterState = detailBeanList.get(i).afterState;
                    //已评价则不显示评价按钮
                    if (afterState.equals("7")) {
                        isShowRate = false;
                        break;
                    }
                    if (afterState.equals("4")) {
                        isShowRate = true;
                    }

                }
                btn_rate.setVisibility(isShowRate ? View.VISIBLE : View.GONE);

                // This must run after detailBeanList is refilled, because the adapter reads that
                // list directly for its count and items.
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                //只有一条状态记录时可以取消报修
                if (detailBeanList.size() == 1) {
                    btn_cancel_repair.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    /**
     * Reads the activity's detailBeanList directly instead of holding its own copy, so its rows
     * follow whatever parseDetailRecord last loaded. Its own repairDetailBean is used only for
     * evaluation details.
     */
    class DetailAdapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater mLInflater;
        RepairDetailBean repairDetailBean;

        public DetailAdapter(Context context) {
            mContext = context;
            mLInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return detailBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for an empty list; getView checks for null and then binds only the
            // shared styling.
            if (detailBeanList == null || detailBeanList.size() == 0)
                return null;
            return detailBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Positions 0 to 2 map to the three constants; position 3 and later fall to BaseAdapter's
         * default of 0 and so share the type of position 0. Every row inflates the same layout
         * either way.
         */
        @Override
        public int getItemViewType(int position) {
            switch (position) {
                case 0:
                    return STATUS_SUBMITED;
                case 1:
                    return STATUS_DEALING;
                case 2:
                    return STATUS_FINISHED;
                default:
                    return super.getItemViewType(position);
            }
        }

        @Override
        public int getViewTypeCount() {
            // Must cover every value getItemViewType can return, which here is 0 to 2.
            return 3;
        }

        public void setData(RepairDetailBean repairDetailBean) {
            this.repairDetailBean = repairDetailBean;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = null;
            DetailHolder holder = null;
            // A new row inflates the layout once and caches its child views in the tag; a recycled
            // row takes its holder back from the tag.
            if (convertView == null) {
                view = mLInflater.inflate(R.layout.service_item_repair_detail, parent, false);
                holder = new DetailHolder();
                holder.tv_detail_1 = (TextView) view.findViewById(R.id.tv_detail_1);
                holder.tv_detail_2 = (TextView) view.findViewById(R.id.tv_detail_2);
                holder.tv_detail_3 = (TextView) view.findViewById(R.id.tv_detail_3);
                holder.tv_detail_3_5 = (TextView) view.findViewById(R.id.tv_detail_3_5);
                holder.tv_detail_4 = (TextView) view.findViewById(R.id.tv_detail_4);
                holder.bottom_line = view.findViewById(R.id.bottom_line);
                holder.view_line = view.findViewById(R.id.view_line);
                holder.img_icon = (ImageView) view.findViewById(R.id.img_icon);
                holder.top_line = view.findViewById(R.id.top_line);
                holder.ratingbar = (RatingBar) view.findViewById(R.id.ratingbar);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (DetailHolder) view.getTag();
            }
            // These visibilities are reset on every bind because a recycled row may still carry
            // settings made for a row in another state.
            holder.top_line.setVisibility(View.VISIBLE);
            holder.tv_detail_2.setVisibility(View.GONE);
            holder.tv_detail_3.setVisibility(View.VISIBLE);
            holder.tv_detail_3_5.setVisibility(View.GONE);

            int size = detailBeanList.size();
            // The last row, or the only one, is the current step: it gets the highlighted icon and
            // normal text color and hides the connector line, while earlier rows are grey. With 3
            // entries only position 2 is highlighted.
            if (size == 1 || size == position + 1) {
                holder.view_line.setVisibility(View.GONE);
                holder.img_icon.setImageResource(R.drawable.service_baoxiu_jd_thiscon);
                holder.tv_detail_1.setTextColor(getResources().getColor(R.color.word_normal_color));
                holder.tv_detail_2.setTextColor(getResources().getColor(R.color.word_normal_color));
                holder.tv_detail_3.setTextColor(getResources().getColor(R.color.word_normal_color));
                holder.tv_detail_4.setTextColor(getResources().getColor(R.color.word_normal_color));
            } else {
                holder.view_line.setVisibility(View.VISIBLE);
                holder.img_icon.setImageResource(R.drawable.service_baoxiu_jd_gqcon);
                holder.tv_detail_1.setTextColor(getResources().getColor(R.color.grey8));
                holder.tv_detail_2.setTextColor(getResources().getColor(R.color.grey8));
                holder.tv_detail_3.setTextColor(getResources().getColor(R.color.grey8));
                holder.tv_detail_4.setTextColor(getResources().getColor(R.color.grey8));
            }


            // Each case below sets the texts and the visibility of the rating bar and lines for
            // one group of state codes; a code not listed keeps only the reset and colors applied
            // above.
            final RepairDetailBean.RepairState repairState = (RepairDetailBean.RepairState) getItem(position);
            if (repairState != null) {
                switch (repairState.afterState) {
                    case "6":
                        holder.ratingbar.setVisibility(View.GONE);
                        holder.tv_detail_1.setText(repairState.afterStateShow);
                        holder.tv_detail_4.setText(repairState.createTimeShow);
                        holder.bottom_line.setVisibility(View.VISIBLE);
                        // operateState "11" sets a fixed text. "8" shows the remark, or "暂无" when
                        // it is empty, and names the handler, or "系统" when none is given, adding
                        // the tappable contact through setColorText mode 6 when a contact exists.
                        if (repairState.operateState != null) {
                            if (repairState.operateState.equals("11")) {
                                holder.tv_detail_3.setText("本人已撤单");
                            } else if (repairState.operateState.equals("8")) {
                                holder.tv_detail_2.setVisibility(View.VISIBLE);
                                String remark = !TextUtils.isEmpty(repairState.remark) ? repairState.remark : "暂无";
                                holder.tv_detail_2.setText("取消原因：" + remark);

                                String handleUser = TextUtils.isEmpty(repairState.handleUser) ? "系统" : repairState.handleUser;

                                if (null != repairState.repairUserContact) {
                                    setColorText(handleUser + "【", repairState, holder.tv_detail_3, 6);
                                } else {
                                    holder.tv_detail_3.setText(handleUser + "已经取消您的订单，如有疑问请致电物业前台");
                                }
                            }
                        }
                        break;
                    case "7":
                        holder.tv_detail_1.setText(repairState.afterStateShow);
                        holder.tv_detail_4.setText(repairState.createTimeShow);
                        holder.ratingbar.setVisibility(View.VISIBLE);
                        holder.bottom_line.setVisibility(View.VISIBLE);
                        // The try covers the chained evaluationInfo and evaluateReply reads; on an
                        // exception the error is logged and the two text views keep what was
                        // already set on them.
                        try {
                            if (!TextUtils.isEmpty(repairDetailBean.evaluationInfo.content)) {
                                holder.tv_detail_3.setVisibility(View.VISIBLE);
                                holder.tv_detail_3.setText("我：" + repairDetailBean.evaluationInfo.content);
                            } else {
                                holder.tv_detail_3.setVisibility(View.GONE);
                                holder.tv_detail_3.setText("");
                            }

                            // The reply line appears only when both the reply content and the
                            // reply user are non-empty.
                            if (!TextUtils.isEmpty(repairDetailBean.evaluationInfo.evaluateReply.content)
                                && !TextUtils.isEmpty(repairDetailBean.evaluationInfo.evaluateReply.replyuser)) {
                                holder.tv_detail_3_5.setVisibility(View.VISIBLE);
                                holder.tv_detail_3_5.setText(repairDetailBean.evaluationInfo.evaluateReply.replyuser + ":" + repairDetailBean.evaluationInfo.evaluateReply.content);
                                holder.tv_detail_3_5.setBackgroundResource(R.drawable.service_event_di);
                            } else {
                                holder.tv_detail_3_5.setVisibility(View.GONE);
                                holder.tv_detail_3_5.setText("");
                            }
                        } catch (Exception e) {
                            Log.e("afterState.equals(04)", e.toString());
                        }

                        holder.ratingbar.setVisibility(View.VISIBLE);
                        if (repairDetailBean != null) {
                            // The star rating is taken from the evaluation grade of the reply
                            // passed in through setData.
                            holder.ratingbar.setRating(repairDetailBean.evaluationInfo.grade);
                        }
                        break;
                    case "0":
                    case "3":
                        holder.bottom_line.setVisibility(View.VISIBLE);
                        holder.ratingbar.setVisibility(View.GONE);
                        holder.tv_detail_1.setVisibility(View.VISIBLE);
                        holder.tv_detail_4.setText(repairState.createTimeShow);
                        // Repair type "1" hides the top line and the detail text. Other types show
                        // either the rejection layout, when operateState is "10", or the expected
                        // visit time.
                        if ("1".equals(rBean.repairType)) {
                            holder.top_line.setVisibility(View.GONE);
                            holder.tv_detail_3.setVisibility(View.GONE);
                        } else {
                            holder.tv_detail_3.setVisibility(View.VISIBLE);

                            if (repairState.operateState != null && repairState.operateState.equals("10")) {
                                holder.tv_detail_1.setText("已拒单");
                                holder.tv_detail_2.setVisibility(View.VISIBLE);
                                String remark = !TextUtils.isEmpty(repairState.remark) ? repairState.remark : "暂无";
                                holder.tv_detail_2.setText("拒单原因：" + remark);

                                // This handler name has no fallback, unlike the cancel case in
                                // state "6".
                                String handleUser = repairState.handleUser;

                                if (null != repairState.repairUserContact) {
                                    String text = handleUser + "【";
                                    setColorText(text, repairState, holder.tv_detail_3, 10);
                                } else {
                                    holder.tv_detail_3.setText(handleUser + "已经拒绝您的订单，正在为您重新派单，请稍等。");
                                }
                            } else {
                                holder.top_line.setVisibility(View.GONE);
                                holder.tv_detail_1.setText(repairState.afterStateShow);
                                // A visit date or time that is null, or that is the literal text
                                // "null", gives the "随时上门" wording; otherwise the text is the date
                                // and time joined by a space.
                                if (rBean.visitDate == null
                                    || rBean.visitTime == null
                                    || "null".equals(rBean.visitDate)
                                    || "null".equals(rBean.visitTime)) {
                                    holder.tv_detail_3.setText("期望上门时段：" + "随时上门");
                                } else {
                                    holder.tv_detail_3.setText("期望上门时段：" + rBean.visitDate + " " + rBean.visitTime);
                                }
                            }

                        }
                        break;
                    case "1":
                    case "2":
                    case "4":
                        holder.bottom_line.setVisibility(View.VISIBLE);
                        holder.ratingbar.setVisibility(View.GONE);
                        holder.tv_detail_1.setText(repairState.afterStateShow);
                        holder.tv_detail_4.setText(repairState.createTimeShow);

                        // For states 1, 2 and 4 all three inner cases build the same prefix.
                        // Without both a contact and a handler name the detail text is hidden.
                        if (null != repairState.repairUserContact && null != repairState.handleUser) {
                            String agentName = "";

                            switch (repairState.afterState) {
                                case "1":
                                    agentName = "维修师傅：" + repairState.handleUser + "【";
                                    break;
                                case "2":
                                    agentName = "维修师傅：" + repairState.handleUser + "【";
                                    break;
                                case "4":
                                    agentName = "维修师傅：" + repairState.handleUser + "【";
                                    break;
                            }

                            setColorText(agentName, repairState, holder.tv_detail_3, 1);
                        } else {
                            holder.tv_detail_3.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }

                // The listener is attached again on every bind, so it always captures the current
                // row's state. It does nothing for state "0" unless operateState is "10", and
                // nothing for state "7"; otherwise it opens the phone dialog when a contact is
                // present.
                holder.tv_detail_3.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if ((repairState.afterState.equals("0") && !"10".equals(repairState.operateState))
                            || repairState.afterState.equals("7")) {

                        } else {
                            if (!TextUtils.isEmpty(repairState.repairUserContact)) {
                                CustomerPhoneDialog.showPhoneDialog(ServiceRepairDetailActivity.this, repairState.repairUserContact);
                            }
                        }
                    }
                });
            }

            return view;
        }
    }

    /**
     * Builds the prefix, the contact, "】" and a suffix chosen by mode (1, 6 or 10, as the callers
     * pass), then colors only the contact part. The span runs from the prefix length to the prefix
     * length plus the contact length; for example, an 8-character prefix and an 11-digit contact
     * color the range from 8 to 19.
     */
    private void setColorText(String agentName, final RepairDetailBean.RepairState repairState, TextView textView, int i) {
        String mTel = "";
        switch (i) {
            case 1:
                mTel = agentName + repairState.repairUserContact + "】";
                break;
            case 6:
                mTel = agentName + repairState.repairUserContact + "】已取消您的订单，如有疑问请致电物业前台";
                break;
            case 10:
                mTel = agentName + repairState.repairUserContact + "】已拒绝您的订单，正在为您重新派单，请稍等";
                break;
        }
        int mTelLength = repairState.repairUserContact.length();
        int mAgentNameLength = agentName.length();
        SpannableString mTelSP = new SpannableString(mTel);
        ForegroundColorSpan mSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_tel));
        mTelSP.setSpan(mSpan, mAgentNameLength, mTelLength + mAgentNameLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(mTelSP);
    }

    /**
     * Caches a row's child views so that recycled rows skip findViewById; a holder is stored as
     * the row's tag in getView.
     */
    private final class DetailHolder {
        public ImageView img_icon;
        public TextView tv_detail_1;
        public TextView tv_detail_2;
        public TextView tv_detail_3;
        public TextView tv_detail_3_5;
        public TextView tv_detail_4;
        public View bottom_line;
        public View view_line;
        public View top_line;

        public RatingBar ratingbar;

    }


    /**
     * 点击返回按钮，返回上级页面
     */
    private void press_back() {
        // A page opened from a push goes to the home page while ActivityStack reports the app as
        // not closed. Otherwise it returns RESULT_OK so the caller can refresh, and both paths
        // finish the page.
        if (isNotice && !ActivityStack.create().isAppClose()) {
            // 跳转至主页面
            RouterHome.getHomeService().jumpHomePage(2);
            finish();
        } else {
            setResult(RESULT_OK, new Intent());
            ServiceRepairDetailActivity.this.finish();
        }
    }
}
