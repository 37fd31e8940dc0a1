/*
 * The Builder fills in one picker with a listener, an initial date and a 12- or 24-hour mode, and
 * show wraps that picker in a PickerDialog fragment. The dialog stacks a DatePicker above a
 * TimePicker, both seeded from the initial date or from the current time. The OK handler is
 * attached only after the dialog is shown, so the listener's answer decides whether the dialog
 * closes.
 */
package com.solnovio.service.oldView.time;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.Calendar;
import java.util.Date;

/**
 * Picks a date and a time in one dialog. "确定" hands the pick to the listener and closes the
 * dialog unless the listener refuses it; "取消" tells the listener and closes.
 */
public class SlideDateTimePicker {
    private static final String TAG = "SlideDateTimePicker";

    private final FragmentManager mFragmentManager;
    private SlideDateTimeListener mListener;
    private Date mInitialDate;
    /**
     * Defaults to the 24-hour view unless the Builder changes it.
     */
    private boolean mIs24HourTime = true;

    private SlideDateTimePicker(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    /**
     * The value is read only when the dialog is created, so a change after show does not reach a
     * dialog that is already open.
     */
    public void setInitialDate(Date initialDate) {
        mInitialDate = initialDate;
    }

    public void show() {
        PickerDialog dialog = new PickerDialog();
        // The picker is kept in a plain field rather than in the fragment's arguments, so a
        // fragment that the system recreates has a null picker; onCreateDialog checks for that.
        dialog.picker = this;
        dialog.show(mFragmentManager, TAG);
    }

    public static class Builder {
        private final SlideDateTimePicker mPicker;

        public Builder(FragmentManager fragmentManager) {
            mPicker = new SlideDateTimePicker(fragmentManager);
        }

        public Builder setListener(SlideDateTimeListener listener) {
            mPicker.mListener = listener;
            return this;
        }

        public Builder setInitialDate(Date initialDate) {
            mPicker.mInitialDate = initialDate;
            return this;
        }

        public Builder setIs24HourTime(boolean is24HourTime) {
            mPicker.mIs24HourTime = is24HourTime;
            return this;
        }

        /**
         * build returns the same instance the setters change, so calling a setter after build
         * still alters the built picker.
         */
        public SlideDateTimePicker build() {
            return mPicker;
        }
    }

    public static class PickerDialog extends DialogFragment {
        SlideDateTimePicker picker;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            if (picker == null) {
                // Recreated by the system without its picker: nothing to report to.
                setShowsDialog(false);
                dismissAllowingStateLoss();
                // onCreateDialog must not return null, so an empty Dialog is returned.
                return new Dialog(requireContext());
            }
            // With no initial date the calendar keeps the current date and time.
            Calendar calendar = Calendar.getInstance();
            if (picker.mInitialDate != null) {
                calendar.setTime(picker.mInitialDate);
            }
            LinearLayout layout = new LinearLayout(requireContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            final DatePicker datePicker = new DatePicker(requireContext());
            // Calendar and DatePicker both count months from zero, so the month is passed through
            // unchanged.
            datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            final TimePicker timePicker = new TimePicker(requireContext());
            timePicker.setIs24HourView(picker.mIs24HourTime);
            timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(calendar.get(Calendar.MINUTE));
            layout.addView(datePicker);
            layout.addView(timePicker);
            // AlertDialog dismisses itself after the negative listener runs, so cancel needs no
            // explicit dismiss.
            final AlertDialog dialog = new AlertDialog.Builder(requireContext())
                    .setView(layout)
                    .setPositiveButton("确定", null)
                    .setNegativeButton("取消", (d, which) -> {
                        if (picker.mListener != null) {
                            picker.mListener.onDateTimeCancel();
                        }
                    })
                    .create();
            // getButton returns the button only once the dialog is shown. Replacing its click
            // listener here bypasses AlertDialog's automatic dismiss.
            dialog.setOnShowListener(d -> {
                Button ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                ok.setOnClickListener(v -> {
                    Calendar picked = Calendar.getInstance();
                    // Seconds and milliseconds are zeroed, so two picks of the same minute give
                    // equal Date values.
                    picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                            timePicker.getHour(), timePicker.getMinute(), 0);
                    picked.set(Calendar.MILLISECOND, 0);
                    // With no listener set, every pick is accepted.
                    Boolean accepted = picker.mListener == null ? Boolean.TRUE : picker.mListener.onDateTimeSet(picked.getTime());
                    // A null answer also closes the dialog; only Boolean.FALSE keeps it open.
                    if (accepted == null || accepted) {
                        dialog.dismiss();
                    }
                });
            });
            return dialog;
        }
    }
}
