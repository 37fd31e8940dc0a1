/*
 * Base RecyclerView adapter whose subclasses must supply a header view through getmHeaderView.
 */
package com.solnovio.service.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class AbsSimpleRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends
        RecyclerView.Adapter<VH> {

    public abstract View getmHeaderView();

}
