/*
 * Checks ShareManager's Facebook and Twitter rules against the test Facebook class and the stub
 * Twitter API. A login succeeds only with an account the service accepts, the Facebook profile
 * lands in login_info, and a live report goes out only when its broadcast setting is on and the
 * service is signed in. Facebook's account and posts are static, so setUp clears both before each
 * test; the Twitter checks count tweets from the size the stub holds before their calls.
 */
package com.melrelio.sharemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.widget.Button;

import com.facebook.android.Facebook;
import com.melrelio.AppTestBase;
import com.melrelio.R;
import com.melrelio.setting.SettingManager;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.TwitterApi;
import twitter4j.TwitterException;

/** The rules the sign-in, join and live-report jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest extends AppTestBase {
	private Activity activity;
	private SettingManager settings;

	@Before
	public void setUp() {
		// A null account means no Facebook account on the device, so a login attempt is cancelled.
		Facebook.signIn(null);
		Facebook.clearPosts();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		settings = new SettingManager(activity);
	}

	/**
	 * A complete profile, so each of the six fields written to login_info can be checked.
	 */
	private static Facebook.Account mina() {
		return new Facebook.Account("1001", "Mina Kim", "mina.kim", "mina@example.com", "female", "Seoul, Korea");
	}

	@Test
	public void facebookLoginWritesTheProfileThatTheJoinScreensRead() throws Exception {
		ShareManager share = new ShareManager(activity);
		Button button = new Button(activity);

		share.facebookLogin(button);
		assertFalse("no account on the device: cancelled", share.isFacebookLogin(activity));
		// A cancelled login leaves the button's text untouched.
		assertEquals("", button.getText().toString());

		Facebook.signIn(mina());
		share.facebookLogin(button);
		assertTrue(new ShareManager(activity).isFacebookLogin(activity));
		assertEquals(activity.getString(R.string.log_out), button.getText().toString());
		final SharedPreferences info = activity.getSharedPreferences("login_info", Context.MODE_PRIVATE);
		// The profile is written after facebookLogin returns, so the test waits for the username
		// key before reading the fields.
		waitFor("the Facebook profile", new Callable<Boolean>() {
			public Boolean call() {
				return info.contains("username");
			}
		});
		assertEquals("1001", info.getString("id", null));
		assertEquals("Mina Kim", info.getString("name", null));
		assertEquals("female", info.getString("gender", null));
		assertEquals("Seoul, Korea", info.getString("location", null));
		assertEquals("mina@example.com", info.getString("email", null));
		assertEquals("mina.kim", info.getString("username", null));

		share.facebookLogout(button);
		assertFalse(share.isFacebookLogin(activity));
		assertEquals(activity.getString(R.string.log_in), button.getText().toString());
	}

	@Test
	public void liveReportIsPostedOnlyWhenTurnedOnAndSignedIn() throws Exception {
		ShareManager share = new ShareManager(activity);
		Location here = new Location("gps");
		here.setLatitude(37.5);
		here.setLongitude(127.0);
		Facebook.signIn(mina());

		settings.setIsBroadcastFacebook(true);
		// Broadcast on but not yet signed in: no post.
		share.doBroadcast_faceBook(1500F, 1, "Hiking", here, 600000, 0.0);
		// A null button is accepted here.
		share.facebookLogin(null);
		settings.setIsBroadcastFacebook(false);
		// Signed in but broadcast off: no post.
		share.doBroadcast_faceBook(1500F, 1, "Hiking", here, 600000, 0.0);
		settings.setIsBroadcastFacebook(true);
		share.doBroadcast_faceBook(1500F, 1, "Hiking", here, 600000, 0.0);
		// Only the third call posts; the count of exactly one after the wait shows that the
		// earlier calls posted nothing.
		waitFor("the Facebook report", new Callable<Boolean>() {
			public Boolean call() {
				return !Facebook.getPosts().isEmpty();
			}
		});
		List<Facebook.Post> posts = Facebook.getPosts();
		assertEquals("only the call that was turned on and signed in posts", 1, posts.size());
		// 1500 metres reads as 1.5 km, 600000 ms as 00:10:00, and the position as
		// latitude,longitude with five decimals.
		assertEquals(activity.getString(R.string.facebook_live_distance_ing, "Hiking", "1.5 km", "00:10:00") + " "
				+ activity.getString(R.string.facebook_live_current_position, "37.50000,127.00000"),
				posts.get(0).params.getString("message"));

		final TwitterApi twitter = TwitterApi.of(server);
		twitter.addAccount("mina", "Mina Kim", "secret");
		// Tweets already on the stub are skipped by counting from this size.
		final int before = twitter.getTweets().size();
		settings.setIsBroadcastTwitter(true);
		// Same order as for Facebook: on without a login, logged in with the setting off, then on
		// and logged in.
		share.doBroadcast_twitter(0F, 0, "Hiking", here, 0, 0.0);
		share.twitterLogin("mina", "secret");
		settings.setIsBroadcastTwitter(false);
		share.doBroadcast_twitter(0F, 0, "Hiking", here, 0, 0.0);
		settings.setIsBroadcastTwitter(true);
		share.doBroadcast_twitter(0F, 0, "Hiking", here, 0, 0.0);
		waitFor("the tweet", new Callable<Boolean>() {
			public Boolean call() {
				return twitter.getTweets().size() > before;
			}
		});
		List<TwitterApi.Tweet> tweets = twitter.getTweets();
		assertEquals(before + 1, tweets.size());
		TwitterApi.Tweet tweet = tweets.get(before);
		// With zero distance and time the tweet is the start message plus the #hikemate tag, and
		// it carries the position.
		assertEquals(activity.getString(R.string.twitter_live_start, "Hiking") + " #hikemate", tweet.text);
		assertEquals(37.5, tweet.latitude, 1E-9);
	}

	@Test
	public void twitterKeepsOnlyAnAccountThatTwitterAccepts() throws Exception {
		ShareManager share = new ShareManager(activity);
		TwitterApi twitter = TwitterApi.of(server);
		twitter.addAccount("joon", "Joon Park", "secret");

		try {
			// A rejected password surfaces as a TwitterException from twitterLogin and leaves
			// Twitter signed out.
			share.twitterLogin("joon", "wrong");
			fail("a wrong password must throw");
		} catch (TwitterException expected) {
		}
		assertFalse(share.isTwitterLogin());

		// A password stored in setting_info before the login must be gone from that file once the
		// login succeeds.
		settings.setTwitterPass("secret");
		share.twitterLogin("joon", "secret");
		assertTrue(share.isTwitterLogin());
		assertFalse("the password is not kept", activity.getSharedPreferences("setting_info", Context.MODE_PRIVATE)
				.getAll().containsValue("secret"));
		// A fresh ShareManager still posts, so the Twitter sign-in outlives the instance that made
		// it.
		new ShareManager(activity).postTwitter_Waypoint("http://link.example/w?guid=7", "Great view", "[joon]s Waypoint [Top]");
		List<TwitterApi.Tweet> tweets = twitter.getTweets();
		// The waypoint tweet joins title, comment, link and the #hikemate tag with single spaces,
		// in that order.
		assertEquals("[joon]s Waypoint [Top] Great view http://link.example/w?guid=7 #hikemate",
				tweets.get(tweets.size() - 1).text);
	}
}
