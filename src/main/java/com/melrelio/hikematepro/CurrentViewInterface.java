/*
 * Callback interface that hands an int page index to its implementer.
 */
package com.melrelio.hikematepro;

public  interface CurrentViewInterface {
	public void currentView(int page);
	
}
