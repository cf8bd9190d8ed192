/*
 * Builds a screen entirely in code: a vertical layout holding a row of zoom in/zoom out buttons
 * and a grey row with Speed and Elevation checkboxes. Both buttons change a counter and, while it
 * is above zero, remove the layout's first child. The checkboxes have no listeners, and no graph
 * is drawn.
 */
package com.melrelio.graph;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

public class RouteDetailGraphView extends Activity {
	/**
	 * Counter that starts at 1; zoom in raises it and zoom out lowers it, with no bounds either
	 * way.
	 */
	private int zoomValue = 1;
	
	/* Control 변수 */
	private LinearLayout main, zoomLayout, checkLayout, 
	speedCheckBoxLayout, elevationCheckBoxLayout;
	private Button zoomIn, zoomOut;
	private CheckBox speedCheckbox, elevationCheckbox;
	private TextView speedText, elevationText;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		/* Control 생성 */
		main = new LinearLayout(this);
		main.setOrientation(LinearLayout.VERTICAL);
		
		zoomLayout = new LinearLayout(this);
		zoomLayout.setOrientation(LinearLayout.HORIZONTAL);
			zoomIn = new Button(this);
			zoomIn.setText("zoom in");
			zoomOut = new Button(this);
			zoomOut.setText("zoom out");
			// Weight 1 on both buttons splits the row's spare width evenly between them.
			zoomLayout.addView(zoomIn, new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,1));
			zoomLayout.addView(zoomOut, new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,1));
		main.addView(zoomLayout);
			
		checkLayout = new LinearLayout(this);
		checkLayout.setOrientation(LinearLayout.HORIZONTAL);
		checkLayout.setBackgroundColor(Color.GRAY);
		checkLayout.setGravity(Gravity.CENTER);
			speedCheckBoxLayout = new LinearLayout(this);
			speedCheckBoxLayout.setOrientation(LinearLayout.HORIZONTAL);
			speedCheckbox = new CheckBox(this);
			speedText = new TextView(this);
			speedText.setText("Speed");
			speedCheckBoxLayout.addView(speedCheckbox);
			speedCheckBoxLayout.addView(speedText);
			elevationCheckBoxLayout = new LinearLayout(this);
			elevationCheckBoxLayout.setOrientation(LinearLayout.HORIZONTAL);
			elevationCheckbox = new CheckBox(this);
			elevationText = new TextView(this);
			elevationText.setText("Elevation");
			elevationCheckBoxLayout.addView(elevationCheckbox);
			elevationCheckBoxLayout.addView(elevationText);
		checkLayout.addView(speedCheckBoxLayout, new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,1));
		checkLayout.addView(elevationCheckBoxLayout, new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,1));
		main.addView(checkLayout);
		
		
		setContentView(main);
		
		// From the start value, zoom in gives 2 and removes child 0, which is the zoom row itself
		// on the first tap; the checkbox row then moves to index 0 and is removed on the next tap
		// that passes the check.
		zoomIn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// 현재 주어진 변수값에 1을 더함
				zoomValue++;
				if(zoomValue>0) {
					main.removeViewAt(0);
				}
			}
		});
		
		// Zoom out from 1 gives 0, so nothing is removed; a zoom out tap removes a child only
		// after zoom in has pushed the counter to 2 or more.
		zoomOut.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// 현재 주어진 변수값에 1을 뺌
				zoomValue--;
				if(zoomValue>0) {
					main.removeViewAt(0);
				}
			}
		});
	}
	
}
