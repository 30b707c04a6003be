/*
 * Binds a list of Coupons to cards. A coupon whose is_scratched equals "1" shows the won amount.
 * Every other coupon shows a not-scratched face, and tapping it asks RedeemCouponsActivity to open
 * the scratch view for that position. The adapter keeps one list, `selected`, of positions bound
 * as unscratched. Binding fills it and scratching removes from it, and both the layout choice and
 * the click check read it. Each position has its own view type, so a holder is only ever bound to
 * the position it was created for.
 */
package com.garbeza.magiccall.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garbeza.magiccall.Activities.RedeemCouponsActivity;
import com.garbeza.magiccall.Model.CouponHistory;
import com.garbeza.magiccall.Model.Coupons;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.DebugLogManager;

import java.util.ArrayList;

public class RecyclerCouponsAdapter extends RecyclerView.Adapter<RecyclerCouponsAdapter.CouponsInfoHolder> {

    private static String LOG_TAG = "RecyclerCouponsAdapter ::";
    Context context;
    private ArrayList<Coupons> coupons  = new ArrayList();
    /**
     * Positions bound as unscratched. A position is appended on every bind, so it can appear more
     * than once. Only contains() is ever checked, and a position is removed once it is scratched.
     */
    private final ArrayList<Integer> selected = new ArrayList();
    CardView uiCv_couponcardlay;
    private CouponHistory couponHistory;
    int layout;
    int height;
    int width;
    /**
     * Stores the caller's list object itself, not a copy, so changes the caller makes to it are
     * what getItemCount and binding read.
     */
    public  RecyclerCouponsAdapter(Context context, int list_item, ArrayList<Coupons> coupons)
    {
        this.context = context;
        this.layout  = list_item;
        this.coupons = coupons;

    }

    @Override
    public CouponsInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        // A spec of 0 is MeasureSpec UNSPECIFIED with size 0, so this measures the inflated layout
        // at its natural size without a parent.
        view.measure(0, 0);
        // The measured width becomes the row height below, so each card is as tall as its natural
        // width.
        int hg = view.getMeasuredWidth();

        DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "item height="+hg);

        TableRow.LayoutParams params = new TableRow.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                hg);
        // Margins are raw pixels (left 15, top 10, right 15, bottom 20), not dp, so their visual
        // size changes with screen density.
        params.setMargins(15, 10, 15, 20);
        view.setLayoutParams(params);

        return new CouponsInfoHolder(view);
    }

    @Override
    public void onBindViewHolder(CouponsInfoHolder holder, final int position) {

        Typeface typeface = ResourcesCompat.getFont(context, R.font.app_font);

        // Scratched only when is_scratched is non-empty and equals "1" ignoring case. For example,
        // "1" takes the won branch, while "0" or "" takes the else branch.
        if (coupons.size() >0 && coupons.get(position) != null && !coupons.get(position).getIs_scratched().isEmpty() && coupons.get(position).getIs_scratched().equalsIgnoreCase("1")) {
            holder.uiTv_wontitle.setText("You Won " + "\n" + "₹ " + coupons.get(position).getCoupon_value());
            holder.uiTv_wontitle.setTypeface(typeface);
            holder.uirl_wonlayout.setVisibility(View.VISIBLE);
            holder.uirl_notscratchedlayout.setVisibility(View.GONE);
            // The loop below removes every copy of this position, because rebinding an unscratched
            // card can append it several times. After that, the check and the click listener below
            // treat the position as scratched.
            holder.itemView.setSelected(false);
            while (selected.remove(Integer.valueOf(position)));
        } else {
            holder.uiTv_wontitle.setText(context.getResources().getString(R.string.you_won_text) + "₹ "+coupons.get(position).getCoupon_value());

            /* Change position state to selected*/
            holder.itemView.setSelected(true);
            // Appended even if already present, so each rebind of an unscratched card adds one
            // more copy.
            selected.add(position);
        }

        // A position stays in selected until it is scratched, so it keeps the not-scratched layout
        // and stays tappable until then.
        if (selected.contains(position))
        {
            holder.uirl_wonlayout.setVisibility(View.GONE);
            holder.uirl_notscratchedlayout.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Checked at tap time rather than bind time, so a card scratched since this bind
                // does nothing when tapped. The context must be a RedeemCouponsActivity, or the
                // cast throws ClassCastException.
                if(selected.contains(position))
                {
                    ((RedeemCouponsActivity) context).showScratchView(position);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position as view type stops RecyclerView from reusing a holder for another
        // position. onCreateViewHolder therefore runs once per position.
        return position;
    }

    public class CouponsInfoHolder extends RecyclerView.ViewHolder {
        TextView uiTv_wontitle;
        TextView uiTv_amountwonval;
        ImageView uiIv_popupcreditbg;
        RelativeLayout uirl_wonlayout, uirl_tryagainlayout, uirl_notscratchedlayout;

        public CouponsInfoHolder(View itemView) {
            super(itemView);
            uiTv_wontitle = itemView.findViewById(R.id.tv_wontitle);
            // Writes the adapter-wide field, so after several holders are created it holds only
            // the card of the last one.
            uiCv_couponcardlay = itemView.findViewById(R.id.coupon_cardview);
            uirl_wonlayout = itemView.findViewById(R.id.rl_wonlayout);
            uirl_tryagainlayout = itemView.findViewById(R.id.rl_trylayout);
            uirl_notscratchedlayout = itemView.findViewById(R.id.rl_notscratchedlayout);
        }
    }
}
