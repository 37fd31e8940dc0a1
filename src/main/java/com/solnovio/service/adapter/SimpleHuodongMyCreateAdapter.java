/*
 * Lists the activities the user created, with the same optional header slot that shifts every data
 * index by one. Rows with an image URL use the small layout, and rows without one use the bigger
 * layout. Each row's button shows the sign-up count and opens the sign-up list screen for that
 * activity. Row taps go to the listener set through setOnItemClickListener, which receives the
 * data index rather than the adapter position.
 */
package com.solnovio.service.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import com.solnovio.service.R;
import com.solnovio.service.activity.SignupInforListActivity;
import com.solnovio.service.http.old.NetRequestHelper;
import com.solnovio.service.iinterface.MyItemClickListener;
import com.solnovio.service.oldBean.SignupListBean;
import com.solnovio.service.oldutils.ServiceUtils;

import java.util.ArrayList;
import java.util.List;

public class SimpleHuodongMyCreateAdapter extends AbsSimpleRecyclerAdapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM_SMALL = 2;
    private static final int VIEW_TYPE_ITEM_BIGER = 1;
    private NetRequestHelper netRequestHelper;
    private String s;
    private String ss;
    /**
     * Static, so the last clicked data index is shared by every instance of this adapter.
     */
    public static int positionX = -1;
    public static int x = 0;
    public static int isPraice = 0;
    public View mHeaderView;
    private int num = 0;
    /**
     * Backing data. When mHeaderView is set, an index here is the adapter position minus one.
     */
    private List<SignupListBean> json2 = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;
    private MyItemClickListener itemClickListener;

    public SimpleHuodongMyCreateAdapter(Context context, View headerView) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        mHeaderView = headerView;
    }

    public void addHeader(SignupListBean singleObject) {
        json2.add(0, singleObject);
        notifyDataSetChanged();
    }

    public void addAll(List<SignupListBean> jsonList) {
        json2.addAll(jsonList);
        notifyDataSetChanged();
    }

    /**
     * 获取所有数据，返回列表
     */
    public List<SignupListBean> getData() {
        return json2;
    }

    /**
     * 清空所有数据
     */
    public void clear() {
        if (json2.size() > 0) {
            json2.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public View getmHeaderView() {
        return mHeaderView;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is only produced when mHeaderView is set, because getItemViewType returns it only
        // in that case.
        if (viewType == VIEW_TYPE_HEADER) {
            return new HeaderViewHolder(mHeaderView);
        } else if (viewType == VIEW_TYPE_ITEM_SMALL) {
            //只有小图的item
            return new ItemViewHolder(mInflater.inflate(R.layout.service_action_list_smaller_item_my, parent, false),
                    itemClickListener);
        } else {
            // Rows without an image URL use the bigger layout; rows with one use the smaller
            // layout.
            return new ItemViewHolder(mInflater.inflate(R.layout.service_action_list_bigger_item_my, parent, false),
                    itemClickListener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ItemViewHolder) {
            // Turns the adapter position into a json2 index: with a header, position 3 reads
            // json2.get(2).
            final int i = mHeaderView == null ? position : position - 1;
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            final SignupListBean bean = json2.get(i);
            if (bean.activityId == -1) {
                itemViewHolder.itemView.setClickable(false);
            } else {
                itemViewHolder.itemView.setClickable(true);
            }

            if (bean != null) {
                // Visibility is reset first because a recycled holder may still have the image
                // hidden from an earlier bean.
                itemViewHolder.iv_action_list_item_img.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(bean.imageurl)) {
                    DrawableRequestBuilder<String> loader = Glide.with(holder.itemView.getContext()).load(bean.imageurl);
                    loader.placeholder(R.drawable.yijia_default_bg);
                    loader.error(R.drawable.yijia_default_bg);
                    loader.into(itemViewHolder.iv_action_list_item_img);
                } else {
                    itemViewHolder.iv_action_list_item_img.setVisibility(View.GONE);
                }
                itemViewHolder.iv_action_list_item_prise1.setTextColor(ContextCompat.getColor(mContext, R.color.app_theme_color));
                itemViewHolder.iv_action_list_item_prise1.setBackgroundResource(R.drawable.service_shape_rectangle_theme);
                // Every row's button gets theme styling and the sign-up count; for example, 5
                // gives "5人已报名".
                itemViewHolder.iv_action_list_item_prise1.setText(bean.signupNum + "人已报名");
                // The tag keeps the data index from bind time, and the click handler reads it back
                // to find the bean.
                itemViewHolder.iv_action_list_item_prise1.setTag(i);

                itemViewHolder.iv_action_list_item_prise1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the index stored at bind time and reads whatever bean sits at that
                        // index when tapped. It then opens the sign-up list screen with the
                        // activity id as an extra.
                        int i = Integer.parseInt(v.getTag().toString());
                        positionX = i;
                        final SignupListBean bean = json2.get(i);
                        Intent intent = new Intent(mContext, SignupInforListActivity.class);
                        intent.putExtra("activityId", bean.activityId);
                        mContext.startActivity(intent);
                    }
                });
                itemViewHolder.tv_action_list_item_address.setText(bean.activetyAdress);
                itemViewHolder.tv_action_list_item_title.setText("[" + bean.typeShow + "]" + bean.title);
                itemViewHolder.tv_action_list_item_time.setText(bean.startTimeShow);
                String isCharge = bean.isCharge;
                // isCharge must be numeric text, or parseInt throws. A value of 0 shows the
                // formatted chargeRule price; null or any other number shows free. Both branches
                // use the same red color.
                if (isCharge != null && 0 == Integer.parseInt(isCharge)) {
                    itemViewHolder.tv_action_list_item_price.setTextColor(ContextCompat.getColor(mContext, R.color.red_main));
                    itemViewHolder.tv_action_list_item_price.setText(ServiceUtils.setPriceSize(bean.chargeRule, true));
                } else {
                    itemViewHolder.tv_action_list_item_price.setTextColor(ContextCompat.getColor(mContext, R.color.red_main));
                    itemViewHolder.tv_action_list_item_price.setText("免费");
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView != null && position == 0) {
            return VIEW_TYPE_HEADER;
        }
        int i = mHeaderView == null ? position : position - 1;

        // Rows without an image URL are type 1; rows with one are type 2.
        if (TextUtils.isEmpty(json2.get(i).imageurl)) {
            return VIEW_TYPE_ITEM_BIGER;
        } else {
            return VIEW_TYPE_ITEM_SMALL;
        }
    }

    @Override
    public int getItemCount() {
        if (mHeaderView == null) {
            return json2.size();
        } else {
            // Adds one slot for the header: three beans give a count of four.
            return json2 == null ? 0 : json2.size() + 1;
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View headerView) {
            super(headerView);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView tv_action_list_item_title;
        private final TextView tv_action_list_item_time;
        private final TextView tv_action_list_item_price;
        private final TextView iv_action_list_item_prise1;
        private final TextView tv_action_list_item_address;
        private final ImageView iv_action_list_item_img;
        private final MyItemClickListener mClickListener;

        public ItemViewHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            mClickListener = listener;
            itemView.setOnClickListener(this);
            iv_action_list_item_img = (ImageView) itemView.findViewById(R.id.iv_action_list_item_img);
            //活动标题
            tv_action_list_item_title = (TextView) itemView.findViewById(R.id.tv_action_list_item_title);

            tv_action_list_item_address = (TextView) itemView.findViewById(R.id.tv_action_list_item_address);
            tv_action_list_item_time = (TextView) itemView.findViewById(R.id.tv_action_list_item_time);
            tv_action_list_item_price = (TextView) itemView.findViewById(R.id.tv_action_list_item_price);

            iv_action_list_item_prise1 = (TextView) itemView.findViewById(R.id.iv_action_list_item_prise1);
        }

        @Override
        public void onClick(View v) {
            if (mClickListener != null) {
                // Reports the json2 index rather than the adapter position, by subtracting the
                // header slot.
                mClickListener.onItemClick(v, mHeaderView == null ? getAdapterPosition() : getAdapterPosition() - 1);
            }
        }
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.itemClickListener = listener;
    }


    /**
     * The sign-up state text picks the icon, and a stateShow of "01" also gives the open sign-up
     * icon. When nothing matches, the image is left unchanged. signupState must be non-null or
     * equals throws.
     */
    private void ShowTag(String signupState, ImageView tag, String stateShow) {
        //按报名状态展示对应标签
        if (signupState.equals("报名中") || stateShow.equals("01")) {
            tag.setImageResource(R.drawable.activitysignup_icon_nromal);
        } else if (signupState.equals("报名结束")) {
            tag.setImageResource(R.drawable.signupover_icon_normal);
        } else if (signupState.equals("报名已满")) {
            tag.setImageResource(R.drawable.singupfull_icon_normal);
        } else if (signupState.equals("已结束")) {
            tag.setImageResource(R.drawable.activityover_icon_normal);
        }
    }

    private void ShowTopTag(String signupState, TextView tag) {
        tag.setVisibility(View.VISIBLE);
        // Any state text containing the word for ended gets the ended tag background; all other
        // text gets the full sign-up background. The tag is made visible first and then shows the
        // state text.
        if (signupState.contains("结束")) {
            tag.setBackgroundResource(R.drawable.activityover_tag);
        } else {
            tag.setBackgroundResource(R.drawable.singupfull_icon_normal);
        }
        tag.setText(signupState);
    }
}
