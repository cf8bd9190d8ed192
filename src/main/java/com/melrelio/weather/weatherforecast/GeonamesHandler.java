/*
 * SAX handler that pulls sunrise and sunset text from an XML document. startElement and endElement
 * set and clear flags for date, sunrise and sunset elements, matched by local name ignoring case.
 * characters reads those flags to store trimmed text in a two-slot array, with sunrise at index 0
 * and sunset at 1. Read it through getSunriseNsunset once parsing ends.
 */
package com.melrelio.weather.weatherforecast;

import android.util.Log;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class GeonamesHandler extends DefaultHandler {
	private boolean date ;
	private boolean sunrise ;
	private boolean sunset ;
	private String[] sunriseNsunset;
	@Override
	public void startDocument() throws SAXException { 
		// A new array is made for each document, so a reused handler drops the last result; a slot
		// stays null if its element never appears.
		sunriseNsunset = new String[2];

	}
	@Override
	public void endDocument() throws SAXException {}
	public String[] getSunriseNsunset() {
		return sunriseNsunset;
	}
	@Override
	public void startElement(String namespaceURI, String localName, String qName,
			Attributes atts) throws SAXException {
		if(localName.equalsIgnoreCase("date")) {
			date=true;
		}
		else if(localName.equalsIgnoreCase("sunrise")) {
			sunrise=true;
		}
		else if(localName.equalsIgnoreCase("sunset")) {
			sunset=true;
		}
	}
	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		if(localName.equalsIgnoreCase("date")) {
			date=false;
		}
		else if(localName.equalsIgnoreCase("sunrise")) {
			sunrise=false;
		}
		else if(localName.equalsIgnoreCase("sunset")) {
			sunset=false;
		}
	}
	@Override
	public void characters(char[] ch, int start, int length) {
		String chars = new String(ch, start, length);
		chars = chars.trim();
		// Text counts only while inside a date element, so a sunrise or sunset outside one is
		// ignored.
		if(date) {
			if(sunrise) {
				sunriseNsunset[0] = chars;

				Log.d("weatherapp", "sunrise : " + chars);
			}
			else if(sunset) { 
				Log.d("weatherapp", "sunset : " + chars);
				sunriseNsunset[1] = chars;

			}
		}
	}
}
