// Stand-in for the live-push SDK's face detector (an engine): detects nothing.
package com.alivc.live.detect;

import android.content.Context;

public class TaoFaceFilter {
    private boolean created;

    public TaoFaceFilter(Context context) {
    }

    public void customDetectCreate() {
        created = true;
    }

    public long customDetectProcess(long textureId, int textureWidth, int textureHeight, int textureRotation, int srcFormat, long extra) {
        return 0;
    }

    public void customDetectDestroy() {
        created = false;
    }
}
