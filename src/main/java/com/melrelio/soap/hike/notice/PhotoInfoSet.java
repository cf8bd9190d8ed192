/*
 * Holds one photo record as six text fields and moves it between two forms: a DOM element, read by
 * load and written by fillXML, and an Android Parcel, written by writeToParcel and read back by
 * readFromParcel through CREATOR. The static loadFrom builds a fresh instance from an element, and
 * toXMLElement wraps fillXML in a new PhotoInfoSet element. The getters and setters are plain
 * field access. The Parcel read must follow the write order exactly, because values carry no
 * names.
 */
package com.melrelio.soap.hike.notice;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;
import com.melrelio.wsclient.WSObject;

import org.w3c.dom.Element;

public class PhotoInfoSet extends WSObject implements Parcelable {

    /**
     * All six fields stay null until set or loaded. fillXML leaves a null field out of the XML,
     * but it still takes a slot in the Parcel, since writeValue records null as a value of its
     * own.
     */
    private String _PhotoID;
    private String _WayPointID;
    private String _ThumbImage;
    private String _ImageData;
    private String _SaveDate;
    private String _SaveDateGMT;

    public String getPhotoID() {
        return _PhotoID;
    }

    public void setPhotoID(String value) {
        this._PhotoID = value;
    }

    public String getWayPointID() {
        return _WayPointID;
    }

    public void setWayPointID(String value) {
        this._WayPointID = value;
    }

    public String getThumbImage() {
        return _ThumbImage;
    }

    public void setThumbImage(String value) {
        this._ThumbImage = value;
    }

    public String getImageData() {
        return _ImageData;
    }

    public void setImageData(String value) {
        this._ImageData = value;
    }

    public String getSaveDate() {
        return _SaveDate;
    }

    public void setSaveDate(String value) {
        this._SaveDate = value;
    }

    public String getSaveDateGMT() {
        return _SaveDateGMT;
    }

    public void setSaveDateGMT(String value) {
        this._SaveDateGMT = value;
    }

    /**
     * Returns null for a null element instead of throwing. Otherwise each field is filled from the
     * child element whose name matches the field name without its underscore.
     */
    public static PhotoInfoSet loadFrom(Element root) throws Exception {
        PhotoInfoSet result;
        if (root == null) {
            result = null;
        } else {
            result = new PhotoInfoSet();
            result.load(root);
        }
        return result;
    }

    protected void load(Element root) throws Exception {
        setPhotoID(WSHelper.getString(root, "PhotoID", false));
        setWayPointID(WSHelper.getString(root, "WayPointID", false));
        setThumbImage(WSHelper.getString(root, "ThumbImage", false));
        setImageData(WSHelper.getString(root, "ImageData", false));
        setSaveDate(WSHelper.getString(root, "SaveDate", false));
        setSaveDateGMT(WSHelper.getString(root, "SaveDateGMT", false));
    }

    /**
     * Creates the element through root's owner document so it belongs to the same DOM tree, but
     * does not append it to root; the caller must attach the returned element.
     */
    public Element toXMLElement(Element root) {
        Element e = root.getOwnerDocument().createElement("PhotoInfoSet");
        fillXML(e);
        return e;
    }

    /**
     * Only non-null fields become children, in declaration order. For example, with only PhotoID
     * and SaveDate set, the element gets exactly two children, PhotoID then SaveDate.
     */
    public void fillXML(Element e) {
        if (_PhotoID != null) {
            WSHelper.addChild(e, "PhotoID", String.valueOf(_PhotoID), false);
        }
        if (_WayPointID != null) {
            WSHelper.addChild(e, "WayPointID", String.valueOf(_WayPointID), false);
        }
        if (_ThumbImage != null) {
            WSHelper.addChild(e, "ThumbImage", String.valueOf(_ThumbImage), false);
        }
        if (_ImageData != null) {
            WSHelper.addChild(e, "ImageData", String.valueOf(_ImageData), false);
        }
        if (_SaveDate != null) {
            WSHelper.addChild(e, "SaveDate", String.valueOf(_SaveDate), false);
        }
        if (_SaveDateGMT != null) {
            WSHelper.addChild(e, "SaveDateGMT", String.valueOf(_SaveDateGMT), false);
        }
    }

    //----- Parcelable interface ----------------------
    @Override
    public int describeContents() {
        // Zero because only plain values are written, no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Written in a fixed order that readFromParcel repeats one for one. Inserting, removing or
        // reordering a line here without the same change there shifts every later field into the
        // wrong slot.
        out.writeValue(_PhotoID);
        out.writeValue(_WayPointID);
        out.writeValue(_ThumbImage);
        out.writeValue(_ImageData);
        out.writeValue(_SaveDate);
        out.writeValue(_SaveDateGMT);
    }

    void readFromParcel(Parcel in) {
        // The casts hold as long as the writer stored Strings or null in this same order; a null
        // class loader is enough for String values.
        _PhotoID = (String) in.readValue(null);
        _WayPointID = (String) in.readValue(null);
        _ThumbImage = (String) in.readValue(null);
        _ImageData = (String) in.readValue(null);
        _SaveDate = (String) in.readValue(null);
        _SaveDateGMT = (String) in.readValue(null);
    }

    public static final Creator<PhotoInfoSet> CREATOR = new Creator<PhotoInfoSet>() {
        @Override
        public PhotoInfoSet createFromParcel(Parcel in) {
            PhotoInfoSet tmp = new PhotoInfoSet();
            tmp.readFromParcel(in);
            return tmp;
        }

        @Override
        public PhotoInfoSet[] newArray(int size) {
            return new PhotoInfoSet[size];
        }
    };
}
