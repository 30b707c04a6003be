/*
 * Shows a star rating bar and a free-text box over a calling screen, and posts the result to a
 * feedback endpoint. onCreateView inflates the layout, blurs the host window, stores itself in a
 * static field and wires the views; onDestroyView removes the blur again. A submit click only acts
 * when the host is CallingActivity: it logs analytics events, shows a modal progress dialog, then
 * builds a JSON body and enqueues the request. The response callbacks dismiss that dialog and, in
 * every branch except a successful reply with no body, ask CallingActivity to remove this
 * fragment; the close button removes it directly. The dialog field is shared between the click
 * handler and the callbacks, so it is assigned before the request is sent.
 */
package com.garbeza.magiccall.Fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.garbeza.magiccall.Activities.CallingActivity;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.ApiClient;
import com.garbeza.magiccall.Utils.ApiInterface;
import com.garbeza.magiccall.Utils.AppHelper;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MyAppContext;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;

import io.branch.referral.Branch;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("ALL")
public class RatingFragment extends Fragment {
    
    private RatingBar rating_bar;
    private AppCompatTextView uiTv_submitRating;

    private DebugLogManager logManager;
    private final String TAG = "RatingFragment::";
    private String countryCode = "";
    private AppCompatEditText uiEt_raingdesc;
    /**
     * A new dialog is created on every submit click and is dismissed only by the network
     * callbacks.
     */
    private ProgressDialog dialog;
    private AppCompatImageView uiIv_closepopup;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * getInstance returns null until a view has been created; after that it holds the fragment
     * whose view was created most recently.
     */
    private static RatingFragment instance;

    public RatingFragment() {
    }

    /**
     * Although written through this, the assignment targets the static field shared by all
     * instances.
     */
    private void setInstance(RatingFragment instance) {
        this.instance = instance;
    }

