/*
 * Plain holder for one MIME part's headers and its UTF-8 text.
 */
package com.melrelio.wsclient;

public class WSMimeEntity
{
	public String contentTransferEncoding;
	public String contentID;
	public String contentType;
	public String utf8Content;
}
