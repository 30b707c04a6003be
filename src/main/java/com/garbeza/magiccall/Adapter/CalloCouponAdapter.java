/*
 * Binds coupon models to rows inflated from a layout the caller supplies, showing each coupon's
 * code and description. Each row's views are found once and kept in a holder in the row's tag, so
 * recycled rows are rebound without new lookups. Tapping a row's get-it area passes a non-empty
 * coupon code to the hosting CouponActivity to copy.
 */
package com.garbeza.magiccall.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garbeza.magiccall.Activities.CouponActivity;
import com.garbeza.magiccall.Model.CalloCouponModel;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.DebugLogManager;

import java.util.List;

public class CalloCouponAdapter extends ArrayAdapter<CalloCouponModel> {

    Context mContext;
    int layoutResID;
    List<CalloCouponModel> couponsList;
    private DebugLogManager logManager;

    public CalloCouponAdapter(Context context, int layoutResourceID, List<CalloCouponModel> coponsList) {
        super(context, layoutResourceID, coponsList);
        this.mContext = context;
        this.couponsList = coponsList;
        this.layoutResID = layoutResourceID;
        logManager = DebugLogManager.getInstance();
    }

    @Override
    public CalloCouponModel getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public int getCount() {
        // Counts the list held here; it is the same list that was handed to the base ArrayAdapter
        // in the constructor.
        return couponsList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponsInfoHolder holder = null;
        if (convertView == null) {
            // The context must be an Activity here, and a CouponActivity for clicks, or these
            // casts throw ClassCastException.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            holder = new CouponsInfoHolder();

            // Passing the parent with attach false applies the parent's layout params without
            // adding the row, since the list view adds rows itself.
            convertView = inflater.inflate(layoutResID, parent, false);
            holder.couponCode = convertView.findViewById(R.id.couponCode);
            holder.couponDesc = convertView.findViewById(R.id.couponDesc);
            holder.getItLayout = convertView.findViewById(R.id.getItlayout);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so no findViewById calls are needed on
            // reuse.
            holder = (CouponsInfoHolder) convertView.getTag();
        }

        final CalloCouponModel mCouponItem = couponsList.get(position);
        holder.couponCode.setText(mCouponItem.getCouponCode());

        holder.couponDesc.setText(mCouponItem.getCouponDesc());
        // A new listener is set on every bind, so a recycled row copies the coupon now at this
        // position, not the one it showed before.
        holder.getItLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // An empty code is ignored, so tapping the row does nothing.
                if ((mCouponItem != null) && !mCouponItem.getCouponCode().isEmpty()) {
                    ((CouponActivity) mContext).copyCouponCode(mCouponItem.getCouponCode());
                }
            }
        });
        return convertView;
    }

    /**
     * Caches one row's views; static so it holds no reference to the adapter.
     */
    private static class CouponsInfoHolder {
        TextView couponCode, couponDesc;
        LinearLayout getItLayout;
    }
}
