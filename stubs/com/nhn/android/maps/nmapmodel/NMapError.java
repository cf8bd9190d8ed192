/*
 * Stands in for the Naver map library (com.nhn.android.maps), which is not to be had: the error a
 * map reports when it starts. The stand-in map needs no key and no network, so it always starts
 * without one (onMapInitHandler gets null).
 */
package com.nhn.android.maps.nmapmodel;

public class NMapError {
}
