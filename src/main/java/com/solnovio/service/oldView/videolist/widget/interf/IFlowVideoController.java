/*
 * Base type for a video player that plays into a TextureView. It takes every MediaPlayer event and
 * SurfaceTextureListener callback directly, plus mute control from IFlowVoiceListener. Source,
 * alpha, listener and autoplay setters return an IFlowVideoController so calls can be chained.
 * Playback is driven through openVideo, start, pause, resume, reStart, stop and release. Outside
 * code receives events through the media player, texture state and video size listeners set here.
 */
package com.solnovio.service.oldView.videolist.widget.interf;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.TextureView;

public abstract class IFlowVideoController implements
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnVideoSizeChangedListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnBufferingUpdateListener,
        TextureView.SurfaceTextureListener,
        IFlowVoiceListener {

    /**
     * 使用uri
     *
     * @param uri 视频链接
     */
    public abstract IFlowVideoController uri(Uri uri);

    /**
     * Same as the Uri overload above, but takes the link as a String.
     */
    public abstract IFlowVideoController uri(String uri);

    /**
     * 获取Textureview
     */
    public abstract TextureView view();

    /**
     * 透明度
     *
     * @param alpha 比例
     */
    public abstract IFlowVideoController setAlpha(float alpha);

    /**
     * 监听videosize尺寸
     */
    public abstract IFlowVideoController setVideoSizeListener(IFlowVideoSizeListener listener);

    /**
     * 是否默认播放
     */
    public abstract IFlowVideoController setAutoPlay(boolean autoPlay);

    /**
     * 开始播放
     */
    public abstract void start();

    /**
     * 重新播放
     */
    public abstract boolean reStart();

    /**
     * 停止播放
     */
    public abstract void stop();

    /**
     * 播放准备
     */
    public abstract void openVideo();

    /**
     * MediaPlayer监听
     */
    public abstract IFlowVideoController setMediaPlayListener(IFlowMediaPlayerListener listener);

    /**
     * Textureview销毁
     */
    public abstract IFlowVideoController setTextureDestroyListener(IFlowTextureStateListener listener);

    /**
     * 释放资源
     *
     * @param clearLastFrame 是否清除最后一帧
     */
    public abstract void release(boolean clearLastFrame);

    /**
     * 播放暂停
     */
    public abstract void pause();

    /**
     * 播放恢复
     */
    public abstract void resume();

    /**
     * 播放中
     */
    public abstract boolean isPlaying();

    /**
     * 是否已经播放过状态,不分播放还是暂停
     */
    protected abstract boolean isAfterPlayState();

    /**
     * 是否包含声音
     */
    public abstract boolean isHasAudio();

    /**
     * 声音开关
     */
    public abstract IFlowVideoController voice(boolean open);

}
