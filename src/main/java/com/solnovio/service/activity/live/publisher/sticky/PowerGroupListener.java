package com.solnovio.service.activity.live.publisher.sticky;

import android.view.View;

/**
 * Names each list position's group (null: no group) and gives the view drawn as its header.
 */
public interface PowerGroupListener {
    String getGroupName(int position);

    View getGroupView(int position);
}
