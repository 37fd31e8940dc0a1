// Stand-in for the live-push SDK's custom face-detect hook.
package com.alivc.component.custom;

public interface AlivcLivePushCustomDetect {
    void customDetectCreate();

    long customDetectProcess(long textureId, int textureWidth, int textureHeight, int textureRotation, int srcFormat, long extra);

    void customDetectDestroy();
}
