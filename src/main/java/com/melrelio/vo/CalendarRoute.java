/*
 * Serializable record of one saved route: ids, map position, address tag, distance, start, end and
 * elapsed times in local and GMT pairs, altitude figures, calorie, thumbnail, save and edit dates,
 * a GPS flag, speed, category, view and like counts, and title. It can be made through a
 * 28-argument constructor or through the Builder, and only the Builder also sets the view and like
 * counts. Every field is read back through a getter, there are no setters, and the class computes
 * nothing from its values.
 */
package com.melrelio.vo;

import java.io.Serializable;

public class CalendarRoute implements Serializable
{
	/**
	 * This fixed UID must stay unchanged, or previously serialized routes will fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1894036386165919072L;
	/**
	 * The fields are package-private, so code in the same package can change them after
	 * construction even though there are no setters.
	 */
	String routeid;
	String groupid;
	int localrouteid;
	int localgroupid;
	/**
	 * Position and delta values are doubles stored as given; nothing ties them to valid latitude
	 * or longitude ranges.
	 */
	double centerlatitude;
	double centerlongitude;
	double deltalatitude;
	double deltalongitude;
	String addresstag;
	/**
	 * distance and avgSpeed are floats while the altitude values are doubles; all are stored as
	 * given, with no unit conversion.
	 */
	float distance;
	/**
	 * Each time has a local field and a Gmt field, set separately. Nothing here converts between
	 * them or checks that endtime follows starttime, and elapsedtime is stored as given rather
	 * than derived from the two.
	 */
	long starttime;
	long starttimeGmt;
	long endtime;
	long endtimeGmt;
	long elapsedtime;
	/**
	 * Altitude and gain figures are stored as given; nothing checks that avgaltitude stays at or
	 * below highestaltitude.
	 */
	double highestaltitude;
	double avgaltitude;
	double elevationgain;
	int calorie;
	String thumbimage;
	long savedate;
	long editdate;
	long savedateGmt;
	long editdateGmt;
	/**
	 * is_gps is an int, so any value is kept, not only 0 or 1.
	 */
	int is_gps;
	float avgSpeed;
	int cartegory;
	String viewCount;
	String likeCount;
	String title;
	
	/**
	 * Returns null when the route came from the public constructor or when the Builder never set
	 * the value.
	 */
	public String getViewCount()
	{
		return viewCount;
	}
	public String getLikeCount()
	{
		return likeCount;
	}
	public String getTitle()
	{
		return title;
	}

