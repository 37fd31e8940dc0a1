/*
 * Backs a list view of bound bank cards. setData replaces the list and refreshes the view, and
 * getView binds each card's logo, check mark and label into a row that may be recycled.
 */
package com.solnovio.pay.oldcashier;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvilin.ui.utils.GlideLoader;
import com.solnovio.pay.R;
import com.solnovio.pay.bean.PayPreBean;

import java.util.List;

public class BindCardAdapter extends BaseAdapter {
    private List<PayPreBean.BindCard> datas;

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view asks for no rows before setData.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            // A row is inflated only when no recycled one is given. Because rows are reused, both
            // branches below must set the check mark's visibility.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pay_old_order_pay_un_choose_item, viewGroup, false);
        }
        TextView mPayItemName = (TextView) view.findViewById(R.id.tv_pay_item_name);
        ImageView mPayItemTag = (ImageView) view.findViewById(R.id.iv_bank_tag);

        PayPreBean.BindCard bindCard=datas.get(position);
        GlideLoader.into(mPayItemTag,bindCard.logo);
        View checkView = view.findViewById(R.id.iv_pay_check);
        if (bindCard.ischeck) {
            checkView.setVisibility(View.VISIBLE);
        } else {
            checkView.setVisibility(View.GONE);
        }
        String bankName = bindCard.bankname;
        String no = bindCard.cardno;

        // The label is the bank name plus the last four characters of the card number, so
        // "6222000011112222" gives "2222". cardno must be non-null and at least four characters
        // long, or substring throws.
        mPayItemName.setText((bankName + "（" + no.substring(no.length() - 4) + ")"));



        return view;
    }

    /**
     * Takes a raw List and assigns it to the typed field unchecked, so its elements must be
     * PayPreBean.BindCard for getView to read them.
     */
    public void setData(List datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }
}
