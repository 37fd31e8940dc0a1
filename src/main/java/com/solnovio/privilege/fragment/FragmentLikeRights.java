/*
 * Shows a list of rights taken from the fragment arguments, with an optional heading row and a
 * "buy again" button. The screen makes no network call on load: onLoadData builds every row from
 * mLikeRightsBean, which getBundleData reads from the "Item" key. Tapping the button checks login,
 * then requests a package order through ApiCup and passes the returned combo to the order
 * service's rights settlement screen. When settlement reports "paysuccess", the fragment finishes.
 * Load more is turned off because the list is complete once built.
 */
package com.solnovio.privilege.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.easyrouter.ActivityResult;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;
import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.router.RouterOrder;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.Items;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.adapter.multi.OnItemClickListener;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.textview.RoundButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnovio.common.boxitem.LineItem;
import com.solnovio.common.refresh.FragmentRefreshList;
import com.solnovio.plank.bean.ComboOrderBean;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.plank.router.service.IOrderInfoService;
import com.solnovio.plank.router.service.IUserInfoService;
import com.solnovio.privilege.R;
import com.solnovio.privilege.bean.LikeRightsBean;
import com.solnovio.privilege.bean.MyRightsBean;
import com.solnovio.privilege.http.ApiCup;
import com.solnovio.privilege.provider.LikeRightsProvider;

@Route(path = "/privilege/fragment_privilege_like_rights")
public class FragmentLikeRights extends FragmentRefreshList {
    /**
     * Set once from the arguments and read by both onLoadData and the buy click. It stays null
     * when the bundle has no "Item" key, and then the screen shows its empty state.
     */
    private LikeRightsBean mLikeRightsBean;

