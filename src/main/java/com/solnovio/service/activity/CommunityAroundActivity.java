/*
 * Shows a paged, pull-to-refresh list of nearby items for the current organisation, reached
 * through the router path in @Route. On start it shows the last saved response from SpHelper.
 * Pages are then requested through UserDataHelper, twenty at a time. Answers come back through the
 * NetWorkCallback from setNetWorkCallback; a response with the COMMODITY_AROUND tag is saved as
 * the new cached copy and passed to parseDate. page, isLoading and isHasLoadedAll are shared by
 * the pull callbacks, the network callback and parseDate to keep the paging in step. Tapping an
 * item opens its content URL through the web service, and the phone button offers to dial the
 * item's number.
 */
package com.solnovio.service.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.dorvilin.base.utils.NetUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterWeb;
import com.dorvilin.ui.adapter.divider.HorizontalDividerItemDecoration;
import com.dorvilin.ui.textview.RoundButton;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.solnovio.common.view.PullCallback;
import com.solnovio.common.view.PullToLoadView;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.router.service.IWebService;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.service.R;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.http.old.NetWorkCallback;
import com.solnovio.service.http.old.UserDataHelper;
import com.solnovio.service.iinterface.MyItemClickListener;
import com.solnovio.service.oldBean.AroundBean;
import com.solnovio.service.oldBean.BaseDataBean;
import com.solnovio.common.worn.DoubleBtnDialogFragment;
import com.solnovio.service.oldbase.BaseHomeActivity;
import com.solnovio.service.oldutils.JsonUtil;
import com.solnovio.service.oldutils.glide.MulBitmapTransformation;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/service/service_act_community_around")
public class CommunityAroundActivity extends BaseHomeActivity implements MyItemClickListener {
    /**
     * Number of the last requested page, starting at 1. Load-more raises it before the request,
     * and a failed, cancelled or offline load lowers it again. For example, a failed request for
     * page 3 sets it back to 2, and the next load-more asks for page 3 again.
     */
    private int page = 1;
    private static final int pageSize = 20;
    private PullToLoadView mPullToLoadView;
    private RecyclerView mRecyclerView;
    /**
     * Set once a response shows the last page has been reached. Refresh clears it, and load-more
     * does nothing while it is set.
     */
    private boolean isHasLoadedAll;
    /**
     * True from a request's onStart until its success, failure or cancel. The pull view reads it
     * through isLoading.
     */
    private boolean isLoading;
    private UserDataHelper userDataHelper;
    private AroundAdapter mAdapter;
    /**
     * Organisation id from BaseRequest, sent with every page request.
     */
    private int orgId;

    @Override
    protected int getRootViewResID() {
        return R.layout.service_act_community_around;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run before initViews, because requests use userDataHelper and orgId, which
        // init sets.
        init();
        initViews();
    }

