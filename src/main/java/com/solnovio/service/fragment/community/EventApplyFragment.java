/*
 * Shows the paged list of sign-ups for one activity in a grid, fetching 20 rows per request from
 * the sign-ups endpoint. initView reads the activity id and sends the first request.
 * Pull-to-refresh goes back to page 1, and a scroll that stops on the last item moves PageNO
 * forward and asks for the next page. Replies come through the callback from setNetWorkCallback,
 * which stops the spinners and passes the body to parseSignups. On page 1 parseSignups replaces
 * mylist, and on later pages it appends to it. PageNO, canMessLoad and isShowDialog are shared by
 * the listeners, the request builder and the callback.
 */
package com.solnovio.service.fragment.community;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorvilin.base.utils.NetUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.solnovio.service.R;
import com.solnovio.service.adapter.EventApplyDetAdapter;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.fragment.BaseFragment;
import com.solnovio.service.http.old.NetWorkCallback;
import com.solnovio.service.oldBean.BaseDataBean;
import com.solnovio.service.oldBean.EventApplyBean;
import com.solnovio.service.oldutils.FootBarHelper;
import com.solnovio.service.oldutils.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EventApplyFragment extends BaseFragment {

    private FootBarHelper mFootBarView = null;//底部刷新提示条
    SwipeRefreshLayout swipe_action_layout;
    private View footBar;
    private EventApplyDetAdapter applyDetAdapter;
    private ProgressBar load_progressBar;
    /**
     * Whether the request shows a progress dialog. It starts true for the first load, and refresh
     * and paging set it false so that only the swipe spinner or the bottom bar shows progress.
     */
    private boolean isShowDialog = true;
    /**
     * Gates paging. It is cleared when a later page returns no rows, which stops the scroll
     * listener from asking for more. It is set true again whenever page 1 is parsed.
     */
    private boolean canMessLoad = true;
    private GridView event_mygridview;
    /**
     * 1-based page number sent with the request. It is raised before a load-more request and
     * lowered again if that request fails.
     */
    int PageNO = 1;
    int PageSIZE = 20;
    private RelativeLayout re_event_bg;
    //显示报名人数layout
    private LinearLayout ll_event_num;
    private TextView nothing;
    /**
     * Rows from every page loaded so far. The whole list is handed to the adapter after each page.
     */
    List<EventApplyBean.SignupsList> mylist = new ArrayList<>();

    /**
     * Rows of the latest page-1 reply, or null when that reply was empty. This decides whether the
     * count header is filled in.
     */
    private List<EventApplyBean.SignupsList> applyBean;

    public EventApplyFragment() {
        // Required empty public constructor
    }

    @Override
    public int setLayoutId() {
        return R.layout.service_frag_eventapply;
    }


    @Override
    public void initView() {
        // The id is read from the arguments so that a fragment recreated through the empty
        // constructor still knows its activity.
        if (getArguments() != null) {
            activityId = getArguments().getInt("activityId");
        }
        postEventApply();
        event_mygridview = (GridView) getActivity().findViewById(R.id.event_mygridview);
        re_event_bg=(RelativeLayout)view.findViewById(R.id.re_event_bg);
        ll_event_num=(LinearLayout)view.findViewById(R.id.ll_event_num);
        nothing=(TextView)view.findViewById(R.id.nothing);
        applyDetAdapter=new EventApplyDetAdapter(getActivity());
        event_mygridview.setAdapter(applyDetAdapter);
        swipe_action_layout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_action_layout);
        swipe_action_layout.setColorSchemeColors(getResources().getColor(R.color.repair_line_color));
        load_progressBar=(ProgressBar) view.findViewById(R.id.load_progressBar);
    }

    @Override
    public void processLogic() {

}

    @Override
    public void setListener() {
        swipe_action_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes parseSignups replace the list instead of appending to
                // it. The dialog is off because the swipe spinner already shows progress.
                PageNO = 1;
                isShowDialog = false;
                postEventApply();
            }
        });
        event_mygridview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Load the next page once scrolling stops at the last item
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && canMessLoad == true && event_mygridview.getCount() > 0
                        && event_mygridview.getLastVisiblePosition() == event_mygridview.getCount() - 1
                        && applyDetAdapter != null
                        && swipe_action_layout.isRefreshing() == false) {
                    boolean isNetConect = NetUtils.isNetConnected();
                    // When offline, PageNO is left unchanged and only a toast shows, so the same
                    // page is tried again on the next idle scroll at the end.
                    if (isNetConect) {
                        isShowDialog = false;
                        if (canMessLoad == true) {
                            load_progressBar.setVisibility(View.VISIBLE);
                        }
                        // Raised before the request so that postEventApply sends the new value.
                        // For example, after page 1 the next request sends pageNo 2 with pageSize
                        // 20.
                        PageNO++;
                        postEventApply();
                    } else {
                        load_progressBar.setVisibility(View.GONE);
                        ToastUtils.get().shortToast("网络不可用");
                    }
                }
            }
            @Override
            public void onScroll(final AbsListView view,
                                 final int firstVisibleItem, final int visibleItemCount,
                                 final int totalItemCount) {

            }


        });


    }
    @SuppressLint("ValidFragment")
    public EventApplyFragment(int activityId) {
        this.activityId = activityId;
        // Kept in the arguments too, as the system hands them to the fragment it recreates.
        Bundle args = new Bundle();
        args.putInt("activityId", activityId);
        setArguments(args);
    }

    private int activityId;

    /**
     * Builds the parameters from activityId, PageSIZE and PageNO as they are at the moment of the
     * call. The URL is also passed as the tag, so onSuccess can recognise the reply by requestUrl.
     */
    private void postEventApply() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("activetyId", activityId);
        params.put("pageSize", PageSIZE);
        params.put("pageNo", PageNO);
        if(!TextUtils.isEmpty(Constant.Event.SIGNUPS_LIST)){
            getNetRequestHelper(getActivity()).isShowProgressDialog(isShowDialog).postRequest(Constant.Event.SIGNUPS_LIST,
                    params, Constant.Event.SIGNUPS_LIST);
        }
    }

    @Override
   protected NetWorkCallback setNetWorkCallback() {
        NetWorkCallback netWorkCallback = new NetWorkCallback() {
            @Override
            public void onStart(String requestUrl) {
            }

            @Override
            public void onLoading(float current, String requestUrl) {
            }

            @Override
            public void onSuccess(String object, String requestUrl) {
                // Both progress indicators are stopped on every success, whatever the URL, before
                // the body is looked at.
                if (swipe_action_layout != null) {
                    swipe_action_layout.setRefreshing(false);
                }

                load_progressBar.setVisibility(View.GONE);

                // Only replies tagged with the sign-ups URL and carrying a non-empty body are
                // parsed.
                if (requestUrl.equals(Constant.Event.SIGNUPS_LIST)) {
                    if (!TextUtils.isEmpty(object)) {
                        parseSignups(object,requestUrl);
                        android.util.Log.e("parseSignups",object);
                    }
                }

            }

            @Override
            public void onFailure(String message, String requestUrl) {
                if (swipe_action_layout != null)
                    swipe_action_layout.setRefreshing(false);
                load_progressBar.setVisibility(View.GONE);
                // A failed later page is asked for again by the next scroll to the end.
                if (PageNO > 1) {
                    PageNO--;
                }
            }

            @Override
            public void onCancelled(String requestUrl) {
            }

        };
        return netWorkCallback;
    }

    /**
     * Reads the reply as EventApplyBean. PageNO decides whether the rows start a fresh list or
     * extend the current one.
     */
    private void parseSignups(String object, String requestUrl) {
        BaseDataBean parseSignups = JsonUtil.parseDataObject(object, EventApplyBean.class);

        if (PageNO == 1) {
            // Paging is enabled again here, so a refresh after the list has run out lets the user
            // page once more.
            canMessLoad = true;
            mylist.clear();
            if(parseSignups!=null&&parseSignups.data!=null&&((EventApplyBean) parseSignups.data).signupsList.size()>0){
                applyBean = ((EventApplyBean) parseSignups.data).signupsList;
                mylist.addAll(applyBean);
            }else{
                applyBean = null;
                re_event_bg.setVisibility(View.VISIBLE);
                ll_event_num.setVisibility(View.GONE);
                nothing.setVisibility(View.VISIBLE);
            }
            if (applyBean != null) {
                TextView tv_person=(TextView)view.findViewById(R.id.tv_person);
                   if(applyBean.size()>0){
                       re_event_bg.setVisibility(View.GONE);
                       // The header shows the server's signupNum total, not the number of rows on
                       // this page.
                       tv_person.setText(""+((EventApplyBean) parseSignups.data).signupNum);
                       applyDetAdapter.setData(mylist);
                   }
            }

        } else {
            if (parseSignups == null || parseSignups.data == null||((EventApplyBean) parseSignups.data).signupsList.size()==0) {
                // An empty or unreadable later page turns paging off. PageNO stays at the number
                // of the page that came back empty.
                canMessLoad = false;
            }else{
                mylist.addAll(((EventApplyBean) parseSignups.data).signupsList);
                applyDetAdapter.setData(mylist);
                // Scrolls to the first row of the page just added. For example, page 3 selects
                // index (3-1)*20 = 40.
                event_mygridview.setSelection((PageNO-1)*PageSIZE);
            }
        }

    }
}
