/*
 * Puts one permission name string in a nested permission class, so code refers to it as
 * Manifest.permission.C2D_MESSAGE.
 */
package com.melrelio.hikemateresource;

/**
 * General Resource
 * 
 */
@SuppressWarnings("nls")
public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE 									= "com.melrelio.hikematepro.permission.C2D_MESSAGE";
	}
	

}
