/*
 * Callback with the standard Android activity-result arguments, given to
 * IWebController.registerActivityResult.
 */
package com.solnovio.web.interfaces;

import android.content.Intent;

public interface ProtocolActivityResult {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
