/*
 * Serializable set of String fields plus an int activityId, grouped as signup configuration codes,
 * names and values, and charge codes, names, counts and amounts.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;

public class ActiveSignupPostData implements Serializable{
	
	public String ccids;
	public int activityId;
	public String signupConfCode;
	public String channel;
	public String signupConfValue;
	public String signupConfName;
	public String chargeCodes;
	public String chargeNames;
	public String nums;
	public String chargeMoneys;
	public String goodsIds;
	
}
