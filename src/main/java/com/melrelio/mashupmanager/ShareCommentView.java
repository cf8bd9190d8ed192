/*
 * Lets the user type a comment and shares a workout or waypoint with it to Twitter and Facebook,
 * running one background thread for each enabled target. onCreate copies the launching intent's
 * extras into fields. onSend, wired from the layout, starts a worker for each non-null target flag
 * whose groupId is also set, and each worker shows its own progress dialog. Every worker returns
 * to the UI thread through runOnUiThread and calls onPostDone, which dismisses that dialog and
 * decrements the shared pending counter, finishing the activity once the counter reaches zero.
 */
package com.melrelio.mashupmanager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melrelio.R;
import com.melrelio.sharemanager.ShareManager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class ShareCommentView extends Activity {

	private TextView textView;
	/**
	 * Counts the posts started by onSend that have not reported back yet. It is only changed on
	 * the UI thread, since onSend runs there and every worker reaches onPostDone through
	 * runOnUiThread.
	 */
	private int pending;
	private Intent intent;
	/**
	 * Only presence matters: onSend posts to a target when its extra was supplied, and the
	 * string's content is never read.
	 */
	private String twitter;
	private String facebook;
	private String groupId;
	private ShareManager shareManager;
	private String title;
	private String distance;
	private String elapsedTime;
	private String maxElevation;
	private String userId;
	/**
	 * These are presence-only flags like twitter and facebook, and they select the waypoint
	 * variants of the posts.
	 */
	private String twitterWaypoint;
	private String facebookWaypoint;
	private String address;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		shareManager = new ShareManager(this);
		
		setContentView(R.layout.share_comment_input_box);
		
		textView = (TextView) findViewById(R.id.user_comment);
		
		intent = getIntent();
		twitter = intent.getStringExtra("twitter");
		facebook = intent.getStringExtra("facebook");
		
		groupId = intent.getStringExtra("groupId");
		title = intent.getStringExtra("title");
		distance = intent.getStringExtra("distance");
		elapsedTime = intent.getStringExtra("elapsedTime");
		maxElevation = intent.getStringExtra("maxElevation");
		userId = intent.getStringExtra("userId");
		address = intent.getStringExtra("address");
		
		twitterWaypoint = intent.getStringExtra("twitterWaypoint");
		facebookWaypoint = intent.getStringExtra("facebookWaypoint");
	}
	
	private void onPostDone(ProgressDialog dialog) {
		dialog.dismiss();
		// The count is decremented before it is compared. With Twitter and Facebook both enabled,
		// pending is 2: the first completion leaves 1 and keeps the screen open, and the second
		// reaches 0 and finishes.
		if (--pending <= 0) {
			finish();
		}
	}
	
	/**
	 * The four blocks are independent, so any mix of targets can run at once. If groupId is null,
	 * none starts, pending stays 0 and the activity stays open.
	 */
	public void onSend(View view) {
		
		if (twitter != null && groupId != null) {
			
			pending++;
			// The last two arguments make the dialog indeterminate and cancelable. Cancelling only
			// hides it: the worker keeps running and onPostDone still dismisses it later.
			final ProgressDialog show = ProgressDialog.show(this, "", getResources().getString(R.string.please_wait_for_a_second), true, true);
			
			new Thread(new Runnable() {
				public void run() {
					// The comment box is read on the worker thread at send time. The status title
					// is built from userId and title, e.g. u1 and Ridge give "[u1]s Workout
					// [Ridge]".
					shareManager.postTwitter("http://service.tracker.example/trail/mashup/viewer_v1.aspx?guid=" + groupId, distance, elapsedTime, maxElevation, textView.getText().toString(), "["+userId+"]s Workout ["+title+"]");
					runOnUiThread(new Runnable() {
						public void run() {
							onPostDone(show);
						}
					});
				}
			}).start();
		}
		
		if (twitterWaypoint != null && groupId != null) {
			
			pending++;
			final ProgressDialog show = ProgressDialog.show(this, "", getResources().getString(R.string.please_wait_for_a_second), true, true);
			
			new Thread(new Runnable() {
				public void run() {
					shareManager.postTwitter_Waypoint("http://service.tracker.example/trail/mashup/viewer_v1.aspx?guid=" + groupId, textView.getText().toString(), "["+userId+"]s Waypoint ["+title+"]");
					runOnUiThread(new Runnable() {
						public void run() {
							onPostDone(show);
						}
					});
				}
			}).start();
		}
		
		if (facebook != null && groupId != null) {
			pending++;
			final ProgressDialog show = ProgressDialog.show(
					this,
					"",
					getResources().getString(
							R.string.please_wait_for_a_second), true, true);
			new Thread(new Runnable() {
				public void run() {
					try {
						shareManager.postFaceBook(
										"["+userId+"]s Workout ["+title+"]",
										"http://service.tracker.example/trail/rest/GetWorkOutThumbImg.aspx?guid="
												+ groupId,
										"http://service.tracker.example/trail/mashup/viewer_v1.aspx?guid="
												+ groupId, 
										distance,
										elapsedTime, 
										maxElevation, 
										textView.getText().toString()
										);
						
						runOnUiThread(new Runnable() {
							public void run() {
								onPostDone(show);
							}
						});
					} catch (FileNotFoundException e) {
						// FileNotFoundException and MalformedURLException are subclasses of
						// IOException, so they must be caught before it. A missing file reports
						// upload_fail just like any other I/O error.
						e.printStackTrace();
						runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(ShareCommentView.this, R.string.upload_fail, Toast.LENGTH_SHORT).show();
								onPostDone(show);
							}
						});
					} catch (MalformedURLException e) {

						// A malformed URL ends this post without a toast or stack trace, but it
						// still counts down pending so the activity can finish.
						runOnUiThread(new Runnable() {
							public void run() {
								onPostDone(show);
							}
						});
					} catch (IOException e) {
						e.printStackTrace();
						runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(ShareCommentView.this, R.string.upload_fail, Toast.LENGTH_SHORT).show();
								onPostDone(show);
							}
						});
					}
					
				}
			}).start();
		}
		
		if (facebookWaypoint != null && groupId != null) {
			pending++;
			final ProgressDialog show = ProgressDialog.show(
					this,
					"",
					getResources().getString(R.string.please_wait_for_a_second), true, true);
			new Thread(new Runnable() {
				public void run() {
					try {
						// This is replaced on the worker thread just before use, so a missing
						// address extra is sent as an empty string.
						if (address == null) {
							address = "";
						}
						shareManager.postFaceBook_Waypoint(
										"["+userId+"]s Waypoint ["+title+"]",
										"http://service.tracker.example/trail/rest/GetWorkOutThumbImg.aspx?guid="
												+ groupId,
										"http://service.tracker.example/trail/mashup/viewer_v1.aspx?guid="
												+ groupId, 
										address,
										textView.getText().toString()
										);
						
						runOnUiThread(new Runnable() {
							public void run() {
								onPostDone(show);
							}
						});
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(ShareCommentView.this, R.string.upload_fail, Toast.LENGTH_SHORT).show();
								onPostDone(show);
							}
						});
					} catch (MalformedURLException e) {

						runOnUiThread(new Runnable() {
							public void run() {
								onPostDone(show);
							}
						});
					} catch (IOException e) {
						e.printStackTrace();
						runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(ShareCommentView.this, R.string.upload_fail, Toast.LENGTH_SHORT).show();
								onPostDone(show);
							}
						});
					}
					
				}
			}).start();
		}
		
	}
}
