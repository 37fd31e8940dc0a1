/*
 * A section header for a multi-type list, holding a title and a video count that are set once
 * through create. The nested provider binds each instance to the header layout as "title(count)".
 * The accessors are private, but the provider can still call them because Java opens private
 * members to classes nested in the same top-level class.
 */
package com.solnovio.service.activity.live.liveroom.provider;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.solnovio.service.R;

public class LiveRoomTitle {
	/**
	 * The setters return this, but the results are ignored here; the fields are filled one by one
	 * on a fresh instance.
	 */
	public static LiveRoomTitle create(String typeTitle, int typeVideoNum) {
		LiveRoomTitle title = new LiveRoomTitle();
		title.setTypeTitle(typeTitle);
		title.setTypeVideoNum(typeVideoNum);
		return title;
	}

	public static class LiveRoomTitleProvider extends ItemViewProvider<LiveRoomTitle> {
		@Override
		protected int getItemLayoutId() {
			return R.layout.service_live_room_videotitle;
		}

		@Override
		protected void convert(@NonNull MultiItemViewHolder holder, @NonNull LiveRoomTitle title, int position) {
			TextView textView = holder.getTextView(R.id.tv_video_type);
			// The count is appended in parentheses directly after the title, so "Replay" with 5
			// shows "Replay(5)".
			String tempString = title.getTypeTitle() + "(" + title.getTypeVideoNum() + ")";
			textView.setText(tempString);
		}
	}

	private int mBottomPadding;
	private String mTypeTitle;
	private int mTypeVideoNum;

	private int getBottomPadding() {return mBottomPadding;}

	private String getTypeTitle() {return mTypeTitle;}

	private int getTypeVideoNum() {return mTypeVideoNum;}

	private LiveRoomTitle setBottomPadding(int mBottomPadding) {this.mBottomPadding = mBottomPadding;return this;}

	private LiveRoomTitle setTypeTitle(String mTypeTitle) {this.mTypeTitle = mTypeTitle;return this;}

	private LiveRoomTitle setTypeVideoNum(int mTypeVideoNum) {this.mTypeVideoNum = mTypeVideoNum;return this;}
}
