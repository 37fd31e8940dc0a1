/*
 * Grid adapter for people who signed up for an event. Each cell shows an avatar, loaded by Glide
 * with a MulBitmapTransformation, and a name. The list starts unset, so the grid is empty until
 * setData supplies one; setData then redraws it.
 */
package com.solnovio.service.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.solnovio.service.R;
import com.solnovio.service.oldBean.EventApplyBean;
import com.solnovio.service.oldutils.glide.MulBitmapTransformation;

import java.util.List;

public class EventApplyDetAdapter extends BaseAdapter {

    /**
     * Null until setData is called; getCount treats null as zero.
     */
    private List<EventApplyBean.SignupsList> applyBean;
    private Context context;
    /**
     * Overwritten on each bind with the userId of the row bound last.
     */
    private int userId;
    public EventApplyDetAdapter(Context context) {
        this.context = context;
    }
    @Override
    public int getCount() {
        return applyBean ==null? 0:applyBean.size();
    }
    @Override
    public Object getItem(int position) {
        // Has no null check; it is only safe when getCount is above zero.
        return applyBean.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // A new cell is inflated only when there is no view to reuse; its views are cached in
            // the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.service_event_apply_grid_item, null);
            holder = new ViewHolder();
            holder.event_app_grid_item= ((ImageView) convertView.findViewById(R.id.event_app_grid_item));      //已被约人员头像
            holder.tv_event_app_name= ((TextView) convertView.findViewById(R.id.tv_event_app_name));      //已被约人员用户名
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding is skipped while the list is null or empty.
        if (applyBean !=null && applyBean.size()>0){
          userId=applyBean.get(position).userId;
            // Glide is tied to the cell view's context and shows the default drawable while
            // loading and on error.
            DrawableRequestBuilder<String> builder = Glide.with(convertView.getContext()).load(applyBean.get(position).avatar);
            builder.placeholder(R.drawable.index_image_moren);
            builder.error(R.drawable.index_image_moren);
            builder.transform(new BitmapTransformation[]{new MulBitmapTransformation(convertView.getContext(), 1)});
            builder.into(holder.event_app_grid_item);
            // showName is preferred; an empty one falls back to username.
            if (!TextUtils.isEmpty(applyBean.get(position).showName)){
                holder.tv_event_app_name.setText(applyBean.get(position).showName);
            }else {
                holder.tv_event_app_name.setText(applyBean.get(position).username);
            }
        }
        return convertView;
    }
    class ViewHolder{
        private ImageView event_app_grid_item,user_line;
        private TextView tv_event_app_name;
    }
    /**
     * The list is stored by reference and the grid is redrawn at once.
     */
    public void setData(List<EventApplyBean.SignupsList> list) {
        this.applyBean = list;
        notifyDataSetChanged();
    }
}
