/*
 * Parses, serializes and parcels a list result made of the inherited ResultSet fields, a row count
 * kept as text, and a vector of GroupInfoSet records. Each of load, fillXML, writeToParcel and
 * readFromParcel calls the superclass first and then handles its own fields. As a result, the base
 * data always comes before the row count and list, both in XML and in the Parcel.
 */
package com.melrelio.soap.hike.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GroupListResultSet extends ResultSet {

   private String _RowCount;
   private Vector<GroupInfoSet> _ResultSet = new Vector<GroupInfoSet>();


   /**
    * Offers loadFrom with the ResultSet return type, while loadFrom_2 does the work and returns
    * the concrete type.
    */
   public static ResultSet loadFrom( Element element) throws Exception
   {
      return loadFrom_2(element);
   }


   public String getRowCount() {
      return _RowCount;
   }

   public void setRowCount(String value) {
      _RowCount = value;
   }

   public Vector<GroupInfoSet> getResultSet() {
      return _ResultSet;
   }

   public void setResultSet(Vector<GroupInfoSet> value) {
      _ResultSet = value;
   }



   public static GroupListResultSet loadFrom_2( Element root)
         throws Exception
   {
      if (root == null)
         return null;

      GroupListResultSet result = new GroupListResultSet();
      result.load(root);

      return result;
   }

   protected void load(Element root)
         throws Exception
   {
      // The inherited fields are read first, from the same element.
      super.load(root);

      setRowCount(WSHelper.getString(root, "RowCount", false));

      Element nc;
      NodeList list;

      // Each ResultSet child becomes one GroupInfoSet appended, in list order, to the vector
      // already held.
      list = WSHelper.getElementChildren(root, "ResultSet");
      if (list != null)
      {
         for (int i = 0; i < list.getLength(); ++i)
         {
            nc = (Element)list.item(i);
            _ResultSet.addElement(
               GroupInfoSet.loadFrom(nc)
            );
         }
      }

   }

   public Element toXMLElement( Element root) {
      Element e = root.getOwnerDocument().createElement("GroupListResultSet");
      fillXML(e);
      return e;
   }

   public void fillXML(Element e) {
      super.fillXML(e);

      if (_RowCount != null)
         WSHelper.addChild(e, "RowCount", String.valueOf(_RowCount), false);

      if (_ResultSet != null)
         WSHelper.addChildArray(e, "ResultSet", null, _ResultSet);

   }




   public int describeContents() {
      return 0;
   }

   public void writeToParcel(Parcel out, int flags) {
      // The superclass data is written first because readFromParcel reads it first, and the two
      // orders must match.
      super.writeToParcel(out, flags);
      out.writeValue(_RowCount);
      out.writeTypedList(_ResultSet);
   }

   void readFromParcel(Parcel in) {
      super.readFromParcel(in);
      _RowCount = (String)in.readValue(null);
      in.readTypedList(_ResultSet, GroupInfoSet.CREATOR);
   }

   // ----- Creator
   static public final Parcelable.Creator<GroupListResultSet> CREATOR = new Parcelable.Creator<GroupListResultSet>() {
      public GroupListResultSet createFromParcel(Parcel in) {
         GroupListResultSet result = new GroupListResultSet();
         result.readFromParcel(in);
         return result;
      }

      public GroupListResultSet[] newArray(int size) {
         return new GroupListResultSet[size];
      }
   };

}
