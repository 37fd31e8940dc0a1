/*
 * Describes one activity in a signup listing: ids, title, address, times as longs with display
 * strings, pricing, limits, counts, share data, button text and state, plus a list of image
 * attachments. Attachment is a static nested bean with its own serialVersionUID, so it serializes
 * without an outer instance.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SignupListBean implements Serializable {

	private static final long serialVersionUID = 1L;
	public int activityId;
	public int readNum;
	public String activetyAdress;
	public String title;
	public String isCharge;
	public long signupEndtime;
	public long diffTime;
	public float totalPrice;
	public long startTime;
	public String state;
	public String type;
	public int orderId;
	public int minLimit;
	public int maxLimit;
	public int signupNum;
	public String orderNo;
	public String distance;
	public String chargeRule;
	public String goodsName;
	public int praiseNum;
	public int isHasPraise;
	public String createTimeShow;
	public String startTimeShow;
	public String shareUrl;
	public String sharePic;
	public String shareTitle;
	public String shareDesc;
	public String endTimeShow;
	public String signupEndtimeShow;
	public String typeShow;
	public String isSignUpActive;
	public String isLimit;
	public String isRecommend;
	public String imageurl;
	public String detailInfo;
	public String isChargeShow;
	public String isLimitShow;
	public String buttonState;
	public String buttonShow;
	public String rotationImgUrl;
	public String stateShow;
	public String diffTimeStr;
	public long endTime;
	public long createTime;
	public int createUserId;
	public String createUser;
	public boolean isEmptyTag;

	public String contact;

	public String contentUrl;

	public static class Attachment implements Serializable{
		private static final long serialVersionUID = 1L;
		public String imageId;
		public int activityId;
		public String smallImageUrl;
		public String imageUrl;
	}
	
	/**
	 * Starts as an empty ArrayList, so a newly constructed bean has a non-null attachment list
	 * until something replaces it.
	 */
	public List<Attachment> attachment = new ArrayList<Attachment>();
}
