/*
 * Binds a list of call-history records into RecyclerView rows and sends row taps to the host
 * activity's permission check. Each bind fills the text fields and blanks missing values. It
 * colours the letter tile from a palette index shared by all binds. checkAndInitiateCall is the
 * step after permission: it needs an internet connection and a formatted number of at most 15
 * characters. It then opens CalloCallingActivity with the name and both number forms, and finishes
 * the host.
 */
package com.garbeza.magiccall.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.garbeza.magiccall.Activities.CalloCallingActivity;
import com.garbeza.magiccall.Activities.ContactsTabActivity;
import com.garbeza.magiccall.Model.CalloCallHistoryData;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.DebugLogManager;

import io.branch.referral.Branch;

import java.util.ArrayList;

/**
 * Lists recent calls. Each row has a coloured letter tile, name, number, duration, date and time.
 * Tapping the call icon or the row asks ContactsTabActivity for phone-state permission before
 * calling.
 */
public class CalloCallHistoryRecyclerAdapter extends RecyclerView.Adapter<CalloCallHistoryRecyclerAdapter.CallHistoryViewHolder> {
    /**
     * The caller's list is kept by reference, so changes to it appear on the next bind or count.
     */
    private ArrayList<CalloCallHistoryData> calloCallHistoryDatas;
    private Context context;
    private CallOBaseUtils mCallOBaseUtils;
    /**
     * Advances once per bind, not per position, so a row's colour depends on bind order and can
     * change when the row scrolls back into view.
     */
    private int colorIndex = 0;

    private final static String TAG = "CalloCallHistoryRecyclerAdapter";
    private DebugLogManager logManager;

    /**
     * The context must be a ContactsTabActivity, because click handlers and
     * checkAndInitiateCall cast it. R.array.letter_tile_colors must hold colour strings that
     * Color.parseColor accepts.
     */
    public CalloCallHistoryRecyclerAdapter(Context context, ArrayList<CalloCallHistoryData> calloCallHistoryDatas) {
        this.context = context;
        this.calloCallHistoryDatas = calloCallHistoryDatas;
        mCallOBaseUtils = new CallOBaseUtils();
        // The palette is read once here; every bind indexes into this array.
        recentColors = context.getResources().getStringArray(R.array.letter_tile_colors);
        logManager = DebugLogManager.getInstance();
    }

    String[] recentColors;

