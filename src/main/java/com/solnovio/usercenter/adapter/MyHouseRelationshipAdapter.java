/*
 * Shows the members of one house as rows in a list and lets the user remove a member with a long
 * press. addData stores the member list and house id taken from a HouseAuthBean, and getView reads
 * that shared state to fill each row. A long press opens a bottom menu with a single 删除 (delete)
 * item, that item opens a confirm dialog, and only the confirm button calls deleteThisAuth.
 * deleteThisAuth sends the request, and the row leaves the list only after the server reports
 * success.
 */
package com.solnovio.usercenter.adapter;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.frame.dialog.DialogBottomSelect;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.ui.dialog.DialogAlert;
import com.dorvilin.ui.utils.GlideLoader;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.usercenter.R;
import com.solnovio.usercenter.bean.HouseAuthBean;
import com.solnovio.usercenter.helper.UserCenterApiCup;

import java.util.List;

public class MyHouseRelationshipAdapter extends BaseAdapter {

    /**
     * Typed as ActivityFrame rather than a plain Context because the bottom menu needs
     * getSupportFragmentManager; it also serves as the inflater and dialog context.
     */
    private ActivityFrame context;
    /**
     * Stays null until addData runs, and getCount reads list.size(), so addData must come before
     * the list view asks this adapter for its count.
     */
    private List<HouseAuthBean.Memeber> list;
    private String houseId;

    public MyHouseRelationshipAdapter(ActivityFrame context) {
        this.context = context;
    }

    /**
     * Runs on every bind and replaces the row's long-click listener, so a recycled row always
     * deletes the member at the position it is showing now.
     */
    private void hesitateDelete(final int position, ViewHolder viewHolder) {
        viewHolder.rl_root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                DialogBottomSelect.MenuItem deleteItem = DialogBottomSelect.MenuItem.create("删除")
                        .setOnClickListener(new DialogBottomSelect.OnMenuItemClickCallBack() {
                            @Override
                            public void onMenuItemClick(DialogBottomSelect.MenuItem menuItem) {
                                DialogAlert.create(context)
                                        .setTitle("提示")
                                        .setMessage("确定将此用户移除？")
                                        .setCancelText("取消")
                                        .setCancelListener(new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                            }
                                        })
                                        .setConfirmText("确定")
                                        .setConfirmListener(new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                                // The captured position is looked up only at confirm
                                                // time, when list.get(position) picks the member to
                                                // delete.
                                                deleteThisAuth(houseId, list.get(position));
                                            }
                                        }).show();
                            }
                        });
                DialogBottomSelect.create(context.getSupportFragmentManager())
                        .insert(deleteItem).show();
                // Returning true marks the long press as consumed, so the row does not also get a
                // normal click.
                return true;
            }
        });

    }

    /**
     * Keeps the bean's own members list rather than a copy, so removals in deleteThisAuth also
     * shrink houseAuthBean.members.
     */
    public void addData(HouseAuthBean houseAuthBean) {
        this.list = houseAuthBean.members;
        this.houseId = houseAuthBean.houseId;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder = null;
        // With no recycled view, the row is inflated once and its four views are found once and
        // cached in the tag; a recycled view reuses that holder.
        if (convertView == null) {
            viewholder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.usercenter_my_infomation_info_item, null);
            viewholder.rl_root = convertView.findViewById(R.id.rl_root);
            viewholder.iv_info_headImage = convertView.findViewById(R.id.iv_info_headImage);
            viewholder.user_info_name = convertView.findViewById(R.id.user_info_name);
            viewholder.cret_relationship = convertView.findViewById(R.id.cret_relationship);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        viewholder.user_info_name.setText(list.get(position).name);
        viewholder.cret_relationship.setText(list.get(position).relationInfo());
        GlideLoader.into(viewholder.iv_info_headImage, list.get(position).avatarUrl, R.drawable.usercenter_index_image_moren, R.drawable.usercenter_index_image_moren);
        hesitateDelete(position, viewholder);
        return convertView;
    }

    /**
     * Sends houseId and the member's userId; only onSuccess is handled here, so on any other
     * outcome the local list stays as it was.
     */
    public void deleteThisAuth(String houseId, HouseAuthBean.Memeber memeber) {
        SimpleRequest simpleRequest = new SimpleRequest();
        simpleRequest.put("houseId", houseId);
        simpleRequest.put("memberId", memeber.userId);
        UserCenterApiCup.get()
                .requestDeleteSomeOneNew(context, simpleRequest, new OnLoadListener<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // Removes by reference, because Memeber does not override equals; the
                        // member came from list.get, so the same object is found.
                        list.remove(memeber);
                        ToastUtils.get().shortToast(s);
                        // Refreshes after the removal so getCount drops by one and the deleted row
                        // disappears.
                        notifyDataSetChanged();
                    }
                });
    }

    /**
     * Holds the four views of one row, so getView does not search the row again on reuse.
     */
    public final class ViewHolder {
        public ImageView iv_info_headImage;
        public RelativeLayout rl_root;
        public TextView user_info_name;
        public TextView cret_relationship;
    }
}
