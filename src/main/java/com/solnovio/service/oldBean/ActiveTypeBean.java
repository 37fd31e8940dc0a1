/*
 * Two-level type list: each ActiveTypeBeanItem holds a typename, a typecode, a sublist of
 * ActiveTypeBeanItemSub and a selection flag that starts false. Both levels implement IAppCountry
 * and answer getName with typename, so code written against that interface can show either level
 * the same way.
 */
package com.solnovio.service.oldBean;

import com.solnovio.service.iinterface.IAppCountry;

import java.io.Serializable;
import java.util.ArrayList;

public class ActiveTypeBean implements Serializable{
	
	public ArrayList<ActiveTypeBeanItem> list;
	
	
	public static class ActiveTypeBeanItem implements Serializable,IAppCountry {
		
		@Override
		public String getName() {
			return typename;
		}
		public ArrayList<ActiveTypeBeanItemSub> sublist;
		public String typename;
		public String typecode;
		public boolean isSelect = false;
		
		
		public boolean isSelect() {
			return isSelect;
		}
		public void setSelect(boolean isSelect) {
			this.isSelect = isSelect;
		}


		public static class ActiveTypeBeanItemSub implements Serializable,IAppCountry{
			public String typename;
			public String typecode;
			@Override
			public String getName() {
				return typename;
			}
		}
	}
}
