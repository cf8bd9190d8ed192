/*
 * Stands in for the AdMob SDK (com.google.ads), which is not to be had: a request for an ad. The
 * stand-in asks no ad server, so a request carries nothing.
 */
package com.google.ads;

public class AdRequest {
}
