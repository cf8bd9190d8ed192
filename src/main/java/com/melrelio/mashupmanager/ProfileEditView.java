/*
 * Lets the signed-in user edit their profile: onCreate fills the form from intent extras, the user
 * may replace the photo with a camera or gallery pick, and the save handler sends every field to
 * the member service. The photo travels as a Base64 string held in the photo field. It starts as
 * the extra passed in and is replaced by onActivityResult after a new picture is chosen. Spinner
 * choices are read only when saving, so the selection listeners do nothing. A progress dialog
 * opened with showDialog(0) stays up until the service callback dismisses it.
 */
package com.melrelio.mashupmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.melrelio.R;
import com.melrelio.setting.SettingManager;
import com.melrelio.sharemanager.ShareManager;
import com.melrelio.soap.hike.member.MemberUserHandlerAsync;
import com.melrelio.soap.hike.member.vResultSet;
import com.melrelio.util.SoapUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;

public class ProfileEditView extends Activity implements AdapterView.OnItemSelectedListener {

    private Spinner spin, genderSpin;
    private ImageView profileEditOwnerImg;
    private TextView profileEditCity;
    private TextView profileEditDescription;
    private TextView profileEditFullName;
    private TextView profileEditWeight;
    private TextView profileEditState;
    private MashupManager mashupManager;
    /**
     * Country codes from R.array.country_id, indexed in step with the country spinner's positions;
     * used both to preselect a country and to map the chosen position back to a code.
     */
    private String[] countryId;
    /**
     * Progress dialog built in onCreateDialog for id 0 and dismissed by the save callbacks.
     */
    private ProgressDialog dialog;
    private MemberUserHandlerAsync memberUserHandlerAsync;
    private String gender;
    private String weight;
    private String fullName;
    private String country;
    private String state;
    private String city;
    private String description;
    /**
     * Base64 image sent with the profile; null until an extra or a picked picture sets it, and
     * replaced by an empty string before sending.
     */
    private String photo;
    public static final int PICK_PICTURE_FROM_GALLERY = 1;
    public static final int PICK_PICTURE_FROM_PHOTO = 2;
    public static final int REQUEST_CATAGORY = 3;
    /**
     * Set in selectPosition to the file the camera writes; onActivityResult builds the same path
     * itself instead of reading this field.
     */
    public static Uri mImageCaptureUri;
    public static final int KILOMETER = 4;
    public static final int MILE = 5;
    public static String CATEGORY_NAME = "";
	private ShareManager shareManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_edit);
        mashupManager = new MashupManager(this);
        shareManager = new ShareManager(this);

        Intent intent = getIntent();
        gender = intent.getStringExtra("gender");
        weight = intent.getStringExtra("weight");
        fullName = intent.getStringExtra("fullName");
        country = intent.getStringExtra("country");
        state = intent.getStringExtra("state");
        city = intent.getStringExtra("city");
        description = intent.getStringExtra("description");
        photo = intent.getStringExtra("photo");

        // Arrays.binarySearch needs country_id sorted ascending to find the received code; with no
        // country extra the first entry stays selected.
        countryId = getResources().getStringArray(R.array.country_id);
        int countryNum = 0;
        if (country != null)
            countryNum = Arrays.binarySearch(countryId, country);

        // Any gender other than M, ignoring case, selects position 1; a missing extra leaves
        // position 0.
        int genderNum = 0;
        if (gender != null)
            genderNum = gender.equalsIgnoreCase("M") ? 0 : 1;

        spin = (Spinner) findViewById(R.id.countrySpinner);
        genderSpin = (Spinner) findViewById(R.id.genderSpinner);

        spin.setSelection(countryNum);
        spin.setOnItemSelectedListener(this);

        genderSpin.setSelection(genderNum);
        genderSpin.setOnItemSelectedListener(this);

        profileEditOwnerImg = (ImageView) findViewById(R.id.profileEditOwnerImg);
        profileEditCity = (TextView) findViewById(R.id.profileEditCity);
        profileEditDescription = (TextView) findViewById(R.id.profileEditDescription);
        profileEditFullName = (TextView) findViewById(R.id.profileEditFullName);
        profileEditWeight = (TextView) findViewById(R.id.profileEditWeight);
        profileEditState = (TextView) findViewById(R.id.profileEditState);

        profileEditWeight.setText(weight);
        profileEditFullName.setText(fullName);
        profileEditCity.setText(city);
        profileEditState.setText(state);
        profileEditDescription.setText(description);
        // The stored photo string is turned into bytes by SoapUtil.getVeiledServerBase64 and
        // decoded; with no photo extra the layout's default image stays.
        if (photo != null) {
            byte[] ownerImage = SoapUtil.getVeiledServerBase64(photo);
            Bitmap bp = BitmapFactory.decodeByteArray(ownerImage, 0, ownerImage.length);
            profileEditOwnerImg.setImageBitmap(bp);
        }

        // Back leaves without saving, so edits in the form are discarded.
        findViewById(R.id.profile_edit_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Takes a View because Android requires that form for handlers named in a layout's onClick
     * attribute.
     */
    public void onProfileEditSave(View v) {
        editProfile();
    }

    /**
     * Only id 0 is handled. It keeps the new ProgressDialog in the field so the save callbacks can
     * dismiss it; any other id returns null.
     */
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case 0:// for progress dialog
                this.dialog = new ProgressDialog(ProfileEditView.this);
                this.dialog.setMessage(getResources().getString(R.string.please_wait_for_a_second));
                return this.dialog;

        }
        return dialog;
    }

    /**
     * Reads every form field back into the fields, stores the weight locally, then sends the
     * profile asynchronously; the activity closes only when the server reports success.
     */
    private void editProfile() {
        showDialog(0);
        MashupManager mashManager = new MashupManager(this);
        // Credentials come from MashupManager and are sent along with the edited fields.
        String userID = mashManager.getUserId();
        String passWD = mashManager.getUserPass();
        profileEditOwnerImg.getDrawable();
        city = profileEditCity.getText().toString();
        description = profileEditDescription.getText().toString();
        fullName = profileEditFullName.getText().toString();
        weight = (profileEditWeight.getText().toString());
        state = (profileEditState.getText().toString());
        // The spinner position indexes countryId directly, so the spinner entries and country_id
        // must be in the same order.
        country = countryId[spin.getSelectedItemPosition()];
        gender = genderSpin.getSelectedItemPosition() == 0 ? "M" : "F";
        SettingManager settingManager = new SettingManager(this);
        // Unparseable weight falls back to 60: "72.5" stores 72.5, while "" or "abc" throws in
        // parseFloat and leaves 60. The server still receives the raw text.
        float userWeight = 60;
        try {
        	userWeight = Float.parseFloat(weight);
		} catch (Exception e) {
		}
        settingManager.setUserWeight(userWeight);
        memberUserHandlerAsync = new MemberUserHandlerAsync();
        // A profile with no photo is sent with an empty string in place of null.
        if (photo == null) photo = "";

        memberUserHandlerAsync.EditProfile_V1(userID, passWD, fullName, gender, weight, 
        		country, state, city, description, photo, SoapUtil.getTimeStamp(), 
        		SoapUtil.getCheckSum(), memberUserHandlerAsync.new  EditProfile_V1ResultHandler(){
					@Override
					protected void onResult(vResultSet result) {
						super.onResult(result);
						// Success dismisses the progress dialog and closes the screen; failure
						// keeps the user on the form and shows the server's error message.
						if (result.getIsSuccess()) {
							dialog.dismiss();
							finish();
						}else{
							dialog.dismiss();
							mashupManager.showAlertDialog(ProfileEditView.this, result.getErrorMessage(), false);
						}
					}
					@Override
					protected void onError(Exception ex) {
						// When the call fails with an exception, the dialog is dismissed with no
						// message and the form stays open for another try.
						super.onError(ex);
						dialog.dismiss();
					}
				});
    }

    /**
     * This overload takes no id and is separate from showDialog(int). It lists the
     * profile_setPhoto choices and passes the tapped position to selectPosition; cancelling does
     * nothing.
     */
    public void showDialog() {
        new AlertDialog.Builder(this).setTitle("").setItems(R.array.profile_setPhoto,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        selectPosition(item);
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
            }
        }).show();
    }

    /**
     * Position 0 launches the camera and 1 a gallery picker; other positions are ignored. Both
     * report back to onActivityResult under their request codes.
     */
    protected void selectPosition(int index) {
        switch (index) {
            case 0:
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera is told to write its image to tempimage.jpeg in external storage, the
                // file read back for PICK_PICTURE_FROM_PHOTO.
                mImageCaptureUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "tempimage.jpeg"));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                try {
                    intent.putExtra("return-data", true);
                    ProfileEditView.this.startActivityForResult(intent, PICK_PICTURE_FROM_PHOTO);
                } catch (ActivityNotFoundException e) {
                    System.out.println(e.getMessage());
                }
                break;
            case 1:
                Intent intent_gallery = new Intent(Intent.ACTION_PICK);
                intent_gallery.setType("vnd.android.cursor.dir/image");
                intent_gallery.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                ProfileEditView.this.startActivityForResult(intent_gallery, PICK_PICTURE_FROM_GALLERY);

        }
    }

    /**
     * Selections are not acted on here; editProfile reads both spinners' positions when saving.
     */
    public void onItemSelected(AdapterView<?> parent, View arg1, int arg2, long arg3) {

    }

    public void onNothingSelected(AdapterView<?> arg0) {
    }

    public void editPhoto(View v) {
        showDialog();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bt = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // An inSampleSize of 4 decodes at a quarter of each dimension, so a 4000x3000 image loads
        // as 1000x750 before being scaled to 100x100.
        options.inSampleSize = 4;
        switch (requestCode) {
            case PICK_PICTURE_FROM_GALLERY:
                if (resultCode == Activity.RESULT_OK) {
                    // Gallery results arrive as a content URI, which getPath resolves to a file
                    // path.
                    String url = getPath(data.getData(), this);
                    bt = BitmapFactory.decodeFile(url, options);
                    // If the file cannot be decoded, photo and the shown image keep their previous
                    // values.
                    if (bt == null) break;
                    bt = Bitmap.createScaledBitmap(bt, 100, 100, true);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // The 100x100 thumbnail is JPEG-encoded at quality 100 and then Base64-encoded
                    // into photo; it reaches the server only when the user saves.
                    bt.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    byte[] b = baos.toByteArray();
                    photo = Base64.encodeToString(b, Base64.DEFAULT);
                    profileEditOwnerImg.setImageBitmap(bt);
                }
                break;
            case PICK_PICTURE_FROM_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    // same file the camera was asked to write in selectPosition
                    String url = new File(Environment.getExternalStorageDirectory(), "tempimage.jpeg").getPath();
                    bt = BitmapFactory.decodeFile(url, options);
                    bt = Bitmap.createScaledBitmap(bt, 100, 100, true);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bt.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    byte[] b = baos.toByteArray();
                    photo = Base64.encodeToString(b, Base64.DEFAULT);
                    profileEditOwnerImg.setImageBitmap(bt);
                }
                break;
        }
    }

    /**
     * Queries the DATA column for the given media URI and returns the file path from the first
     * row; the activity manages the cursor so it follows the activity's lifecycle.
     */
    public String getPath(Uri uri, Activity activity) {
        String[] projection = { MediaStore.Images.Media.DATA };
        @SuppressWarnings("deprecation")
		Cursor cursor = activity.managedQuery(uri, projection, null, null, null);
        activity.startManagingCursor(cursor);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);

    }

}
