/*
 * Supplies only a page count and page titles from a list of CatalogModel entries, without creating
 * page views. The list is kept by reference, and titles use List.get, so an out-of-range position
 * throws.
 */
package com.solnovio.service.fragment.homeservice;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class EmptyPagerAdapter extends PagerAdapter {

    private List<CatalogModel> catalogModels;

    public EmptyPagerAdapter(List<CatalogModel> catalogModels){
        this.catalogModels = catalogModels;
    }

    @Override
    public int getCount() {
        return catalogModels.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return false;
    }


    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return catalogModels.get(position).catalogname;
    }
}
