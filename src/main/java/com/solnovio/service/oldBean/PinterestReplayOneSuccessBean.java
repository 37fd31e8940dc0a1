/*
 * Holds a single reply item: comment and user ids, user name and avatar, reply text, and raw and
 * formatted reply time.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;

public class PinterestReplayOneSuccessBean implements Serializable {

	private static final long serialVersionUID = 1L;
	public PinterestReplayItem reply;
	public class PinterestReplayItem implements Serializable{
		private static final long serialVersionUID = 1L;
		public int commentId;
		public int userId;
		public String userName;
		public String userAvatar;
		public String replyText;
		public String replyTime;
		public String replyTimeFormat;
	}
}
