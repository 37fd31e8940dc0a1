package com.solnovio.usercenter.provider;

import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.dialog.BaseNiceDialog;
import com.dorvilin.ui.dialog.NiceDialog;
import com.dorvilin.ui.dialog.ViewConvertListener;
import com.dorvilin.ui.dialog.ViewHolder;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.span.SpanSetting;
import com.dorvilin.ui.span.SpanTextUtils;
import com.solnovio.plank.common.FragmentCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.usercenter.R;
import com.solnovio.usercenter.bean.DiscountSettlementBean;
import com.solnovio.usercenter.bean.QuanToUseBean;
import com.solnovio.usercenter.helper.UserCenterApiCup;

import java.util.ArrayList;

public class MinePurseDiscountProvider extends ItemViewProvider<DiscountSettlementBean> {
    private int status;
    /**
     * Host fragment whose lifecycle scopes the use request and whose child fragment manager shows
     * the explanation dialog.
     */
    private FragmentCommon fragmentCommon;

    public MinePurseDiscountProvider(int status, FragmentCommon fragmentCommon) {
        this.status = status;
        this.fragmentCommon = fragmentCommon;
    }

    /**
     * Builds two span segments for the price view: "¥" at size 18, then the amount at size 30. For
     * example, "50" renders as a small ¥ followed by a large 50.
     */
    private ArrayList<SpanSetting> getPriceStr(String s) {
        ArrayList<SpanSetting> list = new ArrayList<>();
        list.add(new SpanSetting().setCharSequence("¥").setFontSize(18.0F));
        list.add(new SpanSetting().setCharSequence(s).setFontSize(30.0F));
        return list;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.usercenter_purse_discount_item_common;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull final DiscountSettlementBean discountBean, int position) {
        ((TextView) holder.getTextView(R.id.tv_text)).setText(discountBean.couponName);
        SpanTextUtils.setText(holder.getTextView(R.id.tv_text_num), getPriceStr(discountBean.denominationShow));

        holder.getTextView(R.id.tv_valid_date).setText(discountBean.validityDate);
        holder.getTextView(R.id.tv_use_condition).setText(discountBean.useConditionsDesc);
        ViewTools.setText(holder.getTextView(R.id.tv_introduce), discountBean.couponUseExplain);
        TextView textButton = holder.getTextView(R.id.tv_touse);
        ImageView imageView = holder.getImageView(R.id.iv_out_date);
        // Only states "1" and "5" get a working button. Other states make it INVISIBLE rather than
        // GONE, so it keeps its space and the row layout does not shift.
        if (StringUtils.isEquals("1", discountBean.couponState) || StringUtils.isEquals("5", discountBean.couponState)) {
            ViewTools.VISIBLE(textButton);
            textButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The request is tied to the fragment lifecycle, and only the success callback
                    // is handled here. The returned bean decides what using the coupon does.
                    UserCenterApiCup.get().getQuanToUse(fragmentCommon.getLifecycle(), discountBean.couponId, new OnLoadListener<QuanToUseBean>() {
                        @Override
                        public void onSuccess(QuanToUseBean bean) {
                            bean.todoUse();
                        }
                    });
                }
            });
        } else {
            ViewTools.INVISIBLE(textButton);
        }
        // "2" used, "4" expired, "5" about to expire, "1" usable
        String couponState = discountBean.couponState;
        // Any state not listed in a case leaves the image view as it was.
        switch (couponState) {
            case "0":
            case "2":
            case "3":
            case "4":
                // Within this group, only "2" and "4" show the stamp, each with its own drawable.
                // States "0" and "3" hide the image with GONE.
                imageView.setVisibility(("2".equals(couponState) || "4".equals(couponState)) ? View.VISIBLE : View.GONE);
                if ("2".equals(couponState)) {
                    ViewTools.setImageResource(imageView, R.drawable.usercenter_coupon_yishiyong);
                } else if ("4".equals(couponState)) {
                    ViewTools.setImageResource(imageView, R.drawable.usercenter_coupon_yiguoqi);
                }
                break;
            case "1":
                ViewTools.GONE(imageView);
                break;
            case "5":
                ViewTools.VISIBLE(imageView);
                ViewTools.setImageResource(imageView, R.drawable.usercenter_coupon_jijiangguoqi);
                break;
        }

        holder.getView(R.id.rl_introduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each tap. Touching outside it cancels it, and its side
                // margins are 27dp converted to pixels.
                NiceDialog.init().setLayoutId(R.layout.usercenter_quan_dialog).setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        super.convertView(holder, dialog);
                        TextView textView = (TextView) holder.getView(R.id.tv_content);
                        ViewTools.setText(textView, discountBean.couponUseExplain);
                        // Lets a long explanation scroll inside the fixed dialog text view instead
                        // of being cut off.
                        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
                        holder.getView(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    }
                }).setOutCancel(true).setMargin(UIUtils.dip2px(27.0)).show(fragmentCommon.getChildFragmentManager());
            }
        });

    }
}
