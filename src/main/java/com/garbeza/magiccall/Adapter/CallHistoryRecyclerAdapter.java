/*
 * Lists call history entries, each showing a coloured letter tile, a name, a number, a duration, a
 * date and a time. Tile colours come from a string array resource. A counter in the adapter steps
 * through them in the order rows are bound, so a row's colour depends on bind order, not on its
 * position. Tapping a row or its call icon asks the hosting ContactsTabActivity to check
 * permissions for that number and name. The context is cast to that activity, so it must be one.
 * checkAndInitiateCall is a separate path: it formats the number, starts CallingActivity and then
 * finishes the host.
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

import com.garbeza.magiccall.Activities.CallingActivity;
import com.garbeza.magiccall.Activities.ContactsTabActivity;
import com.garbeza.magiccall.Model.CalloCallHistoryData;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.branch.referral.Branch;

import java.util.ArrayList;

public class CallHistoryRecyclerAdapter extends RecyclerView.Adapter<CallHistoryRecyclerAdapter.CallHistoryViewHolder> {
    private static final String TAG = "CallHistoryRecyclerAdapter";
    private ArrayList<CalloCallHistoryData> calloCallHistoryDatas;
    private Context context;
    private CallOBaseUtils mCallOBaseUtils;
    /**
     * This counter is shared by all binds and wraps to 0 when it reaches the end of the colour
     * array.
     */
    private int colorIndex = 0;
    /**
     * Each entry is passed to Color.parseColor, so it must be a colour string such as "#RRGGBB".
     */
    String[] recentColors;
    private DebugLogManager logManager;

    public class CallHistoryViewHolder extends RecyclerView.ViewHolder {
        TextView contactName, contactNumber, contactTitle, callLog, callDate, callTimeStamp;
        ImageView callIcon;

        LinearLayout recentLogLayout;

        public CallHistoryViewHolder(View view) {
            super(view);
            contactTitle = view.findViewById(R.id.titleContact);
            contactName = view.findViewById(R.id.text_contact_name);
            contactNumber = view.findViewById(R.id.text_contact_no);
            callLog = view.findViewById(R.id.text_call_log);
            callDate = view.findViewById(R.id.text_call_date);
            callTimeStamp = view.findViewById(R.id.text_call_timestamp);
            callIcon = view.findViewById(R.id.call_icon);

            recentLogLayout = view.findViewById(R.id.recentLogLayout);
        }

    }

    public CallHistoryRecyclerAdapter(final Context context, ArrayList<CalloCallHistoryData> calloCallHistoryDatas) {
        this.context = context;
        this.calloCallHistoryDatas = calloCallHistoryDatas;
        this.mCallOBaseUtils = new CallOBaseUtils();
        recentColors = context.getResources().getStringArray(R.array.letter_tile_colors);
        logManager = DebugLogManager.getInstance();
    }

    @Override
    public CallHistoryViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_call_history_recycler, parent, false);

        return new CallHistoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CallHistoryViewHolder viewHolder, int i) {

        // If the list is null or empty, or the entry is null, the holder is left as it is and
        // keeps whatever a recycled row last showed.
        if (calloCallHistoryDatas != null && calloCallHistoryDatas.size() > 0
                && calloCallHistoryDatas.get(i) != null) {
            final CalloCallHistoryData data = calloCallHistoryDatas.get(i);

            // With 5 colours, the sixth bind wraps back to index 0.
            if (colorIndex >= recentColors.length) {
                colorIndex = 0;
            }

            ((GradientDrawable) viewHolder.contactTitle.getBackground()).setColor(Color.parseColor(recentColors[colorIndex]));
            colorIndex++;
            // "#" stays as the tile letter when there is no name.
            String letter = "#";

            if (data.getUserName() != null && !data.getUserName().isEmpty()) {
                viewHolder.contactName.setText(data.getUserName());
                // The tile shows the name's first character in upper case, so "alice" gives "A".
                letter = String.valueOf(data.getUserName().charAt(0));
                if (!letter.isEmpty())
                    letter = letter.toUpperCase();

            } else {
                viewHolder.contactName.setText("");
            }
            if (data.getMsisdn() != null) {
                viewHolder.contactNumber.setText(data.getMsisdn());
            } else {
                viewHolder.contactNumber.setText("");
            }
            // A duration of "null" (as text, any case) or "0" shows blank; any other value is
            // shown as is. When the duration is null, the text is cleared.
            if (data.getDuration() != null) {
                logManager.logsForDebugging(TAG, "-------" + data.getDuration());
                if (data.getDuration() == null && data.getDuration().isEmpty() && data.getDuration().equalsIgnoreCase
                        ("null")) {
                    viewHolder.callLog.setText("");
                } else if (data.getDuration().equalsIgnoreCase("null")){
                    viewHolder.callLog.setText("");
                }
                else if (data.getDuration().equalsIgnoreCase("0")){
                    viewHolder.callLog.setText("");
                }
                else {
                    viewHolder.callLog.setText(data.getDuration());
                }
            } else {
                viewHolder.callLog.setText("");
            }
            // The date and time are shown as stored strings, with no formatting.
            if (data.getCreatedDate() != null) {
                viewHolder.callDate.setText(data.getCreatedDate());
            } else {
                viewHolder.callDate.setText("");
            }
            // Unlike the duration, only the exact text "0" is blanked here; any other non-null
            // value is shown as stored.
            if (data.getCallTime() != null) {
                if (data.getCallTime() == null && data.getCallTime().isEmpty() && data.getCallTime().equalsIgnoreCase
                        ("null"))
                    viewHolder.callTimeStamp.setText("");
                else if (data.getCallTime().equals("0")){
                    viewHolder.callTimeStamp.setText("");
                }
                else
                    viewHolder.callTimeStamp.setText(data.getCallTime());
            } else {
                viewHolder.callTimeStamp.setText("");
            }

            // A first character that is a digit or "+" becomes "#". For example, a name
            // "+15551234" shows "#".
            if (letter.matches("[0-9]+") || letter.equalsIgnoreCase("+")) {
                letter = "#";
            }
            viewHolder.contactTitle.setText(letter);
            // The call icon logs Firebase and Branch events and checks the network class. On "2G"
            // or "poor_wifi" it logs one more event while the activity is not finishing. It then
            // makes the same permission request as a row tap.
            viewHolder.callIcon.setOnClickListener(v -> {
                FirebaseAnalytics.getInstance(context).logEvent("Call_via_Recent_list",null);
                Branch.getInstance().userCompletedAction("Call_via_Recent_list");
                CallOBaseUtils mCallOBaseUtils = new CallOBaseUtils();
                String networkType = mCallOBaseUtils.getNetworkClass(context);
                if (networkType.equalsIgnoreCase("2G") || networkType.equalsIgnoreCase("poor_wifi")){
                    if (!((ContactsTabActivity)context).isFinishing()){
                        FirebaseAnalytics.getInstance(context).logEvent("Found_poor_wifi",null);
                    }
                }
                ((ContactsTabActivity)context).checkandrequestPermissions(data.getMsisdn(),data.getUserName());
            });
            // A row tap skips the analytics and network check and goes straight to the permission
            // request.
            viewHolder.recentLogLayout.setOnClickListener(view ->{
                ((ContactsTabActivity)context).checkandrequestPermissions(data.getMsisdn(),data.getUserName());
            });

        }
    }


    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0 rows.
        if (calloCallHistoryDatas != null && calloCallHistoryDatas.size() > 0) {
            return calloCallHistoryDatas.size();
        } else
            return 0;
    }



    /**
     * Does nothing beyond a toast when there is no internet, and nothing at all when the number is
     * null.
     */
    public void checkAndInitiateCall(String number, String userName) {
        final CallOBaseUtils mCallOBaseUtils = new CallOBaseUtils();
        if (CallOBaseUtils.isInternetOn()) {
            String strNumber = number;
            if (strNumber != null) {
                // The 15-character limit applies to the formatted number. A 16-character formatted
                // number shows the alert instead of calling.
                strNumber = CallOBaseUtils.formattedNumber(strNumber);
                logManager.logsForDebugging("Recent no selected", strNumber);
                if (strNumber.length() <= 15) {
                    // The intent carries two forms of the number: the dial form under "number" and
                    // the formatted display form under "displaynumber".
                    String dialPrepend = new CallOBaseUtils().getFormattedNumberForCall(strNumber);
                    logManager.logsForDebugging("Dialer2", dialPrepend);
                    Intent intent = new Intent(context, CallingActivity.class);
                    // With no user name, the formatted number is used as the name.
                    if (userName != null) {
                        intent.putExtra("name", userName);
                    } else {
                        intent.putExtra("name", strNumber);
                    }
                    intent.putExtra("number", dialPrepend);
                    intent.putExtra("displaynumber", strNumber);
                    FirebaseAnalytics.getInstance(context).logEvent("Recents_Call", null);
                    // The host activity is finished right after the calling screen starts.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    ((ContactsTabActivity) context).finish();
                } else {
                    // The dialog is shown only while the host is not finishing, since showing a
                    // window on a finishing activity can fail.
                    if (!((ContactsTabActivity) context).isFinishing())
                        mCallOBaseUtils.showCustomAlertDialog(context.getString(R.string.number_check), context);
                }
            }
        } else {
            // The no-internet toast is likewise shown only while the host is not finishing.
            if (!((ContactsTabActivity) context).isFinishing())
                Toast.makeText(context, context.getResources().getString(R.string.no_internet_connection), Toast
                        .LENGTH_SHORT)
                        .show();
        }
    }
}
