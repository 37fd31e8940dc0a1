// Stand-in for the live-push SDK's beauty filter (an engine): frames pass through unchanged.
package com.alivc.live.filter;

public class TaoBeautyFilter {
    private boolean on = true;

    public void customFilterCreate() {
    }

    public void customFilterUpdateParam(float grindRatio, float whitenRatio, float ruddyRatio, float slimRatio, float largeRatio, float sharpRatio, float chinRatio) {
    }

    public void customFilterSwitch(boolean on) {
        this.on = on;
    }

    public int customFilterProcess(int inputTexture, int textureWidth, int textureHeight, long extra) {
        return inputTexture;
    }

    public void customFilterDestroy() {
    }
}
