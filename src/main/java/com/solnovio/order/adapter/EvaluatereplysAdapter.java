/*
 * Shows a list of replies, each as one line made of the replying user's name, a colon and the
 * reply text passed through EmojiTagParser.parse. The name and colon are drawn in a fixed dark
 * color while the rest keeps the view's own color. Rows are recycled through a ViewHolder kept in
 * each row's tag.
 */
package com.solnovio.order.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solnovio.service.oldBean.EvaluatereplysBean;
import com.galdavo.jianxiexpression.emojicon.EmojiTagParser;
import com.galdavo.jianxiexpression.widget.ExpressionTextView;
import com.solnovio.order.R;

import java.util.List;

public class EvaluatereplysAdapter extends BaseAdapter {

    private final Context mContext;
    private List<EvaluatereplysBean> mEvaluatereplysList;

    public EvaluatereplysAdapter(Context context, List<EvaluatereplysBean> evaluatereplysList) {
        this.mContext = context;
        this.mEvaluatereplysList = evaluatereplysList;
    }

    @Override
    public int getCount() {

        // A null list counts as empty instead of failing.
        if (mEvaluatereplysList != null) return mEvaluatereplysList.size();
        else return 0;
    }

    @Override
    public EvaluatereplysBean getItem(int position) {
        return mEvaluatereplysList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        public ExpressionTextView tv;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a newly inflated row looks up its text view; a recycled row takes the holder stored
        // in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.order_item_evaluatereply, parent, false);
            holder.tv = (ExpressionTextView) convertView.findViewById(R.id.tv_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        EvaluatereplysBean evaluatereplysBean = mEvaluatereplysList.get(position);
        String text = EmojiTagParser.parse(evaluatereplysBean.erContent);
        SpannableString spannableString = new SpannableString(evaluatereplysBean.erReplyuser + ":" + text);
        // The span ends at the name length plus one so it also covers the colon: for user Ann it
        // runs from 0 to 4, coloring Ann: and leaving the reply text alone.
        spannableString.setSpan(new ForegroundColorSpan(0xFF383532), 0, evaluatereplysBean.erReplyuser.length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tv.setText(spannableString);
        return convertView;
    }
}
