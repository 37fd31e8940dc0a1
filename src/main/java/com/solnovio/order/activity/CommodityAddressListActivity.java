/*
 * Shows the user's delivery addresses in a pull-to-refresh list, and works in one of two modes
 * chosen by the isFromMinePage extra: a picker that returns the tapped address to the caller under
 * KEY_RESULT_ADDRESS, or a management screen with edit, multi-select and delete. onInitStart wires
 * the views first, then the events, then the adapter and the pull callback, and loadData replaces
 * the adapter's whole list on each refresh. Deletions go through deleteAddressId, one address per
 * request, and each successful delete reloads the list and may set ACTION_RESULT_DELETE as the
 * result. The activity shares the fields hasClickControl, addressIdCome and isRefresh with the
 * adapter's click handlers, and these fields decide how rows bind and which result is returned.
 */
package com.solnovio.order.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.base.utils.NetUtils;
import com.dorvilin.router.RouterOrder;
import com.dorvilin.ui.adapter.divider.HorizontalDividerItemDecoration;
import com.dorvilin.ui.factory.ViewTools;
import com.gyf.immersionbar.ImmersionBar;
import com.solnovio.common.view.PullCallback;
import com.solnovio.common.view.PullToLoadView;
import com.solnovio.common.worn.DoubleBtnDialogFragment;
import com.solnovio.order.Api;
import com.solnovio.order.R;
import com.solnovio.order.bean.AppConsigneeInfor;
import com.solnovio.order.bean.CommodityAddressBean;
import com.solnovio.order.dialog.DeleteDialog;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.plank.http.SimpleStringLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.view.MyItemClickListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/order/CommodityAddressListActivity")
public class CommodityAddressListActivity extends ActivityCommon implements MyItemClickListener, View.OnClickListener {

    /**
     * Extra key for the chosen address in the result Intent, used by the back key, the title-bar
     * back icon, row taps and picker check-icon taps.
     */
    public static final String KEY_RESULT_ADDRESS = "key_result_address";
    /**
     * Result code that Callback sets after a successful delete of the preselected address or of
     * the last remaining address. It carries no data Intent.
     */
    public static final int ACTION_RESULT_DELETE = 11334;
    /**
     * Id of the address the caller has currently chosen. In picker mode, a row whose addressId
     * equals it is highlighted and recorded as checkPosition, and -1 is treated as no choice.
     */
    @Autowired
    int addressIdCome;
    @BindView(R.id.iv_title_bar_left)
    ImageView iv_title_bar_left;
    @BindView(R.id.tv_title_bar_middle)
    TextView mTvTitleBarMiddle;
    @BindView(R.id.tv_control)
    TextView tvControl;
    @BindView(R.id.view_state)
    View view_state;

    private PullToLoadView mPullToLoadView;
    private RecyclerView mRecyclerView;
    private AddressListAdapter mAdapter;
    private boolean isLoading = false;
    private int page = 1;
    /**
     * Reported to the pull view through hasLoadedAllItems; it starts true and each refresh with
     * network sets it false.
     */
    private boolean isHasLoadedAll = true;
    private int orgId;
    private TextView tv_add_address;
    /**
     * True selects management mode and false selects picker mode; initView also uses it to choose
     * the title text.
     */
    @Autowired(name = "isFromMinePage")
    boolean isFromMinePage = false;
    /**
     * Address last picked for editing, sent to the edit screen as the "comeInfor" extra.
     */
    private AppConsigneeInfor.Address appConsigneeInfor;
    /**
     * Manage-mode flag toggled by tv_control. When true, a tap on the check icon toggles the row's
     * isChecked, and the bottom button deletes the checked addresses instead of adding one.
     */
    private Boolean hasClickControl = false;
    /**
     * Set before a delete request when the address is the preselected one or the only one.
     * deleteAddressId takes it over for that request, so Callback can report ACTION_RESULT_DELETE
     * after success.
     */
    private boolean isRefresh;

    @Override
    protected int getRootViewResID() {
        return R.layout.order_activity_commodity_address_list;
    }

