/*
 * Builds a picker for a time value written as three two-digit fields separated by colons, laid out
 * as a vertical stack of a row of "+" buttons, a row of eight text cells, a row of "-" buttons and
 * an "ok" button. Each "+" or "-" button steps one digit cell up or down within its range, with no
 * carry between cells. Pressing "ok" joins the six digits into a "dd:dd:dd" string, stores it in a
 * static field and hands it to the callback given at construction. One click listener handles
 * every button by comparing the clicked view against the fields.
 */
package com.melrelio.hike;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ZMElapsedTimePicker extends LinearLayout {
	private LinearLayout main;
	
	private LinearLayout up;
	private Button up_one, up_two, up_four, up_five, up_seven, up_eight;
	private LinearLayout center;
	private TextView one,two,three,four,five,six,seven,eight;
	private LinearLayout down;
	private Button down_one, down_two, down_four, down_five, down_seven, down_eight;
	/**
	 * Each construction reassigns this shared static, so it refers to the button of the most
	 * recently built picker; ownCommit keeps this instance's own button, and the listener compares
	 * against that.
	 */
	public static Button commit;
	private Button ownCommit;
	/**
	 * Shared by every instance and set only when an "ok" press is handled; stringResult returns
	 * null until then.
	 */
	public static String stringformate;
	private ManualElapsedTimeInter manualElapsedTimeInter;
	private LayoutParams layoutParams;
	public ZMElapsedTimePicker(Context con, ManualElapsedTimeInter manualElapsedTimeInter) {
		super(con);
		this.manualElapsedTimeInter=manualElapsedTimeInter;
		
		// One weighted params object is reused for every child, so each row's spare width is split
		// equally among its children.
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,1.0f);
		
		main = new LinearLayout(con);
		main.setOrientation(LinearLayout.VERTICAL);
		up = new LinearLayout(con);
		up.setOrientation(LinearLayout.HORIZONTAL);
		up_one = new Button(con);
		up_one.setText("+");
		up_two = new Button(con);
		up_two.setText("+");
		up_four = new Button(con);
		up_four.setText("+");
		up_five = new Button(con);
		up_five.setText("+");
		up_seven = new Button(con);
		up_seven.setText("+");
		up_eight = new Button(con);
		up_eight.setText("+");
		// Buttons are added in digit order; the two colon cells in the center row have no button
		// above or below them.
		up.addView(up_one,layoutParams);
		up.addView(up_two,layoutParams);
		up.addView(up_four,layoutParams);
		up.addView(up_five,layoutParams);
		up.addView(up_seven,layoutParams);
		up.addView(up_eight,layoutParams);
		
		center = new LinearLayout(con);
		center.setOrientation(LinearLayout.HORIZONTAL);
		// Digit cells start at "0"; the cells three and six hold fixed colons that no handler ever
		// changes.
		one = new TextView(con); one.setGravity(Gravity.CENTER); one.setText("0");
		two = new TextView(con); two.setGravity(Gravity.CENTER); two.setText("0");
		three = new TextView(con); three.setGravity(Gravity.CENTER); three.setText(":");
		four = new TextView(con); four.setGravity(Gravity.CENTER); four.setText("0");
		five = new TextView(con); five.setGravity(Gravity.CENTER); five.setText("0");
		six = new TextView(con); six.setGravity(Gravity.CENTER); six.setText(":");
		seven = new TextView(con); seven.setGravity(Gravity.CENTER); seven.setText("0");
		eight = new TextView(con); eight.setGravity(Gravity.CENTER); eight.setText("0");
		
		center.addView(one,layoutParams);
		center.addView(two,layoutParams);
		center.addView(three,layoutParams);
		center.addView(four,layoutParams);
		center.addView(five,layoutParams);
		center.addView(six,layoutParams);
		center.addView(seven,layoutParams);
		center.addView(eight,layoutParams);
		
		down = new LinearLayout(con);
		down.setOrientation(LinearLayout.HORIZONTAL);
		down_one = new Button(con);
		down_one.setText("-");
		down_two = new Button(con);
		down_two.setText("-");
		down_four = new Button(con);
		down_four.setText("-");
		down_five = new Button(con);
		down_five.setText("-");
		down_seven = new Button(con);
		down_seven.setText("-");
		down_eight = new Button(con);
		down_eight.setText("-");
		down.addView(down_one,layoutParams);
		down.addView(down_two,layoutParams);
		down.addView(down_four,layoutParams);
		down.addView(down_five,layoutParams);
		down.addView(down_seven,layoutParams);
		down.addView(down_eight,layoutParams);
		commit = new Button(con);
		ownCommit = commit;
		commit.setText("ok");
		
		main.addView(up);
		main.addView(center);
		main.addView(down);
		main.addView(commit);
		// Adds the stack to this LinearLayout itself, so the picker is a single view the caller
		// can place.
		super.addView(main,layoutParams);
		
		// All thirteen buttons share the one listener, which tells them apart by object identity.
		up_one.setOnClickListener(clickListener);
		up_two.setOnClickListener(clickListener);
		up_four.setOnClickListener(clickListener);
		up_five.setOnClickListener(clickListener);
		up_seven.setOnClickListener(clickListener);
		up_eight.setOnClickListener(clickListener);
		down_one.setOnClickListener(clickListener);
		down_two.setOnClickListener(clickListener);
		down_four.setOnClickListener(clickListener);
		down_five.setOnClickListener(clickListener);
		down_seven.setOnClickListener(clickListener);
		down_eight.setOnClickListener(clickListener);
		commit.setOnClickListener(clickListener);
	}
	/**
	 * Parsing cannot fail here as long as the cell holds only the single digits this class writes
	 * into it.
	 */
	public int getNumber(TextView tv){
		return Integer.parseInt(tv.getText().toString());
	}
	/**
	 * Joins the six digits with two colons; for cells 1,2,3,0,4,5 the result is "12:30:45". The
	 * parameter named three is the third digit, not the colon cell.
	 */
	public static String getStringformate(TextView first, TextView second, TextView three, TextView four, TextView five, TextView six){
		StringBuilder strbld=new StringBuilder();
		strbld.append(first.getText());
		strbld.append(second.getText());
		strbld.append(":");
		strbld.append(three.getText());
		strbld.append(four.getText());
		strbld.append(":");
		strbld.append(five.getText());
		strbld.append(six.getText());
		return strbld.toString();
	}
	public static String stringResult(){
		return stringformate;
	}
 	View.OnClickListener clickListener = new View.OnClickListener() {
 		 
		@Override
		public void onClick(View v) {

			// The first digit of each pair (one, four, seven) stops at 5 and the second (two,
			// five, eight) at 9, so each pair stays within 00 to 59; pressing "+" on "59" leaves
			// it unchanged.
			if(v==up_one){
				int number=getNumber(one);
				if(number<5){
					one.setText(new StringBuilder().append(number+1).toString());
				}
			}else if(v==down_one){
				int number=getNumber(one);
				// Decrements stop at 0; there is no wrap-around or borrow from the neighboring
				// digit.
				if(number>0){
					one.setText(new StringBuilder().append(number-1).toString());
				}			
			}else if(v==up_two){			
				int number=getNumber(two);
				if(number<9){
					two.setText(new StringBuilder().append(number+1).toString());
				}
			}else if(v==down_two){
				int number=getNumber(two);
				if(number>0){
					two.setText(new StringBuilder().append(number-1).toString());
				}			
			}else if(v==up_four){
				int number=getNumber(four);
				if(number<5){
					four.setText(new StringBuilder().append(number+1).toString());
				}
			}else if(v==down_four){
				int number=getNumber(four);
				if(number>0){
					four.setText(new StringBuilder().append(number-1).toString());
				}			
			}else if(v==up_five){
				int number=getNumber(five);
				if(number<9){
					five.setText(new StringBuilder().append(number+1).toString());
				}
			}else if(v==down_five){
				int number=getNumber(five);
				if(number>0){
					five.setText(new StringBuilder().append(number-1).toString());
				}	
			}else if(v==up_seven){
				int number=getNumber(seven);
				if(number<5){
					seven.setText(new StringBuilder().append(number+1).toString());
				}
			}else if(v==down_seven){
				int number=getNumber(seven);
				if(number>0){
					seven.setText(new StringBuilder().append(number-1).toString());
				}				
			}else if(v==up_eight){
				int number=getNumber(eight);
				if(number<9){
					eight.setText(new StringBuilder().append(number+1).toString());
				}
			}else if(v==down_eight){
				int number=getNumber(eight);
				if(number>0){
					eight.setText(new StringBuilder().append(number-1).toString());
				}				
			}else if(v==ownCommit){				
				// The callback must be non-null, otherwise this press throws a
				// NullPointerException.
				stringformate = getStringformate(one, two, four, five, seven, eight);
				manualElapsedTimeInter.getManualElapsedTime(stringformate);
			}			
		}
	};
}
