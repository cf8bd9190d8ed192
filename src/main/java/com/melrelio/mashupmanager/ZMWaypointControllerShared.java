/*
 * Shows a shared waypoint loaded from the server, lets its owner edit it, and lets other users
 * like, follow, report, bookmark or download it. onCreate builds extra views through display() and
 * wires the buttons. It then runs readServerData on a worker thread, which fills
 * wayPointInfoResultSet, groupInfo, commentInfo and userPhotoInfo before posting INIT_MSG. The
 * handler copies those results into the views on the main thread, so fields written by workers are
 * read only after the matching message. Photo uploads, deletes and edits go to the server first
 * and are then mirrored into dataManager's local store.
 */
package com.melrelio.mashupmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.melrelio.R;
import com.melrelio.app.AndroidMapApplication;
import com.melrelio.data.ZMIGroup;
import com.melrelio.imp.ZMGroup;
import com.melrelio.soap.hike.comment.CommentInfoSet;
import com.melrelio.soap.hike.comment.CommentListResultSet;
import com.melrelio.soap.hike.comment.HikeCommentHandler;
import com.melrelio.soap.hike.comment.HikeCommentHandlerAsync;
import com.melrelio.soap.hike.friend.MemberFriendHandlerAsync;
import com.melrelio.soap.hike.friend.bResultSet;
import com.melrelio.soap.hike.group.GroupInfoResultSet;
import com.melrelio.soap.hike.group.HikeGroupHandler;
import com.melrelio.soap.hike.group.HikeGroupHandlerAsync;
import com.melrelio.soap.hike.like.HikeLikeHandlerAsync;
import com.melrelio.soap.hike.like.vResultSet;
import com.melrelio.soap.hike.member.MemberUserHandler;
import com.melrelio.soap.hike.member.MemberUserHandlerAsync;
import com.melrelio.soap.hike.photo.HikePhotoHandler;
import com.melrelio.soap.hike.photo.HikePhotoHandlerAsync;
import com.melrelio.soap.hike.photo.PhotoInfoResultSet;
import com.melrelio.soap.hike.photo.sResultSet;
import com.melrelio.soap.hike.waypoint.HikeWayPointHandler;
import com.melrelio.soap.hike.waypoint.PhotoInfoSet;
import com.melrelio.soap.hike.waypoint.WayPointInfoResultSet;
import com.melrelio.soapwrapper.BookmarkWrapper;
import com.melrelio.util.BitmapTools;
import com.melrelio.util.DateUtil;
import com.melrelio.util.LanguageUtil;
import com.melrelio.util.LocationUtil;
import com.melrelio.util.MapPointConvetUtil;
import com.melrelio.util.SoapUtil;
import com.melrelio.util.WaypointPhotoImageLoader;
import com.melrelio.vo.Photo;
import com.melrelio.vo.ZMID;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Collections;
import java.util.Locale;
import java.util.Vector;

public class ZMWaypointControllerShared extends WaypointUi
{
	/**
	 * Codes handled by handler: INIT_MSG is sent once readServerData has filled the four result
	 * fields, and REFRESH_GALLERY_VIEW_MSG is sent after refreshPhoto has refetched the waypoint.
	 * Each branch dismisses whichever dialog progress currently holds.
	 */
	private final static int INIT_MSG = 0;
	private final static int REFRESH_GALLERY_VIEW_MSG = 2;
	/**
	 * Message codes for the handler.
	 */
	protected final static int CAMERA_MSG = 3;
	/**
	 * GALLERY_MSG follows an upload of a picked image and CAMERA_MSG an upload of the camera file.
	 * handleMessage treats the two alike and refreshes the gallery on success.
	 */
	protected final static int GALLERY_MSG = 4;
	/**
	 * Request code for ZMCommentListView; onActivityResult reloads the comments for it whatever
	 * resultCode comes back.
	 */
	private static final int COMMENT_REQUEST = 123;

	private InputMethodManager imm;
	private Intent intent;
	/**
	 * Adapter behind gallery. Its photoList is in reversed server order, and selectedPhotoPosition
	 * indexes into it when a photo is shown, opened or deleted.
	 */
	private ImageAdapter ia;
	/**
	 * Shared progress dialog. onCreate, refreshPhoto and onActivityResult each replace it before
	 * starting a worker, and the handler branch for that worker's message dismisses it.
	 */
	private ProgressDialog progress;
	/**
	 * The result fields below are assigned on worker threads and read on the main thread after the
	 * worker posts to handler or calls runOnUiThread. A null value means the SOAP call threw.
	 */
	private GroupInfoResultSet groupInfo;
	private CommentListResultSet commentInfo;
	private com.melrelio.soap.hike.member.sResultSet userPhotoInfo;
	WayPointInfoResultSet wayPointInfoResultSet;
	private TextView name;
	private TextView readCount;
	private TextView likeCount;
	private Button reportBtn;
	private Button following;
	private Button likeBtn;
	/**
	 * Server waypoint key from the waypointId extra, set in readServerData. refreshPhoto and
	 * updateWaypointToServer refetch with it, so they rely on the initial load having run.
	 */
	private String waypointID;
	private sResultSet insertPhotoInfo;
	private ImageView userPhoto;
	private EditText inputEdit;
	private Button addButton;
	private Button commentViewMore;
	/**
	 * Raw address tag as stored on the server or returned by getAddress; parseAddress is applied
	 * only when it is displayed or written locally.
	 */
	private String address;
	protected int categoryId;
	private LocationUtil	locationUtil;
	private LinearLayout commentListView;
	/**
	 * Set once INIT_MSG has attached textWatcher, so onResume re-attaches it only after the first
	 * load, when the baselines exist.
	 */
	private boolean watchersAdded;

	/**
	 * Index into ia.photoList of the photo shown in bigThumb. The value 0 matches the photo the
	 * adapter loads first, and it is reset to 0 after a delete.
	 */
	protected int selectedPhotoPosition = 0;

	/**
	 * Text lengths captured when the waypoint loads; textWatcher compares against them to decide
	 * whether an unsaved edit exists.
	 */
	protected int titleSize;
	protected int commentSize;

	/**
	 * One watcher serves both titleEdit and commentEdit, so afterTextChanged compares the changed
	 * field's length with both baselines. Example: title of 4 characters and comment of 10; typing
	 * a fifth title character gives 5, which differs from both, so share is hidden and restore
	 * shown. Because both checks apply to either field, the buttons flip on any change event
	 * unless the new length equals titleSize and commentSize alike.
	 */
	TextWatcher textWatcher = new TextWatcher() 
	{

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,int after) {

		}

