/*
 * Shows a tabbed list of the users who follow, or are followed by, a given user, with an ad banner
 * along the top. The user comes from the "userId" extra, or is the signed-in user if no extra is
 * given. Each tab button restyles both buttons, sets `type` and requests its list through the SOAP
 * friend handler. The async callbacks fill the list only if `type` still matches, and they also
 * update the header counts. When the signed-in user views their own lists, new-friend notices are
 * fetched to mark rows, and a long press on a row offers a delete that reloads the current tab
 * when it succeeds.
 */
package com.melrelio.mashupmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melrelio.R;
import com.melrelio.admanager.AdManager;
import com.melrelio.soap.hike.friend.MemberFriendHandlerAsync;
import com.melrelio.soap.hike.friend.UserListResultSet;
import com.melrelio.soap.hike.friend.vResultSet;
import com.melrelio.soap.hike.notice.HikeNoticeHandlerAsync;
import com.melrelio.soap.hike.notice.UserInfoSet;
import com.melrelio.util.DateUtil;
import com.melrelio.util.LocationUtil;
import com.melrelio.util.SoapUtil;
import com.melrelio.util.UserPhotoImageLoader;

import java.util.Vector;

public class FriendsList extends Activity {
	private MashupManager mashupManager;
	private Button followerBtn;
	private Button followingBtn;
	/**
	 * Values of `type`; the result handlers and the delete dialog switch on them.
	 */
	private static final int FOLLOWER_LIST = 0;
	private static final int FOLLOWING_LIST = 1;
	private MemberFriendHandlerAsync friendHandlerAsync;
	private ListView listview;
	private TextView follower;
	private TextView following;
	private HikeNoticeHandlerAsync hikeNoticeHandlerAsync;
	/**
	 * IDs reported as new friends; only fetched for the signed-in user's own lists, so it stays
	 * null otherwise and rows then get no marker changes.
	 */
	private Vector<UserInfoSet> newFriendsInfo;
	/**
	 * Whose lists are shown; also the account sent with delete requests, together with the
	 * signed-in user's password.
	 */
	private String userId;
	/**
	 * The active tab. Replies arrive asynchronously, so each handler checks this before it
	 * replaces the list.
	 */
	private int type;

