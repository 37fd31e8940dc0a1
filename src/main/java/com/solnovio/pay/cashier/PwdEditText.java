/*
 * Holds a six-digit payment password and reports it once complete. A length filter caps the text
 * at PWD_LENGTH, and a text watcher calls the registered OnTextInputListener whenever the text
 * reaches that length. The view takes its text without raising the system keyboard.
 */
package com.solnovio.pay.cashier;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 支付密码输入框：只收 6 位数字，输满 6 位时回调 onComplete；文字由 PwdKeyboardView 键入，不弹系统键盘
 */
public class PwdEditText extends AppCompatEditText {
    public static final int PWD_LENGTH = 6;

    private OnTextInputListener mOnTextInputListener;

    public PwdEditText(Context context) {
        this(context, null);
    }

    public PwdEditText(Context context, AttributeSet attrs) {
        // Passes the platform edit-text style so views made in code, or from XML without a style,
        // still look like a normal EditText.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PwdEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PWD_LENGTH)});
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Focus no longer raises the system keyboard, so digits arrive only through code that
        // edits this text.
        setShowSoftInputOnFocus(false);
        setCursorVisible(false);
        // Turning off long press removes the text menu, so nothing can be pasted in.
        setLongClickable(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every change, so any change that leaves six characters, such as
                // setText with six digits, reports again; with no listener set, the completion is
                // dropped.
                if (s.length() == PWD_LENGTH && mOnTextInputListener != null) {
                    mOnTextInputListener.onComplete(s.toString());
                }
            }
        });
    }

    public void setOnTextInputListener(OnTextInputListener listener) {
        mOnTextInputListener = listener;
    }

    public interface OnTextInputListener {
        /** The 6 digits once the last one is typed. */
        void onComplete(String result);
    }
}
