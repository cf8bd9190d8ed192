/*
 * Part of the local stand-in for the app's backend: reads SOAP 1.1 and 1.2 requests and writes
 * replies in the ASMX shape the app parses (no whitespace between Body, the response element
 * and the result element).
 */
package stubserver;

import java.io.ByteArrayInputStream;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

final class Soap {
	static final String SOAP11 = "http://schemas.xmlsoap.org/soap/envelope/";
	static final String SOAP12 = "http://www.w3.org/2003/05/soap-envelope";

	static final class Request {
		String envelopeNs;
		String operation;
		final Map<String, String> params = new LinkedHashMap<String, String>();

		String contentType() {
			return SOAP12.equals(envelopeNs) ? "application/soap+xml; charset=utf-8" : "text/xml; charset=utf-8";
		}
	}

	/** The body of one result element, written as child elements in call order. */
	static final class Result {
		final StringBuilder xml = new StringBuilder();
		private boolean statusWritten;

		/** IsSuccess=true with ErrorCode 0. */
		Result ok() {
			return status(true, "0", "OK");
		}

		/** IsSuccess=false with a non-empty code, which the app reads without a null check. */
		Result fail(String code, String message) {
			return status(false, code, message);
		}

		private Result status(boolean success, String code, String message) {
			statusWritten = true;
			add("IsSuccess", success ? "true" : "false");
			add("ErrorCode", code);
			add("ErrorMessage", message);
			return this;
		}

		Result add(String name, Object value) {
			if (value == null) {
				xml.append('<').append(name).append("/>");
			} else {
				xml.append('<').append(name).append('>').append(escape(String.valueOf(value))).append("</").append(name).append('>');
			}
			return this;
		}

		Result open(String name) {
			xml.append('<').append(name).append('>');
			return this;
		}

		Result close(String name) {
			xml.append("</").append(name).append('>');
			return this;
		}
	}

	static Request parse(byte[] body) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		factory.setCoalescing(true);
		Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body));
		Element envelope = doc.getDocumentElement();
		Request request = new Request();
		request.envelopeNs = envelope.getNamespaceURI();
		Element soapBody = firstElement(envelope, "Body");
		Element op = soapBody == null ? null : firstElement(soapBody, null);
		if (op == null) {
			throw new IllegalArgumentException("no operation element in the Body");
		}
		// The operation name comes only from the first element inside Body, and the SOAPAction
		// header is never read, whereas ASP.NET ASMX services by default route SOAP 1.1 requests
		// by their SOAPAction header.
		request.operation = op.getLocalName();
		for (Node n = op.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				String text = n.getTextContent();
				request.params.put(n.getLocalName(), text.length() == 0 ? null : text);
			}
		}
		return request;
	}

	static byte[] response(Request request, Result result) throws Exception {
		if (!result.statusWritten) {
			throw new IllegalStateException(request.operation + " wrote no status");
		}
		String op = request.operation;
		String ns = request.envelopeNs;
		return ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ns + "\"><soap:Body>"
				+ "<" + op + "Response xmlns=\"http://tempuri.org/\"><" + op + "Result>" + result.xml
				+ "</" + op + "Result></" + op + "Response></soap:Body></soap:Envelope>").getBytes("UTF-8");
	}

	static byte[] fault(Request request, String message) throws java.io.UnsupportedEncodingException {
		String ns = request.envelopeNs;
		String fault = SOAP12.equals(ns)
				? "<soap:Fault><soap:Code><soap:Value>soap:Receiver</soap:Value></soap:Code><soap:Reason><soap:Text xml:lang=\"en\">"
						+ escape(message) + "</soap:Text></soap:Reason></soap:Fault>"
				: "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(message) + "</faultstring></soap:Fault>";
		return ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + (ns == null ? SOAP11 : ns)
				+ "\"><soap:Body>" + fault + "</soap:Body></soap:Envelope>").getBytes("UTF-8");
	}

	/** name=value pairs of a query string, decoded as UTF-8. */
	static Map<String, String> query(String raw) throws Exception {
		Map<String, String> values = new LinkedHashMap<String, String>();
		if (raw == null) {
			return values;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			values.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
		return values;
	}

	static String escape(String s) {
		StringBuilder out = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '<': out.append("&lt;"); break;
			case '>': out.append("&gt;"); break;
			case '&': out.append("&amp;"); break;
			case '"': out.append("&quot;"); break;
			default: out.append(c);
			}
		}
		return out.toString();
	}

	private static Element firstElement(Element parent, String localName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE && (localName == null || localName.equals(n.getLocalName()))) {
				return (Element) n;
			}
		}
		return null;
	}
}
