/*
 * Shows a popup with the user's stored referral code and a download link. onCreateView blurs the
 * host window, registers the static instance and wires the views. Each click reports an event to
 * Branch and Firebase Analytics and then asks HomeDashBoardActivity to remove this fragment. The
 * download click also opens the stored share URL first. Teardown reverses the setup: onDestroyView
 * clears the blur, and onDestroy releases the static instance.
 */
package com.garbeza.magiccall.Fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.garbeza.magiccall.Activities.HomeDashBoardActivity;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MyAppContext;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.branch.referral.Branch;

public class MobibattleReferralFragment extends Fragment {

    private final String TAG = "MobibattleReferralFragment::";
    /**
     * Static handle to the visible popup; cleared in onDestroy only when it still points at this
     * fragment.
     */
    private static MobibattleReferralFragment instance;
    private DebugLogManager logManager;
    private ConstraintLayout uicl_download_link;
    private AppCompatTextView ui_refercodetv;
    private AppCompatImageView ui_iv_closepopup;
    private FirebaseAnalytics mFirebaseAnalytics;

    private void setInstance(MobibattleReferralFragment instance) {
        MobibattleReferralFragment.instance = instance;
    }

    public MobibattleReferralFragment() {
        // Required empty public constructor
    }

    public static MobibattleReferralFragment getInstance() {
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mobibattle_refer, container, false);
        // The blur flag is set on the host activity's window. It is cleared again in onDestroyView.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        setInstance(this);
        logManager = DebugLogManager.getInstance();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(MyAppContext.getInstance());
        uiInitialize(view);
        return view;
    }

    private void uiInitialize(View view) {
        uicl_download_link = view.findViewById(R.id.cl_download_link);
        ui_refercodetv = view.findViewById(R.id.fragment_mobibattle_refercodetv);
        ui_iv_closepopup = view.findViewById(R.id.frag_iv_closepopup);
        // The referral code from preferences is inserted as the format argument of refercode_text.
        ui_refercodetv.setText(getString(R.string.refercode_text, AppSharedPreferences.getInstance().getMobibattleReferCode()));
        setClickListeners();
    }

    private void setClickListeners() {
        uicl_download_link.setOnClickListener(view -> {
            Branch.getInstance().userCompletedAction("Mobibattle_download_apk_Click");
            FirebaseAnalytics.getInstance(getContext()).logEvent("Mobibattle_download_apk_Click", null);
            // ACTION_VIEW lets any app that handles the stored URL open it; startActivity throws
            // ActivityNotFoundException if no app does.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(AppSharedPreferences.getInstance().getMobibattleShareUrl()));
            startActivity(browserIntent);
            // Removal goes through the activity's static instance, so HomeDashBoardActivity must
            // be alive when the link is tapped.
            HomeDashBoardActivity.getInstance().removeMobibattleReferralFragment();
        });
        ui_iv_closepopup.setOnClickListener(view -> {
            Branch.getInstance().userCompletedAction("Mobibattle_download_close_Click");
            FirebaseAnalytics.getInstance(getContext()).logEvent("Mobibattle_download_close_Click", null);
            HomeDashBoardActivity.getInstance().removeMobibattleReferralFragment();
        });
    }

    @Override
    public void onDestroyView() {
        // Guards against the fragment already being detached, in which case there is no window
        // whose flag needs clearing.
        if (getActivity() != null) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Compared with this so that a newer popup, already registered as the instance, is not
        // unregistered by an older one being destroyed.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }


}
