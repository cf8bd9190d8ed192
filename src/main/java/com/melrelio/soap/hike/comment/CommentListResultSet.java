/*
 * Extends this package's ResultSet with a row count and a list of CommentInfoSet entries, and
 * parses, serialises and parcels them. Each of load, fillXML, writeToParcel and readFromParcel
 * calls the parent first, so the parent's data always comes before this class's data in the XML
 * and in the parcel.
 */
package com.melrelio.soap.hike.comment;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CommentListResultSet extends ResultSet {
	private String _RowCount;
	private Vector<CommentInfoSet> _ResultSet;

	public String getRowCount() {
		return _RowCount;
	}

	public void setRowCount(String value) {
		this._RowCount = value;
	}

	public Vector<CommentInfoSet> getResultSet() {
		return _ResultSet;
	}

	public void setResultSet(Vector<CommentInfoSet> value) {
		this._ResultSet = value;
	}

	public CommentListResultSet() {
		super();
		// The list is created here and is never replaced by load or readFromParcel, which both
		// fill it; readTypedList needs this list to be non-null.
		_ResultSet = new Vector<CommentInfoSet>();
	}

	public static ResultSet loadFrom(Element element) throws Exception {
		return loadFrom_2(element);
	}

	public static CommentListResultSet loadFrom_2(Element root) throws Exception {
		if (root == null) {
			return null;
		}
		CommentListResultSet result = new CommentListResultSet();
		result.load(root);
		return result;
	}

	protected void load(Element root) throws Exception {
		super.load(root);
		// RowCount is kept as the server's string and is not compared with the number of entries
		// read below.
		setRowCount(WSHelper.getString(root, "RowCount", false));
		NodeList nc = WSHelper.getElementChildren(root, "ResultSet");
		if (nc == null) return;
		// Entries are appended, so two ResultSet children give a list of two; calling load again
		// on the same object would add them a second time.
		for (int i = 0; i < nc.getLength(); i++) {
		Element nestedNode = (Element)nc.item(i);
		_ResultSet.addElement(CommentInfoSet.loadFrom(nestedNode));
		}
	}

	public Element toXMLElement(Element root) {
		Element e = root.getOwnerDocument().createElement("CommentListResultSet");
		fillXML(e);
		return e;
	}

	public void fillXML(Element e) {
		super.fillXML(e);
		if(_RowCount != null) { WSHelper.addChild(e, "RowCount", String.valueOf(_RowCount), false); }
		if(_ResultSet != null) { WSHelper.addChildArray(e, "ResultSet", null, _ResultSet); }
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeValue(_RowCount);
		out.writeTypedList(_ResultSet);
	}

	void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		this._RowCount = (String)in.readValue(null);
		in.readTypedList(_ResultSet, CommentInfoSet.CREATOR);
	}

	public static final Parcelable.Creator<CommentListResultSet> CREATOR = new Parcelable.Creator<CommentListResultSet>() {
		public CommentListResultSet createFromParcel(Parcel in) {
			CommentListResultSet tmp = new CommentListResultSet();
			tmp.readFromParcel(in);
			return tmp;
		}

		public CommentListResultSet[] newArray(int size) {
			return new CommentListResultSet[size];
		}
	};
}
