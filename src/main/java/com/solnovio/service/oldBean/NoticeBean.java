/*
 * Holds one page of notices: paging counters plus a list of Notice entries, each with picture,
 * text, time, read and praise flags, counters and share data as public fields. Both classes build
 * their toString by reflection over their own public fields.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class NoticeBean implements Serializable {

	public static class Notice{
		public String picture;
	    public String smallpicture;
		public String discription;
		public long createTime;
		public int noticeId;
		//是否点赞 1已赞 0未赞
		public int ispraise;
		//是否已阅读 1已阅读 0未阅读
		public int isRead;
		public String pageUrl;
		public String commentNum;
	    public String readNum;
	    public String createTimeShow;
	    public String shareContent;
	    public String sharePicture;
	    public String shareTitle;
	    public String shareUrl;
	    
		@Override
		public String toString() {
			// getFields lists only the public fields of Notice, in no guaranteed order, and each
			// becomes a "name:value" entry followed by "\n--->", so a noticeId of 7 yields
			// "noticeId:7\n--->".
			Field[] fs = Notice.class.getFields();  
			StringBuffer sb = new StringBuffer();  
			sb.append("[NAME]:" + Notice.class.getName() + "\n");  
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
	
	public int totalCount;
	public int pageNo;
	public int pageSize;
	public List<Notice> noticeList;

	@Override
	public String toString() {
		// noticeList prints through the list's own toString, which calls Notice.toString for each
		// element.
		Field[] fs = NoticeBean.class.getFields();  
		StringBuffer sb = new StringBuffer();  
		sb.append("[NAME]:" + NoticeBean.class.getName() + "\n");  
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
