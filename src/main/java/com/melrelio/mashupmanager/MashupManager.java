/*
 * Collects the helpers that one Activity screen needs around recording and sharing a trip: the
 * stored login, taking or picking a photo and rewriting it with a thumbnail, reverse-geocoded
 * addresses, date and unit formatting, map framing and capture, and the upload flow. The upload
 * path runs in a fixed order. chooseIfUploadWith(out)Route asks now or later;
 * startUploadToServerWith(out)Route asks public or private and shows a progress dialog. A worker
 * thread then posts the group, the route, each waypoint and each waypoint's photos through the
 * SOAP handlers, and pads the progress to 100. Its Handler dismisses the dialog and calls
 * updateCompleted, which offers the share targets and flushes queued telecom records. Most UI
 * paths cast the stored Context to Activity, so the object must be built with an Activity.
 */
package com.melrelio.mashupmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Address;
import android.location.Geocoder;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.melrelio.R;
import com.melrelio.data.DataManager;
import com.melrelio.setting.SettingManager;
import com.melrelio.sharemanager.ShareManager;
import com.melrelio.soap.hike.gouthandler._GOutHandler;
import com.melrelio.soap.hike.group.HikeGroupHandler;
import com.melrelio.soap.hike.group.HikeGroupHandlerAsync;
import com.melrelio.soap.hike.group.sResultSet;
import com.melrelio.soap.hike.group.vResultSet;
import com.melrelio.soap.hike.photo.HikePhotoHandler;
import com.melrelio.soap.hike.route.HikeRouteHandler;
import com.melrelio.soap.hike.waypoint.HikeWayPointHandler;
import com.melrelio.util.BitmapTools;
import com.melrelio.util.DateUtil;
import com.melrelio.util.LanguageUtil;
import com.melrelio.util.SoapUtil;
import com.melrelio.util.UnitConversions;
import com.melrelio.util.VersionInfo;
import com.melrelio.vo.ExpandRoute;
import com.melrelio.vo.Group;
import com.melrelio.vo.Photo;
import com.melrelio.vo.TeleComInfo;
import com.melrelio.vo.Waypoint;
import com.melrelio.vo.ZMID;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One instance is tied to one Context; the handlers, managers and decode options created in the
 * constructor are reused by every call on it.
 */
public class MashupManager {
	/**
	 * Cast to Activity for dialogs, toasts, setResult, finish and runOnUiThread, so passing a
	 * plain application Context breaks the upload and share paths.
	 */
	Context con;
    private DataManager dataManager;
    private ShareManager shareManager;
    /**
     * Private "login_info" preferences; the keys read here are "zeroOneId" and "zeroOnePass".
     */
    private SharedPreferences preference;
    /**
     * A single editor is created once and reused by clearLoginInfo, so any pending edits made
     * through it are committed together.
     */
    private SharedPreferences.Editor edit;
    
    private HikeGroupHandler groupHandler;
    private HikeRouteHandler routeHandler;
    private HikeWayPointHandler wayPointHandler;
    private HikePhotoHandler photoHandler;
     
    private SettingManager settingManager;
    /**
     * Static so the calling activity can read it in onActivityResult after the camera returns; it
     * is set only by the camera branch of selectPosition.
     */
    public static Uri mImageCaptureUri;
    /**
     * Request codes passed to startActivityForResult; the caller's onActivityResult must compare
     * against these same values.
     */
    public static final int PICK_PICTURE_FROM_GALLERY = 1;
	public static final int PICK_PICTURE_FROM_PHOTO = 2; 
	
    public static final int SHARE_PRIVATE = 1;
    public static final int SHARE_PUBLIC = 2;
    /**
     * extractThumbnail takes width then height, so MAPTHUMBNAIL_SIZE is the width and this is the
     * height; both are 140, giving square thumbnails.
     */
    private static final int THUMBNAIL_SIZE = 140;
    private static final int MAPTHUMBNAIL_SIZE = 140;
    public static final int REQUEST_CATAGORY = 3;
    
    /**
     * Not final, so other code can reassign the default waypoint category icon at runtime.
     */
    public static int CATEGORY_ICON = R.drawable.wp_icon_none;
    public static final int UPDATE_LOCATION = 4;
    
    public static final int MILE = 6;
    public static final int KILOMETER = 5;
    public static final int FULL_MAP = 7;
    
    /**
     * Shared decode options: savePhoto uses them only for large images, while byteArrayToBitmap
     * uses them for every decode, so bitmaps rebuilt from Base64 are subsampled too.
     */
    private BitmapFactory.Options options;
    private static final int IMAGE_MAXIMUM_QUALITY = 100;
    /**
     * An image decodes at full size only when both sides are below this; for example 999x999
     * decodes whole, but 1000x500 is subsampled.
     */
    private static final int MAX_IMAGE_SIZE = 1000;
    public MashupManager(Context con){
    	this.con = con;
    	 dataManager = new DataManager(con);
    	 shareManager = new ShareManager(con);
    	 preference = con.getSharedPreferences("login_info",Activity.MODE_PRIVATE);
    	 edit = preference.edit();
    	 groupHandler = new HikeGroupHandler();
    	 routeHandler = new HikeRouteHandler();
    	 wayPointHandler = new HikeWayPointHandler();
    	 photoHandler = new HikePhotoHandler();
    	 settingManager = new SettingManager(con);
    	 options = new BitmapFactory.Options();
    	 // Purgeable pixel memory lets the system reclaim decoded pixels under memory pressure and
    	 // re-decode them when drawn.
    	 options.inPurgeable = true;
         // A sample size of 4 quarters each side: a 4000x3000 photo decodes as 1000x750, and a
         // 140x140 thumbnail as 35x35.
         options.inSampleSize = 4;
    }
    
    /**
     * Returns the empty string when no id is stored; isLogin depends on that default.
     */
    public String getUserId(){
    	return preference.getString("zeroOneId", "");
    }
    
    public String getUserPass(){
    	return preference.getString("zeroOnePass", "");
    }
    
    /**
     * Logged in means only that a non-empty id is stored; the password is not checked.
     */
    public boolean isLogin(){
    	if(getUserId().length()>0)
    		return true;
    	else
    		return false;
    }
    
    /**
     * Clears every key in "login_info", not just the id and password, and commits synchronously.
     */
    public void clearLoginInfo(){
    	edit.clear();
		edit.commit();
    }
    
