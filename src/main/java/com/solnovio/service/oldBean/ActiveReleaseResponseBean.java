/*
 * Serializable holder of an activity id, state text, share title, description, URL, content and
 * picture fields, plus the creator and a long creation time.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;

public class ActiveReleaseResponseBean implements Serializable{
	public int activityId;
	public String stateShow;
	public String shareTitle;
	public String shareDesc;
	public String shareUrl;
	public String shareContent;
	public String sharePicture;
	public String imageurl;
	public String isBanner;
	public String mini_path;
	public String createUser;
	public long createTime;
	public String sharePic;
}
