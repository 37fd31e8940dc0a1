/*
 * Supplies a list row that is one full-width rounded button with a fixed label, built in code
 * rather than from a layout resource. getItemView creates the button with its height, side margins
 * and text size. convert later takes that same view back from the holder, applies its corner
 * radius, colours and text, and reads nothing from the item.
 */
package com.solnovio.commune.provider;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.textview.RoundButton;
import com.solnovio.commune.R;

/**
 * Description：查看全部特权按钮
 */
public class AllRightsItem {

    public static class Provider extends ItemViewProvider<AllRightsItem> {

        @Override
        protected int getItemLayoutId() {
            // No layout id here, because getItemView below builds the row's view in code.
            return 0;
        }

        @Override
        protected View getItemView(Context context) {
            RoundButton button = new RoundButton(context);
            // Row height is 38 units converted by Dimens. The 92-unit margins on each side make
            // the button narrower than the list.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, Dimens.setMm(38).toIntPx());
            params.setMargins(Dimens.setMm(92).toIntPx(), 0, Dimens.setMm(92).toIntPx(), 0);
            button.setLayoutParams(params);
            button.setGravity(Gravity.CENTER);
            // Text size uses the platform's millimetre unit directly, not the Dimens conversion
            // used for the sizes above.
            button.setTextSize(TypedValue.COMPLEX_UNIT_MM, 14);

            return button;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull AllRightsItem item, int position) {
            // The cast holds because getItemView creates a RoundButton for every row of this
            // provider.
            RoundButton button = (RoundButton) holder.getLayoutView();
            button.setCornerRadius(Dimens.setMm(32).toIntPx()).setSolidColor(UIUtils.getColor(R.color.button_gray_normal)).setPressedColor(UIUtils.getColor(R.color.button_gray_pressed)).
                    setRbTextColor(UIUtils.getColor(R.color.text_h2_color));
            ViewTools.setText(button, "查看全部特权");
        }
    }
}
