package com.melrelio.wsclient;

import org.w3c.dom.Element;

/**
 * A parsed reply: body is the SOAP Body element, whose first child is the operation's response
 * element.
 */
public class SoapResponse
{
	public Element body;
}
