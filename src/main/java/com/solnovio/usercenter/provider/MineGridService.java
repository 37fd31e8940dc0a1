/*
 * Builds the order section of the user center: a header row with a "more" link, then a five-column
 * grid of order shortcuts for pending payment, pending shipment, pending receipt, pending review
 * and returns. setUserOrderBean stores the per-status counts in a static field. ServiceItems reads
 * that field when it builds each grid cell, and Self reads it again when it draws a cell's badge.
 * Provider.convert rebuilds the inner adapter and its items on every bind, so counts set before a
 * bind show up in that bind. Every click goes through doActionWithLogin before routing to the
 * order module, and does nothing if the order service lookup returns null.
 */
package com.solnovio.usercenter.provider;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.router.RouterOrder;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.Items;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.factory.ViewTools;
import com.frame.analysis.Analy;
import com.solnovio.plank.bean.UserOrderBean;
import com.solnovio.plank.router.service.IOrderInfoService;
import com.solnovio.usercenter.R;

public class MineGridService {

    /**
     * Static, so it is shared by every instance: whatever was stored last is what every later bind
     * of any grid shows. The first four cells read it through getMap at index 0 to 3, in the order
     * createItems adds them.
     */
    private static UserOrderBean mUserOrderBean;

    /**
     * Returns this so the call can be chained when the grid is added as a list item. A logged-out
     * user never sees a badge whatever is stored here, because each cell also checks isLogin.
     */
    public MineGridService setUserOrderBean(UserOrderBean bean) {
        //如果用户已登录，没给订单角标数学传值，则获取缓存中的
        if (RouterLogin.getUserInfoService().isLogin() && bean == null) {
            // If the cache yields null, the null checks in each cell builder hide every badge.
            mUserOrderBean = (UserOrderBean) new UserOrderBean().getCache();
        } else {
            mUserOrderBean = bean;
        }
        return this;
    }

    /**
     * Factory for the grid cells. The order of the add calls fixes each cell's position on screen,
     * and Self also uses that position as the getMap index for the badge text.
     */
    private static class ServiceItems {

        public static Items createItems(ActivityFrame mContext) {
            Items items = new Items();
            items.add(orderReadyPay(mContext));
            items.add(orderReadySend(mContext));
            items.add(orderGetSend(mContext));
            items.add(orderGetComment(mContext));
            items.add(orderExchange(mContext));
            return items;
        }

        /**
         * Pending-payment cell at position 0. The dot is shown only when the user is logged in, a
         * bean is set, and getMap(0) is neither empty nor the string "0". For example, "3" shows a
         * dot, while "0" or "" hides it.
         */
        public static SingleItem orderReadyPay(ActivityFrame mContext) {
            SingleItem<Integer> item = new SingleItem<>(mContext.getResources().getString(R.string.usercenter_order_readyPay), R.drawable.usercenter_mine_oredder_readypay);
            // The listener is stored on the item itself and is fired from the click handler
            // registered on Self in Provider.convert.
            item.setOnItemClickListener((i, data) -> RouterLogin.getUserInfoService().doActionWithLogin(new Runnable() {
                @Override
                public void run() {
                    IOrderInfoService orderInfoService = RouterOrder.getOrderInfoService();
                    // When no order service is available, the click does nothing.
                    if (orderInfoService != null) {
                        orderInfoService.jumpPendingPayment();
                    }
                }
            }));

            if (RouterLogin.getUserInfoService().isLogin() && mUserOrderBean != null && !TextUtils.isEmpty(mUserOrderBean.getMap(0)) && !"0".equals(mUserOrderBean.getMap(0))) {
                item.setShowDot(true);
            } else {
                item.setShowDot(false);
            }
            return item;
        }

