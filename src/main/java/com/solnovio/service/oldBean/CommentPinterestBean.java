/*
 * Serializable wrapper around one PinterestComment, which holds the comment id, author, text,
 * praise count, creation time in raw and formatted form, and a list of reply images; each level
 * pins serialVersionUID to 1L.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;
import java.util.List;

public class CommentPinterestBean implements Serializable{

	
	  private static final long serialVersionUID = 1L;
	
	  
  public PinterestComment comment;
  
  public static class  PinterestComment implements Serializable{
	
	
	
	  private static final long serialVersionUID = 1L;

	public int commentId;

	
	public String userName;
	
	public String commentText;
	
	 public int    praiseNum;
	 
	 public String userId;
	 
     public long   createTime;
	
	 public String userAvatar;
	 
	 public String createTimeFormat;
	 
     public List<ReplyImage> replyImage;
     
     
     
     /**
      * Declared without static, so each ReplyImage needs an enclosing PinterestComment instance to
      * be created.
      */
     public  class ReplyImage implements Serializable{
    	 
   	      private static final long serialVersionUID = 1L;
   	      
   	      public String imageUrl;
   	  
   	      public String smallImageUrl; 
     }
  
 }

 
}
