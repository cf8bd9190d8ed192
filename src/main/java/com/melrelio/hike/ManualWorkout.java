/*
 * Lets the user enter a workout by hand: a screen built in code collects a title, activity type,
 * date, start time, distance, elapsed time, waypoints and a comment, then saves them as a route
 * group. onCreate creates the local group and a temporary route info before any input, so both
 * exits have to settle it. Save updates the group, the route info, the waypoints and their photos
 * and then finishes, while Back deletes the group. The date and time pickers share one Calendar
 * that seeds their dialogs and supplies defaults at save time. Waypoint choices come back from the
 * waypoint list screen through onActivityResult.
 */
package com.melrelio.hike;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.melrelio.R;
import com.melrelio.data.DataManager;
import com.melrelio.mashupmanager.MashupManager;
import com.melrelio.mypage.ZMWaypointListView;
import com.melrelio.util.LocationUtil;
import com.melrelio.vo.Photo;
import com.melrelio.vo.Waypoint;
import com.melrelio.vo.ZMID;

import java.util.ArrayList;
import java.util.Calendar;

public class ManualWorkout extends Activity implements ManualElapsedTimeInter {

	/**
	 * Holds the picked date and time. It starts at the moment the activity is created, seeds the
	 * date and time dialogs, and is what Save falls back to when nothing was picked.
	 */
	private Calendar instance = Calendar.getInstance();
	/**
	 * Waypoints chosen on the waypoint list screen, in pick order. The gallery's ImageAdapter
	 * shares this list by reference, and Save writes each entry out.
	 */
	private ArrayList<Waypoint> waypoints = new ArrayList<Waypoint>();

	private DataManager dataManager;
	/**
	 * Id of the group created in onCreate. Save updates it and Back deletes it.
	 */
	private ZMID newLocalGroup;

	private LinearLayout main;
	private LinearLayout titleLayout;
	private TextView titleLabel;
	private EditText titleEdit;

	private LinearLayout inputLayout;
	private TextView dateText;
	private TextView dateLabel;
	private TextView startTimeText;
	private TextView startTimeLabel;
	private TextView distanceText;
	private TextView distanceLabel;
	private TextView elapsedTimeLabel;
	private TextView elapsedTimeText;
	private TextView activityTypeText;
	private TextView activityTypeLabe;
	private LinearLayout input_one;
	private LinearLayout input_two;
	private LinearLayout input_three;
	private LinearLayout input_four;
	private LinearLayout input_five;
	private TextView waypointsLable;
	private ImageView addwaypointsIcon;
	private TextView addwaypointsButton;
	private LinearLayout waypointsLayout;
	private TextView descriptionLable;

	private Gallery gallery;

	private EditText commentEdit;
	private Button saveButton;

	/**
	 * Stored activity code: the chosen index in the workout_type array plus one. The first item
	 * therefore maps to 1, which is also the default when no type is picked.
	 */
	private int actvityType = 1;

	/**
	 * Request code for the waypoint list screen; onActivityResult checks for it again.
	 */
	private static final int FROM_MANUALWORKOUT = 0;
	/**
	 * Date as year-month-day and time as HH:mm:00, joined with a space on Save for
	 * LocationUtil.stringDateToLongType. Both stay null until a picker, or Save itself, sets them.
	 */
	private String strDateForSave, strTimeForSave;
	private MashupManager mashupManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mashupManager = new MashupManager(this);
		dataManager = new DataManager(this);

		main = new LinearLayout(this);
		main.setOrientation(LinearLayout.VERTICAL);

		titleLayout = new LinearLayout(this);
		titleLayout.setOrientation(LinearLayout.VERTICAL);

		titleLabel = new TextView(this);
		titleLabel.setText("제목을 입력해주세요");
		titleEdit = new EditText(this);
		// The default title comes from the mashup manager for the current time, and the user may
		// overwrite it.
		titleEdit.setText(mashupManager.getTempTitle(System.currentTimeMillis()));

		titleLayout.addView(titleLabel);
		titleLayout.addView(titleEdit);

		inputLayout = new LinearLayout(this);
		inputLayout.setOrientation(LinearLayout.VERTICAL);

