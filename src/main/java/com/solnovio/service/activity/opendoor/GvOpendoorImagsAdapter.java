/*
 * Builds each cell of the door grid from a list of door beans: the door name gets a suffix
 * according to its state code. The cell shows an icon chosen by its position when the state is
 * "01", and the door_godai icon otherwise. The list is passed in through setData, and the grid
 * only refreshes after notifyDataSetChanged is called, which setSelectItem also does. The state is
 * read from doorState and falls back to the bean's state field when doorState is null.
 */
package com.solnovio.service.activity.opendoor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnovio.service.R;
import com.solnovio.service.oldBean.OpenDoorDoorBean;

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

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached to the grid before setData
        // has been called.
        return doors == null ? 0 : doors.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public List<OpenDoorDoorBean> getData() {
        return doors;
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean itself; the activity casts it back to OpenDoorDoorBean to read its
        // doorCode.
        return doors.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused when the grid passes one in; both its text and its icon are
        // set again below, so nothing from its previous position stays visible.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.service_open_door_grid_item, null);
        }

        TextView nameText = convertView.findViewById(R.id.tv_open_door_grid_item_tv);
        ImageView imgageView = convertView.findViewById(R.id.iv_icon);
        String doorState = doors.get(position).doorState;
        if (doorState == null) {
            doorState = doors.get(position).state;
        }

        String name = doors.get(position).doorName;
        // A null state is mapped to an empty string so the switch cannot throw, and it falls to
        // default with the plain name; for example a door named Gate A with state "03" shows as
        // Gate A(故障).
        switch (doorState == null ? "" : doorState) {
            case "01":
                name = doors.get(position).doorName;
                break;
            case "02":
                name = doors.get(position).doorName + "(维护中)";
                break;
            case "03":
                name = doors.get(position).doorName + "(故障)";
                break;
            case "04":
                name = doors.get(position).doorName + "(暂停使用)";
                break;
            default:
                break;
        }
        nameText.setText(name);
        int openDoorIcon = R.drawable.service_open_door_first_icon;

        // The icon depends only on position: positions 1 to 5 get the second to sixth drawable,
        // and position 0 or any position from 6 up gets the first, so a seventh door shows the
        // first icon again.
        switch (position) {
            case 1:
                openDoorIcon = R.drawable.service_open_door_second_icon;
                break;
            case 2:
                openDoorIcon = R.drawable.service_open_door_third_icon;
                break;
            case 3:
                openDoorIcon = R.drawable.service_open_door_four_icon;
                break;
            case 4:
                openDoorIcon = R.drawable.service_open_door_five_icon;
                break;
            case 5:
                openDoorIcon = R.drawable.service_open_door_six_icon;
                break;
            default:
                openDoorIcon = R.drawable.service_open_door_first_icon;
                break;
        }

        // Only a resolved state of exactly "01" shows the position icon; any other state,
        // including an empty one, shows door_godai.
        imgageView.setImageResource("01".equals(doorState) ? openDoorIcon : R.drawable.door_godai);

        return convertView;
    }

    public void setData(List<OpenDoorDoorBean> houses) {
        // Keeps the caller's list reference, and getData hands back this same reference, which the
        // activity reads on each tap.
        this.doors = houses;
    }

    public void setSelectItem(int position) {
        // Stores the position and asks the grid to redraw its visible cells.
        seletedId = position;
        notifyDataSetChanged();
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }
}
