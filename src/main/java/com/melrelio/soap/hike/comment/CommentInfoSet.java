/*
 * Carries one entry of six optional string fields and converts it between a response element, XML
 * output and an Android parcel. loadFrom builds an instance from an element, and fillXML writes
 * the non-null fields back as children of a given element. writeToParcel and readFromParcel,
 * reached through CREATOR, copy all six fields in one fixed order. CommentListResultSet builds its
 * list of entries from these objects.
 */
package com.melrelio.soap.hike.comment;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;
import com.melrelio.wsclient.WSObject;

import org.w3c.dom.Element;

public class CommentInfoSet extends WSObject implements Parcelable {
	private String _CommentID;
	private String _UserID;
	private String _GroupID;
	private String _Comment;
	private String _RegDate;
	private String _RegDateGMT;

	public String getCommentID() {
		return _CommentID;
	}

	public void setCommentID(String value) {
		this._CommentID = value;
	}

	public String getUserID() {
		return _UserID;
	}

	public void setUserID(String value) {
		this._UserID = value;
	}

	public String getGroupID() {
		return _GroupID;
	}

	public void setGroupID(String value) {
		this._GroupID = value;
	}

	public String getComment() {
		return _Comment;
	}

	public void setComment(String value) {
		this._Comment = value;
	}

	public String getRegDate() {
		return _RegDate;
	}

	public void setRegDate(String value) {
		this._RegDate = value;
	}

	public String getRegDateGMT() {
		return _RegDateGMT;
	}

	public void setRegDateGMT(String value) {
		this._RegDateGMT = value;
	}

	public CommentInfoSet() {
	}

	/**
	 * A null element yields null, not an empty object, so callers must check the result.
	 */
	public static CommentInfoSet loadFrom(Element root) throws Exception {
		if (root == null) {
			return null;
		}
		CommentInfoSet result = new CommentInfoSet();
		result.load(root);
		return result;
	}

	protected void load(Element root) throws Exception {
		setCommentID(WSHelper.getString(root, "CommentID", false));
		setUserID(WSHelper.getString(root, "UserID", false));
		setGroupID(WSHelper.getString(root, "GroupID", false));
		setComment(WSHelper.getString(root, "Comment", false));
		setRegDate(WSHelper.getString(root, "RegDate", false));
		setRegDateGMT(WSHelper.getString(root, "RegDateGMT", false));
	}

	public Element toXMLElement(Element root) {
		Element e = root.getOwnerDocument().createElement("CommentInfoSet");
		fillXML(e);
		return e;
	}

	/**
	 * Only non-null fields become child elements, so an object whose fields are all null writes an
	 * empty element.
	 */
	public void fillXML(Element e) {
		if(_CommentID != null) { WSHelper.addChild(e, "CommentID", String.valueOf(_CommentID), false); }
		if(_UserID != null) { WSHelper.addChild(e, "UserID", String.valueOf(_UserID), false); }
		if(_GroupID != null) { WSHelper.addChild(e, "GroupID", String.valueOf(_GroupID), false); }
		if(_Comment != null) { WSHelper.addChild(e, "Comment", String.valueOf(_Comment), false); }
		if(_RegDate != null) { WSHelper.addChild(e, "RegDate", String.valueOf(_RegDate), false); }
		if(_RegDateGMT != null) { WSHelper.addChild(e, "RegDateGMT", String.valueOf(_RegDateGMT), false); }
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * The six values are written in declaration order and readFromParcel reads them back in the
	 * same order; adding a field means changing both at the same position.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeValue(_CommentID);
		out.writeValue(_UserID);
		out.writeValue(_GroupID);
		out.writeValue(_Comment);
		out.writeValue(_RegDate);
		out.writeValue(_RegDateGMT);
	}

	void readFromParcel(Parcel in) {
		this._CommentID = (String)in.readValue(null);
		this._UserID = (String)in.readValue(null);
		this._GroupID = (String)in.readValue(null);
		this._Comment = (String)in.readValue(null);
		this._RegDate = (String)in.readValue(null);
		this._RegDateGMT = (String)in.readValue(null);
	}

	/**
	 * Lets readTypedList in CommentListResultSet rebuild each list entry as a CommentInfoSet.
	 */
	public static final Parcelable.Creator<CommentInfoSet> CREATOR = new Parcelable.Creator<CommentInfoSet>() {
		public CommentInfoSet createFromParcel(Parcel in) {
			CommentInfoSet tmp = new CommentInfoSet();
			tmp.readFromParcel(in);
			return tmp;
		}

		public CommentInfoSet[] newArray(int size) {
			return new CommentInfoSet[size];
		}
	};
}
