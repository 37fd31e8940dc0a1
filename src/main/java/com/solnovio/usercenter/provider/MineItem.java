/*
 * Builds vertical lists of single-line menu rows for the user center. Each MineItem owns an Items
 * list of SingleItem rows separated by LineItem dividers and spacers. The static factories one and
 * invitationFriendItem fill those lists, and Provider binds a MineItem by giving a new adapter
 * with a LinearLayoutManager its list. Self draws each row. Row clicks go through Provider's
 * listener to the listener stored on each SingleItem, and every row action built here is wrapped
 * in doActionWithLogin before it navigates.
 */
package com.solnovio.usercenter.provider;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterDiscover;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.router.RouterService;
import com.dorvilin.router.RouterUserCenter;
import com.dorvilin.router.RouterWeb;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.Items;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.adapter.multi.OnItemClickListener;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.utils.GlideLoader;
import com.frame.widget.redtip.RedTipTextView;
import com.solnovio.common.boxitem.LineItem;
import com.solnovio.plank.bean.BaseBean;
import com.solnovio.plank.bean.NumBean;
import com.solnovio.plank.bean.UserLevelInfoBean;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.router.service.ITransferService;
import com.solnovio.plank.router.service.IWebService;
import com.solnovio.usercenter.R;

public class MineItem {

    /**
     * Filled only by the static factories; Provider.convert passes it to the adapter as is.
     */
    private Items mItems = new Items();

    /**
     * Private, so lists can only be built through the static factories.
     */
    private MineItem() {

    }

    /**
     * Adds a row and, unless it is the last one, a thin 0.5 divider in usercenter_line with 15 on
     * each side. A null row adds nothing, not even its divider.
     */
    private static void addMineItem(MineItem item, SingleItem mItem, boolean isLast) {
        if (mItem != null) {
            item.mItems.add(mItem);
            if (!isLast) {
                item.mItems.add(LineItem.createByMm(0.5, R.color.usercenter_line, 15, 15));
            }
        }
    }

    /**
     * 第一列
     *
     * @param mActivityFrame
     * @return
     */
    public static MineItem one(final ActivityFrame mActivityFrame) {
        MineItem item = new MineItem();
        // A white spacer of 8 goes before and after the block. With five rows this gives 11
        // entries: a spacer, four rows each followed by a divider, the last row, and a closing
        // spacer.
        item.mItems.add(LineItem.createByMm(8, R.color.white, 10, 10));
        addMineItem(item, wuyeBindChange(), false);
        addMineItem(item, myCollection(), false);
        addMineItem(item, myDynamic(mActivityFrame), false);
        addMineItem(item, myActivity(), false);
        addMineItem(item, help(mActivityFrame), true);
        item.mItems.add(LineItem.createByMm(8, R.color.white, 10, 10));
        return item;
    }

    /**
     * 邀请好友赚奖品
     *
     * @return
     */
    public static MineItem invitationFriendItem() {
        MineItem item = new MineItem();
        item.mItems.add(LineItem.createByMm(8, R.color.white, 10, 10));
        addMineItem(item, invitationFriend(), true);
        item.mItems.add(LineItem.createByMm(8, R.color.white, 10, 10));
        return item;
    }

    /**
     * 物业绑定切换
     *
     * @return
     */
    private static SingleItem wuyeBindChange() {
        // House-information row; after the login check it opens the property info page.
        SingleItem item = new SingleItem<String>("我的房屋信息", R.drawable.usercenter_qiehuan);
        item.setOnItemClickListener((i, data) -> {
            RouterLogin.getUserInfoService().doActionWithLogin(new Runnable() {
                @Override
                public void run() {
                    RouterUserCenter.minePropertyInfo().navigation();
                }
            });
        });
        return item;
    }

    /**
    * 动态
    * @param mContext
    * @return
    */
    private static SingleItem myDynamic(ActivityFrame mContext) {
        SingleItem item = new SingleItem<String>("我的动态", R.drawable.usercenter_dongtai);

        // The description comes from cached level info, read once when the row is built. If the
        // cache yields null, the row has no description.
        UserLevelInfoBean userLevelInfoBean = (UserLevelInfoBean) new UserLevelInfoBean().getCache();
        if (userLevelInfoBean != null) {
            item.setDesc(userLevelInfoBean.serialLoginStr);
        }

        item.setOnItemClickListener((i, data) -> RouterLogin.getUserInfoService().doActionWithLogin(new Runnable() {
            @Override
            public void run() {
                ITransferService transferService = RouterService.getTransferService();
                if (transferService != null) {
                    // The user id from BaseRequest is converted to an int before the jump. The
                    // jump is skipped when no transfer service is available.
                    transferService.jumpMyDongTai(NumberUtils.toInt(BaseRequest.userId()));
                }
            }
        }));
        return item;
    }

    /**
     * 我的活动
     *
     * @return
     */
    private static SingleItem myActivity() {
        SingleItem item = new SingleItem<String>("我的活动", R.drawable.usercenter_huodong);
        item.setOnItemClickListener((i, data) -> RouterLogin.getUserInfoService().doActionWithLogin(new Runnable() {
            @Override
            public void run() {
                RouterService.actionAll().navigation();
            }
        }));
        return item;
    }

    /**
     * 我的收藏
     *
     * @return
     */
    private static SingleItem myCollection() {
        // Collection row; after the login check it opens the discover module's collection page.
        SingleItem item = new SingleItem<String>("我的收藏", R.drawable.usercenter_huodong);
        item.setOnItemClickListener((i, data) -> RouterLogin.getUserInfoService().doActionWithLogin(new Runnable() {
            @Override
            public void run() {
                RouterDiscover.discoverCollect().navigation();
            }
        }));
        return item;
    }

