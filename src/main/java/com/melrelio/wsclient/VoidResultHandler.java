/*
 * Routes onServiceResult to an argument-free onResult hook, which is empty unless overridden.
 */
package com.melrelio.wsclient;

public class VoidResultHandler extends ResultHandler
{
	protected void onServiceResult()
	{
		onResult();
	}
	
	protected void onResult()
	{
	}
}
