/*
 * Runs a screen with two tabs for adding friends: a Mashup tab that searches users by ID through a
 * SOAP friend service, and a Facebook tab that lists the signed-in user's Facebook friends. Tab
 * buttons and the search button clear the shared results through resetUserList and then call
 * showListItem. That call either fills zeroOneUserList for a ZeroOneUserListAdapter or starts
 * downloadFacebookFriendsList to build a FaceBookListAdapter. Both adapters draw rows from the
 * friends_row layout and, on an add tap, chain async SOAP calls: check whether the person is
 * already a friend, then insert the friendship. One managed progress dialog, created by
 * onCreateDialog and held in the dialog field, is shown before each list load and closed by the
 * load's callbacks.
 */
package com.melrelio.profile;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.SessionStore;
import com.melrelio.R;
import com.melrelio.admanager.AdManager;
import com.melrelio.mashupmanager.MashupManager;
import com.melrelio.sharemanager.ShareManager;
import com.melrelio.soap.hike.friend.MemberFriendHandlerAsync;
import com.melrelio.soap.hike.friend.UserInfoSet;
import com.melrelio.soap.hike.friend.UserListResultSet;
import com.melrelio.soap.hike.friend.bResultSet;
import com.melrelio.soap.hike.member.MemberUserHandlerAsync;
import com.melrelio.soap.hike.member.sResultSet;
import com.melrelio.util.DateUtil;
import com.melrelio.util.SoapUtil;
import com.melrelio.vo.MashupUserInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Vector;

import org.json.JSONException;

/**
 * Activity behind the add_friends layout; its fields hold the service clients, managers and both
 * adapters, and the inner classes read them directly.
 */
public class AddFriends extends Activity {
    private Button addByMashup;
    private Button addByFacebook;
    private EditText searchUserId;
    private Button searchBtn;
    private LinearLayout searchLayout;

    private static final int ADD_BY_MASHUP_ID = 0;
    private static final int ADD_BY_FACEBOOK_ID = 1;
    /**
     * Selected tab, set in onCreate and by each tab button, and read by the search button to
     * choose which request showListItem sends.
     */
    private int type;
    private ListView listView;
    /**
     * Backing list for Mashup search results: resetUserList clears it, each successful search
     * appends to it, and a ZeroOneUserListAdapter is built over it.
     */
    private Vector<UserInfoSet> zeroOneUserList = new Vector<UserInfoSet>();
    private ZeroOneUserListAdapter zeroOneUserListAdapter;
    /**
     * Assigned inside downloadFacebookFriendsList, so it stays null until the first Facebook load;
     * resetUserList checks for that.
     */
    private FaceBookListAdapter facebookUserListAdapter;
    private MashupManager mashupManager;
    private ShareManager shareManager;
    private MemberFriendHandlerAsync friendHandlerAsync;
    private MemberUserHandlerAsync userHandlerAsync;
    /**
     * Facebook login prompt, shown when the Facebook tab is chosen without a session and hidden by
     * resetUserList or after a successful login.
     */
    private LinearLayout facebookGroup;
    /**
     * Managed progress dialog made by onCreateDialog for id 0. Callbacks dismiss it through this
     * field, so showDialog(0) must run before any dismiss, or the field is still null.
     */
    private ProgressDialog dialog;
    protected InputMethodManager imm;
    private AdManager adManager;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with adManager.startAd() in onCreate, which is where adManager is set.
        adManager.stopAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the search button can hide the soft keyboard once a search starts.
        imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        setContentView(R.layout.add_friends);
        adManager = new AdManager(AddFriends.this,(LinearLayout)findViewById(R.id.lin));
        adManager.startAd();
        shareManager = new ShareManager(this);
        mashupManager = new MashupManager(this);
        friendHandlerAsync = new MemberFriendHandlerAsync();
        userHandlerAsync = new MemberUserHandlerAsync();

