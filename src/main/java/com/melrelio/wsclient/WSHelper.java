package com.melrelio.wsclient;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads and writes the child elements of result objects. Children are matched by local name
 * among the direct children only, whatever their namespace.
 */
public class WSHelper
{
	public static Element getElement(Element root, String name)
	{
		if (root == null)
		{
			return null;
		}
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (n.getNodeType() == Node.ELEMENT_NODE && name.equals(localName(n)))
			{
				return (Element) n;
			}
		}
		return null;
	}

	/**
	 * The text of the named child, or null when the child is missing or empty.
	 */
	public static String getString(Element root, String name, boolean isAttribute)
	{
		if (isAttribute)
		{
			return root.hasAttribute(name) ? root.getAttribute(name) : null;
		}
		Element child = getElement(root, name);
		if (child == null)
		{
			return null;
		}
		StringBuilder text = new StringBuilder();
		for (Node n = child.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE)
			{
				text.append(n.getNodeValue());
			}
		}
		return text.length() == 0 ? null : text.toString();
	}

	/**
	 * "true" or "yes" in any case; anything else, or a missing child, is false.
	 */
	public static Boolean getBoolean(Element root, String name, boolean isAttribute)
	{
		String value = getString(root, name, isAttribute);
		return value != null && (value.trim().equalsIgnoreCase("true") || value.trim().equalsIgnoreCase("yes"));
	}

	/**
	 * The child's integer value; a missing child is 0.
	 */
	public static Integer getInteger(Element root, String name, boolean isAttribute)
	{
		String value = getString(root, name, isAttribute);
		return value == null ? 0 : Integer.parseInt(value.trim());
	}

	/**
	 * The element children of the named wrapper child, or null when there is no such child.
	 */
	public static NodeList getElementChildren(Element root, String wrapperName)
	{
		Element wrapper = getElement(root, wrapperName);
		if (wrapper == null)
		{
			return null;
		}
		final List<Node> items = new ArrayList<Node>();
		for (Node n = wrapper.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (n.getNodeType() == Node.ELEMENT_NODE)
			{
				items.add(n);
			}
		}
		return new NodeList() {
			public Node item(int index) {
				return index >= 0 && index < items.size() ? items.get(index) : null;
			}

			public int getLength() {
				return items.size();
			}
		};
	}

	public static void addChild(Element parent, String name, String value, boolean asAttribute)
	{
		if (value == null)
		{
			return;
		}
		if (asAttribute)
		{
			parent.setAttribute(name, value);
			return;
		}
		Element child = parent.getOwnerDocument().createElement(name);
		child.setTextContent(value);
		parent.appendChild(child);
	}

	public static void addChildArray(Element parent, String wrapperName, String itemType, Vector<? extends WSObject> items)
	{
		if (items == null || items.isEmpty())
		{
			return;
		}
		Element wrapper = parent.getOwnerDocument().createElement(wrapperName);
		for (WSObject item : items)
		{
			wrapper.appendChild(item.toXMLElement(wrapper));
		}
		parent.appendChild(wrapper);
	}

	public static void addChildNode(Element parent, String name, Element child, WSObject obj)
	{
		if (obj == null)
		{
			return;
		}
		Element node = parent.getOwnerDocument().createElement(name);
		obj.fillXML(node);
		parent.appendChild(node);
	}

	private static String localName(Node n)
	{
		String name = n.getLocalName();
		if (name == null)
		{
			name = n.getNodeName();
			int colon = name.indexOf(':');
			if (colon >= 0)
			{
				name = name.substring(colon + 1);
			}
		}
		return name;
	}
}
