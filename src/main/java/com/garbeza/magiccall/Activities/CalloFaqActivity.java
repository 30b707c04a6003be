/*
 * Shows a full-screen FAQ screen whose entries are read from the local database into an expandable
 * list that keeps at most one group open. On creation it loads the stored FAQs, shows them at once
 * if there are any, then starts FAQAsyncTask, with a loader only when nothing was stored.
 * refreshData rereads the database and rebuilds the list. The back controls close the screen, and
 * a terms link opens the terms screen when online.
 */
package com.garbeza.magiccall.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garbeza.magiccall.Adapter.ExpandableFaqListAdapter;
import com.garbeza.magiccall.AsyncTask.FAQAsyncTask;
import com.garbeza.magiccall.DB.DatabaseCommands;
import com.garbeza.magiccall.Model.CalloFaqModel;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MyAppContext;

import io.branch.referral.Branch;

import java.util.ArrayList;

public class CalloFaqActivity extends Activity implements View.OnClickListener {
    private final String TAG = "CalloFaqActivity::";


    private ExpandableListView expandableListView;
    private ExpandableFaqListAdapter faq_expandableListAdapter;
    private ArrayList<CalloFaqModel> faqList;
    private TextView mFAQBackLayout;
    private ImageView mFAQBackButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.callo_faq_layout);
        MyAppContext.setInstance("CalloFaqActivity", this);

        uiInitialize();

        CalloApp.getFirebaseAnalytics().logEvent("Help_Faq_Opened", null);
        Branch.getInstance().userCompletedAction("Help_Faq_Opened");
    }



    private void uiInitialize(){
        mFAQBackLayout = findViewById(R.id.faq_back_layout);
        mFAQBackButton = findViewById(R.id.faq_back_button);
        expandableListView = findViewById(R.id.expandableListView);
        // Keep only one group expanded at a time
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Starts at -1, so the first expansion has no earlier group to close; e.g. opening
            // group 2 then group 5 collapses 2 and records 5.
            int previousGroup = -1;
            @Override
            public void onGroupExpand(int groupPosition) {
                // Re-expanding the group already recorded skips the collapse, so it stays open.
                if(groupPosition != previousGroup)
                    expandableListView.collapseGroup(previousGroup);
                previousGroup = groupPosition;
            }
        });
        initFAQData();
        // With stored FAQs the list appears right away and the fetch runs without a loader; a null
        // or empty result shows the loader instead.
        if(faqList !=null && faqList.size() > 0){
            loadFaqs();
            loadFAQList(false);
        }else{
            loadFAQList(true);
        }
        setOnClickListeners();
    }

    private void setOnClickListeners(){
        mFAQBackButton.setOnClickListener(this);
        mFAQBackLayout.setOnClickListener(this);
        findViewById(R.id.faqBackLayout).setOnClickListener(this);
        findViewById(R.id.tncclick).setOnClickListener(this);

    }

    public void refreshData(){
        initFAQData();
        loadFaqs();
    }

    private void initFAQData(){
        DatabaseCommands dcmds = new DatabaseCommands(this);
        // Replaces faqList on each call, and the result may be null or empty, which loadFaqs
        // checks before use.
        faqList = dcmds.getFAQsData();
    }
    private void loadFAQList(Boolean showLoader){
        // Offline, only a toast is shown, and any list already displayed stays as it is.
        if(CallOBaseUtils.isInternetOn()){
            FAQAsyncTask faqAsyncTask = new FAQAsyncTask(CalloFaqActivity.this, showLoader);
            faqAsyncTask.execute();
        }else{
            Toast.makeText(CalloFaqActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onClick(View view) {
        // All three back views close the activity the same way.
        if (view.getId() == R.id.faq_back_layout || view.getId() == R.id.faq_back_button
                || view.getId() == R.id.faqBackLayout) {
            finish();
        }  else if (view.getId() == R.id.tncclick) {
            // The terms screen is opened only with a connection; otherwise the same offline toast
            // is shown.
            if(CallOBaseUtils.isInternetOn()) {
                startTnCactivity();
            }else {
                Toast.makeText(CalloFaqActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void startTnCactivity(){
        Intent i = new Intent(CalloFaqActivity.this, MagicCallTermsConditionActivity.class);
        startActivity(i);
    }
    public void loadFaqs(){
        // Posts the work to the UI thread, so loadFaqs can be called from any thread while the
        // view is still touched only on the UI thread.
        runOnUiThread(() -> {
            DebugLogManager.getInstance().logsForDebugging(TAG, "Reload UI");
            // A null or empty list leaves the current adapter in place rather than clearing the
            // view.
            if(faqList!=null && faqList.size()>0) {
                // A new adapter is built from the current faqList on every reload instead of
                // updating the old one.
                faq_expandableListAdapter = new ExpandableFaqListAdapter(CalloFaqActivity.this,
                        expandableListView, faqList);
                expandableListView.setAdapter(faq_expandableListAdapter);
            }
        });
    }
}
