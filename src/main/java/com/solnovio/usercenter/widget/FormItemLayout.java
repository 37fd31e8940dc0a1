/*
 * Builds a single form row in code: an optional left icon, a single-line EditText, and a right
 * icon that acts either as a clear button or as a show/hide password toggle. The XML constructor
 * copies the styleable attributes into fields and then calls init, which builds the children from
 * those fields, so that state must be in place before init runs. Input passes through two filters,
 * a length filter and a regex filter, which setMaxLength reinstalls together. The static helper
 * ties a button's enabled state and text color to whether a set of EditTexts all hold text.
 */
package com.solnovio.usercenter.widget;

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

import com.solnovio.usercenter.R;

import java.util.regex.Pattern;

public class FormItemLayout extends RelativeLayout {
    /**
     * TYPE_CLEAR and TYPE_VISIBILITY select the right icon's behavior in setRightDrawable, while
     * TYPE_INT, TYPE_FLOAT and TYPE_STRING are input kinds translated by setInput.
     */
    public static final int TYPE_CLEAR = 1;
    public static final int TYPE_FLOAT = 4;
    public static final int TYPE_INT = 3;
    public static final int TYPE_STRING = 5;
    public static final int TYPE_VISIBILITY = 2;
    private EditText mEditText;
    private ImageView mLeftImage;
    private OnEditInputLitener mOnEditInputLitener;
    private ImageView mRightImage;
    /**
     * Each inserted chunk must fully match this regex, and the default accepts any text.
     */
    private String mRegPattern = ".*";
    /**
     * Empties the field; in clear mode the text watcher then hides the icon and detaches this
     * listener.
     */
    private View.OnClickListener onClearClick = new View.OnClickListener() {
        public void onClick(View v) {
            FormItemLayout.this.mEditText.setText("");
        }
    };
    /**
     * The tag holds whether the text is currently visible: true masks it and shows the closed
     * icon, false reveals it and shows the open icon, and the tag is flipped at the end.
     */
    private View.OnClickListener onVisibilityClick = new View.OnClickListener() {
        public void onClick(View v) {
            boolean shown = (Boolean) FormItemLayout.this.mRightImage.getTag();
            if (shown) {
                FormItemLayout.this.mRightImage.setImageResource(R.drawable.usercenter_mine_wallet_colse);
                // A password input type, so the text is masked.
                FormItemLayout.this.mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // Places the cursor after the last character once the input type has changed.
                FormItemLayout.this.mEditText.setSelection(FormItemLayout.this.mEditText.getText().length());
            } else {
                FormItemLayout.this.mRightImage.setImageResource(R.drawable.usercenter_mine_wallet_open);
                // A visible password input type, so the text is shown.
                FormItemLayout.this.mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                FormItemLayout.this.mEditText.setSelection(FormItemLayout.this.mEditText.getText().length());
            }
            FormItemLayout.this.mRightImage.setTag(!shown);
        }
    };
    private int mLeftDrawable;
    private int mRightDrawable;
    private int mRightType;
    /**
     * Default maximum length, also the fallback when the maxChars attribute is absent.
     */
    private int mMaxChars = 13;
    private String mHintText;
    private int mInputType;

    public FormItemLayout(Context context) {
        super(context);
        init(context);
    }