    public static RatingFragment getInstance() {
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.magiccall_review_activity, container, false);
        // The blur flag goes on the host activity's own window, not on a dialog. It is cleared
        // again in onDestroyView.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        setInstance(this);
        logManager = DebugLogManager.getInstance();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(MyAppContext.getInstance());
        logManager.logsForDebugging(TAG,"countryCode::"+countryCode);
        uiInitialize(view);
        return view;
    }


    private void uiInitialize(View view) {
        uiEt_raingdesc = view.findViewById(R.id.fragment_rating_et);
        uiTv_submitRating = view.findViewById(R.id.submit_feedback_button);
        rating_bar = view.findViewById(R.id.rating_bar);
        uiIv_closepopup = view.findViewById(R.id.cancel_button_top);
        // Submit is live from the start, so the user can send feedback with the bar's initial
        // rating without touching it.
        enableSubmit(true);
        setClickListeners();
    }

    /**
     * true gives full opacity and a click listener; false dims the button to alpha 0.3 and removes
     * the listener so taps do nothing.
     */
    private void enableSubmit(boolean status) {
        if (status == true) {
            uiTv_submitRating.setAlpha(1);
            uiTv_submitRating.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With any other host activity the click is ignored and no request is made.
                    if (getActivity() instanceof CallingActivity) {
                        Branch.getInstance().userCompletedAction("Call_feedback_submit");
                        FirebaseAnalytics.getInstance(getContext()).logEvent("Call_feedback_submit", null);
                        // The dialog cannot be cancelled by back or an outside touch, so it blocks
                        // further taps until a callback dismisses it.
                        dialog = new ProgressDialog(getContext(), R.style.CustomDialogStyle);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        // dialog must already be assigned here, because both callbacks call
                        // dismiss on it.
                        callSubmitRating();
                    }

                }
            });
        } else {
            uiTv_submitRating.setAlpha((float) .3);
            uiTv_submitRating.setOnClickListener(null);
        }
    }

    private void setClickListeners() {
        uiIv_closepopup.setOnClickListener(view -> {
                if (getActivity() instanceof CallingActivity) {
                    Branch.getInstance().userCompletedAction("Call_feedback_popup_closebyuser");
                    mFirebaseAnalytics.logEvent("Call_feedback_popup_closebyuser", null);
                    ((CallingActivity) getActivity()).removeRatingFragment();
                }
        });
        rating_bar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            // Ratings below one star are not accepted: dragging to 0.5 resets the bar to 1.0, and
            // the early return skips the enable check for this call.
            if (rating < 1.0f) {
                ratingBar.setRating(1.0f);
                return;
            }
            if (rating > 0) {
                enableSubmit(true);
            } else {
                enableSubmit(false);
            }
        });
    }

    private void callSubmitRating() {
        JsonObject jsonObject = new JsonObject();
        // The rating is sent as text, so 3.5 stars becomes the string "3.5".
        jsonObject.addProperty("rating", String.valueOf(rating_bar.getRating()));
        jsonObject.addProperty("feedbackText", uiEt_raingdesc.getText().toString());
        // The phone number with country code is Base64-encoded by AppHelper before it is put in
        // the body.
        jsonObject.addProperty("msisdn", AppHelper.getInstance().convertStringtoBase64(AppSharedPreferences.getInstance().getMsisdnwithcountrycode()));
        logManager.logsForDebugging(TAG, "callSubmitRating request: " + jsonObject.toString());
        hitSubmitRating(jsonObject);

    }

    private void hitSubmitRating(JsonObject jsonObject) {
        // A fresh service proxy is built from the shared Retrofit client on every submission.
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> call = apiInterface.getFeedback(jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The dialog is dismissed first so that it closes whatever the outcome.
                dialog.dismiss();
                if (response.isSuccessful()) {
                    Branch.getInstance().userCompletedAction("Call_feedback_popup_api_success");
                    mFirebaseAnalytics.logEvent("Call_feedback_popup_api_success", null);
                    // On a successful reply with a null body, the dialog closes but the fragment
                    // stays on screen.
                    if (response.body() != null) {
                        logManager.logsForDebugging(TAG, "getFeedback response: " + response.body().toString());
                        logManager.logsForDebugging(TAG, "RESPONSE FROM: " + call.request().url());
                        String data = response.body().toString();
                        // Only the presence of "status" is checked, never its value; both branches
                        // remove the fragment.
                        if (response.body().has("status")) {
                            if (response.body().has("msg")) {
                                // Gson's toString on a string element keeps its quotes, so
                                // stripping double quotes turns "\"Thanks\"" into Thanks for the
                                // toast.
                                String status = response.body().get("msg").toString().replaceAll("\"","");
                                Toast.makeText(getContext(), status, Toast.LENGTH_SHORT).show();
                            }
                            ((CallingActivity)getActivity()).removeRatingFragment();
                        }else {
                            ((CallingActivity)getActivity()).removeRatingFragment();
                        }
                    }
                } else {
                    // Any non-2xx reply is logged as a failed submission and the fragment is
                    // closed.
                    Branch.getInstance().userCompletedAction("Call_feedback_submit_api_failed");
                    mFirebaseAnalytics.logEvent("Call_feedback_submit_api_failed", null);
                    ((CallingActivity)getActivity()).removeRatingFragment();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // onFailure covers transport and conversion errors, where there is no HTTP
                // response at all.
                logManager.logsForDebugging(TAG, "onFailure()-url:" + call.request().url() + "::" + t.getMessage());
                // If the context is null or is not a CallingActivity, the cast or the call throws,
                // and the host activity is finished instead.
                try {
                    ((CallingActivity) getContext()).removeRatingFragment();
                }catch (Exception e){
                    getActivity().finish();
                }
                // The exception message is appended to the event name, so each distinct message
                // produces a different event.
                Branch.getInstance().userCompletedAction("Call_feedback_submit_api_failed_"+t.getMessage());
                mFirebaseAnalytics.logEvent("Call_feedback_submit_api_failed_"+t.getMessage(), null);
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The blur flag is cleared only while the fragment is still attached to an activity.
        if (getActivity() != null) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        }
        super.onDestroyView();
    }
}
