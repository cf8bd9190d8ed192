/*
 * Lists the .gpx files in HikeMatePro/importfiles on external storage. When one is tapped, a
 * worker thread parses it twice: once for tracks into GpxRouteInfo summaries, and once for
 * waypoints. Both results go into activity fields, then an empty message to the handler dismisses
 * the progress dialog. The handler then shows dialog 0 when no track was found, or starts
 * GpxParsingListView with both lists as extras. Each SAX handler gathers element text in
 * characters() and uses it in endElement(), where most of its work happens.
 */
package com.melrelio.hike;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.melrelio.R;
import com.melrelio.util.DateUtil;
import com.melrelio.vo.GpxRouteInfo;
import com.melrelio.vo.RoutePoint;
import com.melrelio.vo.Waypoint;

import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class GPXFileImport extends Activity {

	private ListView listView;
	/**
	 * Backs the list adapter directly, so a click position indexes this list; updateFiles appends
	 * to it without clearing first.
	 */
	private List<String> files = new ArrayList<String>();
	private ProgressDialog progress;
	private String externalStorageDirectory;
	/**
	 * Starts as the tapped file name, but every non-empty name element met during parsing replaces
	 * it, so a later name-less track or waypoint reuses the last name seen.
	 */
	private String gpxfile;
	/**
	 * Written by the worker thread and read by the handler only after the thread's message
	 * arrives.
	 */
	private ArrayList<GpxRouteInfo> gpxRouteInfos = null;
	private ArrayList<Waypoint> waypoints = null;

	private final static String ATT_LON = "lon";
	private final static String ATT_LAT = "lat";
	private final static String TAG_TRACK_POINT = "trkpt";
	private final static String TAG_ALTITUDE = "ele";
	private final static String TAG_TIME = "time";
	private final static String TAG_NAME = "name";
	private final static String TAG_DESCRIPTION = "desc";
	private final static String TAG_TRACK = "trk";
	private final static String TAG_WPT = "wpt";

	/**
	 * Created as a field initializer, so it is bound to the thread that constructs the activity,
	 * and its work runs there rather than on the worker.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			progress.dismiss();
			// Null means the route parse threw; empty means the file held no trk element.
			if (gpxRouteInfos == null || gpxRouteInfos.isEmpty()) {
				showDialog(0);
			} else {
				Intent intent = new Intent(GPXFileImport.this,
						GpxParsingListView.class);
				// An ArrayList goes through the Serializable overload of putExtra.
				intent.putExtra("routes", gpxRouteInfos);
				intent.putExtra("waypoints", waypoints);
				startActivity(intent);
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gpx_files);
		// Kept so the click listener can build the absolute path of the chosen file.
		externalStorageDirectory = Environment.getExternalStorageDirectory()
				.getPath();

		listView = (ListView) findViewById(R.id.gpxFileList);
		updateFiles();
	}

	public void updateFiles() {
		File sdcard = Environment.getExternalStorageDirectory();
		// Every file matching the filter is added, and the adapter and click listener are set only
		// when at least one exists.
		File path = new File(sdcard, "/HikeMatePro/importfiles/");
		if (sdcard.exists() && path.exists()) {
			ArrayAdapter<String> fileList = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_checked, files);
			if (path.listFiles(new Myfilter()).length > 0) {
				for (File file : path.listFiles(new Myfilter())) {
					files.add(file.getName());
				}
				listView.setAdapter(fileList);
				listView.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {

						// Files are listed in adapter order, so the position selects the matching
						// name.
						gpxfile = files.get(position);
						// Final so the anonymous Runnable below can read the path.
						final StringBuffer buffer = new StringBuffer();
						buffer.append(externalStorageDirectory).append(
								"/HikeMatePro/importfiles/").append(gpxfile);

						// Shown before the worker starts and dismissed only in the handler.
						progress = ProgressDialog.show(GPXFileImport.this, "",
								"wait plase", true);

						// Parsing runs off the UI thread; the two parses read the same file one
						// after the other.
						new Thread(new Runnable() {
							@Override
							public void run() {

								// 파싱
								gpxRouteInfos = getRouteInXml(buffer,
										gpxRouteInfos);
								// The current field is passed in, so if this parse throws, the
								// previous waypoints, or null on the first run, are kept.
								waypoints = getWaypointInXml(buffer, waypoints);
								// The message carries no data; the handler reads the fields set
								// just above.
								handler.sendEmptyMessage(0);
							}
						}).start();
					}
				});
			}
		}
		// Also reached when the folder or storage does not exist, since files then stays empty.
		if (files.isEmpty()) {
			Toast.makeText(this,
					getResources().getString(R.string.no_exist_file),
					1000).show();
		}
	}

	/**
	 * The suffix match is case-sensitive, so a name ending in ".GPX" is not listed.
	 */
	class Myfilter implements FilenameFilter {
		@Override
		public boolean accept(File dir, String name) {
			return (name.endsWith(".gpx"));
		}
	}

	public void onBack(View v) {
		finish();
	}

	/**
	 * Returns the passed-in list unchanged when parsing throws, unlike getRouteInXml.
	 */
	private ArrayList<Waypoint> getWaypointInXml(StringBuffer stringBuffer,
			ArrayList<Waypoint> waypoints) {
		/** Handling XML */
		FileReader reader = null;
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setNamespaceAware(true);
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			// GPX files need no external entities
			xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SaxWaypointHandler myexampleHandler = new SaxWaypointHandler();
			xr.setContentHandler(myexampleHandler);
			// A character stream is handed to the parser, so the file is decoded with the platform
			// default charset.
			reader = new FileReader(stringBuffer.toString());
			xr.parse(new InputSource(reader));
			// Read only after parse returns, when the handler has seen every element.
			waypoints = myexampleHandler.waypoints;

		} catch (Exception e) {
			System.out.println("SaxWaypointHandler :: " + e.getMessage());
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException ignored) {
				}
			}
		}
		return waypoints;
	}

	/**
	 * If parsing throws, null is returned.
	 */
	private ArrayList<GpxRouteInfo> getRouteInXml(StringBuffer stringBuffer,
			ArrayList<GpxRouteInfo> gpxRouteInfos) {
		/** Handling XML */
		FileReader reader = null;
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setNamespaceAware(true);
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			// GPX files need no external entities
			xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SaxHandler myexampleHandler = new SaxHandler();
			xr.setContentHandler(myexampleHandler);
			reader = new FileReader(stringBuffer.toString());
			xr.parse(new InputSource(reader));
			// A track point with no lat or lon attribute makes parseDouble throw, which lands
			// below and yields null.
			gpxRouteInfos = myexampleHandler.gpxRouteInfos;

		} catch (Exception e) {
			System.out.println("onListItemClick :: " + e.getMessage());
			gpxRouteInfos = null;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException ignored) {
				}
			}
		}
		return gpxRouteInfos;
	}

	/**
	 * Builds one GpxRouteInfo per trk element, deriving distance, speed and bearing from
	 * consecutive track points.
	 */
	class SaxHandler extends DefaultHandler {
		private ArrayList<GpxRouteInfo> gpxRouteInfos = new ArrayList<GpxRouteInfo>();
		private ArrayList<RoutePoint> arrayList;
		private double lat;
		private double lon;
		private double alt;
		/**
		 * Metres summed from Location.distanceTo between consecutive points, reset to zero when
		 * each track ends.
		 */
		private double distance;
		/**
		 * True only between a trk start and its end; endElement ignores everything outside a
		 * track.
		 */
		private boolean isTrk;
		private String content;
		private GpxRouteInfo gpxRouteInfo;
		/**
		 * Null marks that the next track point is the first of its track.
		 */
		private Location lastLocation;
		private Location location;
		private RoutePoint routePoint;

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			// Cleared so text from earlier siblings is not carried into this element.
			content = "";
			if (localName.equalsIgnoreCase(TAG_TRACK)) {
				arrayList = new ArrayList<RoutePoint>();
				gpxRouteInfo = new GpxRouteInfo();
				isTrk = true;
			} else if (localName.equalsIgnoreCase(TAG_TRACK_POINT)) {
				location = new Location(LocationManager.GPS_PROVIDER);
				// The RoutePoint is created here, but its altitude and time come from child
				// elements that end before this trkpt ends.
				lat = Double.parseDouble(attributes.getValue(ATT_LAT));
				lon = Double.parseDouble(attributes.getValue(ATT_LON));
				location.setLatitude(lat);
				location.setLongitude(lon);
				routePoint = new RoutePoint.Builder().latitude(lat)
						.longitude(lon).build();
			} else if (localName.equalsIgnoreCase(TAG_ALTITUDE)) {

			} else if (localName.equalsIgnoreCase(TAG_TIME)) {

			} else if (localName.equalsIgnoreCase(TAG_NAME)) {

			} else if (localName.equalsIgnoreCase(TAG_DESCRIPTION)) {

			}
		}

		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			if (!isTrk) {
				content = null;
				return;
			}

			if (localName.equalsIgnoreCase(TAG_TRACK)) {
				// Elapsed time is the last point's timestamp minus the first point's, e.g. 61000 -
				// 1000 = 60000.
				gpxRouteInfo.setElapsedTime(routePoint.getTimeStamp()
						- gpxRouteInfo.getStartTime());
				gpxRouteInfo.setArrayList(arrayList);
				gpxRouteInfo.setDistance(distance);
				gpxRouteInfo.setEndTime(routePoint.getTimeStamp());
				gpxRouteInfos.add(gpxRouteInfo);
				// Reset so the next trk starts a fresh distance and its own first point.
				lastLocation = null;
				distance = 0;
				isTrk = false;
			} else if (localName.equalsIgnoreCase(TAG_TRACK_POINT)) {
				// The first point of each track also seeds the start time and the previous location.
				if (lastLocation == null) {
					arrayList.add(routePoint);
					location.setTime(routePoint.getTimeStamp());
					lastLocation = location;
					gpxRouteInfo.setStartTime(routePoint.getTimeStamp());
					location = null;
				} else {
					// Timestamps are stored with Location.setTime, which takes milliseconds.
					long timeDifference = routePoint.getTimeStamp()
							- lastLocation.getTime();
					// Metres times 1000 over milliseconds gives metres per second, truncated by
					// the int cast: 37 m over 10000 ms gives 3.7, stored as 3.0.
					float speed = (int) (location.distanceTo(lastLocation)
							* 1000.0f / timeDifference);
					distance += location.distanceTo(lastLocation);
					location.setTime(routePoint.getTimeStamp());
					routePoint.setSpeed(speed);
					// Bearing in degrees from the previous point to this one.
					routePoint.setDirection(lastLocation.bearingTo(location));
					lastLocation = location;
					arrayList.add(routePoint);
				}
			} else if (localName.equalsIgnoreCase(TAG_ALTITUDE)) {
				try {
					// An empty ele leaves content as "", and parseDouble throws
					// NumberFormatException, an IllegalArgumentException; alt then keeps the
					// previous point's value.
					alt = Double.parseDouble(content);
				} catch (IllegalArgumentException e) {

				}
				routePoint.setAltitude(alt);
			} else if (localName.equalsIgnoreCase(TAG_TIME)) {
				try {
					routePoint.setTimeStamp(DateUtil.parseXmlDateTime(content
							.trim()));
				} catch (IllegalArgumentException e) {
					System.out.println("location time : " + e.getMessage());
				}
			} else if (localName.equalsIgnoreCase(TAG_NAME)) {
				// Newlines are stripped first; an empty result keeps the previous gpxfile as the
				// name.
				String temp = DateUtil.stringAsCData(content.replace("\n", ""));
				gpxfile = temp.length() > 0 ? temp : gpxfile;
				gpxRouteInfo.setName(gpxfile);
			} else if (localName.equalsIgnoreCase(TAG_DESCRIPTION)) {
				String temp = DateUtil.stringAsCData(content);
				if (temp != null) {
					gpxRouteInfo.setDesc(temp);
				}
			}
			// Nulled so characters() starts a new string for the next element.
			content = null;
		}

		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			// SAX may deliver one text node in several chunks, so they are concatenated until
			// the next startElement or endElement clears them.
			String temp;
			temp = new String(ch, start, length);
			if (content == null) {
				content = temp;
			} else {
				content += temp;
			}
		}
	}

	/**
	 * Builds one Waypoint per wpt element; text outside a wpt is ignored.
	 */
	class SaxWaypointHandler extends DefaultHandler {
		private ArrayList<Waypoint> waypoints = new ArrayList<Waypoint>();
		private String content;
		private boolean isWpt;
		private Waypoint waypoint;

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {

			if (localName.equalsIgnoreCase(TAG_WPT)) {
				// Latitude and longitude are read by attribute name, so their order in each wpt
				// tag does not matter.
				waypoint = new Waypoint.Builder()
						.latitude(Double.parseDouble(attributes.getValue(ATT_LAT)))
						.longitude(Double.parseDouble(attributes.getValue(ATT_LON)))
						.build();
				// Gates endElement so name, time and desc of tracks do not touch the last
				// waypoint.
				isWpt = true;
			} else if (localName.equalsIgnoreCase(TAG_TIME)) {
			} else if (localName.equalsIgnoreCase(TAG_ALTITUDE)) {
			} else if (localName.equalsIgnoreCase(TAG_NAME)) {
			} else if (localName.equalsIgnoreCase(TAG_DESCRIPTION)) {
			}

		}

		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			if (!isWpt) {
				content = null;
				return;
			}

			if (localName.equalsIgnoreCase(TAG_WPT)) {
				// The waypoint is added only when its wpt element closes, after all its children
				// have been applied.
				waypoints.add(waypoint);
				isWpt = false;
			} else if (localName.equalsIgnoreCase(TAG_TIME)) {
				// As for track points, a time or elevation that does not parse is skipped, and the
				// waypoint is kept without it.
				try {
					waypoint.setSaveDate(DateUtil.parseXmlDateTime(content.trim()));
				} catch (IllegalArgumentException e) {
					System.out.println("waypoint time : " + e.getMessage());
				}
			} else if (localName.equalsIgnoreCase(TAG_NAME)) {
				String temp = DateUtil.stringAsCData(content.replace("\n", ""));
				// Shares gpxfile with SaxHandler, which runs first, so a name-less waypoint can
				// take the last track name.
				gpxfile = temp.length() > 0 ? temp : gpxfile;

				waypoint.setTitle(gpxfile);
			} else if (localName.equalsIgnoreCase(TAG_ALTITUDE)) {
				try {
					// Unlike the track handler, the text is trimmed before parsing, and a failure
					// leaves ele unset instead of copying a prior value.
					waypoint.setEle(Double.parseDouble(content.trim()));
				} catch (IllegalArgumentException e) {
				}
			} else if (localName.equalsIgnoreCase(TAG_DESCRIPTION)) {
				String temp = DateUtil.stringAsCData(content);
				if (temp != null) {
					waypoint.setDescription(temp);
				}
			}

			content = null;
		}

		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			// Collects text the same way as SaxHandler.characters.
			String temp;
			temp = new String(ch, start, length);
			if (content == null) {
				content = temp;
			} else {
				content += temp;
			}
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only id 0 is requested; the builder's show() already displays the dialog, which is then
		// returned.
		AlertDialog alert = new AlertDialog.Builder(this)
				.setIcon(R.drawable.icon)
				.setMessage(R.string.no_track_info)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
		return alert;
	}
}// end class
