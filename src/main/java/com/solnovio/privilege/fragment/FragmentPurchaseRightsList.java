/*
 * Shows a fixed, non-paged list in one of four modes chosen by the "Type" extra: goods or rights
 * not yet bought, and rights or goods already claimed. Each static launcher navigates with its
 * list under "Item", the mode under "Type" and a title. getBundleData then stores the list into
 * the one field that matches the mode. initAdapter registers providers for all four row types, but
 * onLoadData builds rows only from the current mode's field. The two not-bought modes pack entries
 * two per row with a spacer after each row, while the claimed modes show the beans directly.
 */
package com.solnovio.privilege.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.router.RouterPrivilege;
import com.dorvilin.ui.adapter.multi.Items;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnovio.common.boxitem.LineItem;
import com.solnovio.common.refresh.FragmentRefreshList;
import com.solnovio.privilege.R;
import com.solnovio.privilege.bean.ComboGoodsInfo;
import com.solnovio.privilege.bean.MyRightsBean;
import com.solnovio.privilege.bean.Right;
import com.solnovio.privilege.provider.ComboTwoGoodsProvider;
import com.solnovio.privilege.provider.ComboTwoRightsProvider;
import com.solnovio.privilege.provider.RightsItemProvider;
import com.solnovio.privilege.provider.RrightsGoodsProvider;

import java.util.ArrayList;

@Route(path = "/privilege/fragment_purchase_rights_list")
public class FragmentPurchaseRightsList extends FragmentRefreshList {


    /**
     * One of the four mode constants below, read from "Type".
     */
    private int type;
    /**
     * Applied to the title bar on first visibility, replacing the default text.
     */
    private String title;
    /**
     * 数据 有4个 要区分是哪个
     */
    private ArrayList<ComboGoodsInfo> mGoodsInfos;//可以购买的商品列表
    private ArrayList<MyRightsBean.Rights> mUseRights;//已领用的权益
    private ArrayList<MyRightsBean.Goods> mUseGoods;//已领用的包
    private ArrayList<Right> mRights;//可领用权益列表
    private boolean hideUseNumber = false;//是否隐藏套餐下可用数量
    /**
     * Only passed through to the rights row provider.
     */
    private String packageFlag;
    /**
     * Filled from the "PackageType" extra, and only in the not-bought-rights mode.
     */
    private String packageId;

    /**
     * Mode values passed as "Type"; Bundle.getInt also returns 0 for a missing key, so a missing
     * Type falls into the goods mode.
     */
    private static final int NOT_BUY_GOODS = 0;
    private static final int NOT_BUY_RIGHTS = 1;
    private static final int USE_RIGHTS = 2;
    private static final int USE_GOODS = 3;

    /**
     * Every launcher uses the same route and the same "Item" key, so only Type tells getBundleData
     * which field to fill.
     */
    public static void goods(String title, ArrayList<ComboGoodsInfo> goods) {
        RouterPrivilege.purchaseRightsList()
                .withParcelableArrayList("Item", goods)
                .withInt("Type", NOT_BUY_GOODS)
                .withString("Title", title)
                .navigation();
    }

    /**
     * The only launcher that carries hideUseNumber, packageFlag and a package type.
     */
    public static void rights(String title, ArrayList<Right> rights, String packageType, boolean hideUseNumber, String packageFlag) {
        RouterPrivilege.purchaseRightsList()
                .withParcelableArrayList("Item", rights)
                .withInt("Type", NOT_BUY_RIGHTS)
                .withBoolean("hideUseNumber", hideUseNumber)
                .withString("packageFlag", packageFlag)
                .withString("PackageType", packageType)
                .withString("Title", title)
                .navigation();
    }

    public static void useRights(String title, ArrayList<MyRightsBean.Rights> rights) {
        RouterPrivilege.purchaseRightsList()
                .withParcelableArrayList("Item", rights)
                .withInt("Type", USE_RIGHTS)
                .withString("Title", title)
                .navigation();
    }

    public static void useGoods(String title, ArrayList<MyRightsBean.Goods> goods) {
        RouterPrivilege.purchaseRightsList()
                .withParcelableArrayList("Item", goods)
                .withInt("Type", USE_GOODS)
                .withString("Title", title)
                .navigation();
    }


    private boolean isNotBuyRights() {
        return type == NOT_BUY_RIGHTS;
    }

    private boolean isNotBuyGoods() {
        return type == NOT_BUY_GOODS;
    }

    private boolean isUseRights() {
        return type == USE_RIGHTS;
    }

    private boolean isUseGoods() {
        return type == USE_GOODS;
    }

