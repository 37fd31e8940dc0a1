/*
 * Shows a two-pane goods category browser. Initialization requests the top-level classes, filling
 * the left list, then auto-selects the first entry and loads its sub-classes into the right list.
 * Tapping a left entry repeats that select-and-load step. The shopId route value switches the
 * requests between the store-scoped and the general endpoints. The title-bar search field opens
 * store search results. Each resume refreshes a cart-count badge on the title bar's cart icon.
 */
package com.solnovio.commune.activity;

import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterCommune;
import com.frame.analysis.Analy;
import com.frame.widget.redtip.BadgeView;
import com.gyf.immersionbar.ImmersionBar;
import com.solnovio.commune.Api;
import com.solnovio.commune.R;
import com.solnovio.commune.adapter.CommodityMainSortAdapter;
import com.solnovio.commune.adapter.CommodityMainSortSubAdapter;
import com.solnovio.commune.bean.MainSortContainBean;
import com.solnovio.commune.bean.MainSortSubContainBean;
import com.solnovio.discover.widget.SmoothScrollLayoutManager;
import com.solnovio.commune.router.SoonRouterCommuneJump;
import com.solnovio.commune.utils.JianPanUtils;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.view.MyItemClickListener;

import java.util.ArrayList;

@Route(path = "/commune/CommodityMainSortActivity")
public class CommodityMainSortActivity extends ActivityCommon {

    /**
     * Filled by the view binding class and used in onInitStart as the status-bar spacer.
     */
    @BindView(R.id.view_state)
    View view_state;
    private RecyclerView main_sort_item;
    private RecyclerView main_sort_item_sub;
    private CommodityMainSortAdapter commodityMainSortAdapter;
    private CommodityMainSortSubAdapter commodityMainSortSubAdapter;
    private EditText et_search;
    private BadgeView mBadgeView;

    /**
     * Defaults to -1. Every check in this class is shopId > 0, so zero and negatives both mean no
     * store, and the requests pass false alongside storeId.
     */
    @Autowired
    int shopId = -1;
    @Autowired
    boolean isFromNewStore = false;

    public static final String KEY_SHOP_ID = "key_shop_id";

    @Override
    protected int getRootViewResID() {
        return R.layout.commune_activity_commodity_main_sort;
    }

    /**
     * Chooses the sub-class endpoint by shopId: above zero uses the levelTwoThree path, otherwise
     * levelOneDetail. On success the right-hand adapter's whole list is replaced.
     */
    public void getSortSubData(MainSortContainBean.MainSortBean bean) {
        SoonLifecyclePost.create(getLifecycle(), shopId > 0 ? Api.Method.COMMODITY_MAIN_SORT_SUB_NO_BRAND : Api.Method.COMMODITY_MAIN_SORT_SUB).putParams("storeId", shopId, shopId > 0)
                .putParams("goodsClassId", bean.goodsClassId)
                .setOnLoadListener(SimpleModelLoadListener.create(MainSortSubContainBean.class, new OnLoadListener<MainSortSubContainBean>() {
                    @Override
                    public void onSuccess(MainSortSubContainBean bean) {
                        // This bean is the response and shadows the parameter, so the checked id
                        // comes from the server reply, not from the tapped entry.
                        commodityMainSortSubAdapter.setMainSortClassIdChecked(bean.goodsClassId);
                        commodityMainSortSubAdapter.replaceData(bean.dataList);
                    }
                }))
                .start();
    }

    @OnClick({R.id.iv_title_bar_left,
            R.id.iv_title_bar_right
    })
    public void onClick(View view) {
        // The two ids differ, so at most one branch runs per click.
        int id = view.getId();
        if (R.id.iv_title_bar_left == id) {
            finish();
        }
        if (R.id.iv_title_bar_right == id) {
            RouterCommune.jumpShopCar().navigation();
        }
    }