	/**
	 * viewCount and likeCount are not parameters here, so routes made this way keep them null.
	 * Arguments map one-to-one onto fields in declaration order, and the nine long time values are
	 * easy to swap without a compile error.
	 */
	public CalendarRoute(	final String routeid, final String groupid, final int localrouteid, final int localgroupid, final double centerlatitude, final double centerlongitude, final double deltalatitude, final double deltalongitude,
			final String addresstag, final float distance, final long starttime, final long starttimeGmt, final long endtime, final long endtimeGmt, final long elapsedtime, final double highestaltitude, final double avgaltitude,
			final double elevationgain, final int calorie, final String thumbimage, final long savedate, final long editdate, final long savedateGmt, final long editdateGmt, final int is_gps, final float avgSpeed, final int cartegory, final String title )
	{
		super();
		this.routeid = routeid;
		this.groupid = groupid;
		this.localrouteid = localrouteid;
		this.localgroupid = localgroupid;
		this.centerlatitude = centerlatitude;
		this.centerlongitude = centerlongitude;
		this.deltalatitude = deltalatitude;
		this.deltalongitude = deltalongitude;
		this.addresstag = addresstag;
		this.distance = distance;
		this.starttime = starttime;
		this.starttimeGmt = starttimeGmt;
		this.endtime = endtime;
		this.endtimeGmt = endtimeGmt;
		this.elapsedtime = elapsedtime;
		this.highestaltitude = highestaltitude;
		this.avgaltitude = avgaltitude;
		this.elevationgain = elevationgain;
		this.calorie = calorie;
		this.thumbimage = thumbimage;
		this.savedate = savedate;
		this.editdate = editdate;
		this.savedateGmt = savedateGmt;
		this.editdateGmt = editdateGmt;
		this.is_gps = is_gps;
		this.avgSpeed = avgSpeed;
		this.cartegory = cartegory;
		this.title = title;
	}
	public int getCartegory()
	{
		return cartegory;
	}
	public String getRouteid()
	{
		return routeid;
	}
	public String getGroupid()
	{
		return groupid;
	}
	public int getLocalrouteid()
	{
		return localrouteid;
	}
	public int getLocalgroupid()
	{
		return localgroupid;
	}
	public double getCenterlatitude()
	{
		return centerlatitude;
	}
	public double getCenterlongitude()
	{
		return centerlongitude;
	}
	public double getDeltalatitude()
	{
		return deltalatitude;
	}
	public double getDeltalongitude()
	{
		return deltalongitude;
	}
	public String getAddresstag()
	{
		return addresstag;
	}
	public float getDistance()
	{
		return distance;
	}
	public long getStarttime()
	{
		return starttime;
	}
	public long getStarttimeGmt()
	{
		return starttimeGmt;
	}
	public long getEndtime()
	{
		return endtime;
	}
	public long getEndtimeGmt()
	{
		return endtimeGmt;
	}
	public long getElapsedtime()
	{
		return elapsedtime;
	}
	public double getHighestaltitude()
	{
		return highestaltitude;
	}
	public double getAvgaltitude()
	{
		return avgaltitude;
	}
	public double getElevationgain()
	{
		return elevationgain;
	}
	public int getCalorie()
	{
		return calorie;
	}
	public String getThumbimage()
	{
		return thumbimage;
	}
	public long getSavedate()
	{
		return savedate;
	}
	public long getEditdate()
	{
		return editdate;
	}
	public long getSavedateGmt()
	{
		return savedateGmt;
	}
	public long getEditdateGmt()
	{
		return editdateGmt;
	}
	public int getIs_gps()
	{
		return is_gps;
	}
	public float getAvgSpeed()
	{
		return avgSpeed;
	}


	/**
	 * Copies all thirty builder fields; this is the only path that fills viewCount and likeCount.
	 */
	private CalendarRoute( final Builder builder )
	{
		routeid = builder.routeid;
		groupid = builder.groupid;
		localrouteid = builder.localrouteid;
		localgroupid = builder.localgroupid;
		centerlatitude = builder.centerlatitude;
		centerlongitude = builder.centerlongitude;
		deltalatitude = builder.deltalatitude;
		deltalongitude = builder.deltalongitude;
		addresstag = builder.addresstag;
		distance = builder.distance;
		starttime = builder.starttime;
		starttimeGmt = builder.starttimeGmt;
		endtime = builder.endtime;
		endtimeGmt = builder.endtimeGmt;
		elapsedtime = builder.elapsedtime;
		highestaltitude = builder.highestaltitude;
		avgaltitude = builder.avgaltitude;
		elevationgain = builder.elevationgain;
		calorie = builder.calorie;
		thumbimage = builder.thumbimage;
		savedate = builder.savedate;
		editdate = builder.editdate;
		savedateGmt = builder.savedateGmt;
		editdateGmt = builder.editdateGmt;
		is_gps = builder.is_gps;
		avgSpeed = builder.avgSpeed;
		cartegory = builder.cartegory;
		viewCount = builder.viewCount;
		likeCount = builder.likeCount;
		title = builder.title;
	}

	/**
	 * Each builder field defaults to null, 0 or 0.0 until its setter runs, and no field is
	 * required before build.
	 */
	public static class Builder
	{
		private String routeid;
		private String groupid;
		private int localrouteid;
		private int localgroupid;
		private double centerlatitude;
		private double centerlongitude;
		private double deltalatitude;
		private double deltalongitude;
		private String addresstag;
		private float distance;
		private long starttime;
		private long starttimeGmt;
		private long endtime;
		private long endtimeGmt;
		private long elapsedtime;
		private double highestaltitude;
		private double avgaltitude;
		private double elevationgain;
		private int calorie;
		private String thumbimage;
		private long savedate;
		private long editdate;
		private long savedateGmt;
		private long editdateGmt;
		private int is_gps;
		private float avgSpeed;
		private int cartegory;
		private String viewCount;
		private String likeCount;
		private String title;
		
		
		
		
		/**
		 * Each setter overwrites the stored value and returns this builder so that calls chain;
		 * calling one twice keeps the last value.
		 */
		public Builder routeid( final String routeid )
		{
			this.routeid = routeid;
			return this;
		}