    @Override
    protected void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // Read first, since every isX check below depends on it.
        type = bundle.getInt("Type");
        // Defaults to the same fixed text as bindTitleBarText when no title is passed.
        title = bundle.getString("Title", "列表");
        // Left at their defaults when these extras are absent, as they are from the other three
        // launchers.
        if (bundle.containsKey("hideUseNumber")) {
            hideUseNumber = bundle.getBoolean("hideUseNumber");
        }
        if (bundle.containsKey("packageFlag")) {
            packageFlag = bundle.getString("packageFlag");
        }
        // The list is read into exactly one field; the other three stay null.
        if (isNotBuyGoods()) {
            mGoodsInfos = bundle.getParcelableArrayList("Item");
        } else if (isNotBuyRights()) {
            mRights = bundle.getParcelableArrayList("Item");
            packageId = bundle.getString("PackageType");
        } else if (isUseRights()) {
            mUseRights = bundle.getParcelableArrayList("Item");
        } else if (isUseGoods()) {
            mUseGoods = bundle.getParcelableArrayList("Item");
        }
    }

    @Override
    public void onInitRefreshLayout(SmartRefreshLayout refreshLayout) {
    }

    @Override
    protected void initAdapter(RecyclerView recyclerView, MultiTypeAdapter adapter) {
        // Registered in every mode, so the rights provider always receives packageId and
        // packageFlag, even when they are null.
        ComboTwoRightsProvider provider = new ComboTwoRightsProvider(activity(), packageId);
        if (hideUseNumber) {
            provider.setHideUseNumber();
        }
        provider.setPackageFlag(packageFlag);
        adapter.register(ComboTwoRightsProvider.Item.class, provider);
        adapter.register(ComboTwoGoodsProvider.Item.class, new ComboTwoGoodsProvider(activity()));
        adapter.register(MyRightsBean.Rights.class, new RightsItemProvider(activity()));
        adapter.register(MyRightsBean.Goods.class, new RrightsGoodsProvider(activity()));
    }

    /**
     * Replaces the default title bar text with the launch title.
     */
    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        setTitleBarText(title);
    }

    @Override
    public void onLoadData() {
        if (isNotBuyGoods()) {
            if (mGoodsInfos != null && !mGoodsInfos.isEmpty()) {
                Items items = new Items();
                int size = mGoodsInfos.size();
                // Pairs entries two per row: when i+2 fits, the row holds entries i and i+1 and
                // ++i moves past the second one; otherwise the last, odd entry gets a null
                // partner. Example with 5 goods: the rows are (0,1), (2,3) and (4,null), each
                // followed by a spacer, and i ends at 5.
                for (int i = 0; i < mGoodsInfos.size(); ) {
                    int nextIndex = i + 2;
                    if (nextIndex <= size) {
                        items.add(new ComboTwoGoodsProvider.Item(mGoodsInfos.get(i), mGoodsInfos.get(++i)));
                    } else {
                        items.add(new ComboTwoGoodsProvider.Item(mGoodsInfos.get(i), null));
                    }
                    // White spacer after every row, the last one included.
                    items.add(LineItem.createByMm(15).setLineColor(R.color.white));
                    i++;
                }
                // Replaces the adapter contents in one step; no request is made, because the data
                // came with the route.
                getAdapter().refresh(items);
                firstLoadSuccess();
            } else {
                firstLoadEmpty();
            }
        } else if (isNotBuyRights()) {
            if (mRights != null && !mRights.isEmpty()) {
                Items items = new Items();
                int size = mRights.size();
                // Same two-per-row pairing as the goods branch, applied to rights.
                for (int i = 0; i < mRights.size(); ) {
                    int nextIndex = i + 2;
                    if (nextIndex <= size) {
                        items.add(new ComboTwoRightsProvider.Item(mRights.get(i), mRights.get(++i)));
                    } else {
                        items.add(new ComboTwoRightsProvider.Item(mRights.get(i), null));
                    }
                    items.add(LineItem.createByMm(15).setLineColor(R.color.white));
                    i++;
                }
                getAdapter().refresh(items);
                firstLoadSuccess();
            } else {
                firstLoadEmpty();
            }
        } else if (isUseRights()) {
            // Claimed lists need no pairing; each bean is its own row through the provider
            // registered for its class.
            if (mUseRights != null && !mUseRights.isEmpty()) {
                getAdapter().refresh(mUseRights);
                firstLoadSuccess();
            } else {
                firstLoadEmpty();
            }
        } else if (isUseGoods()) {
            if (mUseGoods != null && !mUseGoods.isEmpty()) {
                getAdapter().refresh(mUseGoods);
                firstLoadSuccess();
            } else {
                firstLoadEmpty();
            }
        } else {
            // Any unknown Type shows the empty state.
            firstLoadEmpty();
        }
    }

    @Override
    public boolean enableRefresh() {
        return false;
    }

    @Override
    public boolean enableLoadMore() {
        return false;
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
    public String bindTitleBarText() {
        // Shown until onFirstUserVisible swaps in the launch title.
        return "列表";
    }
}
