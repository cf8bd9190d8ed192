/*
 * Lists the comments of the group whose id arrives as the groupId intent extra, fetching them page
 * by page from HikeCommentHandler on worker threads and building the rows on the UI thread. Each
 * batch is reversed and inserted at the top of the list, so later pages grow the list upward,
 * while the first load scrolls to the bottom. The page field is shared by every fetch and advances
 * once for each batch that is displayed. A view-more button appears above any batch of exactly
 * ten. Rows by the logged-in user keep a delete button that removes the comment on the server and
 * then from the screen, and each row's photo loads asynchronously.
 */
package com.melrelio.mashupmanager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.melrelio.R;
import com.melrelio.soap.hike.comment.CommentInfoSet;
import com.melrelio.soap.hike.comment.CommentListResultSet;
import com.melrelio.soap.hike.comment.HikeCommentHandler;
import com.melrelio.soap.hike.comment.vResultSet;
import com.melrelio.soap.hike.member.MemberUserHandlerAsync;
import com.melrelio.soap.hike.member.sResultSet;
import com.melrelio.util.SoapUtil;

import java.util.Collections;
import java.util.Vector;

public class ZMCommentListView extends Activity {
    private LinearLayout listView;
    private ScrollView scroller;
    private MashupManager mashupManager;
    private CommentListResultSet commentInfo;
    /**
     * Page number sent with the next fetch; it starts at 1 and addCommentViewList increments it
     * after each batch, so the view-more button asks for page 2, then 3, and so on.
     */
    private int page = 1;
    /**
     * Scroller height captured by the first layout pass after the initial load; it stays 0 until
     * then, so the first addCommentViewList call scrolls to 0.
     */
    int height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_list_view);
        mashupManager = new MashupManager(this);
        listView = (LinearLayout) findViewById(R.id.comment_list_listview);
        scroller = (ScrollView) findViewById(R.id.comment_list_scroller);
        scroller.computeScroll();
        // Cancelable wait dialog; it is dismissed on the UI thread whether or not the fetch
        // worked.
        final ProgressDialog show = ProgressDialog.show(this, "", getResources().getString(R.string.please_wait_for_a_second), true, true);

        new Thread(new Runnable() {
            public void run() {
                // The network call runs off the UI thread, and its result goes into the shared
                // commentInfo field before any view is touched.
                commentInfo = getCommentInfo(getGroupId());
                runOnUiThread(new Runnable() {
                    public void run() {
                        // A failed fetch (getCommentInfo returns null on any exception) leaves the
                        // list empty and shows no message.
                        if (commentInfo == null) {
                            show.dismiss();
                            return;
                        }
                        addCommentViewList(commentInfo.getResultSet());
                        show.dismiss();

                        // Once the layout is done, read the scroller height and scroll to the bottom
                        ViewTreeObserver vto = scroller
                                .getViewTreeObserver();
                        if (vto.isAlive()) {
                            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                public void onGlobalLayout() {
                                    // The listener removes itself, so the height capture and the
                                    // scroll to the bottom happen only on the first layout after
                                    // the rows are added, not on every later layout.
                                    scroller.getViewTreeObserver()
                                            .removeGlobalOnLayoutListener(this);
                                    height = scroller.getHeight();
                                    scroller.fullScroll(View.FOCUS_DOWN);
                                }
                            });
                        }
                    }
                });
            }
        }).start();
    }

    public void onBack(View view) {
        finish();
    }

    private String getGroupId() {
        return getIntent().getStringExtra("groupId");
    }

    /**
     * Builds one vertical block of rows for a batch, puts it above everything already shown, and
     * adds a view-more button on top when the batch is full. Collections.reverse works in place,
     * so the caller's vector is left reversed.
     */
    protected void addCommentViewList(Vector<CommentInfoSet> resultSet) {
        Collections.reverse(resultSet);
        final LinearLayout commentListLayout = new LinearLayout(this);
        commentListLayout.setOrientation(LinearLayout.VERTICAL);

        final LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for (final CommentInfoSet commentInfoSet : resultSet) {
            final View commentView = layoutInflater.inflate(R.layout.comment, null);
            CommentViewHolder commentViewHolder = new CommentViewHolder(commentView);

            // Only rows written by the logged-in user keep a usable delete button, and the
            // comparison ignores case. INVISIBLE keeps the button's space in the row.
            if (!commentInfoSet.getUserID().equalsIgnoreCase(
                    mashupManager.getUserId())) {
                commentViewHolder.getDelete().setVisibility(View.INVISIBLE);
            }
            // Starts an asynchronous photo request for each row; the image view is filled later,
            // when the reply arrives.
            getUserPhoto(commentInfoSet.getUserID(),
                    commentViewHolder.getUserPhoto());
            commentViewHolder.getUserName().setText(commentInfoSet.getUserID());
            commentViewHolder.getCommentUploadDate().setText(commentInfoSet.getRegDate());
            commentViewHolder.getUserComment().setText(commentInfoSet.getComment());

            commentViewHolder.getDelete().setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Each delete shows its own wait dialog and runs deleteComment on a new
                    // thread, capturing this row's comment id and view.
                    final ProgressDialog show = ProgressDialog.show(ZMCommentListView.this, "", getResources().getString(R.string.please_wait_for_a_second), true, true);
                    new Thread(new Runnable() {
                        public void run() {
                            vResultSet vResultSet = deleteComment(commentInfoSet.getCommentID());
                            // A null result (an exception in deleteComment) and an unsuccessful
                            // reply both take the failure branch and show a toast; only success
                            // removes the row.
                            if (vResultSet != null && vResultSet.getIsSuccess()) {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        show.dismiss();
                                        // The row is removed from the batch block the listener
                                        // captured, so rows in other batches are untouched.
                                        commentListLayout.removeView(commentView);
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        show.dismiss();
                                        Toast.makeText(ZMCommentListView.this, "Could not delete the comment.", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }).start();
                }
            });
            commentListLayout.addView(commentView);
        }
        // Index 0 puts this batch above earlier ones; for example, after page 2 loads, its rows
        // sit above page 1's.
        listView.addView(commentListLayout, 0);
        // Exactly ten rows is read as a full page that may have more after it. A batch of 7 adds
        // no button, which ends further loading.
        if (resultSet.size() == 10) {
            Button moreBtn = new Button(this);
            moreBtn.setText(R.string.view_more);
            moreBtn.setTextAppearance(this, R.style.font13_Cffffff);
            moreBtn.setBackgroundResource(R.drawable.waypointdetail_com_viewmore_selector);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(15, 15, 15, 15);
            moreBtn.setLayoutParams(lp);
            // Also added at index 0, so the button sits above the batch just inserted.
            listView.addView(moreBtn, 0);

            moreBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View v) {
                    final ProgressDialog show = ProgressDialog.show(ZMCommentListView.this, "", getResources().getString(R.string.please_wait_for_a_second), true, true);
                    new Thread(new Runnable() {
                        public void run() {
                            // Reuses the shared page field, which the addCommentViewList call that
                            // created this button has already advanced, so this fetches the next
                            // page.
                            commentInfo = getCommentInfo(getGroupId());
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    show.dismiss();
                                    // On failure the button stays visible so the user can tap
                                    // again. On success it is hidden, because the new batch brings
                                    // its own button if it is full.
                                    if (commentInfo != null) {
                                        addCommentViewList(commentInfo.getResultSet());
                                        v.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }
                    }).start();
                }
            });
        }
        // Uses the height stored by the first layout; on the first call it is still 0.
        scroller.scrollTo(0, height);
        // Advanced only after a batch is displayed, so a failed fetch retries the same page.
        page++;
    }

    /**
     * Asks the server to delete one comment with the stored user id and password. Any exception is
     * printed and yields null, which the caller treats as failure.
     */
    private vResultSet deleteComment(String commentID) {
        vResultSet vResultSet = null;
        try {
            vResultSet = new HikeCommentHandler().DeleteCommentInfo_V1(
                    mashupManager.getUserId(), mashupManager.getUserPass(),
                    commentID, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vResultSet;
    }

    /**
     * Fetches a user's photo without blocking. On success, SoapUtil.getVeiledServerBase64 turns
     * the returned value into bytes, which are decoded as a bitmap, and null bytes fall back to
     * the app icon. An unsuccessful reply or an error leaves the image as the layout set it.
     */
    private void getUserPhoto(final String userId, final ImageView image) {
        MemberUserHandlerAsync asyncTask = new MemberUserHandlerAsync();
        asyncTask.GetUserPhoto_V1(userId, SoapUtil.getTimeStamp(),
                SoapUtil.getCheckSum(),
                asyncTask.new GetUserPhoto_V1ResultHandler() {
                    protected void onResult(sResultSet result) {
                        super.onResult(result);
                        if (result.getIsSuccess()) {
                            byte[] bytePData = SoapUtil
                                    .getVeiledServerBase64(result.getRetValue());
                            if (bytePData != null) {
                                image.setImageBitmap(BitmapFactory
                                        .decodeByteArray(bytePData, 0,
                                                bytePData.length));
                            } else {
                                image.setImageResource(R.drawable.icon);
                            }
                        }
                    }

                    protected void onError(Exception ex) {
                        super.onError(ex);
                    }
                });
    }

    /**
     * Fetches the current page of the group's comments. It returns null if the call throws, so
     * both callers check for null before using the result.
     */
    private CommentListResultSet getCommentInfo(String groupId) {
        HikeCommentHandler hikeCommentHandler = new HikeCommentHandler();
        CommentListResultSet getCommentInfoFromGroupID_V2 = null;
        try {
            getCommentInfoFromGroupID_V2 = hikeCommentHandler
                    .GetCommentInfoFromGroupID_V2(groupId,
                            Integer.toString(page),
                            SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return getCommentInfoFromGroupID_V2;
    }

    /**
     * Wraps one inflated comment row; every getter looks up its child with findViewById on each
     * call instead of caching it.
     */
    class CommentViewHolder {
        View view;

        public CommentViewHolder(View view) {
            this.view = view;
        }
        ImageView userPhoto;
        TextView userName;
        TextView commentUploadDate;
        TextView userComment;
        Button delete;

        public ImageView getUserPhoto() {
            return (ImageView) view.findViewById(R.id.comment_user_photo);
        }

        public TextView getUserName() {
            return (TextView) view.findViewById(R.id.comment_user_name);
        }

        public TextView getCommentUploadDate() {
            return (TextView) view.findViewById(R.id.comment_uplaod_time);
        }

        public TextView getUserComment() {
            return (TextView) view.findViewById(R.id.comment_user_comment);
        }

        public Button getDelete() {
            return (Button) view.findViewById(R.id.comment_user_delete);
        }
    }
}
