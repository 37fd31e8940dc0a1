// Stand-in for the live-push SDK (camera pusher device): the pusher's states.
package com.alivc.live.pusher;

public enum AlivcLivePushStats { IDLE, INIT, PREVIEWED, PUSHED, PAUSED, ERROR }
