/*
 * Runs the shopping-cart screen. It draws the cart straight away from a local cache, then reloads
 * it from the server, and lets the user select, re-count, delete and submit items. Selection,
 * quantity and deletion changes are posted to the server and applied locally only in the success
 * callback. A ShopCarHelper created in initView holds the selection, the deletion set, edit mode
 * and delivery type; the row providers and this fragment's IShopCar callbacks both read and write
 * it. Every full adapter notify reaches the observer, which redraws the bottom bar. onRefresh
 * relies on mShopCarHelper and mAdapter, which only initView creates.
 */
package com.solnovio.commune.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.event.EventCenter;
import com.dorvilin.base.net.HttpResponse;
import com.dorvilin.base.net.listener.SimpleLoadListener;
import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.base.utils.KeyBoardUtils;
import com.dorvilin.base.utils.MD5;
import com.dorvilin.base.utils.NetUtils;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterCommune;
import com.dorvilin.router.RouterHome;
import com.dorvilin.router.RouterOrder;
import com.dorvilin.ui.adapter.multi.Items;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.adapter.multi.OnItemClickListener;
import com.dorvilin.ui.adapter.multi.ViewProvider;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.textview.RoundButton;
import com.frame.analysis.Analy;
import com.frame.widget.GeneralImageView;
import com.gyf.immersionbar.ImmersionBar;
import com.solnovio.common.view.AmountView;
import com.solnovio.commune.Api;
import com.solnovio.commune.R;
import com.solnovio.commune.bean.CommodityGoodsCartBean;
import com.solnovio.commune.bean.DefaulStationBean;
import com.solnovio.commune.bean.GoodsCarShopTitleItem;
import com.solnovio.commune.bean.GoodsPickTipItem;
import com.solnovio.commune.connector.IShopCar;
import com.solnovio.commune.helper.ShopCarHelper;
import com.solnovio.commune.layoutmanager.SyLinearLayoutManager;
import com.solnovio.commune.provider.GoodsCarShopTitleProvder;
import com.solnovio.commune.provider.GoodsPickProvider;
import com.solnovio.commune.provider.ShopCarProvider;
import com.solnovio.commune.request.GoodsIdsRequest;
import com.solnovio.commune.request.SelecteGoodsRequest;
import com.solnovio.commune.request.UpdateGoodsNumRequest;
import com.solnovio.commune.router.SoonRouterCommuneJump;
import com.solnovio.commune.utils.CommonUtils;
import com.solnovio.plank.common.FragmentCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleListLoadListener;
import com.solnovio.plank.http.SimpleStringLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.plank.loadsir.EmptyCarCallBack;
import com.solnovio.plank.router.service.IHomeService;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.plank.utils.SoonUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with ARouter under this path, so other modules open it by route rather than by class.
 * It implements IShopCar so the row providers can call back into it.
 */
@Route(path = "/commune/FragmentShopCar",extras = 1)
public class FragmentShopCar extends FragmentCommon implements IShopCar {

