package com.garbeza.magiccall.Activities;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.garbeza.linphoneupdated.core.CoreCallStateChangeListener;
import com.garbeza.magiccall.Adapter.BottomDemoAdapter;
import com.garbeza.magiccall.Adapter.HomeDashBoardAdapter;
import com.garbeza.magiccall.AsyncTask.PostNotifySubscriptionAsyncTask;
import com.garbeza.magiccall.Helper.CalloAppTrialData;
import com.garbeza.magiccall.Helper.CalloCallRecordingFinishListener;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.CalloAmbianceSoundData;
import com.garbeza.magiccall.Model.CalloTricksData;
import com.garbeza.magiccall.Model.CalloVoiceData;
import com.garbeza.magiccall.Model.CalloVoiceIntroData;
import com.garbeza.magiccall.Model.MagiccallPack;
import com.garbeza.magiccall.Observer.DashboardCallback;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MagicCallConstants;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;
import java.util.ArrayList;

import me.crosswall.lib.coverflow.core.CoverTransformer;
import me.crosswall.lib.coverflow.core.PagerContainer;
import me.grantland.widget.AutofitTextView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Dashboard screen: a coverflow pager of voices or ambience sounds, a bottom caller sheet with
 * call and test buttons, and routing for coupon, Facebook credit and trial results.
 */
