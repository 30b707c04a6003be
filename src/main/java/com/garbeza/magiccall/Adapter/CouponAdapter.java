/*
 * Fills a ListView with coupons from a list, showing each coupon's code and description in the
 * given row layout. Rows are reused through a tag holder, and tapping a row's "get it" area passes
 * the code to CouponActivity to copy. The context must be an Activity for inflating rows and a
 * CouponActivity for the click.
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

public class CouponAdapter extends ArrayAdapter<CalloCouponModel> {


    Context mContext;
    int layoutResID;
    List<CalloCouponModel> couponsList;
    private DebugLogManager logManager;

    /**
     * The same list goes to ArrayAdapter and into couponsList, so getItem and getCount refer to
     * one list.
     */
    public CouponAdapter(Context mContext, int layoutResourceID, List<CalloCouponModel> listItems) {
        super(mContext, layoutResourceID, listItems);

        this.mContext = mContext;
        this.couponsList = listItems;
        this.layoutResID = layoutResourceID;
        logManager = DebugLogManager.getInstance();
    }

    @Override
    public CalloCouponModel getItem(int position) {

        return super.getItem(position);
    }

    @Override
    public int getCount() {
        return couponsList.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


            View row = convertView;
            CouponsInfoHolder coupons_holder = null;

            // A new row is inflated and its views are looked up once, then stored in the tag. A
            // recycled row reuses the holder from its tag, so findViewById is skipped.
            if (row == null) {
                LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
                coupons_holder = new CouponsInfoHolder();

                row = inflater.inflate(layoutResID, parent, false);
                coupons_holder.couponCode = row.findViewById(R.id.couponCode);
                coupons_holder.couponDesc = row.findViewById(R.id.couponDesc);
                coupons_holder.getItLayout = row.findViewById(R.id.getItlayout);
                row.setTag(coupons_holder);
            } else {
                coupons_holder = (CouponsInfoHolder) row.getTag();
            }
            final CalloCouponModel mCouponItem = couponsList.get(position);
            coupons_holder.couponCode.setText(mCouponItem.getCouponCode());
            coupons_holder.couponDesc.setText(mCouponItem.getCouponDesc());
            // A new listener is set on every call, so a recycled row always copies the coupon for
            // its current position.
            coupons_holder.getItLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mCouponItem!=null){
                        // An empty code is never passed on to copyCouponCode.
                        if(!mCouponItem.getCouponCode().isEmpty())
                            ((CouponActivity) mContext).copyCouponCode(mCouponItem.getCouponCode());
                    }
                }
            });

        return row;
    }


    private static class CouponsInfoHolder {
        TextView couponCode;
        TextView couponDesc;
        LinearLayout getItLayout;
    }


}
