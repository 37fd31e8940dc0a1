// Stand-in for the X5 web engine (not served): a page's resource permission request, over Android's PermissionRequest.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public abstract class PermissionRequest {
    public abstract Uri getOrigin();

    public abstract String[] getResources();

    public abstract void grant(String[] resources);

    public abstract void deny();
}
