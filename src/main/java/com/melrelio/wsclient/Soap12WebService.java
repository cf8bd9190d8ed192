package com.melrelio.wsclient;

import java.net.HttpURLConnection;

/**
 * The same calls as SoapWebService, sent as SOAP 1.2: another envelope namespace, and the action
 * carried in the Content-Type instead of a SOAPAction header.
 */
public class Soap12WebService extends SoapWebService
{
	@Override
	protected String getSoapEnvelopeNS()
	{
		return "http://www.w3.org/2003/05/soap-envelope";
	}

	@Override
	protected void setContentHeaders(HttpURLConnection conn, String soapAction)
	{
		conn.setRequestProperty("Content-Type", "application/soap+xml; charset=utf-8; action=\"" + soapAction + "\"");
	}
}
