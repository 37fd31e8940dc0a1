package com.solnovio.pay.oldcashier;

/**
 * Input modes a password view can be switched to through setPasswordType.
 */
public enum OldPasswordType {
    NUMBER, TEXT, TEXTVISIBLE, TEXTWEB
}
