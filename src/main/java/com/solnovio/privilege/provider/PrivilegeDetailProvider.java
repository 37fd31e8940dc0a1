/*
 * Binds one selectable resource row in a recycler list: each row shows an image and a name, and
 * the row whose position equals the stored selection is drawn highlighted with a tick icon. When
 * the selected row's bean has an address, that row also shows an address panel. The selection is
 * held only in this provider, so a caller changes it with setSelect and then has the adapter
 * rebind the affected rows. Taps on the address panel are forwarded to the registered map listener
 * with the row's latitude and longitude strings.
 */
package com.solnovio.privilege.provider;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.factory.SelectorFactory;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.span.SpanSetting;
import com.dorvilin.ui.span.SpanTextUtils;
import com.dorvilin.ui.utils.GlideLoader;
import com.solnovio.privilege.R;
import com.solnovio.privilege.bean.PrivilegeDetailBean;

/**
 * Item provider for PrivilegeDetailBean.ResCls rows; the returned layout must contain every view
 * id that convert looks up.
 */
public class PrivilegeDetailProvider extends ItemViewProvider<PrivilegeDetailBean.ResCls> {
    /**
     * Position of the highlighted row. Starting at 0 means the first row is drawn selected until
     * setSelect is called, and a value that matches no position leaves every row unselected.
     */
    private int select = 0;
    /**
     * Optional; while it is null, taps on the address panel do nothing.
     */
    private OnPrivilegeDetailMapListener mOnPrivilegeDetailMapListener;

    @Override
    protected int getItemLayoutId() {
        return R.layout.privilege_item_privilegedetail;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull PrivilegeDetailBean.ResCls item, int position) {
        ImageView item_image = holder.getView(R.id.item_privilegedetail_image);
        LinearLayout item_root = holder.getView(R.id.ll_priviege);
        TextView item_name = holder.getView(R.id.item_privilegedetail_name);
        ImageView item_select = holder.getView(R.id.item_privilegedetail_select);
        LinearLayout ll_map = holder.getView(R.id.ll_map);
        TextView ll_address = holder.getView(R.id.tv_address);
        GlideLoader.into(item_image, item.resPic);
        ViewTools.setText(item_name, item.resName);
        // Compared with the bind position rather than the bean, so the highlight stays on a
        // position when the data at that position changes.
        if (select == position) {
            ViewTools.setTextColor(item_name, UIUtils.getColor(R.color.c_5B92FD));
            ViewTools.VISIBLE(item_select);
            item_root.setBackground(SelectorFactory.newShapeSelector()
                    .setCornerRadius(Dimens.setMm(10.0).toIntPx())
                    .setDefaultStrokeColor(UIUtils.getColor(R.color.c_5B92FD))
                    .setStrokeWidth(1)
                    .setDefaultBgColor(UIUtils.getColor(R.color.c_eef4ff))
                    .create());
            // The address panel appears only on the selected row, and only when hasAddress holds;
            // otherwise GONE removes it from the layout.
            if (item.hasAddress()) {
                ll_map.setBackground(SelectorFactory.newShapeSelector()
                        .setCornerRadius(Dimens.setMm(10.0).toIntPx())
                        .setDefaultBgColor(Color.parseColor("#f8f8ff"))
                        .create());
                ViewTools.VISIBLE(ll_map);
                // When distance is exactly "1", only the address is shown. Any other value is
                // appended in a grey span; for example, distance "2km" renders the address
                // followed by "(距离您有2km)".
                if ("1".equals(item.distance)) {
                    ViewTools.setText(ll_address, item.address);
                } else {
                    SpanSetting address = new SpanSetting().setCharSequence(item.address);
                    SpanSetting distance = new SpanSetting().setCharSequence(String.format("(距离您有%s)", item.distance)).setColor(UIUtils.getColor(R.color.text_h3_color));
                    SpanTextUtils.setText(ll_address, address, distance);
                }
               // The listener field is read at click time, so a listener set after binding still
               // receives taps; the coordinates are passed as the strings stored on the bean.
               ll_map.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnPrivilegeDetailMapListener != null) {
                            mOnPrivilegeDetailMapListener.privilegeMap(item.latitude, item.longitude);
                        }
                    }
                });
            } else {
                ViewTools.GONE(ll_map);
            }
        } else {
            // Unselected rows reset the colour, tick, panel and background, because a recycled
            // view may still carry the selected styling.
            ViewTools.setTextColor(item_name, UIUtils.getColor(R.color.text_h1_color));
            // INVISIBLE rather than GONE keeps the tick's space, so the row layout does not shift
            // when the selection moves.
            ViewTools.INVISIBLE(item_select);
            ViewTools.GONE(ll_map);
            item_root.setBackground(SelectorFactory.newShapeSelector()
                    .setCornerRadius(Dimens.setMm(10.0).toIntPx())
                    .setDefaultStrokeColor(UIUtils.getColor(R.color.line_color_e7))
                    .setStrokeWidth(1)
                    .setDefaultBgColor(UIUtils.getColor(R.color.white))
                    .create());
        }
    }

    public int getSelect() {
        return select;
    }

    /**
     * Only stores the index; rows already on screen keep their old look until the adapter rebinds
     * them.
     */
    public void setSelect(int select) {
        this.select = select;
    }

    public void setOnPrivilegeDetailMapListener(OnPrivilegeDetailMapListener l) {
        mOnPrivilegeDetailMapListener = l;
    }

    public interface OnPrivilegeDetailMapListener {
        void privilegeMap(String lat, String lng);
    }
}