		public void afterTextChanged(Editable s) 
		{	
			if(titleSize != s.length())
			{
				share.setVisibility(View.GONE);
				restore.setVisibility(View.VISIBLE);
			}
			if(commentSize != s.length())
			{
				share.setVisibility(View.GONE);
				restore.setVisibility(View.VISIBLE);
			}
		}
	};

	/**
	 * Created on the main thread when the activity is constructed, so its messages run there.
	 * Worker threads hand over their results by setting fields and sending an empty message
	 * carrying one of the codes above.
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);

			// Each of the four results is checked on its own. A null result, meaning the call
			// threw, is skipped silently; a reply that reports failure is logged or shown as an
			// alert.
			if(msg.what == INIT_MSG)
			{
				progress.dismiss();

				if((wayPointInfoResultSet != null) && (wayPointInfoResultSet.getIsSuccess() == true))
				{
					// The category arrives as a string; a non-numeric value makes parseInt throw
					// here on the main thread.
					categoryId = Integer.parseInt(wayPointInfoResultSet.getCategoryID());
					categoryButton.setImageResource(dataManager.getWaypointIcon(categoryId));
					latitutdeText.setText(wayPointInfoResultSet.getLatitude());
					longitudeText.setText(wayPointInfoResultSet.getLongitude());
					dateText.setText(wayPointInfoResultSet.getSaveDate());
					addressText.setText(mashupManager.parseAddress(wayPointInfoResultSet.getAddressTag()));			
					address = wayPointInfoResultSet.getAddressTag();
					titleEdit.setText(wayPointInfoResultSet.getTitle());

					// coordinate is updated before addMarker and the GeoPoint conversion, both of
					// which read it; the latitude and longitude strings must parse as doubles.
					coordinate.setLatitude(Double.parseDouble(wayPointInfoResultSet.getLatitude()));
					coordinate.setLongitude(Double.parseDouble(wayPointInfoResultSet.getLongitude()));

					addMarker(getResources().getDrawable(dataManager.getWaypointIcon(categoryId)),  coordinate, categoryId);

					centerGeoPoint = MapPointConvetUtil.convertLocationToGeoPoint(coordinate);
					googleMapController.animateTo(centerGeoPoint);

					// With no description the comment field is hidden and its baseline length is
					// 0.
					if (wayPointInfoResultSet.getDescription() == null) 
					{
						commentEdit.setVisibility(View.GONE);
						commentSize = 0;
					} 
					else 
					{
						commentEdit.setText(wayPointInfoResultSet.getDescription());
						commentSize =commentEdit.getText().toString().length();
					}

					// Watchers are attached only after every setText above, so filling the fields
					// from the server does not mark the waypoint as edited.
					titleSize = titleEdit.getText().toString().length();

					titleEdit.addTextChangedListener(textWatcher);
					commentEdit.addTextChangedListener(textWatcher);
					watchersAdded = true;

					Vector<PhotoInfoSet> photoInfo =  wayPointInfoResultSet.getPhotoInfo();

					// The adapter reverses photoInfo in place and starts loading the first photo's
					// full image into bigThumb.
					ia = new ImageAdapter(ZMWaypointControllerShared.this, photoInfo);
					gallery.setAdapter(ia);
				} 
				else if(wayPointInfoResultSet != null)
				{
					System.out.println(wayPointInfoResultSet.getErrorMessage());
				}

				// The user panel and the owner or read-only behaviour depend on groupInfo. If it
				// is null or failed, none of the visibility changes below are made.
				if((groupInfo != null) && (groupInfo.getIsSuccess() == true))
				{
					shareGroupView.setVisibility(View.VISIBLE);
					readCount.setText(groupInfo.getReadCount());
					likeCount.setText(groupInfo.getLikeCount());
					name.setText(groupInfo.getUserID());

					// A viewer who is not the group's owner gets read-only fields and the social
					// buttons instead of the editing ones.
					if(!groupInfo.getUserID().equals(mashupManager.getUserId()))
					{
						updateLocationBtn.setVisibility(View.GONE);
						titleEdit.setEnabled(false);
						commentEdit.setEnabled(false);
						categoryButton.setEnabled(false);
						photoButton.setVisibility(View.GONE);
						share.setVisibility(View.GONE);
						photoDelete.setVisibility(View.GONE);
						editComment.setVisibility(View.GONE);
						following.setVisibility(View.VISIBLE);
						reportBtn.setVisibility(View.VISIBLE);
						likeBtn.setVisibility(View.VISIBLE);
						bookmark.setVisibility(View.VISIBLE);

						// isExistServerKey is false when no local group maps to this server group
						// ID, so download is offered only for waypoints not yet stored locally.
						if(isExistServerKey(getZmid().getGuId()) == false)
							download.setVisibility(View.VISIBLE);
					}
					else
					{
						// For the owner, the download prompt appears only when there is no local
						// copy and the ID has not been cached by an earlier never-download answer.
						// Choosing that answer caches the ID, so later visits skip the prompt.
						if((isExistServerKey(getZmid().getGuId()) == false) && (mashupManager.isCacheGroupId(getZmid().getGuId()) == false))
						{
							download.setVisibility(View.VISIBLE);
							
							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ZMWaypointControllerShared.this);
							alertDialogBuilder.setTitle(R.string.ask_download);
							alertDialogBuilder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() 
							{	
								public void onClick(DialogInterface dialog, int which) 
								{
									new DownLoad().execute(); 
								}
							});

							alertDialogBuilder.setNegativeButton(getResources().getString(R.string.never_download), new DialogInterface.OnClickListener() 
							{
								public void onClick(DialogInterface dialog, int which) 
								{
									mashupManager.cacheGroupId(getZmid().getGuId());
								}
							});

							AlertDialog alertDialog = alertDialogBuilder.create();
							alertDialog.show();
						}
					}
				}

				// Comments are laid out only when at least one exists; a failed reply shows the
				// server's error message.
				if((commentInfo != null) && (commentInfo.getIsSuccess() == true))
				{
					if(commentInfo.getResultSet().size() > 0)
					{
						addCommentViewList(commentInfo.getResultSet());
					}
				}
				else if(commentInfo != null)
				{
					mashupManager.showAlertDialog(ZMWaypointControllerShared.this, commentInfo.getErrorMessage(), false);
				}

				if((userPhotoInfo != null) && (userPhotoInfo.getIsSuccess() == true))
				{
					// This photo is decoded with plain Base64, whereas the other image paths in
					// this class go through SoapUtil.getVeiledServerBase64.
					if(userPhotoInfo.getRetValue() != null)
					{
						// The image is sampled down toward 50 by 50.
						byte[] decode = Base64.decode(userPhotoInfo.getRetValue(), Base64.DEFAULT);
						userPhoto.setImageBitmap(BitmapTools.decodeSampledBitmapFromByteArray(decode, 50, 50));
					}
				}
				else if(userPhotoInfo != null)
				{
					mashupManager.showAlertDialog(ZMWaypointControllerShared.this, userPhotoInfo.getErrorMessage(), false);
				}
			}
			else if(msg.what == REFRESH_GALLERY_VIEW_MSG)
			{
				progress.dismiss();
				Vector<PhotoInfoSet> photoInfo =  wayPointInfoResultSet.getPhotoInfo();
				ia = new ImageAdapter(ZMWaypointControllerShared.this, photoInfo);
				gallery.setAdapter(ia);
			}
			else if(msg.what == CAMERA_MSG)
			{
				progress.dismiss();
				if((insertPhotoInfo != null) && (insertPhotoInfo.getIsSuccess() == true))
				{
					refreshPhoto();
				}
				else if(insertPhotoInfo != null)
				{
					mashupManager.showAlertDialog(ZMWaypointControllerShared.this, insertPhotoInfo.getErrorMessage(), false);
				}
			}
			else if(msg.what == GALLERY_MSG)
			{
				progress.dismiss();
				if((insertPhotoInfo != null) && (insertPhotoInfo.getIsSuccess() == true))
				{
					refreshPhoto();
				}
				else if(insertPhotoInfo != null)
				{
					mashupManager.showAlertDialog(ZMWaypointControllerShared.this, insertPhotoInfo.getErrorMessage(), false);
				}
			}
		}
	};

	/**
	 * display() must run before the listeners are set, because likeBtn, reportBtn, following,
	 * addButton and commentViewMore are created in it and would still be null.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		display();

		exportGpx.setOnClickListener(new OnClickListener() 
		{	
			public void onClick(View v) 
			{
				try {
					// Writes the loaded server result set, so it needs the initial load to have
					// finished; an IOException only shows a toast.
					dataManager.writeGPXWaypoint(wayPointInfoResultSet);
				} catch (IOException e) {
					e.printStackTrace();
					Toast.makeText(ZMWaypointControllerShared.this, "export failed..", 1000).show();
				}
			}
		});

		download.setOnClickListener(new OnClickListener() 
		{	
			public void onClick(View v) 
			{
				new DownLoad().execute(); 
			}
		});

		// Only registers a ZMGroup for this group ID with the application object; no screen is
		// started from here.
		onmap.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				Toast.makeText(ZMWaypointControllerShared.this, "on map", 100).show();
				AndroidMapApplication application = (AndroidMapApplication) getApplication();
				ZMIGroup group = new ZMGroup(getZmid(), ZMWaypointControllerShared.this);
				application.setLoadedZmidGroup(group);
			}
		});

		// Needs a connection. A group without a route ID first asks for public or private sharing
		// and goes through updateServerGroupInfo, which also updates the waypoint. Otherwise only
		// the waypoint is updated, with a fresh capture of the map as its thumbnail.
		restore.setOnClickListener(new OnClickListener() 
		{	
			public void onClick(View v) 
			{
				if(dataManager.isConnection() == true)
				{
					if((groupInfo.getRouteID() == null) || (groupInfo.getRouteID().length() == 0))
					{
						new AlertDialog.Builder(ZMWaypointControllerShared.this)
						.setTitle(getResources().getString(R.string.share_depth))
						.setItems(new String[]{getResources().getString(R.string.share_public), getResources().getString(R.string.share_private)}, new DialogInterface.OnClickListener() 
						{
							public void onClick(DialogInterface dialog, int which) 
							{
								// List index 1 is the private item; any other index, including 0,
								// shares publicly.
								int shareto = MashupManager.SHARE_PUBLIC;
								if(which == 1)
									shareto = MashupManager.SHARE_PRIVATE;

								updateServerGroupInfo(getZmid().getGuId(),   Integer.toString(shareto));
							}
						}).create().show();
					}
					else
					{
						String path = mashupManager.captureMap(googleMapView);
						updateWaypointToServer(getIntent().getStringExtra("waypointId"), getIntent().getStringExtra("groupId"), path);

					}
				}
				else
					Toast.makeText(ZMWaypointControllerShared.this, getResources().getString(R.string.bad_connection), 1000).show();
			}
		});

		// Deletes the photo selected in the reversed list. The position is reset to 0 right away,
		// before the asynchronous delete reports back.
		photoDelete.setOnClickListener(new OnClickListener() 
		{	
			public void onClick(View v) 
			{
				Toast.makeText(ZMWaypointControllerShared.this, "photo delete", 100).show();

				deletePhotoToServer(ia.photoList.get(selectedPhotoPosition).getPhotoID(),  getIntent().getStringExtra("waypointId"));
				selectedPhotoPosition = 0;
			}
		});

		// Requires login. On a failed like, error code P0002 shows like_error and any other code
		// shows the bad-connection message.
		likeBtn.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				if(mashupManager.isLogin() == true)
				{
					HikeLikeHandlerAsync handler = new HikeLikeHandlerAsync();
					HikeLikeHandlerAsync.InsertLikeInfo_V1ResultHandler resultHandler = handler.new InsertLikeInfo_V1ResultHandler()
					{
						protected void onResult(vResultSet result)
						{
							super.onResult(result);

							if(result.getIsSuccess() == true)
								mashupManager.showAlertDialog(ZMWaypointControllerShared.this, getResources().getString(R.string.like_done), false);
							else
							{
								if((result.getErrorCode()).equalsIgnoreCase("P0002") == true)
								{
									mashupManager.showAlertDialog(ZMWaypointControllerShared.this, getResources().getString(R.string.like_error), false);
								}
								else
								{
									mashupManager.showAlertDialog(ZMWaypointControllerShared.this, getResources().getString(R.string.bad_connection), false);
								}
							}
						}

						protected void onError(Exception ex)
						{
							super.onError(ex);
						}
					};

					handler.InsertLikeInfo_V1(mashupManager.getUserId(), mashupManager.getUserPass(), getZmid().getGuId(),  SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(), resultHandler);
				}
				else
				{
					mashupManager.showAlertDialog(ZMWaypointControllerShared.this, getResources().getString(R.string.no_login_inform), false);
				}
			}
		});

		reportBtn.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				if(mashupManager.isLogin() == true)
				{
					Intent intent = new Intent(getBaseContext(), ZMReport.class);
					intent.putExtra("groupId", wayPointInfoResultSet.getGroupID());
					startActivity(intent);
				}
				else
				{
					mashupManager.showAlertDialog(ZMWaypointControllerShared.this, getResources().getString(R.string.no_login_inform), false);
				}
			}
		});

		// The full image is fetched on a worker thread and decoded on the main thread; if decoding
		// yields null, bigThumb keeps its previous picture. The worker reads selectedPhotoPosition
		// when it runs, not when the item was clicked.
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				selectedPhotoPosition = position;

				/*get photo info from server*/
				final ProgressDialog show = ProgressDialog.show(ZMWaypointControllerShared.this, "", getResources().getString(R.string.please_wait_for_a_second), true, true);

				new Thread(new Runnable() 
				{
					public void run() 
					{
						final String image = getPhotoInfo(ia.photoList.get(selectedPhotoPosition).getPhotoID());

						runOnUiThread(new Runnable()
						{
							public void run()
							{
								show.dismiss();

								byte[] decode = SoapUtil.getVeiledServerBase64(image);

								if(decode != null)
									bigThumb.setImageBitmap(BitmapTools.decodeSampledBitmapFromByteArray(decode, 200, 200));
							}
						});
					}
				}).start();
			}
		});

		backButton.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v) 
			{
				finish();
			}
		});

		// Sends the displayed coordinate strings and category; the new position comes back in
		// onActivityResult under UPDATE_LOCATION.
		updateLocationBtn.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v) 
			{
				Intent intent = new Intent(getApplicationContext(), UpdateLocationMapView.class);
				intent.putExtra("latitude", latitutdeText.getText().toString());
				intent.putExtra("longitude", longitudeText.getText().toString());
				intent.putExtra("categoryId", categoryId);
				startActivityForResult(intent, MashupManager.UPDATE_LOCATION);
			}
		});

		// The chosen icon comes back under REQUEST_CATAGORY and is mapped to a category ID there.
		categoryButton.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				Intent intent = new Intent(ZMWaypointControllerShared.this, WaypointCategoryView.class);
				startActivityForResult(intent, MashupManager.REQUEST_CATAGORY);
			}
		});

		// Item order fixes the switch cases: 4 posts to Twitter and then Facebook, and 5 just
		// closes the dialog. The Twitter and Facebook posts each run on their own thread.
		share.setOnClickListener(new OnClickListener() 
		{	
			public void onClick(View v) 
			{
				new AlertDialog.Builder(ZMWaypointControllerShared.this)
				.setItems(new String[]{"Email", "MMS", "Facebook", "Twitter", "Facebook N Twitter", "Share later"}, new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int which) 
					{
						switch (which) 
						{
						case 0:
							
							mashupManager.sendEmailMessage(getZmid().getGuId(), titleEdit.getText().toString());
							
							break;
						case 1 :

							mashupManager.sendMMSMessage(getZmid().getGuId(),  titleEdit.getText().toString());
							break;

						case 2 :

							sendFacebookMessage(getZmid().getGuId(), titleEdit.getText().toString());
							break;

						case 3 :

							sendTwitterMessage(getZmid().getGuId());
							break;

						case 4 :
							
							sendTwitterMessage(getZmid().getGuId());
							sendFacebookMessage(getZmid().getGuId(), titleEdit.getText().toString());
							break;
							
						case 5 :
							dialog.dismiss();
							break;

						default:
							break;
						}
					}
				}).create().show();
			}
		});

		photoButton.setOnClickListener(new OnClickListener() 
		{	
			public void onClick(View v) 
			{
				mashupManager.showDialog(ZMWaypointControllerShared.this);
			}
		});

		// Requires login and non-empty input. After a successful insert the current list is
		// removed and comments are refetched on a new thread, then rebuilt on the main thread;
		// addCommentViewList also clears the input.
		addButton.setOnClickListener(new OnClickListener() 
		{	
			public void onClick(View v) 
			{
				if(mashupManager.isLogin() == true)
				{
					imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
					if(inputEdit.getText().length() != 0)
					{
						final ProgressDialog show = ProgressDialog.show(ZMWaypointControllerShared.this, "", getResources().getString(R.string.please_wait_for_a_second), true, true);
						HikeCommentHandlerAsync handler = new HikeCommentHandlerAsync();
						HikeCommentHandlerAsync.InsertCommentInfo_V1ResultHandler resultHandler = handler.new InsertCommentInfo_V1ResultHandler()
						{
							protected void onResult(com.melrelio.soap.hike.comment.sResultSet result)
							{
								super.onResult(result);

								show.dismiss();

								if(result.getIsSuccess() == true)
								{
									removeCommentViewList();

									new Thread(new Runnable() 
									{
										public void run() 
										{
											commentInfo = getCommentInfo(getZmid().getGuId());

											runOnUiThread(new Runnable()
											{
												public void run()
												{
													if((commentInfo != null) && (commentInfo.getIsSuccess() == true))
														addCommentViewList(commentInfo.getResultSet());
													else
														mashupManager.showAlertDialog(ZMWaypointControllerShared.this, getResources().getString(R.string.bad_connection), false);
												}
											});
										}
									}).start();
								}
								else
								{
									System.out.println(result.getErrorMessage());
									mashupManager.showAlertDialog(ZMWaypointControllerShared.this, getResources().getString(R.string.bad_connection), false);
								}
							}

							protected void onError(Exception ex)
							{
								super.onError(ex);
								show.dismiss();
							}
						};

						handler.InsertCommentInfo_V1(mashupManager.getUserId(), mashupManager.getUserPass(), getZmid().getGuId(), inputEdit.getText().toString(), SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(), resultHandler);

						if(v.getVisibility() == View.GONE) v.setVisibility(View.VISIBLE);
					}
					else
					{
						mashupManager.showAlertDialog(ZMWaypointControllerShared.this, getResources().getString(R.string.insert_comment), false);
					}	
				}
				else
				{
					mashupManager.showAlertDialog(ZMWaypointControllerShared.this, getResources().getString(R.string.no_login_inform), false);
				}
			}
		});

		// Opens the full-size viewer for the photo at selectedPhotoPosition.
		bigThumb.setOnClickListener(new OnClickListener() 
		{	
			public void onClick(View v) 
			{
				Intent intent = new Intent(ZMWaypointControllerShared.this, BigImageGalleryView.class);
				intent.putExtra("photoId", ia.photoList.get(selectedPhotoPosition).getPhotoID());
				intent.putExtra("groupId", getZmid().getGuId());
				startActivity(intent);
			}
		});

		// The full map screen receives the current Location; on return the map is panned back to
		// centerGeoPoint.
		fullmap.setOnClickListener(new OnClickListener() 
		{	
			public void onClick(View v) 
			{
				Intent intent = new Intent(ZMWaypointControllerShared.this, ZMFullMapView.class);
				intent.putExtra("location", coordinate);
				intent.putExtra("categoryId", categoryId);
				startActivityForResult(intent, MashupManager.FULL_MAP);
			}
		});

		// Whatever the list screen does, returning to this one reloads the comments through
		// COMMENT_REQUEST.
		commentViewMore.setOnClickListener(new OnClickListener() 
		{	
			public void onClick(View v) 
			{
				Intent intent = new Intent(ZMWaypointControllerShared.this, ZMCommentListView.class);
				intent.putExtra("groupId", getZmid().getGuId());
				startActivityForResult(intent, COMMENT_REQUEST);
			}
		});

		// Follows the group owner, so groupInfo must have loaded.
		following.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				addFriend(groupInfo.getUserID());
			}
		});

		bookmark.setOnClickListener(new OnClickListener() 
		{	
			public void onClick(View v) 
			{ 	
				InsertBookmark(getZmid().getGuId());
			}
		});

		// The read count is bumped once per onCreate, with its result ignored and independent of
		// the load below.
		increaseWorkoutReadCount(getZmid().getGuId());

		// The dialog shown here is dismissed by the INIT_MSG branch once readServerData returns.
		progress = ProgressDialog.show(ZMWaypointControllerShared.this, "", getResources().getString(R.string.please_wait_for_a_second), true, true);

		new Thread() 
		{
			public void run() 
			{
				super.run();

				readServerData();

				handler.sendEmptyMessage(INIT_MSG);
			}
		}.start();
	}

	/**
	 * Runs on a worker thread. groupInfo is fetched before the owner's photo because the owner's
	 * user ID comes from it; a null groupInfo leaves userPhotoInfo null.
	 */
	private void readServerData()
	{
		String groupId = getZmid().getGuId();
		System.out.println("waypoint > " + groupId);
		waypointID = getIntent().getStringExtra("waypointId");
		wayPointInfoResultSet = getWaypointThumbImageList(waypointID);

		groupInfo = getGroupInfo(groupId);
		commentInfo = getCommentInfo(groupId);

		if(groupInfo != null)
			userPhotoInfo = getUserPhoto(groupInfo.getUserID());
	}
	/**
	 * Returns null when the SOAP call throws; callers treat null as a failure.
	 */
	private CommentListResultSet getCommentInfo(String groupId) 
	{
		HikeCommentHandler commentHandler = new HikeCommentHandler();
		CommentListResultSet commentResultSet = null;

		try 
		{
			commentResultSet = commentHandler.GetCommentInfoFromGroupID_V1(groupId, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
		} catch (Exception e) 
		{
			e.printStackTrace();
		}

		return commentResultSet;
	}

	/**
	 * Posts a viewer link built from the group ID plus the title, reading titleEdit from the
	 * worker thread. Without a Twitter login an alert is shown instead.
	 */
	private void sendTwitterMessage(final String groupId)
	{
		if(shareManager.isTwitterLogin() == true)
		{
			new Thread() 
			{
				public void run() 
				{
					super.run();

					shareManager.postTwitter_Waypoint("http://service.trailshare.example/hikemate/mashup/viewer_v1.aspx?guid=" + groupId, "", titleEdit.getText().toString());
				}
			}.start();
		}
		else
		{
			mashupManager.showAlertDialog(ZMWaypointControllerShared.this, "login first > setting tap", false);
		}
	}

	/**
	 * Builds the thumbnail and viewer links from the group ID and posts them with the parsed
	 * address on a worker thread; IO failures are only printed.
	 */
	private void sendFacebookMessage(final String groupId, final String title)
	{
		if(shareManager.isFacebookLogin(this) == true)
		{
			new Thread() 
			{
				public void run() 
				{	
					super.run();

					try 
					{
						shareManager.postFaceBook_Waypoint( title, "http://service.trailshare.example/hikemate/rest/GetWorkOutThumbImg.aspx?guid=" + groupId, 
								"http://service.trailshare.example/hikemate/mashup/viewer_v1.aspx?guid=" + groupId, mashupManager.parseAddress(wayPointInfoResultSet.getAddressTag()), "");

					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}

				}
			}.start();
		}
		else
		{
			mashupManager.showAlertDialog(ZMWaypointControllerShared.this, "login first > setting tap", false);
		}
	}
	/**
	 * Builds the comment input row and assigns inputEdit and addButton. The input takes all spare
	 * width through weight 1 and is 52 pixels high. The second setGravity call replaces the first,
	 * so the row centres vertically.
	 */
	private LinearLayout commentLayout()
	{
		LinearLayout main = new LinearLayout(this);
		main.setPadding(15, 0, 15, 0);
		main.setGravity(Gravity.CENTER);
		main.setOrientation(LinearLayout.HORIZONTAL);
		main.setGravity(Gravity.CENTER_VERTICAL);

		inputEdit = new EditText(this);
		inputEdit.setTextAppearance(this, R.style.font15_Ca3a3a3);
		inputEdit.setBackgroundColor(Color.WHITE);
		inputEdit.setHint(R.string.add_comment);

		addButton = new Button(this);
		addButton.setTextAppearance(this, R.style.font14_Cffffff);
		addButton.setBackgroundResource(R.drawable.waypointdetail_com_add_selector);
		addButton.setText(R.string.add);

		main.addView(inputEdit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 52, 1F));
		main.addView(addButton);

		return main;
	}

	/**
	 * Pushes the title, comment, country, sharing level, and local and GMT upload times for the
	 * group. On success it continues with updateWaypointToServer and, when a local copy exists,
	 * updates the local group with sharing level 0.
	 */
	private void updateServerGroupInfo(final String groupId, final String shareto)
	{
		final ProgressDialog show = ProgressDialog.show(ZMWaypointControllerShared.this, "", getResources().getString(R.string.please_wait_for_a_second), true, true);

		new Thread(new Runnable() 
		{	
			public void run() 
			{
				HikeGroupHandler handler = new HikeGroupHandler();
				com.melrelio.soap.hike.group.vResultSet setOfResult = null;

				try {
					setOfResult = handler.UpdateGroupInfo_V1(mashupManager.getUserId(),mashupManager.getUserPass(), groupId, 
							titleEdit.getText().toString(),  commentEdit.getText().toString(),  "0", LanguageUtil.getCountry(),
							shareto,DateUtil.getDateUploadFormat(System.currentTimeMillis()),
							DateUtil.getDateUploadFormat(dataManager.getGmtTime(System.currentTimeMillis())), SoapUtil.getTimeStamp(), SoapUtil.getCheckSum() );
				} catch (Exception e) 
				{
					show.dismiss();
					e.printStackTrace();
				}

				if((setOfResult != null) && (setOfResult.getIsSuccess() == true))
				{
					runOnUiThread(new Runnable()
					{
						public void run()
						{
							show.dismiss();

							String path = mashupManager.captureMap(googleMapView);
							updateWaypointToServer(wayPointInfoResultSet.getWayPointID(), groupInfo.getGroupID(), path);

							if(isExistServerKey(groupId) == true)
								updateLocalData(titleEdit.getText().toString(), commentEdit.getText().toString(), 0);
						}
					});



				}
				else
				{
					runOnUiThread(new Runnable()
					{
						public void run()
						{
							show.dismiss();
							mashupManager.showAlertDialog(ZMWaypointControllerShared.this, getResources().getString(R.string.bad_connection), false);
						}
					});

				}
			}
		}).start();
	}

	/**
	 * Writes the edited title and description to the local group for this activity's group ID.
	 */
	private void updateLocalData(String title, String description, int shareto)
	{
		dataManager.updateGroup(getZmid(), title, description, shareto);
	}

	/**
	 * Sends the edited waypoint, then refetches it on the worker using the waypointID field. On
	 * the main thread the server keys are mapped to local IDs, the local waypoint row is updated,
	 * and restore is swapped back for share.
	 */
	private void updateWaypointToServer(final String waypointId, final String groupId, final String thumbNail)
	{
		final ProgressDialog show = ProgressDialog.show(ZMWaypointControllerShared.this, "", getResources().getString(R.string.please_wait_for_a_second), true, true);

		new Thread(new Runnable() 
		{	
			public void run() 
			{
				HikeWayPointHandler handler = new HikeWayPointHandler();
				com.melrelio.soap.hike.waypoint.vResultSet setOfResult = null;

				try 
				{
					setOfResult = handler.UpdateWayPointInfo_V1(mashupManager.getUserId(),mashupManager.getUserPass(), waypointId, titleEdit.getText().toString(),  
							commentEdit.getText().toString(), latitutdeText.getText().toString(), longitudeText.getText().toString(),
							"0", mashupManager.getAddress(coordinate.getLatitude(), coordinate.getLongitude(), 1), Integer.toString(categoryId), thumbNail,
							DateUtil.getDateUploadFormat(System.currentTimeMillis()), DateUtil.getDateUploadFormat(dataManager.getGmtTime(System.currentTimeMillis())), SoapUtil.getTimeStamp(), SoapUtil.getCheckSum() );
				} 
				catch (Exception e) 
				{
					show.dismiss();
					e.printStackTrace();
				}

				if((setOfResult != null) && (setOfResult.getIsSuccess() == true))
				{
					wayPointInfoResultSet = getWaypointThumbImageList(waypointID);
					runOnUiThread(new Runnable()
					{
						public void run()
						{
							show.dismiss();

							int localwaypointId = dataManager.selectLocalWaypointIdFromServerKey(waypointId);
							int localgroupId = dataManager.selectLocalGroupIdFromServerKey(groupId);


							dataManager.updateWaypoint(new ZMID(localgroupId), localwaypointId, 
									titleEdit.getText().toString(), commentEdit.getText().toString(), 
									categoryId, thumbNail, latitutdeText.getText().toString(), longitudeText.getText().toString(), mashupManager.parseAddress(address));

							HikeGroupHandlerAsync handlerAsync = new HikeGroupHandlerAsync();

							restore.setVisibility(View.GONE);
							share.setVisibility(View.VISIBLE);

							mashupManager.showAlertDialog(ZMWaypointControllerShared.this, getResources().getString(R.string.update_success),  false);
						}
					});
				}
				else
				{
					runOnUiThread(new Runnable()
					{
						public void run()
						{
							show.dismiss();
							mashupManager.showAlertDialog(ZMWaypointControllerShared.this, getResources().getString(R.string.bad_connection), false);
						}
					});

				}
			}
		}).start();
	}

	/**
	 * On success the server photo and waypoint keys are mapped to local IDs, the local photo row
	 * is deleted and the gallery is refetched. On failure the server's message is shown.
	 */
	private void deletePhotoToServer(final String photoID, final String waypointId)
	{
		HikePhotoHandlerAsync handler1 = new HikePhotoHandlerAsync();
		HikePhotoHandlerAsync.DeletePhotoinfo_V1ResultHandler resultHandler = handler1.new DeletePhotoinfo_V1ResultHandler()
		{
			protected void onResult(com.melrelio.soap.hike.photo.vResultSet result)
			{
				super.onResult(result);

				if(result.getIsSuccess() == true)
				{
					int localPhototId = dataManager.selectLocalPhototIdFromServerKey(photoID);
					int localWaypointId = dataManager.selectLocalWaypointIdFromServerKey(waypointId);
					dataManager.deletePhoto(new ZMID(localWaypointId), localPhototId);
					refreshPhoto();
				}
				else
				{
					mashupManager.showAlertDialog(ZMWaypointControllerShared.this, result.getErrorMessage(), false);
				}
			}
		};

		handler1.DeletePhotoinfo_V1(mashupManager.getUserId(), mashupManager.getUserPass(), photoID, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(), resultHandler);
	}

	/**
	 * Replaces progress with a new dialog that the REFRESH_GALLERY_VIEW_MSG branch dismisses once
	 * the waypoint has been refetched.
	 */
	private void refreshPhoto()
	{
		progress = ProgressDialog.show(ZMWaypointControllerShared.this, "", getResources().getString(R.string.please_wait_for_a_second), true, true);

		new Thread() 
		{
			public void run() 
			{
				super.run();

				wayPointInfoResultSet = getWaypointThumbImageList(waypointID);
				handler.sendEmptyMessage(REFRESH_GALLERY_VIEW_MSG);
			}
		}.start();
	}

	/**
	 * Returns the full image string, or null when the call throws; callers pass it to
	 * getVeiledServerBase64 and skip a null decode.
	 */
	private String getPhotoInfo(String photoID) 
	{
		HikePhotoHandler photoHandler = new HikePhotoHandler();
		PhotoInfoResultSet resultSet = null;

		try {
			resultSet = photoHandler.GetPhotoInfoFromPhotoID_V1(photoID, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
		} catch (Exception e) 
		{
			e.printStackTrace();
		}

		return (resultSet == null) ? null : resultSet.getImageData();
	}

	/**
	 * Thumbnail counterpart of getPhotoInfo, used when downloading photos; returns null when the
	 * call throws.
	 */
	private String getThumbnailPhotoInfo(String photoID)
	{
		HikePhotoHandler photoHandler = new HikePhotoHandler();
		sResultSet sResultSet = null;

		try {
			sResultSet = photoHandler.GetThumbImageFromPhotoID_V1(photoID, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
		} catch (Exception e) 
		{
			e.printStackTrace();
		}

		return (sResultSet == null) ? null : sResultSet.getRetValue();
	}

	/**
	 * Fetches the waypoint's own thumbnail; only DownLoad calls it.
	 */
	private String getWaypointThumbnail(String waypointId)
	{
		HikeWayPointHandler waypointHandler = new HikeWayPointHandler();
		com.melrelio.soap.hike.waypoint.sResultSet  sResultSet = null;

		try {
			sResultSet = waypointHandler.GetWayPointThumbImage_V1(waypointId, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
		} catch (Exception e) 
		{
			e.printStackTrace();
		}

		return sResultSet.getRetValue();
	}

	/**
	 * Adjusts inherited views for viewing a shared waypoint. It inserts the user panel at index 1
	 * of main, then the comment row and the view-more button near the end.
	 */
	private void display()
	{
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		saveButton.setVisibility(View.GONE);
		share.setVisibility(View.VISIBLE);
		onmap.setVisibility(View.VISIBLE);
		delete.setVisibility(View.GONE);

		main.addView(showUserController(), 1);

		LinearLayout commentGroup=(LinearLayout)findViewById(R.id.waypoint_controller_comment_gruop);
		commentGroup.setVisibility(View.VISIBLE);

		commentViewMore = new Button(this);
		commentViewMore.setTextAppearance(this, R.style.font13_Cffffff);
		commentViewMore.setBackgroundDrawable(getResources().getDrawable(R.drawable.waypointdetail_com_viewmore_selector));
		commentViewMore.setText(R.string.view_more);

		// Positions count from the end. With N children after the user panel, the comment row goes
		// to N-1, and view-more then goes to N+1-2 = N-1, giving view-more, comment row, former
		// last child. addCommentViewList relies on this by inserting at count - 3, just ahead of
		// view-more.
		main.addView(commentLayout(), main.getChildCount() - 1);
		main.addView(commentViewMore, main.getChildCount() - 2);

		commentViewMore.setVisibility(View.GONE);

		locationUtil = new LocationUtil();
	}

	/**
	 * Returns the group's details, or null when the call throws.
	 */
	private GroupInfoResultSet getGroupInfo(String groupId) 
	{
		HikeGroupHandler groupHandler = new HikeGroupHandler();
		GroupInfoResultSet resultSet = null;

		try 
		{
			resultSet = groupHandler.GetGroupInfoFromGroupID_V1(groupId, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
		} catch (Exception e) 
		{
			e.printStackTrace();
		}

		return resultSet;
	}

	/**
	 * Increments the group's read count; the result handler only defers to the base class.
	 */
	private void increaseWorkoutReadCount(final String groupId)
	{
		HikeGroupHandlerAsync handler = new HikeGroupHandlerAsync();
		HikeGroupHandlerAsync.IncreaseWorkOutReadCount_V1ResultHandler resultHandler = handler.new IncreaseWorkOutReadCount_V1ResultHandler()
		{
			protected void onResult(com.melrelio.soap.hike.group.vResultSet result)
			{
				super.onResult(result);
			}

			protected void onError(Exception ex)
			{
				super.onError(ex);
			}
		};

		handler.IncreaseWorkOutReadCount_V1(groupId, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(), resultHandler);
	}

	/**
	 * Calls GetWayPointInfoFromWayPointID_V1 for the full waypoint record, including its photo
	 * list; returns null when the call throws.
	 */
	private WayPointInfoResultSet getWaypointThumbImageList(String waypointID) 
	{
		HikeWayPointHandler handler = new HikeWayPointHandler();
		WayPointInfoResultSet resultSet = null;

		try {
			resultSet = handler.GetWayPointInfoFromWayPointID_V1(waypointID, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
		} catch (Exception e) 
		{
			e.printStackTrace();
		}

		return resultSet;
	}

	/**
	 * Synchronous owner-photo fetch used by readServerData; the two-argument overload further down
	 * is the asynchronous one used for comment rows.
	 */
	private com.melrelio.soap.hike.member.sResultSet getUserPhoto(String userID) 
	{
		MemberUserHandler userHandler = new MemberUserHandler();
		com.melrelio.soap.hike.member.sResultSet resultSet = null;

		try 
		{
			resultSet = userHandler.GetUserPhoto_V1(userID, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
		} catch (Exception e) 
		{
			e.printStackTrace();
		}

		return resultSet;
	}

	/**
	 * Inflates the user panel and binds its views. Tapping anywhere on it opens ProfileDetailView
	 * for the name currently shown, which is empty until INIT_MSG fills it.
	 */
	private LinearLayout showUserController()
	{
		LinearLayout main = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.user_controller_view, null);

		userPhoto = (ImageView) main.findViewById(R.id.user_controller_userPhoto);
		name = (TextView) main.findViewById(R.id.user_controller_userID);
		readCount = (TextView) main.findViewById(R.id.user_controller_viewCount);
		likeCount = (TextView) main.findViewById(R.id.user_controller_likeCount);
		reportBtn	= (Button) main.findViewById(R.id.user_controller_reportBtn);
		likeBtn = (Button) main.findViewById(R.id.user_controller_likeBtn);
		following = (Button) main.findViewById(R.id.user_controller_profile_detail_btn);

		main.setOnClickListener(new OnClickListener() 
		{	
			public void onClick(View v) 
			{
				Intent intent = new Intent(ZMWaypointControllerShared.this, ProfileDetailView.class);
				intent.putExtra("userId", name.getText().toString());
				startActivity(intent);
			}
		});

		return main;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) 
	{
		// Code 1 returns an image Uri in data and is reported as GALLERY_MSG. Code 2 reads
		// photo.jpeg from external storage and is reported as CAMERA_MSG. 3 and 4 come from the
		// category and location screens. 7 comes from the full map.
		if(requestCode == MashupManager.PICK_PICTURE_FROM_GALLERY)
		{
			if (resultCode == RESULT_OK) 
			{
				// The work runs off the main thread: savePhoto writes a thumbnail file from the
				// chosen image, and both files are turned into strings and uploaded. The temp file
				// is then deleted and the result is handed to handler.
				final Uri photoUri = data.getData();
				progress = ProgressDialog.show(ZMWaypointControllerShared.this, "",getResources().getString(R.string.please_wait_for_a_second), true, true);
				new Thread() 
				{
					public void run() 
					{
						super.run();

						String fileOriginPath = new File(mashupManager.getPath(photoUri, ZMWaypointControllerShared.this)).toString();
						String tempPath = new File(Environment.getExternalStorageDirectory(),  "thumbphoto.jpeg").toString();
						mashupManager.savePhoto(fileOriginPath, tempPath, ZMWaypointControllerShared.this);

						String thumbNail = mashupManager.bitmapToString(tempPath);
						String photoData = mashupManager.bitmapToString(fileOriginPath);

						insertPhotoInfo = insertPhotoInfo(getIntent().getStringExtra("waypointId"), thumbNail, photoData);
						mashupManager.deleteTempPhotofile();
						handler.sendEmptyMessage(GALLERY_MSG);	
					}
				}.start();
			}
		}
		else if(requestCode == MashupManager.PICK_PICTURE_FROM_PHOTO)
		{
			if (resultCode == RESULT_OK) 
			{
				progress = ProgressDialog.show(ZMWaypointControllerShared.this, "",getResources().getString(R.string.please_wait_for_a_second), true, true);

				new Thread() 
				{
					public void run() 
					{
						super.run();

						// This branch ignores data and reads a fixed file on external storage as
						// the original.
						String fileOriginPath = new File(Environment.getExternalStorageDirectory(),  "photo.jpeg").toString();
						String tempPath = new File(Environment.getExternalStorageDirectory(),  "thumbphoto.jpeg").toString();
						mashupManager.savePhoto(fileOriginPath, tempPath, ZMWaypointControllerShared.this);

						String thumbNail = mashupManager.bitmapToString(tempPath);
						String photoData = mashupManager.bitmapToString(fileOriginPath);

						insertPhotoInfo = insertPhotoInfo(getIntent().getStringExtra("waypointId"), thumbNail, photoData);
						mashupManager.deleteTempPhotofile();
						handler.sendEmptyMessage(CAMERA_MSG);	
					}
				}.start();
			}
		}
		else if(requestCode == MashupManager.REQUEST_CATAGORY)
		{
			if (resultCode == RESULT_OK) 
			{
				// The category screen returns an icon resource ID, which is mapped back to a
				// category ID; the icon defaults to 0 when the extra is absent.
				int categoryIcon = data.getIntExtra("categoryIcon", 0);
				categoryButton.setImageResource(categoryIcon);
				categoryId = dataManager.selectCategoryId(categoryIcon);

				addMarker(getResources().getDrawable(categoryIcon),  coordinate, categoryId);
			}
		}
		else if(requestCode == MashupManager.UPDATE_LOCATION)
		{

			if (resultCode == RESULT_OK) 
			{
				// Positions come back as integer microdegrees for GeoPoint; for example, 37512345
				// becomes 37.512345 after conversion and formatting. Locale.US keeps a dot as the
				// decimal separator whatever the device locale.
				remove_all_marker();

				int lat 			= data.getIntExtra("latitude", 0);
				int lon 			= data.getIntExtra("longitude", 0);
				categoryId 			= data.getIntExtra("categoryId", 0);

				centerGeoPoint = new GeoPoint(lat, lon);
				googleMapController.animateTo(new GeoPoint(lat, lon));//pan to

				coordinate = MapPointConvetUtil.convertGeoPointToLocation(centerGeoPoint);

				latitutdeText.setText(String.format(Locale.US, "%.6f", coordinate.getLatitude()));
				longitudeText.setText(String.format(Locale.US, "%.6f", coordinate.getLongitude()));

				categoryButton.setImageResource(dataManager.getWaypointIcon(categoryId));

				// get address
				address = mashupManager.getAddress(coordinate.getLatitude(), coordinate.getLongitude(), 1);
				addressText.setText(mashupManager.parseAddress(address));

				// The marker uses MashupManager.CATEGORY_ICON rather than the selected category's
				// icon. The location change marks the waypoint as edited by swapping share for
				// restore.
				addMarker(getResources().getDrawable(MashupManager.CATEGORY_ICON), coordinate,categoryId);

				share.setVisibility(View.GONE);
				restore.setVisibility(View.VISIBLE);
			}
		}
		else if(requestCode == MashupManager.FULL_MAP)
		{
			// Coming back from the full map re-centres on centerGeoPoint; the result code is
			// ignored.
			googleMapController.animateTo(centerGeoPoint);//pan to	
		}
		else if(requestCode == COMMENT_REQUEST)
		{
			// Reloads regardless of resultCode; the old list is removed only when the reload
			// succeeds.
			new Thread(new Runnable() 
			{
				public void run() 
				{
					commentInfo = getCommentInfo(getZmid().getGuId());

					runOnUiThread(new Runnable()
					{
						public void run()
						{
							if(commentInfo.getIsSuccess() == true)
							{
								removeCommentViewList();
								if(commentInfo.getResultSet().size() > 0)
									addCommentViewList(commentInfo.getResultSet());
							}
							else
							{
								mashupManager.showAlertDialog(ZMWaypointControllerShared.this, commentInfo.getErrorMessage(), false);
							}
						}
					});
				}
			}).start();
		}
	}

	/**
	 * The second argument receives the thumbnail string and the third the full photo string. On
	 * success a local Photo row is added under the local waypoint ID, with the server photo ID
	 * taken from RetValue. A null reply raises the bad-connection alert from here.
	 */
	private sResultSet insertPhotoInfo(String waypointId, String imageData, String path)
	{
		HikePhotoHandler photoHandler = new HikePhotoHandler();
		sResultSet insertPhotoInfo = null;

		try {
			insertPhotoInfo = photoHandler.InsertPhotoInfo_V1(mashupManager.getUserId(), mashupManager.getUserPass(), waypointId, imageData, path,
					DateUtil.getDateUploadFormat(System.currentTimeMillis()), DateUtil.getDateUploadFormat(dataManager.getGmtTime(System.currentTimeMillis())),
					SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
		} catch (Exception e) 
		{
			e.printStackTrace();
		}

		if((insertPhotoInfo != null) && (insertPhotoInfo.getIsSuccess() == true))
		{
			int loactWaypoiId = dataManager.selectLocalWaypointIdFromServerKey(waypointId);
			Photo photo = new Photo(insertPhotoInfo.getRetValue(), 0, waypointId, loactWaypoiId, imageData, path, 0L, 0L);
			dataManager.new_photo(new ZMID(loactWaypoiId), photo);
		}
		else if(insertPhotoInfo == null)
		{
			// A failed reply is reported by the handler once the result is posted.
			runOnUiThread(new Runnable()
			{
				public void run()
				{
					mashupManager.showAlertDialog(ZMWaypointControllerShared.this, getResources().getString(R.string.bad_connection), false);
				}
			});
		}

		return insertPhotoInfo;
	}

	@Override
	protected boolean isRouteDisplayed()
	{
		return super.isRouteDisplayed();
	}

	/**
	 * Marker taps do nothing on this screen.
	 */
	@Override
	public void clickMarker(String point_name)
	{
	}

	/**
	 * A new ZMID is built from the groupId extra on every call; nothing is cached.
	 */
	private ZMID getZmid() 
	{
		ZMID zmid = new ZMID(getIntent().getStringExtra("groupId"));
		return zmid;
	}

	/**
	 * Gallery adapter over the waypoint's photo list, reversed in the constructor so that
	 * positions match ia.photoList as used by the click, delete and viewer handlers.
	 */
	class ImageAdapter extends BaseAdapter 
	{	
		Vector<PhotoInfoSet> photoList;

		WaypointPhotoImageLoader waypointPhotoImageLoader;
		private Context mContext;
		private LayoutInflater layoutInflater;
		private ViewHolder viewHolder;

		public ImageAdapter(Context context, Vector<PhotoInfoSet> photoList)
		{
			waypointPhotoImageLoader = new WaypointPhotoImageLoader(context);

			layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			mContext = context;

			// Reverses the passed Vector in place. An empty list hides the photo area; otherwise
			// the first entry's full image is loaded into bigThumb on a worker thread.
			Collections.reverse(photoList);
			this.photoList = photoList;

			if(photoList.size() == 0)
			{
				photoViewGroup.setVisibility(View.GONE);
			}
			else
			{
				photoViewGroup.setVisibility(View.VISIBLE);
				new Thread(new Runnable() 
				{
					public void run() 
					{
						final String image = getPhotoInfo(ImageAdapter.this.photoList.get(0).getPhotoID());

						final byte[] decode = SoapUtil.getVeiledServerBase64(image);

						runOnUiThread(new Runnable()
						{
							public void run()
							{
								if(decode != null)
									bigThumb.setImageBitmap(BitmapTools.decodeSampledBitmapFromByteArray(decode, 200, 200));	
							}
						});
					}
				}).start();
			}
		}

		public int getCount() 
		{
			return photoList.size();
		}

		/**
		 * Returns the position itself, not a photo; code in this class reads photoList directly.
		 */
		public Object getItem(int position) 
		{
			return position;
		}

		public long getItemId(int position) 
		{
			return position;
		}

		/**
		 * Reuses row views through a ViewHolder kept in the tag and loads each image by photo ID.
		 * mContext is cast to Activity, so the adapter must be built with one.
		 */
		public View getView(int position, View convertView, ViewGroup parent) 
		{		
			if(convertView == null)
			{
				convertView = layoutInflater.inflate(R.layout.thumbnail_image_list_row, null);

				viewHolder = new ViewHolder();
				viewHolder.img = (ImageView) convertView.findViewById(R.id.imageView);

				convertView.setTag(viewHolder);
			}
			else
			{
				viewHolder = (ViewHolder) convertView.getTag();
			}

			waypointPhotoImageLoader.DisplayImage(photoList.get(position).getPhotoID(), (Activity)mContext, viewHolder.img);

			return   convertView;
		}
	}

	/**
	 * Adds a marker with blank fields; only the drawable, location and category vary.
	 */
	public void addMarker(Drawable drawable, Location location, int category_id_param)
	{
		add_marker(0, "", drawable, null, category_id_param, location, "", null);
	}

	@Override
	public void onBackPressed() 
	{
		finish();
	}

	/**
	 * A local group ID of 0 means no local group is mapped to this server key.
	 */
	private boolean isExistServerKey(String groupID)
	{
		int groupId = 0;

		groupId = dataManager.selectLocalGroupIdFromServerKey(groupID);

		if(groupId != 0)
			return true;
		else
			return false;
	}

	/**
	 * Reverses the comments in place, builds one inflated row per comment and inserts the block at
	 * count - 3, just ahead of view-more. Only the newest block is tracked in commentListView, so
	 * callers remove the previous one first. View-more appears at ten or more comments: 9 hides
	 * it, 10 shows it.
	 */
	protected void addCommentViewList(Vector<CommentInfoSet> resultSet)
	{
		Collections.reverse(resultSet);

		LinearLayout commentListLayout = new LinearLayout(this);
		commentListLayout.setOrientation(LinearLayout.VERTICAL);

		LayoutInflater layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		for(final CommentInfoSet  commentInfoSet : resultSet)
		{
			final View commentView = layoutInflater.inflate(R.layout.comment, null);
			final CommentViewHolder commentViewHolder = new CommentViewHolder(commentView);

			// Delete stays visible only on the viewer's own comments, compared without case;
			// INVISIBLE keeps its space in the row.
			if(commentInfoSet.getUserID().equalsIgnoreCase(mashupManager.getUserId()) == false)
				commentViewHolder.getDelete().setVisibility(View.INVISIBLE);

			// Each row's photo arrives asynchronously and is set directly into that row's
			// ImageView.
			getUserPhoto(commentInfoSet.getUserID(), commentViewHolder.getUserPhoto());
			commentViewHolder.getUserName().setText(commentInfoSet.getUserID());
			commentViewHolder.getCommentUploadDate().setText(commentInfoSet.getRegDate());
			commentViewHolder.getUserComment().setText(commentInfoSet.getComment());
			
			commentViewHolder.getDelete().setOnClickListener(new OnClickListener() 
			{	
				public void onClick(View v) 
				{
					// Deletion and the reload run on a worker; the new list replaces the old one
					// on the main thread.
					final ProgressDialog show = ProgressDialog.show(ZMWaypointControllerShared.this, "", getResources().getString(R.string.please_wait_for_a_second), true, true);
					
					new Thread(new Runnable() 
					{
						public void run() 
						{
							com.melrelio.soap.hike.comment.vResultSet vResultSet= deleteComment(commentInfoSet.getCommentID());

							// Only a successful delete reloads the list; the progress dialog is
							// dismissed either way.
							if((vResultSet != null) && (vResultSet.getIsSuccess() == true))
							{
								commentInfo = getCommentInfo(getZmid().getGuId());
								
								runOnUiThread(new Runnable()
								{
									public void run()
									{
										show.dismiss();
										removeCommentViewList();
										addCommentViewList(commentInfo.getResultSet());
									}
								});
							}
							else
							{
								runOnUiThread(new Runnable()
								{
									public void run()
									{
										show.dismiss();
										mashupManager.showAlertDialog(ZMWaypointControllerShared.this, getResources().getString(R.string.bad_connection), false);
									}
								});
							}
						}
					}).start();
				}
			});
			
			commentListLayout.addView(commentView);
		}

		// The input is cleared and unfocused each time a list is built, which is how a posted
		// comment leaves the box.
		inputEdit.clearFocus();
		inputEdit.setText("");

		main.addView(commentListLayout, main.getChildCount() - 3);
		commentListView = commentListLayout;

		if(resultSet.size() >= 10)
			commentViewMore.setVisibility(View.VISIBLE);
		else
			commentViewMore.setVisibility(View.GONE);
	}
	
	// removes the comment list view added by addCommentViewList
	private void removeCommentViewList()
	{
		// Removes the list most recently added by addCommentViewList, if one is in place.
		if(commentListView != null)
			main.removeView(commentListView);
		commentListView = null;
	}
	
	/**
	 * Returns null when the call throws; the caller treats null as failure.
	 */
	private com.melrelio.soap.hike.comment.vResultSet deleteComment(String commentID)
	{
		com.melrelio.soap.hike.comment.vResultSet result = null;
		
		try {
			result = new HikeCommentHandler().DeleteCommentInfo_V1(mashupManager.getUserId(), mashupManager.getUserPass(), commentID, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum()); 
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}

	/**
	 * Looks up each child view on first access and caches it.
	 */
	class CommentViewHolder
	{	
		View view;
		ImageView userPhoto;
		TextView userName;
		TextView commentUploadDate;
		TextView userComment;
		Button delete;

		public CommentViewHolder(View view)
		{
			this.view = view;
		}

		public ImageView getUserPhoto()
		{
			if(userPhoto == null)
			{
				userPhoto = (ImageView)view.findViewById(R.id.comment_user_photo);
			}

			return userPhoto;
		}

		public TextView getUserName()
		{
			if(userName == null)
			{
				userName = (TextView)view.findViewById(R.id.comment_user_name);
			}

			return userName;
		}

		public TextView getCommentUploadDate()
		{
			if(commentUploadDate == null)
			{
				commentUploadDate = (TextView)view.findViewById(R.id.comment_uplaod_time);
			}

			return commentUploadDate;
		}

		public TextView getUserComment()
		{
			if(userComment == null)
			{
				userComment = (TextView)view.findViewById(R.id.comment_user_comment);
			}

			return userComment;
		}

		public Button getDelete()
		{
			if(delete == null)
			{
				delete = (Button)view.findViewById(R.id.comment_user_delete);
			}

			return delete;
		}
	}

	/**
	 * Asynchronous photo fetch for one comment row. A failed reply leaves the ImageView as
	 * inflated, and an undecodable value shows the app icon.
	 */
	private void getUserPhoto(final String userID, final ImageView image)
	{
		MemberUserHandlerAsync memberUserHandlerAsync = new MemberUserHandlerAsync();
		MemberUserHandlerAsync.GetUserPhoto_V1ResultHandler resultHandler = memberUserHandlerAsync.new GetUserPhoto_V1ResultHandler()
		{
			protected void onResult(com.melrelio.soap.hike.member.sResultSet result)
			{
				super.onResult(result);

				if(result.getIsSuccess() == true)
				{	
					byte[] decode = SoapUtil.getVeiledServerBase64(result.getRetValue());

					if(decode != null)
						image.setImageBitmap(BitmapTools.decodeSampledBitmapFromByteArray(decode, 50, 50));
					else
						image.setImageResource(R.drawable.icon);
				}
			}

			protected void onError(Exception ex)
			{
				super.onError(ex);
			}
		};

		memberUserHandlerAsync.GetUserPhoto_V1(userID, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(), resultHandler);
	}

	/**
	 * Works in two steps: IsRegisterdFriendInfo_V1 checks the friendship, and InsertFriendInfo_V1
	 * runs only when it returns false. The progress dialog is dismissed on each outcome and on
	 * errors.
	 */
	private void addFriend(final String followerID)
	{
		if(mashupManager.isLogin() == true)
		{
			final ProgressDialog show = ProgressDialog.show(ZMWaypointControllerShared.this, "", getResources().getString(R.string.please_wait_for_a_second), true, true);
			final MemberFriendHandlerAsync handlerAsync = new MemberFriendHandlerAsync();
			MemberFriendHandlerAsync.IsRegisterdFriendInfo_V1ResultHandler registeredHandler = handlerAsync.new IsRegisterdFriendInfo_V1ResultHandler()
			{
				protected void onResult(bResultSet result)
				{
					super.onResult(result);

					if(result.getIsSuccess() == true)
					{
						if(result.getRetValue() == false)
						{		
							MemberFriendHandlerAsync.InsertFriendInfo_V1ResultHandler insertHandler = handlerAsync.new InsertFriendInfo_V1ResultHandler()
							{
								protected void onResult(com.melrelio.soap.hike.friend.sResultSet result)
								{	 
									super.onResult(result);

									show.dismiss();

									// getIsSuccess may be null here; then no message is shown
									// after the dialog closes.
									if(result.getIsSuccess() != null)
									{								
										if(result.getIsSuccess() == true)
										{
											mashupManager.showAlertDialog(ZMWaypointControllerShared.this, getResources().getString(R.string.did_add_friends), false);
										}
										else
										{
											mashupManager.showAlertDialog(ZMWaypointControllerShared.this, result.getErrorMessage(), false);
										}
									}
								}

								protected void onError(Exception ex)
								{
									super.onError(ex);
									show.dismiss();
								}
							};

							handlerAsync.InsertFriendInfo_V1(mashupManager.getUserId(),mashupManager.getUserPass(), followerID,  SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(), insertHandler);
						}
						else
						{
							show.dismiss();
							mashupManager.showAlertDialog(ZMWaypointControllerShared.this, getResources().getString(R.string.already_friends), false);
						}
					}
					else
					{
						show.dismiss();
						mashupManager.showAlertDialog(ZMWaypointControllerShared.this, result.getErrorMessage(), false);
					}
				}

				protected void onError(Exception ex)
				{
					super.onError(ex);
					show.dismiss();
				}
			};

			handlerAsync.IsRegisterdFriendInfo_V1(mashupManager.getUserId(), followerID, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(), registeredHandler);	
		}
		else
		{
			mashupManager.showAlertDialog(ZMWaypointControllerShared.this, getResources().getString(R.string.no_login_inform), false);
		}
	}

	/**
	 * The wrapper call runs on a worker and its result is shown on the main thread. Error code
	 * P0003 shows already_bookmarked; any other failure shows the bad-connection message.
	 */
	private void InsertBookmark(final String groupID) 
	{	
		if(mashupManager.isLogin() == true)
		{				
			final ProgressDialog show = ProgressDialog.show(ZMWaypointControllerShared.this, "", getResources().getString(R.string.please_wait_for_a_second), true, true);

			new Thread(new Runnable()
			{
				com.melrelio.soap.hike.bookmark.vResultSet insertBookmarkInfo;

				public void run()
				{
					insertBookmarkInfo = BookmarkWrapper.insertBookmarkInfo(mashupManager.getUserId(), mashupManager.getUserPass(), groupID);

					runOnUiThread(new Runnable()
					{
						public void run()
						{
							show.dismiss();

							if(insertBookmarkInfo.getIsSuccess() == true)
								mashupManager.showAlertDialog(ZMWaypointControllerShared.this, getResources().getString(R.string.bookmarked), false);
							else
							{
								if((insertBookmarkInfo.getErrorCode()).equalsIgnoreCase("P0003") == true)
								{
									mashupManager.showAlertDialog(ZMWaypointControllerShared.this, getResources().getString(R.string.already_bookmarked), false);
								}
								else
								{
									mashupManager.showAlertDialog(ZMWaypointControllerShared.this, getResources().getString(R.string.bad_connection), false);
								}
							}
						}
					});
				}
			}).start();
		}
		else
		{
			mashupManager.showAlertDialog(ZMWaypointControllerShared.this, getResources().getString(R.string.no_login_inform), false);
		}
	}

	/**
	 * Watchers are removed while paused and re-added on resume, keeping one registration per
	 * field.
	 */
	@Override
	protected void onPause() 
	{
		super.onPause();

		titleEdit.removeTextChangedListener(textWatcher);
		commentEdit.removeTextChangedListener(textWatcher);
	}

	@Override
	protected void onResume() 
	{
		super.onResume();

		if(watchersAdded)
		{
			titleEdit.addTextChangedListener(textWatcher);
			commentEdit.addTextChangedListener(textWatcher);
		}
	}

	/**
	 * Opens ShareCommentView with a twitterWaypoint marker extra plus the group, title and owner;
	 * needs groupInfo and the waypoint to have loaded.
	 */
	public void shareToTwitter(View v)
	{
		if(shareManager.isTwitterLogin() == true)
		{
			Intent intent = new Intent(this, ShareCommentView.class);
			intent.putExtra("twitterWaypoint", "twitterWaypoint");
			intent.putExtra("groupId", groupInfo.getGroupID());
			intent.putExtra("title", wayPointInfoResultSet.getTitle());
			intent.putExtra("userId", groupInfo.getUserID());

			startActivity(intent);
		} 
		else 
		{
			mashupManager.showAlertDialog(ZMWaypointControllerShared.this, this.getResources().getString(R.string.do_login_twitter), false);
		}
	}

	/**
	 * Facebook counterpart of shareToTwitter that also passes the raw address tag.
	 */
	public void shareToFacebook(View v)
	{
		if(shareManager.isFacebookLogin(this) == true)
		{
			Intent intent = new Intent(this, ShareCommentView.class);
			intent.putExtra("facebookWaypoint", "facebookWaypoint");
			intent.putExtra("groupId", groupInfo.getGroupID());
			intent.putExtra("title", wayPointInfoResultSet.getTitle());
			intent.putExtra("userId", groupInfo.getUserID());
			intent.putExtra("address", wayPointInfoResultSet.getAddressTag());

			startActivity(intent);
		} 
		else 
		{
			mashupManager.showAlertDialog(ZMWaypointControllerShared.this, this.getResources().getString(R.string.do_login_facebook), false);
		}
	}

	/**
	 * Sends a viewer link for this group with a text naming the owner and title, in the form
	 * [owner]s Waypoint [title].
	 */
	public void shareToMMS(View v)
	{
		shareManager.sendSMS("http://service.trailshare.example/hikemate/mashup/viewer_v1.aspx?guid="+ getZmid().getGuId(), "[" +  groupInfo.getUserID() + "]s Waypoint [" + wayPointInfoResultSet.getTitle() + "]");
	}

	/**
	 * Copies the shared waypoint into local storage. The dialog is created when the task object is
	 * constructed, so it shows before execute is called, and onPostExecute dismisses it.
	 */
	class DownLoad extends AsyncTask<Void, Void, Boolean> 
	{

		ProgressDialog dialog = ProgressDialog.show(ZMWaypointControllerShared.this, "", getResources().getString(R.string.please_wait_for_a_second), true, true);

		protected Boolean doInBackground(Void...voids) 
		{

			// Creates the local group from the owner and the parsed local and GMT save dates, then
			// sets its title, description and server group key.
			ZMID groupId  =  dataManager.newLocalGroup_download(0, groupInfo.getUserID(), locationUtil.stringDateToLongType(wayPointInfoResultSet.getSaveDate(), "yyyy-MM-dd HH:mm:ss"),
					locationUtil.stringDateToLongType(wayPointInfoResultSet.getSaveDateGMT(), "yyyy-MM-dd HH:mm:ss"));

			dataManager.updateGroup(groupId, wayPointInfoResultSet.getTitle(), wayPointInfoResultSet.getDescription(), 0);
			dataManager.updateGroup(groupId, wayPointInfoResultSet.getGroupID());	

			// get_current_waypoint supplies the local ID of the row just created; the server
			// waypoint key, group key and category are then written to it.
			dataManager.new_waypoint(groupId, SoapUtil.converterWayPointInfoSet(wayPointInfoResultSet));
			int waypointId = dataManager.get_current_waypoint();
			dataManager.updateWaypoint(waypointId, wayPointInfoResultSet.getWayPointID(), wayPointInfoResultSet.getGroupID());
			dataManager.updateWaypoint(waypointId, Integer.parseInt(wayPointInfoResultSet.getCategoryID()));

			dataManager.updateWaypoint_thumbNail(waypointId, getWaypointThumbnail(wayPointInfoResultSet.getWayPointID()));

			// Each photo's thumbnail and full image are fetched one by one on this background
			// thread, then stored and linked to the photo's server ID.
			Vector<PhotoInfoSet> photoInfoSetList = wayPointInfoResultSet.getPhotoInfo();

			if (photoInfoSetList.isEmpty() == false) 
			{
				for (PhotoInfoSet photoInfoSet : photoInfoSetList) 
				{
					photoInfoSet.setThumbImage(getThumbnailPhotoInfo(photoInfoSet.getPhotoID()));
					photoInfoSet.setImageData(getPhotoInfo(photoInfoSet.getPhotoID()));
					dataManager.new_photo(new ZMID(waypointId), photoInfoSet);
					dataManager.updatePhoto(waypointId, photoInfoSet.getPhotoID());
				}
			}

			// Every path that completes returns true.
			return Boolean.valueOf(true);
		}

		/**
		 * Hides download once the copy is stored, so it is not offered again on this screen.
		 */
		protected void onPostExecute(Boolean completed) 
		{
			super.onPostExecute(completed);

			if (completed.booleanValue() == true) 
			{
				download.setVisibility(View.GONE);
				Toast.makeText(ZMWaypointControllerShared.this, "completely downloaded...", 100).show();
				
				dialog.dismiss();
			}

			return;
		}
	}
}
