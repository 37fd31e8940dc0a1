// Stand-in for the X5 web engine (not served): turns Android's WebView callback objects into the X5 types the app's clients take.
package com.tencent.smtt.sdk;

import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;

import java.util.Map;

final class Wrappers {
    private Wrappers() {
    }

    static WebResourceRequest request(final android.webkit.WebResourceRequest r) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return r.getUrl();
            }

            @Override
            public boolean isForMainFrame() {
                return r.isForMainFrame();
            }

            @Override
            public boolean hasGesture() {
                return r.hasGesture();
            }

            @Override
            public String getMethod() {
                return r.getMethod();
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return r.getRequestHeaders();
            }
        };
    }

    static WebResourceError error(final android.webkit.WebResourceError e) {
        return new WebResourceError() {
            @Override
            public int getErrorCode() {
                return e.getErrorCode();
            }

            @Override
            public CharSequence getDescription() {
                return e.getDescription();
            }
        };
    }

    static SslErrorHandler sslHandler(final android.webkit.SslErrorHandler h) {
        return new SslErrorHandler() {
            @Override
            public void proceed() {
                h.proceed();
            }

            @Override
            public void cancel() {
                h.cancel();
            }
        };
    }

    static SslError sslError(final android.net.http.SslError e) {
        return new SslError() {
            @Override
            public int getPrimaryError() {
                return e.getPrimaryError();
            }

            @Override
            public String getUrl() {
                return e.getUrl();
            }
        };
    }

    static PermissionRequest permission(final android.webkit.PermissionRequest p) {
        return new PermissionRequest() {
            @Override
            public Uri getOrigin() {
                return p.getOrigin();
            }

            @Override
            public String[] getResources() {
                return p.getResources();
            }

            @Override
            public void grant(String[] resources) {
                p.grant(resources);
            }

            @Override
            public void deny() {
                p.deny();
            }
        };
    }

    static WebChromeClient.FileChooserParams fileChooserParams(final android.webkit.WebChromeClient.FileChooserParams f) {
        return new WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                return f.getMode();
            }

            @Override
            public String[] getAcceptTypes() {
                return f.getAcceptTypes();
            }

            @Override
            public boolean isCaptureEnabled() {
                return f.isCaptureEnabled();
            }

            @Override
            public CharSequence getTitle() {
                return f.getTitle();
            }

            @Override
            public String getFilenameHint() {
                return f.getFilenameHint();
            }

            @Override
            public Intent createIntent() {
                return f.createIntent();
            }
        };
    }
}
