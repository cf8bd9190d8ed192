/*
 * Holds the success flag, error code and error message of a service reply and converts them
 * between a DOM element and an Android Parcel. loadFrom creates an instance and fills it through
 * the overridable load, while fillXML writes the same three fields back as child elements.
 * writeToParcel and readFromParcel move the fields in one fixed order that both methods must keep.
 */
package com.melrelio.soap.hike.gouthandler;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;
import com.melrelio.wsclient.WSObject;

import org.w3c.dom.Element;

public class ResultSet extends WSObject implements Parcelable
	{
	/**
	 * A Boolean wrapper rather than a primitive, so the flag can stay null when it is unset or
	 * read back empty.
	 */
	private Boolean _IsSuccess;
	private String _ErrorCode;
	private String _ErrorMessage;

	public Boolean getIsSuccess()
		{
		return this._IsSuccess;
		}

	public void setIsSuccess(Boolean val)
		{
		this._IsSuccess = val;
		}

	public String getErrorCode()
		{
		return this._ErrorCode;
		}

	public void setErrorCode(String val)
		{
		this._ErrorCode = val;
		}

	public String getErrorMessage()
		{
		return this._ErrorMessage;
		}

	public void setErrorMessage(String val)
		{
		this._ErrorMessage = val;
		}

	/**
	 * Returns null for a null root instead of an empty object; otherwise load fills the new
	 * instance, and a subclass can change what load reads.
	 */
	public static ResultSet loadFrom(org.w3c.dom.Element root) throws Exception
		{
		ResultSet result = null;

		if (root == null)
			{
			return null;
			}

		result = new ResultSet();
		result.load(root);
		return result;

		}

	/**
	 * Protected so a subclass can read these three children through super.load before reading its
	 * own.
	 */
	protected void load(org.w3c.dom.Element root) throws Exception
		{
		this.setIsSuccess(WSHelper.getBoolean(root, "IsSuccess", false));
		this.setErrorCode(WSHelper.getString(root, "ErrorCode", false));
		this.setErrorMessage(WSHelper.getString(root, "ErrorMessage", false));
		}

	public Element toXMLElement(org.w3c.dom.Element root)
		{
		Element e = root.getOwnerDocument().createElement("ResultSet");
		this.fillXML(e);
		return e;
		}

	public void fillXML(Element e)
		{
		// IsSuccess is always written, and both null and false come out as "false".
		WSHelper.addChild(e, "IsSuccess", Boolean.TRUE.equals(this._IsSuccess) ? "true" : "false", false);

		// Unlike IsSuccess, the two error fields are left out entirely when they are null.
		if (this._ErrorCode != null)
			{
			WSHelper.addChild(e, "ErrorCode", String.valueOf(this._ErrorCode), false);
			}
		if (this._ErrorMessage != null)
			{
			WSHelper.addChild(e, "ErrorMessage", String.valueOf(this._ErrorMessage), false);
			}

		}

	public int describeContents()
		{
		return 0;
		}

	/**
	 * writeValue also stores nulls, and the order here must match readFromParcel exactly.
	 */
	public void writeToParcel(Parcel out, int flags)
		{
		out.writeValue(this._IsSuccess);
		out.writeValue(this._ErrorCode);
		out.writeValue(this._ErrorMessage);
		}

	public static final Parcelable.Creator<ResultSet> CREATOR = new Parcelable.Creator<ResultSet>()
		{
			public ResultSet createFromParcel(Parcel in)
				{
				ResultSet tmp = new ResultSet();
				tmp.readFromParcel(in);
				return tmp;
				}

			public ResultSet[] newArray(int size)
				{
				return new ResultSet[size];
				}

		};

	/**
	 * Package-private so the CREATORs and the subclass can call it; each cast expects the value
	 * type written at the same position by writeToParcel.
	 */
	void readFromParcel(Parcel in)
		{
		this._IsSuccess = (Boolean) in.readValue(null);
		this._ErrorCode = (String) in.readValue(null);
		this._ErrorMessage = (String) in.readValue(null);
		}

	}
