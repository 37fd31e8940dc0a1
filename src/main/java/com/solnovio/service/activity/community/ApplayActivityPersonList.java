/*
 * Shows the sign-ups for one activity as a paged list. The activity id and heading are read from
 * the intent in mysetContentView; onCreate binds the views, attaches the listeners and requests
 * page 1. Pull-to-refresh resets the page to 1, and scrolling to the footer asks for the next
 * page. Both go through postGetActivityList, and the callback from setNetWorkCallback matches the
 * response by method tag and hands it to parseActivityList. Page 1 replaces the shown rows and
 * later pages are appended; the static PAGE_INDEX holds the page being asked for and is stepped
 * back when a later page fails.
 */
package com.solnovio.service.activity.community;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.utils.NetUtils;
import com.solnovio.service.R;
import com.solnovio.service.adapter.ApplayActivityPersonListviewAdapter;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.http.old.NetRequestHelper;
import com.solnovio.service.http.old.NetWorkCallback;
import com.solnovio.service.oldBean.ActivityApplayPersonListBean;
import com.solnovio.service.oldBean.BaseDataBean;
import com.solnovio.service.oldbase.BaseActivity;
import com.solnovio.service.oldutils.FootBarHelper;
import com.solnovio.service.oldutils.JsonUtil;
import com.solnovio.service.oldutils.ServiceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动报名列表 ApplayActivityPersonList
 */
@Route(path = "/service/activity_applaypersonlist")
public class ApplayActivityPersonList extends BaseActivity {
    public static String activity_title_top = "";
    String title_top;
    private TextView txt_title;
    private TextView tv_activity_name;
    private ListView lv_applay_activity_list;
    SwipeRefreshLayout swipe_action_layout;

    /**
     * Static, so it outlives this screen and is shared by every instance; it is the 1-based number
     * sent as pageNo.
     */
    public static int PAGE_INDEX = 0;
    /**
     * Rows asked for per page.
     */
    public static int PAGE_SIZE = 25;

    /**
     * Rows of the page last received.
     */
    private List<ActivityApplayPersonListBean.applayActivtiyList> the_ActivityApplay;
    /**
     * Every row received since the last page 1; the adapter is given this list after a load-more.
     */
    private List<ActivityApplayPersonListBean.applayActivtiyList> all_ActivityApplay = new ArrayList<ActivityApplayPersonListBean.applayActivtiyList>();
    private ApplayActivityPersonListviewAdapter madapter;
    private View footBar;
    /**
     * Wraps the footer progress view shown while a later page loads.
     */
    private FootBarHelper mFootBarView = null;
    private String activityId;
    public static int mactivityId = 0;
    private boolean isShowDialog = true;
    /**
     * Gates load-more; an empty page clears it and a non-empty page 1 sets it again.
     */
    private boolean canMessLoad = true;

    /**
     * Turns the sign-up response into list rows. For example, pages of 25, 25 and then 10 rows
     * leave 60 rows in all_ActivityApplay, and a fourth, empty page stops further load-more.
     */
    private void parseActivityList(String result) {
        BaseDataBean dataObject = JsonUtil.parseDataObject(result, ActivityApplayPersonListBean.class);
        // Only code 100 is handled. Any other code leaves the list unchanged and steps a later
        // page back.
        if (dataObject.code == 100) {
            try {
                the_ActivityApplay = ((ActivityApplayPersonListBean) dataObject.data).signupsList;
                if (the_ActivityApplay.size() > 0) {
                    // Page 1 comes from the first load or a refresh, so it replaces the rows and
                    // turns load-more back on.
                    if (PAGE_INDEX == 1) {// 刷新 或者第一次
                        all_ActivityApplay.clear();
                        all_ActivityApplay.addAll(the_ActivityApplay);
                        if (madapter == null) {
                            // The adapter is created on the first non-empty page and reused
                            // afterwards through setData.
                            madapter = new ApplayActivityPersonListviewAdapter(the_ActivityApplay, this);
                            lv_applay_activity_list.setAdapter(madapter);
                        } else {
                            madapter.setData(the_ActivityApplay);
                        }
                        canMessLoad = true;
                    } else {// 加载更多
                        this.all_ActivityApplay.addAll(the_ActivityApplay);
                        if (madapter == null) {
                            madapter = new ApplayActivityPersonListviewAdapter(all_ActivityApplay, this);
                            lv_applay_activity_list.setAdapter(madapter);
                        } else {
                            madapter.setData(all_ActivityApplay);
                        }
                    }
                    // The divider, 1 pixel of #b2b2b2, is set again on every non-empty page.
                    lv_applay_activity_list.setDivider(new ColorDrawable(
                            Color.parseColor("#b2b2b2")));
                    lv_applay_activity_list.setDividerHeight(1);
                } else {// 无数据
                    // An empty page turns off load-more until a refresh returns data again. An
                    // empty first page empties the list.
                    canMessLoad = false;
                    if (PAGE_INDEX == 1 && madapter != null) {
                        all_ActivityApplay.clear();
                        madapter.setData(all_ActivityApplay);
                    }
                }
            } catch (Exception e) {
                // Parse errors are only printed; the rows stay as they were and the page number is
                // not stepped back.
                e.printStackTrace();
            }

        } else if (PAGE_INDEX > 1) {
            PAGE_INDEX--;
        }
    }