        /**
         * Pending-shipment cell at position 1, built the same way as orderReadyPay but reading
         * getMap(1).
         */
        public static SingleItem orderReadySend(ActivityFrame mContext) {
            SingleItem<Integer> item = new SingleItem<>(mContext.getResources().getString(R.string.usercenter_order_readySend), R.drawable.usercenter_mine_oredder_readysend);
            item.setOnItemClickListener((i, data) -> RouterLogin.getUserInfoService().doActionWithLogin(new Runnable() {
                @Override
                public void run() {
                    IOrderInfoService orderInfoService = RouterOrder.getOrderInfoService();
                    if (orderInfoService != null) {
                        orderInfoService.jumpPendingShip();
                    }
                }
            }));

            if (RouterLogin.getUserInfoService().isLogin() && mUserOrderBean != null && !TextUtils.isEmpty(mUserOrderBean.getMap(1)) && !"0".equals(mUserOrderBean.getMap(1))) {
                item.setShowDot(true);
            } else {
                item.setShowDot(false);
            }
            return item;
        }

        /**
         * Pending-receipt cell at position 2, reading getMap(2). Unlike the other cells, it also
         * records an analytics event, and only when the order service is present, before jumping.
         */
        public static SingleItem orderGetSend(ActivityFrame mContext) {
            SingleItem<Integer> item = new SingleItem(mContext.getResources().getString(R.string.usercenter_order_getSend), R.drawable.usercenter_mine_oredder_getsend);
            item.setOnItemClickListener((i, data) -> RouterLogin.getUserInfoService().doActionWithLogin(new Runnable() {
                @Override
                public void run() {
                    IOrderInfoService orderInfoService = RouterOrder.getOrderInfoService();
                    if (orderInfoService != null) {
                        Analy.get().createEvent("me_to_not_receipt_order", "我").over();
                        orderInfoService.jumpPendingReceipt();
                    }
                }
            }));
            if (RouterLogin.getUserInfoService().isLogin() && mUserOrderBean != null && !TextUtils.isEmpty(mUserOrderBean.getMap(2)) && !"0".equals(mUserOrderBean.getMap(2))) {
                item.setShowDot(true);
            } else {
                item.setShowDot(false);
            }
            return item;
        }

        /**
         * Pending-review cell at position 3, reading getMap(3).
         */
        public static SingleItem orderGetComment(ActivityFrame mContext) {
            SingleItem<Integer> item = new SingleItem<>(mContext.getResources().getString(R.string.usercenter_order_getComment), R.drawable.usercenter_mine_oredder_getcomment);
            item.setOnItemClickListener((i, data) -> RouterLogin.getUserInfoService().doActionWithLogin(new Runnable() {
                @Override
                public void run() {
                    IOrderInfoService orderInfoService = RouterOrder.getOrderInfoService();
                    if (orderInfoService != null) {
                        orderInfoService.jumpOrderEvaluation();
                    }
                }
            }));
            if (RouterLogin.getUserInfoService().isLogin() && mUserOrderBean != null && !TextUtils.isEmpty(mUserOrderBean.getMap(3)) && !"0".equals(mUserOrderBean.getMap(3))) {
                item.setShowDot(true);
            } else {
                item.setShowDot(false);
            }
            return item;
        }

        /**
         * Returns cell at position 4. It never calls setShowDot, so whether its badge shows
         * depends only on SingleItem's own initial value.
         */
        public static SingleItem orderExchange(ActivityFrame mContext) {
            SingleItem<Integer> item = new SingleItem<>(mContext.getResources().getString(R.string.usercenter_order_exchange), R.drawable.usercenter_mine_oredder_exchange);
            item.setOnItemClickListener((i, data) -> RouterLogin.getUserInfoService().doActionWithLogin(new Runnable() {
                @Override
                public void run() {
                    IOrderInfoService orderInfoService = RouterOrder.getOrderInfoService();
                    if (orderInfoService != null) {
                        orderInfoService.jumpReturn();
                    }
                }
            }));
            return item;
        }
    }

    /**
     * Binds the grid row. The bound MineGridService is not read here; all counts come from the
     * static field through ServiceItems.
     */
    public static class Provider extends ItemViewProvider<MineGridService> {

