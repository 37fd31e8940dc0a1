/*
 * A text view that draws its own state-dependent text colors and background from XML attributes or
 * setter values. The constructor copies styleable attributes into fields, and refresh turns those
 * fields into a text color selector and a background shape selector built through SelectorFactory.
 * Each setter stores its value and calls refresh again, so every change rebuilds both from all
 * current fields; the setters that return the view can be chained. refreshDrawable instead builds
 * a background straight from three given colors.
 */
package com.dorvilin.ui.textview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dorvilin.base.R;
import com.dorvilin.ui.factory.SelectorFactory;

import java.util.ArrayList;
import java.util.List;

public class RoundButton extends AppCompatTextView {

	/**
	 * Colors joined by '#', parsed by getGradientColor; fewer than two entries means no gradient.
	 */
	private String gradientColor;

	private boolean isCircle;
	/**
	 * Only the default color of each ColorStateList field is used by refresh; any other states it
	 * holds are ignored.
	 */
	private ColorStateList pressedColor;
	private ColorStateList disEnableColor;
	private ColorStateList solidColor;
	private ColorStateList textColor;
	private ColorStateList textPressedColor;
	private int cornerRadius;// 圆角度
	/**
	 * Per-corner radii in pixels, applied after the uniform cornerRadius.
	 */
	private int leftTopCorner, rightTopCorner, rightBottomCorner, leftBottomCorner;
	private ColorStateList strokeColor;
	private int strokeWidth;


	/**
	 * Passed to the shape selector on each refresh; null until refresh(callback) or
	 * setGradientColor sets it.
	 */
	private SelectorFactory.OnCreateGradientDrawableCallback callback;

	public RoundButton(Context context) {
		this(context, null);
	}

