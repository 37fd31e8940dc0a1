/*
 * Text field that shows a clear icon at its right end while it has focus and holds text, and
 * empties the field when that icon is tapped; it also offers a horizontal shake animation.
 */
package com.solnovio.commune.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatEditText;

import com.solnovio.commune.R;

/**
 * 内部提供删除按钮EditText
 *
 */
public class ClearEditText extends AppCompatEditText implements
		View.OnFocusChangeListener, TextWatcher {
	
	/**
	 * Taken from the right compound drawable set in XML, or a bundled icon when none is set; it is
	 * swapped in and out of the right drawable slot.
	 */
	private Drawable mClearDrawable;

	/**
	 * When true, the icon is never shown. setClear only changes this flag, so the icon updates on
	 * the next focus or text change.
	 */
	private boolean hideClear;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mClearDrawable = getCompoundDrawables()[2];
		if (mClearDrawable == null) {
			mClearDrawable = getResources().getDrawable(
					R.drawable.commune_sign_in_close);
		}
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
		// intrinsic size once here.
		mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(),
				mClearDrawable.getIntrinsicHeight());
		setClearIconVisible(false);
		setOnFocusChangeListener(this);
		addTextChangedListener(this);
	}

	/**
	 * 功能：晃动动画
	 * @param counts	1秒钟晃动多少下
	 */
	public static Animation shakeAnimation(int counts){
	    // Moves 10 pixels to the right, and CycleInterpolator runs counts back-and-forth cycles
	    // within the 1000 ms duration.
	    Animation translateAnimation = new TranslateAnimation(0,10,0 , 0);
	    translateAnimation.setInterpolator(new CycleInterpolator(counts));
	    translateAnimation.setDuration(1000);
	    return translateAnimation;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}

	/*
	 * 在文本修改之前调用
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/*
	 * 当文本修改的时候调用
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		setClearIconVisible(s.length() > 0);
	}

	/*
	 * 当文本修改之后调用
	 */
	@Override
	public void afterTextChanged(Editable s) {

	}

	protected void setClearIconVisible(boolean visible) {
		// The left, top and bottom drawables are kept; only the right slot changes.
		Drawable right = visible&&!hideClear ? mClearDrawable : null;
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}
	
	public void setClear(boolean hide) {
		this.hideClear = hide;
	}
	
	public void setShakeAnimation(){
	    this.setAnimation(shakeAnimation(5));
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Index 2 is the right drawable, which is present only while the icon is visible.
		if (getCompoundDrawables()[2] != null) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// A tap counts when it is released inside the icon-wide band that ends at the
				// right padding edge. The event still goes to super afterward.
				boolean touchable = event.getX() > (getWidth()
						- getPaddingRight() - mClearDrawable
						.getIntrinsicWidth())
						&& (event.getX() < ((getWidth() - getPaddingRight())));
				if (touchable) {
					this.setText("");
				}
			}
		}

		return super.onTouchEvent(event);
	}
}
