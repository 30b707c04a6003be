/*
 * Shows trending videos in two sections: the user's own in a horizontal row and other users' in a
 * three-column staggered grid. onCreate stores a static instance, builds the views and runs
 * GetTrendingVideosAsynctask. The public showTrendingVideosList reads both lists from
 * MagiccallUserManager and builds adapters for them, so it needs those lists filled first. Other
 * screens reach this one through getInstance and the isItemClicked flag, which the full-view
 * screen resets when it opens.
 */
package com.garbeza.magiccall.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.garbeza.magiccall.Adapter.TrendingVideosAdapter;
import com.garbeza.magiccall.AsyncTask.GetTrendingVideosAsynctask;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.MyTrendingVideos;
import com.garbeza.magiccall.Model.OtherTrendingVideos;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.MyAppContext;

import java.util.List;

public class TrendingVideosActivity extends AppCompatActivity {

    /**
     * Null until the first onCreate, then holds the most recently created screen; onDestroy does
     * not clear it.
     */
    private static TrendingVideosActivity instance;
    public LinearLayout ll_back;
    public ImageView ui_iv_back;
    public RecyclerView ui_rv_myvideos, ui_rv_othervideos;
    public TextView ui_tv_noOthervideos;
    private TrendingVideosAdapter myVideosAdapter;
    private TrendingVideosAdapter othervideosAdapter;
    private List<MyTrendingVideos> mytrendingVideosList;
    private List<OtherTrendingVideos> otherVideosList;
    private StaggeredGridLayoutManager ver_staggeredGridLayoutManager;
    private View ui_rv_divider;

    private void setInstance(TrendingVideosActivity instance) {
        TrendingVideosActivity.instance = instance;
    }

    public static TrendingVideosActivity getInstance() {
        return instance;
    }

    public boolean isItemClicked() {
        return isItemClicked;
    }

    public void setItemClicked(boolean itemClicked) {
        isItemClicked = itemClicked;
    }

    /**
     * Public and also wrapped by accessors; TrendingVideoFullViewActivity sets it to false in its
     * onCreate.
     */
    public boolean isItemClicked;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setInstance(this);
        MyAppContext.setInstance("TrendingVideosActivity", this);
        setContentView(R.layout.activity_trendingvideos);
        ui_initialize();
        getTrendingVideos();
    }

    @Override
    protected void onDestroy() {
        // The shared context goes back to the application's, not to null: prefs and API clients read it.
        if (MyAppContext.getInstance() == this) {
            MyAppContext.setInstance("TrendingVideosActivity", getApplicationContext());
        }
        super.onDestroy();
    }

    private void ui_initialize() {
        ui_rv_othervideos = findViewById(R.id.rv_othervideos);
        ui_rv_myvideos = findViewById(R.id.rv_myvideos);
        ui_tv_noOthervideos = findViewById(R.id.tv_no_trendings);
        ll_back = findViewById(R.id.ll_trendingvideos_bk);
        ui_iv_back = findViewById(R.id.iv_trendingvideos_back);
        ui_rv_divider = findViewById(R.id.rv_divider);

        // The user's own videos scroll sideways in a single row.
        LinearLayoutManager horizontalLayoutManagaer
                = new LinearLayoutManager(TrendingVideosActivity.this, LinearLayoutManager.HORIZONTAL, false);
        ui_rv_myvideos.setLayoutManager(horizontalLayoutManagaer);

        // Other users' videos fill three columns that scroll vertically.
        ver_staggeredGridLayoutManager
                = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        ui_rv_othervideos.setLayoutManager(ver_staggeredGridLayoutManager);

        setClickListeners();
    }

    private void setClickListeners() {
        ui_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getTrendingVideos() {
        new GetTrendingVideosAsynctask(this).execute();
    }

    public void showTrendingVideosList() {
        mytrendingVideosList = MagiccallUserManager.getInstance().getmyTrendingVideo();
        otherVideosList = MagiccallUserManager.getInstance().getotherTrendingVideos();

        // A null or empty list of other users' videos shows the no-trendings text in place of the
        // grid.
        if (otherVideosList != null && otherVideosList.size() > 0) {
            othervideosAdapter = new TrendingVideosAdapter(TrendingVideosActivity.this, otherVideosList, true);
            ui_rv_othervideos.setAdapter(othervideosAdapter);
            ui_tv_noOthervideos.setVisibility(View.GONE);
            ui_rv_othervideos.setVisibility(View.VISIBLE);
        } else {
            ui_tv_noOthervideos.setVisibility(View.VISIBLE);
            ui_rv_othervideos.setVisibility(View.GONE);
        }

        // An empty list of the user's own videos hides both the row and its divider.
        if (mytrendingVideosList.size() > 0) {
            ui_rv_myvideos.setVisibility(View.VISIBLE);
            ui_rv_divider.setVisibility(View.VISIBLE);
            myVideosAdapter = new TrendingVideosAdapter(TrendingVideosActivity.this, mytrendingVideosList);
            ui_rv_myvideos.setAdapter(myVideosAdapter);
        } else {
            ui_rv_myvideos.setVisibility(View.GONE);
            ui_rv_divider.setVisibility(View.GONE);
        }
    }
}
