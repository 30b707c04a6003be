/*
 * Shows the user's call recordings in a list, filled first from the local CalloRecordings table
 * and then refreshed by a GetRecordingsAsyncTask, with swipe-left to delete. The tasks are handed
 * the action "recordings", which is also the action the receiver built in the instance initializer
 * listens for. That receiver's "response" extra selects hiding, showing or refreshing the list.
 * mRecordingList and mRecordingAdapter are shared by loading, deletion and swipe handling, and
 * initSwipe detaches the previous ItemTouchHelper before attaching a new one, so the list never
 * has two. Two wake locks and the keep-screen-on flag are taken while the screen is in use, and
 * onStop and onDestroy release them and stop playback.
 */
package com.garbeza.magiccall.Activities;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbeza.magiccall.Adapter.RecordingsRecyclerAdapter;
import com.garbeza.magiccall.AsyncTask.DeleteRecordingAsyncTask;
import com.garbeza.magiccall.AsyncTask.GetRecordingsAsyncTask;
import com.garbeza.magiccall.DB.DatabaseCommands;
import com.garbeza.magiccall.Dialogs.CalloShareCustomDialog;
import com.garbeza.magiccall.Model.CalloRecordingModel;
import com.garbeza.magiccall.Model.CalloUserProfile;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MyAppContext;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.branch.referral.Branch;

import java.util.ArrayList;

public class RecordingsActivity extends Activity {

    /**
     * Screen-dim lock taken in onCreate and again in onResume if it is not held; released in
     * releaseWakeLocksAndPlayback.
     */
    protected PowerManager.WakeLock mWakeLock;
    RecyclerView recordingsListView;
    BroadcastReceiver receiver;
    /**
     * Destination rectangle of the delete icon, overwritten on every swipe frame drawn in
     * onChildDraw.
     */
    RectF icon_dest;

    private DebugLogManager logManager;

    private RecordingsRecyclerAdapter mRecordingAdapter;

    private ArrayList<CalloRecordingModel> mRecordingList;

    private GetRecordingsAsyncTask getRecordings;

    /**
     * Intent action shared by the async tasks and the receiver's IntentFilter; the two must stay
     * equal or responses are never delivered here.
     */
    private final String ACTION_FOR_INTENT_CALLBACK = "recordings";

    /**
     * Reused for each swipe frame, first for the red background and then for the icon bitmap, so
     * its colour is set before each use.
     */
    private final Paint paint = new Paint();

    private static final String TAG = "RecordingsActivity::";

    /**
     * Created in onCreate but only acquired by keepscreenon; released together with mWakeLock.
     */
    private PowerManager.WakeLock wakeLock;

    private ItemTouchHelper itemTouchHelper;

