/*
 * A small view that pairs a weather icon with a temperature label. The XML-inflation constructor
 * creates both children, using the launcher icon and a fixed text suffix as placeholders, and
 * reset puts that state back. setRemoteImage downloads a bitmap into the icon and falls back to
 * the launcher icon on IOException. The temperature setters format integers with one of two fixed
 * suffixes, or show a caller's string unchanged.
 */
package com.melrelio.weather;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrelio.R;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class SingleWeatherInfoView extends LinearLayout {

	private ImageView myWeatherImageView = null;
	private TextView myTempTextView = null;

	/**
	 * This constructor adds no children, so both view fields stay null here; every other method
	 * relies on the attribute-set constructor having run.
	 */
	public SingleWeatherInfoView(Context context) {
		super(context);
	}

	public SingleWeatherInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		myWeatherImageView = new ImageView(context);
		myWeatherImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_launcher));
		myTempTextView = new TextView(context);
		myTempTextView.setText("\ub3c4");
		myTempTextView.setTextSize(16);
		myTempTextView.setTypeface(Typeface.create("Tahoma", Typeface.BOLD));
		// The icon is added before the label, so in LinearLayout's default horizontal orientation
		// it sits to the left.
		addView(myWeatherImageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(myTempTextView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void reset() {
		myWeatherImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_launcher));
		myTempTextView.setText("\ub3c4");
	}

	/**
	 * Opens the connection, reads and decodes the whole stream synchronously on whichever thread
	 * calls this.
	 */
	public void setRemoteImage(URL aURL) {
		try {
			URLConnection conn = aURL.openConnection();
			conn.connect();
			InputStream is = conn.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);
			Bitmap bm = BitmapFactory.decodeStream(bis);
			bis.close();
			is.close();
			myWeatherImageView.setImageBitmap(bm);
		} catch (IOException e) {
			// On any IOException, including a failed connect, the launcher icon is shown instead.
			myWeatherImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_launcher));
		}
	}

	public void setTempCelcius(int aTemp) {
		myTempTextView.setText(aTemp + " \ub3c4");
	}

	public void setTempFahrenheit(int aTemp) {
		myTempTextView.setText(aTemp + " \uce9f");
	}

	/**
	 * For example, (3, 12) shows "3/12", then a space and the suffix.
	 */
	public void setTempFahrenheitMinMax(int aMinTemp, int aMaxTemp) {
		myTempTextView.setText(aMinTemp + "/" + aMaxTemp + " \uce9f");
	}

	public void setTempCelciusMinMax(int aMinTemp, int aMaxTemp) {
		myTempTextView.setText(aMinTemp + "/" + aMaxTemp + " \ub3c4");
	}

	public void setTempString(String aTempString) {
		myTempTextView.setText(aTempString);
	}
}
