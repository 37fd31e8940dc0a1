/*
 * Builds a single-line form field in code: an optional left icon, an EditText and a right icon
 * that either clears the text or toggles password visibility. The two-argument constructor copies
 * XML attributes into fields, and init then reads those fields to create the three children in
 * order and apply the hint, input type, filters and right-icon behaviour. Typed input passes a
 * length filter and a regex filter. A static helper enables a button only while every given
 * EditText holds text.
 */
package com.solnovio.order.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnovio.order.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 带校验，左右图标的表单
 * 支持左右图标，右边密码 可见、不可见 转换，右边是否可以一键清除
 */
public class FormItemLayout extends RelativeLayout {

    /**
     * TYPE_CLEAR and TYPE_VISIBILITY are the values of the rightType attribute that
     * setRightDrawable switches on; the three constants below are values of inputTypes handled by
     * setInput.
     */
    public static final int TYPE_CLEAR = 1;        //一键清除
    public static final int TYPE_VISIBILITY = 2;  //密文，明文切换
    public static final int TYPE_INT = 3; //限制输入数字
    public static final int TYPE_FLOAT = 4; //限制输入数字和小数
    /**
     * Only used as the attribute default; setInput treats any value other than TYPE_INT or
     * TYPE_FLOAT as plain text.
     */
    public static final int TYPE_STRING = 5; //字符串


    private ImageView mLeftImage;  //左边图标
    private EditText mEditText;
    private ImageView mRightImage; //右边图标


    /**
     * Read when a length filter is built, so changing it later only takes effect through
     * setMaxLength, which rebuilds the filters.
     */
    private int mMaxChars = 13;       //规定的最大字符长度
    /**
     * Read on every keystroke by the regex filter, so the default accepts any inserted text.
     */
    private String mRegPattern = ".*";//正则校验

    private int mLeftDrawable;//左边图片
    private int mRightDrawable;//右边图片
    /**
     * Stays 0 in the one- and three-argument constructors, so setRightDrawable then matches
     * neither case and only sets the image.
     */
    private int mRightType;//判断是点击一件清空，密码可见
    private String mHintText;
    private int mInputType;


    private OnEditInputLitener mOnEditInputLitener;


