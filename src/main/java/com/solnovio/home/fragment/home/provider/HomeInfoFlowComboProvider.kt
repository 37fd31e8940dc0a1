/*
 * Shows one combo package entry in the home info-flow list and, on tap, opens that package and
 * records an analytics event. The click handler is registered once in init, while convert runs for
 * each bound item and fills the image, name, price, struck-through original value and tags. Every
 * field is read from item.comboItem, so a missing comboItem leaves these values null instead of
 * failing.
 */
package com.solnovio.home.fragment.home.provider

import com.dorvilin.base.utils.UIUtils
import com.dorvilin.router.RouterPrivilege
import com.dorvilin.ui.adapter.multi.ItemViewProvider
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder
import com.dorvilin.ui.span.SpanSetting
import com.dorvilin.ui.span.SpanTextUtils
import com.frame.analysis.Analy
import com.frame.widget.TagsViewGroup
import com.solnovio.home.R
import com.solnovio.home.fragment.home.bean.HomeInfoFlowSingleData
import com.solnovio.plank.ext.url

class HomeInfoFlowComboProvider : ItemViewProvider<HomeInfoFlowSingleData>() {
    init {
        setOnItemClickListener { position, data: HomeInfoFlowSingleData ->
            RouterPrivilege.getPrivilegeBuilder()?.run {
                // setPackageId returns a nullable builder, so jumpCombo runs only when both that
                // builder and getPrivilegeBuilder are non-null.
                setPackageId(data.comboItem?.packageId)?.jumpCombo()
            }
            // The event is recorded even when no builder was available, and its id and name may be
            // null.
            Analy.get().createEvent("home_to_flow", "首页")
                .put("combination_id", data.comboItem?.packageId)
                .put("combination_name", data.comboItem?.packageName)
                .over()
        }
    }

    override fun getItemLayoutId(): Int {
        return R.layout.home_item_info_flow_combo
    }

    override fun convert(holder: MultiItemViewHolder, item: HomeInfoFlowSingleData, position: Int) {
        holder.getImageView(R.id.ivImage).url(item.comboItem?.plUrl)
        holder.setText(R.id.tvName, item.comboItem?.packageName)
        // The price is built from two spans: the currency string at font size 10 followed by the
        // price at the view's own size.
        SpanTextUtils.setText(
            holder.getTextView(R.id.tvPrice),
            SpanSetting().setFontSize(10f).setCharSequence(UIUtils.getString(R.string.soon_money)),
            SpanSetting().setCharSequence(item.comboItem?.price)
        )
        // Both spans are struck through, so the currency sign and the original value read as one
        // crossed-out amount.
        SpanTextUtils.setText(
            holder.getTextView(R.id.tvPackageValue),
            SpanSetting().setCharSequence(UIUtils.getString(R.string.soon_money)).setStrikeThrough(true),
            SpanSetting().setStrikeThrough(true).setCharSequence(item.comboItem?.packageValue)
        )
        (holder.getView(R.id.tagsView) as TagsViewGroup).setTags(item.comboItem?.tags)
    }
}
