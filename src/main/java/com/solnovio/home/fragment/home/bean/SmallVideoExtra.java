/*
 * Holds a short video's flag, picture, time and URL as public text fields. Its four getters pass
 * each field through the utility Optional with an empty string as fallback instead of returning it
 * directly.
 */
package com.solnovio.home.fragment.home.bean;

import com.dorvilin.base.utils.Optional;

import java.io.Serializable;

public class SmallVideoExtra implements Serializable {

    /**
     * The fields are public, so direct reads bypass the getters' fallback.
     */
    public String videoFlag;
    public String videoPicture;
    public String videoTime;
    public String videoUrl;

    public String getVideoFlag() {
        return Optional.of(videoFlag).orElse("");
    }

    public String getVideoPicture() {
        return Optional.of(videoPicture).orElse("");
    }

    public String getVideoTime() {
        return Optional.of(videoTime).orElse("");
    }

    public String getVideoUrl() {
        return Optional.of(videoUrl).orElse("");
    }
}
