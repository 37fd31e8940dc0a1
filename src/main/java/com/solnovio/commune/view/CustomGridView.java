/*
 * GridView sized to show every row at once, with drag scrolling disabled, and an optional listener
 * for touches that land on no item.
 */
package com.solnovio.commune.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class CustomGridView extends GridView {

	public CustomGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomGridView(Context context) {
		super(context);
	}

	public CustomGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Move events are consumed here without reaching the grid, so it never scrolls by
		// dragging; down and up still pass through.
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The top two bits of a measure spec hold the mode, so the largest size is shifted right
		// by two. AT_MOST with that bound lets the grid take the full height of its rows inside a
		// scrolling parent.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	public interface OnTouchInvalidPositionListener {
		/**
		 * Called when there is no item for the touch X & Y.
		 *
		 * @return the value returned from onTouchEvent
		 */
		boolean onTouchInvalidPosition(int motionEvent);

	}

	private OnTouchInvalidPositionListener mTouchInvalidPosListener;

	public void setMonTouchInvalidPosition(
			OnTouchInvalidPositionListener listener) {
		mTouchInvalidPosListener = listener;
	}

	public OnTouchInvalidPositionListener getMonTouchInvalidPosition() {
		return mTouchInvalidPosListener;
	}


	/**
	 * Without a listener the grid handles touches as usual.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (mTouchInvalidPosListener == null) {
			return super.onTouchEvent(event);
		}

		if (!isEnabled()) {
			// A disabled view that is clickable still consumes the touch
			// events, it just doesn't respond to them.
			return isClickable() || isLongClickable();
		}

		int motionPosition = pointToPosition((int) event.getX(),
				(int) event.getY());
		// On empty space the grid still gets the event, but the listener's result, given the
		// masked action, decides whether it is consumed.
		if (motionPosition == INVALID_POSITION) {
			super.onTouchEvent(event);

			return mTouchInvalidPosListener.onTouchInvalidPosition(event
					.getActionMasked());

		}

		return super.onTouchEvent(event);
	}

}
