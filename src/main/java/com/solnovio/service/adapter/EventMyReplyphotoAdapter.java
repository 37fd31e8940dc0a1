/*
 * Feeds a grid of one reply's images. The constructor collects every full-size imageUrl into url
 * once, and each cell loads its smallImageUrl thumbnail with Glide. Tapping a cell opens the
 * big-image viewer at that index with the full-size list and a scale-up animation from the cell's
 * screen position.
 */
package com.solnovio.service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.core.app.ActivityOptionsCompat;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import com.dorvilin.router.RouterOrder;
import com.solnovio.service.R;
import com.solnovio.service.oldBean.EventPinterestReplayItem;

import java.util.ArrayList;
import java.util.List;

public class EventMyReplyphotoAdapter extends BaseAdapter {

	private Context context;
	private List<String> url;

	private List<EventPinterestReplayItem.Comments.ReplyImage> replyImage;

	public EventMyReplyphotoAdapter(Context context,List<EventPinterestReplayItem.Comments.ReplyImage> replyImage) {
		this.context = context;
		this.replyImage = replyImage;
		// replyImage must not be null. url is built in the same order, so one position indexes
		// both lists.
		int count = replyImage.size();
		List<String> urls = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			urls.add(replyImage.get(i).imageUrl);
		}
		url = urls;
	}

	@Override
	public int getCount() {
		return replyImage.size();
	}

	@Override
	public Object getItem(int position) {
		return replyImage.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.service_event_myphoto_item, null);
			holder = new ViewHolder();
			holder.iv_img = (ImageView)convertView.findViewById(R.id.iv_img);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// A Glide error is printed and the cell is left as it was. Placeholder and error both use
		// the default background.
		try{
			DrawableRequestBuilder<String> builder = Glide.with(context).load(replyImage.get(position).smallImageUrl);
			builder.placeholder(R.drawable.yijia_default_bg);
			builder.error(R.drawable.yijia_default_bg);
			builder.into(holder.iv_img);
		}catch (Exception ex){
			ex.printStackTrace();
		}
		// Allocated per bind and filled only when the cell is tapped.
		final int[] locations = new int[2];
		holder.iv_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				view.getLocationOnScreen(locations);
				// Scales up from the view's top-left corner on screen, starting at zero width and
				// height.
				ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(view, locations[0], locations[1], 0, 0);
                // url was created as an ArrayList in the constructor, and the cast relies on that.
                RouterOrder.jumpBigImg()
                        .withInt("mInitPosition", position)
                        .withStringArrayList("mImgUrls", (ArrayList) url)
                        .withOptionsCompat(options)
                        .navigation(context);
			}
		});
		return convertView;
	}

	class ViewHolder{
		private ImageView iv_img;
	}

}
