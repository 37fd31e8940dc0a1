/*
 * Plain recharge option: an id, the cost as a float and as display text, and base and added
 * values.
 */
package com.solnovio.service.oldBean;

public class DiamondChoseRechargeBean {
	public long id;
	public float diamondCost;
	public String diamondCostShow;
	public int diamondValue;
	public int addDiamondValue;
}
