/*
 * Splits the emojis from EmojiTextConverter.panelEmojis into pages of 20, each shown by an
 * ExpressionGridFragment in a ViewPager, and adds one dot per page whose selected state follows
 * the current page. Taps in a grid go to whichever ancestor fragment, or the activity, implements
 * the grid's listeners. That host can then call the static input and delete helpers on its own
 * EditText.
 */
package com.galdavo.jianxiexpression;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galdavo.jianxiexpression.emojicon.EmojiTextConverter;

import java.util.Arrays;

/**
 * The expression panel: pages of emojis with a dot per page. The host puts the tapped emoji into
 * its edit text with input() and deletes with delete().
 */
public class ExpressionShowFragment extends Fragment {

    /**
     * Emojis per grid page; the delete key comes on top, so a full page has 21 cells.
     */
    private static final int PAGE_SIZE = 20;

    private LinearLayout mDots;

    public static ExpressionShowFragment newInstance() {
        return new ExpressionShowFragment();
    }

    /**
     * Replaces the selection of editText (or inserts at the cursor) with the emoji text.
     */
    public static void input(EditText editText, String emoji) {
        if (editText == null || emoji == null) {
            return;
        }
        // A selection end is -1 when the field has none; clamping to 0 then inserts at the start.
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        // min and max order the ends, so a backwards selection (anchor after cursor) still
        // replaces the right span.
        editText.getText().replace(Math.min(start, end), Math.max(start, end), emoji, 0, emoji.length());
    }

    /**
     * Deletes like the keyboard's delete key, so a whole emoji (or topic) goes at once.
     */
    public static void delete(EditText editText) {
        if (editText == null) {
            return;
        }
        // A down then an up event, so the field handles one complete delete key press as it would
        // from a hardware keyboard.
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jianxiexpression_fragment_show, container, false);
        ViewPager pager = view.findViewById(R.id.vp_expression);
        mDots = view.findViewById(R.id.ll_dots);
        final String[] emojis = EmojiTextConverter.panelEmojis();
        // Ceiling division with at least one page, e.g. 45 emojis give (45 + 19) / 20 = 3 pages,
        // and an empty list still gives 1 page.
        final int pages = Math.max(1, (emojis.length + PAGE_SIZE - 1) / PAGE_SIZE);
        // Uses the child fragment manager, so the grid pages are nested in this fragment; only the
        // shown page is resumed.
        pager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // e.g. page 2 of 45 emojis takes indices 40 to 44, since copyOfRange excludes to.
                int from = position * PAGE_SIZE;
                int to = Math.min(emojis.length, from + PAGE_SIZE);
                return ExpressionGridFragment.newInstance(Arrays.copyOfRange(emojis, from, to));
            }

            @Override
            public int getCount() {
                return pages;
            }
        });
        // One dot per page: a square of the dimension's px size with half a dot of margin at each
        // side.
        for (int i = 0; i < pages; i++) {
            View dot = new View(inflater.getContext());
            int size = getResources().getDimensionPixelSize(R.dimen.jianxiexpression_dot_size);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            dot.setBackgroundResource(R.drawable.jianxiexpression_dot);
            mDots.addView(dot, lp);
        }
        // The pager starts on page 0, and the listener added below only hears later changes, so
        // the first dot is selected here.
        selectDot(0);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
        return view;
    }

    /**
     * Only the dot at position is selected; a position out of range clears every dot.
     */
    private void selectDot(int position) {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            mDots.getChildAt(i).setSelected(i == position);
        }
    }
}
