/*
 * Serializable list of people signed up for an activity: a signup count plus per-person entries
 * with contact, avatar, names, user id and signup times. Both classes pin serialVersionUID to 1L,
 * so the serialization check does not depend on a computed class hash.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;
import java.util.List;

public class ActivityApplayPersonListBean implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	public int signupNum;
	
	public List<applayActivtiyList> signupsList;
	
	
	public static class applayActivtiyList implements Serializable{
		
		private static final long serialVersionUID = 1L;
		
		public String mobilephone;
		public String avatar;
		public int userId;
		public String nickname;
		public String realname;
		public long createTime;
		public String showName;
		public String signupTime;
		public String username;
	}
	
	
}
