/*
 * Serializable pair of a return code and a return message.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;

public class CancelBean implements Serializable{
	
	public int rtnCode;
	public String rtnMsg;

}
