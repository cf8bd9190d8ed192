/*
 * Read-only snapshot of device, network, app and location readings that can only be created
 * through the nested Builder. Callers chain Builder setters and call build(), and the private
 * constructor then copies each Builder field into the matching field of the new object. There are
 * no setters, so after build() the values change only if code in the same package writes the
 * package-private fields directly. Any value never given to the Builder stays at the Java default:
 * 0 for the numbers and null for the strings.
 */
package com.melrelio.vo;

public class TeleComInfo{

/**
 * These package-private fields have getters only, and the private constructor fills each one once
 * from the Builder. No unit or time base is fixed for date here; the value is stored exactly as
 * passed to Builder.date.
 */
long date;  
double latitude;
double longitude;
int gpsStrength;
int signalStrength;
String phoneKind;
String modelName;
String deviceID;
String osName;
String osVersion;
String appName;
String appVersion;
String provider;
String mobileCountryCode;
String mobileNetworkCode;
String iSOCountryCode;
String description;




/**
 * Each getter returns its field unchanged. An object built without calling, say, Builder.latitude
 * reports 0.0 here and gives no sign that the value is missing.
 */
public long getDate() {
	return date;
}
public double getLatitude() {
	return latitude;
}
public double getLongitude() {
	return longitude;
}
public int getGpsStrength() {
	return gpsStrength;
}
public String getPhoneKind() {
	return phoneKind;
}
public String getModelName() {
	return modelName;
}
public String getDeviceID() {
	return deviceID;
}
public String getOsName() {
	return osName;
}
public String getOsVersion() {
	return osVersion;
}
public String getAppName() {
	return appName;
}
public String getAppVersion() {
	return appVersion;
}
public String getProvider() {
	return provider;
}
public String getMobileCountryCode() {
	return mobileCountryCode;
}
public String getMobileNetworkCode() {
	return mobileNetworkCode;
}
public String getiSOCountryCode() {
	return iSOCountryCode;
}
public String getDescription() {
	return description;
}
public int getSignalStrength() {
	return signalStrength;
}


/**
 * Mutable staging area. Each setter stores its argument as given, with no range or null checks,
 * and returns this builder so calls chain. Calling a setter twice keeps only the last value.
 */
public static class Builder
		{
	        //OPTIONAL PARAMETERS
	        private long date;  
	        private double latitude;
	        private double longitude;
	        private int gpsStrength;
	        private int signalStrength;
	        private String phoneKind;
	        private String modelName;
	        private String deviceID;
	        private String osName;
	        private String osVersion;
	        private String appName;
	        private String appVersion;
	        private String provider;
	        private String mobileCountryCode;
	        private String mobileNetworkCode;
	        private String iSOCountryCode;
	        private String description;


	        public Builder date(long pdata)
	        	  {
	        		  this.date=pdata;
	        		  return this;
	        	  }
	       
	        public Builder latitude(double platitude)
	        {
	        	this.latitude=platitude;
	        	return this;
	        }
	        
	        public Builder longitude(double plongitude)
	        {
	        	this.longitude=plongitude;
	        	return this;
	        }
	      
	        public Builder gpsStrength(int pgpsstrength)
	        {
	        	this.gpsStrength=pgpsstrength;
	        	return this;
	        }
	        public Builder signalStrength(int psignalstrength)
	        {
	        	this.signalStrength=psignalstrength;
	        	return this;
	        }
	        public Builder phoneKind(String pphonekind)
	        {
	        	this.phoneKind=pphonekind;
	        	return this;
	        }
	        public Builder modelName(String pmodelname)
	        {
	        	this.modelName=pmodelname;
	        	return this;
	        }
	        public Builder deviceID(String pdeviceID)
	        {
	        	this.deviceID=pdeviceID;
	        	return this;
	        }
	        public Builder osName(String posname)
	        {
	        	this.osName=posname;
	        	return this;
	        }
	        public Builder osVersion(String posversion)
	        {
	        	this.osVersion=posversion;
	        	return this;
	        }
	        public Builder appName(String pappname)
	        {
	        	this.appName=pappname;
	        	return this;
	        }
	        public Builder appVersion(String pappversion)
	        {
	        	this.appVersion=pappversion;
	        	return this;
	        }
	        public Builder provider(String provider)
	        {
	        	this.provider=provider;
	        	return this;
	        }
	        public Builder mobileCountryCode(String mobilecountrycode)
	        {
	        	this.mobileCountryCode=mobilecountrycode;
	        	return this;
	        }
	        public Builder mobileNetworkCode(String mobilenetworkcode)
	        {
	        	this.mobileNetworkCode=mobilenetworkcode;
	        	return this;
	        }
	        public Builder iSOCountryCode(String iSOcountrycode)
	        {
	        	this.iSOCountryCode=iSOcountrycode;
	        	return this;
	        }
	        public Builder description(String description)
	        {
	        	this.description=description;
	        	return this;
	        }
	      
	        /**
	         * Returns a new object on every call. All fields are primitives or Strings that are
	         * copied into the object, so changing the builder afterwards does not alter objects
	         * already built. One builder can therefore produce several snapshots.
	         */
	        public TeleComInfo build()
	        {
	            return new TeleComInfo(this);
	        }
			
			
		}
	
	
	
	/**
	 * Private, so Builder.build is the only way to construct an object; it copies all 17 fields
	 * one by one. A field added to the class must also be added to the Builder and to this copy,
	 * or it silently stays at its default.
	 */
	private TeleComInfo(Builder builder)
	{
		this.date = builder.date;  
		this.latitude = builder.latitude;
		this.longitude = builder.longitude;
		this.gpsStrength = builder.gpsStrength;
		this.signalStrength = builder.signalStrength;
		this.phoneKind = builder.phoneKind;
		this.modelName = builder.modelName;
		this.deviceID = builder.deviceID;
		this.osName = builder.osName;
		this.osVersion = builder.osVersion;
		this.appName = builder.appName;
		this.appVersion = builder.appVersion;
		this.provider = builder.provider;
		this.mobileCountryCode = builder.mobileCountryCode;
		this.mobileNetworkCode = builder.mobileNetworkCode;
		this.iSOCountryCode = builder.iSOCountryCode;
		this.description = builder.description;
		
	
	}
	



}
