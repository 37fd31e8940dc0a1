/*
 * Binds one purchased-goods row in the rights list: image, name, quantity, an optional
 * specification, and a "查看订单" button. Tapping the row opens the goods detail URL with sharing
 * enabled through the web router. Tapping the button opens a web page whose URL comes from the
 * cached app config when isYiTao holds, and otherwise opens the order detail screen through the
 * order router. Both actions run only while ToolUtils.isResumed accepts the weakly held activity.
 */
package com.solnovio.privilege.provider;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorvilin.BaseApp;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.base.utils.ToolUtils;
import com.dorvilin.router.RouterOrder;
import com.dorvilin.router.RouterWeb;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.textview.RoundButton;
import com.dorvilin.ui.utils.GlideLoader;
import com.solnovio.plank.bean.AppConfigBean;
import com.solnovio.plank.router.service.IOrderInfoService;
import com.solnovio.plank.router.service.IWebService;
import com.solnovio.privilege.R;
import com.solnovio.privilege.bean.MyRightsBean;

import java.lang.ref.WeakReference;

public class RrightsGoodsProvider extends ItemViewProvider<MyRightsBean.Goods> {
    /**
     * Held weakly so that the click listeners do not keep the activity alive; get() is called when
     * a click happens.
     */
    private WeakReference<ActivityFrame> mActivity;

    @Override
    protected int getItemLayoutId() {
        return R.layout.privilege_item_my_rights_goods;
    }

    public RrightsGoodsProvider(ActivityFrame activity) {
        this.mActivity = new WeakReference<>(activity);
        // Set once in the constructor. The activity and the web service are both checked at click
        // time, and the click is skipped if either check fails.
        setOnItemClickListener((position, item) -> {
            IWebService webService = RouterWeb.getWebService();
            if (ToolUtils.isResumed(mActivity.get()) && webService != null) {
                webService.url(item.getGoodsDetailsUrl()).showShare().jump();
            }
        });
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder helper, @NonNull MyRightsBean.Goods item, int position) {
        ImageView iconImg = helper.getView(R.id.iv_img);
        TextView nameTv = helper.getView(R.id.tv_name);
        TextView guigeTv = helper.getView(R.id.tv_guige);
        TextView numTv = helper.getView(R.id.tv_num);
        RoundButton roundButton = helper.getView(R.id.rb_done);
        GlideLoader.into(iconImg, item.getImageUrl());
        ViewTools.setText(nameTv, item.getGoodsName());
        ViewTools.setText(numTv, String.format("数量:%s", item.getQuantity()));
        // An empty specification clears the text, so a recycled row does not keep a previous "规格:"
        // value.
        if (item.isEmptySpecification()) {
            ViewTools.setText(guigeTv, "");
        } else {
            ViewTools.setText(guigeTv, String.format("规格:%s", item.getSpecificationName()));
        }
        // Every goods row gets the same enabled button, unlike rights rows, whose button depends
        // on the state.
        ViewTools.setText(roundButton, "查看订单");
        ViewTools.enable(roundButton, true);
        ViewTools.setOnClickListener(roundButton, v -> {
            if (ToolUtils.isResumed(mActivity.get())) {
                if (item.isYiTao()) {
                    // The config is read through getCache on a new AppConfigBean instance.
                    AppConfigBean cache = (AppConfigBean) new AppConfigBean().getCache();
                    // With no cached config or an empty URL, a toast is shown that includes the
                    // app's label, taken from the package manager.
                    if (cache == null || StringUtils.isEmpty(cache.getYiTaoUrl())) {
                        ToastUtils.get().shortToast("发生了点小问题，请联系" + BaseApp.getApp().getApplicationInfo().loadLabel(BaseApp.getApp().getPackageManager()) + "客服");
                    } else {
                        IWebService webService = RouterWeb.getWebService();
                        if (webService != null) {
                            webService.url(cache.getYiTaoUrl()).jump();
                        }
                    }
                } else {
                    IOrderInfoService orderInfoService = RouterOrder.getOrderInfoService();
                    if (orderInfoService != null) {
                        // The string order id is converted with NumberUtils.toLong before the
                        // jump; nothing happens when the order service is absent.
                        orderInfoService.jumpOrderDetails(NumberUtils.toLong(item.getOrderId()));
                    }
                }
            }
        });
    }
}
