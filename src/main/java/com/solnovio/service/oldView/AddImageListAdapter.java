/*
 * Backs a grid of photo thumbnails with the public PhotoInfo list, where in the default style
 * index 0 is drawn as a plus button rather than a photo, so that entry acts as a placeholder.
 * Callers change the list through add, addAll, remove and clear, and getView binds each square
 * cell along with a delete button that removes its row and refreshes. Two methods turn the list
 * into file paths: one skips the placeholder depending on style, the other drops empty paths.
 */
package com.solnovio.service.oldView;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorvilin.BaseApp;
import com.dorvilin.ui.utils.GlideLoader;
import com.frame.photo.gallery.model.PhotoInfo;
import com.solnovio.service.R;
import com.solnovio.service.oldutils.ListUtils;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.ScreenUtils;

/**
 * 拍照，相册，日志添加图片的adapter，第一个位置需要添加一个加号
 */
public class AddImageListAdapter extends BaseAdapter {
    /**
     * Cell side in pixels, one sixth of the screen width minus 5; on a 1080-pixel-wide screen that
     * is 180 - 5 = 175.
     */
    private int mWidth = ScreenUtils.getScreenSize(BaseApp.getApp())[0] / 6 - 5;

    private final Context mContext;

    public List<PhotoInfo> mData = new ArrayList<PhotoInfo>();

    /**
     * Only ADAPTER_STYLE_DEDAULT reserves index 0 for the plus button; any other value passed to
     * setStyle treats every item as a photo.
     */
    private int mAdapterStyle = ADAPTER_STYLE_DEDAULT;

    public static final int ADAPTER_STYLE_DEDAULT = 0;

    public AddImageListAdapter(Context context) {
        super();
        this.mContext = context;
    }

    public void add(PhotoInfo data) {
        mData.add(data);
        notifyDataSetChanged();
    }

    public void addAll(List<PhotoInfo> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Unlike add and addAll this does not call notifyDataSetChanged, so the grid and any
     * registered observer keep the old state until the caller refreshes.
     */
    public void clear() {
        mData.clear();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public PhotoInfo getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<PhotoInfo> getDatas() {
        return mData;
    }
    /**
     * 返回 照片path 列表
     */
    public ArrayList<String> getPhotoPathList() {
        ArrayList<String> list = new ArrayList<String>();

        // Index to start copying from: 1 in the default style so the plus entry is skipped, 0
        // otherwise; with items [plus, a, b] the result holds only a's and b's paths.
        int start = 1;
        switch (mAdapterStyle) {
            case ADAPTER_STYLE_DEDAULT:
                start = 1;
                break;

            default:
                start = 0;
                break;
        }
        if (getCount()==0) {
            return list;
        }
        for (int i = start; i < getCount(); i++) {
            list.add(getItem(i).getPhotoFilePath());
        }
        return list;
    }

    public List<String> getPhotoStrs() {
        List<String> list = new ArrayList<>();
        if (ListUtils.isEmpty(mData)) {
            return list;
        }
        // Walks every entry including index 0, whatever the style, and drops any whose path is
        // null or empty.
        for (PhotoInfo info : mData) {
            if (TextUtils.isEmpty(info.getPhotoFilePath())) {
                continue;
            }
            list.add(info.getPhotoFilePath());
        }
        return list;
    }

    static class ViewHolder {
        ImageView img;

        ImageView delete;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.service_listitem_add_img, parent, false);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.delete = (ImageView) convertView.findViewById(R.id.delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Applied on every bind, reused cells included, so each thumbnail is mWidth square.
        ViewGroup.LayoutParams layoutParams = holder.img.getLayoutParams();
        layoutParams.height = layoutParams.width = mWidth;
        holder.img.setLayoutParams(layoutParams);

        // Because cells are recycled, the else branch must make delete visible again after a cell
        // was last used as the plus button.
        if (position == 0 && mAdapterStyle == ADAPTER_STYLE_DEDAULT) {
            holder.img.setImageResource(R.drawable.service_plus_butten_normal);
            holder.delete.setVisibility(View.GONE);
        } else {
            holder.delete.setVisibility(View.VISIBLE);
            PhotoInfo item = getItem(position);
            GlideLoader.into(holder.img, item.getPhotoFilePath(), R.drawable.service_common_defalt_bg, R.drawable.service_common_defalt_bg);

            // The listener is replaced on every bind so it captures the current position; remove
            // does not notify on its own, so the explicit notifyDataSetChanged is what redraws the
            // grid and triggers observers such as the one AddImageView registers.
            holder.delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    remove(position);
                    notifyDataSetChanged();
                }
            });
        }
        return convertView;
    }

    public void remove(int index) {
        mData.remove(index);
    }

    public void setStyle(int adapterStyle) {
        this.mAdapterStyle = adapterStyle;
    }

}