    /**
     * The add and edit screens are started with request code 1, but only the result code is
     * checked: any result of 2 reloads the list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 2) {
            mPullToLoadView.initLoad();
        }
    }


    /**
     * Before leaving, returns the preselected address as RESULT_OK when checkPosition points
     * inside the current list. With -1 (no matching row bound since the last clear), any earlier
     * result is left as it was.
     */
    @Override
    public void onBackPressed() {
        List<AppConsigneeInfor.Address> data = mAdapter.getmList();
        if (data != null && data.size() > mAdapter.getCheckPosition() && mAdapter.getCheckPosition() != -1) {
            Intent res = getIntent();
            res.putExtra(KEY_RESULT_ADDRESS, data.get(mAdapter.getCheckPosition()));
            setResult(RESULT_OK, res);
        }
        super.onBackPressed();
    }

    /**
     * Handles the title-bar back icon and the bottom button, both of which initEvent registers.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Same result logic as onBackPressed, followed by finish.
        if (R.id.iv_title_bar_left == i) {
            List<AppConsigneeInfor.Address> data = mAdapter.getmList();
            if (data != null && data.size() > mAdapter.getCheckPosition() && mAdapter.getCheckPosition() != -1) {
                Intent res = getIntent();
                res.putExtra(KEY_RESULT_ADDRESS, data.get(mAdapter.getCheckPosition()));
                setResult(RESULT_OK, res);
            }
            finish();
        }
        if (R.id.tv_add_address == i) {
            // Outside manage mode, the bottom button opens the add screen with request code 1. In
            // manage mode, it deletes every checked address after a confirm dialog.
            if (!hasClickControl) {
                RouterOrder.jumpAddAddress().withAction("com.order.address.creat").navigation(getActivity(), 1);
        } else {
            deleteAddress();
        }
    }
}

 /**
  * Flips manage mode, switching the control label between its done and manage texts and the bottom
  * button's background and label between delete and add. The full rebind makes every row's check
  * icon follow the new mode.
  */
 @OnClick(R.id.tv_control)
    public void onControlClicked() {
        hasClickControl = !hasClickControl;
        if (hasClickControl) {
            tvControl.setText("完成");
            Drawable drawable = getResources().getDrawable(R.drawable.ec5858_22bg_shape_all);
            tv_add_address.setBackground(drawable);
            tv_add_address.setText("删除地址");
        } else {
            tvControl.setText("管理");
            Drawable drawable = getResources().getDrawable(R.drawable.fe9623_22bg_shape_all);
            tv_add_address.setBackground(drawable);
            tv_add_address.setText("+添加收货地址");
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

@Override
    public void onInitStart() {
        // The order matters: initView finds the views that initEvent and initProcess use, and
        // initProcess starts the first load last.
        ImmersionBar.setStatusBarView(this, new View[]{view_state});
        initView();
        initEvent();
        initProcess();
    }

    /**
     * Row taps act only in picker mode, where the tapped address is returned as RESULT_OK and the
     * screen closes. A position at or past the list size is ignored.
     */
    @Override
    public void onItemClick(View v, int position) {
        if (!isFromMinePage) {
            List<AppConsigneeInfor.Address> data = mAdapter.getmList();
            if (data != null && data.size() > position) {
                Intent res = getIntent();
                res.putExtra(KEY_RESULT_ADDRESS, data.get(position));
                setResult(RESULT_OK, res);
                finish();
            }
        }

    }

/**
 * A new launch delivered to this instance reloads the list; before initView has run, the pull view
 * is null and nothing happens.
 */
@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mPullToLoadView != null) {
            mPullToLoadView.initNetLoad(this);
        }
    }

/**
 * Row holder. A tap on the whole row is forwarded together with the adapter position at the moment
 * of the tap, if the row has one.
 */
private class CellHolderMulti extends RecyclerView.ViewHolder implements View.OnClickListener {

        public MyItemClickListener myItemClickListener;
        private final ImageView iv_check;
        private final TextView tv_name;
        private final TextView tv_phone;
        private final TextView tv_address_infor;
        private final TextView tv_edite;
        private final TextView tv_delete;
        private final TextView tv_address_default;

