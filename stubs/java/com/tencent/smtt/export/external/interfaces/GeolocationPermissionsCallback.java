// Stand-in for the X5 web engine (not served): the page's geolocation permission answer, over Android's GeolocationPermissions.Callback.
package com.tencent.smtt.export.external.interfaces;

public interface GeolocationPermissionsCallback {
    void invoke(String origin, boolean allow, boolean retain);
}
