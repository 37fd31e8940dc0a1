/*
 * Callback through which a fragment hands a Message to its host activity.
 */
package com.solnovio.service.oldbase;

import android.os.Message;

public interface OnFragmentInteractionListener {

    void onFragmentInteraction(Message msg);
}
