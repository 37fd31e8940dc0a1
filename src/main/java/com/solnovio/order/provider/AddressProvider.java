/*
 * Binds consignee address items in a multi-type list: each row shows name, phone and a two-line
 * address, optionally a card-number field, and reports taps on the address block through the
 * supplied click listener. The card-number EditText writes back into the bound item's card_num
 * through a MyTextWatcher that addTextWatcher keeps in the view's tag and attaches only while the
 * field is focused, so a recycled row drops its previous item's watcher before the new one is
 * registered.
 */
package com.solnovio.order.provider;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.solnovio.order.R;
import com.solnovio.order.bean.AppConsigneeInfor;
import com.solnovio.plank.view.MyItemClickListener;

public class AddressProvider extends ItemViewProvider<AppConsigneeInfor.Address> {

    private MultiTypeAdapter mAdapter;
    private MyItemClickListener onItemClick;
    /**
     * When true, convert shows the overseas card-number section; when false that section is
     * hidden, but the card field still gets a watcher.
     */
    private boolean isCardNum;

    public AddressProvider(MultiTypeAdapter mAdapter, MyItemClickListener onItemClick, boolean isCardNum) {
        this.mAdapter = mAdapter;
        this.onItemClick = onItemClick;
        this.isCardNum = isCardNum;
    }

    /**
     * Replaces whatever watcher the tag under et_cart_num holds, adds the new one at once only if
     * the field already has focus, and otherwise adds it on focus gain and removes it on focus
     * loss, passing each change to the watcher's onFocusChange hook. Because the watcher is
     * detached while unfocused, text set from code on an unfocused field is not written into any
     * item.
     */
    public void addTextWatcher(final EditText et, final MyTextWatcher textWatcher) {
        Object oldWatcher = et.getTag(R.id.et_cart_num);
        if (oldWatcher instanceof TextWatcher) {
            et.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        et.setTag(R.id.et_cart_num, textWatcher);
        if (et.hasFocus()) {
            et.addTextChangedListener(textWatcher);
        }
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (et != null) {
                        et.addTextChangedListener(textWatcher);
                        textWatcher.onFocusChange(v,hasFocus);
                    }
                } else {
                    if (et != null) {
                        et.removeTextChangedListener(textWatcher);
                        textWatcher.onFocusChange(v,hasFocus);
                    }
                }

            }
        });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.order_item_comboaddress;
    }

    @Override
    protected void convert(@NonNull final MultiItemViewHolder holder, @NonNull final AppConsigneeInfor.Address item, final int position) {
        // With a stored card number the tip, divider and edit icon are shown; with none the field
        // is emptied and those three views are hidden.
        if (isCardNum) {
            holder.getView(R.id.rl_overseas).setVisibility(View.VISIBLE);
            if (item != null && !TextUtils.isEmpty(item.card_num)) {
                holder.getEditText(R.id.et_cart_num).setText(item.card_num);
                holder.getTextView(R.id.iv_card_tips).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_card_line).setVisibility(View.VISIBLE);
                holder.getImageView(R.id.iv_card_edit).setVisibility(View.VISIBLE);
            } else {
                holder.getEditText(R.id.et_cart_num).setText("");
                holder.getTextView(R.id.iv_card_tips).setVisibility(View.GONE);
                holder.getView(R.id.iv_card_line).setVisibility(View.GONE);
                holder.getImageView(R.id.iv_card_edit).setVisibility(View.GONE);
            }
        } else {
            holder.getView(R.id.rl_overseas).setVisibility(View.GONE);
        }
        holder.getTextView(R.id.ads_consignees_name).setText(item.receiverName);
        holder.getTextView(R.id.ads_consignees_phone).setText(item.mobile);
        // The placeholder appears only when province, city and county are all empty; if any one is
        // set, the three are joined with spaces, e.g. 广东 深圳 南山.
        if (TextUtils.isEmpty(item.provinceName) && TextUtils.isEmpty(item.cityName) && TextUtils.isEmpty(item.countyName)) {
            holder.getTextView(R.id.ads_consignees_address1).setText("暂没录入地址");
            holder.getTextView(R.id.ads_consignees_address2).setText("");
        } else {
            holder.getTextView(R.id.ads_consignees_address1).setText(item.provinceName + " " + item.cityName + " " + item.countyName);
            // The second line, street followed by detail, is filled only when detailAddress is
            // non-empty.
            if (!TextUtils.isEmpty(item.detailAddress)) {
                holder.getTextView(R.id.ads_consignees_address2).setText(item.streetName + " " + item.detailAddress);
            } else {
                holder.getTextView(R.id.ads_consignees_address2).setText("");
            }
        }
        addTextWatcher(holder.getEditText(R.id.et_cart_num), new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is written back too, so erasing the field clears card_num in the item.
                item.card_num = s.toString();
            }

        });
        holder.getView(R.id.ads_consignees).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item travels in the view's tag, so the listener reads it from v and gets the
                // position captured at bind time.
                v.setTag(item);
                onItemClick.onItemClick(v, position);
            }
        });
    }

    /**
     * TextWatcher with empty before/on-text callbacks, so subclasses implement only
     * afterTextChanged; onFocusChange is an optional hook that addTextWatcher calls on each focus
     * change.
     */
    public abstract class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        public void  onFocusChange(View v, boolean hasFocus){}
    }
}
