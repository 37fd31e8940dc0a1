/*
 * Grid adapter over photo entries, each drawn as a square thumbnail with a delete button that
 * removes its entry and refreshes the list. In the default style, position 0 is drawn as a plus
 * button instead of a photo, and getPhotoPathList skips that entry. Any other style value treats
 * every entry as a photo. add and addAll refresh the view, while clear and remove only change the
 * list.
 */
package com.solnovio.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.utils.GlideLoader;
import com.frame.photo.gallery.model.PhotoInfo;
import com.solnovio.order.R;

import java.util.ArrayList;
import java.util.List;

public class AddImageListAdapter extends BaseAdapter {
    private final Context mContext;

    /**
     * Cell side in pixels is one sixth of the screen width minus 5. For example, a 1080-wide
     * screen gives 1080 / 6 - 5 = 175. Integer division drops any remainder.
     */
    private int mWidth = UIUtils.screenWidth() / 6 - 5;


    public static final int ADAPTER_STYLE_DEDAULT = 0;


    /**
     * Public, and getDatas returns it as is, so outside changes show up on the adapter's next
     * refresh.
     */
    public List<PhotoInfo> mData = new ArrayList<>();
    private int mAdapterStyle = ADAPTER_STYLE_DEDAULT;

    public AddImageListAdapter(Context context) {
        this.mContext = context;
    }

    public void add(PhotoInfo entity) {
        mData.add(entity);
        notifyDataSetChanged();
    }

    public void addAll(List<PhotoInfo> entities) {
        mData.addAll(entities);
        notifyDataSetChanged();
    }

    public void clear() {
        mData.clear();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    public List<PhotoInfo> getDatas() {
        return mData;
    }

    @Override
    public PhotoInfo getItem(final int position) {
        return mData.get(position);
    }

    /**
     * 获取图片地址列表
     */
    public ArrayList<String> getPhotoPathList(){
        ArrayList<String> list = new ArrayList<>();
        int index ;
        // Starting at index 1 skips the plus-button slot in the default style. For example, three
        // entries give two paths.
        if (mAdapterStyle == ADAPTER_STYLE_DEDAULT){
            index = 1;
        }else{
            index = 0;
        }
        if (getCount() == 0){
            return list;
        }
        for (int i=index;i<getCount();i++){
            list.add(getItem(i).getPhotoFilePath());
        }
        return list;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.order_listitem_add_img, parent, false);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.delete = (ImageView) convertView.findViewById(R.id.delete);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Applied on every bind, whether the view is new or recycled, so each cell stays square at
        // mWidth.
        ViewGroup.LayoutParams params = holder.img.getLayoutParams();
        params.height = params.width = mWidth;
        holder.img.setLayoutParams(params);

        // In the default style, slot 0's entry is never drawn. It only holds the place of the plus
        // button.
        if (position == 0 && mAdapterStyle == ADAPTER_STYLE_DEDAULT) {
            holder.img.setImageResource(R.drawable.order_plus_butten_normal);
            holder.delete.setVisibility(View.GONE);
        } else {
            holder.delete.setVisibility(View.VISIBLE);
            PhotoInfo photoInfo = (PhotoInfo) getItem(position);
            GlideLoader.into(holder.img, photoInfo.getPhotoPath());

            // The listener captures this bind's position. Removing an entry shifts later entries
            // down, and the refresh rebinds them with new listeners.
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


    /**
     * Only changes the list, so callers other than the delete button must call
     * notifyDataSetChanged themselves.
     */
    public void remove(int postion) {
        mData.remove(postion);
    }

    class ViewHolder {
        //图片
        ImageView img;
        //删除
        ImageView delete;

    }

    public void setStyle(int input){
        this.mAdapterStyle = input;
    }
}
