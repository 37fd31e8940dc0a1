/*
 * Callback that receives the clicked view and its position.
 */
package com.solnovio.plank.view;

import android.view.View;

public interface MyItemClickListener {

    void onItemClick(View v, int position);
}
