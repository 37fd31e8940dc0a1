/*
 * Serializable contact entry: number, name and a check flag.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;

public class ContactItemData implements Serializable{
	public String number;
	public String name;
	public boolean check;
}
