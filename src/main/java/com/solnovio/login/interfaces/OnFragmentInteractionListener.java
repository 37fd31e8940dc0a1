/*
 * Callback contract letting a fragment pass an Android Message to its host.
 */
package com.solnovio.login.interfaces;

import android.os.Message;

public interface OnFragmentInteractionListener {
    void onFragmentInteraction(Message msg);
}
