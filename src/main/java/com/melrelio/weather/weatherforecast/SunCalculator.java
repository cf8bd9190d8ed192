/*
 * Declares an empty class with no fields or methods.
 */
package com.melrelio.weather.weatherforecast;

public class SunCalculator {
}
