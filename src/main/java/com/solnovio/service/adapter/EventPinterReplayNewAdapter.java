/*
 * Renders a flat list of replies under one comment as chat-style rows. Each row shows
 * "user回复target:" or "user:" plus the emoji-parsed text, the avatar and the reply time. The list
 * and context fields come from BasicAdapter. setData swaps in a new list and refreshes the rows.
 * The top and bottom background strips are switched per position so the rows together look like
 * one rounded block.
 */
package com.solnovio.service.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilin.ui.utils.GlideLoader;
import com.galdavo.jianxiexpression.emojicon.EmojiTagParser;
import com.galdavo.jianxiexpression.widget.ExpressionTextView;
import com.solnovio.service.R;
import com.solnovio.service.oldBean.EventPinterestReplayItem;

import java.util.List;

public class EventPinterReplayNewAdapter extends BasicAdapter<EventPinterestReplayItem.Comments.ReplayListItem1> {

    /**
     * Holds the item most recently bound in getView. It is shared across calls and only used while
     * one row is being filled.
     */
    EventPinterestReplayItem.Comments.ReplayListItem1 mReplayItem;

    public EventPinterReplayNewAdapter(List<EventPinterestReplayItem.Comments.ReplayListItem1> list, Context context) {
        super(list, context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent. The holder caches every child view, so recycled rows skip
            // the lookups.
            convertView = View.inflate(context, R.layout.service_item_replay_new_items,
                    null);
            holder.rl_comment_list = (RelativeLayout) convertView
                    .findViewById(R.id.rl_comment_list);
            holder.tv_first_name = (TextView) convertView
                    .findViewById(R.id.tv_first_name);
            holder.tv_content = (ExpressionTextView) convertView.findViewById(R.id.tv_content);
            holder.tv_front_time = (TextView) convertView
                    .findViewById(R.id.tv_front_time);//回复时间
            holder.user_small_photo = (ImageView) convertView.findViewById(R.id.user_small_photo);//回复头像
            holder.ll_replay_bg_top = (LinearLayout) convertView.findViewById(R.id.ll_replay_bg_top);//上方背景
            holder.ll_replay_bg_bottom = (LinearLayout) convertView.findViewById(R.id.ll_replay_bg_bottom);//下方背景
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the first and last rows show a background cap. With one item both caps show. With
        // three items, position 0 shows the top cap, position 1 shows neither, and position 2
        // shows the bottom cap.
        if (list.size() > 0) {
            mReplayItem = list.get(position);
            //判断头部和底部显示
            if (list.size() == 1) {
                holder.ll_replay_bg_top.setVisibility(View.VISIBLE);
                holder.ll_replay_bg_bottom.setVisibility(View.VISIBLE);
            } else if (list.size() > 1) {
                if (position == 0) {
                    holder.ll_replay_bg_top.setVisibility(View.VISIBLE);
                    holder.ll_replay_bg_bottom.setVisibility(View.GONE);
                } else if ((position + 1) == list.size()) {
                    holder.ll_replay_bg_top.setVisibility(View.GONE);
                    holder.ll_replay_bg_bottom.setVisibility(View.VISIBLE);
                } else {
                    holder.ll_replay_bg_top.setVisibility(View.GONE);
                    holder.ll_replay_bg_bottom.setVisibility(View.GONE);
                }
            }
            // Both names must be non-empty to build the "A回复B:" form. Otherwise only the replier's
            // name is shown, followed by a colon. The reply text is set the same way in both
            // branches.
            if (!TextUtils.isEmpty(mReplayItem.userName) && !TextUtils.isEmpty(mReplayItem.replyToUserName)) {
                holder.tv_first_name.setText(EmojiTagParser.parseEmojiTags(mReplayItem.userName + "回复" + mReplayItem.replyToUserName + ":"));
                holder.tv_content.setText(EmojiTagParser.parseEmojiTags(mReplayItem.replyText));//该评论对应的内容
            } else {
                holder.tv_content.setText(EmojiTagParser.parseEmojiTags(mReplayItem.replyText));//该评论对应的内容
                holder.tv_first_name.setText(EmojiTagParser.parseEmojiTags(mReplayItem.userName + ":"));
            }
            // The avatar loads asynchronously. A recycled row may briefly keep the previous avatar
            // until the new one arrives.
            GlideLoader.into(holder.user_small_photo, mReplayItem.userAvatar);

            holder.tv_front_time.setText(mReplayItem.replyTime);
        } else {
            holder.rl_comment_list.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Replaces the list reference instead of copying it, then tells the view to re-query every
     * row.
     */
    public void setData(List<EventPinterestReplayItem.Comments.ReplayListItem1> replayList) {
        list = replayList;
        notifyDataSetChanged();
    }

    class ViewHolder {
        RelativeLayout rl_comment_list;
        TextView tv_first_name;
        ExpressionTextView tv_content;
        TextView tv_front_time;
        ImageView user_small_photo;
        LinearLayout ll_replay_bg_top;
        LinearLayout ll_replay_bg_bottom;
    }
}
