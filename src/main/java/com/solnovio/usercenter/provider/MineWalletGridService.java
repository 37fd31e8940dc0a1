/*
 * Shows the "my wallet" card in a multi-type list, with the balance and coupon tiles. The item
 * object carries no data; the nested Provider reads both values from the user's shared preferences
 * at bind time. It formats them as styled spans through getQuanStr and makes each tile open its
 * screen via doActionWithLogin. When no user is logged in, both values show "--".
 */
package com.solnovio.usercenter.provider;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.router.RouterUserCenter;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.span.SpanSetting;
import com.dorvilin.ui.span.SpanTextUtils;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.usercenter.R;

import java.util.ArrayList;

public class MineWalletGridService {

    /**
     * Builds span settings: the number in large bold dark text and, only when showUnit is true, a
     * smaller normal-weight grey unit suffix. Example: getQuanStr("3", true) renders "3（张）".
     */
    private static ArrayList<SpanSetting> getQuanStr(String num, boolean showUnit) {
        ArrayList<SpanSetting> list = new ArrayList<>();
        list.add(new SpanSetting()
                .setCharSequence(num)
                .setFontSize(20).setBold(true)
                .setColor(UIUtils.getColor(R.color.c_2D3341)));
        if (showUnit) {
            list.add(new SpanSetting()
                    .setCharSequence("（张）")
                    .setFontSize(14)
                    .setBold(false)
                    .setColor(UIUtils.getColor(R.color.c_6A6D77)));
        }

        return list;
    }

    /**
     * Items are MineWalletGridService instances used only to select this layout; convert never
     * reads the item.
     */
    public static class Provider extends ItemViewProvider<MineWalletGridService> {

        @Override
        protected int getItemLayoutId() {
            return R.layout.usercenter_item_mine_wallet;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull MineWalletGridService MineWalletGridService, int position) {

            TextView mTVTitle = (TextView) holder.getView(R.id.tv_header_title);
            mTVTitle.setText("我的钱包");

            // The header's "more" link is hidden for this card.
            ViewTools.GONE(holder.getView(R.id.tv_header_more));

            TextView mTvFuBaoValue = holder.getTextView(R.id.tv_fubao_value);
            TextView mTvQuanValue = holder.getTextView(R.id.tv_quan_value);

            if (RouterLogin.getUserInfoService().isLogin()) {

                // The balance falls back to "0.00" when nothing is stored, and it never gets the
                // unit suffix.
                SpanTextUtils.setText(mTvFuBaoValue, getQuanStr(SpHelper.getUser().readString("FUBAO_BALANCE", "0.00"), false));
                String couponCount = SpHelper.getUser().readString("COUPON_COUNT", "--");
                // The coupon count has three cases. "--" is the default when nothing is stored and
                // shows without a unit. "0" is replaced by a plain grey text. Any other value is
                // shown with the unit suffix.
                if (StringUtils.isEquals("--", couponCount)) {
                    SpanTextUtils.setText(mTvQuanValue, getQuanStr("--", false));
                } else if (StringUtils.isEquals("0", couponCount)) {
                        // This case sets plain text and a colour instead of spans, so the tile
                        // shows different styling from the numeric cases.
                        ViewTools.setText(mTvQuanValue, "没羊毛～");
                    ViewTools.setTextColor(mTvQuanValue, UIUtils.getColor(R.color.c_6A6D77));
                } else {
                    SpanTextUtils.setText(mTvQuanValue, getQuanStr(couponCount, true));
                }
            } else {
                SpanTextUtils.setText(mTvFuBaoValue, getQuanStr("--", false));
                SpanTextUtils.setText(mTvQuanValue, getQuanStr("--", false));
            }

            //我的富宝
            holder.getView(R.id.crl_fubao).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    // The navigation is passed as a Runnable to doActionWithLogin instead of being
                    // opened directly, so the login service decides when it runs.
                    RouterLogin.getUserInfoService().doActionWithLogin(new Runnable() {
                            @Override
                            public void run() {
                            RouterUserCenter.mineFubao().navigation();
                            }
                        });
                    }
                });


            //我的钱包-现金券
            holder.getView(R.id.crl_quan).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    // The coupon tile follows the same login-wrapped pattern, opening the discount
                    // screen.
                    RouterLogin.getUserInfoService().doActionWithLogin(new Runnable() {
                            @Override
                            public void run() {
                            RouterUserCenter.minePurseDiscount().navigation();
                            }
                        });
                    }
                });

        }

    }
}
