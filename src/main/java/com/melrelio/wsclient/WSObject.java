package com.melrelio.wsclient;

import org.w3c.dom.Element;

// WSObject is a base class for all objects that are to be transferred with webservice.

public abstract class WSObject
{
	/**
	 * Subclasses implement both: one returns an Element given a parent, the other writes into a
	 * given Element.
	 */
	public abstract Element toXMLElement(Element parent);
	public abstract void fillXML(Element elm);
}
