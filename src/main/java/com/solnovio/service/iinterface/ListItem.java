/*
 * Lets a list entry be activated with a direction flag, deactivated, and asked for a boolean
 * surface state.
 */
package com.solnovio.service.iinterface;

import android.view.View;

public interface ListItem {
	void setActive(View container, int position, boolean forward);

	void deactivate(View container, int position);

	boolean getDestroySurfaceState();
}
