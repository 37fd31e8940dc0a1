/*
 * A SeekBar fixed to a 0-100 range that installs its own change listener. The listener forwards
 * every progress change and, on release, reports the raw progress, then the section, then a final
 * callback. The section count comes from ConfigBuilder.build and is 5 by default. mPosition
 * remembers the last section reported, so the select listener fires only when the section changes.
 * setProgress(float, int) moves the bar and sets the section without a report.
 */
package com.solnovio.service.activity.live.publisher.seekbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A 0-100 slider split into sections: reports progress while dragging and on release, and the
 * section a release lands on (progress / section size, rounded) to the position listener.
 */
public class SignSeekBar extends SeekBar {

    /**
     * progressFloat always equals progress here, since the bar moves in whole steps.
     */
    public interface OnProgressChangedListener {
        void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(SignSeekBar signSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    public interface OnSelectPositionListener {
        void setOnSelectPosition(int curPosition);
    }

    public class ConfigBuilder {
        /**
         * Starts from the bar's current count, so a build without sectionCount keeps it.
         */
        private int sectionCount = SignSeekBar.this.mSectionCount;
        private Integer thumbColor;

        public ConfigBuilder sectionCount(int count) {
            // Clamped to at least 1, so the section size 100 / count used on release stays finite.
            sectionCount = Math.max(1, count);
            return this;
        }

        public ConfigBuilder thumbColor(int color) {
            thumbColor = color;
            return this;
        }

        public ConfigBuilder sectionTextColor(int color) {
            return this;
        }

        public ConfigBuilder sectionTextPosition(int position) {
            return this;
        }

        /**
         * Nothing changes until build; the thumb tint is applied only if thumbColor was called.
         */
        public void build() {
            mSectionCount = sectionCount;
            if (thumbColor != null) {
                setThumbTintList(ColorStateList.valueOf(thumbColor));
            }
        }
    }

    private int mSectionCount = 5;
    private int mPosition;
    private OnProgressChangedListener mProgressListener;
    private OnSelectPositionListener mSelectListener;

    public SignSeekBar(Context context) {
        this(context, null);
    }

    public SignSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(100);
        // This is the bar's only SeekBar listener; callers register through
        // setOnProgressChangedListener and setOnSelectPosition, and a later
        // setOnSeekBarChangeListener would replace it and stop all reports.
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mProgressListener != null) {
                    mProgressListener.onProgressChanged(SignSeekBar.this, progress, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = getProgress();
                if (mProgressListener != null) {
                    mProgressListener.getProgressOnActionUp(SignSeekBar.this, progress, progress);
                }
                // Rounds to the nearest section: with 5 sections the size is 20, so 47 gives
                // round(2.35) = 2 and 50 gives round(2.5) = 3; the result runs from 0 to the
                // section count.
                int position = Math.round(progress / (getMax() / (float) mSectionCount));
                // A release inside the section already reported reaches only the progress
                // listener, not the select listener.
                if (position != mPosition) {
                    mPosition = position;
                    if (mSelectListener != null) {
                        mSelectListener.setOnSelectPosition(position);
                    }
                }
                if (mProgressListener != null) {
                    mProgressListener.getProgressOnFinally(SignSeekBar.this, progress, progress, true);
                }
            }
        });
    }

    public ConfigBuilder getConfigBuilder() {
        return new ConfigBuilder();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        mProgressListener = listener;
    }

    public void setOnSelectPosition(OnSelectPositionListener listener) {
        mSelectListener = listener;
    }

    /**
     * Rounds to the nearest whole step and leaves mPosition unchanged.
     */
    public void setProgress(float progress) {
        setProgress(Math.round(progress));
    }

    /** Sets the progress and the section it stands for, without reporting a selection. */
    public void setProgress(float progress, int position) {
        // Set before the progress, so a later release landing in this section is not reported.
        mPosition = position;
        setProgress(Math.round(progress));
    }

    public void setProgressFirst(int progress, int position) {
        setProgress(progress, position);
    }
}
