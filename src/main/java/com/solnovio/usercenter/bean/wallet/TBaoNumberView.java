/*
 * Draws a number as a horizontal row of boxed digits, with a small filled dot for each decimal
 * point. setText keeps only digits and '.' from the input, picks box size, dot size and text size
 * from how many characters remain, then rebuilds all child views. Every digit box shares the same
 * outlined drawable, and every dot shares the same filled one.
 */
package com.solnovio.usercenter.bean.wallet;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.factory.SelectorFactory;

import java.util.ArrayList;

/**
 * Description : T币的View
 */
public class TBaoNumberView extends LinearLayout {

    public TBaoNumberView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public TBaoNumberView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
    public TBaoNumberView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    /**
     * Digits and dots kept from the most recent non-empty setText call.
     */
    private ArrayList<Character> data = new ArrayList<>();

    private int strokeColor = Color.parseColor("#e6cdbf");
    /**
     * These sizes are overwritten on every setText by the tier that matches the character count.
     */
    private int textWidth = UIUtils.dip2px(15.0);
    private int dotWidth = UIUtils.dip2px(3.0);
    private int textSize = 9;
    private int strokeWidth = 3;
    private int textColor = Color.parseColor("#c08260");
    private int backgroundColor = Color.parseColor("#ffede3");
    /**
     * This single drawable instance is set as the background of every digit box.
     */
    private StateListDrawable shapeSelector = SelectorFactory.newShapeSelector()
            .setCornerRadius(8)
            .setDefaultBgColor(backgroundColor)
            .setDefaultStrokeColor(strokeColor)
            .setStrokeWidth(strokeWidth)
            .create();

    /**
     * The dot is filled with the digit text color, not the box background color.
     */
    private StateListDrawable dotShape = SelectorFactory.newShapeSelector()
            .setCornerRadius(5)
            .setDefaultBgColor(textColor)
            .create();

    public void setText(String text){
        // Null or empty text leaves the current children on screen unchanged.
        if(StringUtils.isNotEmpty(text)){
            char[] charArray = text.toCharArray();
            data.clear();
            for (char c : charArray) {
                // Commas, signs and other characters are dropped; for example "1,234.50" keeps
                // 1,2,3,4,.,5,0, which is seven characters.
                if(Character.isDigit(c) || ".".equals(String.valueOf(c))){
                    data.add(c);
                }
            }
            removeAllViews();
            // The count includes dots. Up to 7 characters get 16dp boxes and size 11; 8 to 9 get
            // 15dp and 9; 10 to 12 get 12dp and 7; 13 or more get 10dp and 5.
            if(data.size() < 8){
                textWidth = UIUtils.dip2px(16.0);
                dotWidth = UIUtils.dip2px(3.0);
                textSize = 11;
            }else if(data.size() < 10){
                textWidth = UIUtils.dip2px(15.0);
                dotWidth = UIUtils.dip2px(3.0);
                textSize = 9;
            }else if(data.size() <= 12){
                textWidth = UIUtils.dip2px(12.0);
                dotWidth = UIUtils.dip2px(2.0);
                textSize = 7;
            }else{
                textWidth = UIUtils.dip2px(10.0);
                dotWidth = UIUtils.dip2px(2.0);
                textSize = 5;
            }
            for (Character datum : data) {
                if(".".equals(String.valueOf(datum))){
                    // Dots are dotWidth squares anchored to the bottom of the row; their margins
                    // are raw pixels, not dp.
                    LayoutParams layoutParams = new LayoutParams(dotWidth, dotWidth);
                    View view = new View(getContext());
                    view.setBackgroundDrawable(dotShape);
                    layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    layoutParams.setMargins(7, 0,7,  10);
                    addView(view, layoutParams);
                }else {
                    TextView textView = new TextView(getContext());
                    // Digit boxes are square, textWidth on each side, with 3 px of raw margin on
                    // the left and right.
                    LayoutParams layoutParams = new LayoutParams(textWidth, textWidth);
                    layoutParams.setMargins(3, 0, 3, 0);
                    textView.setPadding(0, 0, 0, 2);
                    textView.setText(String.valueOf(datum));
                    textView.setTextColor(textColor);
                    textView.setGravity(Gravity.CENTER);
                    textView.setBackgroundDrawable(shapeSelector);
                    // TextView.setTextSize with a single argument uses sp units.
                    textView.setTextSize(textSize);
                    addView(textView, layoutParams);
                }
            }

        }
    }
}
