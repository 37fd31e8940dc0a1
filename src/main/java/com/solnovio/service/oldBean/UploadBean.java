/*
 * Serializable holder of picture, video and file url strings, plus integer video duration and
 * picture height and width, with no behavior beyond toString.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;
import java.lang.reflect.Field;

public class UploadBean implements Serializable {
	public String picUrl;
	public String smallPicUrl;
	public String middlePicUrl;
	public String videoFlvUrl;
	public String videoMp4Url;

	public String mongoId;
	public String picUrl100;
	public String picUrl200;

	public int videoDuration;

	public int picHeight;
	public int picWidth;
    public String videoPicUrl;

    public String fileUrl;

	@Override
	public String toString() {
		// Writes the class name line, then each public field as name:value followed by a newline
		// and --->. Unset ints print 0 and unset strings print null.
		Field[] fields = UploadBean.class.getFields();
		StringBuffer sb = new StringBuffer();
		sb.append("[NAME]:" + UploadBean.class.getName() + "\n");
		for (int i = 0; i < fields.length; i++) {
			try {
				sb.append(fields[i].getName() + ":" + fields[i].get(this)
						+ "\n--->");
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
}
