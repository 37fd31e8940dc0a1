/*
 * A RecyclerView that measures itself at the full height of its content, so it can sit inside a
 * scrolling parent, and converts between vertical offsets and the indexes of its attached
 * children. The lookups use the tops of the child views that are currently attached, not adapter
 * positions. They subtract the divider size read from the first item decoration.
 */
package com.solnovio.service.fragment.homeservice;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.ui.adapter.divider.HorizontalDividerItemDecoration;

public class AlfredRecyclerView extends RecyclerView {
    private int mTouchSlop;
    private float start_y;
    private boolean scrollSwitch = false;

    public AlfredRecyclerView(Context context) {
        super(context);
    }

    public AlfredRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AlfredRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * The right shift keeps the height within the 30 bits a MeasureSpec has for size, because the
     * top two bits hold the mode.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Measure with an unbounded height so every item is laid out inside the enclosing scroll view
        super.onMeasure(widthSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }

    /**
     * Only decoration index 0 is checked, and its size for position 0 is used. Any other
     * decoration type, or having no decoration, gives 0.
     */
    public int getDividerHeight(){
        if(getItemDecorationCount() > 0){
            ItemDecoration decoration = getItemDecorationAt(0);
            if(decoration != null && decoration instanceof HorizontalDividerItemDecoration){
                return ((HorizontalDividerItemDecoration) decoration).getDividerSize(0,this);
            }
        }
        return 0;
    }

    /**
     * Scans every child and keeps the last index whose top minus the divider height lies above the
     * given offset. With tops 0, 100 and 200 and a divider of 10, an offset of 150 gives 1,
     * because 150 > 90 but not > 190. The result is 0 when there is no adapter, no child or no
     * match.
     */
    public int getPosbyItem2Top(int top){
        int position = 0;
        if(getAdapter() != null & getChildCount() > 0){
            for(int i = 0;i < getChildCount();i++){
                if(top > getChildAt(i).getTop() - getDividerHeight()){
                    position = i;
                }
            }
        }
        return position;
    }

    /**
     * An index with no attached child, or a missing adapter, gives 0 rather than failing.
     */
    public int getItem2TopByPos(int position){
        int top = 0;
        if(getAdapter() != null & getChildCount() > 0 && getChildAt(position) != null){
            top = getChildAt(position).getTop();
        }
        return top;
    }


    /**
     * Gives the fraction of the way that y has moved from the child at position toward the next
     * child. There must be a next child, and y must be at or below this view's top. For example,
     * with view top 50, child tops 100 and 300 and y 250, the distance is 200 and the result is
     * (200 - 100) / 200 = 0.5. Position 0 divides by that child's bottom instead.
     */
    public float getItemBetweenDistance(int position,int y){
        float offset = 0;
        if(getAdapter() != null & getChildCount() > 0 && position <= getChildCount()-2 && position + 1 <= getChildCount()-1
                && (getChildAt(position) != null && getChildAt(position+1) != null) && y >= this.getTop()){
            int distance = y - this.getTop();
            if(position == 0){
                float itemHight = getChildAt(position).getBottom();
                if(itemHight > 0 ){
                    offset = (float)distance / itemHight;
                }
                Log.v("getItemBetweenDistance","distance:"+itemHight);
            }else{
                float itemHight = getChildAt(position+1).getTop() - getChildAt(position).getTop();
                if(itemHight > 0 ){
                    offset = (float)(distance - getChildAt(position).getTop()) / itemHight;
                }
                Log.v("getItemBetweenDistance","distance:"+itemHight);
            }
        }
        Log.v("getItemBetweenDistance","offset:"+offset);
        return offset;
    }

    public float getItemAutoOffset(int position,int y){
        return 0;
    }
}
