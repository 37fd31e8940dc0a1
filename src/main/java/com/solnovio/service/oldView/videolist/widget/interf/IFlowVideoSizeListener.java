/*
 * Receives a video's width and height, in that order.
 */
package com.solnovio.service.oldView.videolist.widget.interf;

public interface IFlowVideoSizeListener {
    void videoSize(int vWidth, int vHeight);
}
