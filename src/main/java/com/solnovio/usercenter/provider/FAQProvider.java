/*
 * Renders one FAQ entry as a list row by putting its question, which may contain HTML markup, into
 * the question TextView of the FAQ item layout.
 */
package com.solnovio.usercenter.provider;

import android.text.Html;

import androidx.annotation.NonNull;

import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.factory.ViewTools;
import com.solnovio.usercenter.R;
import com.solnovio.usercenter.bean.FAQListBean;

public class FAQProvider extends ItemViewProvider<FAQListBean.FAQBean> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.usercenter_faq_item;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull FAQListBean.FAQBean faq, int position) {
        // Html.fromHtml turns the markup into styled text; the emptiness check means an empty
        // question is never parsed and the row shows an empty string instead.
        ViewTools.setText(holder.getTextView(R.id.tv_question), StringUtils.isNotEmpty(faq.question) ? Html.fromHtml(faq.question) : "");
    }
}
