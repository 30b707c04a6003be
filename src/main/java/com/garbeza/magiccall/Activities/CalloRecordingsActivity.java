/*
 * Shows the user's saved call recordings in a swipe-to-delete list, drawn from the local
 * recordings table, and keeps that list in step with the server. onCreate builds the list through
 * showAndUpdateRecordingsList, which either shows local rows at once or asks the server for them.
 * Background tasks get the "recordings" action string, which is also the action the broadcast
 * receiver listens for. The receiver's "hide list", "show list" and "refresh list" replies drive
 * hideRecordingsList, loadList and setRecordingsList. Every exit path stops playback through the
 * adapter, and the two wake locks are released in onDestroy.
 */
package com.garbeza.magiccall.Activities;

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
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbeza.magiccall.Adapter.CalloRecordingsRecyclerAdapter;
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

import io.branch.referral.Branch;

import java.util.ArrayList;

public class CalloRecordingsActivity extends Activity {


	RecyclerView recordingsListView;

	private CalloRecordingsRecyclerAdapter mRecordingAdapter;
	private ArrayList<CalloRecordingModel> mRecordingList;
	private static final String TAG = "CalloRecordingsActivity::";
	/**
	 * Proximity lock that turns the screen off near the face; it is acquired only through
	 * keepscreenon and released in onDestroy only if held.
	 */
	private PowerManager.WakeLock wakeLock;
	/**
	 * Used both as the receiver's IntentFilter action and as the callback action handed to the
	 * async tasks.
	 */
	private final String ACTION_FOR_INTENT_CALLBACK = "recordings";
	private DebugLogManager logManager;
	private GetRecordingsAsyncTask getRecordings;
    /**
     * Acquired once in onCreate and released in onDestroy without an isHeld check, so the two
     * calls must stay paired.
     */
    protected PowerManager.WakeLock mWakeLock;
 	/**
 	 * No-op listener handed to every share dialog this screen opens.
 	 */
 	public CalloShareCustomDialog.myOnClickListener myListener = () -> { };
	RectF icon_dest;
	/**
	 * Kept so initSwipe can detach the previous helper before attaching a new one.
	 */
	private ItemTouchHelper itemTouchHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.callo_recording_tab);
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, getLocalClassName());
		logManager = DebugLogManager.getInstance();
		// Records this screen as current and stops echo before any list work starts.
		CalloApp.currentActivity= "CalloRecordingsActivity";
		CalloApp.stopEcho();

		MyAppContext.setInstance("CalloRecordingsActivity",this);


		PowerManager pw = (PowerManager) getSystemService(POWER_SERVICE);
		// The window flag keeps the display on while this screen is visible; the dim wake lock
		// below adds to it until onDestroy.
		this.getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
		mWakeLock = pw.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
		mWakeLock.acquire();

		ImageView headerBackButton = findViewById(R.id.recordings_back_button);
		LinearLayout recordingsBackLayout = findViewById(R.id.close_recordings_layout);
		recordingsListView = findViewById(R.id.recording_list);
		// Runs before the click listeners are set, so the adapter may already exist when a back
		// tap arrives.
		showAndUpdateRecordingsList();

		// Both back controls stop playback before finishing, so audio does not outlive the screen.
		headerBackButton.setOnClickListener(view -> {
			if (mRecordingAdapter!=null){
				mRecordingAdapter.stopCalloRecording();
			}
			finish();
		});
		recordingsBackLayout.setOnClickListener(v -> {
			if (mRecordingAdapter!=null){
				mRecordingAdapter.stopCalloRecording();
			}
			finish();
		});

		CalloApp.getFirebaseAnalytics().logEvent("Recording_Screen_Opened", null);
		Branch.getInstance().userCompletedAction("Recording_Screen_Opened");

	}

	/**
	 * Loads local recordings. If any exist, it shows them and then refreshes from the server on
	 * the thread pool. If none exist, it leaves the refresh to getRecordingsListRequest.
	 */
	public void showAndUpdateRecordingsList(){
 		DatabaseCommands dbCommands = new DatabaseCommands(getApplicationContext());

		// The table is altered only when none of the three columns exists. If the alter does not
		// add all three, mRecordingList keeps its old value, which is null on the first call, and
		// the server path runs.
		if(!dbCommands.isFieldExist("CalloRecordings","share_url")
				&&!dbCommands.isFieldExist("CalloRecordings","spotlight_status")
				&&!dbCommands.isFieldExist("CalloRecordings","timestamp"))
		{
			dbCommands.alterRecordingTable();
			if(dbCommands.isFieldExist("CalloRecordings","share_url")
					&&dbCommands.isFieldExist("CalloRecordings","spotlight_status")
					&&dbCommands.isFieldExist("CalloRecordings","timestamp")){
				mRecordingList = dbCommands.getRecordingsData();
			}
		}else{
			mRecordingList = dbCommands.getRecordingsData();
 		}
		if(mRecordingList!=null&&mRecordingList.size()>0) {
			loadList();
			if (CallOBaseUtils.isInternetOn()) {
				// The final true is the shouldFetch flag; the empty-list path passes false
				// instead.
				getRecordings = new GetRecordingsAsyncTask(this, "100", "0", ACTION_FOR_INTENT_CALLBACK, true);
				getRecordings.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				Toast.makeText(CalloRecordingsActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
			}
		}else{
			getRecordingsListRequest(false);
		}
	}
	/**
	 * Shows the empty-state text in place of the list.
	 */
	public void hideRecordingsList(){
		recordingsListView.setVisibility(View.GONE);
		findViewById(R.id.text_empty_recordings).setVisibility(View.VISIBLE);
	}
	public void loadList() {
		// runOnUiThread runs the block at once on the main thread and posts it from any other
		// thread, so callers may use either.
		runOnUiThread(() -> {
			DatabaseCommands dbCommands = new DatabaseCommands(getApplicationContext());
          	recordingsListView.setVisibility(View.VISIBLE);
			// Repeats the same column check and migration as showAndUpdateRecordingsList, so the
			// list is re-read from the database on every "show list".
			if(!dbCommands.isFieldExist("CalloRecordings","share_url")
					&&!dbCommands.isFieldExist("CalloRecordings","spotlight_status")
					&&!dbCommands.isFieldExist("CalloRecordings","timestamp"))
			{
				dbCommands.alterRecordingTable();
				if(dbCommands.isFieldExist("CalloRecordings","share_url")
						&&dbCommands.isFieldExist("CalloRecordings","spotlight_status")
						&&dbCommands.isFieldExist("CalloRecordings","timestamp")){
					mRecordingList = dbCommands.getRecordingsData();
				}
			}else{
				mRecordingList = dbCommands.getRecordingsData();
			}

			// A fresh adapter is built over the reloaded list on each call; any playback state
			// kept by the old adapter is dropped with it.
			mRecordingAdapter = new CalloRecordingsRecyclerAdapter(CalloRecordingsActivity.this, mRecordingList);
			LinearLayoutManager layoutManager1 = new LinearLayoutManager(CalloRecordingsActivity.this);
			layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);

			recordingsListView.setHasFixedSize(true);
			recordingsListView.setLayoutManager(layoutManager1);
			// Reattaches swipe handling before the adapter is set, so the new rows can be swiped.
			initSwipe();
			recordingsListView.setAdapter(mRecordingAdapter);
			findViewById(R.id.text_empty_recordings).setVisibility(View.GONE);
		});

	}

	public void checkContactPermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (checkSelfPermission(android.Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
				// Request code 110 identifies this request in any permission-result callback.
				requestPermissions(new String[]{android.Manifest.permission.READ_CONTACTS},
						110);
			}

		}
	}

	/**
	 * Deletes the local row and list entry at position, then rebuilds the adapter. Example: with
	 * one recording and position 0, the list becomes empty, so the list is hidden and the empty
	 * text shown. Nothing runs while CalloUserProfile.getInstance() returns null, and an
	 * out-of-range position skips the delete but still rebuilds.
	 */
	private void setRecordingsList(int position){
		if (CalloUserProfile.getInstance()!=null){
			if (mRecordingList!=null&&mRecordingList.size()>position){
				CalloRecordingModel data = mRecordingList.get(position);
				DatabaseCommands dbCommands = new DatabaseCommands(this);
				dbCommands.deleteRecording(data);
				mRecordingList.remove(position);
				// Notifies the old adapter before it is replaced below.
				mRecordingAdapter.notifyDataSetChanged();
			}

			mRecordingAdapter = new CalloRecordingsRecyclerAdapter(CalloRecordingsActivity.this, mRecordingList);
			if (mRecordingList!=null&&mRecordingList.size()>0){
				findViewById(R.id.text_empty_recordings).setVisibility(View.GONE);
				recordingsListView.setAdapter(mRecordingAdapter);
				initSwipe();
 			} else {
				recordingsListView.setVisibility(View.GONE);
				findViewById(R.id.text_empty_recordings).setVisibility(View.VISIBLE);
			}
		}
	}

	public void showShareRecordingPopUp(String filename, String recUrl) {
		// Skips the dialog once the activity is finishing, when its window may already be going
		// away.
		if (!this.isFinishing()) {
			CalloShareCustomDialog calloShareCustomDialog = new CalloShareCustomDialog(this, CalloRecordingsActivity.this, myListener, filename, recUrl);
			calloShareCustomDialog.show();
		}
	}
	/**
	 * One Paint is reused by every swipe frame instead of allocating per draw.
	 */
	private final Paint paint = new Paint();
	private void initSwipe() {
		// Drag flags are 0 and the swipe direction is LEFT only, so rows can only be swiped left
		// and never reordered.
		ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
			@Override
			public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
				return false;
			}

			@Override
			public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
				int position = viewHolder.getAdapterPosition();
				if (direction == ItemTouchHelper.LEFT) {
 					// item slid to left
					CallOBaseUtils baseutils = new CallOBaseUtils();
					// The swipe only opens a confirmation alert with the adapter position; the row
					// is not removed here.
					baseutils.showDeleteRecordingAlert(CalloRecordingsActivity.this, position);
				}

			}

			@Override
			public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
				if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
					View itemView = viewHolder.itemView;
					float height = (float) itemView.getBottom() - (float) itemView.getTop();
					// The icon box is a third of the row height. Example: with a 90px row, width
					// is 30, so the icon spans right-60 to right-30 horizontally and top+30 to
					// bottom-30 vertically, giving a 30x30 square.
					float width = height / 3;

					paint.setColor(Color.parseColor("#D32F2F"));
					// dX is negative while swiping left, so the red background grows from the
					// right edge as the row slides.
					RectF background = new RectF((float) itemView.getRight() + dX, (float) itemView.getTop(), (float) itemView.getRight(), (float) itemView.getBottom());
					c.drawRect(background, paint);
					// The icon bitmap is decoded again on every frame drawn during a swipe.
					Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_delete_white);
					 icon_dest = new RectF((float) itemView.getRight() - 2 * width, (float) itemView.getTop() + width, (float) itemView.getRight() - width, (float) itemView.getBottom() - width);
					c.drawBitmap(icon, null, icon_dest, paint);
				} else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
					logManager.logsForDebugging("Check State", "IDLE");
					clearView(recyclerView, viewHolder);

				}

				// The base call moves the item view by dX after the background is painted beneath
				// it.
				super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
				}
		};

		// Detaching first keeps repeated loadList and setRecordingsList calls from stacking
		// several helpers on one list.
		if (itemTouchHelper != null)
			itemTouchHelper.attachToRecyclerView(null);
		itemTouchHelper = new ItemTouchHelper(simpleCallback);
		itemTouchHelper.attachToRecyclerView(recordingsListView);
	}

 	@Override
	public void onResume() {
		super.onResume();
		//Register intent filter
		ContextCompat.registerReceiver(this, receiver, new IntentFilter(ACTION_FOR_INTENT_CALLBACK),
				ContextCompat.RECEIVER_NOT_EXPORTED);
 	}

	@Override
	public void onPause() {
		super.onPause();

		//Unregister intent filter
		unregisterReceiver(receiver);

		//kill existing player
		if (mRecordingAdapter!=null){
			mRecordingAdapter.stopCalloRecording();
		}

		new CallOBaseUtils().dismissCustomAlert();
    }

	@Override
	protected void onStop() {
		super.onStop();
		if (mRecordingAdapter!=null){
			mRecordingAdapter.stopCalloRecording();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the dim lock taken in onCreate.
		mWakeLock.release();
		if (wakeLock.isHeld())
			wakeLock.release();

		if (mRecordingAdapter!=null){
			mRecordingAdapter.stopCalloRecording();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Stops playback before the default back handling, which also reaches onBackPressed.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if (mRecordingAdapter!=null){
				mRecordingAdapter.stopCalloRecording();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

 	public void getRecordingsListRequest(boolean shouldFetch){
		 	if (CallOBaseUtils.isInternetOn()) {
				getRecordings = new GetRecordingsAsyncTask(this, "100", "0", ACTION_FOR_INTENT_CALLBACK,shouldFetch);
				// Uses execute() (the serial executor), unlike the thread-pool run in
				// showAndUpdateRecordingsList.
				getRecordings.execute();
			} else if(!isFinishing()){
				Toast.makeText(CalloRecordingsActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
			}

 	}

 	/**
 	 * Deletion needs the model's delete URL; with a null URL nothing happens. Offline, the adapter
 	 * is notified so the swiped row is bound and drawn again.
 	 */
 	public void deleteRecording(final int position){

		CalloRecordingModel recordingModel=mRecordingList.get(position);
		if (recordingModel!=null){
			String delete_url=recordingModel.getDeleteURL();
			logManager.logsForDebugging(TAG,"Delete URL---- "+delete_url);
			if (delete_url!=null){
				String filename=recordingModel.getFilename();
				if (CallOBaseUtils.isInternetOn()) {
					new DeleteRecordingAsyncTask(this, delete_url, filename, ACTION_FOR_INTENT_CALLBACK,position).execute();
				} else {
					Toast.makeText(CalloRecordingsActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
					if(mRecordingAdapter!=null)
						mRecordingAdapter.notifyDataSetChanged();
				}
			}
		}
	}

    @Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed already finishes this activity; the home screen is then started and
		// finish called again.
		openHomeActivity();
	}

	private void openHomeActivity() {
		Intent intent = new Intent(this, HomeDashBoardActivity.class);
		startActivity(intent);
		finish();
	}
	public void keepscreenon() {
		// The isHeld guard prevents a second acquire on the same lock.
		if (!wakeLock.isHeld())
			wakeLock.acquire();
	}
    // Handles list updates broadcast on the "recordings" action
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The "response" extra picks the action, matched without regard to case; an unknown or
            // missing value is ignored.
            String response = intent.getStringExtra("response");
            logManager.logsForDebugging("Recording Frag", "RESPONSE = " + response);
            if (response!=null){
                if (response.equalsIgnoreCase("hide list")){
					hideRecordingsList();
				} else  if (response.equalsIgnoreCase("show list")){
					loadList();
				}else if (response.equalsIgnoreCase("refresh list")){
					// A refresh without a "position" extra does nothing; with one, the row is
					// removed and the newly built adapter is notified.
					if (intent.hasExtra("position")) {
						int position = intent.getExtras().getInt("position");
						setRecordingsList(position);
						mRecordingAdapter.notifyDataSetChanged();
					}
				}
            }
        }
    };
}
