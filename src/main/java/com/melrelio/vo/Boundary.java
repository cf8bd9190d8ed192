/*
 * Serializable value object for a latitude/longitude box plus an optional center GeoPoint, built
 * only through its Builder. The center is transient, so writeObject and readObject carry it by
 * hand as a presence flag followed by two microdegree ints. Both equals and hashCode include the
 * center.
 */
package com.melrelio.vo;

import com.google.android.maps.GeoPoint;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class Boundary implements Serializable
{

	private static final long serialVersionUID = 1L;

	double topLat;
	double topLon;
	double bottomLat;
	double bottomLon;

	transient GeoPoint center;

	private void writeObject( final ObjectOutputStream out ) throws IOException
	{
		out.defaultWriteObject();
		// The flag goes first so that readObject knows whether the two ints follow; a null center
		// writes only false.
		out.writeBoolean(center != null);
		if (center != null)
		{
			out.writeInt(center.getLatitudeE6());
			out.writeInt(center.getLongitudeE6());
		}
	}

	private void readObject( final ObjectInputStream in ) throws IOException, ClassNotFoundException
	{
		// Reads must mirror writeObject's order exactly: default fields, then the flag, then
		// latitude before longitude.
		in.defaultReadObject();
		if (in.readBoolean())
		{
			final int latE6 = in.readInt();
			final int lonE6 = in.readInt();
			// Rebuilt from microdegrees, so a center at 37.5 degrees latitude round-trips as
			// 37500000.
			center = new GeoPoint(latE6, lonE6);
		}
	}

	public double getTopLat()
	{
		return topLat;
	}

	public double getTopLon()
	{
		return topLon;
	}

	public double getBottomLat()
	{
		return bottomLat;
	}

	public double getBottomLon()
	{
		return bottomLon;
	}

	public GeoPoint getCenter()
	{
		return center;
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		long temp;
		// doubleToLongBits matches the test in equals, so NaN coordinates hash alike while 0.0 and
		// -0.0 hash differently.
		temp = Double.doubleToLongBits(bottomLat);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(bottomLon);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + ((center == null) ? 0 : center.hashCode());
		temp = Double.doubleToLongBits(topLat);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(topLon);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		return result;
	}

	@Override
	public boolean equals( final Object obj )
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null)
		{
			return false;
		}
		// Requires an exact class match, so a subclass instance never equals a Boundary.
		if (getClass() != obj.getClass())
		{
			return false;
		}
		final Boundary other = (Boundary) obj;
		// This is a bitwise comparison: NaN equals NaN, but 0.0 does not equal -0.0.
		if (Double.doubleToLongBits(bottomLat) != Double.doubleToLongBits(other.bottomLat))
		{
			return false;
		}
		if (Double.doubleToLongBits(bottomLon) != Double.doubleToLongBits(other.bottomLon))
		{
			return false;
		}
		if (center == null)
		{
			if (other.center != null)
			{
				return false;
			}
		}
		else if (!center.equals(other.center))
		{
			return false;
		}
		if (Double.doubleToLongBits(topLat) != Double.doubleToLongBits(other.topLat))
		{
			return false;
		}
		if (Double.doubleToLongBits(topLon) != Double.doubleToLongBits(other.topLon))
		{
			return false;
		}
		return true;
	}

	/**
	 * The constructor is private, so Builder.build is the only way to create a Boundary.
	 * Coordinates not set on the builder stay 0.0 and the center stays null.
	 */
	private Boundary( final Builder builder )
	{
		topLat = builder.topLat;
		topLon = builder.topLon;
		bottomLat = builder.bottomLat;
		bottomLon = builder.bottomLon;
		center = builder.center;
	}

	public static class Builder
	{
		private double topLat;
		private double topLon;
		private double bottomLat;
		private double bottomLon;

		private GeoPoint center;

		public Builder topLat( final double topLat )
		{
			this.topLat = topLat;
			return this;
		}

		public Builder topLon( final double topLon )
		{
			this.topLon = topLon;
			return this;
		}

		public Builder bottomLat( final double bottomLat )
		{
			this.bottomLat = bottomLat;
			return this;
		}

		public Builder bottomLon( final double bottomLon )
		{
			this.bottomLon = bottomLon;
			return this;
		}

		/**
		 * Passing null, or never calling this, leaves the boundary with no center, which is
		 * serialized as a false flag.
		 */
		public Builder center( final GeoPoint center )
		{
			this.center = center;
			return this;
		}

		public Boundary build()
		{
			return new Boundary(this);
		}
	}

}