    private OnClickListener onClearClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            mEditText.setText("");
        }
    };

    private OnClickListener onVisibilityClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag holds whether the password is currently shown; setRightDrawable seeds it
            // with false, so the first click reveals the text.
            boolean b = (boolean) mRightImage.getTag();
            if (b) {//可见
                mRightImage.setImageResource(R.drawable.order_mine_wallet_colse);
                mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                // Moves the cursor back to the end of the text after the input type changes.
                mEditText.setSelection(mEditText.getText().length());

            } else {//不可见
                mRightImage.setImageResource(R.drawable.order_mine_wallet_open);
                mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                mEditText.setSelection(mEditText.getText().length());
            }
            // Flips the stored state so the next click takes the other branch.
            mRightImage.setTag(!b);
        }
    };





    public FormItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.order_FormItemLayout, 0, 0);
        if (a != null) {
            mLeftDrawable = a.getResourceId(R.styleable.order_FormItemLayout_order_leftDrawable, 0);
            mRightDrawable = a.getResourceId(R.styleable.order_FormItemLayout_order_rightDrawable, 0);
            // Falls back to TYPE_CLEAR only here, when the attribute is absent from XML.
            mRightType = a.getInteger(R.styleable.order_FormItemLayout_order_rightType, TYPE_CLEAR);

            mMaxChars = a.getInteger(R.styleable.order_FormItemLayout_order_maxChars, 13); //默认最大13个字符
            String regPattern = a.getString(R.styleable.order_FormItemLayout_order_regPattern);
            if (regPattern != null) {
                mRegPattern = regPattern;
            }
            mHintText = a.getString(R.styleable.order_FormItemLayout_order_hintText);
            // TYPE_STRING maps to plain text input.
            mInputType = a.getInteger(R.styleable.order_FormItemLayout_order_inputTypes, TYPE_STRING);
            // The attribute values have already been copied into fields, so the array can be
            // released before init reads them.
            a.recycle();
        }
        // Must run after the attributes are read, because init decides on icons, hint and input
        // type from these fields.
        init(context);
    }

    /**
     * Skips attribute parsing, so every field keeps its declared default.
     */
    public FormItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public FormItemLayout(Context context) {
        super(context);

        init(context);
    }

    public void setMaxLength(int maxLength) {
        mMaxChars = maxLength;
        // The filter array is replaced as a whole, so both filters are rebuilt and the regex
        // filter is kept alongside the new length limit.
        mEditText.setFilters(new InputFilter[]{getLengthFilter(), getRegFilter()});
    }

    public FormItemLayout setHintText(int hintTextId) {
        mEditText.setHint(hintTextId);
        return this;
    }

    public FormItemLayout setHintText(String hintText) {
        mEditText.setHint(hintText);
        return this;
    }

    public FormItemLayout setLeftDrawable(int drawableId) {
        mLeftImage.setImageResource(drawableId);
        // Adds right padding as a gap between the icon and the text.
        int padding = getContext().getResources().getDimensionPixelSize(R.dimen.mm_12);
        mLeftImage.setPadding(0, 0, padding, 0);
        return this;
    }

    public FormItemLayout setRightDrawable(int drawableId) {
        mRightImage.setImageResource(drawableId);
        //区分功能：一键清除，可以见的密文
        switch (mRightType) {
            case TYPE_CLEAR: {
                mRightImage.setVisibility(INVISIBLE);
                // The clear icon only appears while there is text; empty text also removes its
                // click listener, so a hidden icon cannot clear anything.
                mEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (s == null || TextUtils.isEmpty(s.toString())) {
                            mRightImage.setVisibility(INVISIBLE);
                            mRightImage.setOnClickListener(null);
                        } else {
                            mRightImage.setVisibility(View.VISIBLE);
                            mRightImage.setOnClickListener(onClearClick);
                        }
                        // The input listener is only notified from this watcher, so it receives
                        // text only in TYPE_CLEAR mode.
                        if (mOnEditInputLitener != null) {
                            mOnEditInputLitener.setOnEdit(s.toString());
                        }
                    }
                });

                mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            if (TextUtils.isEmpty(mEditText.getText().toString())) {
                                mRightImage.setVisibility(INVISIBLE);
                                mRightImage.setOnClickListener(null);
                            } else {
                                mRightImage.setVisibility(View.VISIBLE);
                                mRightImage.setOnClickListener(onClearClick);
                            }
                        } else {
                            // Losing focus always hides the clear icon, whatever the text.
                            mRightImage.setVisibility(INVISIBLE);
                            mRightImage.setOnClickListener(null);
                        }
                    }
                });
            }
            break;
            case TYPE_VISIBILITY: {
                mRightImage.setTag(false);
                mRightImage.setOnClickListener(onVisibilityClick);
                // Overrides the input type chosen by setInput, so the field starts hidden as a
                // password.
                mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            }
        }
        return this;
    }


    public ImageView getLeftImage() {
        return mLeftImage;
    }

    public EditText getEditText() {
        return mEditText;
    }

    public ImageView getmRightImage() {
        return mRightImage;
    }

    public InputFilter getLengthFilter() {
        // LengthFilter keeps only what fits. With a limit of 13 and 10 characters already typed,
        // pasting 5 more inserts just the first 3.
        return new InputFilter.LengthFilter(mMaxChars);
    }

    public InputFilter getRegFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Matches only the inserted fragment, not the whole text. With pattern [0-9]*
                // pasting "12a" fails as a whole, and returning an empty string drops the entire
                // insertion, while returning null keeps it unchanged.
                Pattern pattern = Pattern.compile(mRegPattern);
                Matcher matcher = pattern.matcher(source);
                if (!matcher.matches()) {
                    return "";
                }
                return null;
            }
        };
    }

    public void setOnEditInputListener(OnEditInputLitener onEditInputLitener) {
        this.mOnEditInputLitener = onEditInputLitener;
    }

    public interface OnEditInputLitener {
        void setOnEdit(String editStr);
    }

    private void init(Context context) {
        mLeftImage = new ImageView(context);
        // An id is needed so the EditText below can be placed to the right of this view.
        mLeftImage.setId(R.id.order_left_drawable);
        LayoutParams leftImageParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftImageParam.addRule(CENTER_VERTICAL, TRUE);
        addView(mLeftImage, leftImageParam);
        // Safe to call here because mLeftImage already exists.
        if (mLeftDrawable != 0) {
            setLeftDrawable(mLeftDrawable);
        }

        mEditText = new EditText(context);
        LayoutParams editParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Keeps room at the right edge for the right icon, which is aligned to the parent's right.
        editParam.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.mm_26);
        editParam.addRule(CENTER_VERTICAL, TRUE);
        editParam.addRule(RIGHT_OF, mLeftImage.getId());
        mEditText.setBackgroundColor(context.getResources().getColor(R.color.white));
        // The dimension is already in pixels, so the size is given in pixels to avoid scaling it
        // again.
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimensionPixelSize(R.dimen.mm_16));
        mEditText.setTextColor(context.getResources().getColor(R.color.text_h1_color));
        mEditText.setHintTextColor(context.getResources().getColor(R.color.text_h4_color));
        mEditText.setSingleLine();
        mEditText.setPadding(0, 0, 0, 0);
        mEditText.setGravity(Gravity.CENTER_VERTICAL);
        //判断输入类型
        mEditText.setInputType(setInput(mInputType));
        addView(mEditText, editParam);
        if (!TextUtils.isEmpty(mHintText)) {
            setHintText(mHintText);
        }
        // Length filter first, then regex, so the regex sees a fragment already cut to fit the
        // limit.
        mEditText.setFilters(new InputFilter[]{getLengthFilter(), getRegFilter()});

        mRightImage = new ImageView(context);
        LayoutParams rightImageParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightImageParam.addRule(ALIGN_PARENT_RIGHT, TRUE);
        rightImageParam.addRule(CENTER_VERTICAL, TRUE);
        int rightPadding = context.getResources().getDimensionPixelSize(R.dimen.mm_12);
        mRightImage.setPadding(rightPadding, rightPadding, 0, rightPadding);
        addView(mRightImage, rightImageParam);
        // Comes last because setRightDrawable attaches listeners to mEditText and needs
        // mRightImage to exist.
        if (mRightDrawable != 0) {
            setRightDrawable(mRightDrawable);
        }
    }


    /**
     * Only computes InputType flags from the TYPE_ constants and does not change the field itself.
     * TYPE_INT gives the phone class, TYPE_FLOAT gives numbers with a decimal point, and anything
     * else gives plain text.
     */
    public int setInput(int inputType) {

        int intputType;
        if (inputType == TYPE_INT) {//限制输入数字

            intputType = InputType.TYPE_CLASS_PHONE;
        } else if (inputType == TYPE_FLOAT) {//限制输入数字和小数
            intputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;


        } else {//所有字符
            intputType = InputType.TYPE_CLASS_TEXT;
        }
        return intputType;
    }


    /**
     * 将多个密码输入框和按钮绑定
     */
    public static void relativeButtonToEditText(final View leftButton, final int canClickRes, final int noCanClickRes, final EditText... editTexts) {

        // Each EditText gets its own watcher, but every watcher checks all of them, so editing any
        // field updates the button.
        for (int i = 0; i < editTexts.length; i++) {

            editTexts[i].addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The button is enabled only if every field is non-empty. With two fields
                    // holding "a" and "", enable becomes false at the second one and the loop
                    // stops there.
                    boolean enable = true;
                    for (int i = 0; i < editTexts.length; i++) {
                        if (TextUtils.isEmpty(editTexts[i].getText())) {
                            enable = false;
                            break;
                        }
                    }
                    leftButton.setEnabled(enable);

                    // Only TextView buttons get a colour change; other views are only enabled or
                    // disabled.
                    if (leftButton instanceof TextView) {
                        if (leftButton.isEnabled()) {
                            ((TextView) leftButton).setTextColor(canClickRes);
                        } else {
                            ((TextView) leftButton).setTextColor(noCanClickRes);
                        }
                    }
                }
            });
        }
    }

}
