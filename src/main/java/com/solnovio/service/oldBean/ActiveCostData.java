/*
 * Serializable fee settings: charge and refund flags, refund and activity times, and a list of
 * ActiveCostItem name and value pairs that starts empty.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;
import java.util.ArrayList;

public class ActiveCostData implements Serializable{
	public boolean isCharge;
	public boolean isAllowrefund = false;
	public long refundEdnTime;
	public long acStartTime;
	public long acEndTime;
	
	public ArrayList<ActiveCostItem> items = new ArrayList<ActiveCostItem>();
}
