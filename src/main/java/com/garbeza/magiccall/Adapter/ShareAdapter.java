/*
 * Shows share targets, each an icon and an app name, for either the redeem-coupons screen or the
 * refer-and-earn screen. The host screen is decided by the type of the context, not by which
 * constructor ran: a ReferEarnActivity context reads appShareInfo, and any other context reads
 * appInfos. Tapping an item passes its position back to the host's shareReferralCoupon, which does
 * the sharing.
 */
package com.garbeza.magiccall.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbeza.magiccall.Activities.RedeemCouponsActivity;
import com.garbeza.magiccall.Activities.ReferEarnActivity;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.DebugLogManager;

import java.util.ArrayList;

public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ShareInfoHolder> {

    private Context mContext;
    private String LOG_TAG = "ShareAdapter::";
    private ArrayList<RedeemCouponsActivity.AppInfo> appInfos;

    private ArrayList<ReferEarnActivity.AppInfo> appShareInfo;

    private DebugLogManager logManager;

    public ShareAdapter(Context context, ArrayList<RedeemCouponsActivity.AppInfo> appInfos) {
        this.mContext = context;
        this.appInfos = appInfos;
        logManager = DebugLogManager.getInstance();
    }

    /**
     * The unused String parameter is needed because both list types erase to ArrayList. Without a
     * third argument, the two constructors would have the same signature.
     */
    public ShareAdapter(Context context, ArrayList<ReferEarnActivity.AppInfo> appShareInfo, String dummy) {
        this.mContext = context;
        this.appShareInfo = appShareInfo;
        logManager = DebugLogManager.getInstance();
    }

    @Override
    public ShareInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_shareitemlist, parent, false);
        return new ShareInfoHolder(view);
    }

    @Override
    public void onBindViewHolder(ShareInfoHolder holder, final int position) {

        // Binding and counting read the same list, chosen by context type. The list that matches
        // the context must therefore have been passed in, or getItemCount fails on null.
        if (mContext instanceof ReferEarnActivity) {
            if (appShareInfo != null && appShareInfo.size() > 0) {
                holder.uiiv_shareicon.setImageDrawable(appShareInfo.get(position).getIcon());
                holder.uitv_sharename.setText(appShareInfo.get(position).getAppname());
            }
        } else {
            if (appInfos != null && appInfos.size() > 0) {
                holder.uiiv_shareicon.setImageDrawable(appInfos.get(position).getIcon());
                holder.uitv_sharename.setText(appInfos.get(position).getAppname());
            }
        }
        // The position is captured when the row is bound, and a click sends that value to the
        // host.
        holder.uill_shareitem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Any context that is not a RedeemCouponsActivity is cast to ReferEarnActivity, so
                // the adapter must be hosted by one of the two.
                if (mContext instanceof RedeemCouponsActivity) {
                    ((RedeemCouponsActivity) mContext).shareReferralCoupon(position);
                } else {
                    ((ReferEarnActivity) mContext).shareReferralCoupon(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mContext instanceof ReferEarnActivity) {
            return appShareInfo.size();
        } else {
            return appInfos.size();
        }
    }

    public class ShareInfoHolder extends RecyclerView.ViewHolder {
        ImageView uiiv_shareicon;
        TextView uitv_sharename;
        LinearLayout uill_shareitem;

        public ShareInfoHolder(View itemView) {
            super(itemView);
            uiiv_shareicon = itemView.findViewById(R.id.app_icon);
            uitv_sharename = itemView.findViewById(R.id.app_name);
            uill_shareitem = itemView.findViewById(R.id.ll_shareitem);
        }
    }
}
