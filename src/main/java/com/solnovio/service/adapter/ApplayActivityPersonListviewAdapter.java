/*
 * Fills list rows with people who signed up: each row shows signup time, a display name, a phone
 * number and an avatar loaded with Glide. Row views are reused through a ViewHolder kept in the
 * view's tag. The data list and context come from the BasicAdapter superclass, and setData swaps
 * the list and redraws.
 */
package com.solnovio.service.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import com.solnovio.service.R;
import com.solnovio.service.oldBean.ActivityApplayPersonListBean;
import com.solnovio.service.oldView.ActivityListCircleImageView;

import java.util.List;

/**
 * 已报名人员列表适配器
 */
@Deprecated
public class ApplayActivityPersonListviewAdapter extends BasicAdapter<ActivityApplayPersonListBean.applayActivtiyList>{

	public ApplayActivityPersonListviewAdapter(List<ActivityApplayPersonListBean.applayActivtiyList> list, Context context) {
		super(list, context);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holer;
		// A new row is inflated only when there is no view to reuse; its child views are looked up
		// once and cached in the tag, so later binds skip findViewById.
		if (convertView == null){
			holer = new ViewHolder();
			convertView = View.inflate(context, R.layout.service_act_applay_person_item, null);
			holer.tv_apply_time = ((TextView) convertView.findViewById(R.id.tv_apply_time)); 
			holer.tv_apply_user_nickname = ((TextView) convertView.findViewById(R.id.tv_apply_user_nickname)); 			
			holer.tv_apply_user_phone = ((TextView) convertView.findViewById(R.id.tv_apply_user_phone));
			holer.iv_apply_user_photo = ((ActivityListCircleImageView) convertView.findViewById(R.id.iv_apply_user_photo)); 
			convertView.setTag(holer);
		} else {
			holer = (ViewHolder) convertView.getTag();
		}
		//填充数据
		if(list.size() > 0){
			// Binding runs only when the list is non-empty, and position is expected to be within
			// the list.
			ActivityApplayPersonListBean.applayActivtiyList bean = list.get(position);
			// Each text field is set to an empty string when its value is empty, so a reused row
			// never keeps the previous person's text.
			if (!TextUtils.isEmpty(bean.signupTime)){
				holer.tv_apply_time.setText(bean.signupTime);
			}else{
				holer.tv_apply_time.setText("");
			}
			// The name falls back from nickname to username, and then to a single space when both
			// are empty.
			if (!TextUtils.isEmpty(bean.nickname)){
				holer.tv_apply_user_nickname.setText(bean.nickname);
			}else{
				if (!TextUtils.isEmpty(bean.username)){
					holer.tv_apply_user_nickname.setText(bean.username);
				}else{
					holer.tv_apply_user_nickname.setText(" ");
				}				
			}
			
			if (!TextUtils.isEmpty(bean.mobilephone)){
				holer.tv_apply_user_phone.setText(bean.mobilephone);
			}else{
				holer.tv_apply_user_phone.setText("");
			}
			
			// An empty avatar URL shows the default drawable at once; otherwise Glide shows the
			// same drawable while loading and on error.
			if(!TextUtils.isEmpty(bean.avatar)){
				DrawableRequestBuilder<String> builder = Glide.with(context).load(bean.avatar);
				builder.placeholder(R.drawable.index_image_moren);
				builder.error(R.drawable.index_image_moren);
				builder.into(holer.iv_apply_user_photo);
			}else{
				holer.iv_apply_user_photo.setImageResource(R.drawable.index_image_moren);
			}		
		}
		return convertView;
	}
	
	
	/**
	 * The given list replaces the current one by reference; it is not copied.
	 */
	public void setData(List<ActivityApplayPersonListBean.applayActivtiyList> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}
	
	class ViewHolder{
		TextView tv_apply_time;
		TextView tv_apply_user_nickname;
		TextView tv_apply_user_phone;
		ActivityListCircleImageView iv_apply_user_photo;
	}
}
