package com.melrelio.mashupmanager;

/**
 * One comment row: who wrote it, the writer's photo as Base64 image text, the date as display
 * text, and the comment.
 */
public class UserComment {
	private String userName;
	private String userPhoto;
	private String date;
	private String comment;

	public UserComment(String userName, String userPhoto, String date, String comment) {
		this.userName = userName;
		this.userPhoto = userPhoto;
		this.date = date;
		this.comment = comment;
	}

	public String getUserName() {
		return userName;
	}
	public String getUserPhoto() {
		return userPhoto;
	}
	public String getDate() {
		return date;
	}
	public String getComment() {
		return comment;
	}
}
