/*
 * Binds a price-range row with min and max text fields and copies what the user types back into
 * the bound PriceRangeBean. convert shows the bean's values, then attaches two TextWatchers. The
 * provider creates these watchers once and moves them from view to view on each bind. They write
 * into mPriceRangeBean, the bean from the latest bind, which getPriceRangeBean also returns so the
 * caller can read the entered range.
 */
package com.solnovio.commune.provider;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.galdavo.smallvideorecord2.StringUtils;
import com.solnovio.commune.R;

public class SearchDetailsPriceRangeProvider extends ItemViewProvider<SearchDetailsPriceRangeProvider.PriceRangeBean> {

    /**
     * Null until the first bind; after that it is the bean from the latest bind.
     */
    private PriceRangeBean mPriceRangeBean;
    private TextWatcher minWatcher, maxWatcher;

    @Override
    protected int getItemLayoutId() {
        return R.layout.commune_provider_search_details_price_range;
    }

    public PriceRangeBean getPriceRangeBean() {
        return mPriceRangeBean;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull PriceRangeBean data, int position) {
        // Assigned before setText, so any watcher still attached from an earlier bind writes into
        // this bean and not the previous one.
        mPriceRangeBean = data;
        EditText etMin = holder.getEditText(R.id.et_min_price);
        EditText etMax = holder.getEditText(R.id.et_max_price);
        // When StringUtils.isNotEmpty rejects the value, the field is cleared so a recycled row never keeps earlier
        // text.
        if (StringUtils.isNotEmpty(data.minPrice)) {
            etMin.setText(data.minPrice);
        } else {
            etMin.setText("");
        }
        if (StringUtils.isNotEmpty(data.maxPrice)) {
            etMax.setText(data.maxPrice);
        } else {
            etMax.setText("");
        }
        // Removing before adding keeps one watcher per field, even when the same EditText is bound
        // again.
        if (this.minWatcher != null) {
            etMin.removeTextChangedListener(this.minWatcher);
        } else {
            this.minWatcher = new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    // Stores the raw text without parsing it as a number, for example "" when the
                    // field is cleared.
                    mPriceRangeBean.setMinPrice(s.toString());
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            };
        }
        etMin.addTextChangedListener(this.minWatcher);
        if (this.maxWatcher != null) {
            etMax.removeTextChangedListener(this.maxWatcher);
        } else {
            this.maxWatcher = new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    mPriceRangeBean.setMaxPrice(s.toString());
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }


                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            };
        }
        etMax.addTextChangedListener(this.maxWatcher);
    }

    /**
     * Holds the range as strings exactly as typed; either end may be null or empty.
     */
    public static class PriceRangeBean {

        private String minPrice;
        private String maxPrice;

        public String getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(String minPrice) {
            this.minPrice = minPrice;
        }

        public String getMaxPrice() {
            return maxPrice;
        }

        public void setMaxPrice(String maxPrice) {
            this.maxPrice = maxPrice;
        }
    }
}
