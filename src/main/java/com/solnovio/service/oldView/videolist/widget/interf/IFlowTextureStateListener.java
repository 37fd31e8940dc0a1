/*
 * Notified when the video's TextureView surface becomes available or is about to go.
 */
package com.solnovio.service.oldView.videolist.widget.interf;

// TextureView将销毁监听
public interface IFlowTextureStateListener {
    void onTextureAvailable();

    void onTextureWillDestroy();
}