    private void init() {
        orgId = BaseRequest.orgIdInt();
        userDataHelper = new UserDataHelper(this);
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public String bindTitleBarText() {
        return "社区周边";
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    private void initViews() {
        mPullToLoadView = (PullToLoadView) findViewById(R.id.pullToLoadView);
        mRecyclerView = mPullToLoadView.getRecyclerView();
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        // The divider is added only when the view has no decoration yet, so repeated setup does
        // not stack a second one.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                    .margin(UIUtils.dip2px(20), UIUtils.dip2px(20))
                    .sizeResId(R.dimen.dp_0_5)
                    .colorResId(R.color.c_E7E7E7)
                    .build());
        }
        mPullToLoadView.isLoadMoreEnabled(true);
        mPullToLoadView.setPullCallback(new PullCallback() {
            @Override
            public void onLoadMore() {
                if (!isHasLoadedAll) {
                    page++;
                    loadData(page);
                }
            }

            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and clears the all-loaded flag. parseDate then clears
                // the adapter before it adds page 1.
                isHasLoadedAll = false;
                page = 1;
                loadData(page);
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }

            @Override
            public boolean hasLoadedAllItems() {
                return isHasLoadedAll;
            }
        });
        mAdapter = new AroundAdapter();
        // The listener must be set before setAdapter creates holders, because each CellHolder
        // copies it when it is made.
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mPullToLoadView.initNetLoad(this);
        //读缓存数据
        String commodityAroundCache = SpHelper.getConfig().readString(Constant.MallUrl.COMMODITY_AROUND, "");
        if (!TextUtils.isEmpty(commodityAroundCache)) {
            parseDate(commodityAroundCache, true);
        }
    }

    /**
     * Without a network no request is sent. A toast is shown, the page number is rolled back, and
     * the pull view is told the load is over.
     */
    private void loadData(int pageIndex) {
        if (NetUtils.isNetConnected()) {
            requestAroundData(pageIndex);
        } else {
            shortToast("网络不可用");
            if (page > 1) {
                page--;
            }
            if (mPullToLoadView != null) {
                mPullToLoadView.setComplete();
            }
        }
    }

    /**
     * Applies a response only when its code is 100; any other code leaves the list alone, and
     * parse errors are printed and ignored. When the page field is 1 (not the page in the
     * response), the list is cleared first. The response is the last page when pageNo times
     * pageSize reaches totalCount: for example, page 2 of size 20 with a total of 35 gives 40 >=
     * 35. An empty page clears the list only when it is page 1.
     */
    private void parseDate(String data, boolean isCache) {
        try {
            BaseDataBean<AroundBean> modelBean = JsonUtil.parseDataObject(data, AroundBean.class);
            if (modelBean.code == 100) {
                if (modelBean.data != null && modelBean.data.list.size() > 0) {
                    if (page == 1) {
                        mAdapter.clear();
                    }
                    if (modelBean.data.pageNo * modelBean.data.pageSize >= modelBean.data.totalCount) {
                        isHasLoadedAll = true;
                    }
                    mAdapter.add((ArrayList<AroundBean.ItemBean>) modelBean.data.list);
                } else {
                    if (mAdapter != null && modelBean.data != null) {
                        if (page == 1) {
                            mAdapter.clear();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestAroundData(int page) {
        // The request is sent without a progress dialog. Its result reaches the callback from
        // setNetWorkCallback.
        userDataHelper.getAroundInfo(getNetRequestHelper(this).isShowProgressDialog(false), page, orgId, pageSize);
    }

    @Override
    protected NetWorkCallback setNetWorkCallback() {
        return new NetWorkCallback() {
            @Override
            public void onStart(String requestTag) {
                isLoading = true;
            }

            @Override
            public void onLoading(float progress, String requestTag) {

            }

            @Override
            public void onSuccess(final String data, String requestTag) {
                // setComplete is posted to run on the view's thread instead of being called
                // directly.
                mPullToLoadView.post(new Runnable() {
                    @Override
                    public void run() {
                        mPullToLoadView.setComplete();
                    }
                });
                // Only the around-info tag is stored and parsed. Other tags are ignored here.
                if (Constant.MallUrl.COMMODITY_AROUND.equals(requestTag)) {
                    SpHelper.getConfig().write(Constant.MallUrl.COMMODITY_AROUND, data);
                    Log.e("MMM", "COMMODITY_AROUND json.data is " + data + ",requestTag is " + requestTag);
                    // isLoading is cleared here and on failure or cancel. onStart is the only place
                    // that sets it.
                    isLoading = false;
                    parseDate(data, false);
                }
            }

            @Override
            public void onCancelled(String requestTag) {
                isLoading = false;
                if (page > 1) {
                    page--;
                }
                mPullToLoadView.setComplete();
            }

            @Override
            public void onFailure(String error, String requestTag) {
                isLoading = false;
                if (page > 1) {
                    page--;
                }
                mPullToLoadView.post(new Runnable() {
                    @Override
                    public void run() {
                        mPullToLoadView.setComplete();
                    }
                });
            }
        };
    }

    @Override
    public void onItemClick(View view, int position) {
        // position can be -1 when the holder is no longer bound, so the bounds check guards both
        // ends.
        List<AroundBean.ItemBean> mlist = mAdapter.getmList();
        if (mlist != null && position >= 0 && mlist.size() > position) {
            AroundBean.ItemBean item = mlist.get(position);
            if (item != null) {
                if (!TextUtils.isEmpty(item.contentUrl)) {
                    IWebService webService = RouterWeb.getWebService();
                    if (webService == null) return;
                    // Nothing happens when the item has no content URL or no web service is
                    // registered.
                    webService.url(item.contentUrl).jump();
                }
            }
        }
    }

    private class AroundAdapter extends RecyclerView.Adapter<CellHolder> {
        private List<AroundBean.ItemBean> mList = new ArrayList<>();
        private MyItemClickListener myItemClickListener;

        public AroundAdapter() {
        }

        /**
         * Appends the page and redraws the whole list.
         */
        public void add(ArrayList<AroundBean.ItemBean> arrayList) {
            mList.addAll(arrayList);
            notifyDataSetChanged();
        }
        public void clear() {
            mList.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        /**
         * Returns the adapter's own list object, not a copy.
         */
        public List<AroundBean.ItemBean> getmList() {
            return this.mList;
        }

        public void replaceAll(List<AroundBean.ItemBean> mList) {
            this.mList.clear();
            this.mList.addAll(mList);
        }

        public void setOnItemClickListener(MyItemClickListener myItemClickListener) {
            this.myItemClickListener = myItemClickListener;
        }

        @Override
        public void onBindViewHolder(CellHolder holder, int position) {
            // itemBean is final, so each click handler keeps the item that was bound at that
            // moment.
            final AroundBean.ItemBean itemBean = getmList().get(position);
            if (itemBean != null) {
                holder.tv_des.setText(itemBean.introduction);
                List<AroundBean.ItemBean.Attachment> attachment = itemBean.attachment;
                if (attachment != null && attachment.size() > 0) {
                    // Loads the first attachment's small picture with corners rounded to 6 dp, and
                    // shows the logo while loading and on error.
                    DrawableRequestBuilder<String> requestBuilder = Glide.with(CommunityAroundActivity.this).load(
                            itemBean.attachment.get(0).smallPicUrl);
                    requestBuilder.transform(new BitmapTransformation[]{new MulBitmapTransformation(CommunityAroundActivity.this, 2)
                            .setRadius(UIUtils.dip2px(6))});
                    requestBuilder.placeholder(R.mipmap.yijia_logo);
                    requestBuilder.error(R.mipmap.yijia_logo);
                    requestBuilder.into(holder.iv_around_img);
                } else {
                    // When there are no pictures, any pending load for this recycled view is
                    // cancelled and the image is emptied, so an earlier row's picture does not
                    // stay.
                    Glide.clear(holder.iv_around_img);
                    holder.iv_around_img.setImageDrawable(null);
                }
                holder.iv_phone_call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A missing or empty number makes the tap do nothing.
                        if (itemBean.phone != null && !TextUtils.isEmpty(itemBean.phone)) {
                            if (!TextUtils.isEmpty(itemBean.phone) && !TextUtils.isEmpty(itemBean.phone)) {
                                // A dialog shows the number with cancel and dial buttons. Only the
                                // dial button goes on.
                                DoubleBtnDialogFragment.newInstance(getActivity()).setContent(itemBean.phone)
                                        .setLeftBtn("取消").setRightBtn("拨打")
                                        .setmListener(new DoubleBtnDialogFragment.OnCommonDialogListener() {
                                            @Override
                                            public void pressLeftCallBack(View v) {

                                            }

                                            @Override
                                            public void pressRightCallBack(View v) {
                                                // Asks for CALL_PHONE, then opens the dialer with
                                                // the number filled in. A grant opens it here, and a
                                                // denial opens it below.
                                                XXPermissions permissionX = XXPermissions.with(CommunityAroundActivity.this);
                                                permissionX.permission(Manifest.permission.CALL_PHONE);
                                                permissionX.request(new OnPermission() {
                                                    @Override
                                                    public void hasPermission(List<String> grantedList, boolean isAll) {
                                                        if (isAll) {
                                                            Uri phoneUri = Uri.parse("tel:" + itemBean.phone);
                                                            Intent intent = new Intent(Intent.ACTION_DIAL, phoneUri);
                                                            startActivity(intent);
                                                        }
                                                    }

                                                    @Override
                                                    public void noPermission(List<String> deniedList, boolean isNeverAsk) {
                                                        // The dialer needs no permission, so a denial
                                                        // opens it as well.
                                                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + itemBean.phone)));
                                                    }

                                                });
                                            }
                                        }).show();
                            }
                        }

                    }
                });
            }
        }

        @Override
        public CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_item_around, parent, false);
            CellHolder cellHolder = new CellHolder(view, myItemClickListener);
            return cellHolder;
        }
    }

    private class CellHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView iv_around_img;
        private TextView tv_des;
        private final MyItemClickListener myItemClickListener;
        private RoundButton iv_phone_call;

        /**
         * The holder keeps the listener given at creation, and the whole row is clickable.
         */
        public CellHolder(View itemView, MyItemClickListener myItemClickListener) {
            super(itemView);
            this.myItemClickListener = myItemClickListener;
            itemView.setOnClickListener(this);
            iv_around_img = (ImageView) itemView.findViewById(R.id.iv_around_img);
            iv_around_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            tv_des = (TextView) itemView.findViewById(R.id.tv_des);
            iv_phone_call = (RoundButton) itemView.findViewById(R.id.iv_phone_call);
        }

        @Override
        public void onClick(View v) {
            // Passes on the current adapter position, which onItemClick range-checks.
            myItemClickListener.onItemClick(v, getAdapterPosition());
        }
    }

}
