/*
 * Serializable holder for four public video strings; each getter passes its field through the base
 * utils Optional helper and asks for an empty string as the fallback.
 */
package com.solnovio.service.oldBean;

import com.dorvilin.base.utils.Optional;

import java.io.Serializable;

public class SmallVideoExtra implements Serializable {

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