	/**
	 * Shows the R.array.setPhoto list with an empty title; the chosen index goes to
	 * selectPosition, so the array order must match its cases (0 camera, 1 gallery). Cancelling
	 * does nothing.
	 */
	public void showDialog(final Activity activity){
		  
			 new AlertDialog.Builder(con)
			         .setTitle("")
			         .setItems(R.array.setPhoto, new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int item) {
			             selectPosition(item,activity);
			           }
			         })
			         .setOnCancelListener(new DialogInterface.OnCancelListener() {
						
						@Override
						public void onCancel(DialogInterface arg0) {
						}
					})
			         .show();
		
		}
	
	/**
	 * Starts the camera or gallery for a result; any index other than 0 or 1 starts nothing.
	 */
	protected void selectPosition(int index,final Activity activity) {
		Intent intent;
		
		switch(index){
		case  0:
			 intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			 // The capture always targets the same file in the external storage root, so each new
			 // photo replaces the last; deleteTempPhotofile removes it afterwards.
			 mImageCaptureUri = Uri.fromFile(  
			 new File(Environment.getExternalStorageDirectory(), 
			 "photo.jpeg"));  
			 intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
			 try {
			   // Set inside the try together with the launch; if no camera activity exists, the
			   // exception is swallowed and no result ever arrives.
			   intent.putExtra("return-data", true);
			   activity.startActivityForResult(intent, PICK_PICTURE_FROM_PHOTO);
			  } catch (ActivityNotFoundException e) {
			   // Do nothing for now
			  }
			break;
		// The gallery returns a content Uri rather than a file; the caller resolves it with
		// getPath before calling savePhoto.
		case 1:
			 Intent intent_gallery = new Intent(Intent.ACTION_PICK); 
			 intent_gallery.setType("vnd.android.cursor.dir/image");
			 intent_gallery.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI); 
			activity.startActivityForResult(intent_gallery, PICK_PICTURE_FROM_GALLERY); 
			
			break;
		}
		
	}

	/**
	 * Decodes the photo, subsampled when large, and turns it upright from its EXIF orientation.
	 * ImageResize then overwrites the original path with the upright JPEG and writes a 140x140
	 * thumbnail to thumbPath. For example, a 3264x2448 photo tagged 90 degrees decodes at 816x612,
	 * rotates to 612x816, and is saved back at that size. The saved file no longer carries the
	 * original resolution.
	 */
	public void savePhoto(String path, String thumbPath, final Activity activity){
		
		
		int orientation;
		
		// Only the dimensions are read here; these decide below whether the full-size or
		// subsampled decode is used.
		int bitmapWidth = BitmapTools.getBitmapOfWidth(path);
		int bitmapHeight= BitmapTools.getBitmapOfHeight(path);


        Bitmap bitmap;
        // Both sides must be under the limit for a full decode; one large side is enough to switch
        // to the shared sample-size-4 options.
        if (bitmapWidth < MAX_IMAGE_SIZE && bitmapHeight < MAX_IMAGE_SIZE)
                bitmap = BitmapFactory.decodeFile(path);
        else
                bitmap = BitmapFactory.decodeFile(path, options);
       try {
            ExifInterface exif = new ExifInterface(path);
            // A missing orientation tag defaults to 1 (normal), which maps to 0 degrees, so the
            // bitmap is passed on unrotated.
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
            int rotate = exifOrientationToDegrees(orientation);
            
                    // rotate may recycle the bitmap it is given and return a new one, so only the
                    // returned reference is used from here on.
                    Bitmap rotated = rotate(bitmap, rotate);
                
             // The rotation has already been applied to the pixels, so the file written by
             // ImageResize is upright without needing an EXIF tag.
             ImageResize(rotated, path, thumbPath, rotate);
            } catch (IOException e) {
            	System.out.println(e);
            }
        

		
		
		bitmap.recycle();
	}
	
	/**
	 * Only the three pure rotations map to degrees; normal, undefined and every mirrored or
	 * transposed orientation return 0 and leave the image untouched.
	 */
	public int exifOrientationToDegrees(int exifOrientation)
	{
	        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90)
	        {
	                return 90;
	        }
	        else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180)
	        {
	                return 180;
	        }
	        else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270)
	        {
	                return 270;
	        }
	        return 0;
	}

	/**
	* 이미지를 회전시킵니다.
	*
	* @param bitmap 비트맵 이미지
	* @param degrees 회전 각도
	* @return 회전된 이미지
	*/
	public Bitmap rotate(Bitmap bitmap, int degrees)
	{
	        // Zero degrees or a null bitmap returns the input unchanged, with no allocation.
	        if(degrees != 0 && bitmap != null)
	        {
	                Matrix m = new Matrix();
	                // Rotating about the centre while letting createBitmap apply the matrix
	                // produces the rotated bounding box, so 90 and 270 swap the sides: 800x600
	                // becomes 600x800.
	                m.setRotate(degrees, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
	                Bitmap converted = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
	                // createBitmap can hand back the same instance; the source is recycled only
	                // when a separate bitmap was made, so the caller never holds a recycled
	                // reference in that case.
	                if(bitmap != converted)
	                {
	                        bitmap.recycle();
	                        bitmap = converted;
	                }
	                else
	                {
	                        converted.recycle();
	                }
	        }
	        return bitmap;
	}
	
	/**
	 * Resolves a MediaStore content Uri to a file path by querying its DATA column and reading the
	 * first row; it expects the query to return at least one row.
	 */
	@SuppressWarnings("deprecation")
	public String getPath(Uri uri,Activity activity) {
		
		String[] projection = { MediaStore.Images.Media.DATA };
		// managedQuery together with startManagingCursor ties the cursor's lifetime to the
		// activity, which is why it is never closed here.
		Cursor cursor = activity.managedQuery(uri, projection, null, null, null);
		activity.startManagingCursor(cursor);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}
	
	
	/**
	 * Rewrites the image at path as a quality-100 JPEG, then writes a centre-cropped 140x140 JPEG
	 * thumbnail to thumbPath. The scale step keeps the same width and height, so the main file
	 * keeps the decoded size.
	 */
	public void ImageResize(Bitmap OriginalImage,String path,String thumbPath, int orientation) throws IOException {
		// Scaling to the current size; the original is recycled only if a distinct bitmap came
		// back, so smallBitmap stays valid either way.
		Bitmap smallBitmap = Bitmap.createScaledBitmap(OriginalImage, OriginalImage.getWidth(), OriginalImage.getHeight(), true);
		if (smallBitmap != OriginalImage) OriginalImage.recycle();  

		try {
			// Opening the stream truncates the source file, so the original photo bytes are
			// replaced by the re-encoded, upright image.
			FileOutputStream Thumbfos = new FileOutputStream(path);
			smallBitmap.compress(Bitmap.CompressFormat.JPEG, IMAGE_MAXIMUM_QUALITY, Thumbfos);
			Thumbfos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		System.out.println(smallBitmap.getWidth());
		System.out.println(smallBitmap.getHeight());
		// extractThumbnail scales the image so it covers 140x140 and crops the centre; a 612x816
		// image is scaled to 140x187 and cropped to its middle 140 rows.
		Bitmap ThumbresizedBitmap  = ThumbnailUtils.extractThumbnail(smallBitmap, MAPTHUMBNAIL_SIZE, THUMBNAIL_SIZE);
		smallBitmap.recycle(); 
        try { 
                FileOutputStream Thumbfos = new FileOutputStream(thumbPath); 
                ThumbresizedBitmap.compress(Bitmap.CompressFormat.JPEG, 
                                    IMAGE_MAXIMUM_QUALITY, Thumbfos); 
				Thumbfos.close(); 
        } catch (FileNotFoundException e) { 
                e.printStackTrace(); 
        }

        ThumbresizedBitmap.recycle(); 

       
	}
	
	/**
	 * Reverse-geocodes a point and keeps only the first result, encoded as
	 * "Street:<thoroughfare>,City:<locality>,Country:<country>" so parseAddress can split it back.
	 * It returns the empty string when there is no result or when the lookup throws IOException.
	 */
	public String getAddress(double latitude, double longitude,int limit){
		   String addString = ""; 
		   int maxResultSize = limit;
		   Geocoder gcK = new Geocoder(con.getApplicationContext());
		   
		   
		   try{ 
		    // limit only caps how many candidates the Geocoder returns; any beyond the first are
		    // ignored.
		    List<Address> addressList = gcK.getFromLocation(latitude, longitude, maxResultSize);
		    StringBuilder sb = new StringBuilder(); 
		    
		    if(addressList.size() > 0){ 
		     Address addr = addressList.get(0);   
		     // Missing address parts are appended as the text "null", which parseAddress then
		     // passes through as a value.
		     sb.append("Street").append(":").append(addr.getThoroughfare()).append(","); 
		     sb.append("City").append(":").append(addr.getLocality()).append(","); 
		     sb.append("Country").append(":").append(addr.getCountryName()); 
		     addString = sb.toString();   
		     
		    } 
		   } 
		   catch(IOException e){ 
		    e.printStackTrace(); 
		   } 
		   
		   return addString; 
		  }
	
	/**
	 * Reverses getAddress: null gives "", an empty string gives "unknown", and anything else has
	 * its double quotes stripped. It is then split into key:value pairs and returned as "Street,
	 * City, Country" values. For example, "Street:Oak Rd,City:Lyon,Country:France" gives "Oak Rd,
	 * Lyon, France".
	 */
	public String parseAddress(String address){
		if(address == null)
			return "";
		if(address.equals(""))
			return "unknown";
		else
			address = address.replace("\"", "");
		HashMap<String,String> add = new HashMap<String,String>();
		
		
		// Splitting on commas first means a value that itself contains a comma is cut there, and
		// the rest becomes a separate pair keyed by that text.
		String[] param = address.split(",");
		String[] each;
		
		String temp = "";
		for(String list : param){
			
			temp = "";
			// A value containing a colon keeps only the part before the second colon, because only
			// each[1] is used.
			each = list.split(":");
			// A piece without a colon is stored with an empty value instead of failing on each[1].
			if(each.length>1){
					if(each[1]==null)
						temp = "";
					else
						temp = each[1];
			}
			// Duplicate keys keep the later value because put overwrites.
			add.put(each[0], temp);
		}
		
		// A key that never appeared returns null from the map and is concatenated as the text
		// "null".
		return add.get("Street")+", "+add.get("City")+", "+add.get("Country");
		
	}
	
	/**
	 * Formats the time with underscores and no seconds, so two recordings in the same minute get
	 * the same title; the device's default time zone is used.
	 */
	public String getTempTitle(long time){
		Date current_time = new Date(time);
    	// SimpleDateFormat is built on every call; it is not shared between threads.
    	SimpleDateFormat Format = new SimpleDateFormat("yyyy_MM_dd_HH_mm");
    	return Format.format(current_time);
	}
	
	/**
	 * "MMM" gives the month abbreviation in the default locale, so the output text varies with the
	 * device language.
	 */
	public String getCurrentDate(long time){
		
    	Date current_time = new Date(time); 
    	SimpleDateFormat outputFormat = new SimpleDateFormat("MMM,dd,yyyy HH:mm:ss"); 
    	
		
		return outputFormat.format(current_time);
	}
	
	public String DateTostring(long time){
		
    	Date current_time = new Date(time); 
    	SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd"); 
    	
		
		return outputFormat.format(current_time);
	}

    /**
     * Converts milliseconds to HH:MM:SS; only seconds and minutes wrap, so hours keep growing. For
     * example, 3,725,000 ms is 3725 s, which gives "01:02:05".
     */
    public String calculateElapsedTime(long time){
    	 int t[]=new int[3];
		 t[0]=(int)((time/1000)%60); //seconds
	     t[1]=(int)(((time/1000)/60)%60); //minutes
	     t[2]=(int)(((time/1000)/60)/60); //hours
	     
	     // %02d pads to two digits but does not truncate, so 100 or more hours print with three
	     // digits.
	     return String.format("%02d:%02d:%02d", t[2], t[1], t[0]);
    }
    
    /**
     * Multiplies weight by 0.0052, the distance, 60 and 0.001, and truncates toward zero. For
     * example, weight 70 and distance 10000 give 218.4, returned as 218.
     */
    public int calculateCalorie(int userWeight, float distance){
		
		// The float cast on 0.001 keeps the whole expression in float arithmetic.
		float kcalorie = (userWeight * 0.0052f) * distance * 60 * (float)0.001;
		 return (int)kcalorie;
	}
    
    
	/**
	 * Reads the whole file into a buffer sized by File.length and returns it as Base64. A missing
	 * file has length 0, so the result is the encoding of zero bytes.
	 */
	public String bitmapToString(String path) {
           File originPhotoFile = new File(path);

           // The int cast limits this to files under 2 GB.
           byte[] data = new byte[(int) originPhotoFile.length()];
           try {
               FileInputStream fs = new FileInputStream(originPhotoFile);
               fs.read(data);
               fs.close();
           } catch (FileNotFoundException e) {
               System.out.println("FileNotFoundException ::" + e.getMessage());
           } catch (IOException e) {
               System.out.println("IOException ::" + e.getMessage());
           }
           // Base64.DEFAULT inserts a line break every 76 output characters, and stringToBitmap
           // decodes with the same flag.
           return Base64.encodeToString(data, Base64.DEFAULT);
    }
    
    /**
     * Despite the name, shows a short centred Toast rather than a dialog, then optionally finishes
     * the activity. Toasts need a thread with a Looper, which is why background callers wrap this
     * in runOnUiThread.
     */
    public void showAlertDialog(Activity activity, String str, boolean finish){
		
		Toast t;
		t=Toast.makeText(activity, str,Toast.LENGTH_SHORT);
		t.setGravity(Gravity.CENTER, 0, 0);
		t.show();
		
		// finish is requested right after show; the toast stays on screen because it is not owned
		// by the activity's window.
		if(finish)
			activity.finish();


	}
    
    /**
     * Focus-change validator for an id field. On losing focus, the text must be 4 to 12 letters or
     * digits ("ab12" passes; "ab_1" and "abc" fail). On gaining focus, the field and the error are
     * cleared.
     */
    public void getRegexId(TextView errorText,EditText input, boolean hasFocus){
		    String temp = input.getText().toString();
		    // A valid id does not clear an earlier error; only regaining focus resets the error
		    // text.
		    if (!hasFocus) {
		    	Pattern pattern;
				Matcher matcher;
				String regex = "[a-zA-Z0-9]*";
				pattern = Pattern.compile(regex);
				matcher = pattern.matcher(temp);
				// matches() tests the whole string, so the * pattern alone would also accept an
				// empty string, which the length check then rejects.
				if(!(matcher.matches()&&(temp.length()>=4&&temp.length()<=12))){
					errorText.setText(con.getResources().getString(R.string.wrong_id_type));
				}
		    }
			// Regaining focus erases whatever was typed, so the user re-enters the value from
			// scratch.
			if(hasFocus){
				input.setText("");
				errorText.setText("");
			}
    }
    
    /**
     * Same focus-driven flow as getRegexId but for email: it validates on blur, and clears the
     * field and error on focus.
     */
    public void getRegexEmail(TextView errorText,EditText input, boolean hasFocus){
 
		    String temp = input.getText().toString();
		    if (!hasFocus) {
		    	Pattern pattern;
				Matcher matcher;
				String regex = "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+";
				pattern = Pattern.compile(regex);
				matcher = pattern.matcher(temp);
				if(!matcher.matches()){
					errorText.setText(con.getResources().getString(R.string.wrong_email_type));
				}
		    }
			
			if(hasFocus){
				input.setText("");
				errorText.setText("");
			}
    }
	
	/**
	 * Captures what the MapView currently draws, centre-crops it to 140x140, and returns it as
	 * Base64 JPEG text. Decoding that text with stringToBitmap yields a 35x35 bitmap because of
	 * the shared sample size.
	 */
	public String captureMap(MapView mapview){
		
		// The drawing cache must be enabled before getDrawingCache returns a bitmap; it is turned
		// off again at the end.
		mapview.setDrawingCacheEnabled(true);
		mapview.setDrawingCacheQuality(MapView.DRAWING_CACHE_QUALITY_HIGH);
		
		Bitmap screenshot = mapview.getDrawingCache();
		
		// OPTIONS_RECYCLE_INPUT lets extractThumbnail recycle the screenshot once the thumbnail is
		// made.
		Bitmap thumb = ThumbnailUtils.extractThumbnail(screenshot, MAPTHUMBNAIL_SIZE, THUMBNAIL_SIZE,ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		
		thumb.compress(Bitmap.CompressFormat.JPEG, IMAGE_MAXIMUM_QUALITY, baos);
		byte[] b = baos.toByteArray(); 
		String stringType = Base64.encodeToString(b, Base64.DEFAULT); 
		
		// Recycling the cache bitmap here means the view must rebuild its cache on the next
		// capture; disabling the cache afterwards ensures that.
		screenshot.recycle();
		thumb.recycle();
		// Turning the cache off releases the view's cached drawing, so each call captures fresh
		// content.
		mapview.setDrawingCacheEnabled(false);
		return stringType;
	}
	
	/**
	 * Decodes Base64 text back to a bitmap through byteArrayToBitmap. A null or malformed input is
	 * caught and printed, and the method returns null.
	 */
	public Bitmap stringToBitmap(String map){
		Bitmap bitmapType=null;
		try {
			// Invalid Base64 throws IllegalArgumentException, which lands in the catch and leaves
			// the result null.
			byte[] encodeByte = Base64.decode(map, Base64.DEFAULT); 
			bitmapType = byteArrayToBitmap(encodeByte);
		} catch (Exception e) {
			System.out.println("base64 null :: " +e.getMessage());
		}
		return bitmapType;
	}
	
	/**
	 * Decodes with the shared options, so the result is subsampled by 4 on each side; bytes that
	 * are not an image give null.
	 */
	public Bitmap byteArrayToBitmap(byte[] $byteArray){
		  Bitmap bitmap = BitmapFactory.decodeByteArray(
				    $byteArray, 0, $byteArray.length ,options);
				  return bitmap;

	}
	
	/**
	 * Computes the bounding box of the points in microdegrees as [minLong, minLat, maxLong,
	 * maxLat], the order mapScaleControl2 reads. For example, (lat 37500000, long 127000000) and
	 * (37600000, 127200000) give [127000000, 37500000, 127200000, 37600000].
	 */
	public int[] getMinMax2(ArrayList<GeoPoint> points){
		
		int[] array = new int[4];
		
		int currentLong;
		int currentLat;
		// Starting from the opposite extremes means the first point sets every bound; an empty
		// list returns these sentinels unchanged.
		int minLong=Integer.MAX_VALUE;
		int minLat=Integer.MAX_VALUE;
		int maxLong=Integer.MIN_VALUE;
		int maxLat=Integer.MIN_VALUE;
		
		for(int i=0;i<points.size();i++){
		   
		   currentLong=points.get(i).getLongitudeE6();
		   currentLat=points.get(i).getLatitudeE6();
		  
		   
		   // The >= and < comparisons differ, but both still end at the true minimum and maximum.
		   if(minLong >= currentLong){
			   minLong=currentLong;
		   }
		   
		   if(minLat >= currentLat){
			   minLat=currentLat;
		   }
		   
		   if(maxLat < currentLat){
			   maxLat=currentLat;
		   }
		   
		   if(maxLong < currentLong){
			   maxLong=currentLong;
		   }
		}
		
		// The index order here must stay in step with mapScaleControl and mapScaleControl2, which
		// read [0] and [1] as the low longitude and latitude.
		array[0]=minLong;
		array[1]=minLat;
		array[2]=maxLong;
		array[3]=maxLat;
		
		return array;
	}

	
	/**
	 * Frames the map on a box given in degrees, in the same [minLong, minLat, maxLong, maxLat]
	 * order. It converts to microdegrees, zooms to the span and centres on the midpoint. For
	 * example, latitudes 37.5 to 37.6 give a span of 100000 and a centre of 37550000.
	 */
	public void mapScaleControl(double[] group,MapController mapCon){
		
		// Casting to int truncates toward zero, dropping any fraction below one microdegree.
		int costLat = (int)(group[3]*1E6); 
		int costLong = (int) (group[2]*1E6); 
		int averLong = (int) (group[0]*1E6); 
		int averLat = (int) (group[1]*1E6); 
		// zoomToSpan takes the latitude span first, then the longitude span; it picks the nearest
		// zoom level that shows that span.
		mapCon.zoomToSpan(costLat- averLat, costLong - averLong);
		// The centre is set after the zoom, and stopPanning halts any animation still moving the
		// map.
		mapCon.setCenter(new GeoPoint((costLat+ averLat )/2 , (costLong + averLong)/2));
		mapCon.stopPanning();
	}
	
	/**
	 * Same framing as mapScaleControl but takes microdegree ints directly, so it can be fed the
	 * array from getMinMax2.
	 */
	public void mapScaleControl2(int[] group,MapController mapCon){
		
		int costLat = group[3]; 
		int costLong = group[2]; 
		int averLong = group[0]; 
		int averLat = group[1]; 
		mapCon.zoomToSpan(costLat- averLat, costLong - averLong);
		mapCon.setCenter(new GeoPoint((costLat+ averLat )/2 , (costLong + averLong)/2));
		mapCon.stopPanning();
	}
	
	
	/**
	 * Asynchronously tells the server the group upload is finished. On success it shows the share
	 * choices and flushes telecom data; on failure or error it only shows a toast and leaves the
	 * activity open.
	 */
	private void updateCompleted(final String groupId,final String title){
		
		HikeGroupHandlerAsync groupHandlerAsync = new HikeGroupHandlerAsync();
		// The result arrives in onResult or onError on the async handler, not on the caller's
		// stack, so code after this call runs before the outcome is known.
		groupHandlerAsync.UpdateUploadCompleted_V1(getUserId(), getUserPass(), groupId, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(),
				groupHandlerAsync.new UpdateUploadCompleted_V1ResultHandler() {
					@Override
					protected void onResult(vResultSet vSet){
				        super.onResult(vSet);
				        Resources res = con.getResources();
				        
						// Each share choice first sets RESULT_OK and then finishes the activity
						// after starting its action, so the screen closes whichever target is
						// picked.
						if( vSet.getIsSuccess()){
					        
					        new AlertDialog.Builder(con)
					        .setTitle(res.getString(R.string.howto_share))
					        .setItems(new String[]{res.getString(R.string.email),res.getString(R.string.mms),
					        		res.getString(R.string.facebook),res.getString(R.string.twitter),res.getString(R.string.facebook_twitter),
					        		res.getString(R.string.share_later)}, 
					         new DialogInterface.OnClickListener(){
					            @Override
					                    public void onClick(DialogInterface dialog,int which){
					            	((Activity)con).setResult(Activity.RESULT_OK);
					    	        switch(which)
					    	        {
					    	        case 0:
					    	        	sendEmailMessage(groupId, title);
					    	        	break;
					    	        case 1:
					    	        	sendMMSMessage(groupId, title);
					    	        	break;
					    	        case 2:
					    	        	sendFacebookMessage(groupId, title);
					    	        	break;
					    	        case 3:
					    	        	sendTwitterMessage(groupId, title);
					    	        	break;
					    	        case 4:
					    	        	sendTwitterMessage(groupId, title);
					    	        	sendFacebookMessage(groupId, title);
					    	        	break;
					    	        case 5:
					    	        	showAlertDialog(((Activity)con), con.getResources().getString(R.string.upload_complete), true);
					    	        	break;
					    	        default:
					    	        	break;
					                        }
					    	        ((Activity)con).finish();
					                    }}).create().show();
					        // Called as soon as the dialog is shown, not after a choice, so
					        // telecom upload runs even if the user backs out of sharing.
					        updateTelecomInfo();
						}else{			
				   			// The failure toast does not finish the activity, so the user stays on
				   			// the screen.
				   			showAlertDialog(((Activity)con), con.getResources().getString(R.string.upload_fail), false);
						}	
					}
					
					@Override
				    protected void onError(Exception ex){
				   		super.onError(ex);
				   		// A transport error also keeps the activity open and reports a bad
				   		// connection.
				   		showAlertDialog(((Activity)con), con.getResources().getString(R.string.bad_connection), false);
				     }
				});
	}
	
	/**
	 * When a connection is present, sends every stored telecom record on a background thread and
	 * then deletes the stored records. A record whose send throws is printed and the loop moves
	 * on; the deletion after the loop runs whatever each send did.
	 */
	public void updateTelecomInfo(){
		
			// With no connection nothing is sent or deleted, so the records wait for a later call.
			if(dataManager.isConnection()){
				new Thread(new Runnable(){
							@Override
							public void run() {
								
								_GOutHandler dataHandler = new _GOutHandler();
								// Reads all queued records once; records added while the thread
								// runs are not in this list.
								ArrayList<TeleComInfo> array = dataManager.selectTelecomInfo();
								for(TeleComInfo lTeleComInfo : array){
									try {
									dataHandler.Insert3GOutOfTheRangeData_V1(
											DateUtil.getDateUploadFormat(lTeleComInfo.getDate()),
													Double.toString(lTeleComInfo.getLatitude()),
													Double.toString(lTeleComInfo.getLongitude()),
													Integer.toString(lTeleComInfo.getGpsStrength()), 
													Integer.toString(lTeleComInfo.getSignalStrength()),
													lTeleComInfo.getPhoneKind(),
													lTeleComInfo.getModelName(), 
													"Android",
													lTeleComInfo.getOsVersion(),
													lTeleComInfo.getAppName(), 
													lTeleComInfo.getAppVersion(),
													lTeleComInfo.getProvider(), 
													lTeleComInfo.getMobileCountryCode(), 
													lTeleComInfo.getMobileNetworkCode(),
													lTeleComInfo.getiSOCountryCode(),
													"", 
													SoapUtil.getTimeStamp(), 
													SoapUtil.getCheckSum());
									} catch (Exception e) {
										e.printStackTrace();
									} 
									
								}
								
								// Runs after the loop whatever each send returned.
								dataManager.delecteTelecomInfo();
								
							}}).start();
			}

	}
	
	/**
	 * Builds the web viewer link by appending the group id as the guid query parameter, and hands
	 * it with the title to the email share.
	 */
	public void sendEmailMessage(String groupId, String title){
		shareManager.sendEmail("http://service.trailshare.example/trails/mashup/viewer_v1.aspx?guid="
    			+groupId,title);
	}
	
	public void sendMMSMessage(String groupId, String title){
		shareManager.sendSMS("http://service.trailshare.example/trails/mashup/viewer_v1.aspx?guid="
    			+groupId,title);
	}
	
	/**
	 * Posts to the social feed on a background thread when logged in; otherwise it shows a toast
	 * asking to log in. A group with a route posts distance, elapsed time and top altitude; a
	 * group without a route posts its waypoint's parsed address instead.
	 */
	public void sendFacebookMessage(final String groupId, final String title){
		// The login check runs on the calling thread, before any thread is started.
		if(shareManager.isFacebookLogin(((Activity)con))){
		Thread thread = new Thread() { 
            public void run() { 
            	super.run(); 

        		try {
					// A null route means a waypoint-only group, so the else branch looks up the
					// waypoint for the same group id.
					ExpandRoute data = dataManager.selectRouteInfoFromGroupId(groupId);
					if(data != null){
    					// The distance is divided by 1000 and printed with one decimal in the
    					// default locale: 12345 gives "12.3", or "12,3" where the comma is the
    					// decimal mark.
    					String distance = String.format("%.1f", data.getDistance()/1000f);
    					
    					String elapseTime = DateUtil.getElapseTimeString(data.getElapsedtime() / 1000L);
    					String ele = Double.toString(data.getHighestaltitude());
    					String message="";
    					
    					
    					shareManager.postFaceBook(title,"http://service.trailshare.example/trails/rest/GetWorkOutThumbImg.aspx?guid="
    			    			+groupId,"http://service.trailshare.example/trails/mashup/viewer_v1.aspx?guid="
    			    			+groupId,
    			    			distance,
    			    			elapseTime,
    			    			ele,
    			    			message);
					}else{
						// The waypoint's stored address is the getAddress format, so parseAddress
						// turns it into "street, city, country" text.
						Waypoint way = dataManager.selectWaypointInfoFromGroupId(groupId);
						shareManager.postFaceBook_Waypoint(title,"http://service.trailshare.example/trails/rest/GetWorkOutThumbImg.aspx?guid="
    			    			+groupId,
    			    			"http://service.trailshare.example/trails/mashup/viewer_v1.aspx?guid="
    			    			+groupId, parseAddress(way.getAddresTag()), "");
					}
        		} catch (FileNotFoundException e) {

					e.printStackTrace();
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
    			
            } 
		};
		thread.start();
        
		}else{
			showAlertDialog(((Activity)con), "login first > setting tap", false);
		}
	}
	
	/**
	 * Same split as the Facebook path, but the route lookup runs on the calling thread and only
	 * the post runs on a background thread.
	 */
	public void sendTwitterMessage(final String groupId, final String title){
		if(shareManager.isTwitterLogin()){
			// final so the thread below can read it; a null result selects the waypoint post.
			final ExpandRoute data = dataManager.selectRouteInfoFromGroupId(groupId);
			if(data != null){
				// The thread formats the same distance, time and altitude fields as the Facebook
				// post.
				Thread thread = new Thread() { 
		            public void run() { 
		            	super.run(); 
		            	String distance = String.format("%.1f", data.getDistance()/1000f);
						
						String elapseTime = DateUtil.getElapseTimeString(data.getElapsedtime() / 1000L);
						String ele = Double.toString(data.getHighestaltitude());
						String message="";
						shareManager.postTwitter("http://service.trailshare.example/trails/mashup/viewer_v1.aspx?guid="
		    			+groupId, distance, elapseTime, ele,message,title);
		            } 
				};
				thread.start();
		        
			}else{
				// Waypoint groups post just the viewer link and title, with an empty second
				// argument.
				Thread thread = new Thread() { 
		            public void run() { 
		            	super.run(); 
		            	shareManager.postTwitter_Waypoint("http://service.trailshare.example/trails/mashup/viewer_v1.aspx?guid="
		    	    			+groupId,
		    	    			"" , title);
    					
		        		
		            } 
				};
				thread.start();
			}
		}else{
			showAlertDialog(((Activity)con), con.getResources().getString(R.string.no_login_inform), false);
		}
	}
	
	/**
	 * Asks whether to upload now or later after saving a waypoint-only record. "Now" proceeds only
	 * with a connection and a login; otherwise, and for "later", it shows the reason and closes
	 * the screen with RESULT_OK.
	 */
	public void chooseIfUploadWithoutRoute(final String title,final String description, final ZMID zmid){
		
		final Resources res = con.getResources();
		new AlertDialog.Builder(con)
        .setTitle(res.getString(R.string.save_complete))
        .setItems(new String[]{res.getString(R.string.mashup_now),res.getString(R.string.mashup_later)}, 
         new DialogInterface.OnClickListener(){
            @Override
                    public void onClick(DialogInterface dialog,int which){
				
	        switch(which)
	        {
	        case 0:
				    // The connection check comes before the login check, so an offline user sees
				    // the connection message even when not logged in.
				    if(dataManager.isConnection()){
				    	if(isLogin()){
				    		startUploadToServerWithoutRoute(title, description, zmid);
				    	}else{
				    		Toast.makeText(con, con.getString(R.string.no_login_inform), Toast.LENGTH_SHORT).show();
				    		sendResult();
				    	}
				    }else{
				    	Toast.makeText(con, con.getString(R.string.bad_connection), Toast.LENGTH_SHORT).show();
				    	sendResult();
				    }			
	            	break;
	        case 1:
	        	sendResult();
	        	break;
	        default:
	        	break;
            }
           }

		  // Shared by the fallback paths so every exit without upload returns RESULT_OK and closes
		  // the activity.
		  private void sendResult(){
		                    	((Activity)con).setResult(Activity.RESULT_OK);
		                    	((Activity)con).finish();
		    }
		                }).create().show();
		
			
	}
	
	/**
	 * Asks for public or private, then shows a non-cancelable progress dialog while a worker
	 * thread uploads the group and then each waypoint with its photos. The progress is padded to
	 * 100 before the Handler dismisses the dialog and calls updateCompleted.
	 */
	private void startUploadToServerWithoutRoute(final String title,final String description, final ZMID zmid){
		

		Resources res = con.getResources();
		 new AlertDialog.Builder(con)
        .setTitle(res.getString(R.string.share_depth))
        .setItems(new String[]{res.getString(R.string.share_public),res.getString(R.string.share_private)}, 
         new DialogInterface.OnClickListener(){
			// State lives in the click listener, so it is shared between onClick, the worker
			// thread and the Handler of this one dialog.
			protected int share = SHARE_PRIVATE;
			// The bar always runs to 100 steps: the real uploads take the first steps, and the
			// rest are filled with timed padding.
			protected final int maxCount = 100;
			protected int progressCount;
			// Dialog created in onClick and dismissed by the Handler; the user cannot cancel it
			// while the worker runs.
			protected  AlertDialog create;
			protected LinearLayout main;
			protected LinearLayout textLayout;
			protected ProgressBar progressBar;
			protected TextView progressCntTxt;
			protected TextView totalCntTxt;
			// Written by the worker thread and read by the Handler after the final message, so it
			// holds the server id, or null if the group insert failed.
			protected String groupId;
			
            @Override
                    public void onClick(DialogInterface dialog,int which){
	            	
		            // Item 0 is public; any other index, including the second item, is private.
		            if(which==0){
		            	share=SHARE_PUBLIC;
		            }else{
		            	share=SHARE_PRIVATE;
		            }
		            
		            
		            main = new LinearLayout(con);
					main.setOrientation(LinearLayout.VERTICAL);
					
		            textLayout = new LinearLayout(con);
		            textLayout.setOrientation(LinearLayout.HORIZONTAL);
		            textLayout.setGravity(Gravity.CENTER);
			        
			        totalCntTxt = new TextView(con);
			        totalCntTxt.setText("/"+maxCount);
			        
			        progressCntTxt = new TextView(con);
			        progressCntTxt.setText("0");
			        
			        textLayout.addView(progressCntTxt);
			        textLayout.addView(totalCntTxt);
			        
					// A horizontal bar needs the style passed at construction; it cannot be
					// switched later.
					progressBar = new ProgressBar(con,null,android.R.attr.progressBarStyleHorizontal);
					progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					progressBar.setMax(maxCount);
					
					main.addView(progressBar);
					main.addView(textLayout);
					
		        	// Built programmatically so the counter text can be updated from the Handler
		        	// without a layout file.
		        	AlertDialog.Builder builder = new AlertDialog.Builder(con);
					create = builder.setView(main).create();
					// Non-cancelable so back cannot close the dialog while uploads are in flight.
					create.setCancelable(false);
					// Copies the dialog's current window attributes so only width and height
					// change.
					WindowManager.LayoutParams params = new WindowManager.LayoutParams();
					params.copyFrom(create.getWindow().getAttributes());
					params.width = ViewGroup.LayoutParams.FILL_PARENT;
					params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
					create.show();
					// The widened attributes are reapplied after show so the dialog stretches
					// across the screen.
					create.getWindow().setAttributes(params);
					
					// Network calls run off the UI thread; each step reports progress back through
					// the Handler.
					new Thread(){
		    			
		    			public void run(){
		    				// The type id is "0" for uploads without a route; a failed insert
		    				// returns null, and the steps below still run with that value.
		    				groupId = insertGroupInfoToServerWithRoute(title,description,"0",Integer.toString(share),zmid);
		    				ArrayList<Waypoint> arrayWay = dataManager.selectWaypointInfo(zmid);
		    				// Padding runs only when at least one waypoint exists, so an empty
		    				// record jumps straight to completion.
		    				if(arrayWay.size()>0){
		    					String wayId;
		    					for(Waypoint way : arrayWay){
		    						
		    					wayId = insertWaypointToServerWithRoute(groupId,zmid, title, way);
		    					setProgress(handler);
		    					// Photos are selected with a ZMID built from the waypoint's local
		    					// id, so each photo is attached to the server id returned for that
		    					// waypoint.
		    					ArrayList<Photo> photos = dataManager.selectPhotoInfo(new ZMID(way.getLocalWaypointId()));
		    						if(photos.size()>0){
		    							for(Photo photo : photos){	
		    								insertPhotoToServerWithRoute(wayId,groupId,title, zmid, photo);
		    								setProgress(handler);
		    							}
		    						}
		    					}
		    					
		    					// Padding fills the remaining steps at 50 ms each. For example, 3
		    					// waypoints with 2 photos each use 9 steps, leaving 91 steps,
		    					// about 4.5 s. More than 100 uploads leave nothing to pad.
		    					int reMain = maxCount-progressCount;
			    				for(int i=0 ; i < reMain ; i++){
			    					try {
										Thread.sleep(50);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
			    					setProgress(handler);
			    				}
		    				}
		    				
		    				// Any message triggers completion, so the value 0 carries no meaning.
		    				handler.sendEmptyMessage(0);
		    			}
		    			
		    		}.start();
		            	
            }
            
        // Called from the worker thread. It bumps the counter there and posts the UI change to the
        // Handler's thread, since views may only be touched on the UI thread.
        private void setProgress(final Handler handler){
	  			
	  				// The post-increment shows the value before the bump: the first call displays
	  				// 0, and after 100 calls the counter is 100 but the last value shown is 99.
	  				final int current = progressCount++;
	  				// current is copied into a final local so each posted Runnable shows its own
	  				// step, not the latest counter.
	  				handler.post(new Runnable(){
	  	  				public void run(){
	  		    			progressCntTxt.setText(new StringBuilder(String.valueOf(current)).toString());
	  		    			progressBar.setProgress(current);
	  	  				}
	  	  			});
	  			}
        
        // Created while the listener is constructed on the UI thread, so handleMessage and the
        // posted Runnables run there.
        protected Handler handler = new Handler(){
			public void handleMessage(Message msg){
				super.handleMessage(msg);
				// The dialog is dismissed before updateCompleted opens its own share dialog.
				create.dismiss();
				
				// Runs with the id set by the worker, which may be null if the group insert
				// failed.
				updateCompleted(groupId, title);
				
				
			}
  		};
                    	
        }).create().show();
		
	
	}
	
	/**
	 * The same now/later choice as chooseIfUploadWithoutRoute, but "now" leads to the route upload
	 * and passes the route's typeId through.
	 */
	public void chooseIfUploadWithRoute(final String title,final String description, final ZMID zmid, final String typeId){
		
		Resources res = con.getResources();
		 new AlertDialog.Builder(con)
        .setTitle(res.getString(R.string.save_complete))
        .setItems(new String[]{res.getString(R.string.mashup_now),res.getString(R.string.mashup_later)}, 
         new DialogInterface.OnClickListener(){
            @Override
                    public void onClick(DialogInterface dialog,int which){
			
	        switch(which)
	        {
	        case 0:
				    if(dataManager.isConnection()){
				    	if(isLogin()){
				    		startUploadToServerWithRoute(title, description, zmid,typeId);
				    	}else{
				    		Toast.makeText(con, con.getString(R.string.no_login_inform), Toast.LENGTH_SHORT).show();
				    		sendResult();
				    	}
				    }else{
				    	Toast.makeText(con, con.getString(R.string.bad_connection), Toast.LENGTH_SHORT).show();
				    	sendResult();
				    }			
	            	break;
	        case 1:
	        	sendResult();
	        	break;
	        default:
	        	break;
            }
           }

		  private void sendResult(){
		                    	((Activity)con).setResult(Activity.RESULT_OK);
		                    	((Activity)con).finish();
		    }
		                }).create().show();
		
			
	} 
	
	/**
	 * Same dialog and progress flow as the waypoint-only upload. The worker also posts the route
	 * right after the group, and the group uses the given typeId.
	 */
	private void startUploadToServerWithRoute(final String title,final String description, final ZMID zmid, final String typeId){
		

		Resources res = con.getResources();
		 new AlertDialog.Builder(con)
        .setTitle(res.getString(R.string.share_depth))
        .setItems(new String[]{res.getString(R.string.share_public),res.getString(R.string.share_private)}, 
         new DialogInterface.OnClickListener(){
			// Private until the user picks the public item in onClick.
			protected int share = SHARE_PRIVATE;
			
			protected int progressCount;
			protected  AlertDialog create;
			protected LinearLayout main;
			protected LinearLayout textLayout;
			protected ProgressBar progressBar;
			protected TextView progressCntTxt;
			protected TextView totalCntTxt;
			protected final int maxCount = 100;
			protected String groupId;
			
            @Override
                    public void onClick(DialogInterface dialog,int which){
	            	
		            if(which==0){
		            	share=SHARE_PUBLIC;
		            }else{
		            	share=SHARE_PRIVATE;
		            }
		            
		            
		            main = new LinearLayout(con);
					main.setOrientation(LinearLayout.VERTICAL);
					
		            textLayout = new LinearLayout(con);
		            textLayout.setOrientation(LinearLayout.HORIZONTAL);
		            textLayout.setGravity(Gravity.CENTER);
			        
			        totalCntTxt = new TextView(con);
			        totalCntTxt.setText("/"+maxCount);
			        
			        progressCntTxt = new TextView(con);
			        progressCntTxt.setText("0");
			        
			        textLayout.addView(progressCntTxt);
			        textLayout.addView(totalCntTxt);
			        
					progressBar = new ProgressBar(con,null,android.R.attr.progressBarStyleHorizontal);
					progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					progressBar.setMax(maxCount);
					
					main.addView(progressBar);
					main.addView(textLayout);
					
		        	AlertDialog.Builder builder = new AlertDialog.Builder(con);
					create = builder.setView(main).create();
					create.setCancelable(false);
					WindowManager.LayoutParams params = new WindowManager.LayoutParams();
					params.copyFrom(create.getWindow().getAttributes());
					params.width = ViewGroup.LayoutParams.FILL_PARENT;
					params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
					create.show();
					create.getWindow().setAttributes(params);
					
					new Thread(){
		    			
		    			public void run(){
		    				// The group must be inserted first because the route, waypoint and
		    				// photo inserts all need its server id.
		    				groupId = insertGroupInfoToServerWithRoute(title,description,typeId,Integer.toString(share),zmid);
		    				
		    				// One step each for the group and the route, so a route with no
		    				// waypoints shows 2 steps before padding.
		    				setProgress(handler);
		    				
		    				// The route payload comes from dataManager.setRouteData, and its
		    				// summary from the local route row for the same ZMID.
		    				insertRouteToServerWithRoute(groupId,dataManager.setRouteData(zmid),zmid, title);
		    				
		    				setProgress(handler);
		    				
		    				// Waypoints are uploaded after the route, each followed by its photos,
		    				// exactly as in the waypoint-only path.
		    				ArrayList<Waypoint> arrayWay = dataManager.selectWaypointInfo(zmid);
		    				if(arrayWay.size()>0){
		    					String wayId;
		    					for(Waypoint way : arrayWay){
		    						
		    					wayId = insertWaypointToServerWithRoute(groupId,zmid, title, way);
		    					setProgress(handler);
		    					ArrayList<Photo> photos = dataManager.selectPhotoInfo(new ZMID(way.getLocalWaypointId()));
		    						if(photos.size()>0){
		    							for(Photo photo : photos){	
		    								insertPhotoToServerWithRoute(wayId,groupId,title, zmid, photo);
		    								setProgress(handler);
		    							}
		    						}
		    					}
		    				}
		    				
		    				
		    				// Unlike the waypoint-only path, padding always runs here; for
		    				// example, group, route and one waypoint use 3 steps and pad the other
		    				// 97.
		    				int reMain = maxCount-progressCount;
		    				for(int i=0 ; i < reMain ; i++){
		    					try {
									Thread.sleep(50);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
		    					setProgress(handler);
		    				}
		    				
		    				// The last message is sent after padding, so the dialog always shows a
		    				// near-full bar before it closes.
		    				handler.sendEmptyMessage(0);
		    			}
		    			
		    		}.start();
		            	
            }
            
        private void setProgress(final Handler handler){
	  			
	  				final int current = progressCount++;
	  				handler.post(new Runnable(){
	  	  				public void run(){
	  		    			progressCntTxt.setText(new StringBuilder(String.valueOf(current)).toString());
	  		    			progressBar.setProgress(current);
	  	  				}
	  	  			});
	  			}
        
        protected Handler handler = new Handler(){
			public void handleMessage(Message msg){
				super.handleMessage(msg);
				create.dismiss();
				
				updateCompleted(groupId,title);
				
				
			}
  		};
                    	
        }).create().show();
		
	
	}
	
	
	/**
	 * Inserts the local group for zmid on the server, sending the user credentials, country,
	 * version name, share level and the group's four save and edit dates. On success, the returned
	 * id is stored back locally and returned. Otherwise, a toast with the server's message, or a
	 * bad-connection message, is posted to the UI thread and null is returned.
	 */
	public String insertGroupInfoToServerWithRoute(String title,String description,String typeId,String share,ZMID zmid){
		
		
		String groupId = null;
		
		// The group row must exist locally; its dates are read below without a null check.
		Group group = dataManager. selectGroupInfo(zmid);
		
		sResultSet groupResult = null ;
		try {
			// Any exception from the call, including a missing group, is caught and printed, which
			// leaves groupResult null and selects the failure branch.
			groupResult = groupHandler.InsertGroupInfo_V1(getUserId(), getUserPass(), title, description, typeId, LanguageUtil.getCountry(), 
					new VersionInfo(con).getVersionName(), share, "101", 
					 DateUtil.getDateUploadFormat(group.getSaveDate()),DateUtil.getDateUploadFormat(group.getSaveDateGmt()),
					 DateUtil.getDateUploadFormat(group.getEditDate()),DateUtil.getDateUploadFormat(group.getEditDateGmt()),
					 SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
		} catch (Exception e) {
					
			e.printStackTrace();
		}
		
        // The server id is written to the local group so later steps and lookups by group id can
        // find it.
        if(groupResult != null && groupResult.getIsSuccess()){
        	groupId = groupResult.getRetValue();
    		dataManager.updateGroup(zmid, groupId);
        }else{
        	// Chooses the server's error text when a reply came back, or the generic
        	// bad-connection string when the call itself failed.
        	final String message = groupResult != null ? groupResult.getErrorMessage() : con.getString(R.string.bad_connection);
        	((Activity)con).runOnUiThread(new Runnable(){
        		public void run(){
        			showAlertDialog(((Activity)con), message, false);
        		}
        	});
        }
        // Null on any failure; callers pass it on unchanged.
        return groupId;
	}
	
	/**
	 * Posts the local route summary and the given routeData under groupId and, on success, stores
	 * the returned route id locally. Distance goes as kilometres with three decimals in US format:
	 * 12345 becomes "12.345".
	 */
	public String insertRouteToServerWithRoute(String groupId, String routeData,ZMID zmid,String title){
		
		// The local route is looked up by the same ZMID as the group; a null here is caught below
		// as a failed insert.
		ExpandRoute route = dataManager.selectRouteInfo(zmid);
		
		String routeId = null;
		com.melrelio.soap.hike.route.sResultSet routeResult = null;
		try {
			// Elapsed time goes in whole seconds, elevation gain is truncated to an int, and
			// average speed is sent both raw and times 3.6 (2.5 gives "9.000"). Locale.US keeps a
			// dot as the decimal mark.
			routeResult = routeHandler.InsertRouteInfo_V1(getUserId(), getUserPass(), groupId, Double.toString(route.getCenterlatitude()), Double.toString(route.getCenterlongitude()), 
			    		Double.toString(route.getDeltalatitude()), Double.toString(route.getDeltalongitude()), route.getAddresstag(), String.format(Locale.US, "%.3f", route.getDistance()/1000f), DateUtil.getDateUploadFormat(route.getStarttime()), 
			    		DateUtil.getDateUploadFormat(route.getEndtime()), Long.toString(route.getElapsedtime()/1000), Double.toString(route.getHighestaltitude()), Double.toString(route.getAvgaltitude()), 
			    		Integer.toString((int)route.getElevationgain()), Integer.toString(route.getCalorie()), String.format(Locale.US, "%.3f",(route.getAvgSpeed()*3.6f)), Float.toString(route.getAvgSpeed()), route.getThumbimage(),
			    		routeData, "1",DateUtil.getDateUploadFormat(route.getSavedate()),DateUtil.getDateUploadFormat(route.getSavedateGmt()),SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
		} catch (Exception e) {
			e.printStackTrace();
		}
	        
	   // Failure only posts a toast; the caller keeps going with the waypoints using the returned
	   // null.
	   if(routeResult != null && routeResult.getIsSuccess()){
	    	routeId = routeResult.getRetValue();
	    	dataManager.updateRouteInfo(zmid, routeId,groupId);
		}else{
			((Activity)con).runOnUiThread(new Runnable(){
				public void run(){
					showAlertDialog(((Activity)con), "route :: " + con.getString(R.string.bad_connection), false);
				}
			});
		}
		
		return routeId;
	}
	
	/**
	 * Posts one waypoint under groupId and, on success, stores the server id and group id against
	 * the waypoint's local id. The save and edit times sent are the current time, both local and
	 * GMT, rather than the stored ones.
	 */
	public String insertWaypointToServerWithRoute(String groupId,ZMID zmid,String title,Waypoint way){
		
	
		String wayId = null;
		
		com.melrelio.soap.hike.waypoint.sResultSet wayResult = null;
		// A null address is replaced with "" on the passed object itself, so the caller's Waypoint
		// is changed too.
		if(way.getAddresTag()==null){
			way.setAddresTag("");
		}
		try {
			// Coordinates and altitude go as Double.toString text and the category as its integer
			// id.
			wayResult = wayPointHandler.InsertWayPointInfo_V1(getUserId(), getUserPass(), groupId, way.getTitle(), way.getDescription(), 
			            Double.toString(way.getLatitude()), Double.toString(way.getLongitude()), Double.toString(way.getAltitude()), way.getAddresTag(), Integer.toString(way.getCategoryId()), 
			            way.getThumbImage(), DateUtil.getDateUploadFormat(System.currentTimeMillis()), 
			            DateUtil.getDateUploadFormat(dataManager.getGmtTime(System.currentTimeMillis())), DateUtil.getDateUploadFormat(System.currentTimeMillis()), 
			            DateUtil.getDateUploadFormat(dataManager.getGmtTime(System.currentTimeMillis())), SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
		} catch (Exception e) {
			e.printStackTrace();
		}
	    // The returned id becomes the parent for this waypoint's photos; null means the photos are
	    // still sent, with a null way id.
	    if(wayResult != null && wayResult.getIsSuccess()){
	    	wayId = wayResult.getRetValue();
	    	dataManager.updateWaypoint(way.getLocalWaypointId(), wayId, groupId);
		}else{
			((Activity)con).runOnUiThread(new Runnable(){
				public void run(){
					showAlertDialog(((Activity)con), "waypoint :: " + con.getString(R.string.bad_connection), false);
				}
			});
		}
		return wayId;
	
	}
	
	/**
	 * Posts one photo's thumbnail and image under wayId and, on success, records the returned
	 * photo id against the photo's local waypoint id. Any exception is printed and null is
	 * returned.
	 */
	public String insertPhotoToServerWithRoute(String wayId,String groupId,String title,ZMID zmid, Photo photo){
		
		
		String photoId = null;
		
		
		com.melrelio.soap.hike.photo.sResultSet phoResult ;
		try {
			// The send time is the current moment in local and GMT form, not the photo's capture
			// time.
			phoResult = photoHandler.InsertPhotoInfo_V1(getUserId(), getUserPass(), wayId, photo.getThumbimage(),
					photo.getImage(), DateUtil.getDateUploadFormat(System.currentTimeMillis()),DateUtil.getDateUploadFormat(dataManager.getGmtTime(System.currentTimeMillis())) 
					, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
			// An unsuccessful reply shows a toast directly on the calling thread.
			if(phoResult.getIsSuccess()){
				photoId = phoResult.getRetValue();
				dataManager.updatePhoto(photo.getLocalWaypointId(), photoId);
			}else{
				showAlertDialog(((Activity)con), "waypoint :: " + con.getString(R.string.bad_connection), false);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	    
		return photoId;
	
	}
	
	/**
	 * Resets the recording state in the default shared preferences: the pause and start flags go
	 * to false, and the running totals are removed so the next read falls back to each reader's
	 * default.
	 */
	public void clearPreferences(){
		// These are the app-wide default preferences, not the "login_info" file, so the login
		// survives this reset.
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(con);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("isPause", false);
		editor.putBoolean("isStart", false);
		editor.remove("distance");
		editor.remove("avgSpeed");
		editor.remove("avgPace");
		
		editor.remove("elevation");
		editor.remove("calorie");
		editor.remove("elevationGain");
		editor.remove("maxAlt");
		editor.commit();
		
	}
	
	/**
	 * Returns the localised rank name for a level through userLevelToGrade. For example, level 12
	 * is grade 5, the fifth entry, expert.
	 */
	public String getUserTilte(int level){
		
		String novice = con.getResources().getString(R.string.novice);
		String trainee = con.getResources().getString(R.string.trainee);
		String guide = con.getResources().getString(R.string.guide);
		String semiExpert = con.getResources().getString(R.string.semi_expert);
		String expert = con.getResources().getString(R.string.expert);
		String smiProfessional = con.getResources().getString(R.string.semi_professional);
		String professional = con.getResources().getString(R.string.professional);
		String semiMaster = con.getResources().getString(R.string.semi_master);
		String master = con.getResources().getString(R.string.master);
		String grandMaster = con.getResources().getString(R.string.grand_master);
		String bikeMaster = con.getResources().getString(R.string.bikeMate_master);
		
		String[] tilte = {novice,trainee,guide,semiExpert,expert,smiProfessional,professional,semiMaster,master,grandMaster,bikeMaster};
		
		// Grades run from 1 to 11 and the array has 11 entries, so grade minus 1 always falls
		// inside it.
		return tilte[userLevelToGrade(level)-1];
	}
	
	/**
	 * Uses the same grade mapping as the title, so level 12 gives medal_04, and any level outside
	 * 2 to 50 gives medal_00.
	 */
	public int getUserMedal(int level){
		
		int[] tilte = {R.drawable.medal_00,R.drawable.medal_01,R.drawable.medal_02,R.drawable.medal_03,R.drawable.medal_04,R.drawable.medal_05,
				R.drawable.medal_06,R.drawable.medal_07,R.drawable.medal_08,R.drawable.medal_09,R.drawable.medal_10};
		
		return tilte[userLevelToGrade(level)-1];
	}
	/**
	 * Maps a level to a grade from 1 to 11 in bands: 2–3→2, 4–6→3, 7–10→4, 11–15→5, 16–21→6,
	 * 22–28→7, 29–36→8, 37–45→9, 46–49→10, 50→11. Everything else, including 1, 0, negatives and
	 * levels above 50, falls to 1.
	 */
	private int userLevelToGrade(int level){
		if(level==2||level==3)
			return 2;
		else if(level>=4&&level<=6)
			return 3;
		else if(level>=7&&level<=10)
			return 4;
		else if(level>=11&&level<=15)
			return 5;
		else if(level>=16&&level<=21)
			return 6;
		else if(level>=22&&level<=28)
			return 7;
		else if(level>=29&&level<=36)
			return 8;
		else if(level>=37&&level<=45)
			return 9;
		else if(level>=46&&level<=49)
			return 10;
		else if(level==50)
			return 11;
		else
			return 1;
	}
	
	/**
	 * Appends the id and a trailing comma to a fixed file in the app's private data folder,
	 * creating the file on first use; duplicates are not checked.
	 */
	public void cacheGroupId(String groupId){
		File file = new File("/data/data/com.melrelio.hikematepro/groupIds.txt");
		
		
		
		FileWriter fr;
		try {
			// true opens the file in append mode, so earlier ids are kept.
			fr = new FileWriter(file, true);
			BufferedWriter bw = new BufferedWriter(fr); 
			bw.append(groupId+",");
			bw.flush();
			bw.close();
			fr.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Checks whether an id was written by cacheGroupId, ignoring case. A missing file is printed
	 * and treated as empty, which gives false.
	 */
	public boolean isCacheGroupId(String groupId){
		boolean isCache  = false;
		StringBuilder sb = new StringBuilder();
		File file = new File("/data/data/com.melrelio.hikematepro/groupIds.txt");
		try {
			FileReader fr = new FileReader(file);
			BufferedReader br = new BufferedReader(fr); 
			String line;
			// Lines are joined with "\n", so "a,b," reads as "a,b,\n" and splits into "a", "b" and
			// "\n"; the ids themselves contain no newline, so they still match.
			while((line = br.readLine()) != null){
				sb.append(line+"\n");
			}
			br.close();
			fr.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Splitting on commas undoes the "id," format written by cacheGroupId.
		String[] cacheId = sb.toString().split(",");
		
		for(String id : cacheId){
			// Stops at the first match; equalsIgnoreCase treats ids that differ only in letter
			// case as the same.
			if(id.equalsIgnoreCase(groupId)){
				isCache = true;
				break;
			}
		}
		
		
		return isCache;
	}
	
	/**
	 * Formats a kilometre value with two decimals, or converts it to miles when the unit setting
	 * is imperial. Any other setting value returns "".
	 */
	public String getDistance(float distance){
		String result= "";
		// The unit is read on every call, so a change in settings takes effect immediately.
		switch(settingManager.getUnit()){
		
		case SettingManager.METRIC: // kilometers
			result = String.format("%.2f", distance);
			break;
		case SettingManager.IMPERIAL: // miles
			result = String.format("%.2f", distance*UnitConversions.KM_TO_MI);
			break;
		}
		
		return result;
	}
	
	/**
	 * Same conversion as getDistance, but with three decimals and a unit suffix: 5.0 gives "5.000
	 * km", or the mile value with "mi".
	 */
	public String getDistanceByUnit(float distance){
		String result= "";
		switch(settingManager.getUnit()){
		
		case SettingManager.METRIC:
			result = String.format("%.3f km", distance);
			break;
		case SettingManager.IMPERIAL:
			result = String.format("%.3f mi", distance*UnitConversions.KM_TO_MI);
			break;
		}
		
		return result;
	}
	
	/**
	 * One-decimal variant: 5.04 gives "5.0 km" in metric.
	 */
	public String getDistanceByUnitWithOnePoint(float distance){
		String result= "";
		switch(settingManager.getUnit()){
		
		case SettingManager.METRIC:
			result = String.format("%.1f km", distance);
			break;
		case SettingManager.IMPERIAL:
			result = String.format("%.1f mi", distance*UnitConversions.KM_TO_MI);
			break;
		}
		
		return result;
	}
	
	/**
	 * Metres are shown as given; imperial multiplies by M_TO_FT and appends "ft".
	 */
	public String getElevationByUnit(double elevation){
		String result= "";
		switch(settingManager.getUnit()){
		
		case SettingManager.METRIC:
			result = String.format("%.3f m", elevation);
			break;
		case SettingManager.IMPERIAL:
			result = String.format("%.3f ft", elevation*UnitConversions.M_TO_FT);
			break;
		}
		
		return result;
	}
	
	/**
	 * Speed is taken as km/h and printed with two decimals, or converted with KM_TO_MI and
	 * labelled "mi/h".
	 */
	public String getSpeedByUnit(float speed){
		String result= "";
		switch(settingManager.getUnit()){
		
		case SettingManager.METRIC:
			result = String.format("%.2f km/h", speed);
			break;
		case SettingManager.IMPERIAL:
			result = String.format("%.2f mi/h", speed*UnitConversions.KM_TO_MI);
			break;
		}
		
		return result;
	}
	
	/**
	 * Turns average speed into minutes and seconds per unit distance by inverting the distance
	 * covered per minute. For example, 2.5 gives 0.15 per minute, 6.667 minutes, shown as "06:40".
	 * Zero speed prints "00:00" instead of dividing by zero.
	 */
	public String getPace(float avgSpeed){
		// Multiplying by 60 and 0.001 gives thousands of units per minute, the value whose inverse
		// is the pace.
		double temp = avgSpeed*60*0.001;
		String result;
		if(settingManager.getUnit()==SettingManager.METRIC){
			
			double minute=0;
			// The zero guard keeps minute at 0 for a stopped user.
			if(temp != 0)
				minute = 1/temp;
			int first = (int)minute;
			// The fractional minute times 60 is truncated, so 6.667 minutes gives 40 seconds, not
			// 40.02 rounded.
			int second = (int) ((minute-first)*60);
			result = String.format("%02d:%02d km/min", first,second);
		}else{
			// Imperial applies KMH_TO_MPH before inverting, so the result is minutes per mile.
			temp = temp*UnitConversions.KMH_TO_MPH;
			
			double minute=0;
			
			if(temp != 0)
				minute = 1/temp;
			
			int first = (int)minute;
			int second = (int) ((minute-first)*60);
			result = String.format("%02d:%02d mi/min", first,second);
		}
		
		return result;
		
	}
	/**
	 * Removes the fixed capture file written by the camera branch of selectPosition and the
	 * thumbnail file beside it in the external storage root, skipping either one if absent.
	 */
	public void deleteTempPhotofile(){
		File file = new File(Environment.getExternalStorageDirectory(), 
		 "photo.jpeg");
		
		File thumbfile = new File(Environment.getExternalStorageDirectory(), 
		 "thumbphoto.jpeg");
		
		if(file.exists())
			file.delete();
		if(thumbfile.exists())
			thumbfile.delete();
	}
}
