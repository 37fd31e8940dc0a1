/*
 * Adapter that gives empty bodies to two TextWatcher methods; subclasses supply afterTextChanged.
 * onFocusChange is a separate empty hook.
 */
package com.solnovio.plank.view;

import android.text.TextWatcher;
import android.view.View;

public abstract class SoonTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    public void onFocusChange(View v, boolean hasFocus) { }
}
