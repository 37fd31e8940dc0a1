package com.solnovio.order.bean;

import java.io.Serializable;

/** 图片url,宽，高 */
public class Imag implements Serializable {

	/** 图片url */
	public String picUrl;
	/** 小图片url */
	public String smallPicUrl;
	/** 图片宽植 */
	public int picWidth;
	/** 图片高置 */
	public int picHeight;

}
