/*
 * Pairs a page count with an icon resource id looked up by page index.
 */
package com.solnovio.service.iinterface;

public interface IconPagerAdapter {

    public int getIconResId(int index);

    int getCount();
    
}