public class HomeDashBoardActivity extends AppCompatActivity implements View.OnClickListener, CalloCallRecordingFinishListener, DashboardCallback,
        CoreCallStateChangeListener {
    private PagerAdapter homeDashBoardAdapter;
    private ViewPager pager;
    public ArrayList<CalloVoiceData> voiceListwithoutAvtar;
    private ArrayList<CalloAmbianceSoundData> backgroundList;
    /**
     * Static, so one background player is shared by every instance of this activity.
     */
    private static MediaPlayer bgmediaPlayer;
    private ImageView selectedIcon, uiImg_callerFadedImg;
    private DebugLogManager logManager;
    private CalloVoiceData selectedVoice;
    private AutofitTextView selectedIconText;
    private LinearLayout voiceRecordingContainer, topSpacing1, topSpacing2;
    public int createAvatarPosition;
    private String callType, sampleURL;
    private boolean isAvatarVisible;
    private NavigationView uiNv_navigation;
    private DrawerLayout mDrawerLayout;
    private GifImageView uiGif_echoTest;
    private Animation bottomDown;
    private RelativeLayout ui_callLayout, ui_testSoundLayout, uiRl_bottomView;
    private ImageView uiImg_testCall, uiImg_call;
    private ProgressBar pBottomProgressbar;
    public int mBottomAdapterPosition;
    private Animation bottomUp;
    private TextView uiTv_callerCall, uiTv_callerTest;
    public boolean isFirstEchoTest;
    private boolean isCallerTestCall;
    BottomDemoAdapter bottomDemoAdapter;

    public void updateIcons(final int position) {
        // Runs 30 ms later so the pager has laid out its children first; if no child exists at
        // position yet, nothing is updated.
        pager.postDelayed(() -> {
            if (pager != null) {
                if (pager.getChildAt(position) != null) {
                    for (int i = 0; i < pager.getChildCount(); i++) {
                        if (position != i) {
                            pager.getChildAt(i).setAlpha(0.5f);
                        } else {

                            pager.getChildAt(position).setAlpha(1.0f);
                            if (callType.equalsIgnoreCase("voice")) {
                                // The description is used only when it is non-null, non-empty and
                                // not the literal text "null"; otherwise the voice name is shown.
                                if (voiceListwithoutAvtar.get(position) != null && voiceListwithoutAvtar.get(position).getDescription() != null && !voiceListwithoutAvtar.get(position).getDescription().isEmpty() && !voiceListwithoutAvtar.get(position).getDescription().equalsIgnoreCase("null") && !voiceListwithoutAvtar.get(position).getDescription().equalsIgnoreCase("")) {
                                    selectedIconText.setText(voiceListwithoutAvtar.get(position).getDescription());
                                } else {
                                    selectedIconText.setText(voiceListwithoutAvtar.get(position).getVoice_name());
                                }
                                if (voiceListwithoutAvtar.get(position).getVoice_type().equalsIgnoreCase("avatar")) {
                                    // The avatar code is recomputed only once an
                                    // "avatar_frequency" preference has been stored; otherwise the
                                    // item keeps its existing code.
                                    if (AppSharedPreferences.getInstance().getValueForKey(this, "avatar_frequency") != null) {
                                        int code = CalloApp.getCode(this, voiceListwithoutAvtar.get(position).getAvatarFrequency());
                                        voiceListwithoutAvtar.get(position).setAvatarCode(String.valueOf(code));
                                    }
                                }
                                selectedVoice = voiceListwithoutAvtar.get(position);
                                logManager.logsForDebugging("DashBoardActivity::", "onPageSelected()-" + selectedVoice.getVoice_type() + "&&" + selectedVoice.getVoice_name());
                                sendDTMFs(selectedVoice);
                            } else {
                                // In ambience mode the centred sound becomes the current selection
                                // as soon as it is shown.
                                MagiccallUserManager.getInstance().setmCalloAmbianceSoundData(backgroundList.get(position));
                                selectedIconText.setText(backgroundList.get(position).getDescription());
                            }
                        }
                    }
                }
            }
        }, 30);
    }

    /**
     * Later blocks overwrite the same icon, so when several selections exist the ambience image
     * and the "ambience" call type win over voice, trick and intro.
     */
    private void setSelectedItem() {
        MagiccallUserManager userManager = MagiccallUserManager.getInstance();
        CalloVoiceData voiceData = userManager.getmCalloVoiceData();
        CalloTricksData trickData = userManager.getmCalloTricksData();
        CalloVoiceIntroData voiceIntrodata = userManager.getmCalloVoiceIntroData();
        CalloAmbianceSoundData ambianceSoundData = userManager.getmCalloAmbianceSoundData();

            /* IF USER SELECTED VOICE DATA */
        if (voiceData != null && voiceData.getVoice_image_url() != null && !voiceData.getVoice_image_url().isEmpty()) {
            Picasso.with(this).load(voiceData.getVoice_image_url()).placeholder(
                    R.drawable.image_default_profile).into(selectedIcon);
            homeDashBoardAdapter = new HomeDashBoardAdapter(this,
                    voiceListwithoutAvtar, backgroundList, true, pager);
            callType = "voice";
            if (pager != null)
                pager.setAdapter(bottomDemoAdapter);
            // Only the voice path rebuilds and attaches the pager; the ambience path replaces the
            // adapter field without attaching it.
            setNewBottomAdapter();
            homeDashBoardAdapter.notifyDataSetChanged();
        }

            /* IF USER SELECTED TRICK DATA */
        if (trickData != null && trickData.getTrick_image_url() != null && !trickData.getTrick_image_url().isEmpty()) {
            Picasso.with(this).load(trickData.getTrick_image_url()).placeholder(
                    R.drawable.image_default_profile).into(selectedIcon);
        }

            /* IF USER SELECTED VOICE_INTRO DATA */
        if (voiceIntrodata != null && voiceIntrodata.getVoiceintro_image_url() != null && !voiceIntrodata.getVoiceintro_image_url().isEmpty()) {
            Picasso.with(this).load(voiceIntrodata.getVoiceintro_image_url()).placeholder(
                    R.drawable.image_default_profile).into(selectedIcon);
        }

            /* SET BACKGROUND IMAGE IN BOTTOMVIEW */
        if (ambianceSoundData != null && ambianceSoundData.getAmbianceSound_image_url() != null && !ambianceSoundData.getAmbianceSound_image_url().isEmpty()) {
            Picasso.with(this).load(ambianceSoundData.getAmbianceSound_image_url()).placeholder(
                    R.drawable.image_default_profile).into(selectedIcon);
            homeDashBoardAdapter = new HomeDashBoardAdapter(this,
                    voiceListwithoutAvtar, backgroundList, false, pager);
            callType = "ambience";
        }


    }

    private void setNewBottomAdapter() {
        PagerContainer pagerContainer = findViewById(R.id.activity_homeBottomPc_pageContainer);
        pager = pagerContainer.getViewPager();
        pager.setAdapter(homeDashBoardAdapter);
        // Keeping every page offscreen leaves all items attached as pager children, which
        // updateIcons relies on when it walks getChildAt(i) to dim or highlight them.
        pager.setOffscreenPageLimit(homeDashBoardAdapter.getCount());
        ViewPager pagerspinner = findViewById(R.id.activity_homeBottomVp_viewPager);
        pagerspinner.setAdapter(homeDashBoardAdapter);
        pagerspinner.setOffscreenPageLimit(homeDashBoardAdapter.getCount());

        // Children are not clipped so neighbouring covers stay visible around the centre page.
        pager.setClipChildren(false);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Last selected page, kept so the idle-state handler can snap back to it.
            private int index = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int index) {
                logManager.logsForDebugging("DashBoardActivity::", "onPageSelected" + index);
                this.index = index;
                mBottomAdapterPosition = index;
                logManager.logsForDebugging("DashBoardActivity::", "mBottomAdapterPosition positon -" + mBottomAdapterPosition);
                updateIcons(index);


            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 is the idle state; the pager snaps back to the last selected page, or to
                // page 0 before any selection.
                if (state == 0) {
                    pager.setCurrentItem(index);
                }
            }
        });
        pager.setPageTransformer(false, new CoverTransformer(0.3f, 0, 0, 0));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        logManager.logsForDebugging("DashBoardActivity::", "onActivityResult(" + requestCode + "," + resultCode + "," + data);

        // Each branch acts on the request code alone; the result code is only logged.
        if (requestCode == 101) {
            // Only non-subscribed users on a trial with a free pack get the drawer closed and the
            // header refreshed.
            if ((MagiccallUserManager.getInstance().getUserState() != MagiccallUserManager.User_State.SUBSCRIBED) && (CalloAppTrialData.getInstance().isTrialStatus()) && (CalloAppTrialData.getInstance().getmFreePack() != null)) {
                if (mDrawerLayout.isDrawerOpen(uiNv_navigation))
                    mDrawerLayout.closeDrawer(uiNv_navigation);
                setNavigationHeader();
            }
        } else if (requestCode == 202) {
            logManager.logsForDebugging("DashBoardActivity::", "ActivityResultfb(" + requestCode + "," + resultCode + "," + data);
            MagiccallPack pack = new MagiccallPack();
            pack.setmItemName("facebook");
            // Guests go to registration with request 202, so the result comes back to this same
            // branch after registering.
            if (MagiccallUserManager.getInstance().getUserState() == MagiccallUserManager.User_State.GUEST) {

                registerUser(pack, "fromFBCredit");
            } else {
                notifySubscriptionRequest(pack);
            }
        } else if (requestCode == 205) {

            logManager.logsForDebugging("DashBoardActivity::", "ActivityResultCoupons(" + requestCode + "," + resultCode + "," + data);
            if (MagiccallUserManager.getInstance().getUserState() == MagiccallUserManager.User_State.GUEST) {

                //to open registration with flow from coupons
                registerUser();

            } else {

                openCouponsWebPage();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    public void registerUser() {
        Intent intent = new Intent(this, RegistrationActivity.class);
        intent.putExtra("flow", "fromCoupons");
        MagicCallConstants.FROM_DASHBOARD_SCREEN = true;
        // Request 205 routes the registration result back to the coupons branch of
        // onActivityResult.
        startActivityForResult(intent, 205);
    }

    public void openCouponsWebPage() {
        String userId = MagiccallUserManager.getInstance().getUser_id();
        // No page opens when the id is null, empty or the text "null".
        if (userId != null && !userId.isEmpty() && !userId.equalsIgnoreCase("null")) {
            // The stored link is a prefix and the user id is appended directly, e.g. prefix "L"
            // and id "42" open "L42".
            String couponsUrl = AppSharedPreferences.getInstance().getValueForKey(this, "couponslink") + userId;
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(couponsUrl)));
        }
    }

    private void notifySubscriptionRequest(MagiccallPack pack) {
        // Without a connection only a toast is shown, and not while finishing; a pack without an
        // item name sends nothing.
        if (CallOBaseUtils.isInternetOn()) {
            if (pack != null && pack.getmItemName() != null) {
                new PostNotifySubscriptionAsyncTask(this, MagiccallUserManager.getInstance().getUser_id(), pack, "test", "", true)
                        .execute();
            }
        } else {
            if (!isFinishing())
                Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    private void registerUser(MagiccallPack pack, String flow) {
        Intent intent = new Intent(this, RegistrationActivity.class);
        intent.putExtra("flow", flow);
        intent.putExtra("packName", pack.getmItemName());
        MagicCallConstants.FROM_DASHBOARD_SCREEN = true;
        startActivityForResult(intent, 202);
    }

    public void voiceCallerCalled(Object data, int position) {
        if (isAvatarVisible) {
            // positions from the create-avatar item onwards are shifted by one in the voice list
            if (position >= createAvatarPosition) {
                if (position != 0) {
                    showBottomCallerView(data, position - 1);
                } else {
                    getInstance().mBottomAdapterPosition = position;
                    showBottomCallerView(data, position);
                }
                uiImg_testCall.setOnClickListener(this);
            } else {
                showBottomCallerView(data, position);
                uiImg_testCall.setOnClickListener(this);


            }
        } else {
            showBottomCallerView(data, position);
            uiImg_testCall.setOnClickListener(this);
        }
    }

    public void backgroundCallerCalled(Object data, int position) {

        showBottomCallerView(data, position);
        uiImg_testCall.setOnClickListener(this);
    }

    private void callerStartTestCall() {
        // The call button is disabled while a test runs and re-enabled in callerStopTestCall or
        // resetCallerView.
        ui_callLayout.setOnClickListener(null);
        uiImg_testCall.setImageResource(R.drawable.ic_teststop);
        uiTv_callerTest.setText(getResources().getString(R.string.stop));
        uiImg_call.setVisibility(View.GONE);
        uiTv_callerCall.setVisibility(View.INVISIBLE);
        uiGif_echoTest.setVisibility(View.GONE);
        pBottomProgressbar.setVisibility(View.VISIBLE);
        // False marks a test as running; callerStopTestCall sets it back to true.
        isCallerTestCall = false;
        uiGif_echoTest.setImageResource(R.drawable.waves);
        // The echo starts only for a selected voice; for an ambience sound only the stop state is
        // shown.
        if (CalloApp.isVoiceSelected()) {
            startEcho();
        }
    }

    private void callerStopTestCall() {
        ui_callLayout.setOnClickListener(this);
        isCallerTestCall = true;
        // Stops the echo before the view resets, so the buttons never show idle while audio still
        // plays.
        stopEcho();
        setEcho(false);
        resetCallerView();
    }

    private void showBottomCallerView(Object data, int position) {
        ui_testSoundLayout.setOnClickListener(this);
        ui_callLayout.setOnClickListener(this);
        // Dashboard shortcuts are disabled while the caller sheet is shown; hideBottomCallerView
        // turns them back on.
        findViewById(R.id.activity_homeImg_recharge).setOnClickListener(null);
        findViewById(R.id.activity_homeImg_trending).setOnClickListener(null);
        findViewById(R.id.activity_homeImg_recording).setOnClickListener(null);
        findViewById(R.id.creditsLayoutbottom).setOnClickListener(null);
        findViewById(R.id.trending_layout).setOnClickListener(null);
        findViewById(R.id.recordingLayout).setOnClickListener(null);
        String item_name = "", item_url = "", item_img_url = "";
        if (data instanceof CalloVoiceData) {
            // Called before setCurrentItem because it rebuilds and attaches the pager for the
            // voice list.
            setSelectedItem();
            voiceRecordingContainer.setVisibility(View.GONE);
            topSpacing1.setVisibility(View.GONE);
            topSpacing2.setVisibility(View.GONE);
            pager.setCurrentItem(position);
            updateIcons(position);
            findViewById(R.id.bottompager_layout).setVisibility(View.VISIBLE);


            findViewById(R.id.activity_homeDashBoardBottomImg_soundImage).setVisibility(View.GONE);
            // The position must already be an index into voiceListwithoutAvtar, adjusted by
            // voiceCallerCalled.
            selectedVoice = voiceListwithoutAvtar.get(position);
            MagiccallUserManager.getInstance().setmCalloVoiceData(selectedVoice);
            if (selectedVoice != null) {
                item_name = selectedVoice.getDescription() != null && !selectedVoice.getDescription().isEmpty() ?
                        selectedVoice.getDescription() : selectedVoice.getVoice_name();
                item_url = selectedVoice.getAudioSampleUrl();
                item_img_url = selectedVoice.getVoice_image_url();
            }
            CalloApp.setVoiceSelected(true);
            CalloApp.setBackgroundSelected(false);
            setEcho(true);
        } else if (data instanceof CalloAmbianceSoundData) {
            voiceRecordingContainer.setVisibility(View.GONE);
            topSpacing1.setVisibility(View.VISIBLE);
            topSpacing2.setVisibility(View.VISIBLE);
            findViewById(R.id.bottompager_layout).setVisibility(View.GONE);
            findViewById(R.id.activity_homeDashBoardBottomImg_soundImage).setVisibility(View.VISIBLE);
            CalloAmbianceSoundData element = (CalloAmbianceSoundData) data;
            item_name = element.getDescription();
            item_url = element.getAmbianceSound_sound_url();
            item_img_url = element.getAmbianceSound_image_url();
            // An empty voice object, not null, replaces any previous voice selection.
            MagiccallUserManager.getInstance().setmCalloVoiceData(new CalloVoiceData());
            CalloApp.setBackgroundSelected(true);
            CalloApp.setVoiceSelected(false);
        }

        sampleURL = item_url;
        bottomUp = AnimationUtils.loadAnimation(this, R.anim.bottom_up);
        uiRl_bottomView.setVisibility(View.VISIBLE);
        uiRl_bottomView.setAnimation(bottomUp);
        uiImg_callerFadedImg.setVisibility(View.VISIBLE);
        selectedIconText.setText(item_name);
        // Without an image URL the icon keeps its previous image.
        if (item_img_url == null || item_img_url.contentEquals(""))
            return;
        Picasso.with(this).load(item_img_url).placeholder(R.drawable.image_default_profile).into(selectedIcon);
    }

    /**
     * Reverses showBottomCallerView; the slide-down animation plays only when animate is true.
     */
    private void hideBottomCallerView(boolean animate) {
        if (animate) {
            bottomDown = AnimationUtils.loadAnimation(this, R.anim.bottom_down);
            uiRl_bottomView.setAnimation(bottomDown);
        }
        findViewById(R.id.activity_homeImg_recharge).setOnClickListener(this);
        findViewById(R.id.activity_homeImg_trending).setOnClickListener(this);
        findViewById(R.id.activity_homeImg_recording).setOnClickListener(this);
        findViewById(R.id.trending_layout).setOnClickListener(this);
        findViewById(R.id.recordingLayout).setOnClickListener(this);
        findViewById(R.id.creditsLayoutbottom).setOnClickListener(this);
        uiRl_bottomView.setVisibility(View.GONE);
        uiImg_callerFadedImg.setVisibility(View.GONE);
        // A hidden sheet always resets the DTMF-changed flag to false.
        AppSharedPreferences.getInstance().setBoolValueForKey(this, false, "dtmfChanged");
        resetCallerView();


    }

    public void resetCallerView() {
        ui_callLayout.setOnClickListener(this);
        uiImg_call.setImageResource(R.drawable.ic_call_popup);
        uiImg_testCall.setImageResource(R.drawable.ic_test);
        pBottomProgressbar.setVisibility(View.GONE);
        uiImg_call.setVisibility(View.VISIBLE);
        uiTv_callerCall.setText(getResources().getString(R.string.call));
        uiTv_callerCall.setVisibility(View.VISIBLE);
        uiTv_callerTest.setText(getResources().getString(R.string.test_bottom));
        uiTv_callerTest.setVisibility(View.VISIBLE);
        uiGif_echoTest.setVisibility(View.GONE);
    }

    public void clearAllSelections() {
        logManager.logsForDebugging("DashBoardActivity::", "Clear All sel 1");
        // Selections are replaced by empty objects rather than null.
        MagiccallUserManager.getInstance().setmCalloVoiceData(new CalloVoiceData());
        MagiccallUserManager.getInstance().setmCalloAmbianceSoundData(new CalloAmbianceSoundData());
        MagiccallUserManager.getInstance().setmCalloVoiceIntroData(new CalloVoiceIntroData());
        MagiccallUserManager.getInstance().setmCalloTrickData(new CalloTricksData());
        CalloApp.setVoiceSelected(false);
        CalloApp.setBackgroundSelected(false);
        // The next echo test is again treated as the first one.
        isFirstEchoTest = true;
        // The background player is stopped only if it is currently playing.
        if (bgmediaPlayer != null && bgmediaPlayer.isPlaying()) {
            logManager.logsForDebugging("DashBoardActivity::", "check 1-bgmediaplayer stopped");
            stopMedia();
        }
    }
}
