/*
 * Reserves mGroupHeight pixels above each item that starts a group and paints that group's header
 * view into the gap in onDrawOver, over the children. Adapter positions are shifted by
 * mHeaderCount before the listener is asked, so the leading header rows belong to no group. The
 * first visible child always gets a header, which keeps the current group's name at the top while
 * it scrolls. Settings come from the Builder, and the decoration holds no state besides them.
 */
package com.solnovio.service.activity.live.publisher.sticky;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a group's header view above the first item of each group (a position whose group name
 * differs from the previous one's); the first visible group's header sticks to the top.
 */
public class PowerfulStickyDecoration extends RecyclerView.ItemDecoration {
    private final PowerGroupListener mListener;
    private final int mGroupHeight;
    /**
     * Count of leading adapter positions that have no group; the listener sees positions counted
     * after them.
     */
    private final int mHeaderCount;
    private final Paint mBackground = new Paint();

    private PowerfulStickyDecoration(Builder builder) {
        mListener = builder.listener;
        mGroupHeight = builder.groupHeight;
        mHeaderCount = builder.headerCount;
        mBackground.setColor(builder.groupBackground);
    }

    public static class Builder {
        private final PowerGroupListener listener;
        /**
         * Default header height in pixels; the default background is opaque white.
         */
        private int groupHeight = 120;
        private int groupBackground = 0xFFFFFFFF;
        private int headerCount;

        private Builder(PowerGroupListener listener) {
            this.listener = listener;
        }

        public static Builder init(PowerGroupListener listener) {
            return new Builder(listener);
        }

        public Builder setGroupHeight(int height) {
            groupHeight = height;
            return this;
        }

        public Builder setGroupBackground(int color) {
            groupBackground = color;
            return this;
        }

        public Builder setHeaderCount(int count) {
            headerCount = count;
            return this;
        }

        public PowerfulStickyDecoration build() {
            return new PowerfulStickyDecoration(this);
        }
    }

    private String groupName(int position) {
        // E.g. with 1 header row, adapter position 3 asks the listener for position 2, and
        // position 0 gets null.
        int p = position - mHeaderCount;
        return p < 0 ? null : mListener.getGroupName(p);
    }

    private boolean isFirstInGroup(int position) {
        String name = groupName(position);
        // A null name never starts a group, and position 0 starts one whenever it has a name; a
        // name that comes back after another group starts a new group each time.
        return name != null && (position == 0 || !name.equals(groupName(position - 1)));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && isFirstInGroup(position)) {
            // Only the top is set, and only here, so a gap opens just where a header is drawn.
            outRect.top = mGroupHeight;
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || groupName(position) == null) {
                continue;
            }
            // The first child on screen gets a header even in the middle of its group, which is
            // what makes the header stick.
            boolean sticky = i == 0;
            if (!sticky && !isFirstInGroup(position)) {
                continue;
            }
            // E.g. with height 120, a first child whose top is 300 gets its header at 180..300,
            // while one whose top is at 40 or above the screen gets it pinned at 0..120.
            int bottom = sticky ? Math.max(mGroupHeight, child.getTop()) : child.getTop();
            int top = bottom - mGroupHeight;
            // Headers drawn later in the loop paint over earlier ones, so a group start entering
            // the top strip covers the sticky header.
            View header = mListener.getGroupView(position - mHeaderCount);
            // The strip is filled first, so the list does not show through a header view that has
            // no background of its own.
            c.drawRect(left, top, right, bottom, mBackground);
            if (header != null) {
                // The header is measured and laid out at the strip's size on each draw, then drawn
                // in place by moving the canvas; save and restore keep that move from reaching the
                // next header.
                header.measure(View.MeasureSpec.makeMeasureSpec(right - left, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(mGroupHeight, View.MeasureSpec.EXACTLY));
                header.layout(left, 0, right, mGroupHeight);
                c.save();
                c.translate(left, top);
                header.draw(c);
                c.restore();
            }
        }
    }
}
