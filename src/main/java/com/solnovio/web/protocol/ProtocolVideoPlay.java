/*
 * Plays a video from the videoFlv parameter through SimpleVideoPlayer. Live mode is set from
 * whether islive is present.
 */
package com.solnovio.web.protocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.solnovio.plank.video.SimpleVideoPlayer;
import com.solnovio.web.SoonWebController;

/**
 * 点播播放.<br>
 */
public class ProtocolVideoPlay extends NativeApiProtocol
{
	@Override
	public void handleUrl(ActivityFrame activity, UrlParser urlParser, SoonWebController controller)
	{
		String url=urlParser.getParam("videoFlv");
		// Only presence matters, so "islive=0" still marks the video as live.
		boolean isLive=urlParser.hasParam("islive");
		
		SimpleVideoPlayer.create(url)
		.setLiveVideo(isLive)
		.openVideo();
	}

	public static String key()
	{
		return "nativeapivideoPlay";
	}

	@Override
	public String host()
	{
		return "videoPlay";
	}
}
