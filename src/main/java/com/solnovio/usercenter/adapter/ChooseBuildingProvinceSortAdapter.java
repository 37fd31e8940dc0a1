/*
 * List adapter for sorted name rows that shows a letter header above the first row of each group.
 * getView gets the row's section from getSectionForPosition, which is the character code of the
 * first sort letter. It then asks getPositionForSection for the first row in that section. The
 * header shows only when the two match and the row does not set isSortHidden. The constructor and
 * both setters keep the caller's list reference rather than copying it.
 */
package com.solnovio.usercenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.solnovio.usercenter.R;
import com.solnovio.usercenter.bean.city.SortModel;

import java.util.List;

public class ChooseBuildingProvinceSortAdapter extends BaseAdapter implements SectionIndexer {
	private List<SortModel> list = null;
	private Context mContext;
	
	public ChooseBuildingProvinceSortAdapter(Context mContext, List<SortModel> list) {
		this.mContext = mContext;
		this.list = list;
	}

	public void setData(List<SortModel> list){
		this.list = list;
		notifyDataSetChanged();
	}
	public void updateListView(List<SortModel> list){
		this.list = list;
		notifyDataSetChanged();
	}
	public int getCount() {
		// A null list counts as empty, so the view can be attached before data arrives.
		return this.list == null ? 0 : this.list.size();
	}

	public SortModel getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder = null;
		final SortModel mContent = list.get(position);
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.usercenter_divid_item, null);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// Example: rows 0 and 1 have "A" and row 2 has "B". Row 1's section is 65, first found at
		// row 0, so row 1 has no header. Row 2's section is 66, first found at row 2, so it shows
		// "B".
		int section = getSectionForPosition(position);

		if(position == getPositionForSection(section) && !mContent.isSortHidden){
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(mContent.getSortLetters());
		}else{
			viewHolder.tvLetter.setVisibility(View.GONE);
		}

		viewHolder.tvTitle.setText(this.list.get(position).getName());

		return view;

	}

	final static class ViewHolder {
		TextView tvLetter;
		TextView tvTitle;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		// Linear scan from the top that skips rows with empty letters. The first character is
		// upper-cased before comparing, while getSectionForPosition returns it as stored.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			if (TextUtils.isEmpty(sortStr)) {
				continue;
			}
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == sectionIndex) {
				return i;
			}
		}

		// Returns -1 when no row matches. This includes the -2 that getSectionForPosition gives
		// for empty letters, so such rows never get a header.
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		String tempSortLetters = list.get(position).getSortLetters();
		if(TextUtils.isEmpty(tempSortLetters)){
			return -2;
		}
		return tempSortLetters.charAt(0);
	}

	/**
	 * Returns the upper-cased first character of the trimmed string when it is a letter A–Z, and
	 * "#" otherwise.
	 */
	private String getAlpha(String str) {
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}

}
