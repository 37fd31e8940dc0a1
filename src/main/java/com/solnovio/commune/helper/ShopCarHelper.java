/*
 * Holds the cart screen's state: the per-store goods list, a map of items checked for checkout and
 * a separate map of items marked in edit mode, both keyed by goodsCartId. convertShopGoods resets
 * that state and, on a background thread, flattens the stores into adapter rows. It also seeds the
 * checked map from each item's own flag, counts self-pickup against delivered items and settles
 * the delivery type before passing the rows to the listener on the UI thread. The toggle methods
 * change the maps and ask the IShopCar to refresh. setCurrentDeliveryType recomputes the delivery
 * type and the combo-activity flag from the checked items, or from the whole cart when nothing is
 * checked.
 */
package com.solnovio.commune.helper;

import android.app.Activity;

import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.ToolUtils;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.solnovio.common.boxitem.LineItem;
import com.solnovio.commune.R;
import com.solnovio.commune.bean.CommodityGoodsCartBean;
import com.solnovio.commune.bean.CommodityGoodsCartBean.GoodsCart;
import com.solnovio.commune.bean.GoodsCarShopTitleItem;
import com.solnovio.commune.bean.GoodsPickTipItem;
import com.solnovio.commune.connector.IShopCar;
import com.solnovio.commune.handler.UIHandler;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.sharedprefer.SpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ShopCarHelper {
    /**
     * Counts normal self-pickup items (deliverySize) and other normal items (notDeliverSize); each
     * convertShopGoods pass zeroes and recounts them.
     */
    public int deliverySize = 0;
    public int notDeliverSize = 0;
    /**
     * Read once from the user preferences at construction; isShowTongBaoTip returns true only
     * while this is set.
     */
    private boolean isOpenTongBao;
    /**
     * 1 means self-pickup, 0 means delivery and -1 means unset or mixed; written by
     * setCurrentDeliveryType and by convertShopGoods.
     */
    private int currentDeliveryType;
    private IShopCar mShopCar;
    private int mixActivityGoods; // 1: 有组合活动商品  0: 没有组合活动商品
    public ArrayList<CommodityGoodsCartBean> mGoods;
    /**
     * 购物车中已选择的商品
     */
    private HashMap<Integer, GoodsCart> selectedGoods;
    /**
     * Items marked while in edit mode; isSelectedAll compares its size with the cart total in that
     * mode.
     */
    private HashMap<Integer, GoodsCart> delGoods;
    public boolean hasSelfPick;//有自提商品
    public boolean hasSend;//有配送商品
    private boolean isEditMode;
    public ShopCarHelper(IShopCar shopCar) {
        this.mShopCar = shopCar;
        this.isOpenTongBao = SpHelper.getUser().readBoolean("IS_OPEN_TONGBAO");
        this.mGoods = null;
        this.selectedGoods = new HashMap<>();
        this.delGoods = new HashMap<>();
        this.currentDeliveryType = -1;
        this.mixActivityGoods = 0;
        this.hasSelfPick = false;
        this.hasSend = false;
        this.isEditMode = false;
    }

    /**
     * 保存购物车商品总数
     *
     * @param num 商品总数
     */
    public void saveGoodsNumber(int num){};

    /**
     * 保存当前购物车商品总数
     */
    public void saveGoodsNumber() {
        if (mGoods != null) {
            saveGoodsNumber(getTotalGoodsNum());
        }
    }

    /**
     * 转换购物车列表
     *
     * @param activity
     * @param goods    商品集合
     * @param load     加载回调
     */
    public synchronized void convertShopGoods(Activity activity, ArrayList<CommodityGoodsCartBean> goods, OnLoadListener<ArrayList> load) {
        // The reset runs on the calling thread before the worker starts, so until the rows arrive
        // callers see empty maps and zero counts.
        this.mGoods = goods;
        this.selectedGoods.clear();
        this.delGoods.clear();
        this.deliverySize = 0;
        this.notDeliverSize = 0;
        this.hasSelfPick = false;
        this.hasSend = false;
        // The worker locks the same monitor as the synchronized methods, so a selection toggled
        // during the rebuild waits until it completes.
        UIHandler.subThread(() -> {
            synchronized (ShopCarHelper.this) {
            ArrayList data = new ArrayList();
            for (int i = 0; i < goods.size(); i++) {
                CommodityGoodsCartBean b = goods.get(i);
                // A null store adds no rows, while a store with a null or empty goodsCartList
                // still gets its title and divider.
                if (b != null) {
                    data.add(new GoodsCarShopTitleItem(b.store));
                    data.add(LineItem.create(0.5, R.color.line_color_e7).setMargin(Dimens.setMm(20).toIntPx(), 0, Dimens.setMm(20).toIntPx(), 0));
                }
                if (b != null && b.goodsCartList != null && !b.goodsCartList.isEmpty()) {
                    for (GoodsCart cart : b.goodsCartList) {
                        // Only normal goods flagged as selected are pre-checked; every item,
                        // normal or not, still becomes a row.
                        if (cart.isSelected() && cart.isNormalGoods()) {
                            selectedGoods.put(cart.goodsCartId, cart);
                        }
                        if (cart.goods != null && cart.isNormalGoods()) {
                            if (cart.goods.isDeliverySelf()) {
                                hasSelfPick = true;
                                deliverySize++;
                            } else {
                                hasSend = true;
                                notDeliverSize++;
                            }
                        }
                        data.add(cart);
                    }
                }
                // Spacers go between stores but not after the last, so three stores get two
                // spacers.
                if (i != goods.size() - 1) {
                    data.add(LineItem.create(18, R.color.white));
                }
            }
            // This runs after selectedGoods is seeded, so the type reflects this load's checked
            // items.
            setCurrentDeliveryType();
            // With both kinds present a tip row is put at the top; with only one kind the type is
            // forced to that kind, replacing what setCurrentDeliveryType computed; with neither it
            // stays as computed.
            if (hasSelfPick && hasSend) {
                data.add(0, new GoodsPickTipItem());
            } else {
                if (hasSelfPick) { //只有自提
                    currentDeliveryType = 1;
                } else if (hasSend) { //只有配送
                    currentDeliveryType = 0;
                }
            }
            // Rows are delivered only while ToolUtils.isNotFinish(activity) returns true, and on
            // the UI thread because the listener feeds the adapter.
            if (ToolUtils.isNotFinish(activity)) {
                if (load != null) {
                    activity.runOnUiThread(() -> load.onSuccess(data));
                }
            }
            }
        });
    }

    public boolean containsSelectedGoods(int cartId) {
        return this.selectedGoods.containsKey(cartId);
    }

    public boolean containsDelGoods(int cartId) {
        return this.delGoods.containsKey(cartId);
    }

    /**
     * In edit mode it is true when the marked count equals every cart item. Otherwise it counts
     * normal items whose deliveryType matches the current type and compares that with the checked
     * count; for example, 3 pickup items with 3 checked gives true. Type -1 always gives false.
     */
    public boolean isSelectedAll() {
        int total = 0;
        if (isEditMode()) {
            total = getTotalGoodsNum();
            return total == this.delGoods.size();
        } else if (getCurrentDeliveryType() == 1) {
            if (mGoods != null && mGoods.size() > 0) {
                for (CommodityGoodsCartBean cart : mGoods) {
                    if (cart == null) {
                        continue;
                    }
                    for (GoodsCart goodsCart : cart.goodsCartList) {
                        //自提商品
                        if (goodsCart.isNormalGoods() && goodsCart.goods.deliveryType == 1) {
                            total++;
                        }
                    }
                }
            }
            return total == this.selectedGoods.size();
        } else if (getCurrentDeliveryType() == 0) {
            if (mGoods != null && mGoods.size() > 0) {
                for (CommodityGoodsCartBean cart : mGoods) {
                    if (cart == null) {
                        continue;
                    }
                    for (GoodsCart goodsCart : cart.goodsCartList) {
                        //配送商品
                        if (goodsCart.isNormalGoods() && goodsCart.goods.deliveryType == 0) {
                            total++;
                        }
                    }
                }
            }
            return total == this.selectedGoods.size();
        }
        return false;
    }

    /**
     * 获取当前购物车下的商品数量
     *
     * @return
     */
    public int getTotalGoodsNum() {
        // Counts every item in every non-null store, normal or not; the instanceof test also skips
        // null entries.
        int total = 0;
        if (mGoods != null && !mGoods.isEmpty()) {
            for (int i = 0; i < mGoods.size(); i++) {
                if (mGoods.get(i) instanceof CommodityGoodsCartBean) {
                    CommodityGoodsCartBean b = mGoods.get(i);
                    for (int j = 0; j < b.goodsCartList.size(); j++) {
                        total++;
                    }
                }
            }
        }
        return total;
    }

    /**
     * 商品组合活动
     *
     * @return
     */
    public int getActivityGoods() {
        return mixActivityGoods;
    }

    public int getCurrentDeliveryType() {
        return currentDeliveryType;
    }

    public synchronized void setCurrentDeliveryType() {
        boolean hasActivity = false;
        boolean hasNoActivity = false;
        // twoDeliveryTypes ends up true when any normal item is delivered, and oneDeliveryType
        // when any is self-pickup.
        boolean twoDeliveryTypes = false;
        boolean oneDeliveryType = false;
        // Only activity items add to this sum. For example, an activity item at 50 × 2 = 100 plus
        // one plain item sets mixActivityGoods to 1, while 30 × 3 = 90 leaves it at 0.
        double total = 0;//总价
        int type = -1;
        // Checked items take priority; the whole cart is scanned only when nothing is checked.
        if (!selectedGoods.isEmpty()) {
            Iterator it = selectedGoods.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                if (((GoodsCart) entry.getValue()).isNormalGoods()) {
                    if (((GoodsCart) entry.getValue()).isActivityGoods()) { //是否有组合活动的商品
                        total += ((GoodsCart) entry.getValue()).goods.currentPrice * ((GoodsCart) entry.getValue()).goodsCount;
                        hasActivity = true;
                    } else {
                        hasNoActivity = true;
                    }
                    if (((GoodsCart) entry.getValue()).goods.isDeliverySelf()) {
                        oneDeliveryType = true;
                        continue;
                    }
                    twoDeliveryTypes = true;
                }
            }
        } else if (mGoods != null) {
            for (CommodityGoodsCartBean cart : mGoods) {
                if (cart != null && cart.goodsCartList != null) {
                    for (GoodsCart goodsCart : cart.goodsCartList) {
                        if (goodsCart.isNormalGoods()) {
                            if (goodsCart.isActivityGoods()) {
                                // With nothing checked, each activity item adds its currentPrice
                                // times its goodsCount.
                                total += goodsCart.goods.currentPrice * goodsCart.goodsCount;
                                hasActivity = true;
                            } else {
                                hasNoActivity = true;
                            }
                            if (goodsCart.goods.isDeliverySelf()) {
                                oneDeliveryType = true;
                                continue;
                            }
                            twoDeliveryTypes = true;
                        }
                    }
                }
            }
        }
        //同时有组合活动商品和普通商品且总价不低于99时开始组合活动
        this.mixActivityGoods = hasNoActivity && hasActivity && total >= 99 ? 1 : 0;
        // Only self-pickup gives 1 and only delivered gives 0; both together, or no normal items
        // at all, leave -1. For example, one checked pickup item plus one checked delivered item
        // gives -1.
        if (!twoDeliveryTypes || !oneDeliveryType) {
            if (oneDeliveryType) {
                type = 1;
            } else if (twoDeliveryTypes) {
                type = 0;
            }
        }
        currentDeliveryType = type;
    }

    /**
     * 同步商品数量
     *
     * @param goodsId
     * @param goodsNum
     */
    public void sysnGoodsNum(int goodsId, int goodsNum) {
        // The map is keyed by goodsCartId, so only a checked item with that key gets its count
        // changed, and no refresh is requested.
        if (this.selectedGoods.containsKey(goodsId)) {
            this.selectedGoods.get(goodsId).goodsCount = goodsNum;
        }
    }

    /**
     * Toggles the item in or out of the checked map, then refreshCar lets the view redraw totals
     * and check states.
     */
    public synchronized void selectedGoods(GoodsCart goods) {
        if (this.selectedGoods.containsKey(goods.goodsCartId)) {
            this.selectedGoods.remove(goods.goodsCartId);
        } else {
            this.selectedGoods.put(goods.goodsCartId, goods);
        }
        mShopCar.refreshCar();
    }

    /**
     * Reads the rows from the adapter rather than mGoods, replacing the checked set with normal
     * items of the given deliveryType; it does not call refreshCar.
     */
    public synchronized void selectedAllGoods(MultiTypeAdapter adapter, int deliveryType) {
        selectedGoods.clear();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i) instanceof GoodsCart) {
                GoodsCart cart = (GoodsCart) adapter.getData().get(i);
                if (cart.goods.deliveryType == deliveryType && cart.isNormalGoods()) {
                    selectedGoods.put(cart.goodsCartId, cart);
                }
            }
        }
    }

    public HashMap<Integer, GoodsCart> getDelGoods() {
        return selectedGoods;
    }

    public ArrayList<String> getDelIds() {
        ArrayList<String> ids = new ArrayList<>();
        Iterator it = selectedGoods.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            ids.add(String.valueOf(entry.getKey()));
        }
        return ids;
    }

    /**
     * Iteration order follows the HashMap, not the order of rows in the cart.
     */
    public ArrayList<String> getSelectedIds() {
        ArrayList<String> ids = new ArrayList<>();
        Iterator it = selectedGoods.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            ids.add(String.valueOf(entry.getKey()));
        }
        return ids;

    }

    /**
     * Returns every item of that deliveryType, checked or not and normal or not; mGoods must
     * already be set.
     */
    public ArrayList<String> getSelectedIds(int deliver) {
        ArrayList<String> ids = new ArrayList<>();
        for (int i = 0; i < mGoods.size(); i++) {
            if (mGoods.get(i) instanceof CommodityGoodsCartBean) {
                CommodityGoodsCartBean b = mGoods.get(i);
                for (int j = 0; j < b.goodsCartList.size(); j++) {
                    GoodsCart cart = b.goodsCartList.get(j);
                    if (cart.goods.deliveryType == deliver) {
                        ids.add(String.valueOf(cart.goodsCartId));
                    }
                }
            }
        }
        return ids;
    }

    public HashMap<Integer, GoodsCart> getSelectedGoods() {
        return selectedGoods;
    }

    /**
     * Toggles an item's edit-mode mark and then refreshes the view, as selectedGoods does for the
     * checked map.
     */
    public void selectedDelGoods(GoodsCart goods) {
        if (this.delGoods.containsKey(goods.goodsCartId)) {
            this.delGoods.remove(goods.goodsCartId);
        } else {
            this.delGoods.put(goods.goodsCartId, goods);
        }
        mShopCar.refreshCar();
    }

    /**
     * put replaces entries with the same key, so calling this twice leaves each item once; it does
     * not refresh the view.
     */
    public void selectedDelAll() {
        if (mGoods != null && !mGoods.isEmpty()) {
            for (int i = 0; i < mGoods.size(); i++) {
                if (mGoods.get(i) instanceof CommodityGoodsCartBean) {
                    CommodityGoodsCartBean b = mGoods.get(i);
                    for (int j = 0; j < b.goodsCartList.size(); j++) {
                        GoodsCart cart = b.goodsCartList.get(j);
                        delGoods.put(cart.goodsCartId, cart);
                    }
                }
            }
        }
    }

    public void switchEditMode() {
        this.isEditMode = !this.isEditMode;
    }

    public boolean isEditMode() {
        return this.isEditMode;
    }

    /**
     * Clears both maps but keeps mGoods and the counters.
     */
    public void onDestroy() {
        this.selectedGoods.clear();
        this.delGoods.clear();
    }

    /**
     * True only when the checked items mix coin-supporting and non-supporting goods and the
     * preference flag is on; no checked items gives false.
     */
    public boolean isShowTongBaoTip() {
        boolean yes = false;
        boolean hasSupportTongbao = false;
        boolean hasNoSupportTongbao = false;
        for (Map.Entry entry : selectedGoods.entrySet()) {
            if (((GoodsCart) entry.getValue()).goods.isSupportCoin()) {
                hasSupportTongbao = true;
            } else {
                hasNoSupportTongbao = true;
            }
        }
        if (hasSupportTongbao && hasNoSupportTongbao) {
            yes = true;
        }
        if (yes && this.isOpenTongBao) {
            return true;
        }
        return false;
    }

    /**
     * Sums goodsCount × goodsPriceShow over the checked items through NumberUtils; for example, 2
     * × "12.5" plus 1 × "3" gives "28.0", and no checked items gives "0.0".
     */
    public String getPayPrice() {
        double total = 0;
        if (!selectedGoods.isEmpty()) {
            Iterator it = selectedGoods.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                GoodsCart cart = (GoodsCart) entry.getValue();
                total = NumberUtils.addDouble(total,
                        NumberUtils.multipy(cart.goodsCount, NumberUtils.toDouble(cart.goodsPriceShow)));
            }
        }
        return String.valueOf(total);
    }
}