    /**
     * Passed when opening the settlement page in confirm. onActivityResult only reacts when this
     * code comes back with RESULT_OK.
     */
    private final static int REQUEST_CODE = 3456;
    /**
     * MD5 of the JSON of the last server list that was handed to the helper for conversion. It is
     * null until the first non-empty server response, and the cache path in onRefresh never sets
     * it.
     */
    String oldMd5;
    @BindView(R.id.iv_toolbar_top_right)
    TextView iv_toolbar_top_right;
    @BindView(R.id.tv_toolbar_top_title)
    TextView tv_toolbar_top_title;
    @BindView(R.id.tv_check_all_tip)
    TextView tvCheckAllTip;
    @BindView(R.id.tv_check_all_money_tip)
    TextView tvCheckAllMoneyTip;
    @BindView(R.id.tv_check_all_yunfei_tip)
    TextView tvCheckAllYunfeiTip;
    @BindView(R.id.tv_choice_number)
    TextView tv_choice_number;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.rv_items)
    RecyclerView rvItems;
    @BindView(R.id.rb_confirm)
    RoundButton rbConfirm;
    @BindView(R.id.ll_tip_tongbao)
    LinearLayout llTipTongbao;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.view_bottom_line)
    View viewBottomLine;
    @BindView(R.id.iv_check_all)
    GeneralImageView ivCheckAll;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.view_state)
    View view_state;
    /**
     * Holds mixed rows: shop titles, cart goods and pick-tip items. The provider for each row is
     * chosen by the item's class, as registered in registerProvider.
     */
    private MultiTypeAdapter mAdapter;
    /**
     * Id of the first station returned by getDefaultstation. It stays null until that call
     * succeeds with a non-empty list, and confirm sends it as it is.
     */
    private String defaultStationId;
    /**
     * Shared selection and edit state. Created in initView because ShopCarProvider must be built
     * with it.
     */
    ShopCarHelper mShopCarHelper;
    /**
     * Click handler for the toolbar's right text. It deletes whatever is in the helper's deletion
     * set, or shows a toast and sends nothing when that set is empty.
     */
    private View.OnClickListener switchMode = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (!mShopCarHelper.getDelGoods().isEmpty()) {
                delCheckedGoods();
                // Notifies right away, before the delete request returns, so the bottom bar
                // redraws; the list itself is only reloaded by onRefresh in the delete success
                // callback.
                mAdapter.notifyDataSetChanged();
            } else {
                shortToast("请选择商品");
            }
        }
    };
    /**
     * Only onChanged is overridden, so full data-set notifications redraw the bottom bar and
     * item-range notifications do not.
     */
    private RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            refreshConfirmStats();
        }
    };

    /**
     * Posts the device coordinates from BaseRequest and keeps the first station in the response.
     * The request is bound to this fragment's lifecycle.
     */
    private void getDefaultstation() {
        SoonLifecyclePost.create(getLifecycle(), Api.Method.DEFAULTSTATION)
                .setReqeust(SimpleRequest.get().put("longitude", BaseRequest.longitude()).put("latitude", BaseRequest.latitude()))
                .setOnLoadListener(SimpleListLoadListener.create(DefaulStationBean.class, new OnLoadListener<ArrayList<DefaulStationBean>>() {
                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        dismissLoading();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(ArrayList<DefaulStationBean> data) {
                        dismissLoading();
                        // A null or empty list leaves defaultStationId at its previous value.
                        if (!SoonUtils.isEmpty(data)) {
                            defaultStationId = data.get(0).id;
                        }
                    }
                }))
                .start();
    }

    /**
     * The order matters. The helper must exist before registerProvider builds ShopCarProvider with
     * it, and the observer must be registered before onRefresh so the first data load also redraws
     * the bottom bar.
     */
    private void initView() {
        mShopCarHelper = new ShopCarHelper(this);
        tv_toolbar_top_title.setText("购物车");
        iv_toolbar_top_right.setText("删除");
        iv_toolbar_top_right.setOnClickListener(switchMode);
        Items items = new Items();
        mAdapter = new MultiTypeAdapter(items);
        mAdapter.registerAdapterDataObserver(adapterDataObserver);
        registerProvider();
        rvItems.setLayoutManager(new SyLinearLayoutManager(activity()));
        rvItems.setAdapter(mAdapter);
        // Loads the cart while the default-station request runs alongside it; confirm reads
        // whatever station id has arrived by then.
        onRefresh();
        getDefaultstation();
    }

    /**
     * Maps each row class to its view provider. The raw ViewProvider type is why the unchecked
     * warning is suppressed.
     */
    @SuppressWarnings("unchecked")
    private void registerProvider() {
        ViewProvider shopProvider = new GoodsCarShopTitleProvder();
        shopProvider.setOnItemClickListener(new OnItemClickListener<GoodsCarShopTitleItem>() {
            @Override
            public void onItemClick(int position, GoodsCarShopTitleItem object) {
                if (object instanceof GoodsCarShopTitleItem) {
                    startShop((GoodsCarShopTitleItem) object);
                }
            }
        });
        ShopCarProvider mShopCarProvider = new ShopCarProvider(this, mShopCarHelper);
        // Outside edit mode, tapping a goods row opens its detail page. In edit mode the row is
        // passed to the helper's selectedDelGoods instead, so no navigation happens while
        // deleting.
        mShopCarProvider.setOnItemClickListener(new OnItemClickListener<CommodityGoodsCartBean.GoodsCart>() {
            @Override
            public void onItemClick(int position, CommodityGoodsCartBean.GoodsCart object) {
                if (object instanceof CommodityGoodsCartBean.GoodsCart) {
                    if (!mShopCarHelper.isEditMode()) {
                        startGoodsDetail(object);
                    } else {
                        mShopCarHelper.selectedDelGoods(object);
                    }
                }
            }
        });
        mAdapter.register(CommodityGoodsCartBean.GoodsCart.class, mShopCarProvider);
        mAdapter.register(GoodsPickTipItem.class, new GoodsPickProvider(this));
        mAdapter.register(GoodsCarShopTitleItem.class, shopProvider);
    }

    /**
     * Asks the server for the AmountView's count plus one, for example 2 → request 3. Only on
     * success does the view step up, and the new count is copied into the row bean and the helper,
     * so a failed request leaves every copy unchanged.
     */
    @Override
    public void addGoods(CommodityGoodsCartBean.GoodsCart goodsCart, AmountView view) {
        UpdateGoodsNumRequest request = new UpdateGoodsNumRequest(goodsCart.goodsCartId, view.getCurrenNum() + 1);
        SoonLifecyclePost.create(getLifecycle(), Api.Method.COMMODITY_CART_UPDATE)
                .setReqeust(request)
                .setOnLoadListener(SimpleStringLoadListener.create(new OnLoadListener<String>() {
                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        dismissLoading();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoading();
                    }

                    @Override
                    public void onSuccess(String data) {
                        dismissLoading();
                        view.add();
                        goodsCart.goodsCount = view.getCurrenNum();
                        // Keeps the helper's copy of the count in step with the row. refreshCar
                        // then fires the observer, which recomputes the total through getPayPrice.
                        mShopCarHelper.sysnGoodsNum(goodsCart.goodsCartId, view.getCurrenNum());
                        refreshCar();
                    }
                }))
                .start();
    }

    /**
     * Does nothing but show a toast when offline. In edit mode it toggles the deletion set locally
     * without a request. Otherwise the current delivery type picks a group: type 0 compares the
     * selection with notDeliverSize, type 1 with deliverySize. If not all are selected it saves
     * "selected = true" for that group's ids and then selects all locally. If all are selected it
     * saves false and then clears the selection. Any other type only shows a toast.
     */
    @Override
    public void clickCheckAll() {
        if (!NetUtils.isNetConnected()) {
            shortToast(R.string.soon_net_unkown);
            return;
        }
        if (mShopCarHelper.isEditMode()) {
            // Example: with 4 goods in total and 2 marked, it marks all 4. With all 4 marked, it
            // empties the set.
            if (mShopCarHelper.getDelGoods().size() < mShopCarHelper.getTotalGoodsNum()) {
                mShopCarHelper.selectedDelAll();
            } else {
                mShopCarHelper.getDelGoods().clear();
            }
            refreshCar();
        } else {
            // The type read here is the one setCurrentDeliveryType stored during the last non-edit
            // refreshConfirmStats.
            if (mShopCarHelper.getCurrentDeliveryType() == 0) {
                // Example: 3 of 5 non-delivery goods selected, notDeliverSize 5, so 3 != 5 and the
                // select-all branch runs. With 5 of 5 selected, the else branch unselects them.
                if (mShopCarHelper.getSelectedGoods().size() != mShopCarHelper.notDeliverSize) {
                    SelecteGoodsRequest request =
                            new SelecteGoodsRequest(mShopCarHelper.getSelectedIds(0), true);
                    SoonLifecyclePost.create(getLifecycle(), Api.Method.COMMODITY_SAVE_SELECT_STATE)
                            .setReqeust(request)
                            .setOnLoadListener(new SimpleLoadListener() {
                                @Override
                                public void onError(int code, String message) {
                                    super.onError(code, message);
                                    dismissLoading();
                                }

                                @Override
                                public void onStart() {
                                    super.onStart();
                                    showLoading();
                                }

                                @Override
                                public void onSuccess(HttpResponse response, String data) {
                                    super.onSuccess(response, data);
                                    dismissLoading();
                                    // Local selection changes only after the server has stored it,
                                    // and refreshCar redraws the rows and, through the observer,
                                    // the bottom bar.
                                    mShopCarHelper.selectedAllGoods(mAdapter, 0);
                                    refreshCar();
                                }
                            })
                            .start();
                } else {
                    SelecteGoodsRequest request =
                            new SelecteGoodsRequest(mShopCarHelper.getSelectedIds(0), false);
                    SoonLifecyclePost.create(getLifecycle(), Api.Method.COMMODITY_SAVE_SELECT_STATE)
                            .setReqeust(request)
                            .setOnLoadListener(new SimpleLoadListener() {
                                @Override
                                public void onError(int code, String message) {
                                    super.onError(code, message);
                                    dismissLoading();
                                }

                                @Override
                                public void onStart() {
                                    super.onStart();
                                    showLoading();
                                }

                                @Override
                                public void onSuccess(HttpResponse response, String data) {
                                    super.onSuccess(response, data);
                                    dismissLoading();
                                    // Clears the whole local selection map, not just the ids of
                                    // this group.
                                    mShopCarHelper.getSelectedGoods().clear();
                                    refreshCar();
                                }
                            })
                            .start();
                }
            } else if (mShopCarHelper.getCurrentDeliveryType() == 1) {
                // Same toggle as type 0, but measured against deliverySize and using the type-1
                // ids.
                if (mShopCarHelper.getSelectedGoods().size() != mShopCarHelper.deliverySize) {
                    SelecteGoodsRequest request =
                            new SelecteGoodsRequest(mShopCarHelper.getSelectedIds(1), true);
                    SoonLifecyclePost.create(getLifecycle(), Api.Method.COMMODITY_SAVE_SELECT_STATE)
                            .setReqeust(request)
                            .setOnLoadListener(new SimpleLoadListener() {
                                @Override
                                public void onError(int code, String message) {
                                    super.onError(code, message);
                                    dismissLoading();
                                }

                                @Override
                                public void onStart() {
                                    super.onStart();
                                    showLoading();
                                }

                                @Override
                                public void onSuccess(HttpResponse response, String data) {
                                    super.onSuccess(response, data);
                                    dismissLoading();
                                    mShopCarHelper.selectedAllGoods(mAdapter, 1);
                                    refreshCar();
                                }
                            })
                            .start();
                } else {
                    SelecteGoodsRequest request =
                            new SelecteGoodsRequest(mShopCarHelper.getSelectedIds(1), false);
                    SoonLifecyclePost.create(getLifecycle(), Api.Method.COMMODITY_SAVE_SELECT_STATE)
                            .setReqeust(request)
                            .setOnLoadListener(new SimpleLoadListener() {
                                @Override
                                public void onError(int code, String message) {
                                    super.onError(code, message);
                                    dismissLoading();
                                }

                                @Override
                                public void onStart() {
                                    super.onStart();
                                    showLoading();
                                }

                                @Override
                                public void onSuccess(HttpResponse response, String data) {
                                    super.onSuccess(response, data);
                                    dismissLoading();
                                    mShopCarHelper.getSelectedGoods().clear();
                                    refreshCar();
                                }
                            })
                            .start();
                }
            } else {
                // Delivery types other than 0 and 1 block select-all; this toast text is the same
                // one onClick shows for type -1 at checkout.
                shortToast("自取商品请分开结算");
            }
        }
    }

    /**
     * Builds the submit request from the selected ids and the default station, logs an analytics
     * event, and posts. On success it stores the raw response and opens the settlement page for a
     * result.
     */
    @Override
    public void confirm() {
        GoodsIdsRequest request = new GoodsIdsRequest(mShopCarHelper.getSelectedIds());
        request.setDefaultStationId(defaultStationId);
        String url = Api.Method.COMMODITY_CART_SUBMMIT;
        // Example: if getGoodCartIds returns "12", the url becomes COMMODITY_CART_SUBMMIT +
        // "?goodsCartIdsLimit=12". An empty value leaves the url bare.
        if (!TextUtils.isEmpty(request.getGoodCartIds())) {
            url = url + "?goodsCartIdsLimit=" + request.getGoodCartIds();
        }
        // Logged before the request starts, with the money text as currently displayed, so it is
        // recorded whether or not the submit succeeds.
        Analy.get().createEvent("cart_to_submit", this).
                put("cart_id", mShopCarHelper.getSelectedIds()).
                put("money", tvMoney.getText().toString()).over();
        SoonLifecyclePost.create(getLifecycle(), url)
                .setReqeust(request)
                .setOnLoadListener(SimpleStringLoadListener.create(new OnLoadListener<String>() {
                    // onFinish hides the loading view for both outcomes; onError is not overridden
                    // here.
                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoading();
                    }

                    @Override
                    public void onSuccess(String data) {
                        dismissLoading();
                        // The response body is written under this key before the settlement route
                        // is opened with REQUEST_CODE.
                        SpHelper.getGoodsCarSubmit().write("app_commdity_goods_cart_submmit", data);
                        RouterOrder.jumpGoodsSettlement().navigation(activity(), REQUEST_CODE);
                    }
                }))
                .start();
    }

    /**
     * Posts the ids in the helper's deletion set. On success it reloads the cart, asks the home
     * module to refresh its cart count, and shows a toast.
     */
    @Override
    public void delCheckedGoods() {
        GoodsIdsRequest request = new GoodsIdsRequest(mShopCarHelper.getDelIds());
        SoonLifecyclePost.create(getLifecycle(), Api.Method.COMMODITY_CART_DELETE)
                .setReqeust(request)
                .setOnLoadListener(SimpleStringLoadListener.create(new OnLoadListener<String>() {
                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        dismissLoading();

                    }

                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(String data) {
                        dismissLoading();
                        onRefresh();
                        IHomeService homeService = RouterHome.getHomeService();
                        // getHomeService can return null, so the count refresh is skipped rather
                        // than dereferenced.
                        if(homeService != null){
                            homeService.refreshShopCarQuantity();
                        }
                        shortToast("删除购物车商品成功");
                    }
                }))
                .start();


    }

    /**
     * Local only, with no request. It removes the pick-tip row and resets the helper's self-pick
     * and delivery flags, then redraws.
     */
    @Override
    public void delPickTip() {
        if (!mAdapter.getData().isEmpty()) {
            // Only a tip sitting at index 0 is removed; a tip item anywhere else stays in the
            // list.
            if (mAdapter.getData().get(0) instanceof GoodsPickTipItem) {
                mShopCarHelper.hasSelfPick = false;
                mShopCarHelper.hasSend = false;
                mAdapter.getData().remove(0);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.commune_fragment_shop_car;
    }

    @Override
    public String analysisPageName() {
        return "购物车";
    }

    /**
     * A RESULT_OK from the settlement page started by confirm closes this screen; any other code
     * or result leaves the cart open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    /**
     * The view ids are distinct, so at most one of these independent ifs matches per click.
     */
    @OnClick({R.id.iv_toolbar_top_back,
            R.id.fl_check_all, R.id.rb_confirm,
    })
    public void onClick(View v) {
        int i = v.getId();
        if (R.id.iv_toolbar_top_back == i) {            //返回
            finish();
        }
        //全部选择
        if (R.id.fl_check_all == i) {
            clickCheckAll();
        }
        //结算
        if (R.id.rb_confirm == i) {
            // Checkout is refused offline before edit mode is even considered.
            if (!NetUtils.isNetConnected()) {
                shortToast(R.string.soon_net_unkown);
                return;
            }
            // In edit mode the confirm button deletes instead of settling, matching the label
            // refreshConfirmStats gives it.
            if (mShopCarHelper.isEditMode()) {
                if (!mShopCarHelper.getDelGoods().isEmpty()) {
                    delCheckedGoods();
                } else {
                    shortToast("请选择商品");
                }
            } else {
                // Type -1 blocks checkout with a toast. An empty selection also only shows a
                // toast, so confirm always runs with at least one selected item.
                if (mShopCarHelper.getCurrentDeliveryType() == -1) {
                    shortToast("自取商品请分开结算");
                } else if (!mShopCarHelper.getSelectedGoods().isEmpty()) {
                    confirm();
                } else {
                    shortToast("请选择商品");
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mShopCarHelper.onDestroy();
    }

    /**
     * Runs on the main thread for EventBus posts and reloads the cart only for this event type;
     * every other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        if ("envent_bus_refresh_goods_card".equals(eventCenter.type)) {
            onRefresh();
        }
    }

    /**
     * All setup waits until the fragment is first shown to the user: status-bar spacing, the
     * button gradient, then initView.
     */
    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        ImmersionBar.setStatusBarView(activity(), new View[]{view_state});
        // Same two-colour gradient string and left-to-right orientation that refreshConfirmStats
        // sets outside edit mode.
        rbConfirm.setGradientColor("#F39910#F9B900", drawable -> drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT));
        initView();
    }

    /**
     * Each pause asks the helper to store the cart's goods count through its no-argument save.
     */
    @Override
    public void onPause() {
        super.onPause();
        // 暂存购物车数据
        mShopCarHelper.saveGoodsNumber();
    }

    /**
     * Two-phase load. A non-empty cache is converted and shown at once. The server list then
     * follows: onStart shows a full-page loading state only when there is no cache, otherwise an
     * overlay. onError shows the network-error page only when there is no cache, so cached rows
     * stay visible. onSuccess rewrites the cache and either shows the empty page or re-renders
     * when the MD5 differs.
     */
    public void onRefresh() {
        IHomeService homeService = RouterHome.getHomeService();
        if(homeService != null){
            homeService.refreshShopCarQuantity();
        }
        // Reads the cart list saved under this key by the previous successful load.
        ArrayList<CommodityGoodsCartBean> cache = (ArrayList<CommodityGoodsCartBean>) SpHelper.getShopCarCache().readList("shop_car_cache", CommodityGoodsCartBean.class);
        if (cache != null && !cache.isEmpty()) {
            mShopCarHelper.convertShopGoods(activity(), cache, new OnLoadListener<ArrayList>() {
                @Override
                public void onSuccess(ArrayList data) {
                    // Brings back the delete text that showLoadSirEmpty hides.
                    if (iv_toolbar_top_right.getVisibility() != View.VISIBLE) {
                        ViewTools.VISIBLE(iv_toolbar_top_right);
                    }
                    mAdapter.refresh(data);
                }
            });
            showLoadSirSuccess();
        }
        SoonLifecyclePost.create(getLifecycle(), Api.Method.COMMODITY_CART_LIST)
                .setReqeust(SimpleRequest.get())
                .setOnLoadListener(SimpleListLoadListener.create(CommodityGoodsCartBean.class, new OnLoadListener<ArrayList<CommodityGoodsCartBean>>() {
                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        if (cache == null || cache.isEmpty()) {
                            showLoadSirNetError();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoading();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        if (cache == null || cache.isEmpty()) {
                            showLoadSirLoading();
                        } else {
                            showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(ArrayList<CommodityGoodsCartBean> data) {
                        // Written before the empty check, so an empty cart is cached too. The next
                        // onRefresh then takes the no-cache path and shows the full-page loading
                        // state.
                        SpHelper.getShopCarCache().writeList("shop_car_cache", data);
                        if (data.isEmpty()) {
                            showLoadSirEmpty();
                            // Stores a count of zero and drops the helper's goods, so no rows from
                            // the previous cart are kept.
                            mShopCarHelper.saveGoodsNumber(0);
                            mShopCarHelper.mGoods = null;
                        } else {
                            // Hashes the JSON form of the response. Example: a resume with an
                            // unchanged cart gives the same MD5, so conversion and adapter refresh
                            // are skipped and only the success state is shown. The first server
                            // response after a cached render always re-renders, because the cache
                            // path leaves oldMd5 unset.
                            String md5 = MD5.getMD5(GsonUtils.toJson(data));
                            if (!StringUtils.isEquals(md5, oldMd5)) {
                                mShopCarHelper.convertShopGoods(activity(), data, new OnLoadListener<ArrayList>() {
                                    @Override
                                    public void onSuccess(ArrayList data) {
                                        if (iv_toolbar_top_right.getVisibility() != View.VISIBLE) {
                                            ViewTools.VISIBLE(iv_toolbar_top_right);
                                        }
                                        mAdapter.refresh(data);
                                    }
                                });
                                // Recorded right after conversion is requested, not inside its
                                // listener.
                                oldMd5 = md5;
                            }
                            showLoadSirSuccess();
                        }
                    }
                }))
                .start();
    }

    /**
     * Reloads on every resume, including the return from settlement or goods detail.
     */
    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
    }

    /**
     * A full notify rebinds all rows and, through adapterDataObserver, runs refreshConfirmStats.
     */
    @Override
    public void refreshCar() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns early while the bound views are absent. In edit mode the button turns into an
     * outlined "delete" button and the totals are hidden. Otherwise the filled gradient, the total
     * label and the formatted pay price are shown, and the current delivery type is recomputed.
     * The check-all icon, the tip row and the count label are updated in both modes.
     */
    @Override
    public void refreshConfirmStats() {
        if (rbConfirm == null) {
            return;
        }
        if (mShopCarHelper.isEditMode()) {
            ViewTools.setText(rbConfirm, "删除");
            ViewTools.INVISIBLE(tvCheckAllTip);
            ViewTools.INVISIBLE(tvCheckAllYunfeiTip, tvCheckAllMoneyTip, tvMoney);
            rbConfirm.setRbTextColor(UIUtils.getColor(R.color.c_F39910));
            rbConfirm.setStrokeColor(UIUtils.getColor(R.color.c_F39910));
            rbConfirm.setGradientColor("#ffffff#ffffff",null);
            rbConfirm.setStrokeWidth(2);
        } else {
            rbConfirm.setRbTextColor(UIUtils.getColor(R.color.white));
            rbConfirm.setGradientColor("#F39910#F9B900", drawable -> drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT));
            ViewTools.setText(rbConfirm, "结算");
            ViewTools.VISIBLE(tvCheckAllTip);
            ViewTools.setText(tvCheckAllTip, "合计");
            ViewTools.setText(tvMoney, CommonUtils.setPriceSize(mShopCarHelper.getPayPrice(), false));
            ViewTools.VISIBLE(tvCheckAllYunfeiTip, tvCheckAllMoneyTip, tvMoney);
            // Recomputed only outside edit mode; clickCheckAll and onClick read the value stored
            // by this call.
            mShopCarHelper.setCurrentDeliveryType();
        }
        ivCheckAll.setSelected(mShopCarHelper.isSelectedAll());
        ViewTools.setVisibleOrGone(llTipTongbao, mShopCarHelper.isShowTongBaoTip());
        // Example: with everything selected and getTotalGoodsNum 4, the label reads "已选(4)".
        // Otherwise it shows the select-all label.
        if (mShopCarHelper.isSelectedAll()) {
            tv_choice_number.setText("已选(" + mShopCarHelper.getTotalGoodsNum() + ")");
        } else {
            tv_choice_number.setText("全选");
        }
    }

    /**
     * Sends the opposite of the current state: an id already in the selected map is saved as
     * false, any other as true. The helper is updated only when the server succeeds.
     */
    @Override
    public void selectedGoods(CommodityGoodsCartBean.GoodsCart goodsCart) {
        SelecteGoodsRequest request;
        if (mShopCarHelper.getSelectedGoods().containsKey(goodsCart.goodsCartId)) {
            request = new SelecteGoodsRequest(goodsCart.goodsCartId, false);
        } else {
            request = new SelecteGoodsRequest(goodsCart.goodsCartId, true);
        }
        SoonLifecyclePost.create(getLifecycle(), Api.Method.COMMODITY_SAVE_SELECT_STATE)
                .setReqeust(request)
                .setOnLoadListener(SimpleStringLoadListener.create(new OnLoadListener<String>() {
                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        dismissLoading();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoading();
                    }

                    @Override
                    public void onSuccess(String data) {
                        dismissLoading();
                        mShopCarHelper.selectedGoods(goodsCart);
                    }
                }))
                .start();

    }

    /**
     * Opens a dialog with minus, plus and a text field, starting from the AmountView's count. The
     * tv_phone_call button posts the typed count. Example: current 2, max 5. Typing 7 or 2 sends
     * nothing; typing 4 posts 4, and on success the view, the bean and the helper all become 4.
     */
    @Override
    public void setGoodsNumber(CommodityGoodsCartBean.GoodsCart goodsCart, AmountView view) {
        View dialogView = LayoutInflater.from(activity()).inflate(R.layout.commune_edite_num, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity());
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();

        TextView minus = dialogView.findViewById(R.id.edite_num_minus);
        TextView plus = dialogView.findViewById(R.id.edite_num_plus);
        EditText content = dialogView.findViewById(R.id.edite_num_num);

        content.setText(String.valueOf(view.getCurrenNum()));
        // Puts the cursor after the last digit so typing appends.
        content.setSelection(String.valueOf(view.getCurrenNum()).length());

        minus.setOnClickListener(view1 -> {
            int num = NumberUtils.toInt(content.getText().toString());
            // Minus acts only above 1, so it never goes below one; it disables itself at 1 and
            // re-enables plus below the maximum.
            if (num > 1) {
                num = num - 1;
                content.setText(String.valueOf(num));
                content.setSelection(String.valueOf(num).length());
                // Enabled states change only in these two handlers; typing in the field does not
                // update them.
                minus.setEnabled(num != 1);
                plus.setEnabled(num != view.getMaxNum());
            }
        });
        plus.setOnClickListener(view12 -> {
            int num = NumberUtils.toInt(content.getText().toString());
            num = num + 1;
            // Example: max 5 with 5 in the field gives 6 > 5, so the text stays 5.
            if (num <= view.getMaxNum()) {
                content.setText(String.valueOf(num));
                content.setSelection(String.valueOf(num).length());
                minus.setEnabled(num != 1);
                plus.setEnabled(num != view.getMaxNum());
            }
        });

        ((TextView) dialogView.findViewById(R.id.tv_cancel)).setOnClickListener(v -> dialog.dismiss());
        ((TextView) dialogView.findViewById(R.id.tv_phone_call)).setOnClickListener(v -> {
            // The dialog closes before validation, so rejected input is simply dropped; the
            // dismiss listener hides the keyboard.
            dialog.dismiss();
            int num = NumberUtils.toInt(content.getText().toString());
            // only send a valid, changed quantity
            if (num >= 1 && num <= view.getMaxNum() && num != view.getCurrenNum()) {
                UpdateGoodsNumRequest request = new UpdateGoodsNumRequest(goodsCart.goodsCartId, num);
                SoonLifecyclePost.create(getLifecycle(), Api.Method.COMMODITY_CART_UPDATE)
                        .setReqeust(request)
                        .setOnLoadListener(SimpleStringLoadListener.create(new OnLoadListener<String>() {
                            @Override
                            public void onError(int code, String message) {
                                super.onError(code, message);
                                dismissLoading();
                            }

                            @Override
                            public void onStart() {
                                super.onStart();
                                showLoading();
                            }

                            @Override
                            public void onSuccess(String data) {
                                dismissLoading();
                                // num is captured from the field at confirm time, so the value
                                // applied on success is the one that was sent.
                                view.setCurrentNum(num);
                                goodsCart.goodsCount = view.getCurrenNum();
                                mShopCarHelper.sysnGoodsNum(goodsCart.goodsCartId, view.getCurrenNum());
                                refreshCar();
                            }
                        }))
                        .start();
            }
        });
        dialog.setOnDismissListener(dialogInterface -> KeyBoardUtils.hiddenSoftInput(activity()));
        // Raises the keyboard on the field once the dialog is on screen.
        dialog.setOnShowListener(dialogInterface -> {
            KeyBoardUtils.showSoftInput(content);
        });
        dialog.show();
    }

    /**
     * The layout brings its own toolbar views (back, title, right text), so the base title bar is
     * switched off by these three overrides.
     */
    @Override
    public String bindTitleBarText() {
        return null;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return false;
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    /**
     * Loading, error and empty states are drawn over llRoot.
     */
    @Override
    public Object setLoadSirTarget() {
        return llRoot;
    }

    /**
     * Retrying from a state page runs the same two-phase onRefresh.
     */
    @Override
    public com.kingja.loadsir.callback.Callback.OnReloadListener setOnReloadListener() {
        return view -> onRefresh();
    }

    /**
     * Shows the empty-cart page with its own text, icon and a size from 120 mm converted to
     * pixels. It hides the delete text even when mLoadService is null; onRefresh shows it again
     * once rows arrive.
     */
    @Override
    public void showLoadSirEmpty() {
        if (mLoadService != null) {
            mLoadService.setCallBack(EmptyCarCallBack.class, EmptyCarCallBack.getTransport("这里什么都没有哦~", R.drawable.car_empty_icon, Dimens.setMm(120.0).toIntPx()));
            mLoadService.showCallback(EmptyCarCallBack.class);
        }
        ViewTools.INVISIBLE(iv_toolbar_top_right);
    }

    /**
     * Opens goods detail using the nested goods' vipGoodsUrl and goodsId.
     */
    @Override
    public void startGoodsDetail(CommodityGoodsCartBean.GoodsCart goodsCart) {
        CommodityGoodsCartBean.GoodsCart.Goods goods = goodsCart.goods;
        SoonRouterCommuneJump.jumpGoodsDetails(goods.vipGoodsUrl, goods.goodsId);
    }

    /**
     * storeId is converted to a string for the shop route.
     */
    @Override
    public void startShop(GoodsCarShopTitleItem itemTitle) {
        RouterCommune.jumpShopStore(String.valueOf(itemTitle.storeId)).navigation();
    }

    /**
     * Mirrors addGoods with one less: a view showing 3 sends 2, and only on success does
     * view.sub() run and the count get copied into the bean and the helper.
     */
    @Override
    public void subGoods(CommodityGoodsCartBean.GoodsCart goodsCart, AmountView view) {
        UpdateGoodsNumRequest request = new UpdateGoodsNumRequest(goodsCart.goodsCartId, view.getCurrenNum() - 1);
        SoonLifecyclePost.create(getLifecycle(), Api.Method.COMMODITY_CART_UPDATE)
                .setReqeust(request)
                .setOnLoadListener(SimpleStringLoadListener.create(new OnLoadListener<String>() {
                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        dismissLoading();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoading();
                    }

                    @Override
                    public void onSuccess(String data) {
                        dismissLoading();
                        view.sub();
                        goodsCart.goodsCount = view.getCurrenNum();
                        mShopCarHelper.sysnGoodsNum(goodsCart.goodsCartId, view.getCurrenNum());
                        refreshCar();
                    }
                }))
                .start();
    }
}
