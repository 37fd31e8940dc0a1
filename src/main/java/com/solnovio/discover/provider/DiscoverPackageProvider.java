/*
 * Binds one package card: image, name, sale-count text, spanned price and equity description, and
 * a row of tag chips built in code from packageTipList. Its click behaviour is chosen by status.
 * With status "2", a cover is shown and taps do nothing. Otherwise the cover is hidden and a tap
 * opens the combo page through the privilege builder; a successful result then asks the adapter to
 * refresh this position.
 */
package com.solnovio.discover.provider;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.frame.easyrouter.ActivityResult;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;
import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterPrivilege;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.span.SpanTextUtils;
import com.dorvilin.ui.textview.RoundButton;
import com.solnovio.discover.R;
import com.solnovio.discover.bean.DiscoverPackageInfoBean;
import com.solnovio.plank.router.service.IPrivilegeBuilder;

import java.util.List;

public class DiscoverPackageProvider extends ItemViewProvider<DiscoverPackageInfoBean.DiscoverPackageInfo>
{
    /**
     * The activity passed to jumpCombo when the card is tapped.
     */
    private ActivityFrame mActivityFrame;

    public DiscoverPackageProvider(ActivityFrame activityFrame)
    {
        this.mActivityFrame = activityFrame;
    }

    @Override
    protected int getItemLayoutId()
    {
        return R.layout.discover_item_package;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull DiscoverPackageInfoBean.DiscoverPackageInfo item, int position)
    {
        holder.setImage(R.id.iv_img, item.packageImage);
        holder.setText(R.id.tv_title, item.packageName);

        ViewTools.setText(holder.getTextView(R.id.tv_sale_num), item.getSaleNumText());
        SpanTextUtils.setText(holder.getTextView(R.id.tv_sale_price), item.getSpanPrice());
        SpanTextUtils.setText(holder.getTextView(R.id.tv_des), item.getSpanEquity());

        LinearLayout tags = (LinearLayout) holder.getView(R.id.ll_tags);
        List<String> tagList = item.packageTipList;
        // Old chips are removed before the empty check, so neither branch keeps chips from an
        // earlier item.
        tags.removeAllViews();
        if (tagList == null || tagList.isEmpty())
        {
            ViewTools.GONE(tags);
        }
        else
        {
            ViewTools.VISIBLE(tags);
            for (String tag : tagList)
            {
                // Entries that StringUtils treats as empty are skipped, so a list holding only
                // such entries leaves the row visible but without chips.
                if (StringUtils.isEmpty(tag))
                {
                    continue;
                }
                RoundButton rb = new RoundButton(tags.getContext());
                // The text size uses the millimetre unit, in line with the setMm-based radius,
                // margin and padding below.
                rb.setTextSize(TypedValue.COMPLEX_UNIT_MM, 10);
                rb.setSolidColor(UIUtils.getColor(R.color.combo_yellow_label_bg));
                rb.setCornerRadius(Dimens.setMm(2).toIntPx());
                rb.setRbTextColor(UIUtils.getColor(R.color.combo_yellow_label));
                rb.setGravity(Gravity.CENTER);
                // The right margin spaces the tags apart.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, Dimens.setMm(5).toIntPx(), 0);
                // Padding is 5 left and right and 2 top and bottom, in the same setMm units as the
                // corner radius.
                rb.setPadding(Dimens.setMm(5).toIntPx(), Dimens.setMm(2).toIntPx(), Dimens.setMm(5).toIntPx(), Dimens.setMm(2).toIntPx());
                rb.setText(tag);
                tags.addView(rb, params);
            }
        }
        //COVER 套餐封面
        if ("2".equals(item.status))
        {
            holder.setVisible(R.id.coverView);
            holder.setVisible(R.id.iv_cover);
            // An empty listener is still set, so the item view drops any combo-jump listener left
            // by an earlier bind of this holder.
            holder.itemView.setOnClickListener(v ->
            {

            });
        }
        else
        {
            holder.setGone(R.id.coverView);
            holder.setGone(R.id.iv_cover);
            IPrivilegeBuilder privilegeBuilder = RouterPrivilege.getPrivilegeBuilder();
            // Without a builder, convert returns before setting any listener, so the item view
            // keeps whatever listener an earlier bind set.
            if (privilegeBuilder == null)
            {
                return;
            }
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The result listener captures this bind's position and item. When a result
                    // passes isSuccess("State") and an adapter is attached, the inherited
                    // mAdapter.changed is called for that position with the same item object.
                    privilegeBuilder.combo(item.packageId).setResultListener(new OnActivityResultListener()
                    {
                        @Override
                        public void onReceiveResult(ActivityResult result)
                        {
                            if (result.isSuccess("State"))
                            {
                                if (mAdapter != null)
                                {
                                    mAdapter.changed(position, item);
                                }
                            }

                        }
                    }).jumpCombo(mActivityFrame);

                }
            });


        }


    }
}
