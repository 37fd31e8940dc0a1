package com.solnovio.service.activity.video;

import android.view.View;

import com.dorvilin.base.frame.fragment.FragmentBind;

/**
 * One control panel per playback mode. The contentView given to initVideoPlayer is the layout
 * named by getLayoutId.
 */
public interface IVideoControler {

    /**
     * 初始化自定义布局的UI
     *
     * @return 自定义布局的layout id
     */
    int getLayoutId();

    /**
     * 初始化控制面板，绑定播放器状态与交互事件
     * @param fragment 当前视频播放Fragment
     * @param videoPlayerHelper 播放器控制
     * @param contentView 由getLayoutId加载的布局
     */
    void initVideoPlayer(FragmentBind fragment, SimpleVideoPlayerHelper videoPlayerHelper, View contentView);

    /**
     * 显示控制面板UI
     */
    void showControler();

    /**
     * 隐藏控制面板UI
     */
    void hideControler();
}
