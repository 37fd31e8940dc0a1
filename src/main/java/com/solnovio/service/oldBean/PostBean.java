/*
 * Pairs a post id with comment text, both set at construction and changeable through setters.
 */
package com.solnovio.service.oldBean;

public class PostBean {
	String commentText;
	int postId;

	public PostBean(int postId, String commentText) {
		super();
		this.postId = postId;
		this.commentText = commentText;
	}

	public String getCommentText() {
		return commentText;
	}

	public int getPostId() {
		return postId;
	}

	public void setCommentText(String commentText) {
		this.commentText = commentText;
	}

	public void setPostId(int postId) {
		this.postId = postId;
	}

	@Override
	public String toString() {
		// postId is quoted like a string here, so id 5 with text "hi" prints PostBean{postId='5',
		// commentText='hi'}.
		return "PostBean{" + "postId='" + postId + '\'' + ", commentText='" + commentText + '\'' + '}';
	}
}
