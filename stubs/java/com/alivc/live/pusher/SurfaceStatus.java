// Stand-in for the live-push SDK (camera pusher device): states of the preview surface.
package com.alivc.live.pusher;

public enum SurfaceStatus { UNINITED, CREATED, CHANGED, RECREATED, DESTROYED }
