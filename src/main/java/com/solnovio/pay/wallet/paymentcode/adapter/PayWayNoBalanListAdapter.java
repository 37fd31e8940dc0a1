/*
 * Binds payment-way rows without any balance text, showing only the title, icon and the choice
 * marker on the row whose adapter position equals choisePos. An entry named exactly "app_code" is
 * collapsed by hiding its whole ll_item container. choisePos is fixed at construction.
 */
package com.solnovio.pay.wallet.paymentcode.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorvilin.ui.utils.GlideLoader;
import com.frame.log.Zhangyf;
import com.solnovio.pay.R;
import com.solnovio.pay.wallet.bean.PaymentCodeRespBean;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class PayWayNoBalanListAdapter extends BaseQuickAdapter<PaymentCodeRespBean.DataBean, BaseViewHolder> {

    private int choisePos;
    public PayWayNoBalanListAdapter(@LayoutRes int layoutResId, @Nullable List<PaymentCodeRespBean.DataBean> data, int choisePos) {
        super(layoutResId, data);
        this.choisePos = choisePos;
    }

    @Override
    protected void convert(BaseViewHolder helper, PaymentCodeRespBean.DataBean item) {

        // This uses exact equality, unlike the substring check in PayWayListAdapter. The early
        // return means a collapsed row's title, marker and icon are not rebound.
        if ("app_code".equals(item.getName())){
            helper.getView(R.id.ll_item).setVisibility(View.GONE);
            return;
        }else{
            // Visibility is restored explicitly because a recycled holder may have been hidden for
            // an app_code entry earlier.
            helper.getView(R.id.ll_item).setVisibility(View.VISIBLE);
        }

        int pos = helper.getAdapterPosition();

        Zhangyf.log.e("pos=="+pos);
        Zhangyf.log.e("pos=="+choisePos);
        // Only the row at choisePos shows the marker, with no amount check. For example, choisePos
        // 2 marks the third row.
        if (pos == choisePos){
            helper.getView(R.id.iv_choise).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.iv_choise).setVisibility(View.GONE);
        }

        helper.setText(R.id.tv_payway_name, item.getTitle());
        ImageView imageView = helper.getView(R.id.iv_logo);

        try {
            // The icon is stored URL-encoded and is decoded as UTF-8 before Glide loads it; an
            // encoding exception is only printed.
            GlideLoader.into(imageView, URLDecoder.decode(item.getIcon(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
