/*
 * Click callback receiving the clicked View and its int position.
 */
package com.solnovio.service.iinterface;

import android.view.View;

public interface MyItemClickListener {
    public void onItemClick(View view, int postion);
}
