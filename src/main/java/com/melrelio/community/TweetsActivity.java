/*
 * Searches Twitter for the "#hikemate" hashtag on a background thread, downloads each author's
 * profile picture as JPEG bytes, and shows the results in a list. onCreate shows a cancellable
 * progress dialog, builds the worker thread and a Handler, then starts the worker. The worker
 * fills the shared list field and posts an empty message. The Handler runs on the main thread,
 * dismisses the dialog and attaches a TweetsAdapter over that list. TwitterInfo holds one row's
 * data and ViewHolder caches one row's views.
 */
package com.melrelio.community;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrelio.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import twitter4j.Query;
import twitter4j.QueryResult;
import twitter4j.Tweet;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;

public class TweetsActivity extends Activity {
	
	/**
	 * Set by the worker thread; stays null if the search throws.
	 */
	private QueryResult result;
	private ListView listView;
	/**
	 * Written only by the worker thread, and read by the adapter only after the worker has posted
	 * its message to the handler.
	 */
	private ArrayList<TwitterInfo> list=new ArrayList<TwitterInfo>();
	/**
	 * Holds the row most recently built by the worker; each loop pass overwrites it.
	 */
	private TwitterInfo info;
	private Thread thread;
	private Handler handler;
	private ProgressDialog show;
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tweets_view);

		listView = (ListView) findViewById(R.id.tweets_list);
		
		Twitter twitter = new TwitterFactory().getInstance();
		final Query query = new Query("#hikemate");

		// The dialog can be cancelled. Cancelling while the worker is still alive interrupts the
		// worker thread and closes the screen.
		show = ProgressDialog.show(this, "", "Loading..", true, true, new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				if(thread.isAlive()){
					thread.interrupt();
					finish();}
			}
		});
	

		thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					 result = twitter.search(query);

				} catch (TwitterException e) {
					e.printStackTrace();
				}
				// When the search fails, nothing is added, so the handler later shows an empty
				// list.
				if (result != null) {
					for (Tweet tweet : (java.util.List<Tweet>) result.getTweets()) {
						// Each tweet makes a blocking image download on this worker thread; the
						// picture may be null.
						info=new TwitterInfo(tweet.getFromUser(), tweet.getText(), getUserPicture(tweet.getProfileImageUrl()));
						list.add(info);
					}// for
				}
				// Sent whether or not the search succeeded, so the dialog is always dismissed.
				handler.sendEmptyMessage(0);
			}// run
		});
		
		handler = new Handler(){
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				show.dismiss();
				TweetsAdapter adapter = new TweetsAdapter(TweetsActivity.this,
						android.R.layout.simple_list_item_1, list);
				listView.setAdapter(adapter);
			}
		};
		// start only once the handler exists, the worker posts to it when done
		thread.start();
		
	}// oncreate

	/**
	 * Returns the image at the URL re-encoded as JPEG at quality 100, or null when the URL is
	 * malformed, the connection fails or the data cannot be decoded as a bitmap;
	 * MalformedURLException is an IOException and is caught below.
	 */
	private byte[] getUserPicture(String url) {
		URL  img_value;
		byte[] picture=null;
		try {
			img_value = new URL(url);
			InputStream in = img_value.openConnection().getInputStream();
			try {
				Bitmap mIcon1 = BitmapFactory.decodeStream(in);
				if (mIcon1 != null) {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					mIcon1.compress(Bitmap.CompressFormat.JPEG, 100, baos);
					picture = baos.toByteArray();
				}
			} finally {
				// Closes the stream even when decoding throws.
				in.close();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		return picture;
	}

	/**
	 * Renders TwitterInfo rows into tweets_row views, reusing each row's ViewHolder through the
	 * view tag.
	 */
	class TweetsAdapter extends ArrayAdapter<TwitterInfo> {

		ViewHolder holder;
		ArrayList<TwitterInfo> itmes;
		public TweetsAdapter(Context context, int textViewResourceId,
				ArrayList<TwitterInfo> objects) {
			super(context, textViewResourceId, objects);
			// Keeps the same list object that was passed to the superclass, so both read the same
			// rows.
			itmes = objects;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			// A null convertView means a fresh row, so its child views are looked up once and
			// stored in the tag.
			if (convertView == null) {
				LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = layoutInflater.inflate(R.layout.tweets_row, null);
				holder=new ViewHolder();
				holder.image_img = (ImageView) convertView.findViewById(R.id.userphoto);
				holder.userId_txt=(TextView) convertView.findViewById(R.id.userid);
				holder.comment_txt=(TextView) convertView.findViewById(R.id.contents);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			// The stored bytes are decoded again on every bind.
			byte[] photo=itmes.get(position).getUserPhoto();
			
			if (photo != null) {
				holder.image_img.setImageBitmap(BitmapFactory.decodeByteArray(photo, 0, photo.length));
			} else {
				// Clears the image so a recycled row does not keep the previous tweet's photo.
				holder.image_img.setImageBitmap(null);
			}
			holder.userId_txt.setText(itmes.get(position).getUserId());
			holder.comment_txt.setText(itmes.get(position).getComment());
			return convertView;
		}
	}
	/**
	 * Non-static inner class, so each instance holds a reference to the activity.
	 */
	class TwitterInfo{
		
		String userId;
		String comment;
		byte[] userPhoto;
		
		public TwitterInfo(String userId, String comment,byte[] data) {
			this.userId=userId;
			this.comment=comment;
			this.userPhoto=data;
		}
		
		public String getUserId(){
			return userId;
		}
		public String getComment(){
			return comment;
		}
		public byte[] getUserPhoto(){
			return userPhoto;
		}
	}
	static class ViewHolder{
		ImageView image_img;
		TextView userId_txt;
		TextView comment_txt;
	}
}//act
