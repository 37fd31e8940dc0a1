/*
 * Serializable pair of a cost name string and a cost value string.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;

public class ActiveCostItem implements Serializable{
	public String costNames;
	public String costValues;
}
