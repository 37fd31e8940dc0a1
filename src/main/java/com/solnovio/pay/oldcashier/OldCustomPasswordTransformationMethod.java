/*
 * Masks password text in a view by showing every character as the first character of the given
 * transformation string, while the masked text keeps the source's length.
 */
package com.solnovio.pay.oldcashier;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class OldCustomPasswordTransformationMethod extends PasswordTransformationMethod {
    String transformation;

    public OldCustomPasswordTransformationMethod(String transformation) {
        this.transformation = transformation;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // A new wrapper is built on each call and reads the source directly rather than copying
        // it.
        return new PasswordCharSequence(source);
    }

    private class PasswordCharSequence implements CharSequence {
        private CharSequence mSource;

        public PasswordCharSequence(CharSequence source) {
            mSource = source;
        }

        @Override
        public char charAt(int i) {
            // Ignores both the index and the real character. transformation must be non-empty, or
            // charAt(0) throws.
            return transformation.charAt(0);
        }

        @Override
        public int length() {
            return mSource.length();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return mSource.subSequence(start, end);
        }
    }
}
