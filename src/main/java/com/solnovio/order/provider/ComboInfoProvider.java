/*
 * Binds a combo-package item: loads its picture with rounded corners, fills name, description,
 * validity and a styled unit price, and drives a quantity stepper whose count lives in the
 * activity-scoped ComboSettleViewModel. Every quantity change goes through setComboAllPrice, which
 * refreshes the total-price text and stores the count in the view model, so a rebind shows the
 * same quantity and total. onDestory drops the view model reference, so convert must not run after
 * it.
 */
package com.solnovio.order.provider;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.span.SpanSetting;
import com.dorvilin.ui.span.SpanTextUtils;
import com.solnovio.common.view.AmountView;
import com.solnovio.order.R;
import com.solnovio.plank.glide.SimpleRoundTransformation;
import com.solnovio.order.bean.ComboSettleInfoBean;
import com.solnovio.order.viewmodel.ComboSettleViewModel;

import java.util.ArrayList;
import java.util.List;

public class ComboInfoProvider extends ItemViewProvider<ComboSettleInfoBean> {

    private ComboSettleViewModel mViewModel;

    /**
     * The view model is scoped to the activity, so every component of that activity that obtains
     * it this way gets the same instance.
     */
    public ComboInfoProvider(FragmentActivity activity) {
        mViewModel = ViewModelProviders.of(activity).get(ComboSettleViewModel.class);
    }

    /**
     * Renders the price at font size 24 followed by a smaller 元 at size 12, both in white, as two
     * spans on one TextView.
     */
    private void price(Context context, TextView tv, String price) {
        List<SpanSetting> list = new ArrayList<>();
        SpanSetting settings = new SpanSetting();
        settings.setFontSize(24f);
        settings.setColor(context.getResources().getColor(R.color.white));
        settings.setCharSequence(price + "");
        SpanSetting settings1 = new SpanSetting();
        settings1.setFontSize(12f);
        settings1.setColor(context.getResources().getColor(R.color.white));
        settings1.setCharSequence("元");
        list.add(settings);
        list.add(settings1);
        SpanTextUtils.setText(tv, list);
    }

    /**
     * Writes the soon_money text, the Number helper's product of comboPrice and number after
     * retainDecimal(2), and 元 into item_combo_price, then saves number in the view model.
     */
    private void setComboAllPrice(MultiItemViewHolder holder, String comboPrice, int number) {
        TextView mPriceTv = (TextView) holder.getView(R.id.item_combo_price);
        String allPrice = com.dorvilin.base.utils.Number.value(comboPrice).multipy(number).retainDecimal(2).value();
        ViewTools.setText(mPriceTv,
                UIUtils.getString(R.string.soon_money)
                        + allPrice
                        + "元");
        mViewModel.setNumber(number);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.order_item_comboinfo_view;
    }

    @Override
    public void onDestory() {
        super.onDestory();
        mViewModel = null;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull ComboSettleInfoBean item, int position) {
        // 加载圆角套餐图片
        SimpleRoundTransformation round = new SimpleRoundTransformation(holder.itemView.getContext(), UIUtils.dip2px(6.0),
                SimpleRoundTransformation.CornerType.ALL);
        DrawableRequestBuilder<String> request = Glide.with(holder.itemView.getContext()).load(item.picUrl);
        // Center-crop is applied before the 6dp corner rounding, so the corners are cut from the
        // already cropped image.
        request.bitmapTransform(new CenterCrop(holder.itemView.getContext()), round);
        request.into(holder.getImageView(R.id.item_combo_img));

        //信息设置
        holder.getTextView(R.id.item_combo_comboName).setText(item.name);
        holder.getTextView(R.id.item_combo_comboDes).setText("内含" + item.rightsNum + "项权限，价值" + item.packageValue + "元");
        price(holder.itemView.getContext(), holder.getTextView(R.id.item_combo_comboPrice), item.price);
        holder.getTextView(R.id.item_combo_name).setText(item.name);
        holder.getTextView(R.id.item_combo_des).setText(item.rightsNum + "项，价值" + item.packageValue + "元");
        holder.getTextView(R.id.item_combo_date).setText(item.validDateShow);

        holder.getTextView(R.id.item_combo_price).setText(item.price + "元");

        // Both the total and the stepper start from the count saved in the view model, not from
        // anything in the item.
        setComboAllPrice(holder, item.price, mViewModel.getNumber());

        AmountView amountView = (AmountView) holder.getView(R.id.amout_view);
        // The stepper's own cap is lifted; the per-user purchase limit is checked in onAmountAdd
        // instead.
        amountView.setMaxNumber(Integer.MAX_VALUE);
        amountView.setCurrentNum(mViewModel.getNumber());
        amountView.setOnAmountClickListener(new AmountView.OnAmountClickListener() {
            @Override
            public void onAmountAdd(int number) {
                // Adding is allowed only while the next count stays within getMaxLimitUserBuy:
                // with a limit of 5, number 4 passes (5 ≤ 5) and number 5 shows the toast.
                if (number + 1 <= item.getMaxLimitUserBuy()) {
                    amountView.add();
                    setComboAllPrice(holder, item.price, amountView.getCurrenNum());
                } else {
                    ToastUtils.get().shortToast("不能再增加啦");
                }
            }

            @Override
            public void onAmountSub(int number) {
                // No limit is checked here; the total is recomputed from whatever count the view
                // holds after sub.
                amountView.sub();
                setComboAllPrice(holder, item.price, amountView.getCurrenNum());

            }

            @Override
            public void onAmountNumberClick(int num, int count) {

            }
        });

    }
}
