/*
 * Shows a password as six boxes while a hidden edit text takes the actual input. The password
 * lives only in the input view's text; the cells just mirror it. Its text watcher copies each
 * character into a cell through showPassword and then tells the OnPasswordChangedListener. A
 * delete-key handler trims the last character. Taps or focus requests on the whole row move focus
 * to the input and raise the soft keyboard.
 */
package com.solnovio.pay.oldcashier;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 6 格密码输入框：一个看不见的输入框收键盘输入，每格显示一位（默认显示为圆点）
 */
public class OldGridPasswordView extends LinearLayout implements OldPasswordView {
    private static final int PASSWORD_LENGTH = 6;
    private static final String PASSWORD_CHAR = "●";

    /**
     * This is the single store of the password; getPassWord, clearPassword and setPassword all
     * work through its text.
     */
    private final OldImeDelBugFixedEditText inputView;
    private final TextView[] cells = new TextView[PASSWORD_LENGTH];
    private OnPasswordChangedListener listener;
    private boolean passwordVisible;
    /**
     * Cells are masked with this transformation unless passwordVisible is set.
     */
    private final OldCustomPasswordTransformationMethod transformationMethod =
            new OldCustomPasswordTransformationMethod(PASSWORD_CHAR);

    public OldGridPasswordView(Context context) {
        this(context, null);
    }

    public OldGridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.WHITE);
        // The stroke is about 1dp but at least 1 px, so a density of 0.75, which truncates to 0,
        // still draws a border.
        border.setStroke(Math.max(1, (int) getResources().getDisplayMetrics().density), Color.parseColor("#CCCCCC"));
        setBackground(border);

        inputView = new OldImeDelBugFixedEditText(context);
        // TextView applies its filters to setText as well, so setPassword with more than six
        // characters keeps only the first six.
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        inputView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        inputView.setCursorVisible(false);
        inputView.setBackground(null);
        inputView.setTextColor(Color.TRANSPARENT);
        // One pixel wide, with transparent text and no background, so it can hold focus and take
        // keys without being seen.
        addView(inputView, new LayoutParams(1, LayoutParams.MATCH_PARENT));

        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(20);
            cell.setTextColor(Color.parseColor("#333333"));
            cells[i] = cell;
            addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cells are refreshed before the listener runs, so the listener sees the boxes
                // already updated. onTextChanged gets every change, including clearPassword's
                // empty text, and onInputFinish fires only when all six are filled.
                showPassword();
                String password = s.toString();
                if (listener != null) {
                    listener.onTextChanged(password);
                    if (password.length() == PASSWORD_LENGTH) {
                        listener.onInputFinish(password);
                    }
                }
            }
        });
        inputView.setDelKeyEventListener(new OldImeDelBugFixedEditText.OnDelKeyEventListener() {
            @Override
            public void onDeleteClick() {
                // Removes only the last character; with empty text nothing happens.
                Editable text = inputView.getText();
                if (text != null && text.length() > 0) {
                    text.delete(text.length() - 1, text.length());
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the row gives focus to the hidden input and asks for the soft keyboard.
                forceInputViewGetFocus();
            }
        });
    }

    private void showPassword() {
        String password = getPassWord();
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            // With "123", cells 0 to 2 get one digit each and cells 3 to 5 get empty text.
            String digit = i < password.length() ? String.valueOf(password.charAt(i)) : "";
            // A null transformation shows the characters as typed; the mask is set on every
            // refresh, so changing visibility updates all cells at once.
            cells[i].setTransformationMethod(passwordVisible ? null : transformationMethod);
            cells[i].setText(digit);
        }
    }

    private void forceInputViewGetFocus() {
        // The view is made focusable first, since requestFocus does nothing on a view that can't
        // take focus.
        inputView.setFocusable(true);
        inputView.setFocusableInTouchMode(true);
        inputView.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public boolean requestFocus(int direction, android.graphics.Rect previouslyFocusedRect) {
        // Any focus request on this view is sent to the input view and reports success, whatever
        // the direction.
        forceInputViewGetFocus();
        return true;
    }

    /** 隐藏软键盘 */
    public void dismissKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the input view's window token, the window the keyboard was shown for.
            imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
        }
    }

    @Override
    public String getPassWord() {
        Editable text = inputView.getText();
        return text == null ? "" : text.toString();
    }

    @Override
    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void togglePasswordVisibility() {
        setPasswordVisibility(!passwordVisible);
    }

    @Override
    public void setPasswordVisibility(boolean visible) {
        passwordVisible = visible;
        showPassword();
    }

    @Override
    public void clearPassword() {
        inputView.setText("");
    }

    @Override
    public void setPasswordType(OldPasswordType passwordType) {
        // A null type throws NullPointerException from the switch; any type other than TEXT,
        // TEXTVISIBLE and TEXTWEB gets numeric password input.
        switch (passwordType) {
            case TEXT:
                inputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case TEXTVISIBLE:
                inputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                break;
            case TEXTWEB:
                inputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
                break;
            default:
                inputView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                break;
        }
        // Set after the input type so every branch, TEXTVISIBLE included, ends with masked text in
        // the input view; the cells keep their own mask from showPassword.
        inputView.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    public void setPassword(String password) {
        // null clears the password like clearPassword; the text watcher then refreshes the cells
        // and calls the listener.
        inputView.setText(password == null ? "" : password);
    }

    /**
     * 密码变化和输满 6 位的回调
     */
    public interface OnPasswordChangedListener {
        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }
}
