/*
 * Shows evaluation rows from the adapter's own list. Each row is built in code, not from a layout:
 * a vertical LinearLayout holding name with stars, time, content and a horizontal strip of
 * pictures. Callers append pages with addEaluationDataAll, which does not redraw, or with
 * addEaluationDataAllNotifyData, which does. clearAdapter empties the list and redraws. mLoadImage
 * is read only while a row is bound, so changing it affects rows bound later and leaves rows
 * already on screen as they are.
 */
package com.solnovio.order.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorvilin.base.utils.UIUtils;
import com.solnovio.order.bean.EaluationListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A goods item's evaluations: who, when, how many stars, what they wrote and their pictures.
 * Pictures load only while setLoadImage(true), so a fast scroll doesn't fetch them.
 */
public class EaluationAdapter extends RecyclerView.Adapter<EaluationAdapter.Holder> {

    private final Context mContext;
    private final List<EaluationListBean> mList = new ArrayList<>();
    private boolean mLoadImage = true;

    public EaluationAdapter(Context context) {
        mContext = context;
    }

    public void setLoadImage(boolean loadImage) {
        mLoadImage = loadImage;
    }

    /**
     * A null list is ignored. Items go after those already held, so repeated pages add up. A
     * caller using this alone must notify the adapter itself.
     */
    public void addEaluationDataAll(List<EaluationListBean> list) {
        if (list != null) {
            mList.addAll(list);
        }
    }

    public void addEaluationDataAllNotifyData(List<EaluationListBean> list) {
        addEaluationDataAll(list);
        notifyDataSetChanged();
    }

    public void clearAdapter() {
        mList.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.VERTICAL);
        int pad = UIUtils.dip2px(12.0);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        EaluationListBean item = mList.get(position);
        StringBuilder stars = new StringBuilder();
        // grade is the number of stars: a grade of 3 appends three ★, and a grade of zero or less
        // appends none.
        for (int i = 0; i < item.grade; i++) {
            stars.append('★');
        }
        // A null userName shows as empty text, so the row reads two spaces followed by the stars,
        // e.g. "  ★★".
        holder.name.setText((item.userName == null ? "" : item.userName) + "  " + stars);
        holder.time.setText(item.createTime);
        holder.content.setText(item.content);
        // A recycled holder still carries the pictures of the row it showed before, so the strip
        // is emptied before this row's pictures are added.
        holder.pictures.removeAllViews();
        if (item.picUrls != null) {
            int size = UIUtils.dip2px(70.0);
            for (String url : item.picUrls) {
                ImageView image = new ImageView(mContext);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                lp.rightMargin = UIUtils.dip2px(5.0);
                holder.pictures.addView(image, lp);
                // When loading is off, the 70 dp image views are still added, so the row keeps its
                // height. They stay blank until the row is bound again with loading on.
                if (mLoadImage) {
                    Glide.with(mContext).load(url).into(image);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView time;
        final TextView content;
        final LinearLayout pictures;

        /**
         * The children are added in this order, so each row shows name, time, content and then
         * pictures from top to bottom.
         */
        Holder(LinearLayout row) {
            super(row);
            name = new TextView(row.getContext());
            name.setTextColor(Color.parseColor("#383532"));
            time = new TextView(row.getContext());
            time.setTextColor(Color.parseColor("#ACA8A8"));
            content = new TextView(row.getContext());
            content.setTextColor(Color.parseColor("#473F3F"));
            pictures = new LinearLayout(row.getContext());
            row.addView(name);
            row.addView(time);
            row.addView(content);
            row.addView(pictures);
        }
    }
}
