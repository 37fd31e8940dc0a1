/*
 * Grid adapter for doors. Each cell shows the door's name with a state suffix and an icon chosen
 * by cell position, replaced by one shared icon when the door is not in the normal state. The
 * activity passes the list through setData and then calls notifyDataSetChanged itself. It reads
 * the list back through getData to find the door under a tapped cell.
 */
package com.solnovio.usercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnovio.usercenter.R;
import com.solnovio.usercenter.bean.OpenDoorDoorBean;

import java.util.List;

public class GvOpendoorImagsAdapter extends BaseAdapter {
    private Context context;
    private List<OpenDoorDoorBean> doors;
    private OpenDoorDoorBean goods;
    private int seletedId = -1;
    int showType = 0;

    public GvOpendoorImagsAdapter(Context context) {
        this.context = context;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells.
        return doors == null ? 0 : doors.size();
    }

    public List<OpenDoorDoorBean> getData() {
        return doors;
    }

    @Override
    public Object getItem(int position) {
        return doors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.usercenter_open_door_grid_item, null);
        }
        TextView tv_open_door_grid_item_tv = (TextView) convertView.findViewById(R.id.tv_open_door_grid_item_tv);
        ImageView iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
        // The state comes from doorState, or from state when doorState is null. Both switches
        // below branch on it.
        String doorState = doors.get(position).doorState;
        if (doorState == null) {
            doorState = doors.get(position).state;
        }
        String doorName = doors.get(position).doorName;
        // Per the inline notes, codes 01 to 04 mean normal, maintenance, fault and suspended.
        // Codes 02 to 04 add a matching suffix to the name, and any other code keeps the plain
        // name.
        switch (doorState) {
            case "01"://正常
                doorName = doors.get(position).doorName;
                break;
            case "02"://维护
                doorName = doors.get(position).doorName + "(维护中)";
                break;
            case "03"://故障
                doorName = doors.get(position).doorName + "(故障)";
                break;
            case "04"://不可用
                doorName = doors.get(position).doorName + "(暂停使用)";
                break;
        }
        tv_open_door_grid_item_tv.setText(doorName);
        int integer;
        // The first six cells each get their own icon. Position 6 and beyond reuse the first
        // cell's icon.
        switch (position) {
            case 0:
                integer = R.drawable.usercenter_open_door_first_icon;
                break;
            case 1:
                integer = R.drawable.usercenter_open_door_second_icon;
                break;
            case 2:
                integer = R.drawable.usercenter_open_door_third_icon;
                break;
            case 3:
                integer = R.drawable.usercenter_open_door_four_icon;
                break;
            case 4:
                integer = R.drawable.usercenter_open_door_five_icon;
                break;
            case 5:
                integer = R.drawable.usercenter_open_door_six_icon;
                break;
            default:
                integer = R.drawable.usercenter_open_door_first_icon;
                break;
        }
        int finalInteger = integer;
        // Only state 01 keeps the position icon; every other code, listed or not, shows
        // usercenter_door_godai. Example: a door at position 2 in state 03 shows the godai icon,
        // with "(故障)" after its name.
        switch (doorState) {
            case "01":
                finalInteger = integer;
                break;
            case "02":
            case "03":
            case "04":
            default:
                finalInteger = R.drawable.usercenter_door_godai;
                break;
        }
        iv_icon.setImageResource(finalInteger);
        return convertView;
    }

    public void setData(List<OpenDoorDoorBean> doors) {
        // Stores the reference only and triggers no redraw.
        this.doors = doors;
    }

    public void setSelectItem(int selectItem) {
        this.seletedId = selectItem;
        notifyDataSetChanged();
    }

}
