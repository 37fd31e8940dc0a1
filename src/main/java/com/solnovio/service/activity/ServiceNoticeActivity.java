/*
 * Shows a paged list of notices for the organisation id taken from BaseRequest, first from a
 * cached JSON copy and then from the network. onCreate sets up views, listeners and the adapter
 * before getData, because parseNoticeRecord and the scroll listener both use the adapter that init
 * creates. Requests go out through UserDataHelper, and the NetWorkCallback from setNetWorkCallback
 * branches on the request url to parse a page, remove one item or clear the list. Paging state is
 * shared by pageNum, canLoad and isLoading: the scroll listener raises pageNum, parseNoticeRecord
 * sets canLoad from the page totals, and a failed page steps pageNum back.
 */
package com.solnovio.service.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.base.utils.NetUtils;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.plank.utils.GlideConnerUtils;
import com.solnovio.service.R;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.http.old.NetWorkCallback;
import com.solnovio.service.http.old.UserDataHelper;
import com.solnovio.service.oldBean.BaseDataBean;
import com.solnovio.service.oldBean.NoticeBean;
import com.solnovio.service.oldBean.NoticePictureBean;
import com.solnovio.service.oldbase.BaseActivity;
import com.solnovio.service.oldutils.FootBarHelper;
import com.solnovio.service.oldutils.JsonUtil;
import com.solnovio.service.oldutils.MyTitleBarHelper;
import com.solnovio.service.router.InnerServiceRouter;

import java.util.ArrayList;