    @Override
    protected void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // The field is only assigned when the key exists, so a bundle without it leaves the field
        // null rather than throwing.
        if (bundle.containsKey("Item")) {
            mLikeRightsBean = bundle.getParcelable("Item");
        }
    }

    @Override
    protected void initAdapter(RecyclerView recyclerView, MultiTypeAdapter multiTypeAdapter) {
        // Every row class that onLoadData adds must be registered here. These are TitleItem,
        // LineItem, BuyItem and the entries of getList(); entries of type MyRightsBean.Rights are
        // drawn by LikeRightsProvider.
        multiTypeAdapter.register(TitleItem.class, new TitleProvider());
        multiTypeAdapter.register(LineItem.class, new LineItem.Provider());
        multiTypeAdapter.register(MyRightsBean.Rights.class, new LikeRightsProvider(activity()));
        multiTypeAdapter.register(BuyItem.class, new BuyProvider().setOnItemClickListener(new OnItemClickListener<BuyItem>() {
            @Override
            public void onItemClick(int position, BuyItem childItem) {
                // The button row is only added when hasPackage() is true, but the check is
                // repeated here along with the null check, so getMatchPackage() is only called
                // when a package exists.
                if (mLikeRightsBean != null && mLikeRightsBean.hasPackage()) {
                    toGetPackageOrder(mLikeRightsBean.getMatchPackage().getPackageId());
                }
            }
        }));
    }

    /**
     * Does nothing if the user service cannot be resolved. A user who is not logged in is sent to
     * the login flow and no order request is made.
     */
    private void toGetPackageOrder(String packageId) {
        IUserInfoService userInfoService = RouterLogin.getUserInfoService();
        if (userInfoService == null) {
            return;
        }
        if (userInfoService.isLogin()) {
            SimpleRequest info = new SimpleRequest();
            info.put("packageId", packageId);
            // rightsId is only added when it is non-empty; packageId is always sent, even if
            // empty.
            if (!StringUtils.isEmpty(mLikeRightsBean.getRightsId())) {
                info.put("rightsId", mLikeRightsBean.getRightsId());
            }

            // onStart shows the loading indicator and onFinish hides it. showToastError returning
            // true lets the listener surface error messages itself.
            ApiCup.get().packageOrder(activity(), info, new OnLoadListener<ComboOrderBean>() {
                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissLoading();
                }

                @Override
                public void onStart() {
                    super.onStart();
                    showLoading();
                }

                @Override
                public void onSuccess(ComboOrderBean combo) {
                    IOrderInfoService orderInfoService = RouterOrder.getOrderInfoService();
                    if (orderInfoService != null) {
                        // The settlement screen receives the order plus the same rightsId. Only a
                        // "paysuccess" result closes this screen; any other result leaves it open.
                        // If the order service is unavailable, the successful order is dropped
                        // without feedback.
                        orderInfoService.jumpRightsSettlement(combo, mLikeRightsBean.getRightsId(), activity(), new OnActivityResultListener() {
                            @Override
                            public void onReceiveResult(ActivityResult result) {
                                if (result.isSuccess("paysuccess")) {
                                    finish();
                                }
                            }
                        });
                    }
                }

                @Override
                public boolean showToastError() {
                    return true;
                }
            });

        } else {
            userInfoService.doActionWithLogin(null);
        }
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
        return "权益列表";
    }

    @Override
    public boolean enableLoadMore() {
        return false;
    }

    @Override
    public void onInitRefreshLayout(SmartRefreshLayout smartRefreshLayout) {

    }

    /**
     * Rows are built in display order. For example, a bean with 3 rights and a package gives:
     * heading, 3 rights, a 40 mm white spacer, the button and another spacer, for 7 rows. A bean
     * with neither part gives an empty list, which is reported with firstLoadEmpty instead of
     * refreshing the adapter.
     */
    @Override
    public void onLoadData() {
        if (mLikeRightsBean != null) {
            Items items = new Items();
            if (mLikeRightsBean.hasLikeRights()) {
                items.add(new TitleItem());
                items.addAll(mLikeRightsBean.getList());
            }
            if (mLikeRightsBean.hasPackage()) {
                items.add(LineItem.createByMm(40).setLineColor(R.color.white));
                items.add(new BuyItem());
                items.add(LineItem.createByMm(40).setLineColor(R.color.white));
            }

            if (items.isEmpty()) {
                firstLoadEmpty();
            } else {
                getAdapter().refresh(items);
                firstLoadSuccess();
            }

        } else {
            firstLoadEmpty();
        }
    }

    private static class TitleItem {

    }

    /**
     * Builds its view in code with fixed text, so convert has nothing to bind and getItemLayoutId
     * returns 0.
     */
    private static class TitleProvider extends ItemViewProvider<TitleItem> {
        @Override
        protected View getItemView(Context context) {
            TextView textView = new TextView(context);
            textView.setTextColor(UIUtils.getColor(R.color.text_h1_color));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_MM, 16);
            textView.setPadding(Dimens.setMm(25).toIntPx(), Dimens.setMm(10).toIntPx(), 0, Dimens.setMm(10).toIntPx());
            textView.setText("有以下权益可直接使用");
            return textView;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder helper, @NonNull TitleItem titleItem, int position) {

        }

        @Override
        protected int getItemLayoutId() {
            return 0;
        }
    }

    private static class BuyItem {
    }

    /**
     * Sets the size and margins once when the view is created: 200×40 mm with a 92 mm left margin.
     * Colours, corner radius and text are applied in convert each time a row is bound.
     */
    private static class BuyProvider extends ItemViewProvider<BuyItem> {
        @Override
        protected View getItemView(Context context) {
            RoundButton roundButton = new RoundButton(context);
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(Dimens.setMm(200).toIntPx(), Dimens.setMm(40).toIntPx());
            layoutParams.setMargins(Dimens.setMm(92).toIntPx(), Dimens.setMm(10).toIntPx(), 0, Dimens.setMm(40).toIntPx());
            roundButton.setLayoutParams(layoutParams);
            roundButton.setGravity(Gravity.CENTER);
            roundButton.setTextSize(TypedValue.COMPLEX_UNIT_MM, 14);
            return roundButton;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder helper, @NonNull BuyItem buyItem, int position) {
            RoundButton roundButton = (RoundButton) helper.getLayoutView();
            roundButton.setCornerRadius(Dimens.setMm(32).toIntPx())
                    .setSolidColor(UIUtils.getColor(R.color.button_gray_normal))
                    .setPressedColor(UIUtils.getColor(R.color.button_gray_pressed))
                    .setRbTextColor(UIUtils.getColor(R.color.text_h2_color));

            ViewTools.setText(roundButton, "想再买一个");
        }

        @Override
        protected int getItemLayoutId() {
            return 0;
        }
    }
}
