package com.melrelio.wsclient;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Base of the generated SOAP 1.1 handlers: builds a document/literal request, posts it to the
 * endpoint given with setUrl and hands back the Body of the reply.
 */
public class SoapWebService
{
	/**
	 * System property naming the server that every endpoint is sent to, as scheme and authority
	 * (for example "http://127.0.0.1:8080"). The path of each endpoint is kept. When the property
	 * is unset the endpoints are used as written.
	 */
	public static final String SERVER_PROPERTY = "hikemate.server";

	private String url;

	public void setUrl(String url)
	{
		this.url = url;
	}

	protected String getSoapEnvelopeNS()
	{
		return "http://schemas.xmlsoap.org/soap/envelope/";
	}

	/**
	 * SOAP 1.1 names the operation in a SOAPAction header beside a text/xml body.
	 */
	protected void setContentHeaders(HttpURLConnection conn, String soapAction)
	{
		conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		conn.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
	}

	/**
	 * Makes an envelope whose Body holds the empty operation element; req.method points at that
	 * element so that the caller can append the parameters.
	 */
	protected SoapRequest buildSoapRequest(String methodName, String nsUri, String soapAction, String header) throws Exception
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Document doc = factory.newDocumentBuilder().newDocument();
		String envNs = getSoapEnvelopeNS();
		Element envelope = doc.createElementNS(envNs, "soap:Envelope");
		doc.appendChild(envelope);
		SoapRequest req = new SoapRequest();
		if (header != null)
		{
			req.header = doc.createElementNS(envNs, "soap:Header");
			req.header.setTextContent(header);
			envelope.appendChild(req.header);
		}
		Element body = doc.createElementNS(envNs, "soap:Body");
		envelope.appendChild(body);
		Element method = doc.createElementNS(nsUri, methodName);
		body.appendChild(method);
		req.document = doc;
		req.method = method;
		req.methodName = methodName;
		req.soapAction = soapAction;
		return req;
	}

	/**
	 * Appends &lt;name&gt;value&lt;/name&gt; in the operation's namespace. A null value leaves
	 * the element out, which the service reads as a missing parameter.
	 */
	protected void addParameter(Element parent, String name, Object value)
	{
		if (value == null)
		{
			return;
		}
		Element child = parent.getOwnerDocument().createElementNS(parent.getNamespaceURI(), name);
		child.setTextContent(value.toString());
		parent.appendChild(child);
	}

	/**
	 * Posts the request and returns the reply with its Body. A transport error, an unreadable
	 * reply or a SOAP fault is thrown.
	 */
	protected SoapResponse getSoapResponse(SoapRequest req) throws Exception
	{
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		StringWriter writer = new StringWriter();
		transformer.transform(new DOMSource(req.document), new StreamResult(writer));
		req.rawHttpRequest = writer.toString();
		byte[] payload = req.rawHttpRequest.getBytes("UTF-8");

		HttpURLConnection conn = (HttpURLConnection) new URL(getEndpoint()).openConnection();
		try
		{
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			setContentHeaders(conn, req.soapAction);
			conn.setFixedLengthStreamingMode(payload.length);
			OutputStream out = conn.getOutputStream();
			out.write(payload);
			out.close();

			int status = conn.getResponseCode();
			InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
			Element body = null;
			try
			{
				body = parseBody(readAll(in));
			}
			catch (Exception e)
			{
				// A service that fails answers with a fault; any other unreadable reply is an error.
				if (status < 400)
				{
					throw e;
				}
			}
			Element fault = WSHelper.getElement(body, "Fault");
			if (fault != null)
			{
				throw new Exception("SOAP fault: " + faultText(fault));
			}
			if (status >= 400)
			{
				throw new java.io.IOException("HTTP " + status + " from " + getEndpoint());
			}
			SoapResponse response = new SoapResponse();
			response.body = body;
			return response;
		}
		finally
		{
			conn.disconnect();
		}
	}

	/**
	 * The endpoint given with setUrl, with scheme and authority taken from SERVER_PROPERTY when
	 * that is set.
	 */
	String getEndpoint() throws Exception
	{
		String server = System.getProperty(SERVER_PROPERTY);
		if (server == null || server.length() == 0)
		{
			return url;
		}
		URI written = new URI(url);
		URI local = new URI(server);
		String query = written.getRawQuery();
		return new URI(local.getScheme() + "://" + local.getRawAuthority() + written.getRawPath()
				+ (query == null ? "" : "?" + query)).toString();
	}

	private Element parseBody(byte[] reply) throws Exception
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		factory.setCoalescing(true);
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document doc = builder.parse(new java.io.ByteArrayInputStream(reply));
		Element envelope = doc.getDocumentElement();
		Element body = envelope == null ? null : WSHelper.getElement(envelope, "Body");
		if (body == null)
		{
			throw new java.io.IOException("The reply holds no SOAP Body");
		}
		dropLayoutText(body);
		return body;
	}

	/**
	 * Removes whitespace-only text between elements, so that the first child of the Body and of
	 * the operation's response element is an element. Text of leaf elements is kept.
	 */
	private static void dropLayoutText(Element element)
	{
		boolean hasElements = false;
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (n.getNodeType() == Node.ELEMENT_NODE)
			{
				hasElements = true;
				dropLayoutText((Element) n);
			}
		}
		if (!hasElements)
		{
			return;
		}
		Node n = element.getFirstChild();
		while (n != null)
		{
			Node next = n.getNextSibling();
			if (n.getNodeType() == Node.TEXT_NODE && n.getNodeValue().trim().length() == 0)
			{
				element.removeChild(n);
			}
			n = next;
		}
	}

	/**
	 * faultstring for SOAP 1.1, Reason/Text for SOAP 1.2.
	 */
	private static String faultText(Element fault)
	{
		String text = WSHelper.getString(fault, "faultstring", false);
		if (text == null)
		{
			Element reason = WSHelper.getElement(fault, "Reason");
			if (reason != null)
			{
				text = WSHelper.getString(reason, "Text", false);
			}
		}
		return text == null ? "SOAP fault" : text;
	}

	private static byte[] readAll(InputStream in) throws java.io.IOException
	{
		try
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0)
			{
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		}
		finally
		{
			in.close();
		}
	}
}