	public RoundButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.base_ui_round_button);
		// hasValue leaves gradient and pressed color null when absent; the other color fields get
		// null from getColorStateList when unset, and dimensions default to 0.
		if (attributes.hasValue(R.styleable.base_ui_round_button_rbGradientColor)) {
			gradientColor = attributes.getString(R.styleable.base_ui_round_button_rbGradientColor);
		}
		isCircle = attributes.getBoolean(R.styleable.base_ui_round_button_rbCircle, false);
		if (attributes.hasValue(R.styleable.base_ui_round_button_rbPressedColor)) {
			pressedColor = attributes.getColorStateList(R.styleable.base_ui_round_button_rbPressedColor);
		}
		disEnableColor = attributes.getColorStateList(R.styleable.base_ui_round_button_rbDisEnableColor);
		solidColor = attributes.getColorStateList(R.styleable.base_ui_round_button_rbSolidColor);
		textColor = attributes.getColorStateList(R.styleable.base_ui_round_button_rbTextColor);
		textPressedColor = attributes.getColorStateList(R.styleable.base_ui_round_button_rbTextPressedColor);
		cornerRadius = attributes.getDimensionPixelSize(R.styleable.base_ui_round_button_rbCornerRadius, 0);
		strokeColor = attributes.getColorStateList(R.styleable.base_ui_round_button_rbStrokeColor);
		strokeWidth = attributes.getDimensionPixelSize(R.styleable.base_ui_round_button_rbStrokeWidth, 0);

		leftTopCorner = attributes.getDimensionPixelSize(R.styleable.base_ui_round_button_rbLeftTopCorner, 0);
		rightTopCorner = attributes.getDimensionPixelSize(R.styleable.base_ui_round_button_rbRightTopCorner, 0);
		leftBottomCorner = attributes.getDimensionPixelSize(R.styleable.base_ui_round_button_rbLeftBottomCorner, 0);
		rightBottomCorner = attributes.getDimensionPixelSize(R.styleable.base_ui_round_button_rbRightBottomCorner, 0);
		// Recycled before refresh because every value has already been copied into fields.
		attributes.recycle();
		refresh();
	}

	private void refresh() {

		SelectorFactory.ColorSelector colorSelector = SelectorFactory.newColorSelector();
		// Unset text colors are simply not passed to the selector.
		if (textColor != null) {
			colorSelector.setDefaultColor(textColor.getDefaultColor());
		}
		if (textPressedColor != null) {
			colorSelector.setPressedColor(textPressedColor.getDefaultColor());
		}

		this.setTextColor(colorSelector.create());

		SelectorFactory.ShapeSelector shapeSelector = SelectorFactory.newShapeSelector();
		StateListDrawable stateListDrawable = shapeSelector.create();
		int shapecornerRadius;
		// Circle mode: radius is half the shorter side of the drawable's bounds, e.g. 80 by 40
		// gives 20; shape 1 matches GradientDrawable.OVAL. The uniform and per-corner radii are
		// not used here.
		if (isCircle) {
			RectF bounds = new RectF(stateListDrawable.getBounds());
			float minHeight = bounds.height() > bounds.width() ? bounds.width() : bounds.height();
			shapecornerRadius = (int) minHeight / 2;
			shapeSelector.setCornerRadius(shapecornerRadius);
			shapeSelector.setShape(1);
		} else {
			// Uniform radius first, then the four corner radii clockwise from top left.
			shapeSelector.setShape(GradientDrawable.RECTANGLE);
			shapeSelector.setCornerRadius(cornerRadius);
			shapeSelector.setCornerRadius(this.leftTopCorner, this.rightTopCorner, this.rightBottomCorner, this.leftBottomCorner);
		}

		// Without a solid color the default background is fully transparent.
		shapeSelector.setDefaultBgColor(solidColor != null ? solidColor.getDefaultColor() : Color.parseColor("#00000000"));
		if (pressedColor != null) {
			shapeSelector.setPressedBgColor(pressedColor.getDefaultColor());
		}
		if (disEnableColor != null) {
			shapeSelector.setDisabledBgColor(disEnableColor.getDefaultColor());
		}
		if (strokeColor != null) {
			shapeSelector.setDefaultStrokeColor(strokeColor.getDefaultColor());
		}

		shapeSelector.setCallback(callback);


		// The gradient string is parsed twice, once for the check and once for the value.
		if (getGradientColor() != null) {
			shapeSelector.setColors(getGradientColor());
		}
		shapeSelector.setStrokeWidth(strokeWidth);
		this.setBackgroundDrawable(shapeSelector.create());
	}

	/**
	 * Example: "#FF0000#00FF00" splits into "", "FF0000", "00FF00"; the empty piece is skipped and
	 * two colors are returned. One color or none gives null.
	 */
	private int[] getGradientColor() {
		if (!TextUtils.isEmpty(gradientColor)) {
			String[] strLabs = gradientColor.split("#");
			List<Integer> colorList = new ArrayList<>();
			for (String strLab : strLabs) {
				if (!TextUtils.isEmpty(strLab)) {
					colorList.add(parseColor("#" + strLab));
				}
			}
			if (colorList.size() >= 2) {
				int[] colorIntList = new int[colorList.size()];
				for (int i = 0; i < colorList.size(); i++) {
					colorIntList[i] = colorList.get(i);
				}
				return colorIntList;
			}
		}
		return null;
	}

	/**
	 * A string that Color.parseColor rejects yields -1, which as an ARGB int is opaque white, so a
	 * bad entry still counts toward a gradient.
	 */
	private int parseColor(String color) {
		int parseColor = -1;
		try {
			parseColor = Color.parseColor(color);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return parseColor;
	}

	/**
	 * The callback stays stored, so later setter refreshes pass it again.
	 */
	public void refresh(SelectorFactory.OnCreateGradientDrawableCallback callback) {
		this.callback = callback;
		refresh();
	}

	/**
	 * Ignores the stored solid, pressed, disabled and stroke colors, the gradient and the
	 * callback, but keeps the current shape, radii and stroke width. Any later setter call runs
	 * refresh and replaces this background.
	 */
	public void refreshDrawable(int pressBgColor, int disabledBgColor, int defaultBgColor) {
		SelectorFactory.ShapeSelector shapeSelector = SelectorFactory.newShapeSelector();
		StateListDrawable stateListDrawable = shapeSelector.create();
		int shapecornerRadius;
		if (isCircle) {
			RectF bounds = new RectF(stateListDrawable.getBounds());
			float minHeight = bounds.height() > bounds.width() ? bounds.width() : bounds.height();
			shapecornerRadius = (int) minHeight / 2;
			shapeSelector.setCornerRadius(shapecornerRadius);
			shapeSelector.setShape(1);
		} else {
			shapeSelector.setShape(GradientDrawable.RECTANGLE);
			shapeSelector.setCornerRadius(cornerRadius);
			shapeSelector.setCornerRadius(leftTopCorner, rightTopCorner, rightBottomCorner, leftBottomCorner);
		}
		shapeSelector.setDefaultBgColor(defaultBgColor);
		shapeSelector.setPressedBgColor(pressBgColor);
		shapeSelector.setDisabledBgColor(disabledBgColor);
		shapeSelector.setStrokeWidth(strokeWidth);

		this.setBackgroundDrawable(shapeSelector.create());
	}

	/**
	 * Arguments run clockwise from top left, in pixels.
	 */
	public RoundButton setCorner(int leftTopCorner, int rightTopCorner, int rightBottomCorner, int leftBottomCorner) {
		this.leftTopCorner = leftTopCorner;
		this.leftBottomCorner = leftBottomCorner;
		this.rightTopCorner = rightTopCorner;
		this.rightBottomCorner = rightBottomCorner;
		refresh();
		return this;
	}

	public RoundButton setCornerRadius(int cornerRadius) {
		this.cornerRadius = cornerRadius;
		refresh();
		return this;
	}

	/**
	 * Sets gradient and callback together; later refreshes keep both.
	 */
	public void setGradientColor(String gradientColor, SelectorFactory.OnCreateGradientDrawableCallback callback) {
		this.gradientColor = gradientColor;
		this.refresh(callback);
	}

	public RoundButton setPressedColor(int colorInt) {
		this.pressedColor = ColorStateList.valueOf(colorInt);
		refresh();
		return this;
	}

	public RoundButton setRbTextColor(int textColorInt) {
		this.textColor = ColorStateList.valueOf(textColorInt);
		refresh();
		return this;
	}

	public RoundButton setSolidColor(int colorInt) {
		this.solidColor = ColorStateList.valueOf(colorInt);
		refresh();
		return this;
	}

	public RoundButton setStrokeColor(int colorInt) {
		this.strokeColor = ColorStateList.valueOf(colorInt);
		refresh();
		return this;
	}

	public RoundButton setStrokeWidth(int strokeWidth) {
		this.strokeWidth = strokeWidth;
		refresh();
		return this;
	}
}
