package com.solnovio.usercenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.ui.utils.GlideLoader;
import com.frame.widget.redtip.RedTipImagView;
import com.solnovio.usercenter.R;
import com.solnovio.usercenter.bean.KeFuMessageData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 最近联系人列表
 */

public class RecentContactsAdapter extends RecyclerView.Adapter<RecentContactsAdapter.RecentContactsViewHolder> {

    private List<KeFuMessageData> notices = new ArrayList<>();
    private final Context mContext;
    private OnItemClick<KeFuMessageData> itemClick;
    //日期格式化
    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat df3 = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public RecentContactsAdapter(Context mContext, OnItemClick<KeFuMessageData> itemClick) {
        this.mContext = mContext;
        this.itemClick = itemClick;
    }

    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" string into a short label: today shows the time, yesterday
     * shows 昨天, any other day shows "yyyy-MM-dd". Input that fails to parse is returned unchanged.
     */
    public String formatTime(String input) {
        String res = "";
        String str = "";
        Date time;
        try {
            time = df.parse(input);
            Date now = Calendar.getInstance().getTime();
            // Days are compared as formatted date strings, so the time of day plays no part.
            if (df2.format(now).equals(df2.format(time))) {
                str = "今天";
            } else {
                Calendar gc = Calendar.getInstance();
                gc.setTime(time);
                gc.add(Calendar.DATE, 1);// 消息日期加一天后是今天，即为昨天
                if (df2.format(now).equals(df2.format(gc.getTime()))) {
                    str = "昨天";
                }
            }
            String temp = df3.format(time);
            if ("".equals(str)) {// 不在同一天
                res = df2.format(time);
            } else if ("今天".equals(str)) {
                // Removing the date from "yyyy-MM-dd HH:mm" leaves the separating space, e.g. a
                // message at 09:05:30 today yields " 09:05".
                res = temp.replace(df2.format(time), "");
            } else {
                res = str;
            }
        } catch (Exception e) {
            // Any parse failure falls back to the raw text rather than an empty label.
            res = input;
        }
        return res;
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    public Context getmContext() {
        return mContext;
    }

    public void setData(List<KeFuMessageData> contacts) {
        // Keeps the caller's list, not a copy; later changes the caller makes to it show up here.
        this.notices = contacts;
        notifyDataSetChanged();
    }

    public void setDataClearNotify(List<KeFuMessageData> contacts) {
        // Clears the list held before, which after setData is the caller's own list object.
        this.notices.clear();
        this.notices = contacts;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecentContactsViewHolder viewHolder, int position) {
        final KeFuMessageData roomMsg = notices.get(position);
        if (roomMsg == null) {
            return;
        }
        if (roomMsg.msgType == 0) {
            if (!TextUtils.isEmpty(roomMsg.lastReceiveMsg)) {
                viewHolder.contactsContent.setText(roomMsg.lastReceiveMsg);
            } else {
                viewHolder.contactsContent.setText("");
            }
        } else if (roomMsg.msgType == 1) {
            viewHolder.contactsContent.setText("[图片]");
        } else if (roomMsg.msgType == 6) {
            viewHolder.contactsContent.setText("[商品]");
        } else if (roomMsg.msgType == 8) {
            viewHolder.contactsContent.setText("[工单]");
        }
        GlideLoader.into(viewHolder.contactsImg, roomMsg.avatarUrl);
        viewHolder.contactsName.setText(roomMsg.showName);
        viewHolder.contactsTime.setText(TextUtils.isEmpty(roomMsg.getLastSendTime()) ? "" :
                formatTime(roomMsg.getLastSendTime()));
        // An unread count of 0 hides the red point instead of showing a zero.
        viewHolder.riv_red_point.setNum(roomMsg.getUnReadCnt());
        viewHolder.riv_red_point.setVisibility(roomMsg.getUnReadCnt() == 0 ? View.GONE : View.VISIBLE);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // roomMsg is the item bound at this position, captured once per bind.
                itemClick.itemClick(view, roomMsg);
            }
        });
    }

    @Override
    public RecentContactsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.usercenter_recent_contacts_item, viewGroup, false);
        return new RecentContactsViewHolder(v);
    }

    public interface OnItemClick<T> {
        void itemClick(View view, T t);
    }

    static class RecentContactsViewHolder extends RecyclerView.ViewHolder {

        //头像
        public ImageView contactsImg;
        //时间
        public TextView contactsTime;
        //名称
        public TextView contactsName;
        //内容
        public TextView contactsContent;
        //未读数量
        public RedTipImagView riv_red_point;

        public RecentContactsViewHolder(View v) {
            super(v);
            contactsImg = (ImageView) v.findViewById(R.id.item_contacts_img);
            contactsTime = (TextView) v.findViewById(R.id.item_contacts_time);
            contactsName = (TextView) v.findViewById(R.id.item_contacts_name);
            contactsContent = (TextView) v.findViewById(R.id.item_contacts_content);
            riv_red_point = (RedTipImagView) v.findViewById(R.id.riv_red_point);
        }

    }

}
