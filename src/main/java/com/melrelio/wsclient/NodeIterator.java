/*
 * Walks a DOM NodeList in order, casting each node to Element; the length is read once at
 * construction.
 */
package com.melrelio.wsclient;

import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class NodeIterator implements Iterator<Element> {
	private int start = 0;
	private int length = 0;
	private NodeList list;
	public NodeIterator(NodeList nodeList) {
		this.list = nodeList;
		this.length = nodeList.getLength();
	}
	public boolean hasNext() {
		return (start < length);
	}

	public Element next() {
		return (Element) list.item(start++);
	}

	/**
	 * Does nothing, so nodes stay in the list.
	 */
	public void remove() {
	}
}