    /**
     * 帮助与反馈
     *
     * @param mContext
     * @return
     */
    private static SingleItem help(ActivityFrame mContext) {
        // Help-and-feedback row; unlike the rows above, its title comes from a string resource.
        SingleItem item = new SingleItem<Integer>(mContext.getResources().getString(R.string.usercenter_help), R.drawable.usercenter_bangzhufankui);
        item.setOnItemClickListener((i, data) -> RouterLogin.getUserInfoService().doActionWithLogin(new Runnable() {
            @Override
            public void run() {
                RouterUserCenter.mineFeedAndFeedback().navigation();
            }
        }));
        return item;
    }

    /**
     * 邀请好友
     *
     * @return
     */
    public static SingleItem invitationFriend() {
        // setOnItemClickListener returns the item, so the call can be chained straight off the
        // constructor.
        SingleItem item = new SingleItem("邀请好友", R.drawable.usercenter_tongxingzheng).setOnItemClickListener(new OnItemClickListener<SingleItem>() {
            @Override
            public void onItemClick(int position, SingleItem data) {
                RouterLogin.getUserInfoService().doActionWithLogin(new Runnable() {
                    @Override
                    public void run() {
                        // Needs the NumBean from BaseBean for the invite URL. If the bean is
                        // absent, a toast is shown instead; if only the web service is absent,
                        // nothing happens.
                        NumBean mHomeBean = BaseBean.get(NumBean.class);
                        if (mHomeBean != null) {
                            IWebService webService = RouterWeb.getWebService();
                            if (webService != null) {
                                webService.url(mHomeBean.inviteRegistUrl).title("邀请好友得赏金").jump();
                            }
                        } else {
                            ToastUtils.get().shortToast("数据异常");
                        }
                    }
                });
            }
        });
        item.setDesc("成功邀请好友领奖品");
        // Self draws the description in this color. Rows whose color is left at 0 fall back to
        // usercenter_gray.
        item.setDesColor(UIUtils.getColor(R.color.usercenter_yellow));
        return item;
    }

    /**
     * Binds one MineItem as a block containing its own inner vertical list.
     */
    public static class Provider extends ItemViewProvider<MineItem> {

        private ActivityFrame mActivityFrame;

        public Provider(ActivityFrame activityFrame) {
            mActivityFrame = activityFrame;
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.usercenter_item_mine_wallet_grid_service;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull MineItem item, int position) {
            RecyclerView recyclerView = holder.getView(R.id.rv_items);
            // Adds 10 pixels of padding above and below the inner list. The layout's title header
            // and line are hidden because these blocks have no heading.
            recyclerView.setPadding(0, 10, 0, 10);
            ViewTools.GONE(holder.getView(R.id.ll_title_header), holder.getView(R.id.view_line));
            //适配器
            final MultiTypeAdapter adapter = new MultiTypeAdapter<>(new Items());
            //布局
            recyclerView.setLayoutManager(new LinearLayoutManager(mActivityFrame));
            //注册
            adapter.register(LineItem.class, new LineItem.Provider());
            // A row flagged isExchangeCustomeService is redrawn with notifyItemChanged before its
            // listener runs. A row without a listener skips both steps.
            adapter.register(SingleItem.class, new Self().setOnItemClickListener(new OnItemClickListener<SingleItem>() {
                @Override
                public void onItemClick(int position, SingleItem onData) {
                    if (onData.getListener() != null) {
                        if (onData.isExchangeCustomeService()) {
                            adapter.notifyItemChanged(position);
                        }
                        onData.getListener().onItemClick(position, onData);
                    }
                }
            }).setOnItemLongClickListener((vh, i, data) -> {
                if (data.getLongListener() != null) {
                    data.getLongListener().onItemLongClick(vh, i, data);
                }
            }));

            //设置
            recyclerView.setAdapter(adapter);
            //刷新
            adapter.refresh(item.mItems);
        }
    }

    private static class Self extends ItemViewProvider<SingleItem> {

        @Override
        protected int getItemLayoutId() {
            return R.layout.usercenter_item_mine_normal;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull SingleItem item, int position) {
            RedTipTextView tvTitle = holder.getView(R.id.tv_title);
            TextView tvNew = holder.getView(R.id.iv_new_tip);
            TextView tvDesc = holder.getView(R.id.tv_desc);
            ImageView imageMore = holder.getView(R.id.iv_more);
            ViewTools.setText(tvTitle, item.getTitle());
            ViewTools.setText(tvDesc, item.getDesc());
            // A stored color of 0 is treated as unset and drawn in usercenter_gray.
            ViewTools.setTextColor(tvDesc, item.getDestColor() == 0 ?  UIUtils.getColor(R.color.usercenter_gray) : item.getDestColor());
            tvTitle.setVisibility(item.isShowDot() ? View.VISIBLE : View.GONE);
            ViewTools.setVisibleOrGone(tvNew, item.isShowNew());
            // Rows flagged isExchangeCustomeService show their own icon in the trailing image; all
            // other rows show the standard arrow.
            if (item.isExchangeCustomeService()) {
                GlideLoader.into(imageMore, item.getIcon());
            } else {
                GlideLoader.into(imageMore, R.drawable.usercenter_arrow_more);
            }
        }
    }
}