		public Builder groupid( final String groupid )
		{
			this.groupid = groupid;
			return this;
		}


		public Builder localrouteid( final int localrouteid )
		{
			this.localrouteid = localrouteid;
			return this;
		}
		
		public Builder localgroupid( final int localgroupid )
		{
			this.localgroupid = localgroupid;
			return this;
		}
		
		/**
		 * Accepts any double, including NaN or values beyond plus or minus 90.
		 */
		public Builder centerlatitude( final double centerlatitude )
		{
			this.centerlatitude = centerlatitude;
			return this;
		}
		
		public Builder centerlongitude( final double centerlongitude )
		{
			this.centerlongitude = centerlongitude;
			return this;
		}
		
		public Builder deltalatitude( final double deltalatitude )
		{
			this.deltalatitude = deltalatitude;
			return this;
		}
		
		public Builder deltalongitude( final double deltalongitude )
		{
			this.deltalongitude = deltalongitude;
			return this;
		}
		
		public Builder addresstag( final String addresstag )
		{
			this.addresstag = addresstag;
			return this;
		}
		
		public Builder distance( final float distance )
		{
			this.distance = distance;
			return this;
		}
		
		/**
		 * Local and Gmt variants are set independently; the builder does not derive one from the
		 * other.
		 */
		public Builder starttime( final long starttime )
		{
			this.starttime = starttime;
			return this;
		}
		
		public Builder starttimeGmt( final long starttimeGmt )
		{
			this.starttimeGmt = starttimeGmt;
			return this;
		}
		
		public Builder endtime( final long endtime )
		{
			this.endtime = endtime;
			return this;
		}
		
		public Builder endtimeGmt( final long endtimeGmt )
		{
			this.endtimeGmt = endtimeGmt;
			return this;
		}
		
		public Builder elapsedtime( final long elapsedtime )
		{
			this.elapsedtime = elapsedtime;
			return this;
		}
		
		public Builder highestaltitude( final double highestaltitude )
		{
			this.highestaltitude = highestaltitude;
			return this;
		}
		
		public Builder avgaltitude( final double avgaltitude )
		{
			this.avgaltitude = avgaltitude;
			return this;
		}
		
		public Builder elevationgain( final double elevationgain )
		{
			this.elevationgain = elevationgain;
			return this;
		}
		
		/**
		 * Takes an int, so the caller has to round any fractional calorie value.
		 */
		public Builder calorie( final int calorie )
		{
			this.calorie = calorie;
			return this;
		}
		
		public Builder thumbimage( final String thumbimage )
		{
			this.thumbimage = thumbimage;
			return this;
		}
		
		public Builder savedate( final long savedate )
		{
			this.savedate = savedate;
			return this;
		}
		
		public Builder editdate( final long editdate )
		{
			this.editdate = editdate;
			return this;
		}
		
		public Builder savedateGmt( final long savedateGmt )
		{
			this.savedateGmt = savedateGmt;
			return this;
		}
		
		public Builder editdateGmt( final long editdateGmt )
		{
			this.editdateGmt = editdateGmt;
			return this;
		}
		
		/**
		 * Any int is kept as is; there is no range check.
		 */
		public Builder is_gps( final int is_gps )
		{
			this.is_gps = is_gps;
			return this;
		}
		
		public Builder avgSpeed( final float avgSpeed )
		{
			this.avgSpeed = avgSpeed;
			return this;
		}
		
		public Builder cartegory( final int cartegory )
		{
			this.cartegory = cartegory;
			return this;
		}
		/**
		 * Counts are passed as strings and kept unparsed; this is the only way to set the view
		 * count.
		 */
		public Builder viewCount(String viewCount) {
			this.viewCount = viewCount;
			return this;
		}
		public Builder likeCount(String likeCount) {
			this.likeCount = likeCount;
			return this;
		}
		/**
		 * Null is accepted, and getTitle then returns null.
		 */
		public Builder title( final String title )
		{
			this.title = title;
			return this;
		}
		

		/**
		 * Captures the current values, so later setter calls do not affect routes already built
		 * and one builder can produce several routes.
		 */
		public CalendarRoute build()
		{
			return new CalendarRoute(this);
		}
	}

}
