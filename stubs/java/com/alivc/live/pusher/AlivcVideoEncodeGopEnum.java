// Stand-in for the live-push SDK (camera pusher device): key-frame intervals.
package com.alivc.live.pusher;

public enum AlivcVideoEncodeGopEnum { GOP_ONE, GOP_TWO, GOP_THREE, GOP_FOUR, GOP_FIVE }
