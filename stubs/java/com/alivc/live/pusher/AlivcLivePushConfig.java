// Stand-in for the live-push SDK (camera pusher device): push settings, kept as set.
package com.alivc.live.pusher;

public class AlivcLivePushConfig {
    private String networkPoorPushImage;
    private String pausePushImage;
    private AlivcPreviewDisplayMode previewDisplayMode = AlivcPreviewDisplayMode.ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FILL;
    private AlivcPreviewOrientationEnum previewOrientation = AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT;
    private AlivcQualityModeEnum qualityMode = AlivcQualityModeEnum.QM_RESOLUTION_FIRST;
    private AlivcResolutionEnum resolution = AlivcResolutionEnum.RESOLUTION_540P;
    private AlivcVideoEncodeGopEnum videoEncodeGop = AlivcVideoEncodeGopEnum.GOP_TWO;

    public void setNetworkPoorPushImage(String path) { networkPoorPushImage = path; }

    public String getNetworkPoorPushImage() { return networkPoorPushImage; }

    public void setPausePushImage(String path) { pausePushImage = path; }

    public String getPausePushImage() { return pausePushImage; }

    public void setPreviewDisplayMode(AlivcPreviewDisplayMode mode) { previewDisplayMode = mode; }

    public AlivcPreviewDisplayMode getPreviewDisplayMode() { return previewDisplayMode; }

    public void setPreviewOrientation(AlivcPreviewOrientationEnum orientation) { previewOrientation = orientation; }

    public AlivcPreviewOrientationEnum getPreviewOrientation() { return previewOrientation; }

    public void setQualityMode(AlivcQualityModeEnum mode) { qualityMode = mode; }

    public AlivcQualityModeEnum getQualityMode() { return qualityMode; }

    public void setResolution(AlivcResolutionEnum resolution) { this.resolution = resolution; }

    public AlivcResolutionEnum getResolution() { return resolution; }

    public void setVideoEncodeGop(AlivcVideoEncodeGopEnum gop) { videoEncodeGop = gop; }

    public AlivcVideoEncodeGopEnum getVideoEncodeGop() { return videoEncodeGop; }
}
