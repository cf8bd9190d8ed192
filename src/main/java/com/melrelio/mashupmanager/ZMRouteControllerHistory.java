/*
 * Shows one stored route from history: onCreate reads the local route id from the launching
 * intent, draws its points on the map, fits the map to their bounds, and fills the title,
 * description, activity type and statistics from the stored group and route records. Edits to the
 * title, description or type hide the share button and show restore, which writes those values
 * back to the local group. Each resume reloads the route's waypoints into the thumbnail gallery
 * and onto the map as markers, and onRestart clears the old markers first. Camera and gallery
 * results are passed to the waypoint-add screen through two AsyncTasks.
 */
package com.melrelio.mashupmanager;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.melrelio.R;
import com.melrelio.app.AndroidMapApplication;
import com.melrelio.graph.ChartActivity;
import com.melrelio.imp.ZMGroup;
import com.melrelio.util.BitmapTools;
import com.melrelio.util.DateUtil;
import com.melrelio.util.SoapUtil;
import com.melrelio.vo.ExpandRoute;
import com.melrelio.vo.Group;
import com.melrelio.vo.Photo;
import com.melrelio.vo.RoutePoint;
import com.melrelio.vo.Waypoint;
import com.melrelio.vo.ZMID;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ZMRouteControllerHistory extends RouteUi {

    /**
     * Bounds computed once in onCreate from loadRoutePoint; reused by onRestart to fit the map
     * again.
     */
    private   int[]                    minMax;
    private   ZMID                     zmid;
    /**
     * Lengths of the title and description texts after onCreate filled them in; the watcher
     * compares new lengths against these to decide whether the user edited anything.
     */
    private   int                      titleSize, commentSize;
    private   Group                    selectGroupInfo;
    private   ExpandRoute              selectRouteInfo;
    /**
     * Reloaded on every resume, so it also feeds the GPX export with any waypoints added since the
     * screen was created.
     */
    private   ArrayList<Waypoint>      selectWaypointInfo;
    /**
     * Points fetched separately from loadRoutePoint: loadRoutePoint is drawn and used for the map
     * bounds, while this list is what the GPX export writes.
     */
    private   ArrayList<RoutePoint>    routePoint;
    private   ArrayList<GeoPoint>      loadRoutePoint;
    protected ImageAdapter             ia;
    /**
     * Activity type id shown on activityTypeButton; changed by the type dialog, stored only when
     * restore is pressed, and sent as a string when sharing.
     */
    protected int                      routeType;
    private   Intent                   intent;

    /**
     * One watcher instance is attached to both the title and the description field, so
     * afterTextChanged cannot tell which field fired.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The edited field's length is checked against both recorded lengths; for example,
            // with a title of 5 characters, deleting one leaves 4, which differs from titleSize,
            // so restore appears.
            if (titleSize != s.length()) {
                share.setVisibility(View.GONE);
                restore.setVisibility(View.VISIBLE);
            }
            if (commentSize != s.length()) {
                share.setVisibility(View.GONE);
                restore.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delete.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);
        share.setVisibility(View.VISIBLE);
        deleteWaypoint.setVisibility(View.GONE);

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Upload is offered only when the group has no group id yet; otherwise the click
                // does nothing.
                if (selectGroupInfo.getGroupId() == null) {
                    mashupManager.chooseIfUploadWithRoute(titleEdit.getText().toString(), descriptionEdit.getText().toString(), getZmid(), Integer.toString(routeType));
                }
            }
        });

        lapReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), ZMLapRecord.class);
                intent.putExtra("localGroupId", getZmid().getLocalId());
                startActivity(intent);
            }
        });

        intent = getIntent();
        // A missing extra falls back to local id 0.
        zmid = new ZMID(intent.getIntExtra("localrouteId", 0));
        setMapClickable(false);
        // The route is drawn and the map scaled before any group or route data is read, so the map
        // shows even if those records are absent.
        loadRoutePoint = dataManager.loadRoutePoint(zmid);
        minMax = mashupManager.getMinMax2(loadRoutePoint);
        mashupManager.mapScaleControl2(minMax, googleMapController);
        add_route(zmid, loadRoutePoint, "");
        routePoint = dataManager.getRoutePoint(zmid);
        selectGroupInfo = dataManager.selectGroupInfo(zmid);
        if (selectGroupInfo != null) {
            showTitle(titleEdit, selectGroupInfo.getTitle());
            routeType = selectGroupInfo.getTypeId();
            activityTypeButton.setImageResource(dataManager.getRouteIcon_(routeType));
            // A null or empty description hides the field instead of showing an empty box.
            if (selectGroupInfo.getDescription() != null) {
                if (selectGroupInfo.getDescription().length() > 0) {
                    descriptionEdit.setText(selectGroupInfo.getDescription());
                } else {
                    descriptionEdit.setVisibility(View.GONE);
                }
            } else {
                descriptionEdit.setVisibility(View.GONE);
            }
            // Editing controls are switched off when the route's owner differs from the current
            // user, ignoring case, unless the owner is recorded as anonymous, in which case anyone
            // may edit.
            if (!mashupManager.getUserId().equalsIgnoreCase(selectGroupInfo.getUserId()) && !selectGroupInfo.getUserId().equalsIgnoreCase("anonymous")) {
                titleEdit.setEnabled(false);
                descriptionEdit.setEnabled(false);
                activityTypeButton.setEnabled(false);
                share.setVisibility(View.GONE);
                addWaypointTxt.setVisibility(View.GONE);
                commentEditButton.setVisibility(View.GONE);
            }
        }

        selectRouteInfo = dataManager.selectRouteInfo(zmid);
        if (selectRouteInfo != null) {
            // Elapsed time is divided by 1000 before formatting, e.g. 90000 becomes 90; the
            // division is on longs, so any remainder is dropped.
            timeText.setText(DateUtil.getElapseTimeString(selectRouteInfo.getElapsedtime() / 1000L));
            // Distance is divided by 1000 in floating point before unit conversion, e.g. 5230
            // becomes 5.23.
            distanceText.setText(mashupManager.getDistanceByUnit(selectRouteInfo.getDistance() / 1000.0f));
            calText.setText(selectRouteInfo.getCalorie() + " cal");
            maxElevation.setText(mashupManager.getElevationByUnit(selectRouteInfo.getHighestaltitude()));
            avgElevation.setText(mashupManager.getElevationByUnit(selectRouteInfo.getAvgaltitude()));
            elevationGain.setText(mashupManager.getElevationByUnit(selectRouteInfo.getElevationgain()));
            // Average speed is multiplied by 3.6 before unit conversion, e.g. 2.5 becomes 9.0,
            // while getPace on the next line receives the unscaled value.
            avgSpeed.setText(mashupManager.getSpeedByUnit(selectRouteInfo.getAvgSpeed() * 3.6f));

            avgPace.setText(mashupManager.getPace(selectRouteInfo.getAvgSpeed()) + "");

            startTime.setText(DateUtil.getDateMMMType(selectRouteInfo.getStarttime()));
            endTime.setText(DateUtil.getDateMMMType(selectRouteInfo.getEndtime()));

        }

        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parents, View view, int position, long id) {
                // The selected index is remembered so that the waypoint detail button opens the
                // same waypoint.
                waypointPosition = position;
                ArrayList<Photo> selectPhotoInfo = dataManager.selectPhotoInfo(new ZMID(ia.waypointList.get(waypointPosition).getLocalWaypointId()));
                // The preview prefers the waypoint's first stored photo, then its own thumbnail,
                // then its category icon, decoded at 200 by 200 as in the adapter constructor.
                if (selectPhotoInfo.size() > 0) {
                    String image = selectPhotoInfo.get(0).getImage();
                    byte[] veiledServerBase64 = SoapUtil.getVeiledServerBase64(image);
                    bigThumb.setImageBitmap(BitmapTools.decodeSampledBitmapFromByteArray(veiledServerBase64, 200, 200));
                } else {
                    String thumbImage = ia.waypointList.get(position).getThumbImage();
                    byte[] veiledServerBase64 = SoapUtil.getVeiledServerBase64(thumbImage);
                    if (veiledServerBase64 != null) {
                        bigThumb.setImageBitmap(BitmapTools.decodeSampledBitmapFromByteArray(veiledServerBase64, 200, 200));
                    } else {
                        bigThumb.setImageResource(dataManager.getWaypointIcon(ia.waypointList.get(position).getCategoryId()));
                    }
                }
            }
        });
        waypointDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ZMRouteControllerHistory.this, ZMWaypointControllerHistory.class);
                intent.putExtra("localwaypointId", ia.waypointList.get(waypointPosition).getLocalWaypointId());
                // Resetting to 0 makes the next detail press without a new selection open the
                // first waypoint, which is also the one the adapter constructor previews.
                waypointPosition = 0;
                startActivity(intent);
            }
        });

        graph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ZMRouteControllerHistory.this, ChartActivity.class);
                intent.putExtra("local_route_id", getZmid().getLocalId());
                startActivity(intent);
            }

        });

        exportGPX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Export writes the current field text rather than the stored title, together
                    // with the waypoints loaded at the last resume. Failures are printed to
                    // standard output and reported to the user.
                    dataManager.writeGPXRoute(titleEdit.getText().toString(), descriptionEdit.getText().toString(), routePoint, selectWaypointInfo, getZmid().getLocalId());
                } catch (IOException e) {
                    System.out.println("header :: " + e.getMessage());
                    mashupManager.showAlertDialog(ZMRouteControllerHistory.this, getResources().getString(R.string.export_gpx_fail), false);
                }
            }
        });

        restore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The values go into the local group record keyed by getZmid; swapping back to
                // share afterwards signals there are no unsaved edits.
                updateLocalData(titleEdit.getText().toString(), descriptionEdit.getText().toString(), routeType);
                restore.setVisibility(View.GONE);
                share.setVisibility(View.VISIBLE);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The baselines are taken after the stored title and description were filled in, and
        // before the watcher is attached in onResume. Filling the fields in onCreate therefore never
        // counts as an edit.
        titleSize = titleEdit.getText().toString().length();
        commentSize = descriptionEdit.getText().toString().length();
        
        addWaypointTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each dialog index starts the add screen differently: 0 with the camera flag, 1
                // with the gallery flag, 2 with neither, and 3 opens AddWaypoint instead; all pass
                // the group's local id.
                new AlertDialog.Builder(ZMRouteControllerHistory.this).setTitle("Add Waypoint").setItems(ADD_WAYPOINT_ITEM, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                        case 0:
                            Intent intent = new Intent(ZMRouteControllerHistory.this, ZMWaypointController_Add.class);
                            intent.putExtra("with_camera", "with_camera");
                            intent.putExtra("localGroupId", getZmid().getLocalId());
                            startActivity(intent);
                            break;
                        case 1:
                            Intent galleryIntent = new Intent(ZMRouteControllerHistory.this, ZMWaypointController_Add.class);
                            galleryIntent.putExtra("with_gallery", "with_gallery");
                            galleryIntent.putExtra("localGroupId", getZmid().getLocalId());
                            startActivity(galleryIntent);
                            break;
                        case 2:
                            Intent viewIntent = new Intent(ZMRouteControllerHistory.this, ZMWaypointController_Add.class);
                            viewIntent.putExtra("localGroupId", getZmid().getLocalId());
                            startActivity(viewIntent);
                            break;
                        case 3:

                            Intent recordingIntent = new Intent(ZMRouteControllerHistory.this, AddWaypoint.class);
                            recordingIntent.putExtra("localGroupId", getZmid().getLocalId());
                            startActivity(recordingIntent);
                            break;
                        }
                    }
                }).create().show();
            }
        });

        activityTypeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                new AlertDialog.Builder(ZMRouteControllerHistory.this).setItems(R.array.workout_type, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dialog indexes start at 0 and type ids at 1, so the first workout_type
                        // entry becomes type 1; the new type is only shown until restore stores
                        // it.
                        routeType = which + 1;
                        activityTypeButton.setImageResource(dataManager.getRouteIcon_(routeType));
                        share.setVisibility(View.GONE);
                        restore.setVisibility(View.VISIBLE);
                    }
                }).create().show();
            }
        });
        
        overlayOnmap.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((AndroidMapApplication) getApplication()).setLoadedZmidGroup(new ZMGroup(getZmid(), ZMRouteControllerHistory.this));
                mashupManager.showAlertDialog(ZMRouteControllerHistory.this, "Please check map tab", false);
            }
        });

        fullmap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ZMRouteControllerHistory.this, ZMFullMapView.class);
                // The boolean extra and the group id together tell the full map screen to show
                // this local route.
                intent.putExtra("route_local", true);
                intent.putExtra("localGroupId", getZmid().getLocalId());
                startActivity(intent);
            }
        });
    }

    /**
     * Runs after onCreate and after every return from another screen, so waypoints added elsewhere
     * appear here without recreating the activity.
     */
    protected void onResume() {
        super.onResume();
        // Attached on every resume, after the texts are set; onPause detaches them.
        titleEdit.addTextChangedListener(textWatcher);
        descriptionEdit.addTextChangedListener(textWatcher);

        reCallWaypointInfo();
    }

    /**
     * Replaces the gallery adapter with a new one over a fresh list and adds one marker per
     * waypoint, carrying its local id, category, coordinates and title.
     */
    private void reCallWaypointInfo() {
        selectWaypointInfo = dataManager.selectWaypointInfo(zmid);
        ia = new ImageAdapter(this, selectWaypointInfo);
        gallery.setAdapter(ia);
        // Markers are only added here, so onRestart clearing them first keeps returning from
        // another screen from drawing each waypoint twice.
        for (int i = 0; i < selectWaypointInfo.size(); i++) {
            Location location = new Location("");
            location.setLatitude(selectWaypointInfo.get(i).getLatitude());
            location.setLongitude(selectWaypointInfo.get(i).getLongitude());
            add_marker(selectWaypointInfo.get(i).getLocalWaypointId(), "", null, null, selectWaypointInfo.get(i).getCategoryId(), location, selectWaypointInfo.get(i).getTitle(), null);
        }
    }

    /**
     * Android calls onRestart before onStart and onResume, so the map is refitted, resized to
     * MAPVIEW_HEIGHT and emptied of markers before reCallWaypointInfo adds them back.
     */
    @Override
    protected void onRestart() {
        mashupManager.mapScaleControl2(minMax, googleMapController);
        googleMapView.setLayoutParams(new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, MAPVIEW_HEIGHT));
        remove_all_marker();
        super.onRestart();
    }

    /**
     * Built from the route record's local group id rather than from zmid, so it requires
     * selectRouteInfo to have been loaded in onCreate; each call returns a new ZMID.
     */
    private ZMID getZmid() {
        return new ZMID(selectRouteInfo.getLocalgroupid());
    }

    private void showTitle(TextView titleEdit, String title) {
        titleEdit.setText(title);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Writes the edited title, description and type id into the group identified by getZmid.
     */
    private void updateLocalData(String title, String description, int typeId) {
        dataManager.updateGroup(getZmid(), title, description, typeId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 handles a camera result and 1 a gallery result; either is processed only
        // when the result is RESULT_OK, and other codes are ignored.
        switch (requestCode) {
        case 0:
            if (resultCode == RESULT_OK)
                new ImageProcess_Camera().execute();
            break;
        case 1:
            if (resultCode == RESULT_OK)
                new ImageProcess_Gallery().execute(data);
            break;
        default:
            break;
        }
    }

    /**
     * The progress dialog is created as a field, so it appears as soon as the task is constructed
     * on the UI thread and stays until onPostExecute dismisses it.
     */
    class ImageProcess_Camera extends AsyncTask<Void, Void, Boolean> {
        ProgressDialog dialog = ProgressDialog.show(ZMRouteControllerHistory.this, "", getResources().getString(R.string.please_wait_for_a_second), true, true);

        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            dialog.dismiss();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // The camera result is expected at fixed file names in external storage; both paths
            // are passed to the add screen along with the extras that mark the photo case and this
            // caller.
            String photoPath = new File(Environment.getExternalStorageDirectory(), "photo.jpeg").toString();
            String thumbPhotoPath = new File(Environment.getExternalStorageDirectory(), "thumbphoto.jpeg").toString();
            Intent intent = new Intent(ZMRouteControllerHistory.this, ZMWaypointController_Add.class);
            intent.putExtra("localGroupId", getZmid().getLocalId());
            intent.putExtra("ZMRouteControllerHistory", "ZMRouteControllerHistory");
            intent.putExtra("with_photo", "with_photo");
            intent.putExtra("photoPath", photoPath);
            intent.putExtra("thumbPhotoPath", thumbPhotoPath);
            startActivity(intent);
            // The returned value is null; onPostExecute only uses the call to dismiss the dialog.
            return null;
        }
    }

    /**
     * Like the camera task, but the photo path is resolved from the content URI in the result
     * intent, and a thumbnail is written before the add screen starts.
     */
    class ImageProcess_Gallery extends AsyncTask<Intent, Void, Boolean> {
        ProgressDialog dialog = ProgressDialog.show(ZMRouteControllerHistory.this, "", getResources().getString(R.string.please_wait_for_a_second), true, true);

        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            dialog.dismiss();
        }

        @Override
        protected Boolean doInBackground(Intent... params) {
            String photoPath = new File(mashupManager.getPath(params[0].getData(), ZMRouteControllerHistory.this)).toString();
            String thumbPhotoPath = new File(Environment.getExternalStorageDirectory(), "thumbphoto.jpeg").toString();
            // Writes the thumbnail to thumbphoto.jpeg before the add screen is started with that
            // path.
            mashupManager.savePhoto(photoPath, thumbPhotoPath, ZMRouteControllerHistory.this);
            Intent intent = new Intent(ZMRouteControllerHistory.this, ZMWaypointController_Add.class);
            intent.putExtra("localGroupId", getZmid().getLocalId());
            intent.putExtra("ZMRouteControllerHistory", "ZMRouteControllerHistory");
            intent.putExtra("with_photo", "with_photo");
            intent.putExtra("photoPath", photoPath);
            intent.putExtra("thumbPhotoPath", thumbPhotoPath);
            startActivity(intent);
            return null;
        }
    }

    /**
     * Supplies gallery thumbnails for the given waypoint list, and on construction also sets the
     * large preview and the visibility of the waypoint area.
     */
    class ImageAdapter extends BaseAdapter {
        private RouteUi.ViewHolder viewHolder;
        private LayoutInflater     layoutInflater;
        private Context            mContext;
        ArrayList<Waypoint>        waypointList;

        public ImageAdapter(Context c, ArrayList<Waypoint> list) {
            this.layoutInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mContext = c;
            // Keeps the caller's list itself, so addPhotoList also changes the list the activity
            // holds as selectWaypointInfo.
            waypointList = list;
            // With no waypoints the whole waypoint area is hidden; otherwise the first waypoint is
            // previewed, matching the default waypointPosition of 0.
            if (list.size() > 0) {
                ArrayList<Photo> selectPhotoInfo = dataManager.selectPhotoInfo(new ZMID(list.get(0).getLocalWaypointId()));
                if (selectPhotoInfo.size() > 0) {
                    String image = selectPhotoInfo.get(0).getImage();
                    byte[] veiledServerBase64 = SoapUtil.getVeiledServerBase64(image);
                    bigThumb.setImageBitmap(BitmapTools.decodeSampledBitmapFromByteArray(veiledServerBase64, 200, 200));
                } else {
                    String thumbImage = list.get(0).getThumbImage();
                    byte[] veiledServerBase64 = SoapUtil.getVeiledServerBase64(thumbImage);
                    if (veiledServerBase64 != null) {
                        bigThumb.setImageBitmap(BitmapTools.decodeSampledBitmapFromByteArray(veiledServerBase64, 200, 200));
                    } else {
                        bigThumb.setImageResource(dataManager.getWaypointIcon(list.get(0).getCategoryId()));
                    }
                }
                waypointViewGroup.setVisibility(View.VISIBLE);
            } else {
                waypointViewGroup.setVisibility(View.GONE);
            }
        }

        public void addPhotoList(Waypoint waypoint) {
            waypointList.add(waypoint);
        }

        public int getCount() {
            return waypointList.size();
        }

        /**
         * Both getItem and getItemId return the position itself; click handlers read waypointList
         * directly by index.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Views are recycled through the holder stored as the view's tag, so the layout is
            // inflated only when no view is recycled.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.thumbnail_image_list_row, null);
                viewHolder = new RouteUi.ViewHolder();
                viewHolder.img = (ImageView) convertView.findViewById(R.id.imageView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (RouteUi.ViewHolder) convertView.getTag();
            }
            // Photo data is looked up again on every call, and the thumbnail is tried first from
            // the photo, then from the waypoint, then from the category icon, decoded at 70 by 70.
            ArrayList<Photo> selectPhotoInfo = dataManager.selectPhotoInfo(new ZMID(waypointList.get(position).getLocalWaypointId()));
            if (selectPhotoInfo.size() > 0) {
                String image = selectPhotoInfo.get(0).getThumbimage();
                byte[] veiledServerBase64 = SoapUtil.getVeiledServerBase64(image);
                viewHolder.img.setImageBitmap(BitmapTools.decodeSampledBitmapFromByteArray(veiledServerBase64, 70, 70));
            } else {
                String thumbImage = waypointList.get(position).getThumbImage();
                byte[] veiledServerBase64 = SoapUtil.getVeiledServerBase64(thumbImage);
                if (veiledServerBase64 != null) {
                    viewHolder.img.setImageBitmap(BitmapTools.decodeSampledBitmapFromByteArray(veiledServerBase64, 70, 70));
                } else {
                    viewHolder.img.setImageResource(dataManager.getWaypointIcon(waypointList.get(position).getCategoryId()));
                }
            }
            return convertView;
        }
    }

    /**
     * Removing both listeners pairs with onResume adding them, so each resume leaves exactly one
     * watcher on each field.
     */
    protected void onPause() {
        super.onPause();

        titleEdit.removeTextChangedListener(textWatcher);
        descriptionEdit.removeTextChangedListener(textWatcher);
    }
}
