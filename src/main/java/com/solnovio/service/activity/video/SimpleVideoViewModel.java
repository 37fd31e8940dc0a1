/*
 * Holds the video config and the related goods and ad info that the activity loads. It also
 * formats millisecond times as mm:ss text.
 */
package com.solnovio.service.activity.video;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.galdavo.smallvideorecord2.StringUtils;
import com.solnovio.plank.bean.AdInfor;
import com.solnovio.plank.video.SimpleVideoPlayer;

import java.util.ArrayList;

public class SimpleVideoViewModel extends ViewModel {

    private SimpleVideoPlayer mVideoConfig;

    /**
     * Both LiveData stay unset until the activity's requests post a result.
     */
    public MutableLiveData<ArrayList<VideoRelevanceGoodsBean>> recommendGoods = new MutableLiveData<>();

    public MutableLiveData<AdInfor> recommendAdInfor = new MutableLiveData<>();

    /**
     * Milliseconds are truncated to whole seconds, then split into minutes and seconds, each
     * padded to two digits below 10. For example, 9000 gives 00:09, 75000 gives 01:15 and 605000
     * gives 10:05. Minutes are not capped, so 6000000 gives 100:00.
     */
    public String calculateTime(int time) {
        int second = time / 1000;
        if (second >= 60) {
            int minute = second / 60;
            second %= 60;
            if (minute >= 0 && minute < 10) {
                if (second >= 0 && second < 10) {
                    return "0" + minute + ":" + "0" + second;
                } else {
                    return "0" + minute + ":" + second;
                }
            } else if (second >= 0 && second < 10) {
                return minute + ":" + "0" + second;
            } else {
                return minute + ":" + second;
            }
        } else if (second < 60) {
            if (second >= 0 && second < 10) {
                return "00:" + "0" + second;
            } else {
                return "00:" + second;
            }
        }
        return null;
    }

    public SimpleVideoPlayer getVideoConfig() {
        return mVideoConfig;
    }

    public void setVideoConfig(SimpleVideoPlayer videoConfig) {
        // A config is stored only when it is non-null and its url is not empty; otherwise the
        // previous value, possibly null, stays.
        if (videoConfig != null && StringUtils.isNotEmpty(videoConfig.getVideoUrl())) {
            this.mVideoConfig = videoConfig;
        }
    }
}
