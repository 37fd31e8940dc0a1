/*
 * Binds each pay-way entry of a list into one row of a drag-sortable list, showing its title. One
 * adapter-wide flag picks the look of every row: 0 gives grey text and hides the logo, 1 gives
 * dark text and shows it.
 */
package com.solnovio.pay.wallet.paycodeset.paywaysort.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solnovio.pay.R;
import com.solnovio.pay.wallet.bean.PayCodeSortRespBean;

import java.util.List;

public class PayCodeSortAdapter extends BaseQuickAdapter<PayCodeSortRespBean.DataBean, BaseViewHolder> implements DraggableModule {

    private int tagColor = 0;// 0=灰色文字隐藏图标,1=深色文字显示图标

    public PayCodeSortAdapter(List<PayCodeSortRespBean.DataBean> data) {
        super(R.layout.pay_item_paycode_sort_list, data);
    }

    /**
     * Only stores the flag; rows already bound keep their look until the adapter binds them again.
     */
    public void setTagColor(int tagColor) {
        this.tagColor = tagColor;
    }

    @Override
    protected void convert(BaseViewHolder helper, PayCodeSortRespBean.DataBean item) {

        TextView status_view = (TextView) helper.getView(R.id.tv_payway);
        // Any other value leaves the text color and logo visibility as the reused row view last
        // had them.
        if (tagColor == 0) {
            status_view.setTextColor(getContext().getResources().getColor(R.color.pay_COLOR_999));
            helper.getView(R.id.iv_logo).setVisibility(View.GONE);
        } else if (tagColor == 1) {
            status_view.setTextColor(getContext().getResources().getColor(R.color.pay_COLOR_333333));
            helper.getView(R.id.iv_logo).setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tv_payway, item.getTitle());
    }
}
