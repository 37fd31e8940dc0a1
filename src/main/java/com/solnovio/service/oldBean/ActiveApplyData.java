/*
 * Serializable signup settings: a limit flag and cap, time bounds as longs, and string items;
 * isCanApplyBeforeStart starts true and items starts as an empty list.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActiveApplyData implements Serializable{
	
	public boolean isLimit;
	public int maxLimit;
	public long signupEndtime;
	public long acEndTime;
	public long acStartTime;
	public boolean isCanApplyBeforeStart = true;
	public List<String> items = new ArrayList<String>();
}
