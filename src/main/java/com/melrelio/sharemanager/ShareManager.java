package com.melrelio.sharemanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.SessionStore;
import com.facebook.android.Util;
import com.melrelio.R;
import com.melrelio.hikemateproresource.ZMResource;
import com.melrelio.setting.SettingManager;
import com.melrelio.util.DateUtil;
import com.melrelio.util.UnitConversions;
import com.melrelio.vo.MashupUserInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import twitter4j.GeoLocation;
import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Shares workouts and waypoints: on Facebook (session kept by SessionStore), on Twitter (twitter4j
 * with xAuth; the account is kept by SettingManager), by SMS and by e-mail (intents). While a
 * workout is recorded it also posts the live reports, if the user turned them on.
 *
 * Everything that talks to Facebook or Twitter blocks, so callers run it off the UI thread, except
 * the live reports, which return at once and post on a thread of their own.
 */
public class ShareManager {
	/** Profile, e-mail and location, the friends' locations, and wall posts. */
	private static final String[] FACEBOOK_PERMISSIONS = { "email", "user_location", "friends_location", "publish_stream",
			"offline_access" };
	/** The Facebook profile is kept here under id, name, gender, location, email and username. */
	private static final String LOGIN_INFO = "login_info";
	/** The tag that the tweets screen looks for. */
	private static final String TWITTER_HASHTAG = "#hikemate";
	private static final int TWEET_LENGTH = 140;

	/** The states of a live report: recording started, under way, saved. */
	private static final int BROADCAST_START = 0;
	private static final int BROADCAST_END = 2;

	private Context context;
	private Facebook facebook;
	private SettingManager settingManager;
	/** The Twitter client signed in for the kept account, once a post needed it. */
	private Twitter twitter;

	public ShareManager(Context context) {
		this.context = context;
		this.facebook = new Facebook(ZMResource.FACEBOOK_APP_ID);
		SessionStore.restore(facebook, context);
		this.settingManager = new SettingManager(context);
	}

	public Facebook getFacebook() {
		return facebook;
	}

	public String[] getFacebookPermission() {
		return FACEBOOK_PERMISSIONS;
	}

	/** Reads the saved session again, since another screen may have signed in or out. */
	public boolean isFacebookLogin(Context context) {
		return SessionStore.restore(facebook, context);
	}

	public void facebookLogin() {
		facebookLogin(null);
	}

	/**
	 * Signs in to Facebook. On success the session is saved, the button (if any) offers to log out,
	 * and the user's profile is written to "login_info" for the join and link screens.
	 */
	public void facebookLogin(final Button button) {
		facebook.authorize((Activity) context, FACEBOOK_PERMISSIONS, new Facebook.DialogListener() {
			public void onComplete(Bundle values) {
				SessionStore.save(facebook, context);
				if (button != null) {
					button.setText(R.string.log_out);
				}
				new Thread() {
					public void run() {
						saveFacebookProfile();
					}
				}.start();
			}

			public void onFacebookError(FacebookError e) {
				e.printStackTrace();
			}

			public void onError(DialogError e) {
				e.printStackTrace();
			}

			public void onCancel() {
			}
		});
	}

	private void saveFacebookProfile() {
		try {
			JSONObject me = Util.parseJson(facebook.request("me"));
			JSONObject location = me.optJSONObject("location");
			SharedPreferences.Editor editor = context.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE).edit();
			editor.putString("id", me.getString("id"));
			editor.putString("name", me.optString("name"));
			editor.putString("gender", me.optString("gender"));
			editor.putString("location", location == null ? "" : location.optString("name"));
			editor.putString("email", me.optString("email"));
			editor.putString("username", me.optString("username"));
			editor.commit();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (FacebookError e) {
			e.printStackTrace();
		}
	}