    @Override
    public CallHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_call_history_recycler, parent, false);
        return new CallHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CallHistoryViewHolder holder, int position) {
        // With a null or empty list nothing is bound, matching a count of 0.
        if (calloCallHistoryDatas != null && calloCallHistoryDatas.size() > 0) {
            if (calloCallHistoryDatas.get(position) != null) {
                final CalloCallHistoryData callHistory = calloCallHistoryDatas.get(position);
                // The index wraps at length, so every colour is used in turn.
                if (colorIndex >= recentColors.length) {
                    colorIndex = 0;
                }
                // The titleContact background must be a GradientDrawable, or this cast throws
                // ClassCastException.
                GradientDrawable mDrawable = (GradientDrawable) holder.contactTitle.getBackground();
                // With three colours, four binds use indices 0, 1, 2 and then 0 again.
                mDrawable.setColor(Color.parseColor(recentColors[colorIndex]));
                colorIndex++;

                // # is the tile text whenever no usable letter is found.
                String name = "#";
                if (callHistory.getUserName() != null && !callHistory.getUserName().isEmpty()) {
                    holder.contactName.setText(callHistory.getUserName());
                    // charAt(0) is reached only after the empty check, so it cannot go out of
                    // range.
                    name = String.valueOf(callHistory.getUserName().charAt(0));
                    if (!name.isEmpty()) {
                        name = name.toUpperCase();
                    }
                } else {
                    holder.contactName.setText("");
                }

                if (callHistory.getMsisdn() != null) {
                    holder.contactNumber.setText(callHistory.getMsisdn());
                } else {
                    holder.contactNumber.setText("");
                }

                // Duration is shown only when it is not null, empty, "null" in any case, or "0";
                // each of those leaves the field blank.
                if (callHistory.getDuration() != null)
                {
                    logManager.logsForDebugging(TAG,"-------"+callHistory.getDuration());

                    if (callHistory.getDuration() == null || callHistory.getDuration().isEmpty() || callHistory.getDuration().equalsIgnoreCase("null"))
                    {
                        holder.callLog.setText("");
                    } else if (callHistory.getDuration().equalsIgnoreCase("null"))
                    {
                        holder.callLog.setText("");

                    } else if (callHistory.getDuration().equalsIgnoreCase("0"))
                    {
                        holder.callLog.setText("");

                    }else {
                        holder.callLog.setText(callHistory.getDuration());
                    }
                } else {
                    holder.callLog.setText("");
                }

                if (callHistory.getCreatedDate() != null) {
                    holder.callDate.setText(callHistory.getCreatedDate());
                } else {
                    holder.callDate.setText("");
                }

                // Call time follows the same rules, except that "0" must match exactly.
                if (callHistory.getCallTime() != null)
                {
                    if (callHistory.getCallTime() == null || callHistory.getCallTime().isEmpty() || callHistory.getCallTime().equalsIgnoreCase("null"))
                    {
                        holder.callTimeStamp.setText("");
                    }
                    else if (callHistory.getCallTime().equals("0"))
                    {
                        holder.callTimeStamp.setText("");
                    }else
                        {
                        holder.callTimeStamp.setText(callHistory.getCallTime());
                    }
                } else {
                    holder.callTimeStamp.setText("");
                }

                // A name such as 5551234 starts with 5, which matches [0-9]+, so the tile shows #;
                // a name such as alice shows A.
                if (name.matches("[0-9]+") || name.equalsIgnoreCase("+")) {
                    name = "#";
                }
                holder.contactTitle.setText(name);

                // The call icon logs analytics and a poor-network event before the same permission
                // request the row tap makes.
                holder.callIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CalloApp.getFirebaseAnalytics().logEvent("Call_via_Recent_list", null);
                        Branch.getInstance().userCompletedAction("Call_via_Recent_list");
                        String netwrokType = new CallOBaseUtils().getNetworkClass(context);
                        // A 2G or poor Wi-Fi result is only logged; the call still proceeds.
                        if (netwrokType.equalsIgnoreCase("2G") || netwrokType.equalsIgnoreCase("poor_wifi")) {
                            if (!((ContactsTabActivity) context).isFinishing()) {
                                CalloApp.getFirebaseAnalytics().logEvent("Found_poor_wifi", null);
                            }
                        }
                        ((ContactsTabActivity) context).checkandrequestPermissions(callHistory.getMsisdn(), callHistory.getUserName());
                    }
                });

                // A tap on the row skips the analytics events and asks for permission directly.
                holder.recentLogLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ContactsTabActivity) context).checkandrequestPermissions(callHistory.getMsisdn(), callHistory.getUserName());
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list as well as an empty one.
        int count = 0;
        if (calloCallHistoryDatas != null && calloCallHistoryDatas.size() > 0) {
            count = calloCallHistoryDatas.size();
        }
        return count;
    }

    public class CallHistoryViewHolder extends RecyclerView.ViewHolder {
        TextView contactName, contactNumber, callTimeStamp, callLog, contactTitle, callDate;
        ImageView callIcon;
        LinearLayout recentLogLayout;

        public CallHistoryViewHolder(View itemView) {
            super(itemView);
            contactTitle = itemView.findViewById(R.id.titleContact);
            contactName = itemView.findViewById(R.id.text_contact_name);
            contactNumber = itemView.findViewById(R.id.text_contact_no);
            callLog = itemView.findViewById(R.id.text_call_log);
            callDate = itemView.findViewById(R.id.text_call_date);
            callTimeStamp = itemView.findViewById(R.id.text_call_timestamp);
            callIcon = itemView.findViewById(R.id.call_icon);
            recentLogLayout = itemView.findViewById(R.id.recentLogLayout);
        }
    }

    /**
     * Runs once permission is granted. With no internet it shows a toast; with a null number it
     * does nothing; with a formatted number longer than 15 characters it shows an invalid-number
     * dialog. Otherwise it starts the call screen and finishes the host activity.
     */
    public void checkAndInitiateCall(String mobileNumber, String name) {

        CallOBaseUtils baseUtils = new CallOBaseUtils();
        if (CallOBaseUtils.isInternetOn()) {
            if (mobileNumber != null) {
                // Length is checked on the formatted number, not on the raw input.
                String mobNumber = CallOBaseUtils.formattedNumber(mobileNumber);
                logManager.logsForDebugging("Recent no selected", mobNumber);
                if (mobNumber.length() <= 15) {
                    // The E.164 form is what gets dialled; mobNumber is kept for display.
                    String e164formatednumber = new CallOBaseUtils().getFormattedNumberForCall(mobNumber);
                    logManager.logsForDebugging("Dialer2", e164formatednumber);
                    Intent iCall = new Intent(context, CalloCallingActivity.class);
                    // Without a name, the call screen shows the formatted number as the name.
                    if (name != null) {
                        iCall.putExtra("name", name);
                    } else {
                        iCall.putExtra("name", mobNumber);
                    }
                    // "number" carries the dialling form and "displaynumber" the form shown to the
                    // user.
                    iCall.putExtra("number", e164formatednumber);
                    iCall.putExtra("displaynumber", mobNumber);

                    CalloApp.getFirebaseAnalytics().logEvent("Recents_Call", null);
                    // The calling screen is started before the host is finished, so the host is
                    // gone when the call ends.
                    context.startActivity(iCall);
                    ((ContactsTabActivity)context).finish();
                } else {
                    // Dialogs and toasts are shown only while the host activity is not finishing.
                    if (!((ContactsTabActivity) context).isFinishing()) {
                        baseUtils.showCustomAlertDialog("Invalid Contact No", context);
                    }
                }
            }
        } else {
            if (!((ContactsTabActivity) context).isFinishing()) {
                Toast.makeText(context, context.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