        public CellHolderMulti(View item, MyItemClickListener listener) {
            super(item);
            this.myItemClickListener = listener;
            item.setOnClickListener(this);
            iv_check = item.findViewById(R.id.iv_check);
            tv_name = item.findViewById(R.id.tv_name);
            tv_phone = item.findViewById(R.id.tv_phone);
            tv_address_infor = item.findViewById(R.id.tv_address_infor);
            tv_edite = item.findViewById(R.id.tv_edite);
            tv_delete = item.findViewById(R.id.tv_delete);
            tv_address_default = item.findViewById(R.id.tv_address_default);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                myItemClickListener.onItemClick(v, position);
            }
        }
    }

    /**
     * Holds the address list and binds each row using isFromMinePage and hasClickControl from the
     * enclosing activity. The click handlers read row positions back from view tags.
     */
    private class AddressListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<AppConsigneeInfor.Address> mList;
        private MyItemClickListener myItemClickListener;
        /**
         * -1 until a row whose addressId matches addressIdCome is bound. After that it holds the
         * last matching position bound until the list is cleared.
         */
        private int checkPosition = -1;

        public AddressListAdapter() {
            mList = new ArrayList<>();
        }

        /**
         * Appends the list, then posts notifyDataSetChanged to a later turn of the calling
         * thread's message loop. loadData calls clear then add, so both posted notifications run
         * after the list already holds the new data.
         */
        public void add(List<AppConsigneeInfor.Address> list) {
            mList.addAll(list);
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }

        /**
         * Resetting checkPosition keeps a stale index from being returned by onBackPressed after a
         * reload.
         */
        public void clear() {
            mList.clear();
            checkPosition = -1;
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }

        public int getCheckPosition() {
            return checkPosition;
        }

        @Override
        public int getItemCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        public List<AppConsigneeInfor.Address> getmList() {
            return mList;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            AppConsigneeInfor.Address address = getmList().get(position);
            // The cast always holds, because onCreateViewHolder creates only CellHolderMulti.
            final CellHolderMulti multi = ((CellHolderMulti) holder);

            // The default badge shows only when isdefault is the string "1"; any other value, or
            // null, hides it.
            if("1".equals(address.isdefault)){
                ViewTools.VISIBLE(multi.tv_address_default);
            }else{
                ViewTools.GONE(multi.tv_address_default);
            }

            // Management mode: the icon is an edit button outside manage mode and a checkbox
            // inside it.
            if (isFromMinePage) {
                if (hasClickControl) {
                    if (address.isChecked) {
                        multi.iv_check.setImageResource(R.drawable.soon_multipleselect_icon_highlight);
                    } else {
                        multi.iv_check.setImageResource(R.drawable.soon_multipleselect_icon_normal);
                    }
                } else {
                    multi.iv_check.setImageResource(R.drawable.edit_icon);
                }
                // The bind-time position is kept as the view tag and parsed back on click, so tag
                // 3 gives index 3. The size check skips an index that no longer exists after the
                // list shrank.
                multi.iv_check.setTag(position);
                multi.iv_check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!hasClickControl) {
                            int index = Integer.parseInt(v.getTag().toString());
                            List<AppConsigneeInfor.Address> data = mAdapter.getmList();
                            if (data != null && data.size() > index) {
                                appConsigneeInfor = data.get(index);
                                RouterOrder.jumpAddAddress().withAction("com.order.address.update")
                                        .withSerializable("comeInfor", appConsigneeInfor)
                                        .navigation(CommodityAddressListActivity.this.getActivity(), 1);
                            }
                        } else {
                            // Flips the model's isChecked, which deleteAddress later reads to
                            // choose what to delete. The icon updates at once, and then the whole
                            // list is rebound.
                            address.isChecked = !address.isChecked;
                            if (address.isChecked) {
                                multi.iv_check.setImageResource(R.drawable.soon_multipleselect_icon_highlight);
                            } else {
                                multi.iv_check.setImageResource(R.drawable.soon_multipleselect_icon_normal);
                            }
                            AddressListAdapter.this.notifyDataSetChanged();
                        }
                    }
                });
            } else {
                // Picker mode. With addressIdCome 7 and rows [5, 7, 9], binding position 1 sets
                // checkPosition to 1, and the other rows get the normal icon without changing
                // checkPosition.
                if (addressIdCome != -1 && addressIdCome == address.addressId) {
                    checkPosition = position;
                    multi.iv_check.setImageResource(R.drawable.soon_multipleselect_icon_highlight);
                } else {
                    multi.iv_check.setImageResource(R.drawable.soon_multipleselect_icon_normal);
                }
                multi.iv_check.setTag(position);
                // In picker mode, a tap on the check icon returns that row's address and closes
                // the screen, like a row tap.
                multi.iv_check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = Integer.parseInt(v.getTag().toString());
                        List<AppConsigneeInfor.Address> data = mAdapter.getmList();
                        if (data != null && data.size() > index) {
                            Intent res = getIntent();
                            res.putExtra(KEY_RESULT_ADDRESS, data.get(index));
                            setResult(RESULT_OK, res);
                            finish();
                        }
                    }
                });
            }

            multi.tv_name.setText(address.receiverName);
            multi.tv_phone.setText(address.mobile);
            // Joins province, city, county, street and detail with single spaces.
            String addressInfor = address.provinceName + " " + address.cityName + " " + address.countyName + " " + address.streetName + " " + address.detailAddress;
            if (!TextUtils.isEmpty(addressInfor)) {
                multi.tv_address_infor.setText("地址：" + addressInfor);
            } else {
                multi.tv_address_infor.setText("");
            }

            multi.tv_edite.setTag(position);
            // The edit button works in both modes and opens the update screen with request code 1,
            // so onActivityResult can reload.
            multi.tv_edite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = Integer.parseInt(v.getTag().toString());
                    List<AppConsigneeInfor.Address> data = mAdapter.getmList();
                    if (data != null && data.size() > index) {
                        appConsigneeInfor = data.get(index);
                        RouterOrder.jumpAddAddress().withAction("com.order.address.update")
                                .withSerializable("comeInfor", appConsigneeInfor)
                                .navigation(CommodityAddressListActivity.this.getActivity(), 1);
                    }
                }
            });

            multi.tv_delete.setTag(position);
            multi.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the delete button is tapped. The dialog's right
                    // button deletes the address at that position, and the left button does
                    // nothing else.
                    final int pos = Integer.parseInt(v.getTag().toString());
                    DoubleBtnDialogFragment.newInstance(CommodityAddressListActivity.this).setContent("是否确认删除该地址")
                            .setLeftBtn("取消")
                            .setRightBtn("删除")
                            .setRightBtnBg(CommodityAddressListActivity.this.getResources().getColor(R.color.orange))
                            .setmListener(new DoubleBtnDialogFragment.OnCommonDialogListener() {
                                @Override
                                public void pressLeftCallBack(View view) {
                                }

                                @Override
                                public void pressRightCallBack(View view) {
                                    // Flags the delete for the caller when the address is the
                                    // caller's preselected one or the only one in the list;
                                    // deleteAddressId then takes this flag.
                                    if(mAdapter.getmList().get(pos).addressId == addressIdCome || mAdapter.getmList().size() == 1){
                                        isRefresh = true;
                                    }
                                    deleteAddressId(mAdapter.getmList().get(pos).addressId);
                                }
                            })
                            .show();
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            View view = LayoutInflater.from(context).inflate(R.layout.order_activity_commodity_address_list_item, parent, false);
            return new CellHolderMulti(view, myItemClickListener);
       }

        public void setOnItemClickListener(MyItemClickListener mItemClickListener) {
            this.myItemClickListener = mItemClickListener;
        }
    }

