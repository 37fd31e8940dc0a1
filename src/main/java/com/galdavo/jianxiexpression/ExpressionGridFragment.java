/*
 * Shows one page of emojis, passed in as a string array argument, in a grid whose last cell is a
 * delete key. Each cell's content description is set to its emoji or a delete string. A tap goes
 * to the nearest parent fragment that implements the matching listener, or else to the activity,
 * and is dropped when neither does.
 */
package com.galdavo.jianxiexpression;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galdavo.jianxiexpression.widget.CustomGridView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * One page of the expression panel: a grid of emojis ending with a delete key. Taps go to the
 * hosting activity (or parent fragment) through the two listeners below.
 */
public class ExpressionGridFragment extends Fragment {

    /**
     * An emoji was tapped; the argument is its text.
     */
    public interface ExpressionClickListener {
        void expressionClick(String str);
    }

    /**
     * The delete key was tapped.
     */
    public interface ExpressionDeleteClickListener {
        void expressionDeleteClick(View v);
    }

    private static final String ARG_EMOJIS = "emojis";
    /**
     * Appended after the emojis as the last cell; taps and descriptions tell it apart by position,
     * not by this text.
     */
    static final String DELETE_KEY = "\u232B";

    /**
     * The emojis travel in the arguments Bundle, so a fragment recreated by the system gets the
     * same page.
     */
    public static ExpressionGridFragment newInstance(String[] emojis) {
        ExpressionGridFragment fragment = new ExpressionGridFragment();
        Bundle args = new Bundle();
        args.putStringArray(ARG_EMOJIS, emojis);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jianxiexpression_fragment_grid, container, false);
        CustomGridView gridView = view.findViewById(R.id.gv_expression);
        String[] emojis = getArguments() == null ? null : getArguments().getStringArray(ARG_EMOJIS);
        // Copied into a new list because Arrays.asList is fixed-size and the delete key must be
        // added; a missing argument gives a grid with only the delete key.
        final ArrayList<String> items = new ArrayList<>(emojis == null ? new ArrayList<String>() : Arrays.asList(emojis));
        items.add(DELETE_KEY);
        gridView.setAdapter(new ArrayAdapter<String>(inflater.getContext(), R.layout.jianxiexpression_item_emoji, R.id.tv_emoji, items) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View item = super.getView(position, convertView, parent);
                TextView text = item.findViewById(R.id.tv_emoji);
                // The last position is always the delete key, e.g. with 20 emojis position 20 is
                // read out as the delete string.
                text.setContentDescription(position == items.size() - 1 ? getString(R.string.jianxiexpression_delete) : items.get(position));
                return item;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Same last-position test as in getView: items holds the emojis plus one delete
                // key.
                if (position == items.size() - 1) {
                    ExpressionDeleteClickListener listener = findListener(ExpressionDeleteClickListener.class);
                    if (listener != null) {
                        listener.expressionDeleteClick(v);
                    }
                } else {
                    ExpressionClickListener listener = findListener(ExpressionClickListener.class);
                    if (listener != null) {
                        listener.expressionClick(items.get(position));
                    }
                }
            }
        });
        return view;
    }

    private <L> L findListener(Class<L> type) {
        // Parent fragments are checked first, innermost out, so a nesting fragment takes the tap
        // before the activity does.
        for (Fragment f = getParentFragment(); f != null; f = f.getParentFragment()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // isInstance is false for null, so a fragment without an activity also gets null.
        return type.isInstance(getActivity()) ? type.cast(getActivity()) : null;
    }
}
