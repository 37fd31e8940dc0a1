/*
 * Shows a list of picture URLs as a three-column grid, and hides the grid when there is nothing to
 * show. setPictures wraps each URL in a PicUrlData, builds a new adapter and grid layout manager,
 * and registers PictureProvider to bind each cell. Each cell loads its image with GlideLoader. A
 * tap goes to the listener from setOnItemClickListener or, when none is set, opens the LookPic
 * viewer on the whole URL list at the tapped position.
 */
package com.solnovio.privilege.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.utils.GlideLoader;
import com.frame.lookpic.LookPic;
import com.frame.lookpic.PicUrlData;
import com.solnovio.privilege.R;

import java.util.ArrayList;
import java.util.List;

public class PictureGridView extends RecyclerView {
    private View.OnClickListener mItemClickListener = null;
    private GridLayoutManager mGridLayoutManager;

    /**
     * Each constructor turns off nested scrolling, so the grid does not take part in a surrounding
     * container's nested scroll.
     */
    public PictureGridView(Context context) {
        super(context);
        setNestedScrollingEnabled(false);
    }

    public PictureGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    public PictureGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNestedScrollingEnabled(false);
    }

    /**
     * The listener is read only when setPictures builds the cell provider, so a listener set after
     * setPictures has no effect until setPictures runs again.
     */
    public void setOnItemClickListener(View.OnClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * 图片预览
     */
    public void setPictures(ArrayList<String> pictures) {
        // A null or empty list hides the view and returns, leaving any earlier adapter in place.
        if (pictures == null || pictures.isEmpty()) {
            ViewTools.GONE(this);
            return;
        } else {
            ViewTools.VISIBLE(this);
        }
        List<PicUrlData> picUrlDataList = new ArrayList<>(pictures.size());
        for (String picture : pictures) {
            PicUrlData data = new PicUrlData().setBigImageUrl(picture);
            picUrlDataList.add(data);
        }
        // Each call replaces both the adapter and the layout manager, so the grid shows only the
        // list last passed in.
        final MultiTypeAdapter recyclerAdapter = new MultiTypeAdapter<>(picUrlDataList);
        mGridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerAdapter.register(PicUrlData.class, new PictureProvider(mItemClickListener, pictures));
        setLayoutManager(mGridLayoutManager);
        setAdapter(recyclerAdapter);
    }

    private static class PictureProvider extends ItemViewProvider<PicUrlData> {
        View.OnClickListener itemListener;
        private ArrayList<String> mPicUrlData;

        public PictureProvider(View.OnClickListener listener, ArrayList<String> list) {
            super();
            mPicUrlData = list;
            itemListener = listener;
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.privilege_picture_grid_item;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull final PicUrlData item, final int position) {
            ImageView imageView = holder.getImageView(R.id.iv_img);
            GlideLoader.into(imageView, item.bigImageUrl);
            holder.setOnClickListener(R.id.iv_img, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        // The listener gets null instead of the tapped view, so it cannot tell
                        // which picture was tapped.
                        itemListener.onClick(null);
                    } else {
                        // mPicUrlData is the same URL list given to setPictures, so position
                        // indexes the picture this cell shows.
                        LookPic.build(v, mPicUrlData).setCurrentItem(position).needAnim(false).toLook();
                    }
                }
            });
        }
    }
}
