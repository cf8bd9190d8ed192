/*
 * Stands in for the Facebook Android SDK (com.facebook.android), which is not to be had and would
 * need the network. Sign-in is played on this device: the Facebook account signed in here is set
 * by a test's (or a run's) own call to signIn(...), and none is set otherwise. authorize completes
 * with an access token for that account, or cancels when there is none. Graph requests are
 * answered from that account: "me" gives its profile and "me/friends" its friends, as Graph JSON;
 * a POST to a feed (the user's or a friend's wall) is kept in a list that getPosts() shows. A
 * token of another account, or none, is answered with a Graph OAuthException.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Facebook {
	/** A token lasts 60 days, in milliseconds. */
	private static final long TOKEN_LIFETIME = 60L * 24 * 60 * 60 * 1000;

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	/** A Facebook account as the Graph API shows it. */
	public static final class Account {
		final String uid;
		final String name;
		final String username;
		final String email;
		final String gender;
		final String location;
		final List<Friend> friends = new ArrayList<Friend>();

		public Account(String uid, String name, String username, String email, String gender, String location) {
			this.uid = uid;
			this.name = name;
			this.username = username;
			this.email = email;
			this.gender = gender;
			this.location = location;
		}

		/**
		 * Adds a friend; installed says whether the friend uses this app, pictureUrl (may be null
		 * for the Graph picture of the uid) where the friend's picture is.
		 */
		public Account addFriend(String uid, String name, String location, boolean installed, String pictureUrl) {
			friends.add(new Friend(uid, name, location, installed, pictureUrl));
			return this;
		}
	}

	static final class Friend {
		final String uid;
		final String name;
		final String location;
		final boolean installed;
		final String pictureUrl;

		Friend(String uid, String name, String location, boolean installed, String pictureUrl) {
			this.uid = uid;
			this.name = name;
			this.location = location;
			this.installed = installed;
			this.pictureUrl = pictureUrl;
		}
	}

	/** A post the app made: who posted, on whose feed, and the parameters sent. */
	public static final class Post {
		public final String fromUid;
		public final String toUid;
		public final Bundle params;

		Post(String fromUid, String toUid, Bundle params) {
			this.fromUid = fromUid;
			this.toUid = toUid;
			this.params = params;
		}
	}

	private static Account deviceAccount;
	private static final List<Post> posts = new ArrayList<Post>();

	/** Signs an account in on this device; null signs the device out. */
	public static synchronized void signIn(Account account) {
		deviceAccount = account;
	}

	private static synchronized Account deviceAccount() {
		return deviceAccount;
	}

	/** The posts made so far, oldest first. */
	public static List<Post> getPosts() {
		synchronized (posts) {
			return new ArrayList<Post>(posts);
		}
	}

	public static void clearPosts() {
		synchronized (posts) {
			posts.clear();
		}
	}

	private final String appId;
	private volatile String accessToken;
	private volatile long accessExpires;

	public Facebook(String appId) {
		this.appId = appId;
	}

	/**
	 * Signs in with the account of this device, on the activity's UI thread: onComplete gets the
	 * access token ("access_token") and its lifetime in seconds ("expires_in"); onCancel is called
	 * when no account is signed in on the device.
	 */
	public void authorize(Activity activity, String[] permissions, final DialogListener listener) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Account account = deviceAccount();
				if (account == null) {
					listener.onCancel();
					return;
				}
				accessToken = tokenOf(account);
				accessExpires = System.currentTimeMillis() + TOKEN_LIFETIME;
				Bundle values = new Bundle();
				values.putString("access_token", accessToken);
				values.putString("expires_in", String.valueOf(TOKEN_LIFETIME / 1000));
				listener.onComplete(values);
			}
		});
	}

	private String tokenOf(Account account) {
		return appId + "|" + account.uid;
	}

	public boolean isSessionValid() {
		return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	String getAccessToken() {
		return accessToken;
	}

	void setAccessToken(String token) {
		accessToken = token;
	}

	long getAccessExpires() {
		return accessExpires;
	}

	void setAccessExpires(long time) {
		accessExpires = time;
	}

	/** Ends the session; answers "true" as the Graph API does. */
	public String logout(Context context) throws MalformedURLException, IOException {
		accessToken = null;
		accessExpires = 0;
		return "true";
	}

	public String request(String graphPath) throws MalformedURLException, IOException {
		return request(graphPath, new Bundle(), "GET");
	}

	public String request(String graphPath, Bundle parameters) throws MalformedURLException, IOException {
		return request(graphPath, parameters, "GET");
	}

	/** Answers as the Graph API would, in JSON; errors come back as {"error": {...}}. */
	public String request(String graphPath, Bundle parameters, String httpMethod)
			throws FileNotFoundException, MalformedURLException, IOException {
		Account account = deviceAccount();
		if (account == null || !isSessionValid() || !tokenOf(account).equals(accessToken)) {
			return error("OAuthException", "An active access token must be used to query information about the current user.");
		}
		String[] path = (graphPath.startsWith("/") ? graphPath.substring(1) : graphPath).split("/");
		String id = "me".equals(path[0]) ? account.uid : path[0];
		try {
			if ("POST".equalsIgnoreCase(httpMethod)) {
				if (path.length == 2 && "feed".equals(path[1]) && (id.equals(account.uid) || friend(account, id) != null)) {
					int number;
					synchronized (posts) {
						posts.add(new Post(account.uid, id, new Bundle(parameters)));
						number = posts.size();
					}
					return new JSONObject().put("id", id + "_" + number).toString();
				}
				return error("GraphMethodException", "Unsupported post request.");
			}
			if (path.length == 1 && id.equals(account.uid)) {
				JSONObject me = new JSONObject();
				me.put("id", account.uid);
				me.put("name", account.name);
				me.put("username", account.username);
				me.put("email", account.email);
				me.put("gender", account.gender);
				if (account.location != null) {
					me.put("location", new JSONObject().put("name", account.location));
				}
				return me.toString();
			}
			if (path.length == 2 && id.equals(account.uid) && "friends".equals(path[1])) {
				JSONArray data = new JSONArray();
				for (Friend friend : account.friends) {
					JSONObject f = new JSONObject();
					f.put("id", friend.uid);
					f.put("name", friend.name);
					f.put("picture", friend.pictureUrl != null ? friend.pictureUrl : "http://graph.facebook.com/" + friend.uid + "/picture");
					if (friend.location != null) {
						f.put("location", new JSONObject().put("name", friend.location));
					}
					if (friend.installed) {
						f.put("installed", true);
					}
					data.put(f);
				}
				return new JSONObject().put("data", data).toString();
			}
		} catch (JSONException e) {
			throw new IOException(e.toString());
		}
		return error("GraphMethodException", "Unsupported get request.");
	}

	private static Friend friend(Account account, String uid) {
		for (Friend friend : account.friends) {
			if (friend.uid.equals(uid)) {
				return friend;
			}
		}
		return null;
	}

	private static String error(String type, String message) throws IOException {
		try {
			return new JSONObject().put("error", new JSONObject().put("type", type).put("message", message)).toString();
		} catch (JSONException e) {
			throw new IOException(e.toString());
		}
	}
}
