/*
 * Renders a pack's payment-option strings as list rows and sends a tap on a row to a payment or
 * registration flow in the hosting activity. The constructor takes the option list from the pack.
 * getView inflates a row, or reuses a recycled one through a ViewHolder kept in the view tag, and
 * sets the logo and text by a case-insensitive match on the option name. The click listener is
 * attached once per inflated row and reads the holder's current position when tapped. What a tap
 * does depends on the host activity's type, whether the user is a guest, and whether the list has
 * more than one option.
 */
package com.garbeza.magiccall.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garbeza.magiccall.Activities.CreateAvatarActivity;
import com.garbeza.magiccall.Activities.RechargeActivity;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.MagiccallPack;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.DebugLogManager;

import java.util.ArrayList;

public class PaymentOptionsAdapter extends BaseAdapter {

    /**
     * Row order follows this list. It is never null after construction, because a missing list is
     * replaced with an empty one.
     */
    private ArrayList<String> paymentOptions;
    private Context context;
    ArrayList<CheckBox> mCheckBoxes = new ArrayList<>();
    int selectedLang = 0;
    /**
     * The same pack is passed to every registration, billing and payment call made from a row tap.
     */
    MagiccallPack calloPackInfo;
    DebugLogManager logManager;

    /**
     * The context must be an Activity, because getView casts it to get a layout inflater. A null
     * option list becomes empty, so getCount returns 0 and no rows are built.
     */
    public PaymentOptionsAdapter(Context c, MagiccallPack packInfo) {
        context = c;
        this.paymentOptions = packInfo.getPaymentOptions();
        this.logManager = DebugLogManager.getInstance();
        this.calloPackInfo = packInfo;
        if (paymentOptions == null) {
            paymentOptions = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        if (paymentOptions != null) {
            return paymentOptions.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw option string and throws for a position outside the list.
        return paymentOptions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    /**
     * Builds or rebinds one row. The listener is created only in the inflate branch, so its
     * behaviour comes from the holder's position field, not from this call's position argument.
     */
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;

        // A fresh row is built only when the list has no recycled view to hand back. This is the
        // only place the holder and listener are created.
        if (view == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.payment_item_layout, parent, false);
            holder.payment_logo_container = view
                    .findViewById(R.id.paymentOptionsLayout);
            holder.ic_payment_logo = view.findViewById(R.id.paymentLogo);
            holder.ic_row = view.findViewById(R.id.arrowLogo);
            holder.rowClickLayout = view.findViewById(R.id.ic_row_layout);
            holder.payment_fortumotxt = view.findViewById(R.id.payment_paytxt);
            holder.fortumo_layout = view.findViewById(R.id.payment_layout);
            holder.fortumoLogo = view.findViewById(R.id.ic_paymentLogo);
            // The same row view can be rebound to other positions after recycling. For that reason
            // the listener reads holder.position at tap time instead of the position it captured.
            holder.payment_logo_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.position;
                    // For this host the option dialog is closed before any flow starts, whichever
                    // option was tapped.
                    if (context instanceof RechargeActivity) {
                        ((RechargeActivity) context).dismissPaymentOptionDialog();
                    }
                    // This branch runs only when the list has more than one option and the tapped
                    // string is non-empty. With a single option, or an empty string, control falls
                    // to the else-if chain below, which handles only two option names.
                    if (paymentOptions.size() > 1 && paymentOptions.get(position) != null
                            && !paymentOptions.get(position).isEmpty()) {
                        if (paymentOptions.get(position).equalsIgnoreCase("fortumo")) {

                            // Guest users are sent to registration with the pack. Other users only
                            // have the bottom dialog dismissed here.
                            if (MagiccallUserManager.getInstance().getUserState() == MagiccallUserManager.User_State.GUEST) {
                                ((RechargeActivity) context).registerUser(calloPackInfo);
                            } else {
                                ((RechargeActivity) context).dismissBottomDialog();
                            }

                        } else  if (paymentOptions.get(position).equalsIgnoreCase("paytm")) {
                            // Guests in this host must register first. Registered users start the
                            // payment with the pack and an empty second argument.
                            if (context instanceof RechargeActivity) {
                                if (MagiccallUserManager.getInstance().getUserState() == MagiccallUserManager.User_State.GUEST) {
                                    ((RechargeActivity) context).registerUser(calloPackInfo);
                                } else {
                                    ((RechargeActivity) context).startPayTmPayment(calloPackInfo, "");
                                }
                            }
                            // This host starts the payment directly, with no guest check.
                            if ((context) instanceof CreateAvatarActivity) {
                                ((CreateAvatarActivity) context).startPayTmPayment(calloPackInfo, "");
                            }


                        }
                        else if (paymentOptions.get(position).equalsIgnoreCase("gopay")) {
                            if (context instanceof RechargeActivity) {
                                if (MagiccallUserManager.getInstance().getUserState() == MagiccallUserManager.User_State.GUEST) {
                                    ((RechargeActivity) context).registerUser(calloPackInfo);
                                } else {
                                    ((RechargeActivity) context).startGopayPayment(calloPackInfo, "");
                                }
                            }

                        }
                        else if (paymentOptions.get(position).equalsIgnoreCase("googlepay")){
                            // Guests go to registration. Registered users have the bottom dialog
                            // closed, then the billing list is verified for the pack in whichever
                            // host activity is showing.
                            if(MagiccallUserManager.getInstance().getUserState() == MagiccallUserManager.User_State.GUEST){
                                ((RechargeActivity) context).registerUser(calloPackInfo);
                            }
                            else {
                                if (context instanceof RechargeActivity) {
                                    ((RechargeActivity) context).dismissBottomDialog();
                                    if (calloPackInfo != null && calloPackInfo.getMpackType().equalsIgnoreCase("subscription")) {
                                        ((RechargeActivity) context).verifyBillingList(calloPackInfo);
                                    } else {
                                        ((RechargeActivity) context).verifyBillingList(calloPackInfo);
                                    }
                                } else if (context instanceof CreateAvatarActivity) {
                                    ((CreateAvatarActivity) context).dismissBottomDialog();
                                    if (calloPackInfo != null) {
                                        ((CreateAvatarActivity) context).verifyBillingList(calloPackInfo);
                                    }
                                }
                            }
                        }
                    }else if (paymentOptions.get(position).equalsIgnoreCase("googlepay")){
                        // For a guest, registration is started only when the host is the recharge
                        // activity. Otherwise nothing happens.
                        if(MagiccallUserManager.getInstance().getUserState() == MagiccallUserManager.User_State.GUEST){
                            if (context instanceof RechargeActivity){
                                ((RechargeActivity) context).registerUser(calloPackInfo);
                            }
                        }
                        else {
                            if (context instanceof RechargeActivity) {
                                ((RechargeActivity) context).dismissBottomDialog();
                                if (calloPackInfo != null) {
                                    ((RechargeActivity) context).verifyBillingList(calloPackInfo);
                                } else {
                                    ((RechargeActivity) context).verifyBillingList(calloPackInfo);
                                }
                            } else if (context instanceof CreateAvatarActivity) {
                                ((CreateAvatarActivity) context).dismissBottomDialog();
                                if (calloPackInfo != null) {
                                   ((CreateAvatarActivity) context).verifyBillingList(calloPackInfo);
                                }
                            }
                        }
                    }else if (paymentOptions.get(position).equalsIgnoreCase("paytm")){
                        // For a single option of this type, only the avatar host acts. It closes
                        // its bottom dialog and then starts the payment.
                        if (context instanceof CreateAvatarActivity) {
                            ((CreateAvatarActivity) context).dismissBottomDialog();
                            ((CreateAvatarActivity) context).startPayTmPayment(calloPackInfo, "");
                        }
                    }
                }
            });
            // Storing the holder in the tag lets the recycled-view branch skip the findViewById
            // lookups.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Set on every bind, fresh or recycled, so the already-attached listener acts on the row
        // now shown.
        holder.position = position;

