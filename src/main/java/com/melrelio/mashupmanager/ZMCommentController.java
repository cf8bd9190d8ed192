/*
 * Adapts a list of UserComment items into rows built entirely in code: the user's photo beside a
 * name and date strip, with the comment text below. The constructor also builds a standalone
 * ListView and an input row made of an edit box and an Add button, neither of which the adapter
 * attaches anywhere itself. Callers fetch them with getListView and showInputBox, and read the
 * typed text with getStringInputBox.
 */
package com.melrelio.mashupmanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melrelio.R;

import java.util.ArrayList;

public class ZMCommentController extends ArrayAdapter<UserComment> {
	
	private Context con;
	/**
	 * This is the same list handed to the superclass, so items.get(position) matches the adapter's
	 * getItem(position).
	 */
	private ArrayList<UserComment> items;
	private ListView listView;
	private LinearLayout layout;
	private EditText inputEdit;
	private Button addButton;

	public ZMCommentController(Context context, int textViewResourceId,
			ArrayList<UserComment> objects) {
		super(context, textViewResourceId, objects);
		
		con = context;
		items = objects;
		
		listView = new ListView(con);
		layout = new LinearLayout(con);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		
		inputEdit = new EditText(con);
		inputEdit.setHint(R.string.add_comment);
		
		addButton = new Button(con);
		addButton.setText("Add");
		
		// Weight 1 lets the edit box take whatever width the Add button leaves.
		layout.addView(inputEdit, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		layout.addView(addButton);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is built on every call and convertView is ignored, so no views are reused
		// while scrolling.
		LinearLayout layout = new LinearLayout(con);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER);

		// 사용자 사진 보여주기
		ImageView image = new ImageView(con);
		// Base64로 이미지 처리
		byte[] b = Base64.decode(items.get(position).getUserPhoto(), Base64.DEFAULT);
		// The photo string is Base64-decoded into bytes and then into a Bitmap. BitmapFactory
		// returns null for bytes it cannot decode, which leaves the image empty.
		Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
		image.setImageBitmap(bitmap);

		LinearLayout subLayout = new LinearLayout(con);
		subLayout.setOrientation(LinearLayout.VERTICAL);	

		LinearLayout subLayout_up_part = new LinearLayout(con);
		subLayout_up_part.setOrientation(LinearLayout.HORIZONTAL);
		subLayout_up_part.setBackgroundColor(Color.BLUE);

		// 사용자 이름 보여주기
		TextView name = new TextView(con);
		name.setText(items.get(position).getUserName());
		name.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		name.setGravity(Gravity.CENTER);
		
		// 날짜 보여주기
		TextView dateText = new TextView(con);
		dateText.setText(items.get(position).getDate());

		subLayout_up_part.addView(name);
		subLayout_up_part.addView(dateText);		

		// 코맨트 보여주기
		TextView commentText = new TextView(con);
		commentText.setText(items.get(position).getComment());
		commentText.setBackgroundColor(Color.RED);
				
		subLayout.addView(subLayout_up_part);
		subLayout.addView(commentText);
		
		// 추가할 내용을 add함
		layout.addView(image);
		// Weight 1 gives the text column all the width left after the photo.
		layout.addView(subLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

		return layout;
	}

	public ListView getListView() {
		return this.listView;
	}

	public LinearLayout showInputBox() {
		return this.layout;
	}
	
	public String getStringInputBox() {
		// Returns the current text without clearing the box.
		return inputEdit.getText().toString();
	}
}