    /**
     * Builds three children in order: left image, EditText, right image. It reads mLeftDrawable,
     * mInputType, mHintText, mMaxChars and mRightDrawable, so the constructors that skip
     * attributes get no icons, text input, 13 characters and the match-all pattern.
     */
    private void init(Context context) {
        this.mLeftImage = new ImageView(context);
        this.mLeftImage.setId(R.id.usercenter_left_drawable);
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        leftParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        addView(this.mLeftImage, leftParams);
        if (this.mLeftDrawable != 0) {
            setLeftDrawable(this.mLeftDrawable);
        }
        this.mEditText = new EditText(context);
        // RIGHT_OF needs the left image id set above.
        RelativeLayout.LayoutParams editParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Leaves a right margin between the field and the parent's right edge, where the right
        // icon is aligned.
        editParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.mm_26);
        editParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        editParams.addRule(RelativeLayout.RIGHT_OF, this.mLeftImage.getId());
        this.mEditText.setBackgroundColor(context.getResources().getColor(R.color.white));
        // COMPLEX_UNIT_PX matches the pixel value from getDimensionPixelSize.
        this.mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.mm_17));
        this.mEditText.setTextColor(context.getResources().getColor(R.color.black));
        this.mEditText.setHintTextColor(context.getResources().getColor(R.color.text_h4_color));
        this.mEditText.setSingleLine();
        this.mEditText.setPadding(0, 0, 0, 0);
        this.mEditText.setGravity(Gravity.CENTER_VERTICAL);
        // This type comes from mInputType, but a visibility-mode right icon later overwrites it
        // with a password type.
        this.mEditText.setInputType(setInput(this.mInputType));
        addView(this.mEditText, editParams);
        if (!TextUtils.isEmpty(this.mHintText)) {
            setHintText(this.mHintText);
        }
        // Length is checked first, then the regex, and setMaxLength installs the same pair again.
        this.mEditText.setFilters(new InputFilter[]{getLengthFilter(), getRegFilter()});
        this.mRightImage = new ImageView(context);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        rightParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.mm_12);
        // Padding on the left, top and bottom enlarges the icon's view bounds and so its touch
        // area.
        this.mRightImage.setPadding(padding, padding, 0, padding);
        addView(this.mRightImage, rightParams);
        if (this.mRightDrawable != 0) {
            setRightDrawable(this.mRightDrawable);
        }
    }

    /**
     * Adds one watcher per field, and a change in any field rechecks all of them. With fields "a"
     * and "" the button is disabled and takes noCanClickColor; once the second gets text it is
     * enabled with canClickColor. The button is only updated after a text change, not when this is
     * called.
     */
    public static void relativeButtonToEditText(final View button, final int canClickColor, final int noCanClickColor, final EditText... editTexts) {
        for (int i = 0; i < editTexts.length; i++) {
            editTexts[i].addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    // enabled only when every field has text
                    boolean allFilled = true;
                    for (int i = 0; i < editTexts.length; i++) {
                        if (TextUtils.isEmpty(editTexts[i].getText())) {
                            allFilled = false;
                            break;
                        }
                    }
                    button.setEnabled(allFilled);
                    // Colors are applied only when the button is a TextView, which includes
                    // Button.
                    if ((button instanceof TextView)) {
                        if (button.isEnabled()) {
                            ((TextView) button).setTextColor(canClickColor);
                        } else {
                            ((TextView) button).setTextColor(noCanClickColor);
                        }
                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
        }
    }

    public EditText getEditText() {
        return this.mEditText;
    }

    public ImageView getLeftImage() {
        return this.mLeftImage;
    }

    /**
     * Builds a new filter from the current mMaxChars on each call.
     */
    public InputFilter getLengthFilter() {
        return new InputFilter.LengthFilter(this.mMaxChars);
    }

    /**
     * Rejects an insertion unless the whole source sequence matches mRegPattern, which is read at
     * filter time. With pattern [0-9]*, typing 5 is kept because null keeps the input, while
     * pasting 12a is dropped entirely because the empty string replaces it. Deletions pass an
     * empty source, so they are kept only if the pattern matches the empty string.
     */
    public InputFilter getRegFilter() {
        return new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (!Pattern.compile(FormItemLayout.this.mRegPattern).matcher(source).matches()) {
                    return "";
                }
                return null;
            }
        };
    }

    public ImageView getmRightImage() {
        return this.mRightImage;
    }

    public FormItemLayout setHintText(int resId) {
        this.mEditText.setHint(resId);
        return this;
    }

    public FormItemLayout setLeftDrawable(int resId) {
        this.mLeftImage.setImageResource(resId);
        int padding = getContext().getResources().getDimensionPixelSize(R.dimen.mm_12);
        // Right padding separates the icon from the EditText laid out to its right.
        this.mLeftImage.setPadding(0, 0, padding, 0);
        return this;
    }

    /**
     * setFilters replaces the whole array, so the regex filter is recreated alongside the new
     * length filter.
     */
    public void setMaxLength(int maxChars) {
        this.mMaxChars = maxChars;
        this.mEditText.setFilters(new InputFilter[]{getLengthFilter(), getRegFilter()});
    }

    /**
     * Only the clear-mode text watcher calls this listener, so it receives nothing in visibility
     * mode or when no right drawable was set.
     */
    public void setOnEditInputListener(OnEditInputLitener listener) {
        this.mOnEditInputLitener = listener;
    }

    /**
     * Behavior follows mRightType, which is fixed at construction. Clear mode hides the icon until
     * the field has text; each call adds another text watcher and replaces the focus listener.
     * Visibility mode starts masked with the toggle attached. Any other type only sets the image.
     */
    public FormItemLayout setRightDrawable(int resId) {
        this.mRightImage.setImageResource(resId);
        switch (this.mRightType) {
            case TYPE_CLEAR:
                this.mRightImage.setVisibility(View.INVISIBLE);
                this.mEditText.addTextChangedListener(new TextWatcher() {
                    public void afterTextChanged(Editable s) {
                        // The icon is shown and clickable whenever the text is non-empty, whatever
                        // the focus, and the focus listener below hides it again when focus
                        // leaves.
                        if ((s != null) && (!TextUtils.isEmpty(s.toString()))) {
                            FormItemLayout.this.mRightImage.setVisibility(View.VISIBLE);
                            FormItemLayout.this.mRightImage.setOnClickListener(FormItemLayout.this.onClearClick);
                        } else {
                            FormItemLayout.this.mRightImage.setVisibility(View.INVISIBLE);
                            FormItemLayout.this.mRightImage.setOnClickListener(null);
                        }
                        if (FormItemLayout.this.mOnEditInputLitener != null) {
                            // Reports every text change, including clearing, as a String.
                            FormItemLayout.this.mOnEditInputLitener.setOnEdit(s.toString());
                        }
                    }

                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }
                });
                this.mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
                    public void onFocusChange(View v, boolean hasFocus) {
                        // Gaining focus with text shows the clear icon, while losing focus or
                        // focusing an empty field hides it and removes its click listener.
                        if ((hasFocus) && (!TextUtils.isEmpty(FormItemLayout.this.mEditText.getText().toString()))) {
                            FormItemLayout.this.mRightImage.setVisibility(View.VISIBLE);
                            FormItemLayout.this.mRightImage.setOnClickListener(FormItemLayout.this.onClearClick);
                            return;
                        }
                        FormItemLayout.this.mRightImage.setVisibility(View.INVISIBLE);
                        FormItemLayout.this.mRightImage.setOnClickListener(null);
                    }
                });
                return this;
            case TYPE_VISIBILITY:
                // false means masked, matching the password input type set below.
                this.mRightImage.setTag(false);
                this.mRightImage.setOnClickListener(this.onVisibilityClick);
                this.mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                return this;
        }
        return this;
    }

    public FormItemLayout setHintText(String hint) {
        this.mEditText.setHint(hint);
        return this;
    }

    public FormItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unset attributes fall back to no icons, clear mode, 13 characters, the match-all
        // pattern, no hint and TYPE_STRING input.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.usercenter_FormItemLayout, 0, 0);
        if (array != null) {
            this.mLeftDrawable = array.getResourceId(R.styleable.usercenter_FormItemLayout_usercenter_leftDrawable, 0);
            this.mRightDrawable = array.getResourceId(R.styleable.usercenter_FormItemLayout_usercenter_rightDrawable, 0);
            this.mRightType = array.getInteger(R.styleable.usercenter_FormItemLayout_usercenter_rightType, TYPE_CLEAR);
            this.mMaxChars = array.getInteger(R.styleable.usercenter_FormItemLayout_usercenter_maxChars, 13);
            String regPattern = array.getString(R.styleable.usercenter_FormItemLayout_usercenter_regPattern);
            if (regPattern != null) {
                this.mRegPattern = regPattern;
            }
            this.mHintText = array.getString(R.styleable.usercenter_FormItemLayout_usercenter_hintText);
            this.mInputType = array.getInteger(R.styleable.usercenter_FormItemLayout_usercenter_inputTypes, TYPE_STRING);
            // Recycled only after every value has been copied into a field, and before init uses
            // them.
            array.recycle();
        }
        init(context);
    }

    public FormItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Skips the styleable attributes, so this path builds the row from the field defaults.
        init(context);
    }

    /**
     * Maps TYPE_INT to 3 (InputType.TYPE_CLASS_PHONE) and TYPE_FLOAT to 8194 (TYPE_CLASS_NUMBER with
     * TYPE_NUMBER_FLAG_DECIMAL).
     * Everything else becomes 1 (TYPE_CLASS_TEXT).
     */
    public int setInput(int input) {
        if (input == TYPE_INT) {
            return InputType.TYPE_CLASS_PHONE;
        }
        if (input == TYPE_FLOAT) {
            return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
        }
        return InputType.TYPE_CLASS_TEXT;
    }

    /**
     * Receives the field's full text after each change in clear mode.
     */
    public interface OnEditInputLitener {
        void setOnEdit(String text);
    }
}