    @Override
    public void onInitStart() {
        // Sizes the status-bar spacer before the lists are set up.
        ImmersionBar.setStatusBarView(this, new View[]{view_state});
        main_sort_item = (RecyclerView) findViewById(R.id.main_sort_item);
        main_sort_item_sub = (RecyclerView) findViewById(R.id.main_sort_item_sub);
        main_sort_item.setLayoutManager(new SmoothScrollLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        main_sort_item_sub.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        et_search = findViewById(R.id.et_title_bar_search);
        et_search.clearFocus();
        //搜索框的键盘搜索键点击回调
        ViewGroup sv = (ViewGroup) et_search.getParent();
        sv.setFocusable(true);
        sv.setFocusableInTouchMode(true);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consumes only the keyboard search action. It returns true even when the content
                // is empty and a toast is shown, while other actions return false and keep their
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String content = getSearchContent();
                    if (!TextUtils.isEmpty(content)) {
                        jumpToCommodityList(content);

                    } else {
                        ToastUtils.get().shortToast("请输入想要搜索的内容");
                    }
                    return true;
                }
                return false;
            }
        });
        commodityMainSortAdapter = new CommodityMainSortAdapter(this);
        main_sort_item.setAdapter(commodityMainSortAdapter);
        // Marks the tapped entry and reloads the right pane for it. getDate() is the adapter's
        // backing list, so pos indexes it directly.
        commodityMainSortAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View childView, int pos) {
                setCurrentItemCheched(pos);
                getSortSubData(commodityMainSortAdapter.getDate().get(pos));
            }
        });

        main_sort_item.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 1 mm gap above every left-list row except the first; the right list below
                // uses 10 mm.
                if (parent.getChildLayoutPosition(view) != 0) {
                    outRect.top = Dimens.setMm(1).toIntPx();
                }
            }
        });
        commodityMainSortSubAdapter = new CommodityMainSortSubAdapter(this);
        commodityMainSortSubAdapter.setShopId(shopId);
        main_sort_item_sub.setAdapter(commodityMainSortSubAdapter);

        main_sort_item_sub.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildLayoutPosition(view) != 0) {
                    outRect.top = Dimens.setMm(10).toIntPx();
                }
            }
        });

        // Logs the page's search-entry event once per initialization, tagged with
        // analysisPageName().
        Analy.get().createEvent("goods_class_list_to_search", analysisPageName()).over();

        SoonLifecyclePost.create(getLifecycle(), Api.Method.COMMODITY_MAIN_SORT).putParams("storeId", shopId, shopId > 0)
                .setOnLoadListener(SimpleModelLoadListener.create(MainSortContainBean.class, new OnLoadListener<MainSortContainBean>() {
                    @Override
                    public void onSuccess(MainSortContainBean bean) {
                        commodityMainSortAdapter.replaceData(bean.goodsClasses);
                        // Skips auto-selection when the reply is null or empty. Otherwise row 0 is
                        // checked and its sub-classes are fetched, just as if it had been tapped.
                        if (commodityMainSortAdapter.getDate() != null && commodityMainSortAdapter.getDate().size() > 0) {
                            setCurrentItemCheched(0);
                            getSortSubData(commodityMainSortAdapter.getDate().get(0));
                        }
                    }
                }))
                .start();
    }

    /**
     * Typed text wins. When it is empty, the hint is used unless it is the default placeholder
     * "搜索你想要的". Example: empty text with hint "X" returns "X", while the placeholder hint returns
     * "", which makes the caller show the toast.
     */
    private String getSearchContent() {
        String content = StringUtils.isEmpty(et_search.getText().toString()) ? "" : et_search.getText().toString();
        String hint = StringUtils.isEmpty(et_search.getHint().toString()) ? "" : et_search.getHint().toString();
        if (TextUtils.isEmpty(content)) {
            if (!TextUtils.isEmpty(hint) && !"搜索你想要的".equals(hint)) { //热点词
                content = hint;
            } else {
                content = "";
            }
        }
        return content;
    }

    /**
     * 跳转到搜索商品列表
     *
     * @param content 搜索内容
     */
    private void jumpToCommodityList(String content) {
        // shopId is sent as a string, so without a store the search receives "-1".
        RouterCommune.jumpSearchStoreResult(content, String.valueOf(shopId)).navigation();
        // Hides the keyboard after the navigation starts.
        JianPanUtils.hideIme(this);
    }

    /**
     * Clears every checked flag, remembering the last cleared index, then checks pos and refreshes
     * both rows. Example: with row 2 checked, tapping 5 refreshes rows 2 and 5; tapping 2 again
     * refreshes row 2 twice. pos must be inside the list.
     */
    private void setCurrentItemCheched(int pos) {
        ArrayList<MainSortContainBean.MainSortBean> list = commodityMainSortAdapter.getDate();
        int origin = -1;
        for (int i = 0; i < list.size(); i++) {
            MainSortContainBean.MainSortBean bean = list.get(i);
            if (bean.isChecked) {
                bean.isChecked = false;
                origin = i;
            }
        }
        // origin stays -1 when nothing was checked yet, as on the first load.
        if (origin != -1) {
            commodityMainSortAdapter.notifyItemChanged(origin);
        }
        list.get(pos).isChecked = true;
        commodityMainSortAdapter.notifyItemChanged(pos);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the cart count on every return to this screen, so changes made elsewhere show
        // up.
        setGoodsCardNumShow();
    }

    /**
     * 商品角标显示
     */
    public void setGoodsCardNumShow() {
        ImageView iv_title_bar_right = (ImageView) findViewById(R.id.iv_title_bar_right);
        // The badge is created once and styled only then. Its padding depends on the count at
        // creation time: below 10 it gets the narrow padding. Later calls only update the text.
        // Example: 7 shows "7", 150 shows "99+", and 0 hides an existing badge.
        if (SoonRouterCommuneJump.getShopCarNum() > 0) {
            if (mBadgeView == null) {
                mBadgeView = new BadgeView(getActivity(), iv_title_bar_right);
                mBadgeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.sp2px(10));
                mBadgeView.setTextColor(Color.WHITE);
                mBadgeView.setBadgeBackgroundColor(Color.parseColor("#FFEC4738"));
                mBadgeView.setBadgePosition(2);
                if (SoonRouterCommuneJump.getShopCarNum() < 10) {
                    mBadgeView.setPadding(UIUtils.dip2px(5), UIUtils.dip2px(1),
                            UIUtils.dip2px(5), UIUtils.dip2px(1));
                }
                mBadgeView.setBadgeMargin(UIUtils.dip2px(10), 0);
            }
            String tempNumStr = String.valueOf(SoonRouterCommuneJump.getShopCarNum());
            if (SoonRouterCommuneJump.getShopCarNum() > 99) {
                tempNumStr = "99+";
            }
            mBadgeView.setText(tempNumStr);
            mBadgeView.show();
        } else {
            if (mBadgeView != null) {
                mBadgeView.hide();
            }
        }
    }

    @Override
    public String analysisPageName() {
        // Also tags the analytics event logged in onInitStart.
        return "商品分类列表";
    }

}
