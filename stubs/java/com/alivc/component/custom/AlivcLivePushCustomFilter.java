// Stand-in for the live-push SDK's custom beauty-filter hook.
package com.alivc.component.custom;

public interface AlivcLivePushCustomFilter {
    void customFilterCreate();

    void customFilterUpdateParam(float grindRatio, float whitenRatio, float ruddyRatio, float slimRatio, float largeRatio, float sharpRatio, float chinRatio);

    void customFilterSwitch(boolean on);

    int customFilterProcess(int inputTexture, int textureWidth, int textureHeight, long extra);

    void customFilterDestroy();
}
