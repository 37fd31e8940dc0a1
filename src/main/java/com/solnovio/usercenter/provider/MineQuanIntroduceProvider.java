/*
 * Fills one question-and-answer row. The item string goes into the number view, while the title
 * and content come from two fixed, parallel arrays of six entries each, chosen by the row's
 * adapter position.
 */
package com.solnovio.usercenter.provider;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.factory.ViewTools;
import com.solnovio.usercenter.R;

public class MineQuanIntroduceProvider extends ItemViewProvider<String> {
    private String[] titleList = new String[]{"优惠券可以做什么？", "优惠券的使用类别？", "优惠券的门槛金额按照什么金额计算？", "一个订单可以使用几个优惠券？", "下单的时候使用了优惠券，但是后来订单取消了，优惠券还会返还吗？", "使用优惠券后，退款时是否退还优惠券？"};
    private String[] contentList = new String[]{"可以抵扣在线支付时的商品金额。", "按优惠券上的标注来，例如：“甄选商城通用，团购/抢购除外”，代表甄选商城全场跨店铺可用，团购和抢购不可用，其他均可用。", "优惠券的门槛金额按照订单中的商品总金额计算，不包含邮费。例如几个商品的总金额是100，则可以使用100减x元的优惠券。", "一个订单只可以使用一张优惠券。", "会的，订单无效后优惠券会自动返还到您的账户里。", "不退，优惠券在支付抵扣后将被核销。"};

    @Override
    protected int getItemLayoutId() {
        return R.layout.usercenter_quan_introduce_item;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull String entity, int position) {
        ViewTools.setText(holder.getTextView(R.id.tv_num), entity);
        TextView textView = holder.getTextView(R.id.tv_content);
        // Position n reads index n-1, so the row at position 1 shows the first pair. Both arrays
        // must keep the same length and matching order.
        ViewTools.setText(textView, contentList[position - 1]);
        ViewTools.setText(holder.getTextView(R.id.tv_title), titleList[position - 1]);
    }
}