	public void facebookLogout(Button button) {
		SessionStore.clear(context);
		new Thread() {
			public void run() {
				try {
					facebook.logout(context);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
		if (button != null) {
			button.setText(R.string.log_in);
		}
	}

	/** The user's name on Facebook: the saved profile's, else asked from Facebook ("" on failure). */
	public String getMyFacebookName() {
		String name = context.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE).getString("name", "");
		if (name.length() == 0) {
			try {
				name = Util.parseJson(facebook.request("me")).optString("name");
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (FacebookError e) {
				e.printStackTrace();
			}
		}
		return name;
	}

	/** The user's Facebook friends; empty when they cannot be had. */
	public ArrayList<MashupUserInfo> getFacebookFriendsList(Context context) {
		ArrayList<MashupUserInfo> friends = new ArrayList<MashupUserInfo>();
		Bundle params = new Bundle();
		params.putString("fields", "id,name,picture,location,installed");
		try {
			JSONArray data = Util.parseJson(facebook.request("me/friends", params)).getJSONArray("data");
			for (int i = 0; i < data.length(); i++) {
				JSONObject friend = data.getJSONObject(i);
				String uid = friend.getString("id");
				JSONObject location = friend.optJSONObject("location");
				friends.add(new MashupUserInfo(uid, friend.optString("name"),
						new URL(friend.optString("picture", "http://graph.facebook.com/" + uid + "/picture")),
						location == null ? "" : location.optString("name"), friend.optBoolean("installed")));
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (FacebookError e) {
			e.printStackTrace();
		}
		return friends;
	}

	/** Asks a friend, on the friend's wall, to use the app too. */
	public void suggestFacebookFriends(String friendUid, String myName, String friendName) throws JSONException, IOException {
		Bundle params = new Bundle();
		params.putString("message", context.getString(R.string.facebook_suggest_friend, myName, friendName));
		params.putString("name", context.getString(R.string.facebook_use_together));
		params.putString("description", context.getString(R.string.facebook_suggest_friend_why));
		params.putString("link", ZMResource.APP_HOMEPAGE_URL);
		params.putString("picture", ZMResource.APP_THUMBNAIL_ICON_URL);
		Util.parseJson(facebook.request(friendUid + "/feed", params, "POST"));
	}

	/** Tells a friend, on the friend's wall, that the user added him or her in the app. */
	public void addFacebookFriends(String friendUid, String myName, String friendName) throws JSONException, IOException {
		Bundle params = new Bundle();
		params.putString("message", context.getString(R.string.facebook_add_friend, myName, friendName));
		params.putString("link", ZMResource.APP_HOMEPAGE_URL);
		params.putString("picture", ZMResource.APP_THUMBNAIL_ICON_URL);
		Util.parseJson(facebook.request(friendUid + "/feed", params, "POST"));
	}

	/** Posts a workout to the user's wall: its title, picture and link, with distance, time and top elevation. */
	public void postFaceBook(String title, String pictureUrl, String linkUrl, String distance, String elapsedTime,
			String maxElevation, String message) throws IOException {
		Bundle params = new Bundle();
		params.putString("message", message);
		params.putString("name", title);
		params.putString("link", linkUrl);
		params.putString("picture", pictureUrl);
		params.putString("description", context.getString(R.string.distance) + " " + distance + ", "
				+ context.getString(R.string.elapsed_time) + " " + elapsedTime + ", "
				+ context.getString(R.string.max_elevation) + " " + maxElevation);
		postToFacebookWall(params);
	}

	/** Posts a waypoint to the user's wall: its title, picture, link and address. */
	public void postFaceBook_Waypoint(String title, String pictureUrl, String linkUrl, String address, String message)
			throws IOException {
		Bundle params = new Bundle();
		params.putString("message", message);
		params.putString("name", title);
		params.putString("link", linkUrl);
		params.putString("picture", pictureUrl);
		params.putString("description", address);
		postToFacebookWall(params);
	}

	/** A post that Facebook refuses throws an IOException with Facebook's message. */
	private void postToFacebookWall(Bundle params) throws IOException {
		String response = facebook.request("me/feed", params, "POST");
		try {
			Util.parseJson(response);
		} catch (JSONException e) {
			throw new IOException(e.getMessage());
		} catch (FacebookError e) {
			throw new IOException(e.getMessage());
		}
	}

	public boolean isTwitterLogin() {
		return settingManager.getTwitterId().length() > 0 && settingManager.getTwitterToken().length() > 0;
	}

	/**
	 * Signs in to Twitter with name and password through xAuth; only an account that Twitter
	 * accepts is kept, with its access token. The password is not kept, and one kept before is
	 * cleared.
	 */
	public void twitterLogin(String id, String password) throws TwitterException {
		Twitter client = newTwitter();
		AccessToken token = client.getOAuthAccessToken(id, password);
		twitter = client;
		settingManager.setTwitterId(id);
		settingManager.setTwitterToken(token.getToken(), token.getTokenSecret());
		settingManager.setTwitterPass("");
	}

	/** A Twitter client with the app's consumer key, not yet signed in. */
	private Twitter newTwitter() {
		ConfigurationBuilder configuration = new ConfigurationBuilder();
		configuration.setOAuthConsumerKey(SettingManager.CONSUMER_KEY);
		configuration.setOAuthConsumerSecret(SettingManager.CONSUMER_SECRET);
		return new TwitterFactory(configuration.build()).getInstance();
	}

	public void twitterLogout() {
		twitter = null;
		settingManager.setTwitterId("");
		settingManager.setTwitterPass("");
		settingManager.setTwitterToken("", "");
	}

	/** Shows the kept Twitter account in the fields, and the button as a log-out button. */
	public void twitterLoginCheck(EditText id, EditText pass, Button btn) {
		if (isTwitterLogin()) {
			id.setText(settingManager.getTwitterId());
			pass.setText(settingManager.getTwitterPass());
			btn.setText(R.string.log_out);
		}
	}

	public void postTwitter(String linkUrl, String distance, String elapsedTime, String maxElevation, String message,
			String title) {
		tweet(join(title, distance, elapsedTime, maxElevation, message), linkUrl, null);
	}

	public void postTwitter_Waypoint(String linkUrl, String message, String title) {
		tweet(join(title, message), linkUrl, null);
	}

	/** Tweets the text, cut to fit, then the link and the app's tag. A failure is only printed. */
	private void tweet(String text, String linkUrl, Location location) {
		String tail = join(linkUrl, TWITTER_HASHTAG);
		int room = TWEET_LENGTH - tail.length() - 1;
		if (text.length() > room) {
			text = text.substring(0, Math.max(0, room));
		}
		StatusUpdate update = new StatusUpdate(join(text, tail));
		if (location != null) {
			update.location(new GeoLocation(location.getLatitude(), location.getLongitude()));
		}
		try {
			synchronized (this) {
				if (twitter == null) {
					Twitter client = newTwitter();
					client.setOAuthAccessToken(new AccessToken(settingManager.getTwitterToken(),
							settingManager.getTwitterTokenSecret()));
					twitter = client;
				}
			}
			twitter.updateStatus(update);
		} catch (TwitterException e) {
			e.printStackTrace();
		}
	}

	/** The parts that are not empty, with a space between. */
	private static String join(String... parts) {
		StringBuilder text = new StringBuilder();
		for (String part : parts) {
			if (part != null && part.trim().length() > 0) {
				if (text.length() > 0) {
					text.append(' ');
				}
				text.append(part.trim());
			}
		}
		return text.toString();
	}

	/**
	 * Live report on Facebook of the distance covered (state 0 start, 1 under way, 2 saved with
	 * totals). Sent only if the user turned it on and is signed in; it returns at once.
	 */
	public void doBroadcast_faceBook(float distance, int state, String routeType, Location location, long elapsedTime,
			double maxAltitude) {
		if (isFacebookBroadcast()) {
			broadcastFacebook(liveMessage(R.string.facebook_live_start, R.string.facebook_live_distance_ing,
					R.string.facebook_live_elevation_end, state, routeType, distanceText(distance), distance,
					elapsedTime, maxAltitude), location);
		}
	}

	/** Live report on Facebook of the elevation reached; as doBroadcast_faceBook. */
	public void doBroadcast_faceBook_elevation(double elevation, int state, String routeType, Location location,
			long elapsedTime, double maxAltitude) {
		if (isFacebookBroadcast()) {
			broadcastFacebook(liveMessage(R.string.facebook_live_start, R.string.facebook_live_elevation_ing,
					R.string.facebook_live_elevation_end, state, routeType, elevationText(elevation), 0F,
					elapsedTime, maxAltitude), location);
		}
	}

	/** Live report on Twitter of the distance covered; as doBroadcast_faceBook. */
	public void doBroadcast_twitter(float distance, int state, String routeType, Location location, long elapsedTime,
			double maxAltitude) {
		if (isTwitterBroadcast()) {
			broadcastTwitter(liveMessage(R.string.twitter_live_start, R.string.twitter_live_distance_ing,
					R.string.twitter_live_elevation_end, state, routeType, distanceText(distance), distance,
					elapsedTime, maxAltitude), location);
		}
	}

	/** Live report on Twitter of the elevation reached; as doBroadcast_faceBook. */
	public void doBroadcast_twitter_elevation(double elevation, int state, String routeType, Location location,
			long elapsedTime, double maxAltitude) {
		if (isTwitterBroadcast()) {
			broadcastTwitter(liveMessage(R.string.twitter_live_start, R.string.twitter_live_elevation_ing,
					R.string.twitter_live_elevation_end, state, routeType, elevationText(elevation), 0F,
					elapsedTime, maxAltitude), location);
		}
	}

	/** The recording screen reports whatever happens; whether it is sent is decided here. */
	private boolean isFacebookBroadcast() {
		return settingManager.getIsBroadcastFacebook() && isFacebookLogin(context);
	}

	private boolean isTwitterBroadcast() {
		return settingManager.getIsBroadcastTwitter() && isTwitterLogin();
	}

	/**
	 * Start: the workout type. Under way: type, the distance or elevation reached, the time. Saved:
	 * type, distance, time and top elevation.
	 */
	private String liveMessage(int startId, int progressId, int endId, int state, String routeType, String reached,
			float distance, long elapsedTime, double maxAltitude) {
		switch (state) {
		case BROADCAST_START:
			return context.getString(startId, routeType);
		case BROADCAST_END:
			return context.getString(endId, routeType, distanceText(distance), timeText(elapsedTime),
					elevationText(maxAltitude));
		default:
			return context.getString(progressId, routeType, reached, timeText(elapsedTime));
		}
	}

	/** The position, if known, is added to the message. Posted on a thread of its own. */
	private void broadcastFacebook(String message, Location location) {
		if (location != null) {
			message = message + " " + context.getString(R.string.facebook_live_current_position,
					String.format(Locale.US, "%.5f,%.5f", location.getLatitude(), location.getLongitude()));
		}
		final Bundle params = new Bundle();
		params.putString("message", message);
		new Thread() {
			public void run() {
				try {
					postToFacebookWall(params);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/** The position, if known, goes with the tweet as its place. Posted on a thread of its own. */
	private void broadcastTwitter(final String message, final Location location) {
		new Thread() {
			public void run() {
				tweet(message, null, location);
			}
		}.start();
	}

	/** Metres as km or miles, by the user's unit. */
	private String distanceText(float metres) {
		if (settingManager.getUnit() == SettingManager.IMPERIAL) {
			return String.format("%.1f mi", metres / 1000F * UnitConversions.KM_TO_MI);
		}
		return String.format("%.1f km", metres / 1000F);
	}

	/** Metres as metres or feet, by the user's unit. */
	private String elevationText(double metres) {
		if (settingManager.getUnit() == SettingManager.IMPERIAL) {
			return String.format("%.0f ft", metres * UnitConversions.M_TO_FT);
		}
		return String.format("%.0f m", metres);
	}

	/** Milliseconds as hh:mm:ss. */
	private String timeText(long millis) {
		return DateUtil.getElapseTimeString(millis / 1000);
	}

	/** Opens the user's mail app with the link, written out from the e-mail template. */
	public void sendEmail(String linkUrl, String title) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, String.format(readRaw(R.raw.mashup_email), title, linkUrl));
		startActivity(intent);
	}

	/** Opens the message app with the title and the link. */
	public void sendSMS(String linkUrl, String title) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
		intent.putExtra("sms_body", title + " " + linkUrl);
		startActivity(intent);
	}

	private void startActivity(Intent intent) {
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	private String readRaw(int id) {
		InputStream in = context.getResources().openRawResource(id);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			throw new RuntimeException(e);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
