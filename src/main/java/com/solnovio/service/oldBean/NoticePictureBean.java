/*
 * Describes one image attached to a notice in several renditions: a full picture with its size, a
 * middle picture with its size, a small picture and two further URL variants. All state sits in
 * private fields behind plain getters and setters, with no checks or derived values, and unlike
 * its sibling beans this class does not implement Serializable.
 */
package com.solnovio.service.oldBean;

/**
 * 公告中图片的bean
 *
 */
public class NoticePictureBean {
	/**
	 * fileType is kept as a String, even though the sample value beside it is numeric text.
	 */
	private String fileType;//": "1",
	/**
	 * Dimensions are ints, so a dimension that is never set stays 0.
	 */
	private int middlePicHeight;//": 438,
	private String middlePicUrl;
	private int middlePicWidth;//": 526,
	private int picHeight;//": 720,
	private String picUrl;
	private String picUrl100;
	private String picUrl200;
	private int picWidth;//": 878,
	private String smallPicUrl;
	
	public String getFileType() {
		return fileType;
	}
	public int getMiddlePicHeight() {
		return middlePicHeight;
	}
	public String getMiddlePicUrl() {
		return middlePicUrl;
	}
	public int getMiddlePicWidth() {
		return middlePicWidth;
	}
	public int getPicHeight() {
		return picHeight;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public String getPicUrl100() {
		return picUrl100;
	}
	public String getPicUrl200() {
		return picUrl200;
	}
	public int getPicWidth() {
		return picWidth;
	}
	public String getSmallPicUrl() {
		return smallPicUrl;
	}
	public void setFileType(String fileType) {
		this.fileType = fileType;
	}
	public void setMiddlePicHeight(int middlePicHeight) {
		this.middlePicHeight = middlePicHeight;
	}
	public void setMiddlePicUrl(String middlePicUrl) {
		this.middlePicUrl = middlePicUrl;
	}
	public void setMiddlePicWidth(int middlePicWidth) {
		this.middlePicWidth = middlePicWidth;
	}
	public void setPicHeight(int picHeight) {
		this.picHeight = picHeight;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public void setPicUrl100(String picUrl100) {
		this.picUrl100 = picUrl100;
	}
	public void setPicUrl200(String picUrl200) {
		this.picUrl200 = picUrl200;
	}
	public void setPicWidth(int picWidth) {
		this.picWidth = picWidth;
	}
	public void setSmallPicUrl(String smallPicUrl) {
		this.smallPicUrl = smallPicUrl;
	}
	
	

}