    /**
     * Default listener that does nothing; it is public, so callers can replace it before
     * showShareRecordingPopUp passes it to the dialog.
     */
    public CalloShareCustomDialog.myOnClickListener myListener = () -> { };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.callo_recording_tab);
        PowerManager powermanager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powermanager.newWakeLock(32, getLocalClassName());
        logManager = DebugLogManager.getInstance();
        CalloApp.currentActivity = "RecordingsActivity";
        CalloApp.stopEcho();
        // Registers this instance under its name before any list loading, alongside the
        // currentActivity marker set two lines above.
        MyAppContext.setInstance("RecordingsActivity",this);
        PowerManager pMgr = (PowerManager) this.getSystemService(POWER_SERVICE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Because & binds tighter than |, ON_AFTER_RELEASE & 0 evaluates to 0, so only
        // SCREEN_DIM_WAKE_LOCK is passed.
        mWakeLock = pMgr.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE & 0, "My Tag");
        // Acquired without a timeout, so it stays held until onStop releases it; onResume takes it again.
        mWakeLock.acquire();

        ImageView backImg = findViewById(R.id.recordings_back_button);
        LinearLayout closeLayout = findViewById(R.id.close_recordings_layout);
        recordingsListView = findViewById(R.id.recording_list);
        // Called after recordingsListView is looked up, because loading the list sets its
        // visibility and adapter.
        this.showAndUpdateRecordingsList();

        // Both the back arrow and the close area stop playback before finishing, so audio does not
        // continue after the screen closes.
        backImg.setOnClickListener(view -> {
            if (mRecordingAdapter != null)
                mRecordingAdapter.stopCalloRecording();
            finish();
        });

        closeLayout.setOnClickListener(view -> {
            if (mRecordingAdapter != null)
                mRecordingAdapter.stopCalloRecording();
            finish();
        });

        //Firebase Log Event
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.logEvent("Recording_Screen_Opened", null);

        //Branch Log Event
        Branch.getInstance().userCompletedAction("Recording_Screen_Opened");

    }

    /**
     * Shows cached rows immediately when there are any and then asks the server for up to "100"
     * recordings from offset "0" on the thread pool; with no cached rows it only makes the server
     * request, without a progress indicator.
     */
    public void showAndUpdateRecordingsList() {
        DatabaseCommands dc = new DatabaseCommands(getApplicationContext());
        // The table is altered only when all three columns are missing; if any one of them exists,
        // the data is read directly.
        if (!dc.isFieldExist("CalloRecordings", "share_url") && !dc.isFieldExist("CalloRecordings", "spotlight_status") && !dc.isFieldExist("CalloRecordings", "timestamp")) {
            dc.alterRecordingTable();
            // If the alteration did not add all three columns, nothing is read and mRecordingList
            // keeps its previous value, which is null on first load.
            if (dc.isFieldExist("CalloRecordings", "share_url") && dc.isFieldExist("CalloRecordings", "spotlight_status") && dc.isFieldExist("CalloRecordings", "timestamp")) {
                mRecordingList = dc.getRecordingsData();
            }
        } else {
            mRecordingList = dc.getRecordingsData();
        }

        // A null or empty list falls through to the server request, so the empty-list text is not
        // shown here.
        if (mRecordingList != null && mRecordingList.size() > 0) {
            loadList();
            if (CallOBaseUtils.isInternetOn()) {
                getRecordings = new GetRecordingsAsyncTask(this, "100", "0", ACTION_FOR_INTENT_CALLBACK, true);
                getRecordings.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                Toast.makeText(this, this.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            }
        } else {
            this.getRecordingsListRequest(false);
        }
    }


    /**
     * Used when the receiver gets "hide list": it swaps the list for the empty-recordings text.
     */
    public void hideRecordingsList() {
        recordingsListView.setVisibility(View.GONE);
        findViewById(R.id.text_empty_recordings).setVisibility(View.VISIBLE);
    }

    /**
     * Wrapped in runOnUiThread so that callers from any thread touch the views only on the UI
     * thread; it re-reads the database rather than trusting the current mRecordingList.
     */
    public void loadList() {
        runOnUiThread(() -> {
            DatabaseCommands dc = new DatabaseCommands(getApplicationContext());
            recordingsListView.setVisibility(View.VISIBLE);
            if (!dc.isFieldExist("CalloRecordings", "share_url") && !dc.isFieldExist("CalloRecordings", "spotlight_status") && !dc.isFieldExist("CalloRecordings", "timestamp")) {
                dc.alterRecordingTable();
                if (dc.isFieldExist("CalloRecordings", "share_url") && dc.isFieldExist("CalloRecordings", "spotlight_status") && dc.isFieldExist("CalloRecordings", "timestamp")) {
                    mRecordingList = dc.getRecordingsData();
                }
            } else {
                mRecordingList = dc.getRecordingsData();
            }

            mRecordingAdapter = new RecordingsRecyclerAdapter(this, mRecordingList);
            LinearLayoutManager llm = new LinearLayoutManager(this);
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            recordingsListView.setHasFixedSize(true);
            recordingsListView.setLayoutManager(llm);
            // The swipe helper is attached before the adapter is set, and initSwipe replaces any
            // helper already attached.
            initSwipe();
            recordingsListView.setAdapter(mRecordingAdapter);
            findViewById(R.id.text_empty_recordings).setVisibility(View.GONE);
        });
    }


    public void checkContactPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_CONTACTS)
                    != PackageManager.PERMISSION_GRANTED) {
                // Asks only on API 23 and later, where runtime permissions exist; 110 is the
                // request code for the permission result.
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 110);
            }
        }
    }

    /**
     * Used after a server delete: removes the row at position from the local database and from the
     * list, then rebuilds the adapter. For a 3-item list, position 2 removes the last row;
     * position 3 or higher changes nothing but the adapter rebuild.
     */
    private void setRecordingsList(int position) {
        CalloUserProfile userProfile = CalloUserProfile.getInstance();

        // With no user profile instance, neither the database nor the list is touched.
        if (userProfile != null) {
            //User has deleted item now we will delete item from local db too
            if (mRecordingList != null && mRecordingList.size() > position) {
                CalloRecordingModel recordingModel = mRecordingList.get(position);
                DatabaseCommands dc = new DatabaseCommands(this);
                dc.deleteRecording(recordingModel);
                mRecordingList.remove(position);
                mRecordingAdapter.notifyDataSetChanged();
            }

            mRecordingAdapter = new RecordingsRecyclerAdapter(this, mRecordingList);
            // After a deletion that leaves the list empty, the empty-recordings text replaces the
            // list instead of attaching the new adapter.
            if (mRecordingList != null && mRecordingList.size() > 0) {
                findViewById(R.id.text_empty_recordings).setVisibility(View.GONE);
                recordingsListView.setAdapter(mRecordingAdapter);
                initSwipe();
            } else {
                recordingsListView.setVisibility(View.GONE);
                findViewById(R.id.text_empty_recordings).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Skipped while the activity is finishing, so the dialog is not shown on a closing window.
     */
    public void showShareRecordingPopUp(String msg, String imagePath){
        if (!isFinishing()) {
            CalloShareCustomDialog shareCustomDialog = new CalloShareCustomDialog(this, this,myListener,msg,imagePath);
            shareCustomDialog.show();
        }
    }

    private void initSwipe() {
        // Drag directions are 0, so only left swipes are recognised and onMove refusing moves
        // keeps rows in place.
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // The row is not removed here; it is only passed on as the position for the delete
                // confirmation alert.
                int position = viewHolder.getAdapterPosition();
                if (direction == ItemTouchHelper.LEFT) {
                    CallOBaseUtils utilObj = new CallOBaseUtils();
                    utilObj.showDeleteRecordingAlert(RecordingsActivity.this, position);
                }
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                // On idle the view's swipe state is cleared before any drawing.
                if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                    logManager.logsForDebugging("Check State", "IDLE");
                    clearView(recyclerView, viewHolder);
                }

                float width;
                float height;
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {

                    View itemView = viewHolder.itemView;
                    height = (float) itemView.getBottom() - itemView.getTop();
                    // The icon is a square a third of the row height, inset by that third. A
                    // 90-pixel row gives width 30, so the icon spans right−60 to right−30
                    // horizontally and top+30 to bottom−30 vertically.
                    width = height / 3;

                    paint.setColor(Color.parseColor("#D32F2F"));
                    // dX is negative on a left swipe, so the red strip grows from the right edge
                    // as far as the row has moved.
                    RectF background = new RectF((float) itemView.getRight() + dX, (float) itemView.getTop(), (float) itemView.getRight(), (float) itemView.getBottom());
                    c.drawRect(background, paint);

                    Bitmap icon = BitmapFactory.decodeResource(RecordingsActivity.this.getResources(), R.drawable.ic_delete_white);
                    icon_dest = new RectF((float) itemView.getRight() - 2 * width, (float) itemView.getTop() + width, (float) itemView.getRight() - width, (float) itemView.getBottom() - width);
                    c.drawBitmap(icon, null, icon_dest, paint);
                }

                // The default drawing, which moves the row itself, runs after the background so
                // that the row is painted on top of it.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

            }


        };
        // Detaching the previous helper stops an earlier callback from also handling swipes on the
        // same view.
        if (itemTouchHelper != null)
            itemTouchHelper.attachToRecyclerView(null);
        itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(recordingsListView);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while in the foreground and paired with unregisterReceiver in onPause;
        // the flag keeps the receiver closed to broadcasts from other apps.
        ContextCompat.registerReceiver(this, receiver, new IntentFilter(ACTION_FOR_INTENT_CALLBACK), ContextCompat.RECEIVER_NOT_EXPORTED);
        if (!mWakeLock.isHeld())
            mWakeLock.acquire();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every onPause unregisters what the matching onResume registered.
        unregisterReceiver(receiver);
        if (mRecordingAdapter != null)
            mRecordingAdapter.stopCalloRecording();
        CallOBaseUtils utilsObj = new CallOBaseUtils();
        // Closes any open custom alert, such as the delete confirmation, when leaving the screen.
        utilsObj.dismissCustomAlert();
    }


    @Override
    protected void onStop() {
        super.onStop();
        releaseWakeLocksAndPlayback();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseWakeLocksAndPlayback();
    }

    /** Releases whichever wake locks are still held and stops the playing recording. */
    private void releaseWakeLocksAndPlayback() {
        // Each lock is checked with isHeld before release, so running this from both onStop and
        // onDestroy does not release a lock twice.
        if (mWakeLock.isHeld())
            mWakeLock.release();
        if (wakeLock.isHeld())
            wakeLock.release();
        if (mRecordingAdapter != null)
            mRecordingAdapter.stopCalloRecording();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mRecordingAdapter != null)
                mRecordingAdapter.stopCalloRecording();
        }
        return super.onKeyDown(keyCode, event);
    }

    {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String response = intent.getStringExtra("response");
                logManager.logsForDebugging("Recording Frag", "RESPONSE = " + response);

                if (response != null) {
                    // Responses are compared case-insensitively; any other value is ignored.
                    if (response.equalsIgnoreCase("hide list")) {
                        hideRecordingsList();
                    } else if (response.equalsIgnoreCase("show list")) {
                        loadList();
                    } else if (response.equalsIgnoreCase("refresh list")) {
                        // A "refresh list" response without a "position" extra does nothing.
                        if (intent.hasExtra("position")) {
                            int deletedPosition = intent.getExtras().getInt("position");
                            setRecordingsList(deletedPosition);
                            mRecordingAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        };
    }

    public void getRecordingsListRequest(boolean showProgress) {
        if (CallOBaseUtils.isInternetOn()) {
            getRecordings = new GetRecordingsAsyncTask(this, "100", "0", ACTION_FOR_INTENT_CALLBACK, showProgress);
            getRecordings.execute();
        } else {
            if (!isFinishing()) {
                Toast.makeText(this, this.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void deleteRecording(int index) {
        // The index must be within mRecordingList; a null list or an out-of-range index throws
        // here.
        CalloRecordingModel recordingModel = mRecordingList.get(index);
        if (recordingModel != null) {
            String deleteURL = recordingModel.getDeleteURL();
            logManager.logsForDebugging(TAG, "Delete URL---- " + deleteURL);
            // Recordings without a delete URL are left untouched, and no message is shown.
            if (deleteURL != null) {
                String filePath = recordingModel.getFilename();
                if (CallOBaseUtils.isInternetOn()) {
                    // The list index travels with the task so that a later "refresh list" response
                    // can name the row to remove.
                    new DeleteRecordingAsyncTask(this, deleteURL, filePath, ACTION_FOR_INTENT_CALLBACK, index).execute();
                } else {
                    Toast.makeText(this, this.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                    if (mRecordingAdapter != null)
                        mRecordingAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity, and then the dashboard is opened
        // explicitly.
        super.onBackPressed();
        openHomeActivity();

    }

    private void openHomeActivity() {
        Intent mainHome = new Intent(this ,HomeDashBoardActivity.class);
        startActivity(mainHome);
        finish();
    }

    /**
     * Acquires the second lock without a timeout; it stays held until onStop or onDestroy releases
     * it.
     */
    public void keepscreenon(){
        if(!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }
}
