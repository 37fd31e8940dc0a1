package com.solnovio.usercenter.util;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * Key listener of the ID number field: digits and the check letter X only.
 */
public class IdCardKeyBox extends NumberKeyListener {

    private static final char[] ACCEPTED = "0123456789xX".toCharArray();

    @Override
    protected char[] getAcceptedChars() {
        return ACCEPTED;
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_TEXT;
    }
}
