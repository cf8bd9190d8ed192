/*
 * Stands in for the Daum Ad@m SDK (net.daum.adam.publisher), which is not to be had. No ad server
 * is asked: the view is a plain banner-sized box that shows a short label once it has a client id.
 */
package net.daum.adam.publisher;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
	private static final int HEIGHT_DP = 50;

	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(0xDD, 0xDD, 0xDD));
		setTextColor(Color.DKGRAY);
		setGravity(Gravity.CENTER);
	}

	public void setClientId(String clientId) {
		setText(clientId == null || clientId.length() == 0 ? "" : "Ad");
	}

	public void destroy() {
		setText("");
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) (HEIGHT_DP * getResources().getDisplayMetrics().density);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}
}