/**
 * Connects the pull view to the activity. A refresh with network resets paging and reloads the
 * whole list; without network it only ends the refreshing state.
 */
class CommodityPullCallback implements PullCallback {

        @Override
        public void onRefresh() {
            if (NetUtils.isNetConnected()) {
                isHasLoadedAll = false;
                page = 1;
                loadData();
            } else {
                mPullToLoadView.setComplete();
            }
        }

        @Override
        public void onLoadMore() {

        }

        @Override
        public boolean isLoading() {
            return isLoading;
        }

        @Override
        public boolean hasLoadedAllItems() {
            return isHasLoadedAll;
        }

    }

/**
 * After confirmation, sends one delete request per checked address. Each request takes isRefresh
 * when it starts, so with checked ids 4 and 7 and addressIdCome 7, only the request for 7 carries
 * the flag.
 */
private void deleteAddress() {
        new DeleteDialog(this, new DeleteDialog.DialogOnClickListener() {
            @Override
            public void ClickPosition() {
                List<AppConsigneeInfor.Address> data = mAdapter.getmList();
                for (AppConsigneeInfor.Address address : data) {
                    if (address.isChecked) {
                        if(address.addressId == addressIdCome || mAdapter.getmList().size() == 1){
                            isRefresh = true;
                        }
                        deleteAddressId(address.addressId);
                    }
                }
            }
        }).show();

    }

    /**
     * Relies on initView having set mPullToLoadView and tv_add_address; the list scrolls
     * vertically, in normal order.
     */
    private void initEvent() {
        final LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mPullToLoadView.setLayoutManager(mLinearLayoutManager);
        iv_title_bar_left.setOnClickListener(this);
        tv_add_address.setOnClickListener(this);
    }

