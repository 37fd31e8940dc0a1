// Stand-in for the live-push SDK's pusher (a camera and encoder device): keeps its state and reports it to the listeners.
package com.alivc.live.pusher;

import android.content.Context;
import android.view.SurfaceView;

import com.alivc.component.custom.AlivcLivePushCustomDetect;
import com.alivc.component.custom.AlivcLivePushCustomFilter;

public class AlivcLivePusher {
    private AlivcLivePushStats status = AlivcLivePushStats.IDLE;
    private AlivcLivePushConfig config;
    private AlivcLivePushInfoListener infoListener;
    private AlivcLivePushErrorListener errorListener;
    private AlivcLivePushNetworkListener networkListener;
    private AlivcLivePushCustomDetect customDetect;
    private AlivcLivePushCustomFilter customFilter;
    private String pushUrl;
    private boolean beautyOn;
    private boolean flashOn;
    private boolean autoFocus;
    private boolean frontCamera = true;
    private int captureVolume = 50;

    public void init(Context context, AlivcLivePushConfig config) {
        if (context == null || config == null) {
            throw new IllegalArgumentException("context and config are required");
        }
        if (status != AlivcLivePushStats.IDLE) {
            throw new IllegalStateException("init in state " + status);
        }
        this.config = config;
        status = AlivcLivePushStats.INIT;
    }

    public void destroy() {
        if (status == AlivcLivePushStats.PUSHED || status == AlivcLivePushStats.PAUSED) {
            stopPush();
        }
        if (status == AlivcLivePushStats.PREVIEWED) {
            stopPreview();
        }
        status = AlivcLivePushStats.IDLE;
        config = null;
    }

    public AlivcLivePushStats getCurrentStatus() {
        return status;
    }

    public void startPreview(SurfaceView surfaceView) {
        checkState(AlivcLivePushStats.INIT);
        if (customDetect != null) customDetect.customDetectCreate();
        if (customFilter != null) customFilter.customFilterCreate();
        status = AlivcLivePushStats.PREVIEWED;
        if (infoListener != null) {
            infoListener.onPreviewStarted(this);
            infoListener.onFirstFramePreviewed(this);
        }
    }

    /**
     * Runs startPreview on the calling thread, so onPreviewStarted and onFirstFramePreviewed fire
     * before this returns; the SDK's asynchronous call returns at once and reports through the
     * listener later.
     */
    public void startPreviewAysnc(SurfaceView surfaceView) {
        startPreview(surfaceView);
    }

    public void stopPreview() {
        if (status != AlivcLivePushStats.PREVIEWED) {
            throw new IllegalStateException("stopPreview in state " + status);
        }
        if (customDetect != null) customDetect.customDetectDestroy();
        if (customFilter != null) customFilter.customFilterDestroy();
        status = AlivcLivePushStats.INIT;
        if (infoListener != null) infoListener.onPreviewStoped(this);
    }

    public void startPush(String url) {
        checkState(AlivcLivePushStats.PREVIEWED);
        if (url == null || !(url.startsWith("rtmp://") || url.startsWith("artc://"))) {
            throw new IllegalArgumentException("invalid push url: " + url);
        }
        pushUrl = url;
        status = AlivcLivePushStats.PUSHED;
        if (infoListener != null) {
            infoListener.onPushStarted(this);
            infoListener.onFirstAVFramePushed(this);
        }
    }

    /**
     * Likewise calls startPush directly, so onPushStarted and onFirstAVFramePushed come before
     * this returns, and no connection to the url is ever made, while the SDK connects to the url
     * first.
     */
    public void startPushAysnc(String url) {
        startPush(url);
    }

    public void stopPush() {
        if (status != AlivcLivePushStats.PUSHED && status != AlivcLivePushStats.PAUSED) {
            throw new IllegalStateException("stopPush in state " + status);
        }
        status = AlivcLivePushStats.PREVIEWED;
        if (infoListener != null) infoListener.onPushStoped(this);
    }

    public void pause() {
        checkState(AlivcLivePushStats.PUSHED);
        status = AlivcLivePushStats.PAUSED;
        if (infoListener != null) infoListener.onPushPauesed(this);
    }

    public void resume() {
        checkState(AlivcLivePushStats.PAUSED);
        status = AlivcLivePushStats.PUSHED;
        if (infoListener != null) infoListener.onPushResumed(this);
    }

    public void restartPush() {
        if (pushUrl == null) {
            throw new IllegalStateException("restartPush before startPush");
        }
        status = AlivcLivePushStats.PUSHED;
        if (infoListener != null) infoListener.onPushRestarted(this);
    }

    /**
     * Reports success whenever some url is known, without contacting any server, whereas a
     * reconnect in the SDK can fail on the network.
     */
    public void reconnectPushAsync(String url) {
        if (url != null) pushUrl = url;
        if (networkListener != null) networkListener.onReconnectStart(this);
        if (pushUrl == null) {
            if (networkListener != null) networkListener.onReconnectFail(this);
            return;
        }
        status = AlivcLivePushStats.PUSHED;
        if (networkListener != null) networkListener.onReconnectSucceed(this);
    }

    /** Camera stop: the preview is gone until startPreview is called again. */
    public void stopCamera() {
        if (status == AlivcLivePushStats.PREVIEWED) status = AlivcLivePushStats.INIT;
    }

    public void stopCameraMix() {
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public void setFlash(boolean on) {
        flashOn = on;
    }

    public void setAutoFocus(boolean on) {
        autoFocus = on;
    }

    public void setCaptureVolume(int volume) {
        captureVolume = volume;
    }

    public void setPreviewOrientation(AlivcPreviewOrientationEnum orientation) {
        if (config != null) config.setPreviewOrientation(orientation);
    }

    public void setBeautyOn(boolean on) {
        beautyOn = on;
        if (customFilter != null) customFilter.customFilterSwitch(on);
    }

    /**
     * This setter and the other beauty-level setters below ignore their value; the SDK uses it to
     * set that beauty level.
     */
    public void setBeautyWhite(int value) {
    }

    public void setBeautyBuffing(int value) {
    }

    public void setBeautyRuddy(int value) {
    }

    public void setBeautyCheekPink(int value) {
    }

    public void setBeautySlimFace(int value) {
    }

    public void setBeautyShortenFace(int value) {
    }

    public void setBeautyBigEye(int value) {
    }

    public void setLivePushInfoListener(AlivcLivePushInfoListener listener) {
        infoListener = listener;
    }

    public void setLivePushErrorListener(AlivcLivePushErrorListener listener) {
        errorListener = listener;
    }

    public void setLivePushNetworkListener(AlivcLivePushNetworkListener listener) {
        networkListener = listener;
    }

    public void setCustomDetect(AlivcLivePushCustomDetect detect) {
        customDetect = detect;
    }

    public void setCustomFilter(AlivcLivePushCustomFilter filter) {
        customFilter = filter;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    private void checkState(AlivcLivePushStats expected) {
        if (status != expected) {
            IllegalStateException e = new IllegalStateException("expected " + expected + " but was " + status);
            if (errorListener != null) errorListener.onSDKError(this, new AlivcLivePushError(-1, e.getMessage()));
            throw e;
        }
    }
}
