/*
 * Declares a callback that takes an int view value and returns an int.
 */
package com.melrelio.hike;

public interface CurrentViewInterface {
	
	public int currentView(int currentView);
}