	/**
	 * Preferences named "last_update" and their editor are only opened when the viewed user is the
	 * signed-in user.
	 */
	private SharedPreferences last_update;
	private SharedPreferences.Editor edit;
	private AdManager adManager;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the banner started in onCreate.
		adManager.stopAd();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friends_list);

		adManager = new AdManager(this, (LinearLayout) findViewById(R.id.lin));

		adManager.startAd();

		mashupManager = new MashupManager(this);

		followerBtn = (Button) findViewById(R.id.follower_btn);
		followingBtn = (Button) findViewById(R.id.following_btn);

		if (getIntent().getStringExtra("userId") == null) {
			userId = mashupManager.getUserId();

		} else
			userId = getIntent().getStringExtra("userId");

		hikeNoticeHandlerAsync = new HikeNoticeHandlerAsync();
		friendHandlerAsync = new MemberFriendHandlerAsync();
		imageLoader = new UserPhotoImageLoader(this);
		listview = (ListView) findViewById(R.id.friend_list);

		follower = (TextView) findViewById(R.id.follower);
		following = (TextView) findViewById(R.id.following);

		// The case-insensitive match decides own-list mode: only then are new-friend notices
		// requested.
		if (mashupManager.getUserId().equalsIgnoreCase(userId)) {

			getFriendInfoList();
			// 마지막 업데이트 한 시간정보
			last_update = getSharedPreferences("last_update", Context.MODE_PRIVATE);
			edit = last_update.edit();

		}

		findViewById(R.id.friends_list_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();

					}
				});
		// The opening state copies the follower tab's click handler, and the following count is
		// fetched as well so both header counts are filled.
		followerBtn.setTextAppearance(this, R.style.font15_ffffff);
		followerBtn.setBackgroundResource(R.drawable.tab_72_s);
		followingBtn.setTextAppearance(this, R.style.font15_777777);
		followingBtn.setBackgroundResource(R.drawable.tab_72_n);
		type = FOLLOWER_LIST;
		getFollowerList();
		followingCount();
		followerBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the current adapter so rows from the previous tab vanish while the new
				// request is pending.
				resetList();
				followerBtn.setTextAppearance(FriendsList.this,
						R.style.font15_ffffff);
				followerBtn.setBackgroundResource(R.drawable.tab_72_s);
				followingBtn.setTextAppearance(FriendsList.this,
						R.style.font15_777777);
				followingBtn.setBackgroundResource(R.drawable.tab_72_n);
				type = FOLLOWER_LIST;
				getFollowerList();
				followingCount();
			}
		});

		followingBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetList();
				followerBtn.setTextAppearance(FriendsList.this,
						R.style.font15_777777);
				followerBtn.setBackgroundResource(R.drawable.tab_72_n);
				followingBtn.setTextAppearance(FriendsList.this,
						R.style.font15_ffffff);
				followingBtn.setBackgroundResource(R.drawable.tab_72_s);
				// The following tab does not refresh counts; the follower count from earlier stays
				// on screen.
				type = FOLLOWING_LIST;
				getFollowingList();
			}
		});
	}

	/**
	 * Replaced on each successful list reply; resetList only empties it.
	 */
	protected FriendListAdapter friendListAdapter;

	private void resetList() {
		if (friendListAdapter != null)
			friendListAdapter.clear();
	}

	private void getFollowerList() {

		// Each request carries a timestamp and a checksum built by SoapUtil.
		friendHandlerAsync.GetFollowerListFromUserID_V1(userId,
				SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(),
				friendHandlerAsync.new GetFollowerListFromUserID_V1ResultHandler() {
					@Override
					protected void onResult(UserListResultSet result) {
						super.onResult(result);
						if (result.getIsSuccess()) {
							Vector<com.melrelio.soap.hike.friend.UserInfoSet> resultSet = result
									.getResultSet();

							for (int i = 0; i < resultSet.size(); i++) {
							}
							// A late follower reply that arrives after the user switched to the
							// following tab is dropped here, but the follower count below is still
							// updated.
							if (type == FOLLOWER_LIST) {
								friendListAdapter = new FriendListAdapter(
										FriendsList.this, R.layout.friends_row,
										resultSet);
								listview.setAdapter(friendListAdapter);
							}
							follower.setText(result.getRowCount() + " "
									+ getResources().getString(R.string.follower));
						} else {
							// Any reply with getIsSuccess false shows the same connection alert,
							// whatever the server said.
							mashupManager.showAlertDialog(FriendsList.this,
									getResources().getString(R.string.bad_connection),
									false);
						}
					}

					@Override
					protected void onError(Exception ex) {
						// Errors only reach the superclass handler: no alert, and the list stays
						// cleared.
						super.onError(ex);
					}
				});
	}

	private void getFollowingList() {
		friendHandlerAsync.GetFollowingListFromUserID_V1(userId,
				SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(),
				friendHandlerAsync.new GetFollowingListFromUserID_V1ResultHandler() {
					@Override
					protected void onResult(UserListResultSet result) {
						super.onResult(result);
						if (result.getIsSuccess()) {
							Vector<com.melrelio.soap.hike.friend.UserInfoSet> resultSet = result
									.getResultSet();
							if (type == FOLLOWING_LIST) {
								friendListAdapter = new FriendListAdapter(
										FriendsList.this, R.layout.friends_row,
										resultSet);
								listview.setAdapter(friendListAdapter);
							}
						} else {
							mashupManager.showAlertDialog(FriendsList.this,
									getResources().getString(R.string.bad_connection),
									false);
						}
					}

					@Override
					protected void onError(Exception ex) {
						super.onError(ex);
					}
				});
	}

	/**
	 * Sends the same request as getFollowingList but only uses its row count for the header,
	 * leaving the list untouched.
	 */
	private void followingCount() {
		friendHandlerAsync.GetFollowingListFromUserID_V1(userId,
				SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(),
				friendHandlerAsync.new GetFollowingListFromUserID_V1ResultHandler() {
					@Override
					protected void onResult(UserListResultSet result) {
						super.onResult(result);
						if (result.getIsSuccess()) {
							following.setText(result.getRowCount() + " "
									+ getResources().getString(R.string.following));
						} else {
							mashupManager.showAlertDialog(FriendsList.this,
									getResources().getString(R.string.bad_connection),
									false);
						}
					}

					@Override
					protected void onError(Exception ex) {
						super.onError(ex);
					}
				});
	}

	/**
	 * Keeps the Vector it was built on, so positions passed to getView index straight into the
	 * server result.
	 */
	class FriendListAdapter extends ArrayAdapter<com.melrelio.soap.hike.friend.UserInfoSet> {

		Context context;
		Vector<com.melrelio.soap.hike.friend.UserInfoSet> items;

		public FriendListAdapter(Context context, int textViewResourceId,
				Vector<com.melrelio.soap.hike.friend.UserInfoSet> objects) {
			super(context, textViewResourceId, objects);
			this.context = context;
			this.items = objects;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {

			// A recycled row is reused as is; every field below is reassigned, so nothing from the
			// previous user shows through.
			if (view == null) {

				LayoutInflater inflater = LayoutInflater.from(context);

				view = inflater.inflate(R.layout.friends_row, null);
			}
			ImageView userPhoto = (ImageView) view.findViewById(R.id.userPhoto);
			TextView userId = (TextView) view.findViewById(R.id.userId);
			TextView userName = (TextView) view.findViewById(R.id.userName);
			TextView address = (TextView) view.findViewById(R.id.address);
			TextView distance = (TextView) view.findViewById(R.id.distance);
			TextView elapse = (TextView) view.findViewById(R.id.elapsed_time);
			ImageView next = (ImageView) view.findViewById(R.id.right_move);
			ImageView newmarker = (ImageView) view
					.findViewById(R.id.new_marker);
			// The arrow that opens the profile is always shown.
			next.setVisibility(View.VISIBLE);
			// The loop stops at the first ID match with the marker visible and hides it for each
			// earlier mismatch. With null or empty info the marker is left as it was.
			if (newFriendsInfo != null) {
				for (UserInfoSet userInfoSet : newFriendsInfo) {
					if (userInfoSet.getUserID().equalsIgnoreCase(
							items.get(position).getUserID())) {
						newmarker.setVisibility(View.VISIBLE);
						break;
					} else {
						newmarker.setVisibility(View.GONE);
					}
				}
			}
			userId.setText(items.get(position).getUserID());
			userName.setText(items.get(position).getFullName());
			// Address is built from city, state and a country name looked up from the country ID.
			address.setText(items.get(position).getCity() + " "
					+ items.get(position).getState() + " "
					+ LocationUtil.getCountryName(items.get(position).getCountryID(),
							context));
			// Distance arrives as a string; it is parsed to a float and formatted in the user's
			// unit by MashupManager.
			distance.setText(String.format(mashupManager.getDistanceByUnit(
					Float.parseFloat(items.get(position).getDistance()))));

			elapse.setText(DateUtil.getElapseTimeString(Integer.parseInt(items
					.get(position).getElapsedTime())));

			// Photos are fetched and cached by user ID.
			imageLoader.DisplayImage(items.get(position).getUserID(), FriendsList.this, userPhoto);
			// Captured for the listeners below, which run after getView returns.
			final int index = position;
			next.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(FriendsList.this,
							ProfileDetailView.class);
					intent.putExtra("userId", items.get(index).getUserID());
					startActivity(intent);
				}
			});
			view.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					// Deleting is only offered when the lists belong to the signed-in user.
					if (mashupManager.getUserId().equalsIgnoreCase(FriendsList.this.userId)) {
						new AlertDialog.Builder(FriendsList.this).setTitle(R.string.question_delete)
								.setPositiveButton(R.string.yes,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int whichButton) {
												// The current tab picks the call: on the follower
												// tab the row's user is removed as a follower, on
												// the following tab the user is unfollowed.
												switch (type) {
												case FOLLOWER_LIST:
													deleteFollowerInfo(items
															.get(index)
															.getUserID());
													dialog.dismiss();
													break;
												case FOLLOWING_LIST:
													deleteFollowingInfo(items
															.get(index)
															.getUserID());
													dialog.dismiss();
													break;
												}
											}
										})
								.setNegativeButton(R.string.no,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int whichButton) {
												dialog.dismiss();
											}
										}).create().show();
					}
					// Returning false leaves the long click unconsumed.
					return false;
				}
			});
			return view;
		}
	}

	private UserPhotoImageLoader imageLoader;

	/**
	 * Stores the new-friend list for getView but does not refresh the adapter, so markers show
	 * when rows are next drawn.
	 */
	private void getFriendInfoList() {
		hikeNoticeHandlerAsync.GetNewFriendInfoList_V1(userId,
				mashupManager.getUserPass(), SoapUtil.getTimeStamp(),
				SoapUtil.getCheckSum(),
				hikeNoticeHandlerAsync.new GetNewFriendInfoList_V1ResultHandler() {
					@Override
					protected void onResult(
							com.melrelio.soap.hike.notice.UserListResultSet result) {
						super.onResult(result);
						if (result.getIsSuccess() == false) {
							mashupManager.showAlertDialog(FriendsList.this,
									getResources().getString(R.string.bad_connection),
									false);
						} else {
							newFriendsInfo = result.getResultSet();
						}
					}

					@Override
					protected void onError(Exception ex) {
						super.onError(ex);
					}
				});
	}

	/**
	 * On success, clears and reloads the follower list, which also updates the follower count, and
	 * refreshes the following count.
	 */
	private void deleteFollowerInfo(String otherUserId) {
		friendHandlerAsync.DeleteFollowerInfo_V1(userId,
				mashupManager.getUserPass(), otherUserId,
				SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(),
				friendHandlerAsync.new DeleteFollowerInfo_V1ResultHandler() {

					@Override
					protected void onResult(vResultSet result) {
						super.onResult(result);
						if (result.getIsSuccess() == false) {
							mashupManager.showAlertDialog(FriendsList.this,
									getResources().getString(R.string.bad_connection),
									false);
						} else {
							resetList();
							getFollowerList();
							followingCount();
						}
					}

					@Override
					protected void onError(Exception ex) {
						super.onError(ex);
					}
				});
	}

	/**
	 * On success, only the following list is reloaded; the following count in the header is not
	 * requested again.
	 */
	private void deleteFollowingInfo(String otherUserId) {

		friendHandlerAsync.DeleteFollowingInfo_V1(userId,
				mashupManager.getUserPass(), otherUserId,
				SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(),
				friendHandlerAsync.new DeleteFollowingInfo_V1ResultHandler() {
					@Override
					protected void onResult(vResultSet result) {
						super.onResult(result);
						if (result.getIsSuccess() == false) {
							mashupManager.showAlertDialog(FriendsList.this,
									getResources().getString(R.string.bad_connection),
									false);
						} else {
							resetList();
							getFollowingList();
						}
					}

					@Override
					protected void onError(Exception ex) {
						super.onError(ex);
					}
				});
	}

}
