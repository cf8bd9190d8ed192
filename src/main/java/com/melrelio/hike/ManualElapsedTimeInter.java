/*
 * Callback through which an implementer receives an elapsed time as a String.
 */
package com.melrelio.hike;

public interface ManualElapsedTimeInter {
	public void getManualElapsedTime(String elapsedTime);
}