        addByMashup = (Button) findViewById(R.id.add_friends_by_mashup_btn);
        addByFacebook = (Button) findViewById(R.id.add_friends_by_facebook_btn);
        searchUserId = (EditText) findViewById(R.id.search_userId);
        searchBtn = (Button) findViewById(R.id.search_userId_btn);
        searchLayout = (LinearLayout) findViewById(R.id.seach_layout);
        listView = (ListView) findViewById(R.id.listView);
        facebookGroup = (LinearLayout) findViewById(R.id.add_friends_facebook_group);
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        searchBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty search box does nothing: no reset, no request, and the keyboard stays
                // open.
                if (searchUserId.getText().toString().length() > 0) {
                    // The reset comes first because the result handler appends to zeroOneUserList
                    // rather than replacing it, so without it a new search would add to the
                    // previous rows.
                    resetUserList();
                    showListItem(type, searchUserId.getText().toString());
                    imm.hideSoftInputFromWindow(searchUserId.getWindowToken(), 0);
                }
            }
        });
        findViewById(R.id.add_friends_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The screen starts on the Mashup tab with the search row shown; the Mashup tab's click
        // handler repeats this same styling.
        type = ADD_BY_MASHUP_ID;
        searchLayout.setVisibility(View.VISIBLE);
        addByMashup.setBackgroundResource(R.drawable.tab_72_s);
        addByMashup.setTextAppearance(this, R.style.font15_ffffff);
        addByFacebook.setBackgroundResource(R.drawable.tab_72_n);
        addByFacebook.setTextAppearance(this, R.style.font15_777777);
        addByMashup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to the Mashup tab clears results but sends no request; a list appears
                // only after a search.
                resetUserList();
                type = ADD_BY_MASHUP_ID;
                searchLayout.setVisibility(View.VISIBLE);
                addByMashup.setBackgroundResource(R.drawable.tab_72_s);
                addByMashup.setTextAppearance(AddFriends.this, R.style.font15_ffffff);
                addByFacebook.setBackgroundResource(R.drawable.tab_72_n);
                addByFacebook.setTextAppearance(AddFriends.this, R.style.font15_777777);
            }
        });
        addByFacebook.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                resetUserList();
                type = ADD_BY_FACEBOOK_ID;
                // Unlike the Mashup tab, the Facebook tab loads at once; the empty keyword is
                // ignored by the Facebook branch of showListItem, and the search row is hidden
                // because that list is not filtered by text.
                showListItem(ADD_BY_FACEBOOK_ID, "");
                searchLayout.setVisibility(View.GONE);
                addByMashup.setBackgroundResource(R.drawable.tab_72_n);
                addByMashup.setTextAppearance(AddFriends.this, R.style.font15_777777);
                addByFacebook.setBackgroundResource(R.drawable.tab_72_s);
                addByFacebook.setTextAppearance(AddFriends.this, R.style.font15_ffffff);
            }
        });
    }

    /**
     * Clears both result lists and hides the login prompt. Each adapter is null-checked because
     * neither exists before its first load; ArrayAdapter.clear() also notifies the ListView so the
     * rows disappear.
     */
    private void resetUserList() {
        facebookGroup.setVisibility(View.GONE);
        zeroOneUserList.clear();
        if (zeroOneUserListAdapter != null)
            zeroOneUserListAdapter.clear();
        if (facebookUserListAdapter != null)
            facebookUserListAdapter.clear();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only id 0 is handled and other ids get null. The Activity caches a managed dialog per
        // id, so this runs once and later showDialog(0) calls reuse the instance held in dialog.
        switch (id) {
            case 0:
                dialog = new ProgressDialog(this);
                // Neither outside touches nor the back key close it, so it goes away only when a
                // request callback calls dismiss().
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.setMessage(getResources().getString(R.string.please_wait_for_a_second));
                return dialog;
        }
        return null;
    }

    /**
     * Starts loading the list for the given tab; keyWord is sent as the ID pattern for the Mashup
     * tab and unused for the Facebook tab.
     */
    private void showListItem(int selectedItem, String keyWord) {
        switch (selectedItem) {
            case ADD_BY_MASHUP_ID:
                // Shown before the request so dialog is set when the result or error handler
                // dismisses it.
                showDialog(0);
                // Sends the current user's ID, the keyword, and a fresh time stamp and checksum
                // from SoapUtil; the reply arrives in the handler below.
                friendHandlerAsync.GetUserListLikeUserID_V1(
                        mashupManager.getUserId(),
                        keyWord, SoapUtil.getTimeStamp(),
                        SoapUtil.getCheckSum(),
                        friendHandlerAsync.new GetUserListLikeUserID_V1ResultHandler() {
                            @Override
                            protected void onResult(UserListResultSet result) {
                                super.onResult(result);
                                if (result.getIsSuccess()) {
                                    // search OK.
                                    Vector<UserInfoSet> resultSet = result.getResultSet();
                                    // After resetUserList the vector holds only this search's
                                    // rows, so a reply with three users gives a three-row list.
                                    for (UserInfoSet userInfoSet : resultSet) {
                                        zeroOneUserList.add(userInfoSet);
                                    }
                                    // A new adapter is made for each successful search, and the
                                    // field is replaced so resetUserList clears the adapter that
                                    // is on screen.
                                    zeroOneUserListAdapter = new ZeroOneUserListAdapter(AddFriends.this, R.layout.friends_row, zeroOneUserList);
                                    listView.setAdapter(zeroOneUserListAdapter);
                                } else {
                                    // Error
                                    mashupManager.showAlertDialog(AddFriends.this, result.getErrorMessage(), false);
                                }
                                // Closed on success and failure alike; a failed search shows the
                                // server's message and leaves the list empty.
                                dialog.dismiss();
                            }

                            @Override
                            protected void onError(Exception ex) {
                                super.onError(ex);
                                // A transport failure only closes the progress dialog, with no
                                // message.
                                dialog.dismiss();
                            }
                        });
                break;

            case ADD_BY_FACEBOOK_ID:
                // Without a Facebook session the login prompt is shown instead of a list, and
                // facebookLogin loads the list once login succeeds.
                if (shareManager.isFacebookLogin(this)) {
                    (new downloadFacebookFriendsList()).execute();
                } else {
                    facebookGroup.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Takes a View so it can serve as a click handler. Starts Facebook authorization with the
     * permissions from shareManager; error and cancel callbacks do nothing, so the login prompt
     * stays on screen.
     */
    public void facebookLogin(View view) {
        shareManager.getFacebook().authorize(this, shareManager.getFacebookPermission(), new Facebook.DialogListener() {

            public void onFacebookError(FacebookError arg0) {
            }

            public void onError(DialogError arg0) {
            }

            public void onComplete(Bundle arg0) {
                // The session is saved before the login check, and the list is fetched only when
                // that check passes.
                SessionStore.save(shareManager.getFacebook(), AddFriends.this);
                if (shareManager.isFacebookLogin(AddFriends.this)) {
                    facebookGroup.setVisibility(View.GONE);
                    (new downloadFacebookFriendsList()).execute();
                }
            }

            public void onCancel() {
            }
        });
    }

    /**
     * Adapter for the Facebook friends list. An installed friend gets an add button that maps the
     * Facebook ID to a server user and registers the friendship; anyone else gets a suggest button
     * that posts a Facebook suggestion.
     */
    class FaceBookListAdapter extends ArrayAdapter<MashupUserInfo> {
        /**
         * Click handlers read this list with items.get(position) at tap time, not at bind time.
         */
        public ArrayList<MashupUserInfo> items;
        public Context context;

        public FaceBookListAdapter(Context context, int textViewResourceId, ArrayList<MashupUserInfo> items) {
            super(context, textViewResourceId, items);
            this.items = items;
            this.context = context;
        }

        public View getView(final int position, View converView, ViewGroup parent) {
            // A new row is inflated on every call and converView is not reused, so the photo
            // thread and listeners below target views that belong to this position alone.
            View view = LayoutInflater.from(context).inflate(R.layout.friends_row, null);

            // Local to this call and not stored as a tag; it only groups the row's views for the
            // anonymous classes below.
            final ViewHolder viewHolder = new ViewHolder();
            viewHolder.centerView = (LinearLayout) view.findViewById(R.id.center_view);
            viewHolder.userPhoto = (ImageView) view.findViewById(R.id.userPhoto);
            viewHolder.userId = (TextView) view.findViewById(R.id.userId);
            viewHolder.userName = (TextView) view.findViewById(R.id.userName);
            viewHolder.address = (TextView) view.findViewById(R.id.address);
            viewHolder.distance = (TextView) view.findViewById(R.id.distance);
            viewHolder.elapsedTime = (TextView) view.findViewById(R.id.elapsed_time);
            viewHolder.add = (Button) view.findViewById(R.id.add);
            viewHolder.suggest = (Button) view.findViewById(R.id.suggest);

            MashupUserInfo mashupUserInfo = items.get(position);
            // The URL is dereferenced on the next line, so every MashupUserInfo here needs a
            // non-null photo URL.
            final URL userPhoto = mashupUserInfo.getUserPhoto();
            System.out.println("asdfsdf > " + userPhoto.toString());
            // The photo is read from the URL on a plain thread, keeping the read off the UI
            // thread; each getView call starts a new download.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        InputStream in = userPhoto.openConnection().getInputStream();
                        final Bitmap mIcon1;
                        try {
                            mIcon1 = BitmapFactory.decodeStream(in);
                        } finally {
                            // Closed in finally so the stream is released even if decoding throws.
                            in.close();
                        }
                        // The bitmap is posted to the UI thread because views may only be changed
                        // there; decodeStream gives null for unreadable data, which leaves the
                        // image empty.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                viewHolder.userPhoto.setImageBitmap(mIcon1);
                            }
                        });
                    } catch (IOException e) {
                        // A failed download is only printed, and the row keeps no photo.
                        System.out.println(e.getMessage());
                    }
                }
            }).start();
            // Facebook rows hide the ID, distance and elapsed-time views that Mashup rows fill.
            viewHolder.userId.setVisibility(View.GONE);
            viewHolder.userName.setText(mashupUserInfo.getUserFullname());
            viewHolder.address.setText(mashupUserInfo.getAddress());
            viewHolder.distance.setVisibility(View.GONE);
            viewHolder.elapsedTime.setVisibility(View.GONE);
            // isInstalled picks which action button this row makes visible.
            if (mashupUserInfo.isInstalled())
                viewHolder.add.setVisibility(View.VISIBLE);
            else
                viewHolder.suggest.setVisibility(View.VISIBLE);

            viewHolder.add.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Login is checked at tap time; without a session an alert asks the user to
                    // log in and nothing is sent.
                    if (shareManager.isFacebookLogin(AddFriends.this)) {
                        getZeroOneID(items.get(position).getUserId(), items.get(position).getUserFullname(), v);
                        // Hidden right away, before the lookup replies, so a second tap cannot
                        // start another chain for the same friend.
                        v.setVisibility(View.GONE);
                    } else
                        mashupManager.showAlertDialog(AddFriends.this, getResources().getString(R.string.do_login_facebook), false);
                }

            });

            viewHolder.suggest.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A progress dialog for this suggestion alone, separate from the managed
                    // dialog field.
                    final ProgressDialog show = ProgressDialog
                            .show(AddFriends.this, "", getResources().getString(R.string.please_wait_for_a_second));
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                // Runs on the worker thread with the sender name from
                                // getMyFacebookName; only after it returns does the UI-thread
                                // block close the dialog and hide the button.
                                shareManager.suggestFacebookFriends(items.get(position).getUserId(),
                                        shareManager.getMyFacebookName(), items.get(position).getUserFullname());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        show.dismiss();
                                        // INVISIBLE rather than GONE keeps the button's space, so
                                        // the row layout does not shift.
                                        viewHolder.suggest.setVisibility(View.INVISIBLE);
                                        mashupManager.showAlertDialog(AddFriends.this, getResources()
                                                .getString(R.string.did_suggest_friends), false);
                                    }
                                });

                            } catch (JSONException e) {
                                // Each failure type only closes the progress dialog; no alert
                                // appears and the suggest button stays usable.
                                show.dismiss();
                            } catch (IOException e) {
                                show.dismiss();
                            } catch (FacebookError e) {
                                show.dismiss();
                            }
                        }
                    }).start();
                }

            });

            return view;
        }

        /**
         * Holds one row's views so the anonymous listeners in getView can reach them.
         */
        class ViewHolder {
            LinearLayout centerView;
            ImageView userPhoto;
            TextView userId;
            TextView userName;
            TextView address;
            TextView distance;
            TextView elapsedTime;
            Button add;
            Button suggest;
        }

        /**
         * Starts the add chain for a Facebook friend: resolve f_key to a server user ID, check
         * whether that user is already a friend, then insert. Each step runs inside the previous
         * step's result handler, so nesting fixes the order; view is the add button.
         */
        private void getZeroOneID(String f_key, String fullName, View view) {
            userHandlerAsync.GetUserIDFromForeignKey_V1(
                    "2",// Facebook
                    f_key,
                    SoapUtil.getTimeStamp(),
                    SoapUtil.getCheckSum(),
                    userHandlerAsync.new GetUserIDFromForeignKey_V1ResultHandler() {
                        // step 1 > get zeroone user ID.
                        protected String userId = "";

                        @Override
                        protected void onResult(sResultSet result) {
                            super.onResult(result);
                            if (result.getIsSuccess()) {
                                // Stored in the handler's field so the nested handler can pass it
                                // on to insertFriendInfo.
                                userId = result.getRetValue();
                                // Checks the pair of the current user and the resolved ID; a true
                                // retValue means the friendship already exists.
                                friendHandlerAsync.IsRegisterdFriendInfo_V1(
                                        mashupManager.getUserId(),
                                        userId,
                                        SoapUtil.getTimeStamp(),
                                        SoapUtil.getCheckSum(),
                                        friendHandlerAsync.new IsRegisterdFriendInfo_V1ResultHandler() {
                                            // step 2 > Check User is already registered.
                                            @Override
                                            protected void onResult(bResultSet result) {
                                                super.onResult(result);
                                                if (result.getIsSuccess()) {
                                                    // Only someone not yet a friend reaches
                                                    // insertFriendInfo; an existing friend gets the
                                                    // already-friends alert.
                                                    if (!result.getRetValue()) {
                                                        insertFriendInfo(
                                                                userId,
                                                                f_key,
                                                                fullName,
                                                                view);
                                                    } else {
                                                        mashupManager
                                                                .showAlertDialog(
                                                                        AddFriends.this,
                                                                        getResources()
                                                                                .getString(
                                                                                        R.string.already_friends),
                                                                        false);
                                                    }
                                                } else {
                                                    // A failed check shows the generic bad-connection
                                                    // alert, not the server's message.
                                                    mashupManager
                                                            .showAlertDialog(
                                                                    AddFriends.this,
                                                                    getResources()
                                                                            .getString(
                                                                                    R.string.bad_connection),
                                                                    false);
                                                }
                                            }

                                            @Override
                                            protected void onError(Exception ex) {
                                                super.onError(ex);
                                                // Transport errors in this step are only printed;
                                                // the add button stays hidden because onClick hid
                                                // it.
                                                System.out
                                                        .println(ex
                                                                .getMessage());
                                            }

                                        });
                            } else {
                                // A failed lookup prints the server's message and shows the
                                // generic bad-connection alert.
                                System.out.println("GetUserIDFromForeignKey_V1 > "
                                        + result.getErrorMessage());
                                mashupManager
                                        .showAlertDialog(
                                                AddFriends.this,
                                                getResources()
                                                        .getString(
                                                                R.string.bad_connection),
                                                false);
                            }
                        }

                        @Override
                        protected void onError(Exception ex) {
                            super.onError(ex);
                            // Transport errors in the lookup are only printed.
                            System.out.println("GetUserIDFromForeignKey_V1 > " + ex.getMessage());
                        }
                    });
        }

        // step 3 > insert Facebook Friend Info into ZeroOne Server.
        private void insertFriendInfo(String userId, final String f_key,
                                      final String fullName, final View view) {
            // Sends the current user's ID and password with the resolved friend ID. Success needs
            // getIsSuccess() and a retValue that Boolean.parseBoolean reads as true: "true" in any
            // case passes, while "1" or null gives false and shows nothing.
            friendHandlerAsync
                    .InsertFriendInfo_V1(
                            mashupManager.getUserId(),
                            mashupManager.getUserPass(),
                            userId,
                            SoapUtil.getTimeStamp(),
                            SoapUtil.getCheckSum(),
                            friendHandlerAsync.new InsertFriendInfo_V1ResultHandler() {
                                @Override
                                protected void onResult(com.melrelio.soap.hike.friend.sResultSet result) {
                                    super.onResult(result);
                                    if (result.getIsSuccess()) {
                                        if (Boolean.parseBoolean(result
                                                .getRetValue())) {
                                            view.setVisibility(View.GONE);
                                            mashupManager
                                                    .showAlertDialog(
                                                            AddFriends.this,
                                                            getResources()
                                                                    .getString(
                                                                            R.string.did_add_friends),
                                                            false);
                                            // The Facebook notice goes out on a worker thread, off
                                            // the UI thread, and runs only after the friendship is
                                            // stored; its outcome does not change what was shown.
                                            new Thread(new Runnable() {
                                                public void run() {
                                                    sendToMsg(f_key, fullName);
                                                }
                                            }).start();

                                        }
                                    } else {
                                        System.out
                                                .println("insertFriendInfo > "
                                                        + result.getErrorMessage());
                                        mashupManager
                                                .showAlertDialog(
                                                        AddFriends.this,
                                                        getResources()
                                                                .getString(
                                                                        R.string.bad_connection),
                                                        false);
                                    }
                                }

                                @Override
                                protected void onError(Exception ex) {
                                    // Errors here show nothing and leave the add button hidden.
                                    super.onError(ex);
                                }
                            });
        }

        /**
         * Posts the add notice to the friend's Facebook ID under the user's own Facebook name;
         * each failure type is only printed, since nothing waits on this call.
         */
        private void sendToMsg(final String f_key, final String fullName) {
            try {
                shareManager.addFacebookFriends(f_key,
                        shareManager.getMyFacebookName(), fullName);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (FacebookError e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adapter for Mashup search results. Rows reuse convertView, show ID, name, city, distance and
     * elapsed time, fetch the photo from the server, and offer an add button that checks and then
     * registers the friendship.
     */
    class ZeroOneUserListAdapter extends ArrayAdapter<UserInfoSet> {
        private Vector<UserInfoSet> items;
        private Context context;
        /**
         * These shadow the activity's fields of the same names, so calls inside this adapter use
         * the clients made in its constructor.
         */
        private MemberFriendHandlerAsync friendHandlerAsync;
        private MemberUserHandlerAsync userHandlerAsync;

        public ZeroOneUserListAdapter(Context context, int textViewResourceId, Vector<UserInfoSet> items) {
            super(context, textViewResourceId, items);
            this.items = items;
            this.context = context;
            friendHandlerAsync = new MemberFriendHandlerAsync();
            userHandlerAsync = new MemberUserHandlerAsync();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view;
            // A recycled row is reused as it is, so every view state set below must be set again
            // on each call.
            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(R.layout.friends_row, null);
            } else {
                view = convertView;
            }

            LinearLayout centerView = (LinearLayout) view.findViewById(R.id.center_view);
            final ImageView userPhoto = (ImageView) view.findViewById(R.id.userPhoto);
            TextView userId = (TextView) view.findViewById(R.id.userId);
            TextView userName = (TextView) view.findViewById(R.id.userName);
            TextView address = (TextView) view.findViewById(R.id.address);
            TextView distance = (TextView) view.findViewById(R.id.distance);
            TextView elapsedTime = (TextView) view.findViewById(R.id.elapsed_time);
            Button add = (Button) view.findViewById(R.id.add);
            final UserInfoSet mashupUserInfo = items.get(position);
            userId.setText(mashupUserInfo.getUserID());
            userName.setText(mashupUserInfo.getFullName());
            String city = mashupUserInfo.getCity();
            // A null or empty city shows as "Unknown location".
            if (city == null || city.length() == 0)
                city = "Unknown location";
            address.setText(city);
            // Distance and elapsed time arrive as strings and are parsed here, so both must be
            // numeric; "1.5" reaches getDistanceByUnit as 1.5f and "90" reaches
            // getElapseTimeString as 90.
            distance.setText(mashupManager.getDistanceByUnit(Float.parseFloat(mashupUserInfo.getDistance())));
            elapsedTime.setText(DateUtil.getElapseTimeString(Integer.parseInt(mashupUserInfo.getElapsedTime())));
            // Reset to visible because a recycled row may still carry the INVISIBLE state set
            // after an earlier add tap.
            add.setVisibility(View.VISIBLE);
            add.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(final View v) {
                    // Indeterminate and cancelable, unlike the managed dialog, so the user can
                    // back out while the two requests run.
                    final ProgressDialog show = ProgressDialog
                            .show(AddFriends.this, "", getResources()
                                    .getString(
                                            R.string.please_wait_for_a_second),
                                    true, true);

                    friendHandlerAsync
                            .IsRegisterdFriendInfo_V1(
                                    mashupManager.getUserId(),
                                    mashupUserInfo.getUserID(),
                                    SoapUtil.getTimeStamp(),
                                    SoapUtil.getCheckSum(),
                                    friendHandlerAsync.new IsRegisterdFriendInfo_V1ResultHandler() {
                                        @Override
                                        protected void onResult(bResultSet result) {
                                            super.onResult(result);
                                            if (result.getIsSuccess()) {
                                                // Hidden once the check succeeds, whether or not an
                                                // insert follows.
                                                v.setVisibility(View.INVISIBLE);
                                                if (!result.getRetValue()) {
                                                    friendHandlerAsync
                                                            .InsertFriendInfo_V1(
                                                                    mashupManager
                                                                            .getUserId(),
                                                                    mashupManager
                                                                            .getUserPass(),
                                                                    mashupUserInfo
                                                                            .getUserID(),
                                                                    SoapUtil.getTimeStamp(),
                                                                    SoapUtil.getCheckSum(),
                                                                    friendHandlerAsync.new InsertFriendInfo_V1ResultHandler() {
                                                                        @Override
                                                                        protected void onResult(
                                                                                com.melrelio.soap.hike.friend.sResultSet result) {
                                                                            super.onResult(result);
                                                                            show.dismiss();
                                                                            // Checked for null first, since unboxing a null
                                                                            // Boolean would throw; in that case the dialog
                                                                            // closes with no message.
                                                                            if (result.getIsSuccess() != null) {
                                                                                // Success here is judged by getIsSuccess() alone,
                                                                                // not by retValue as in the Facebook path.
                                                                                if (result.getIsSuccess()) {
                                                                                    // add
                                                                                    // ok.
                                                                                    mashupManager
                                                                                            .showAlertDialog(
                                                                                                    AddFriends.this,
                                                                                                    getResources()
                                                                                                            .getString(
                                                                                                                    R.string.did_add_friends),
                                                                                                    false);
                                                                                } else {
                                                                                    // Error
                                                                                    mashupManager
                                                                                            .showAlertDialog(
                                                                                                    AddFriends.this,
                                                                                                    result.getErrorMessage(),
                                                                                                    false);
                                                                                }
                                                                            }
                                                                        }

                                                                        @Override
                                                                        protected void onError(
                                                                                Exception ex) {
                                                                            super.onError(ex);
                                                                            show.dismiss();
                                                                        }
                                                                    });
                                                } else {
                                                    // Already a friend: the dialog closes with the
                                                    // already-friends alert and no insert is sent.
                                                    show.dismiss();
                                                    mashupManager
                                                            .showAlertDialog(
                                                                    AddFriends.this,
                                                                    getResources()
                                                                            .getString(
                                                                                    R.string.already_friends),
                                                                    false);
                                                }
                                            } else {
                                                // A failed check shows the server's message.
                                                show.dismiss();
                                                mashupManager
                                                        .showAlertDialog(
                                                                AddFriends.this,
                                                                result.getErrorMessage(),
                                                                false);
                                            }
                                        }

                                        @Override
                                        protected void onError(Exception ex) {
                                            super.onError(ex);
                                            show.dismiss();
                                        }

                                    });
                }
            });
            centerView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the middle of a row only shows a toast with its position.
                    Toast.makeText(AddFriends.this, "detail " + position, 100).show();
                }
            });
            // Cleared so a recycled row does not show the previous user's photo while the request
            // is pending; the tag records which user the row now shows for the check in the result
            // handler.
            userPhoto.setImageDrawable(null);
            userPhoto.setTag(mashupUserInfo);
            // Each bind sends one photo request, and the reply carries the image as a Base64
            // string.
            userHandlerAsync.GetUserPhoto_V1(
                    mashupUserInfo.getUserID(),
                    SoapUtil.getTimeStamp(),
                    SoapUtil.getCheckSum(),
                    userHandlerAsync.new GetUserPhoto_V1ResultHandler() {
                        @Override
                        protected void onResult(sResultSet result) {
                            super.onResult(result);
                            if (result.getIsSuccess()) {
                                // A null retValue leaves the ImageView empty. A reply for a user
                                // the row no longer shows is ignored.
                                if (result.getRetValue() != null && userPhoto.getTag() == mashupUserInfo) {
                                    // Decoded with DEFAULT flags; decodeByteArray gives null for
                                    // bytes that are not an image, which clears the view.
                                    byte[] image = Base64.decode(result.getRetValue(), Base64.DEFAULT);
                                    Bitmap bitMap = BitmapFactory.decodeByteArray(image, 0, image.length);
                                    userPhoto.setImageBitmap(bitMap);
                                }
                            } else {
                                // A failed photo request shows the bad-connection alert.
                                mashupManager.showAlertDialog(AddFriends.this,
                                        getResources().getString(R.string.bad_connection), false);
                            }
                        }

                        @Override
                        protected void onError(Exception ex) {
                            // Transport errors in the photo request leave the image empty without
                            // notice.
                            super.onError(ex);
                        }

                    });
            return view;
        }
    }

    /**
     * Loads the Facebook friends list off the UI thread: onPreExecute shows the managed dialog,
     * doInBackground fetches the list and builds the adapter, and onPostExecute attaches it and
     * closes the dialog.
     */
    class downloadFacebookFriendsList extends AsyncTask<Void, Void, FaceBookListAdapter> {
        @Override
        protected FaceBookListAdapter doInBackground(Void... params) {
            ArrayList<MashupUserInfo> facebookFriendsList = shareManager
                    .getFacebookFriendsList(AddFriends.this);
            // Also stored in the field so resetUserList can clear it when the tab changes.
            facebookUserListAdapter = new FaceBookListAdapter(
                    AddFriends.this, R.layout.friends_row,
                    facebookFriendsList);
            return facebookUserListAdapter;
        }

        @Override
        protected void onPostExecute(FaceBookListAdapter result) {
            super.onPostExecute(result);
            // Runs on the UI thread, where the ListView may be changed.
            listView.setAdapter(result);
            dialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the UI thread before the work starts, so dialog is set when onPostExecute
            // dismisses it.
            showDialog(0);
        }
    }
}
