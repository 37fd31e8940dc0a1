/*
 * Builds the square's flat item list from five tagged data slots in a fixed order (game, ad,
 * pinned hot posts, hot topic, then posts) and records where the posts begin, so a newly published
 * post can be inserted at that index.
 */
package com.solnovio.service.fragment.community.linli;

import com.solnovio.plank.utils.AbsDataHelper;

import java.util.ArrayList;

public class SquareDataHelper extends AbsDataHelper {
	/**
	 * Cleared and refilled on every getItems call, so callers always get this same list instance
	 * back.
	 */
	private ArrayList mItems = new ArrayList();
	/**
	 * 发帖之后，新帖子需要插入的位置
	 */
	private int newPostInsertPosition = 0;

	/**
	 * Tag ids; createTags registers them, while getItems decides the display order.
	 */
	public interface ID {
		int Game = 0;
		int Ad = 1;
		int HOT_DING_POST = 2;
		int HotTopic = 3;
		int Post = 4;
	}

	public SquareDataHelper(OnLoadSuccessCallBack callBack) {
		super(callBack);
	}

	@Override
	public void createTags(ArrayList<Tag> tags) {
		tags.add(Tag.create(ID.Game));
		tags.add(Tag.create(ID.Ad));
		tags.add(Tag.create(ID.HOT_DING_POST));
		tags.add(Tag.create(ID.HotTopic));
		tags.add(Tag.create(ID.Post));
	}

	@Override
	public ArrayList getItems() {
		mItems.clear();
		if (hasData(ID.Game)) {
            mItems.addAll(getData(ID.Game));
        }
		if (hasData(ID.Ad)) {
			mItems.addAll(getData(ID.Ad));
		}
		if (hasData(ID.HOT_DING_POST)) {
			mItems.addAll(getData(ID.HOT_DING_POST));
		}
		if (hasData(ID.HotTopic)) {
			mItems.addAll(getData(ID.HotTopic));
		}
		// Taken before posts are added. For example, 1 game row, no ads, 2 pinned posts and 1
		// topic row give 4, the index of the first post.
		newPostInsertPosition = mItems.size();
		if (hasData(ID.Post)) {
			mItems.addAll(getData(ID.Post));
		}
		return mItems;
	}

	/**
	 * 发帖之后，新帖子需要插入的位置
	 */
	public int getNewPostInsertPosition() {
		return newPostInsertPosition;
	}
}
