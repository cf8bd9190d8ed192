/*
 * Builds a small user row as a view tree. An icon sits on the left, and a vertical block on the
 * right holds the user name with like and report buttons on top, then share text, a view count and
 * a like count, each after an icon, below. The result is a new LinearLayout separate from this
 * view, so the caller has to attach it to a parent itself.
 */
package com.melrelio.mashupmanager;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrelio.R;

public class ZMUserController extends LinearLayout {
    private ImageView imageView;
    private Button likeBtn, reportBtn;
	/**
	 * Set only by the constructor; every child view that showUserController creates is built with
	 * this context.
	 */
	private Context con;
	
	public ZMUserController(Context con){
		super(con);
		this.con = con;
	}
	
	/**
	 * Each call builds a fresh tree and overwrites imageView, likeBtn and reportBtn with the
	 * newest views. No click listeners are attached here. Counts are turned into text by
	 * concatenation, so 42 shows as "42".
	 */
	public LinearLayout showUserController(String userName, String Share, int viewCount, int likeCount){
		LinearLayout layout = new LinearLayout(con);
		layout.setOrientation(HORIZONTAL);
		layout.setGravity(Gravity.CENTER);
		
		imageView = new ImageView(con);
		imageView.setImageResource(R.drawable.icon);
		
		LinearLayout subLayout = new LinearLayout(con);
		subLayout.setOrientation(VERTICAL);
		LinearLayout subLayoutUpPart = new LinearLayout(con);
		subLayoutUpPart.setOrientation(HORIZONTAL);
		TextView name = new TextView(con);
		name.setText(userName);
		// Weight 1 lets the name take the width the two buttons leave, so the buttons keep their
		// natural width at the right end.
		name.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
		name.setGravity(Gravity.CENTER);
		likeBtn = new Button(con);
		likeBtn.setText("like");
		reportBtn = new Button(con);
		reportBtn.setText("report");
		subLayoutUpPart.addView(name);
		subLayoutUpPart.addView(likeBtn);
		subLayoutUpPart.addView(reportBtn);
		
		LinearLayout subLayoutDownPart = new LinearLayout(con);
		subLayoutDownPart.setOrientation(HORIZONTAL);
		subLayoutDownPart.setGravity(Gravity.CENTER);
		ImageView logoIcon = new ImageView(con);
		logoIcon.setImageResource(R.drawable.icon);
		TextView isShared = new TextView(con);
		isShared.setText(Share);
		ImageView viewIcon = new ImageView(con);
		viewIcon.setImageResource(R.drawable.icon);
		TextView count = new TextView(con);
		count.setText(viewCount+"");
		ImageView likeIcon = new ImageView(con);
		likeIcon.setImageResource(R.drawable.icon);
		TextView count1 = new TextView(con);
		count1.setText(likeCount+"");
		
		subLayoutDownPart.addView(logoIcon);
		subLayoutDownPart.addView(isShared);
		subLayoutDownPart.addView(viewIcon);
		subLayoutDownPart.addView(count);
		subLayoutDownPart.addView(likeIcon);
		subLayoutDownPart.addView(count1);
		
		subLayout.addView(subLayoutUpPart);
		subLayout.addView(subLayoutDownPart);

		layout.addView(imageView);
		// Weight 1 gives the text block all the width left beside the fixed-size icon.
		layout.addView(subLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
		
		return layout;
	}
	
	


}