@Route(path = "/service/activity_notice")
public class ServiceNoticeActivity extends BaseActivity {
    public final static String NOTICE_URL = "notice_url";
    public final static String EXPRESS_NUM = "express_num";
    /**
     * True only while a load-more request started by the scroll listener is pending;
     * pull-to-refresh never sets it, so onFailure rolls pageNum back only for scroll loads.
     */
    private boolean isLoading = false;
    private MyTitleBarHelper myTitleBarHelper;
    private SwipeRefreshLayout refreshLayout;
    private ListView lv_notice;
    private NoticeAdapter nAdapter;
    private TextView no_noti;
    private View footBar;
    /**
     * Picks the dialog the title bar's right image opens: 0 asks to clear all notices, 1 the MESS
     * variant.
     */
    private int currentPage = 0;
    private FootBarHelper mFootBarView = null;
    /**
     * Row index and kind recorded by a long-press and read back when the REMOVE_ITEM_NOTICE
     * response arrives; delete_type 0 marks a notice row.
     */
    private int delePos = -1;
    private int delete_type = -1;
    /**
     * Row the user opened last, so onActivityResult can raise that row's read count.
     */
    private int tempPos;
    /**
     * Cleared by parseNoticeRecord once the last page has arrived, which stops scroll loads until
     * a page reports more items.
     */
    private boolean canLoad = true;
    /**
     * Last page requested; reset to 1 on pull-to-refresh.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * Parsed in initViews; a value of -1 stops getData from requesting anything.
     */
    private int orgId;
    private boolean canMessLoad = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_notice_and_message);
        // initViews must run first because every later step uses the views it looks up; init must
        // come before getData because parsing the cached JSON writes into the adapter that init
        // creates.
        initViews();
        initEvents();
        init();
        getData();
    }

    @Override
    protected NetWorkCallback setNetWorkCallback() {
        return new NetWorkCallback() {

            @Override
            public void onFailure(String error, String url) {
                // A failed next page steps pageNum back, so the next scroll asks for it again.
                if (isLoading && url.equals(Constant.ShouYeUrl.NOTICE) && pageNum > 1) {
                    pageNum--;
                }
                // Cleared only after the rollback check above, which needs the old value to tell a
                // scroll load from a refresh.
                isLoading = false;
                if (null != refreshLayout && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }

                // For notices the footer is hidden only when nothing is listed, so a failed later
                // page leaves the loaded rows and footer as they were.
                if (url.equals(Constant.ShouYeUrl.NOTICE)) {
                    if (null != nAdapter && nAdapter.getCount() == 0) {
                        mFootBarView.hideFooter();
                    }

                } else if (url.equals(Constant.ShouYeUrl.NEWS)) {
                    mFootBarView.hideFooter();
                }
            }


            @Override
            public void onSuccess(String result, String url) {

                // Cleared before branching, so a success for any url ends a pending scroll load.
                isLoading = false;
                if (url.equals(Constant.ShouYeUrl.NOTICE)) {
                    // Every successful page overwrites the cached JSON, so the cache holds
                    // whichever page came back last, and getData replays it on the next start.
                    SpHelper.getConfig().write(Constant.ShouYeUrl.NOTICE, result);
                    Log.e("FFF", "ChatConstant.ShouYeUrl.NOTICE.result is " + result);

                    if (null != refreshLayout && refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    mFootBarView.hideFooter();
                    parseNoticeRecord(result, TYPE.NET);

                } else if (url.equals(Constant.ShouYeUrl.READ_STATUS)) {
                    // nothing to update after the read status has changed
                } else if (url.equals(Constant.ShouYeUrl.REMOVE_ITEM_NOTICE)) {
                    // Code 100 means the server accepted the delete; any other code shows the
                    // server's msg instead.
                    BaseDataBean<Object> baseDateBean = JsonUtil.parseDataObject(result, Object.class);
                    if (baseDateBean.code == 100) {
                        if (delete_type == 0) {
                            // delePos must still lie inside the list, since a refresh or clear
                            // between the long-press and this response can shorten it.
                            if (null != nAdapter && null != nAdapter.nList && nAdapter.nList.size() > delePos) {
                                int isRead = nAdapter.nList.get(delePos).isRead;
                                if (isRead == 0) {
                                    nAdapter.nList.get(delePos).isRead = 1;
                                }
                                nAdapter.nList.remove(delePos);
                                nAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        toast(baseDateBean.msg);
                    }
                } else if (url.equals(Constant.ShouYeUrl.CLEAR_NOTICE)) {
                    BaseDataBean<Object> baseDateBean = JsonUtil.parseDataObject(result, Object.class);
                    // Only on code 100 is the local list emptied, which lets the empty view show.
                    if (baseDateBean.code == 100) {
                        if (null != nAdapter && null != nAdapter.nList && nAdapter.nList.size() > 0) {
                            nAdapter.nList.clear();
                            nAdapter.notifyDataSetChanged();
                        }
                    } else {
                        toast(baseDateBean.msg);
                    }
                }
            }

            @Override
            public void onCancelled(String url) {
            }

            @Override
            public void onLoading(float loading, String url) {
            }

            @Override
            public void onStart(String url) {
            }
        };
    }

    /**
     * Parses one page of notices, from cache or network, into the adapter: a page with pageNo 1
     * replaces the list, other pages append. Any exception, such as malformed JSON, a null
     * noticeList or a list that is not an ArrayList at the cast, is caught and leaves the list
     * unchanged.
     */
    private void parseNoticeRecord(String jsonData, TYPE type) {
        try {
            BaseDataBean<NoticeBean> baseDateBean = JsonUtil.parseDataObject(jsonData, NoticeBean.class);
            if (baseDateBean.code == 100) {
                if (baseDateBean.data != null && baseDateBean.data.noticeList.size() > 0) {
                    if (baseDateBean.data.pageNo == 1) {
                        nAdapter.clear();
                    }
                    // Last page when pageNo times pageSize reaches totalCount: with pageSize 20
                    // and totalCount 55, page 2 gives 40 and keeps canLoad true, page 3 gives 60
                    // and clears it.
                    if (baseDateBean.data.pageNo * baseDateBean.data.pageSize >= baseDateBean.data.totalCount) {
                        canLoad = false;
                        mFootBarView.hideFooter();
                    } else {
                        canLoad = true;
                    }
                    ArrayList<NoticeBean.Notice> noticeList = (ArrayList<NoticeBean.Notice>) baseDateBean.data.noticeList;
                    nAdapter.add(noticeList);
                    if (nAdapter == null) {
                        nAdapter = new NoticeAdapter(this);
                        lv_notice.setAdapter(nAdapter);
                    } else {
                        nAdapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty first page empties the list, so a refresh that finds no notices
                    // shows the empty view.
                    if (nAdapter != null && baseDateBean.data != null && baseDateBean.data.pageNo == 1) {
                        nAdapter.clear();
                    }
                }
            }
        } catch (Exception e) {

        }
    }


    /**
     * Backs the ListView with nList, which the network callback also edits directly before calling
     * notifyDataSetChanged.
     */
    class NoticeAdapter extends BaseAdapter {

        ArrayList<NoticeBean.Notice> nList = new ArrayList<>();
        /**
         * One field shared by all rows and overwritten on each getView, which is why the click
         * handlers fetch their notice again by position.
         */
        NoticeBean.Notice mNotice;
        Context mContext;
        private LayoutInflater mInflater;

        public NoticeAdapter(Context context) {
            mContext = context;
            mInflater = LayoutInflater.from(mContext);
        }

        /**
         * Stored in each row view's tag so recycled rows skip findViewById; contentColor keeps the
         * colour from inflation so an unread row can undo the grey left by a read row that used
         * the same view.
         */
        public final class NoticeHolder {
            RelativeLayout rl_notice;
            TextView tv_comment_num, tv_watch_num, tv_Content, tv_Time;
            ImageView iv_More;
            ImageView iv_pic;
            ColorStateList contentColor;
        }

        public void add(ArrayList<NoticeBean.Notice> noticeList) {
            nList.addAll(noticeList);
            notifyDataSetChanged();
        }

        /**
         * Notifies only when rows were actually removed.
         */
        public void clear() {
            if (null != nList && nList.size() > 0) {
                nList.clear();
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            if (null != nList && nList.size() > 0) {
                return nList.size();
            }
            return 0;
        }

        @Override
        public NoticeBean.Notice getItem(int position) {
            // Returns null only for an empty list; a position past the end of a non-empty list
            // throws from ArrayList.get.
            if (null != nList && nList.size() > 0) {
                return nList.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final NoticeHolder nHolder;
            mNotice = getItem(position);
            if (null == convertView) {
                // Inflated with the parent for layout params but not attached, since the ListView
                // attaches row views itself.
                convertView = mInflater.inflate(R.layout.service_item_notice, parent, false);
                nHolder = new NoticeHolder();
                nHolder.tv_comment_num = convertView.findViewById(R.id.tv_comment_num);
                nHolder.tv_watch_num = convertView.findViewById(R.id.tv_watch_num);
                nHolder.tv_Content = convertView.findViewById(R.id.tv_content);
                nHolder.contentColor = nHolder.tv_Content.getTextColors();
                nHolder.tv_Time = convertView.findViewById(R.id.tv_time);
                nHolder.iv_More = convertView.findViewById(R.id.iv_more);
                nHolder.rl_notice = convertView.findViewById(R.id.rl_notice);
                nHolder.iv_pic = convertView.findViewById(R.id.iv_pic);
                convertView.setTag(nHolder);
            } else {
                nHolder = (NoticeHolder) convertView.getTag();
            }
            if (null != mNotice) {
                nHolder.tv_Content.setText(mNotice.discription);
                // isRead 0 means unread and keeps the inflated colour; any other value greys the
                // text.
                if (mNotice.isRead == 0) {
                    nHolder.tv_Content.setTextColor(nHolder.contentColor);
                } else {
                    nHolder.tv_Content.setTextColor(getOuter().getResources().getColor(R.color.light_grey_color));
                }
                nHolder.tv_Time.setText(mNotice.createTimeShow);
                nHolder.tv_watch_num.setText(mNotice.readNum);
                nHolder.tv_comment_num.setText(mNotice.commentNum);
                // Listeners are set on every bind so they capture this row's position, replacing
                // those from the view's earlier row.
                nHolder.rl_notice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mNotice = getItem(position);
                        if (NetUtils.isNetConnected()) {
                            if (mNotice != null) {
                                // The row greys at once and isRead becomes 1 in nList, so a later
                                // rebind stays grey, and the server is told only on the first
                                // open.
                                nHolder.tv_Content.setTextColor(getOuter().getResources().getColor(R.color.light_grey_color));
                                if (mNotice.isRead == 0) {
                                    mNotice.isRead = 1;
                                    getOuter().changeReadStatus(mNotice.noticeId);
                                }
                                tempPos = position;
                                InnerServiceRouter.jumpWebViewHaveShareActivity(mNotice.noticeId, 0);
                            }
                        } else {
                            toast("网络未连接或不可用");
                        }
                    }
                });
                nHolder.rl_notice.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        // Records position and kind for the REMOVE_ITEM_NOTICE handler before
                        // asking for confirmation; returning true consumes the press so the click
                        // listener does not also fire.
                        delePos = position;
                        delete_type = 0;
                        mNotice = getItem(position);
                        getOuter().createDialog(D_TYPE.ITEM_NOTI, mNotice.noticeId, "0");
                        return true;
                    }
                });

                // picture holds JSON that GsonUtils turns into NoticePictureBean, whose URL
                // GlideConnerUtils loads into iv_pic with 8 and the empty-avatar drawable.
                NoticePictureBean bean = (NoticePictureBean) GsonUtils.toBean(mNotice.picture, NoticePictureBean.class);
                GlideConnerUtils.Companion.setImageViewTopConner(mContext, bean.getPicUrl(), nHolder.iv_pic, 8, R.drawable.soon_avatar_empty, R.drawable.soon_avatar_empty);

            }
            return convertView;
        }

        /**
         * Gives the row listeners the enclosing activity for its resources and private request
         * methods.
         */
        final ServiceNoticeActivity getOuter() {
            return ServiceNoticeActivity.this;
        }

    }


    /**
     * Fills the list from the cached JSON first so rows show before the network answers, then asks
     * for page 1 when online. An orgId of -1 hides the list; offline only the footer is hidden and
     * the cached rows stay.
     */
    private void getData() {
        String data = SpHelper.getConfig().readString(Constant.ShouYeUrl.NOTICE);
        if (!TextUtils.isEmpty(data)) {
            parseNoticeRecord(data, TYPE.CACHE);
        }
        if (NetUtils.isNetConnected()) {
            if (orgId != -1) {
                Log.e("FFF", "orgId is " + orgId);
                requestNoticeData(orgId, 1, pageSize);
            } else {
                refreshLayout.setVisibility(View.GONE);
                mFootBarView.hideFooter();
                toast("数据错误");
            }
        } else {
            mFootBarView.hideFooter();
        }
    }

    /**
     * Tags where the JSON passed to parseNoticeRecord came from.
     */
    public enum TYPE {
        CACHE, NET
    }


    /**
     * Unlike the delete, clear and mark-all requests, this one passes false to
     * isShowProgressDialog, so opening a row shows no progress dialog.
     */
    private void changeReadStatus(int noticeId) {
        new UserDataHelper(this).changeReadStatus(getNetRequestHelper(this).isShowProgressDialog(false), noticeId);
    }

    private void changeMessAllRead() {
        new UserDataHelper(this).getMessageAllRead(getNetRequestHelper(this).isShowProgressDialog(true));
    }

    private void removeItemNotice(int noticeId) {
        new UserDataHelper(this).removeItemNoti(getNetRequestHelper(this).isShowProgressDialog(true), noticeId);
    }

    private void clearNotice() {
        new UserDataHelper(this).clearNoti(getNetRequestHelper(this).isShowProgressDialog(true));
    }


    /**
     * Builds a confirmation dialog from a custom layout. Confirm sends the request for type when
     * online and closes the dialog either way; close and cancel only dismiss. ITEM_NOTI and
     * ITEM_NEWS both call removeItemNotice with deleId, NOTI clears all notices, and MESS has no
     * branch, so confirming it only closes.
     */
    private void createDialog(final D_TYPE type, final int deleId, String str) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.service_delete_noti_and_aess, null);
        final Dialog dialog = new AlertDialog.Builder(this).create();
        // show() comes before setContentView because an AlertDialog installs its own content when
        // first shown, which would replace a layout set earlier.
        dialog.show();
        dialog.getWindow().setContentView(layout);
        TextView tv_title = layout.findViewById(R.id.tv_title);
        tv_title.setText("提示");

        ImageView imageView = layout.findViewById(R.id.btn_close);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView confirm = layout.findViewById(R.id.tv_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals(D_TYPE.ITEM_NOTI)) {
                    if (NetUtils.isNetConnected()) {
                        removeItemNotice(deleId);
                    } else {
                        toast("网络未连接或不可用");
                    }
                } else if (type.equals(D_TYPE.NOTI)) {
                    if (NetUtils.isNetConnected()) {
                        clearNotice();
                    } else {
                        toast("网络未连接或不可用");
                    }
                } else if (type.equals(D_TYPE.ITEM_NEWS)) {
                    if (NetUtils.isNetConnected()) {
                        removeItemNotice(deleId);
                    } else {
                        toast("网络未连接或不可用");
                    }
                }
                dialog.dismiss();
            }
        });
        TextView cancel = layout.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private enum D_TYPE {
        ITEM_NOTI, ITEM_NEWS, NOTI, MESS
    }

    private void init() {
        nAdapter = new NoticeAdapter(this);
        lv_notice.setAdapter(nAdapter);
        // Pull-to-refresh restarts at page 1; the old rows stay until parseNoticeRecord clears
        // them when page 1 arrives.
        refreshLayout.setVisibility(SwipeRefreshLayout.VISIBLE);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                requestNoticeData(orgId, pageNum, pageSize);
            }
        });
    }


    private void initViews() {
        myTitleBarHelper = new MyTitleBarHelper(this, getWindow().getDecorView().findViewById(android.R.id.content));
        myTitleBarHelper.setLeftImgVisible(true);
        myTitleBarHelper.resetState();
        myTitleBarHelper.setMiddleText("家书播报");
        myTitleBarHelper.setRightImgVisible(false);
        myTitleBarHelper.setRightTxVisible(false);

        refreshLayout = findViewById(R.id.swipe_layout);
        refreshLayout.setColorSchemeResources(R.color.c_F39910);
        no_noti = findViewById(R.id.no_noti);

        // Inflated without a parent and driven only through FootBarHelper's show and hide calls.
        footBar = LayoutInflater.from(this).inflate(R.layout.service_item_progressbar, null);
        lv_notice = this.findViewById(R.id.lv_notice);
        lv_notice.setEmptyView(no_noti);
        // Integer.parseInt throws NumberFormatException for a non-numeric id, which would end
        // onCreate here.
        orgId = Integer.parseInt(BaseRequest.orgId());
        mFootBarView = new FootBarHelper(footBar, this);
        mFootBarView.hideFooter();
    }

    private void requestNewsData(int orgId, int pageNo, int pageSize) {
        new UserDataHelper(this).getNewsInfor(getNetRequestHelper(this).isShowProgressDialog(false), orgId, pageNo, pageSize);
    }

    private void requestNoticeData(int orgId, int pageNo, int pageSize) {
        new UserDataHelper(this).getNoticeInfor(getNetRequestHelper(this).isShowProgressDialog(false), orgId, pageNo, pageSize);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK the row opened last gets readNum raised by one, for example "7" to "8", and
        // only that row's on-screen view is patched; a non-numeric readNum makes parseInt throw.
        if (resultCode == RESULT_OK) {
            if (tempPos >= 0) {
                NoticeBean.Notice notice = nAdapter.getItem(tempPos);
                notice.readNum = String.valueOf(Integer.parseInt(notice.readNum) + 1);
                updateItemView(tempPos, notice.readNum);
            }
        }

    }


    /**
     * ListView children exist only for visible rows, so pos maps to child pos minus the first
     * visible position: first visible 5 and pos 7 give child 2. An off-screen row returns early
     * and shows the new readNum from nList when it is next bound.
     */
    private void updateItemView(int pos, String count) {
        int startPos = lv_notice.getFirstVisiblePosition();
        int endPos = lv_notice.getLastVisiblePosition();
        if (pos < startPos || pos > endPos) {
            return;
        } else {
            View view = lv_notice.getChildAt(pos - startPos);
            if (view.getTag() instanceof NoticeAdapter.NoticeHolder) {
                ((NoticeAdapter.NoticeHolder) view.getTag()).tv_watch_num.setText(count);
            }
        }
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.iv_title_bar_left) {
            finish();
        } else if (view.getId() == R.id.tv_title_bar_right) {
            //已读
            changeMessAllRead();
        } else if (view.getId() == R.id.iv_title_bar_right) {
            // currentPage 0 asks before clearing every notice; 1 opens the MESS dialog, whose
            // confirm sends nothing.
            if (currentPage == 0) {
                toast("删除通知");
                createDialog(D_TYPE.NOTI, 0, "0");

            } else if (currentPage == 1) {
                toast("删除消息");
                createDialog(D_TYPE.MESS, 0, "0");
            }
        }
    }

    private void initEvents() {
        myTitleBarHelper.setOnclickListener(this);
        lv_notice.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Acts only when scrolling stops with the final row in view.
                if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) && lv_notice.getLastVisiblePosition() == lv_notice.getCount() - 1) {
                    if (NetUtils.isNetConnected()) {
                        // These guards block a second request while one is pending, after the last
                        // page, during a refresh, or with an empty list; if any fails, the footer
                        // is hidden.
                        if (canLoad && !isLoading && lv_notice.getCount() > 0 && !refreshLayout.isRefreshing() && nAdapter.getCount() != 0) {
                            // pageNum is raised before the request goes out, and onFailure lowers
                            // it again if the request fails.
                            pageNum = pageNum + 1;
                            mFootBarView.showFooter();
                            isLoading = true;
                            requestNoticeData(orgId, pageNum, pageSize);
                        } else {
                            mFootBarView.hideFooter();
                        }
                    } else {
                        toast("网络未连接或不可用");
                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }
}
