/*
 * Multi-type adapter whose items can be reordered by dragging. MyItemTouchHelperCallback forwards
 * each move here; the list is shifted, then the move is notified.
 */
package com.solnovio.service.fragment.homeservice.dragdapter;

import androidx.annotation.NonNull;

import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.solnovio.plank.bean.ServiceBean;

import java.util.Collections;
import java.util.List;

public class DragAdapter extends MultiTypeAdapter implements CallbackItemTouch {
    public DragAdapter(@NonNull List items) {
        super(items);
    }

    @Override
    public void itemTouchOnMove(int oldPosition, int targetPosition) {
        //移动的时候不能盖住占位条目
        ServiceBean bean = (ServiceBean) getData().get(targetPosition);
        // The cast assumes every item is a ServiceBean. A placeholder in the last slot refuses the
        // move; any other target goes ahead.
        if (bean.serviceId==0&&targetPosition==(getItemCount()-1)){
            return;
        }
        // Adjacent swaps shift the run between the two positions. Moving 1 to 4 swaps (1,2), (2,3)
        // and (3,4), so the dragged item lands at 4 and the items that were at 2 to 4 each move up
        // one place.
        if (oldPosition < targetPosition) {
            for (int i = oldPosition; i < targetPosition; i++) {
                Collections.swap(items, i, i + 1);

            }
        } else {
            for (int i = oldPosition; i > targetPosition; i--) {
               Collections.swap(items, i, i - 1);

            }
        }
        notifyItemMoved(oldPosition, targetPosition);
    }
}