		// input_one activity type
		input_one = new LinearLayout(this);
		input_one.setOrientation(LinearLayout.HORIZONTAL);
		input_one.setGravity(Gravity.CENTER);

		activityTypeLabe = new TextView(this);
		activityTypeLabe.setText("Activity type");
		activityTypeText = new TextView(this);
		activityTypeText.setText("hiking");
		activityTypeText.setGravity(Gravity.RIGHT);
		activityTypeText.setPadding(0, 0, 10, 0);

		input_one.addView(activityTypeLabe);
		// Weight 1 lets the value text take the free width, so with right gravity it sits just
		// left of the arrow icon. The other four rows repeat this pattern.
		input_one.addView(activityTypeText, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		input_one.addView(setRightMoveImageview());

		// input_two Date
		input_two = new LinearLayout(this);
		input_two.setOrientation(LinearLayout.HORIZONTAL);
		input_two.setGravity(Gravity.CENTER);

		dateLabel = new TextView(this);
		dateLabel.setText("Date");
		dateText = new TextView(this);
		dateText.setText("00.00.0000");
		dateText.setGravity(Gravity.RIGHT);
		dateText.setPadding(0, 0, 10, 0);

		input_two.addView(dateLabel);
		input_two.addView(dateText, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		input_two.addView(setRightMoveImageview());

		// input_three Start Time
		input_three = new LinearLayout(this);
		input_three.setOrientation(LinearLayout.HORIZONTAL);
		input_three.setGravity(Gravity.CENTER);

		startTimeLabel = new TextView(this);
		startTimeLabel.setText("Start time");
		startTimeText = new TextView(this);
		startTimeText.setText("00:00");
		startTimeText.setGravity(Gravity.RIGHT);
		startTimeText.setPadding(0, 0, 10, 0);

		input_three.addView(startTimeLabel);
		input_three.addView(startTimeText, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		input_three.addView(setRightMoveImageview());

		// input_four Distance
		input_four = new LinearLayout(this);
		input_four.setOrientation(LinearLayout.HORIZONTAL);
		input_four.setGravity(Gravity.CENTER);

		distanceLabel = new TextView(this);
		distanceLabel.setText("Distance");
		distanceText = new TextView(this);
		distanceText.setText("0");
		distanceText.setGravity(Gravity.RIGHT);
		distanceText.setPadding(0, 0, 10, 0);

		input_four.addView(distanceLabel);
		input_four.addView(distanceText, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		input_four.addView(setRightMoveImageview());

		// input_five elapsed time
		input_five = new LinearLayout(this);
		input_five.setOrientation(LinearLayout.HORIZONTAL);
		input_five.setGravity(Gravity.CENTER);

		elapsedTimeLabel = new TextView(this);
		elapsedTimeLabel.setText("Elapsed time");
		elapsedTimeText = new TextView(this);
		elapsedTimeText.setText(R.string._00_00_00);
		elapsedTimeText.setGravity(Gravity.RIGHT);
		elapsedTimeText.setPadding(0, 0, 10, 0);

		input_five.addView(elapsedTimeLabel);
		input_five.addView(elapsedTimeText, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		input_five.addView(setRightMoveImageview());

		// add input layout
		inputLayout.addView(input_one);
		inputLayout.addView(input_two);
		inputLayout.addView(input_three);
		inputLayout.addView(input_four);
		inputLayout.addView(input_five);

		waypointsLayout = new LinearLayout(this);
		waypointsLayout.setOrientation(LinearLayout.HORIZONTAL);
		waypointsLayout.setGravity(Gravity.CENTER);

		waypointsLable = new TextView(this);
		waypointsLable.setText("Waypoints");
		addwaypointsIcon = new ImageView(this);
		addwaypointsIcon.setImageDrawable(getResources().getDrawable(
				R.drawable.icon));
		addwaypointsButton = new TextView(this);
		addwaypointsButton.setText("Add Waypoints");
		addwaypointsButton.setGravity(Gravity.RIGHT);

		waypointsLayout.addView(waypointsLable, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		waypointsLayout.addView(addwaypointsIcon);
		waypointsLayout.addView(addwaypointsButton);

		gallery = new Gallery(this);

		descriptionLable = new TextView(this);
		descriptionLable.setText("Description");

		commentEdit = new EditText(this);
		commentEdit.setLines(3);
		commentEdit.setGravity(Gravity.CLIP_VERTICAL);
		commentEdit.setHint("write your comment");

		saveButton = new Button(this);
		saveButton.setText("Save");

		main.addView(titleLayout);
		main.addView(inputLayout);
		main.addView(waypointsLayout);
		// The gallery gets the full width and a fixed height of 80 pixels.
		main.addView(gallery, LinearLayout.LayoutParams.FILL_PARENT, 80);
		main.addView(descriptionLable);
		main.addView(commentEdit);
		main.addView(saveButton);

		setContentView(main);

		// Anonymous users still get a group; a logged-in user's id replaces the default.
		String userId = "anonymous";
		if (mashupManager.isLogin()) {
			userId = mashupManager.getUserId();

		}

		// The group and a temporary route info are written as soon as the screen opens, before any
		// input. That is why Back has to delete the group.
		newLocalGroup = dataManager.newLocalGroup(1, userId);
		dataManager.insert_temp_routeInfo(System.currentTimeMillis(),
				newLocalGroup);

		addwaypointsButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent toWaypointList;
				toWaypointList = new Intent(getBaseContext(),
						ZMWaypointListView.class);
				// The extra tells the waypoint list it was opened from here. The chosen waypoint
				// id comes back in onActivityResult.
				toWaypointList.putExtra("from_manualWorkout",
						"from_manualWorkout");
				startActivityForResult(toWaypointList, FROM_MANUALWORKOUT);
			}
		});

		input_one.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				final String[] strings = getResources().getStringArray(
						R.array.workout_type);
				new AlertDialog.Builder(ManualWorkout.this).setItems(strings,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Dialog items are zero-based, so adding one makes item 2 store
								// code 3.
								actvityType = which + 1;
								activityTypeText.setText(strings[which]);
							}
						}).show();
			}
		});

		input_two.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The picker opens on the last picked date, or on today's date before any pick.
				new DatePickerDialog(ManualWorkout.this, dateSetListener,
						instance.get(Calendar.YEAR),
						instance.get(Calendar.MONTH),
						instance.get(Calendar.DATE)).show();
			}
		});

		input_three.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The false flag requests a 12-hour picker, but the listener still receives
				// hourOfDay in the range 0 to 23.
				new TimePickerDialog(ManualWorkout.this, timeSetListener,
						instance.get(Calendar.HOUR_OF_DAY),
						instance.get(Calendar.MINUTE), false).show();
			}
		});

		input_four.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				LinearLayout main = new LinearLayout(ManualWorkout.this);
				main.setOrientation(LinearLayout.HORIZONTAL);
				final EditText edit = new EditText(ManualWorkout.this);
				// Switches the keyboard to numbers; the value entered is read as kilometres.
				edit.setRawInputType(InputType.TYPE_CLASS_NUMBER);
				TextView text = new TextView(ManualWorkout.this);
				main.addView(edit, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT, 1));
				main.addView(text);
				text.setText("Km");
				final AlertDialog show = new AlertDialog.Builder(
						ManualWorkout.this).setView(main).show();
				edit.setOnKeyListener(new OnKeyListener() {

					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						// Only the key code is checked, not the action, so this runs on both the
						// press and the release of Enter. An empty field keeps the old distance
						// and just closes the dialog. Returning false lets the EditText handle the
						// key as well.
						if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
							if (edit.getText().length() > 0) {
								distanceText.setText(edit.getText().toString());
							}
							show.dismiss();
						}
						return false;
					}
				});
			}
		});

		input_five.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is kept in elapsedPicker so that getManualElapsedTime can dismiss it
				// once the picker reports a value. This activity is passed in as the callback.
				elapsedPicker = new AlertDialog.Builder(ManualWorkout.this)
						.setView(
								new ZMElapsedTimePicker(ManualWorkout.this,
										ManualWorkout.this)).show();
			}
		});

		saveButton.setOnClickListener(new OnClickListener() {
			private ArrayList<Photo> selectAllPhoto;

			@Override
			public void onClick(View v) {

				// If the user never opened a picker, the listeners are called directly with a null
				// view, which they do not read. This builds the save strings and labels from
				// instance, which then still holds the time the screen opened.
				if (strDateForSave == null) {
					dateSetListener.onDateSet(null, instance.get(Calendar.YEAR),
							instance.get(Calendar.MONTH),
							instance.get(Calendar.DATE));
				}
				if (strTimeForSave == null) {
					timeSetListener.onTimeSet(null,
							instance.get(Calendar.HOUR_OF_DAY),
							instance.get(Calendar.MINUTE));
				}
				long startTime = LocationUtil
						.stringDateToLongType(strDateForSave + " "
								+ strTimeForSave);
				long elapsedTime = getElapsedTime(elapsedTimeText);
				// An elapsed text of "0:02:30" gives 150,000 ms, so the end is 150,000 ms
				// after the start.
				long endTime = startTime + elapsedTime;

				// The group gets the title, comment and activity code, plus the current time
				// twice: once raw and once through getGmtTime.
				dataManager.updateGroup(
						newLocalGroup,
						titleEdit.getText().toString(),
						commentEdit.getText().toString(),
						actvityType,
						System.currentTimeMillis(),
						dataManager.getGmtTime(System.currentTimeMillis()));

				// Distance text is in kilometres and is stored in metres, so "12" becomes 12000.
				// The start, end and elapsed values are all in milliseconds.
				dataManager.updateRouteInfo_manual(newLocalGroup, 0, 0, 0, 0,
						"", Float.parseFloat(distanceText.getText()
								.toString()) * 1000, startTime, endTime, elapsedTime,
						0, 0, 0, 0, "", 1, 0);

				// Each picked waypoint is copied into the new group, then every photo stored under
				// that waypoint's local id is copied too. A waypoint added twice is copied twice.
				for (int i = 0; i < waypoints.size(); i++) {
					dataManager.new_waypoint(newLocalGroup, waypoints.get(i));

					selectAllPhoto = dataManager.selectAllPhoto(waypoints.get(
							i).getLocalWaypointId());
					if (selectAllPhoto.size() > 0) {
						for (int j = 0; j < selectAllPhoto.size(); j++) {
							dataManager.new_photo(newLocalGroup,
									selectAllPhoto.get(j));
						}
					}

				}
				// Finishing here does not go through onBackPressed, so the saved group is kept.
				finish();
			}
		});

	}

	/**
	 * Left-pads a one-character number with a zero, so "5" gives "05" and "12" stays "12". Only
	 * the save time uses it; the visible label stays unpadded.
	 */
	private String getValidedFormat(String time) {
		String newFormat = null;
		if (time.length() == 1) {
			newFormat = "0" + time;
		} else {
			newFormat = time;
		}

		return newFormat;
	}

	/**
	 * Builds a new arrow icon for each row, because a view can have only one parent.
	 */
	private ImageView setRightMoveImageview() {
		ImageView img = new ImageView(this);
		img.setImageResource(R.drawable.right_move);

		return img;
	}

	/**
	 * Updates instance and both date strings. monthOfYear is zero-based, so one is added:
	 * monthOfYear 2 with day 5 is saved as year-3-5 and shown as 3.5.year. Neither string is
	 * zero-padded.
	 */
	DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {

			instance.set(Calendar.YEAR, year);
			instance.set(Calendar.MONTH, monthOfYear);
			instance.set(Calendar.DATE, dayOfMonth);

			strDateForSave = Integer.toString(year) + "-"
					+ (Integer.toString(monthOfYear + 1)) + "-"
					+ Integer.toString(dayOfMonth);

			String strDate = Integer.toString(monthOfYear + 1) + "."
					+ Integer.toString(dayOfMonth) + "."
					+ Integer.toString(year);

			dateText.setText(strDate);
		}
	};

	/**
	 * Updates instance, the padded save time and the unpadded label. Hour 9 and minute 5 give
	 * 09:05:00 for saving (seconds always 00) and 9:5 on screen.
	 */
	TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			instance.set(Calendar.HOUR_OF_DAY, hourOfDay);
			instance.set(Calendar.MINUTE, minute);

			strTimeForSave = getValidedFormat(Integer.toString(hourOfDay))
					+ ":" + getValidedFormat(Integer.toString(minute)) + ":"+"00";

			String strTime = Integer.toString(hourOfDay) + ":"
			+ Integer.toString(minute);

			startTimeText.setText(strTime);
		}
	};

	// pick elapsed time
	private AlertDialog elapsedPicker;

	/**
	 * Callback from ZMElapsedTimePicker: it shows the picked text and closes the dialog opened by
	 * the elapsed-time row. elapsedPicker has to be set already, which that row's click does.
	 */
	@Override
	public void getManualElapsedTime(String resultElapsedTime) {
		elapsedTimeText.setText(resultElapsedTime);
		elapsedPicker.dismiss();

	}

	/**
	 * Reads three ':'-separated fields as hours, minutes and seconds and returns milliseconds. At
	 * least three fields must be present. "1:02:30" gives 3,600,000 + 120,000 + 30,000 =
	 * 3,750,000.
	 */
	private long getElapsedTime(TextView elapsedTimeText2) {

		String[] elapedTime = elapsedTimeText2.getText().toString().split(":");

		long day = 0, hour = 0, min = 0;
		// A field of exactly "00" goes straight to zero; any other field is parsed, so "0" or "5"
		// also work. day, hour and min hold the first, second and third fields already converted
		// to milliseconds.
		if (elapedTime[0].equalsIgnoreCase("00")) {
			day = 0;
		} else {
			day = (Integer.parseInt(elapedTime[0])) * 60 * 60 * 1000;
		}

		if (elapedTime[1].equalsIgnoreCase("00")) {
			hour = 0;
		} else {

			hour = (Integer.parseInt(elapedTime[1])) * 60 * 1000;
		}

		if (elapedTime[2].equalsIgnoreCase("00")) {
			min = 0;
		} else {

			min = (Integer.parseInt(elapedTime[2])) * 1000;
		}

		return day + hour + min;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the waypoint list is handled. The id in resultWaypoint (0
		// if absent) is loaded and appended, and a new adapter over the same list is set so the
		// gallery shows one icon per waypoint.
		if (requestCode == FROM_MANUALWORKOUT) {
			if (resultCode == RESULT_OK) {
				int result = data.getIntExtra("resultWaypoint", 0);
				Waypoint waypoint = dataManager.selectWaypoint(new ZMID(result));
				waypoints.add(waypoint);
				ImageAdapter imageAdapter = new ImageAdapter(this, waypoints);
				gallery.setAdapter(imageAdapter);
			}
		}
	}

	@Override
	public void onBackPressed() {

		// Deletes the group made in onCreate, so leaving with Back discards the entry.
		super.onBackPressed();
		// delete all data
		dataManager.deleteGroup(newLocalGroup);

	}

	/**
	 * Gallery adapter that shows one identical icon per waypoint. It holds the activity's own
	 * list, so addPhotoList also appends to the list that Save writes.
	 */
	class ImageAdapter extends BaseAdapter {
		int mGalleryItemBackground;
		private Context mContext;
		ArrayList<Waypoint> waypointList;

		public ImageAdapter(Context c, ArrayList<Waypoint> waypointList) {
			mContext = c;
			this.waypointList = waypointList;
		}

		public void addPhotoList(Waypoint waypoint) {
			waypointList.add(waypoint);
		}

		public int getCount() {
			return waypointList.size();
		}

		/**
		 * Items are identified by position only; the waypoint object itself is not returned.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Views are not recycled: every call makes a new 100 by 100 icon scaled to fill its
		 * bounds.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView i = new ImageView(mContext);

			i.setImageResource(R.drawable.icon);
			i.setLayoutParams(new Gallery.LayoutParams(100, 100));
			i.setScaleType(ImageView.ScaleType.FIT_XY);
			i.setBackgroundResource(mGalleryItemBackground);

			return i;
		}

	}

}
