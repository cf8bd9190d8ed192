/*
 * Describes one photo attached to a waypoint, with server String ids, local int ids, a thumbnail
 * String and an image String, and local and GMT save times. Objects are created through the nested
 * Builder and stay mutable through public setters. There is no equals or hashCode, so comparison
 * is by identity.
 */
package com.melrelio.vo;

public class ExpandPhoto {
	String serverPhotoId;
	int localPhotoId;
	String serverWaypointId;
	int localWaypointId;
	String thumbimage;
	String image;
	long savedate;
	long savedateGmt;

	/**
	 * Reads serverPhotoId; the accessor and builder names drop the server prefix, so photoId here
	 * and in the Builder both mean serverPhotoId.
	 */
	public String getPhotoId() {
		return serverPhotoId;
	}

	public void setPhotoId(String photoId) {
		this.serverPhotoId = photoId;
	}

	public int getLocalPhotoId() {
		return localPhotoId;
	}

	public void setLocalPhotoId(int localPhotoId) {
		this.localPhotoId = localPhotoId;
	}

	/**
	 * Returns serverWaypointId, the String id, not localWaypointId.
	 */
	public String getWaypointId() {
		return serverWaypointId;
	}

	public void setWaypointId(String waypointId) {
		this.serverWaypointId = waypointId;
	}

	public int getLocalWaypointId() {
		return localWaypointId;
	}

	public void setLocalWaypointId(int localWaypointId) {
		this.localWaypointId = localWaypointId;
	}

	public String getThumbimage() {
		return thumbimage;
	}

	public void setThumbimage(String thumbimage) {
		this.thumbimage = thumbimage;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public long getSavedate() {
		return savedate;
	}

	public void setSavedate(long savedate) {
		this.savedate = savedate;
	}

	public long getSavedateGmt() {
		return savedateGmt;
	}

	public void setSavedateGmt(long savedateGmt) {
		this.savedateGmt = savedateGmt;
	}

	/**
	 * Maps the builder's photoId and waypointId onto serverPhotoId and serverWaypointId; the other
	 * six values copy across under the same names.
	 */
	private ExpandPhoto(Builder builder) {
		this.serverPhotoId = builder.photoId;
		this.localPhotoId = builder.localPhotoId;
		this.serverWaypointId = builder.waypointId;
		this.localWaypointId = builder.localWaypointId;
		this.thumbimage = builder.thumbimage;
		this.image = builder.image;
		this.savedate = builder.savedate;
		this.savedateGmt = builder.savedateGmt;
	}

	/**
	 * Chained setters that each return this; anything left unset stays null or 0 in the built
	 * photo.
	 */
	public static class Builder {
		private String photoId;
		private int localPhotoId;
		private String waypointId;
		private int localWaypointId;
		private String thumbimage;
		private String image;
		private long savedate;
		private long savedateGmt;

		public Builder photoId(String photoId) {
			this.photoId = photoId;
			return this;
		}

		public Builder localPhotoId(int localPhotoId) {
			this.localPhotoId = localPhotoId;
			return this;
		}

		public Builder waypointId(String waypointId) {
			this.waypointId = waypointId;
			return this;
		}

		public Builder localWaypointId(int localWaypointId) {
			this.localWaypointId = localWaypointId;
			return this;
		}

		public Builder thumbimage(String thumbimage) {
			this.thumbimage = thumbimage;
			return this;
		}

		public Builder image(String image) {
			this.image = image;
			return this;
		}

		public Builder savedate(long savedate) {
			this.savedate = savedate;
			return this;
		}

		public Builder savedateGmt(long savedateGmt) {
			this.savedateGmt = savedateGmt;
			return this;
		}

		/**
		 * Each call makes a new ExpandPhoto from the current builder values.
		 */
		public ExpandPhoto build() {
			return new ExpandPhoto(this);
		}
	}
}
