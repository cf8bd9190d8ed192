/*
 * The four int constants name the share channels that the reserved SNS methods take as their type
 * argument.
 */
package com.melrelio.data;

public interface ZMIUser {
	public final static int FACEBOOK = 1;
	public final static int TIWWTER = 2;
	public final static int MMS = 3;
	public final static int EMAIL = 4;
	
	/**
	 * reserved
	 */
	public void get_sns_user(int type);
	/**
	 * reserved
	 */
	public void add_sns(int type);
	/**
	 * reserved
	 */
	public void remove_sns(int type);
}
