/*
 * Plain pair of remaining and received diamond counts.
 */
package com.solnovio.service.oldBean;

public class DiamondNumBean {
	public int diamondRest;
	public int diamondReceived;
}