/**
 * orgId comes from BaseRequest.orgId(), and a non-numeric value throws NumberFormatException here.
 * The adapter and the pull callback are attached before initLoad starts the first load.
 */
private void initProcess() {
        orgId = Integer.parseInt(BaseRequest.orgId());
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .sizeResId(R.dimen.mm_10)
                .colorResId(R.color.place_holder_color).build());
        mAdapter = new AddressListAdapter();
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mPullToLoadView.setPullCallback(new CommodityPullCallback());
        mPullToLoadView.initLoad();
    }

    /**
     * Finds the pull view and its RecyclerView, which later steps use, and sets the title text
     * according to the mode.
     */
    private void initView() {
        mPullToLoadView = findViewById(R.id.commodity_large);
        mRecyclerView = mPullToLoadView.getRecyclerView();
        tv_add_address = findViewById(R.id.tv_add_address);
        mTvTitleBarMiddle.setText(isFromMinePage ? "收货地址" : "选择收货地址");
    }

/**
 * Fetches all addresses in one request bound to the activity lifecycle, then replaces the
 * adapter's contents with getTrueAddressList and ends the pull.
 */
private void loadData() {
        SoonLifecyclePost.create(getLifecycle(), Api.Method.GETALL_ADDRESS)
                .setOnLoadListener(SimpleModelLoadListener.create(CommodityAddressBean.class, new OnLoadListener<CommodityAddressBean>() {
                    @Override
                    public void onSuccess(CommodityAddressBean commodityAddressBean) {
                        mAdapter.clear();
                        mAdapter.add(commodityAddressBean.getTrueAddressList());
                        mPullToLoadView.setComplete();
                    }
                }))
                .start();
    }

/**
 * Copies the current isRefresh into a local and clears the field, so the next delete starts
 * unflagged. On success, the flag is restored just long enough for Callback to act on it.
 */
private void deleteAddressId(int addressId) {
        final boolean refresh = isRefresh;
        isRefresh = false;
        SoonLifecyclePost.create(getLifecycle(), Api.Method.DELETE_ADDRESS)
                .putParams("addressId", addressId)
                .setOnLoadListener(SimpleStringLoadListener.create(new OnLoadListener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // The reload and Callback happen only when the response code is 100.
                        // setComplete runs whatever the code is.
                        if (GsonUtils.optInt(response, "code") == 100) {
                            mPullToLoadView.initNetLoad(CommodityAddressListActivity.this);
                            isRefresh = refresh;
                            Callback();
                        }
                        mPullToLoadView.setComplete();
                    }
                })
                .showResponseContent())
                .start();
    }

/**
 * Sets ACTION_RESULT_DELETE with no data and clears the flag, so one successful delete reports
 * only once. A later setResult call, such as from onBackPressed with a valid checkPosition,
 * replaces this result.
 */
private void Callback(){
        if(isRefresh){
              setResult(ACTION_RESULT_DELETE);
              isRefresh = false;
          }
     }
}
