/*
 * Generic click callback receiving the clicked View and the typed item behind it.
 */
package com.solnovio.service.iinterface;

import android.view.View;

public interface OnItemClick<T> {
	void itemClick(View view, T t);			
}
