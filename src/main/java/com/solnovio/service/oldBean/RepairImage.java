/*
 * Describes one image attached to a repair order: its id, order code, full and small URLs, and
 * rid, with a toString built by reflection.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;
import java.lang.reflect.Field;

public class RepairImage implements Serializable {
	public int imageId;

	public String repairCode;
	
	public String imageUrl;
	
	public String smallImageUrl;
	
	public String rid;
	
	@Override
	public String toString() {
		// Each public field becomes a "name:value" entry ending in "\n--->", in whatever order
		// getFields returns.
		Field[] fs = RepairImage.class.getFields();  
		StringBuffer sb = new StringBuffer();  
		sb.append("[NAME]:" + RepairImage.class.getName() + "\n");  
		for (int i = 0; i < fs.length; i++) {  
		    try {  
		        sb.append(fs[i].getName() + ":" + fs[i].get(this) + "\n--->");  
		    } catch (IllegalAccessException e) {  
		        e.printStackTrace();  
		    }
		}
		return sb.toString();
	}
	
	
	
}
