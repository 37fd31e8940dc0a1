/*
 * RecyclerView adapter for FAQ entries. Each row shows its entry's question as HTML and opens that
 * entry's detail screen when tapped. addData appends to the held list, while addDataAndClear
 * replaces it with the caller's list. Navigation goes through the router's transfer service, using
 * the entry's faqId.
 */
package com.solnovio.usercenter.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.router.RouterService;
import com.dorvilin.ui.factory.ViewTools;
import com.solnovio.plank.router.service.ITransferService;
import com.solnovio.usercenter.R;
import com.solnovio.usercenter.bean.FAQListBean;

import java.util.ArrayList;
import java.util.List;

public class FAQAdapter extends RecyclerView.Adapter<FAQAdapter.FAQHolder> {
    private List<FAQListBean.FAQBean> list = new ArrayList<>();
    private final Activity mContext;

    public void addData(List<FAQListBean.FAQBean> list) {
        // Appends to whichever list is held. After addDataAndClear, that is the caller's own list.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addDataAndClear(List<FAQListBean.FAQBean> list) {
        // The clear is skipped when the held list is passed back, because clearing it would empty
        // the new data too. The held reference is then replaced by the caller's list.
        if (this.list != list) {
            this.list.clear();
        }
        this.list = list;
        notifyDataSetChanged();
    }

    public FAQAdapter(Activity context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(FAQHolder holder, int position) {
        // Final so the click listener below can capture this row's entry.
        final FAQListBean.FAQBean faqBean = list.get(position);
        // Each field is rendered as HTML and set only when non-empty. A recycled holder keeps the
        // previous row's text for any field that is empty. The item layout has only the question's
        // view, so the answer and serial number are set only where a view holds them.
        if (!TextUtils.isEmpty(faqBean.answer)) {
            ViewTools.setText(holder.tv_answer, Html.fromHtml(faqBean.answer));
        }
        if (!TextUtils.isEmpty(faqBean.question)) {
            holder.tv_question.setText(Html.fromHtml(faqBean.question));
        }
        if (!TextUtils.isEmpty(faqBean.number)) {
            ViewTools.setText(holder.tv_serial_number, Html.fromHtml(faqBean.number));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ITransferService transferService = RouterService.getTransferService();
                // With no transfer service, the tap has no effect.
                if (transferService != null) {
                    transferService.jumpFAQDetailes(mContext, faqBean.faqId);
                }
            }
        });
    }

    @Override
    public FAQHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false gives the row the RecyclerView's layout
        // params, while leaving the attaching to RecyclerView.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.usercenter_faq_item, parent, false);
        return new FAQHolder(inflate);
    }


    static class FAQHolder extends RecyclerView.ViewHolder {
        private TextView tv_question;
        private TextView tv_answer;
        private TextView tv_serial_number;

        public FAQHolder(View view) {
            super(view);
            tv_question = (TextView) view.findViewById(R.id.tv_question);
        }
    }

}
