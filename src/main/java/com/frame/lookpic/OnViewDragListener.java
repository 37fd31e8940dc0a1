/*
 * Callback reporting a drag by its x and y deltas.
 */
package com.frame.lookpic;

public interface OnViewDragListener {

    void onDrag(float dx, float dy);
}
