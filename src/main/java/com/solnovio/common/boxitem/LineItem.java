/*
 * Describes a divider row for a multi-type RecyclerView adapter, and the nested Provider draws it.
 * Callers get an instance from a create factory, may chain setters that each return this, and add
 * it to the adapter; Provider.convert then copies the colours, padding and sizes onto the inflated
 * row views. Sizes are stored in pixels, while the factories take doubles and pass them through
 * UIUtils.dip2px.
 */
package com.solnovio.common.boxitem;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.solnovio.common.R;

public class LineItem {
    /**
     * 1 means vertical and 0 horizontal, read only through isVertical.
     */
    private int orientation = 1;
    /**
     * -1 means unset: Provider applies width only when it is above 0 and otherwise keeps the
     * layout's own width.
     */
    private int width = -1;
    /**
     * Pixel height of the line view; setHeight stores its argument without conversion.
     */
    private int height = 1;
    private int lineColor = Color.GRAY;
    private int bgColor = Color.WHITE;
    private int marginLeft = 0;
    private int marginRight = 0;
    private int marginTop = 0;
    private int marginBottom = 0;

    /**
     * Private, so outside code gets instances only from the create and createByMm factories.
     */
    private LineItem() {
    }


    public int getBgColor() {
        return bgColor;
    }

    public int getHeight() {
        return height;
    }

    public int getLineColor() {
        return lineColor;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public int getWidth() {
        return width;
    }

    public LineItem horizontal() {
        this.orientation = 0;
        return this;
    }

    public boolean isVertical() {
        return this.orientation == 1;
    }

    /**
     * The resource overloads resolve through UIUtils.getColor and the String overloads through
     * UIUtils.parseColor; both store the resulting int.
     */
    public LineItem setBackgroundColor(@ColorRes int bgColor) {
        this.bgColor = UIUtils.getColor(bgColor);
        return this;
    }

    public LineItem setBackgroundColor(String bgColor) {
        this.bgColor = UIUtils.parseColor(bgColor);
        return this;
    }

    public LineItem setHeight(int height) {
        this.height = height;
        return this;
    }

    public LineItem setLineColor(@ColorRes int lineColor) {
        this.lineColor = UIUtils.getColor(lineColor);
        return this;
    }

    public LineItem setLineColor(String lineColor) {
        this.lineColor = UIUtils.parseColor(lineColor);
        return this;
    }

    /**
     * Provider applies these as padding on the root, so the background colour fills the margin
     * area while the line is inset.
     */
    public LineItem setMargin(int marginLeft, int marginTop, int marginRight, int marginBottom) {
        this.marginLeft = marginLeft;
        this.marginTop = marginTop;
        this.marginRight = marginRight;
        this.marginBottom = marginBottom;
        return this;
    }

    public LineItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public LineItem vertical() {
        this.orientation = 1;
        return this;
    }

    public static LineItem create(double height) {
        // The white resource becomes the line colour, and the background keeps its white default.
        return create(height, R.color.white);
    }

    public static LineItem create(double height, @ColorRes int bgColor) {
        return create(height, bgColor, 0, 0);
    }

    /**
     * The colour argument becomes the line colour, not the background, which stays white; top and
     * bottom margins are 0 and orientation stays vertical.
     */
    public static LineItem create(double height, @ColorRes int bgColor, double marginLeft, double marginRight) {
        return new LineItem()
                .setHeight(UIUtils.dip2px(height))
                .setLineColor(bgColor)
                .setMargin(UIUtils.dip2px(marginLeft), 0, UIUtils.dip2px(marginRight), 0);
    }

    /**
     * Builds the same item as the matching create overload, including the dip2px conversion.
     */
    public static LineItem createByMm(double height) {
        return create(height, R.color.white);
    }

    public static LineItem createByMm(double height, @ColorRes int bgColor) {
        return create(height, bgColor, 0, 0);
    }

    public static LineItem createByMm(double height, @ColorRes int bgColor, double marginLeft, double marginRight) {
        return new LineItem()
                .setHeight(UIUtils.dip2px(height))
                .setLineColor(bgColor)
                .setMargin(UIUtils.dip2px(marginLeft), 0, UIUtils.dip2px(marginRight), 0);
    }

    public static class Provider extends ItemViewProvider<LineItem> {
        @Override
        protected int getItemLayoutId() {
            return R.layout.soon_item_line_ten;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull LineItem item, int position) {
            // Both views are looked up by id in soon_item_line_ten, so those ids must exist in
            // that layout.
            FrameLayout fl_root = holder.getView(R.id.fl_root);
            View view_line = holder.getView(R.id.view_line);
            view_line.setBackgroundColor(item.getLineColor());
            fl_root.setBackgroundColor(item.getBgColor());
            fl_root.setPadding(
                    item.getMarginLeft(),
                    item.getMarginTop(),
                    item.getMarginRight(),
                    item.getMarginBottom()
            );
            // The cast requires view_line to sit directly in a FrameLayout; height is always
            // overwritten, width only when positive.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view_line.getLayoutParams();
            layoutParams.height = (item.getHeight());
            if (item.getWidth() > 0) {
                layoutParams.width = (item.getWidth());
            }
            view_line.setLayoutParams(layoutParams);
            // Only horizontal items resize the root row, and only for a positive width; the cast
            // needs fl_root to be the RecyclerView's direct child.
            if (!item.isVertical()) {
                //水平分割线
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) fl_root.getLayoutParams();
                if (item.getWidth() > 0) {
                    params.width = (item.getWidth());
                }
                fl_root.setLayoutParams(params);
            }
        }
    }
}
