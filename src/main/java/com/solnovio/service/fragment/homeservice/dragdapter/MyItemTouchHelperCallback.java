/*
 * Drag-only ItemTouchHelper callback. Swiping and long-press starts are turned off, so a drag
 * begins only when code calls the helper's startDrag. Grids may drag in four directions and other
 * layouts only up and down. Each move is passed to the CallbackItemTouch as adapter positions, and
 * ItemAnimation.inAnim runs when an item is picked up.
 */
package com.solnovio.service.fragment.homeservice.dragdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.solnovio.service.fragment.homeservice.ItemAnimation;

/**如何知道当前的 recyclerview 是列表还是网格
 * 获取他的布局管理器之后 通过instanceof 判断是否是网格布局*/
public class MyItemTouchHelperCallback extends ItemTouchHelper.Callback {
    /**
     * Recomputed on every getMovementFlags call and used only within that call.
     */
    private int dragFlags;
    private int swipeFlags;

    CallbackItemTouch callbackItemTouch;

    public MyItemTouchHelperCallback(CallbackItemTouch callbackItemTouch) {
        this.callbackItemTouch = callbackItemTouch;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    /**
     * Left empty because swiping is disabled and getMovementFlags grants no swipe directions.
     */
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            //如果是网格布局，就必须4个方向都支持拖动
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            swipeFlags = 0;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            swipeFlags = 0;
        }
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        // Adapter positions are forwarded unchanged, and returning true tells ItemTouchHelper the
        // move took place.
        callbackItemTouch.itemTouchOnMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    /**
     * ItemTouchHelper passes a null holder when the state returns to idle, so the animation runs
     * only for an active drag or swipe state.
     */
    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        //条目选中状态变化时调用
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            //条目被选中时播放动画
            ItemAnimation.inAnim(viewHolder.itemView,null);
        }

        super.onSelectedChanged(viewHolder, actionState);
    }
}
