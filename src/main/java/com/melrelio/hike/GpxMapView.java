/*
 * Lets the user review an imported GPS track on a map, edit its title, start date, start time and
 * elapsed time, and save it with its waypoints to local storage. onCreate reads the route and
 * waypoints from the launching Intent, finds the track's bounding box and altitude range, centres
 * and zooms the map, and fills the text views. The date, time and elapsed-time pickers each update
 * one millisecond field, and every change recomputes the shown end time from startDate +
 * startTimeOfDay + elapsedTime. onGpxSave writes the route, its points and a map thumbnail, then
 * either finishes or hands the waypoints to a background task that saves each one with its own
 * thumbnail and address before finishing.
 */
package com.melrelio.hike;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;
import com.google.android.maps.Projection;
import com.melrelio.R;
import com.melrelio.data.DataManager;
import com.melrelio.mashupmanager.MashupManager;
import com.melrelio.util.DateUtil;
import com.melrelio.util.LocationUtil;
import com.melrelio.vo.GpxRouteInfo;
import com.melrelio.vo.RoutePoint;
import com.melrelio.vo.Waypoint;
import com.melrelio.vo.ZMID;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class GpxMapView extends MapActivity implements ManualElapsedTimeInter
{
	private MapView mapView;	
	private MapController controller;
	private GpxRouteInfo gpxRouteInfos;
	/**
	 * Bounding-box and altitude extremes start at opposite sentinels so that the first track point
	 * replaces both the min and the max.
	 */
	private double minLat = Integer.MAX_VALUE;
	private double minLon =	Integer.MAX_VALUE;

	private double maxLat = Integer.MIN_VALUE;
	private double maxLon = Integer.MIN_VALUE;
	private DataManager dataManager;
	/**
	 * Created in onGpxSave and read by WaypointThumbNail, so the task must only run after a save
	 * has set it.
	 */
	private ZMID newLocalGroup;
	private LocationUtil locationUtil;
    /**
     * startDate, elapsedTime, endTime and startTimeOfDay are all in milliseconds; startDate is the
     * date part and startTimeOfDay the offset within that day.
     */
    private long startDate;
    private long elapsedTime;
    private long endTime;
    private long startTimeOfDay;
    private double minAlt = Integer.MAX_VALUE;
    private double maxAlt = Integer.MIN_VALUE;
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;
    private MashupManager mashupManager;
    private AlertDialog elapsedPicker;

    private TextView gpxMapViewTextDistance;
    private TextView gpxMapViewTextStartDayTime;
    private TextView gpxMapViewTextAvgSpeed;
    private TextView gpxMapViewTextEndTime;
    private TextView gpxMapViewTextStartDate;
    private TextView gpxMapViewTextElapsedTime;
    private EditText gpxMapViewEditTitle;
    private ArrayList<Waypoint> waypoints;
    private OverlayItem overlayItem;

    static final int DATE_DIALOG_ID = 0;
    static final int TIME_DIALOG_ID = 1;
    static final int ELAPSED_TIME_DIALOG_ID = 2;
	
	@Override
	protected Dialog onCreateDialog(int id)
	{
		AlertDialog dateTimePicker = null;
		switch (id)
		{
			case DATE_DIALOG_ID:
	            // Unknown ids fall through and return null.
	            dateTimePicker = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
	            break;
	            
			case TIME_DIALOG_ID:
				// Opens at 0:00 in 12-hour mode rather than at the current start time.
				dateTimePicker = new TimePickerDialog(this, mTimeSetListener, 0, 0, false);
				break;
				
			case ELAPSED_TIME_DIALOG_ID:
				dateTimePicker = new AlertDialog.Builder(this).setView(new ZMElapsedTimePicker(this, this)).show();
				break;
		}
		
		return dateTimePicker;
	}
	
	@Override
	protected boolean isRouteDisplayed()
	{
		return false;
	}
	
    private static String pad(int c)
    {
        // Gives two-digit fields for the date and time text, so 7 becomes "07" and 12 stays "12".
        if (c >= 10)
            return String.valueOf(c);
        else
            return "0" + String.valueOf(c);
    }
    
	public void onBack(View v)
	{
		this.finish();
	}
	
	private void updateDisplay()
	{
		// mMonth is zero-based, as Calendar and DatePicker give it, hence the +1: month index 0 is
		// shown as "01". The text is then parsed back to get startDate in milliseconds.
		gpxMapViewTextStartDate.setText(new StringBuilder().append(mYear).append("/").append(pad(mMonth + 1)).append("/").append(pad(mDay)));
		startDate = locationUtil.stringDateToLongType(gpxMapViewTextStartDate.getText().toString(), "yyyy/MM/dd");
		this.updateEndTime();
    }
		
	private void updateEndTime()
	{
		// End time is derived and never edited directly; it is recomputed whenever the date, time
		// of day or elapsed time changes.
		gpxMapViewTextEndTime.setText(locationUtil.getDateTime((startDate + startTimeOfDay + elapsedTime)));
	}
	
	private void updateHoureDispplay()
	{
		gpxMapViewTextStartDayTime.setText(new StringBuilder().append(pad(mHour)).append(":").append(pad(mMinute)));
		// Converts the picked time to milliseconds since midnight, e.g. 9:30 gives (30*60 +
		// 9*3600)*1000 = 34,200,000.
		startTimeOfDay = (mMinute * 60 + mHour * 3600) * 1000;
		this.updateEndTime();
	}
				
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener()
	{
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
        {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            updateDisplay();
            
        }
    };
    
    private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener()
    {
        public void onTimeSet(TimePicker view, int hourOfDay, int minute)
        {
            mMinute = minute;
            mHour = hourOfDay;
            updateHoureDispplay();
        }
    };	
	
	public void onStartDate(View v)
	{
		showDialog(DATE_DIALOG_ID);
	}
	
	public void onStartTime(View v)
	{
		showDialog(TIME_DIALOG_ID);
	}
	
	public void onElapsedTime(View v)
	{
		elapsedPicker = new AlertDialog.Builder(this).setView(new ZMElapsedTimePicker(this, this)).show();
	}
	
	public void onGpxSave(View v)
	{		
		// Start and end are written first; the route info below reads them back.
		this.gpxRouteInfos.setStartTime(startTimeOfDay + startDate);
		this.gpxRouteInfos.setElapsedTime(elapsedTime);
		this.gpxRouteInfos.setEndTime(startTimeOfDay + startDate + elapsedTime);
		this.gpxRouteInfos.setName(gpxMapViewEditTitle.getText().toString());
		dataManager = new DataManager(this);
		// Logged-in users own the new group under their user id; otherwise it is created under
		// "anonymous".
		if(mashupManager.isLogin())
		{
			this.newLocalGroup = dataManager.newLocalGroup(1, mashupManager.getUserId());
		}
		else
		{
			this.newLocalGroup = dataManager.newLocalGroup(1, "anonymous");
		}
		// i is the 5000 ms step between synthetic timestamps and pi the chosen start in
		// milliseconds.
		int i = 5000;
		long pi = (startTimeOfDay + startDate);
		// The save runs on the UI thread, so this dialog is dismissed once the synchronous
		// database writes finish.
		ProgressDialog dialog = ProgressDialog.show(GpxMapView.this, "", "Loading. Please wait...", true);
		this.gpxRouteInfos.setIsGPS(1);
		// A track without times is stamped from the chosen start, or from 0 if none was chosen.
		if(this.gpxRouteInfos.getArrayList().get(0).getTimeStamp() == 0)
		{
			dataManager.insert_temp_routeInfo(this.gpxRouteInfos.getStartTime(), newLocalGroup);
			
			// Points without timestamps get synthetic ones, 5 seconds apart
			if(this.gpxRouteInfos.getArrayList().get(0).getTimeStamp() == 0)
			{
				int p = 1;
				for(RoutePoint routePoint : this.gpxRouteInfos.getArrayList())
				{			
					p++;
					// p is incremented before use, so the first point gets pi + 10000, the second
					// pi + 15000, the third pi + 20000.
					routePoint.setTimeStamp((p * i) + pi);					
				}
			}
			
		}
		else
		{
			dataManager.insert_temp_routeInfo((startTimeOfDay + startDate), newLocalGroup);
		}		
	
		// Points are inserted before the centre and delta are queried because both are computed
		// from the stored points of this group.
		dataManager.insertGpxRoutePoint(this.newLocalGroup, this.gpxRouteInfos.getArrayList());
		Location centerLocation = dataManager.getCenterLocation(this.newLocalGroup);
		Location deltaLocation = dataManager.getDeltaLocation(this.newLocalGroup);
		dataManager.updateGroup(newLocalGroup, this.gpxRouteInfos.getName(), this.gpxRouteInfos.getDesc());
		// The thumbnail is taken from the map as currently shown, i.e. the whole track framed by
		// onCreate.
		String thumbNail = mashupManager.captureMap(mapView);
		this.dataManager.updateRouteInfo_manual(this.newLocalGroup, centerLocation.getLatitude(), centerLocation.getLongitude(), deltaLocation.getLatitude(), deltaLocation.getLongitude(), "", (float)this.gpxRouteInfos.getDistance(),this.gpxRouteInfos.getStartTime(), 
				this.gpxRouteInfos.getEndTime(), this.elapsedTime, this.gpxRouteInfos.getMaxAlt(),0, 0, 0, thumbNail, 1, 0.0f);	
		dialog.dismiss();
		// With waypoints the activity finishes from the task's onPostExecute; without them it
		// finishes here.
		if(waypoints != null)
		{
			WaypointThumbNail _task = new WaypointThumbNail();
			_task.execute(waypoints);
		}
		else
			this.finish();
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);        
        setContentView(R.layout.gpx_map_view);
        // The date fields default to today so the date picker has a starting value even if the
        // route sets none.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        mashupManager = new MashupManager(this);
        
        gpxMapViewEditTitle = (EditText) findViewById(R.id.gpxMapViewEditTitle);
        gpxMapViewTextDistance = (TextView) findViewById(R.id.gpxMapViewTextDistance);
        gpxMapViewTextStartDayTime = (TextView) findViewById(R.id.gpxMapViewTextStartDayTime);
        gpxMapViewTextElapsedTime = (TextView) findViewById(R.id.gpxMapViewTextElapsedTime);
        gpxMapViewTextEndTime = (TextView) findViewById(R.id.gpxMapViewTextEndTime);
        gpxMapViewTextAvgSpeed = (TextView) findViewById(R.id.gpxMapViewTextAvgSpeed);
        gpxMapViewTextStartDate = (TextView) findViewById(R.id.gpxMapViewTextStartDate);
        this.mapView = (MapView) findViewById(R.id.geoMap);
        Intent intent = getIntent();
        // Either extra may be absent; each null case skips its block below.
        this.gpxRouteInfos = (GpxRouteInfo)intent.getSerializableExtra("route");
        this.waypoints = (ArrayList<Waypoint>)intent.getSerializableExtra("waypoints");
        this.controller = this.mapView.getController();
        ArrayList<GeoPoint> geoPoints = new ArrayList<GeoPoint>();
        double altitude = -1.0;
        this.locationUtil = new LocationUtil();
        if(this.gpxRouteInfos != null)
        {      	
        	for(RoutePoint _t: this.gpxRouteInfos.getArrayList())
			{
				// GeoPoint takes integer microdegrees, so each degree value is scaled by one
				// million and truncated.
				GeoPoint _gp = new GeoPoint((int)(_t.getLatitude() * 1000000),(int)(_t.getLongitude() * 1000000));
				geoPoints.add(_gp);						
				double lat = _t.getLatitude();
				double lon = _t.getLongitude();
				
				maxLon = (maxLon < lon) ? lon : maxLon;
				minLon = (minLon < lon) ? minLon : lon;

				minLat = (minLat < lat) ? minLat : lat;
				maxLat = (maxLat < lat) ? lat : maxLat;
				// altitude keeps only the last point's value, so the check below stores the
				// altitude range unless the last point reports -1.0 or there are no points.
				altitude = _t.getAltitude();
				maxAlt = (maxAlt < altitude) ?  altitude : maxAlt; 
				minAlt = (minAlt < altitude) ?  minAlt : altitude;
			}
			
			gpxRouteInfos.setMaxLat(maxLat);
			gpxRouteInfos.setMaxLon(maxLon);
			gpxRouteInfos.setMinLat(minLat);
			gpxRouteInfos.setMinLon(minLon);
	
			if(altitude != -1.0)
			{
				gpxRouteInfos.setMinAlt(minAlt);
				gpxRouteInfos.setMaxAlt(maxAlt);
			}
				
			int maxLatPoint = (int)(maxLat * 1000000);
			int minLatPoint = (int)(minLat * 1000000);
			int maxLonPoint = (int)(maxLon * 1000000);
			int minLonPoint = (int)(minLon * 1000000);
						
			// Span and centre are in microdegrees: latitudes 37.5 and 37.6 give 37,500,000 and
			// 37,600,000, a span of 100,000 and a centre of 37,550,000.
			this.controller.zoomToSpan((maxLatPoint - minLatPoint), (maxLonPoint - minLonPoint));
			this.controller.setCenter(new GeoPoint((((maxLatPoint + minLatPoint)/2)), ((maxLonPoint + minLonPoint)/2)));	        
		
			GpxOverLay gpxOverLay = new GpxOverLay(this);
			gpxOverLay.setGeoPoint(geoPoints);
			
			this.mapView.getOverlays().add(gpxOverLay);
			this.elapsedTime = gpxRouteInfos.getElapsedTime();
            // Whatever getYYMMDD returns becomes startDate and the remainder becomes
            // startTimeOfDay, so the two always add back to the stored start time.
            this.startDate = locationUtil.getYYMMDD(gpxRouteInfos.getStartTime());
            this.startTimeOfDay = gpxRouteInfos.getStartTime() - startDate;
            this.endTime = gpxRouteInfos.getEndTime();
            this.gpxMapViewTextStartDate.setText(locationUtil.getDateFourY(this.startDate));
            this.gpxMapViewEditTitle.setText(gpxRouteInfos.getName());
            this.gpxMapViewTextStartDayTime.setText(locationUtil.getTime(gpxRouteInfos.getStartTime()));
            this.gpxMapViewTextElapsedTime.setText(DateUtil.getElapseTimeString(elapsedTime/1000));
            this.gpxMapViewTextEndTime.setText(locationUtil.getDateTime(endTime));
            // Shows elapsed whole seconds divided by the distance; a zero distance yields Infinity
            // or NaN from the double division.
            this.gpxMapViewTextAvgSpeed.setText(Float.toString((float)(gpxRouteInfos.getElapsedTime()/1000/gpxRouteInfos.getDistance())));
            MashupManager mashupManager = new MashupManager(this);
            this.gpxMapViewTextDistance.setText(mashupManager.getDistance((float)gpxRouteInfos.getDistance()));
        }	
        
        if(waypoints != null)
        {
        	Drawable defaultMarker = getResources().getDrawable(R.drawable.wp_icon_none);
        	ScetionMarkerItem itemizedOverlay = new ScetionMarkerItem(defaultMarker);
        	for(Waypoint waypoint : waypoints)
        	{
        		// Each waypoint becomes one marker at its microdegree position, titled with the
        		// waypoint's title.
        		overlayItem = new OverlayItem(new GeoPoint((int)(waypoint.getLatitude() * 1E6), (int)(waypoint.getLongitude() * 1E6)), waypoint.getTitle(), "");
        		itemizedOverlay.addOverlay(overlayItem);
        	}
        	this.mapView.getOverlays().add(itemizedOverlay);
        }
    }
	
	
	/**
	 * Draws the track as a red 5-pixel polyline with a start pin at the first point and an end pin
	 * at the last; setGeoPoint must be called before the first draw.
	 */
	public class GpxOverLay extends Overlay
	{
		private ArrayList<GeoPoint> geoPointList;
		private Point pt = null;
		private Paint mPaint = new Paint();
		private Path path;
		private Bitmap endMarker;
		private Bitmap startMarker;
				
		public GpxOverLay(Context context)
		{
			mPaint.setColor(Color.RED);
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeWidth(5);		
			this.endMarker = BitmapFactory.decodeResource(context.getResources(),R.drawable.map_pin_end);
			this.startMarker = BitmapFactory.decodeResource(context.getResources(),R.drawable.map_pin_start);		
			this.path = new Path();
		}
		
		public void setGeoPoint(ArrayList<GeoPoint> geoPointList)
		{
			this.geoPointList = geoPointList;
		}			

		@Override
		public void draw(Canvas canvas, MapView mapView, boolean shadow)
		{
			super.draw(canvas, mapView, shadow);
			if(this.geoPointList.size() > 0)
			{
				Projection projection = mapView.getProjection();
				boolean isStart = true;
				// The path is rebuilt from scratch on every draw because pixel positions change
				// with each pan and zoom.
				this.path.reset();
				for (GeoPoint gp: this.geoPointList)
				{
					this.pt = new Point();
					projection.toPixels(gp, pt);
					if(isStart)
					{
						isStart = false;
						this.path.moveTo(pt.x, pt.y);
						// The start bitmap is drawn offset 32 pixels left and 44 pixels up from
						// the projected point.
						canvas.drawBitmap(startMarker, pt.x - 32, pt.y - 44, this.mPaint);
					}
					else
					{
						this.path.lineTo(pt.x, pt.y);
					}
				}

				// pt still holds the last projected point from the loop, which places the end pin;
				// the path is drawn after both pins, so the line lies over them.
				canvas.drawBitmap(endMarker, pt.x - 32, pt.y - 44, this.mPaint);
				canvas.drawPath(this.path, this.mPaint);
			}
		}
	}

	/**
	 * Callback from ZMElapsedTimePicker: the text is stored first and parsed back from the
	 * TextView, so display and elapsedTime stay in step before the end time is recomputed.
	 */
	@Override
	public void getManualElapsedTime(String resultElapsedTime)
	{
		this.gpxMapViewTextElapsedTime.setText(resultElapsedTime);
		elapsedTime = this.getElapsedTime(this.gpxMapViewTextElapsedTime);
		this.updateEndTime();
		elapsedPicker.dismiss();
	}
	
	
	// Parses "dd:hh:mm" into milliseconds
	private long getElapsedTime(TextView elapsedTime)
	{
		// Example: "01:02:30" gives 86,400,000 + 7,200,000 + 1,800,000 = 95,400,000 ms. Fewer than
		// three parts throws ArrayIndexOutOfBoundsException and a non-numeric part throws
		// NumberFormatException.
		String temp = elapsedTime.getText().toString();
		String[] times = temp.split(":");
		long day;
		long hour;
		long min;
		if(times[0].equalsIgnoreCase("00"))
			day = 0;
		else
			day = Integer.parseInt(times[0]) * 24 * 60 * 60 * 1000;
		
		if(times[1].equalsIgnoreCase("00"))
			hour = 0;
		else
			hour = Integer.parseInt(times[1]) * 60 * 60 * 1000;
		
		if(times[2].equalsIgnoreCase("00"))
			min = 0;
		else
			min = Integer.parseInt(times[2]) * 60 * 1000;
				
		return day + hour + min;
	}
	
	/**
	 * Saves each waypoint off the UI thread, finishing the activity when done; a progress dialog
	 * covers the whole run.
	 */
	private class WaypointThumbNail extends AsyncTask<ArrayList<Waypoint>, Void, Boolean>
	{
		private ProgressDialog dialog;

		@Override
		protected void onPreExecute()
		{
			this.dialog = ProgressDialog.show(GpxMapView.this, "", "Loading. Please wait...", true);
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(ArrayList<Waypoint>... strData)
		{			
			String thumbNail = null;
			String address = null;			
			for(Waypoint waypoint : strData[0])
			{
				// Inserts the waypoint first; the updates below address it through the id
				// getCurrentLocalWaypointId returns right after this insert.
				dataManager.new_waypoint(newLocalGroup, waypoint);
				// The map is recentred on each waypoint so that captureMap photographs that spot.
				// Both touch the map view, so they run on the UI thread while this one waits.
				final GeoPoint spot = new GeoPoint((int)(waypoint.getLatitude() * 1E6), (int)(waypoint.getLongitude() * 1E6));
				FutureTask<String> capture = new FutureTask<String>(new Callable<String>() {
					public String call() {
						controller.setCenter(spot);
						return mashupManager.captureMap(mapView);
					}
				});
				runOnUiThread(capture);
				try {
					// Blocks this background thread until the UI thread has recentred and
					// captured; any failure there is rethrown as a RuntimeException.
					thumbNail = capture.get();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
				// The address lookup stays on the background thread since only the map work has to
				// run on the UI thread.
				address = mashupManager.getAddress(waypoint.getLatitude(), waypoint.getLongitude(), 1);
				dataManager.updateWaypoint(newLocalGroup, dataManager.getCurrentLocalWaypointId().getLocalId(), waypoint.getTitle(), waypoint.getDescription(), 0, thumbNail, Double.toString(waypoint.getLatitude()), Double.toString(waypoint.getLongitude()), address);       	
				dataManager.updateWaypoint(dataManager.getCurrentLocalWaypointId().getLocalId(), "", "");       	
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean isSuccess)
		{
			// doInBackground only returns true, so reaching here always dismisses and finishes.
			if (isSuccess)
			{
				dialog.dismiss();
				GpxMapView.this.finish();
			}
		}
		

		@Override
		protected void onCancelled()
		{
			dialog.dismiss();
			super.onCancelled();
		}
	}
	
	/**
	 * An ItemizedOverlay backed by mOverlays; populate() must run after every change to the list
	 * so the base class rereads size() and createItem().
	 */
	public class GpxItem extends ItemizedOverlay<OverlayItem>
	{
		public ArrayList<OverlayItem> mOverlays = new ArrayList<OverlayItem>();
		
		public GpxItem(Context context, Drawable defaultMarker)
		{
			super(boundCenterBottom(defaultMarker));
			// Called once while the list is still empty so the overlay is valid before any items
			// are added.
			populate();
		}
		
		public void addOverlay(OverlayItem overlay)
		{
			mOverlays.add(overlay);
			populate();
		}

		@Override
		protected OverlayItem createItem(int i)
		{		
			return mOverlays.get(i);
		}

		@Override
		public int size()
		{		
			return mOverlays.size();
		}
	}
}