        // Each recognised option sets the visibility of both the standalone logo and the shared
        // logo-and-text layout. A recycled row can still carry another option's state. For
        // example, a row reused from this option for a standalone-logo option gets its standalone
        // logo shown and the shared layout hidden.
        if (paymentOptions.get(position).equalsIgnoreCase("fortumo")) {
            holder.ic_payment_logo.setVisibility(View.GONE);
            holder.fortumoLogo.setImageResource(R.drawable.fortumo);
            holder.fortumo_layout.setVisibility(View.VISIBLE);
            // The stored operator text is shown only when it is present, non-empty and not the
            // literal string "null". Otherwise the default string resource is used.
            if (AppSharedPreferences.getInstance().getValueForKey(context, "operatorBillingText") != null &&
                    !AppSharedPreferences.getInstance().getValueForKey(context, "operatorBillingText").isEmpty()
                    && !AppSharedPreferences.getInstance().getValueForKey(context, "operatorBillingText").equalsIgnoreCase("null")) {
                holder.payment_fortumotxt.setText(AppSharedPreferences.getInstance().getValueForKey(context, "operatorBillingText"));
            }
            else {
                holder.payment_fortumotxt.setText(context.getResources().getString(R.string.pay_using_mobile));
            }
        }
        if (paymentOptions.get(position).equalsIgnoreCase("paytm")) {
            holder.ic_payment_logo.setVisibility(View.VISIBLE);
            holder.ic_payment_logo.setImageResource(R.drawable.paytm_logo);
            holder.fortumo_layout.setVisibility(View.GONE);
        }
        // Uses the shared logo-and-text layout, with the standalone logo hidden and a fixed
        // caption.
        if (paymentOptions.get(position).equalsIgnoreCase("googlepay")) {
            holder.ic_payment_logo.setVisibility(View.GONE);
            holder.fortumoLogo.setImageResource(R.drawable.google_logo);
            holder.fortumo_layout.setVisibility(View.VISIBLE);
            holder.payment_fortumotxt.setText(context.getResources().getString(R.string.pay));
        }
        // Uses the standalone logo and hides the shared layout, the same as the option above.
        if (paymentOptions.get(position).equalsIgnoreCase("gopay")) {
            holder.ic_payment_logo.setVisibility(View.VISIBLE);
            holder.ic_payment_logo.setImageResource(R.drawable.gopay);
            holder.fortumo_layout.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Caches one row's child views. The position field is rewritten on every bind, and the row's
     * click listener reads it when tapped.
     */
    public static class ViewHolder {
        public LinearLayout payment_logo_container, rowClickLayout, fortumo_layout;
        public ImageView ic_payment_logo, ic_row, fortumoLogo;
        public TextView payment_fortumotxt;
        public int position;
    }

}
