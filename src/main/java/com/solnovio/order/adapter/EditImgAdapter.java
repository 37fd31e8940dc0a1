/*
 * Backs a set of picture tiles where each AddPicBean is either a chosen image or, when isAdd is
 * set, the plus tile. getView builds every tile fresh and sends both the image tap and the delete
 * tap to one OnItemClick, which tells them apart by the clicked view. canCancel switches the
 * delete icons and refreshes, and getPicUrl gathers the real image paths.
 */
package com.solnovio.order.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorvilin.ui.utils.GlideLoader;
import com.solnovio.order.R;
import com.solnovio.order.bean.AddPicBean;
import com.solnovio.order.interf.OnItemClick;
import com.solnovio.plank.utils.SoonUtils;

import java.util.ArrayList;
import java.util.List;

/**可删图片adapter*/
public class EditImgAdapter extends BaseAdapter {
    /**
     * Holds the caller's own list, so changes made to it by the caller appear after the next
     * refresh.
     */
    private List<AddPicBean> imgs;
    private OnItemClick<AddPicBean> onItemClick;
    private boolean hidden;

    public EditImgAdapter(List<AddPicBean> imgs) {
        this.imgs = imgs;
    }

    /**
     * Passing true hides the delete icon on every picture tile; the plus tile never shows one
     * either way.
     */
    public EditImgAdapter canCancel(boolean yes) {
        hidden = yes;
        notifyDataSetChanged();
        return this;
    }

    @Override
    public int getCount() {
        return imgs.size();
    }

    @Override
    public Object getItem(int position) {
        return imgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**获取图片路径列表（不含添加按钮项）*/
    public ArrayList<String> getPicUrl() {
        ArrayList<String> urls = new ArrayList<String>();
        if (SoonUtils.isEmpty(imgs)) {return urls;}
        // Skips the plus tile, so tiles [a, b, plus] yield [a, b].
        for (AddPicBean img : imgs) {if (img.isAdd) {continue;}
            urls.add(img.picPath);
        }
        return urls;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates a new row instead of reusing convertView, so nothing from an earlier position
        // carries over.
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_listitem_add_img, parent, false);
        ImageView img = (ImageView) convertView.findViewById(R.id.img);
        ImageView delete = (ImageView) convertView.findViewById(R.id.delete);
        if (imgs.get(position).isAdd) {
            delete.setVisibility(View.GONE);
            img.setBackgroundResource(R.drawable.order_plus_butten_normal);
        } else {
            delete.setVisibility(hidden ? View.GONE : View.VISIBLE);
            GlideLoader.into(img, imgs.get(position).picPath);
        }
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the position on the image view so the listener can read it back with
                // getTag.
                v.setTag(position);
                // onItemClick is used without a null check, so setOnItemClick must be called
                // before any tile can be tapped.
                onItemClick.itemClick(v,imgs.get(position));
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the delete view rather than the image, which is how the listener tells a
                // delete from a tap.
                onItemClick.itemClick(v,imgs.get(position));
            }
        });
        return convertView;
    }
    public EditImgAdapter setOnItemClick(OnItemClick click) {
        this.onItemClick = click;
        return this;
    }
}
