package com.solnovio.service.activity.video;

/**
 * States of the simple video player as the screens show them.
 */
public enum VideoPlayerState {
    PREPARED, PLAYING, PAUSE, FINISH, ERROR
}
