// Stand-in for the X5 web engine (not served): the page settings, handed on to the inner Android WebView's WebSettings.
package com.tencent.smtt.sdk;

public class WebSettings {
    public static final int LOAD_DEFAULT = android.webkit.WebSettings.LOAD_DEFAULT;
    public static final int LOAD_NO_CACHE = android.webkit.WebSettings.LOAD_NO_CACHE;
    public static final int LOAD_CACHE_ELSE_NETWORK = android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK;

    public enum LayoutAlgorithm {NORMAL, SINGLE_COLUMN, NARROW_COLUMNS}

    public enum PluginState {ON, ON_DEMAND, OFF}

    public enum RenderPriority {NORMAL, HIGH, LOW}

    public enum ZoomDensity {FAR, MEDIUM, CLOSE}

    private final android.webkit.WebSettings s;

    WebSettings(android.webkit.WebSettings settings) {
        this.s = settings;
    }

    public void setMixedContentMode(int mode) { s.setMixedContentMode(mode); }

    public void setCacheMode(int mode) { s.setCacheMode(mode); }

    public void setTextZoom(int textZoom) { s.setTextZoom(textZoom); }

    public int getTextZoom() { return s.getTextZoom(); }

    public void setJavaScriptEnabled(boolean flag) { s.setJavaScriptEnabled(flag); }

    public boolean getJavaScriptEnabled() { return s.getJavaScriptEnabled(); }

    public void setBlockNetworkImage(boolean flag) { s.setBlockNetworkImage(flag); }

    public void setLoadsImagesAutomatically(boolean flag) { s.setLoadsImagesAutomatically(flag); }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) { s.setJavaScriptCanOpenWindowsAutomatically(flag); }

    public void setAllowFileAccess(boolean allow) { s.setAllowFileAccess(allow); }

    public void setAllowContentAccess(boolean allow) { s.setAllowContentAccess(allow); }

    public void setAllowFileAccessFromFileURLs(boolean flag) { s.setAllowFileAccessFromFileURLs(flag); }

    public void setAllowUniversalAccessFromFileURLs(boolean flag) { s.setAllowUniversalAccessFromFileURLs(flag); }

    public void setLayoutAlgorithm(LayoutAlgorithm l) {
        s.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(l.name()));
    }

    public void setSupportZoom(boolean support) { s.setSupportZoom(support); }

    public void setBuiltInZoomControls(boolean enabled) { s.setBuiltInZoomControls(enabled); }

    public void setDisplayZoomControls(boolean enabled) { s.setDisplayZoomControls(enabled); }

    public void setUseWideViewPort(boolean use) { s.setUseWideViewPort(use); }

    public void setSupportMultipleWindows(boolean support) { s.setSupportMultipleWindows(support); }

    public void setLoadWithOverviewMode(boolean overview) { s.setLoadWithOverviewMode(overview); }

    public void setDomStorageEnabled(boolean flag) { s.setDomStorageEnabled(flag); }

    public void setDatabaseEnabled(boolean flag) { s.setDatabaseEnabled(flag); }

    /**
     * On Android 4.4 and later, Android's WebSettings ignores a database path, so this call has no
     * effect there.
     */
    public void setDatabasePath(String databasePath) { s.setDatabasePath(databasePath); }

    public void setGeolocationEnabled(boolean flag) { s.setGeolocationEnabled(flag); }

    public void setAppCacheEnabled(boolean flag) { s.setAppCacheEnabled(flag); }

    public void setAppCachePath(String appCachePath) { s.setAppCachePath(appCachePath); }

    public void setAppCacheMaxSize(long appCacheMaxSize) { s.setAppCacheMaxSize(appCacheMaxSize); }

    public void setPluginState(PluginState state) {
        s.setPluginState(android.webkit.WebSettings.PluginState.valueOf(state.name()));
    }

    public void setRenderPriority(RenderPriority priority) {
        s.setRenderPriority(android.webkit.WebSettings.RenderPriority.valueOf(priority.name()));
    }

    /**
     * From Android 8.0 on, Android's setSaveFormData has no effect, so this setting does nothing
     * on those devices.
     */
    public void setSaveFormData(boolean save) { s.setSaveFormData(save); }

    public String getUserAgentString() { return s.getUserAgentString(); }

    public void setUserAgentString(String ua) { s.setUserAgentString(ua); }

    public void setUserAgent(String ua) { s.setUserAgentString(ua); }

    public String getDefaultTextEncodingName() { return s.getDefaultTextEncodingName(); }

    public void setDefaultTextEncodingName(String encoding) { s.setDefaultTextEncodingName(encoding); }

    public ZoomDensity getDefaultZoom() {
        android.webkit.WebSettings.ZoomDensity zoom = s.getDefaultZoom();
        return zoom == null ? ZoomDensity.MEDIUM : ZoomDensity.valueOf(zoom.name());
    }

    public void setDefaultZoom(ZoomDensity zoom) {
        s.setDefaultZoom(android.webkit.WebSettings.ZoomDensity.valueOf(zoom.name()));
    }
}