    /**
     * Posts pageNo and pageSize for the current PAGE_INDEX, which callers set beforehand; the
     * method name doubles as the request tag so onSuccess can recognise the response. Nothing is
     * sent when the method name is empty.
     */
    private void postGetActivityList() {
        if (!TextUtils.isEmpty(Constant.Event.SIGNUPS_LIST)) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("activetyId", this.activityId);
            params.put("pageNo", PAGE_INDEX);
            params.put("pageSize", PAGE_SIZE);
            NetRequestHelper nrh = this.getNetRequestHelper(this);
            String methodName = Constant.Event.SIGNUPS_LIST;
            nrh.postRequest(methodName, params, methodName);
        }
    }

    @Override
    protected NetWorkCallback setNetWorkCallback() {
        return new NetWorkCallback() {

            @Override
            public void onStart(String methodTag) {
            }

            @Override
            public void onSuccess(String result, String methodTag) {
                // The refresh spinner and the load-more footer are both stopped before parsing,
                // whichever of them started the request.
                if (methodTag
                        .equals(Constant.Event.SIGNUPS_LIST)) {
                    if (swipe_action_layout != null) {
                        swipe_action_layout.setRefreshing(false);
                    }
                    mFootBarView.hideFooter();
                    parseActivityList(result);
                }
            }

            @Override
            public void onLoading(float count, String methodTag) {

            }

            @Override
            public void onFailure(String error, String methodTag) {
                ServiceUtils.errorNetMes();
                // A failed later page is asked for again by the next load-more.
                mFootBarView.hideFooter();
                if (PAGE_INDEX > 1) {
                    PAGE_INDEX--;
                }
                if (swipe_action_layout != null) {
                    swipe_action_layout.setRefreshing(false);
                }
            }

            @Override
            public void onCancelled(String methodTag) {
            }
        };
    }

    private void press_back() {
        finish();
    }

    /**
     * The list gets its progress footer here, before any adapter is set, and the footer starts
     * hidden.
     */
    public void initView() {
        TextView tv_save = (TextView) findViewById(R.id.tv_title_bar_right);
        tv_save.setVisibility(View.GONE);
        this.lv_applay_activity_list = (ListView) findViewById(R.id.pull_refresh_list);
        this.tv_activity_name = (TextView) findViewById(R.id.tv_activity_name);
        this.txt_title = (TextView) findViewById(R.id.tv_title_bar_middle);
        ImageView backButton = (ImageView) findViewById(R.id.iv_title_bar_left);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                press_back();
            }
        });
        getIntent();
        this.swipe_action_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_action_layout);
        this.swipe_action_layout.setColorSchemeColors(this.getResources()
                .getColor(R.color.repair_line_color));
        this.footBar = LayoutInflater.from(this).inflate(
                R.layout.service_item_progressbar, null);
        // The footer takes the last list position, which the scroll listener compares against to
        // start load-more.
        this.lv_applay_activity_list.addFooterView(footBar);
        this.mFootBarView = new FootBarHelper(footBar, this);
        this.mFootBarView.hideFooter();
    }

    /**
     * Reads activityId and the heading from the intent while supplying the layout id.
     */
    @Override
    public int mysetContentView() {
        Intent intent = getIntent();
        activityId = intent.getStringExtra("activityId");
        title_top = intent.getStringExtra("title_top");
        return R.layout.service_act_applay_person_list;
    }

    @Override
    public void onBackPressed() {
        press_back();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initView();
        this.setListener();
        this.processLogic();
    }

    /**
     * Sets the title, requests page 1 and shows the heading only when one was passed.
     */
    public void processLogic() {
        this.txt_title.setText("报名列表");
        // 静态页码会保留上次打开时的值，首次加载从第一页开始
        PAGE_INDEX = 1;
        this.postGetActivityList();
        if (!TextUtils.isEmpty(title_top)) {
            tv_activity_name.setText(title_top);
        } else {
            tv_activity_name.setVisibility(View.GONE);
        }

    }

    public void setListener() {
        this.swipe_action_layout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        // A refresh goes ahead only with a network connection, and it restarts at
                        // page 1.
                        boolean netConnected = NetUtils.isNetConnected();
                        if (netConnected) {
                            isShowDialog = false;
                            PAGE_INDEX = 1;
                            postGetActivityList();
                        } else {
                            toast("网络未连接或不可用");
                        }

                    }
                });
        this.lv_applay_activity_list.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Load-more starts when scrolling stops with the last position visible,
                    // load-more allowed, an adapter already made by a first page and no refresh
                    // running. Example: 25 rows plus the footer give a count of 26, so a last
                    // visible position of 25 requests page 2.
                    if (canMessLoad && lv_applay_activity_list.getCount() > 0
                            && lv_applay_activity_list.getLastVisiblePosition() == lv_applay_activity_list
                            .getCount() - 1 && madapter != null
                            && !swipe_action_layout.isRefreshing()) {
                        boolean netConnected = NetUtils
                                .isNetConnected();
                        if (netConnected) {
                            isShowDialog = false;
                            mFootBarView.showFooter();
                            // The page is advanced before the request; onFailure and a response
                            // code other than 100 step it back.
                            PAGE_INDEX++;
                            postGetActivityList();
                        } else {
                            // Without a network the page number is left unchanged.
                            mFootBarView.hideFooter();
                            toast("网络不可用");
                        }
                    }
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });

    }

}