        private ActivityFrame mActivityFrame;

        public Provider(ActivityFrame activityFrame) {
            mActivityFrame = activityFrame;
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.usercenter_item_mine_grid_service;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder,  @NonNull MineGridService item, int position) {
            // Each bind creates a new adapter, a 5-column GridLayoutManager and a fresh item list,
            // so rebinding after setUserOrderBean shows the new counts.
            RecyclerView recyclerView = holder.getView(R.id.rv_items);
            ((TextView) holder.getView(R.id.tv_header_title)).setText(mActivityFrame.getResources().getString(R.string.usercenter_order));
            ((TextView) holder.getView(R.id.tv_header_more)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The header's "more" link opens the full order list through the same
                    // login-gated pattern the cells use.
                    RouterLogin.getUserInfoService().doActionWithLogin(new Runnable() {
                        @Override
                        public void run() {
                            IOrderInfoService orderInfoService = RouterOrder.getOrderInfoService();
                            if (orderInfoService != null) {
                                orderInfoService.jumpOrder();
                            }
                        }
                    });
                }
            });
            //适配器
            final MultiTypeAdapter adapter = new MultiTypeAdapter<>(new Items());
            //布局
            recyclerView.setLayoutManager(new GridLayoutManager(mActivityFrame, 5));
            //注册
            adapter.register(SingleItem.class, new Self().setOnItemClickListener((i, data) -> {
                // Forwards the click to the listener stored on that SingleItem; a cell without a
                // listener ignores clicks.
                if (data.getListener() != null) {
                    data.getListener().onItemClick(i, data);
                }
            }).setOnItemLongClickListener((vh, i, data) -> {
                // Long clicks are forwarded the same way, to the item's own long-click listener if
                // it has one.
                if (data.getLongListener() != null) {
                    data.getLongListener().onItemLongClick(vh, i, data);
                }
            }));
            //设置
            recyclerView.setAdapter(adapter);
            //刷新
            adapter.refresh(ServiceItems.createItems(mActivityFrame));
        }
    }

    /**
     * Draws one grid cell: its icon, its title and an optional count badge.
     */
    private static class Self extends ItemViewProvider<SingleItem> {

        @Override
        protected int getItemLayoutId() {
            return R.layout.usercenter_item_mine_grid_service_one;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull SingleItem item, int position) {
            TextView viewDot = holder.getView(R.id.view_dot);
            holder.setImageResource(R.id.iv_icon, item.getIcon());
            holder.setText(R.id.tv_name, item.getTitle());
            // Visibility is first set from isShowDot; the badge can still be hidden further down
            // if the count text turns out to be empty.
            ViewTools.setVisibleOrGone(viewDot, item.isShowDot());
            if (item.isShowDot()) {
                // The adapter position is used as the getMap index, which lines up because
                // createItems adds cells in status order 0 to 4. For cells 0 to 3, isShowDot is
                // true only if the bean was non-null when the items were built.
                String map = mUserOrderBean.getMap(position);
                if (!TextUtils.isEmpty(map)) {
                    // A one-character count gets the oval background and a longer count gets the
                    // stretched label. For example, "7" is drawn as an oval and "12" as a label.
                    if (map.length() > 1) {
                        holder.getTextView(R.id.view_dot).setBackgroundResource(R.drawable.usercenter_shape_label);
                    } else {
                        holder.getTextView(R.id.view_dot).setBackgroundResource(R.drawable.usercenter_shape_label_oval);
                    }
                    // Counts of three or more characters are capped: "150" shows as "99+", while
                    // "99" shows as is.
                    if (map.length() >= 3) {
                        holder.setText(R.id.view_dot, "99+");
                    } else {
                        holder.setText(R.id.view_dot, mUserOrderBean.getMap(position));
                    }
                } else {
                    // Hides the badge when the count is empty at draw time, even though isShowDot
                    // was set.
                    ViewTools.GONE(viewDot);
                }
            }
        }
    }

}
