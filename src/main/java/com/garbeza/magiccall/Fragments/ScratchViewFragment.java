/*
 * Shows a scratch card for one referral coupon and reports the scratch to the server. The coupon
 * value and id come from the three-argument constructor; onCreateView inflates the layout,
 * resolves the RedeemCouponsActivity reference, wires the close and share buttons to that
 * activity, then builds the card. showScratchView inflates the result layout into the scratch
 * view, picks the lose or win panel depending on whether the value is "0", and places a cover
 * layout on top. Once more than a tenth of the card is scratched it is revealed in full, and the
 * reveal callback posts the coupon id with the encoded phone number and calling code. A "success"
 * status makes the activity reload its coupon history, while "failure" or a transport error shows
 * a generic error toast.
 */
package com.garbeza.magiccall.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.garbeza.magiccall.Activities.RedeemCouponsActivity;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.ApiClient;
import com.garbeza.magiccall.Utils.ApiInterface;
import com.garbeza.magiccall.Utils.AppHelper;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.goibibo.libs.views.ScratchRelativeLayoutView;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScratchViewFragment extends Fragment {

    private String LOG_TAG = "ScratchViewFragment::";
    private DebugLogManager logManager = DebugLogManager.getInstance();

    /**
     * UI variables
     */
    ImageView ui_iv_refercard_close;
    ScratchRelativeLayoutView scratchRelativeLayoutView;
    ImageView ui_iv_refercard_share;
    /**
     * Exactly "0" selects the losing panel; any other value is appended to the win text as the
     * amount.
     */
    private String coupon_value = "";
    /**
     * Sent unchanged as coupon_id when the card is revealed.
     */
    private String coupon_id = "";
    /**
     * Used by the button listeners and the success callback; it may come from the constructor or
     * be filled in onCreateView.
     */
    RedeemCouponsActivity redeemCouponsActivity;

    /**
     * Leaves the activity reference null and both coupon fields empty; only the three-argument
     * constructor fills the coupon fields.
     */
    public ScratchViewFragment() {

    }

    public ScratchViewFragment(RedeemCouponsActivity redeemCouponsActivity,String COUPON_VALUE,String COUPON_ID){
        coupon_value = COUPON_VALUE;
        coupon_id = COUPON_ID;
        this.redeemCouponsActivity = redeemCouponsActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_scratchlayout, container, false);
        // A fragment created through the no-argument constructor, as the framework does on
        // recreation, gets its activity here, but its coupon fields stay as initialised.
        if (redeemCouponsActivity == null && getActivity() instanceof RedeemCouponsActivity) {
            redeemCouponsActivity = (RedeemCouponsActivity) getActivity();
        }
        scratchRelativeLayoutView = view.findViewById(R.id.scratch_card);

        ui_iv_refercard_close = view.findViewById(R.id.iv_refercard_close);
        ui_iv_refercard_close.setOnClickListener(view1 -> {
            logManager.logsForDebugging(LOG_TAG,"ui_iv_refercard_close onclick()");
            // Closing is handled by the activity, not by this fragment.
            redeemCouponsActivity.closeFragment();
        });

        ui_iv_refercard_share = view.findViewById(R.id.iv_refercard_share);
        ui_iv_refercard_share.setOnClickListener(view1 -> {
            logManager.logsForDebugging(LOG_TAG,"ui_iv_refercard_share onclick()");
            redeemCouponsActivity.shareScratchReferral();

        });
        showScratchView();
        return view;
    }

    private void showScratchView() {

        logManager.logsForDebugging(LOG_TAG, "isRevealed"+scratchRelativeLayoutView.isRevealed());

        Context appContext = getActivity().getBaseContext();
        LayoutInflater inflater = (LayoutInflater)appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot set to true, inflate returns the root, so return_view is the scratch
        // view itself and the lookups below search its children.
        View return_view = inflater.inflate(R.layout.layout_scratch, scratchRelativeLayoutView, true);

        scratchRelativeLayoutView.setScratchView(return_view, scratchRelativeLayoutView);
        scratchRelativeLayoutView.setStrokeWidth(10);
        // The comparison is on text, so "0.0" or "00" fall to the win branch.
        if (coupon_value.equalsIgnoreCase("0")){
            TextView tv_lostext = return_view.findViewById(R.id.tv_losetext);
            tv_lostext.setText(AppSharedPreferences.getInstance().getReferEarnLoseText());
            String loser_text = tv_lostext.getText().toString();
            logManager.logsForDebugging(LOG_TAG, "after ScratchView::"+loser_text);
            return_view.findViewById(R.id.rl_lose).setVisibility(View.VISIBLE);
            return_view.findViewById(R.id.rl_win).setVisibility(View.GONE);
        }else {
            return_view.findViewById(R.id.rl_lose).setVisibility(View.GONE);
            return_view.findViewById(R.id.rl_win).setVisibility(View.VISIBLE);
            TextView tv_winningamount = return_view.findViewById(R.id.tv_wonamount);
            // The amount is concatenated directly onto the stored win text, e.g. prefix "You won "
            // plus "50" gives "You won 50".
            tv_winningamount.setText(AppSharedPreferences.getInstance().getReferEarnWinText()+coupon_value);
            String winner_text = tv_winningamount.getText().toString();
            logManager.logsForDebugging(LOG_TAG, "after ScratchView::"+winner_text);
        }
        // The cover layout is applied only after the win or lose content has been filled in.
        scratchRelativeLayoutView.setScratchView(R.layout.layout_hidden);
        

        scratchRelativeLayoutView.setRevealListener(new ScratchRelativeLayoutView.IRevealListener() {
            @Override
            public void onRevealed(ScratchRelativeLayoutView scratchRelativeLayoutView) {
                logManager.logsForDebugging(LOG_TAG, "onRevealed");
                // Each reveal callback sends one request for this coupon.
                scratchReferralCoupon();
            }
            @Override
            public void onRevealPercentChangedListener(ScratchRelativeLayoutView scratchRelativeLayoutView, float percent) {
                // Once the reported percentage passes 0.10, reveal() is requested, so the user
                // need not scratch the whole card.
                if (percent > 0.10) {
                    scratchRelativeLayoutView.reveal();
                }
                logManager.logsForDebugging(LOG_TAG, "onRevealPercentChangedListener");

            }
        });
    }

    private void scratchReferralCoupon() {


        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("msisdn", AppHelper.getInstance().convertStringtoBase64(AppSharedPreferences.getInstance().getMsisdnwithcountrycode()));
        jsonObject.addProperty("calling_code", AppSharedPreferences.getInstance().getCallingCode());
        jsonObject.addProperty("coupon_id", coupon_id);
        logManager.logsForDebugging(LOG_TAG, "scratchReferralCoupon: - Request " + jsonObject.toString());

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> call = apiInterface.scratchReferralCoupon(jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                logManager.logsForDebugging(LOG_TAG, "scratchReferralCoupon: - Response " + response.body());
                // A responseData.msg message is shown whatever the status, as long as the fragment
                // is still attached.
                if (response.body() != null && response.body().has("responseData")) {
                    JsonObject responsedata= response.body().getAsJsonObject("responseData");
                    if(responsedata!=null&&responsedata.has("msg")) {
                        if(getActivity() != null){
                            Toast.makeText(getActivity(), responsedata.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                String status = "";
                // status stays an empty string unless the body has a non-empty "status" value.
                if (response != null && response.body() != null && response.body().has("status") && response.body().get("status") != null && !response.body().get("status").getAsString().isEmpty()) {
                     status = response.body().get("status").getAsString();
                }
                // Only the exact lowercase "success" reaches the history reload.
                if(status.equals("success")){
                    if(status.equalsIgnoreCase("SUCCESS")){
                        // Asks the activity to fetch the coupon history again, presumably so the
                        // newly scratched coupon appears.
                        redeemCouponsActivity.getReferralCouponsHistory();
                    }
                }
                // Only the exact lowercase "failure" shows the generic error; any other status
                // causes no further action.
                if(status.equals("failure")){
                    if(status.equalsIgnoreCase("FAILURE")){
                        if(getActivity() != null){
                            Toast.makeText(getActivity(), getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                logManager.logsForDebugging(LOG_TAG, "scratchReferralCoupon: - Request onFailure");
                // The toast is skipped if the fragment has been detached before the callback runs.
                if(getActivity() != null){
                    Toast.makeText(getActivity(), getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }



}
