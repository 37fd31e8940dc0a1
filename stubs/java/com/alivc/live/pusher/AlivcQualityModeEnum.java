// Stand-in for the live-push SDK (camera pusher device): encoding quality modes.
package com.alivc.live.pusher;

public enum AlivcQualityModeEnum { QM_RESOLUTION_FIRST, QM_FLUENCY_FIRST, QM_CUSTOM }
