/*
 * Builds one page of an icon pager as a five-column grid RecyclerView made in code, with no layout
 * XML. The icons come from a CommuneIconViewModel scoped to the host activity, so all pages share
 * one model and each picks its list by the "Position" argument. Each YouXuanIconBean is drawn by a
 * CommuneIconProvider that needs the activity as an ActivityFrame.
 */
package com.solnovio.commune.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.solnovio.commune.bean.YouXuanIconBean;
import com.solnovio.commune.provider.CommuneIconProvider;
import com.solnovio.commune.viewModel.CommuneIconViewModel;

/**
 * 一家公社图标分页：每页取 "Position" 页的图标，每行 5 个
 */
public class FragmentIconViewPager extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView rv = new RecyclerView(inflater.getContext());
        rv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // With nested scrolling off, scrolls in the grid are not dispatched to a nested-scrolling
        // parent.
        rv.setNestedScrollingEnabled(false);
        CommuneIconViewModel viewModel = ViewModelProviders.of(requireActivity()).get(CommuneIconViewModel.class);
        // requireArguments throws when the fragment was created without arguments. getInt gives 0
        // when only the key is missing.
        MultiTypeAdapter adapter = new MultiTypeAdapter(viewModel.get(requireArguments().getInt("Position")));
        // The cast throws ClassCastException unless the host activity extends ActivityFrame.
        adapter.register(YouXuanIconBean.class, new CommuneIconProvider((ActivityFrame) requireActivity()));
        rv.setLayoutManager(new GridLayoutManager(inflater.getContext(), 5));
        rv.setAdapter(adapter);
        return rv;
    }
}
