/*
 * Lists the user's published videos in a vertical RecyclerView. On create it sets the title from a
 * stored preference. If the device is online it starts GetPublishedVideosAsyncTask, which is
 * constructed with this activity; otherwise it shows a reload layout that retries the fetch when
 * tapped. showPublishedVideoList reads the videos from the local database and switches between the
 * list and a "no published videos" text. Pressing back opens the home dashboard, while the back
 * icons only finish.
 */
package com.garbeza.magiccall.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbeza.magiccall.Adapter.PublishedVideosAdapter;
import com.garbeza.magiccall.AsyncTask.GetPublishedVideosAsyncTask;
import com.garbeza.magiccall.DB.DatabaseCommands;
import com.garbeza.magiccall.Model.PublishedVideoModel;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MyAppContext;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class PublishedVideoActivity extends Activity {

    private String ACTION_FOR_INTENT_CALLBACK = "publishedvideo";
    private RecyclerView mVideosRecyclerView;
    private PublishedVideosAdapter mPublishedVideosAdapter;
    private TextView ui_tv_no_published_videos, ui_tvtitle;
    private List<PublishedVideoModel> publishedVideosList;
    private ImageView ui_iv_back;
    private LinearLayout ui_ll_backlayout;
    private DebugLogManager logManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_published_videos);
        logManager = DebugLogManager.getInstance();
        uiInitialize();
        // Registers this instance in MyAppContext under the key "PublishedVideoActivity".
        MyAppContext.setInstance("PublishedVideoActivity", this);
        CalloApp.currentActivity = "PublishedVideoActivity";
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("Transaction_History_Page", null);
    }

    private void uiInitialize() {
        ui_iv_back = findViewById(R.id.back_button);
        ui_ll_backlayout = findViewById(R.id.close_layout);
        ui_tv_no_published_videos = findViewById(R.id.no_published_videos);
        ui_tvtitle = findViewById(R.id.ui_tvtitle);
        // The title text is read from the stored "pendingVideoUploadsTitle" value rather than from
        // a layout string.
        String pendingVideoUploadsTitle = AppSharedPreferences.getInstance().getValueForKey(CalloApp.getContext(), "pendingVideoUploadsTitle");
        ui_tvtitle.setText(pendingVideoUploadsTitle);
        mVideosRecyclerView = findViewById(R.id.published_video_list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // The list starts empty, so any size check made before the database is read sees zero
        // items and shows the empty-state text.
        publishedVideosList = new ArrayList<>();
        // When offline, no fetch is started; only the reload layout is shown until the user taps
        // it.
        if (CallOBaseUtils.isInternetOn()) {
            getPublishedVideos();
        } else {
            showReloadIcon();
        }
        mVideosRecyclerView.setLayoutManager(layoutManager);
        ui_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ui_ll_backlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getPublishedVideos() {
        // A new task object is created on every call, including each reload tap, because an
        // AsyncTask instance can only be executed once.
        GetPublishedVideosAsyncTask mPublishedVideoAsynTask = new GetPublishedVideosAsyncTask(this);
        mPublishedVideoAsynTask.execute();
    }

    /**
     * Replaces the in-memory list with the rows from the database and binds an adapter for them.
     * With at least one row it shows the list, hides the empty text and hides the reload layout.
     * With zero rows it hides the list and shows the empty text.
     */
    public void showPublishedVideoList(){
        DatabaseCommands db = new DatabaseCommands(this);
        publishedVideosList = db.getPublishedVideos();
        mPublishedVideosAdapter = new PublishedVideosAdapter(this, publishedVideosList);
        mVideosRecyclerView.setAdapter(mPublishedVideosAdapter);
        if(publishedVideosList.size() > 0){
            mVideosRecyclerView.setVisibility(View.VISIBLE);
            ui_tv_no_published_videos.setVisibility(View.GONE);
            hideReloadIcon();
            mPublishedVideosAdapter = new PublishedVideosAdapter(this, publishedVideosList);
            mVideosRecyclerView.setAdapter(mPublishedVideosAdapter);
        }
        else {
            mVideosRecyclerView.setVisibility(View.GONE);
            ui_tv_no_published_videos.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs the default back handling and then starts HomeDashBoardActivity before finishing, so
     * the back key always leads to the dashboard.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        openHomeActivity();
    }

    private void openHomeActivity() {
        Intent mHomeIntent = new Intent(PublishedVideoActivity.this, HomeDashBoardActivity.class);
        startActivity(mHomeIntent);
        finish();
    }

    /**
     * Hides the reload layout and redraws from the current publishedVideosList. It rebuilds the
     * adapter when there are items and otherwise shows the empty-state text.
     */
    public void hideReloadIcon(){
        findViewById(R.id.reloadpublishedvideolayout).setVisibility(View.GONE);
        if(publishedVideosList.size() > 0){
            mVideosRecyclerView.setVisibility(View.VISIBLE);
            ui_tv_no_published_videos.setVisibility(View.GONE);
            mPublishedVideosAdapter = new PublishedVideosAdapter(this, publishedVideosList);
            mVideosRecyclerView.setAdapter(mPublishedVideosAdapter);
        }
        else {
            mVideosRecyclerView.setVisibility(View.GONE);
            ui_tv_no_published_videos.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows only the reload layout, hiding both the list and the empty text. Each tap on it starts
     * another fetch task.
     */
    public void showReloadIcon(){
        findViewById(R.id.reloadpublishedvideolayout).setVisibility(View.VISIBLE);
        ui_tv_no_published_videos.setVisibility(View.GONE);
        mVideosRecyclerView.setVisibility(View.GONE);
        findViewById(R.id.reloadpublishedvideolayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPublishedVideos();
            }
        });
    }
}
