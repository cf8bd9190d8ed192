/*
 * Plain holder for a SOAP request's DOM parts, method name, action and raw HTTP text.
 */
package com.melrelio.wsclient;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SoapRequest
{
	public Document document;
	public Element header;
	public Element method;
	public String methodName;
	public String rawHttpRequest;
	public String soapAction;
}
