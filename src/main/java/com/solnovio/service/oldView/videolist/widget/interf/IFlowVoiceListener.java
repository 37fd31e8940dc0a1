/*
 * Reads and sets a player's mute state; the setter returns the controller for chaining.
 */
package com.solnovio.service.oldView.videolist.widget.interf;

public interface IFlowVoiceListener {
    boolean isMute();

    IFlowVideoController muteOrUnMute(boolean isMute);
}
