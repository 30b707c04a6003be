/*
 * Shows a list of Transaction records as cards that expand one at a time, and hands feedback,
 * scrolling and auto-renew text to the hosting TransactionHistoryActivity. onBindViewHolder maps
 * each record's status, currency and pack type onto the card's views, then compares the row's
 * position with mExpandedPosition to decide whether it is drawn open or closed. A header tap
 * updates mExpandedPosition and notifies both the old and new expanded rows, so the next binding
 * of each redraws it in its new state. The context passed in is cast to TransactionHistoryActivity
 * when a row needs the activity.
 */
package com.garbeza.magiccall.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garbeza.magiccall.Activities.TransactionHistoryActivity;
import com.garbeza.magiccall.Model.Transaction;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.DebugLogManager;

import java.util.ArrayList;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.ViewHolder>{
    private Context mContext;
    /**
     * The list is kept by reference rather than copied, so changes to it only appear after the
     * adapter is notified.
     */
    private ArrayList<Transaction> mTransactionList; //DTOs

    /**
     * Adapter position of the one row drawn expanded, or -1 for none; at most one row is open at a
     * time.
     */
    private int mExpandedPosition = -1;//by default none is expanded
    /**
     * Last position that was bound as expanded, so that a tap elsewhere can refresh that row and
     * make it close.
     */
    private int previousExpandedPosition = -1;//by default none is expanded
    private String TAG = "TransactionAdapter ::";
    private DebugLogManager logManager;

    public TransactionAdapter(Context mContext, ArrayList<Transaction> mTransactionList){
        this.mContext = mContext;
        this.mTransactionList = mTransactionList;
        logManager = DebugLogManager.getInstance();

    }
    @Override
    public TransactionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_transaction_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TransactionAdapter.ViewHolder holder, int position) {
        logManager.logsForDebugging(TAG, "position testing-> "+position);
        // Reads the item through the holder's binding position rather than the position argument,
        // and uses that same position for every expand check below.
        Transaction transactionItem  = mTransactionList.get(holder.getBindingAdapterPosition());

        // A null entry gets no binding at all, so none of the card's views are set for that row.
        if(transactionItem !=null) {
            if(transactionItem.getAllowIssue()) {
                holder.uitv_NeedHelp.setVisibility(View.VISIBLE);
            }else{
                holder.uitv_NeedHelp.setVisibility(View.GONE);
            }
            holder.transactionDetails.setText(transactionItem.getPackDescription());
            holder.transactionDate.setText(transactionItem.getSuccess_date());
            holder.transactionStatus.setText(transactionItem.getStatus());

            // Only "success" and "failed" (in any letter case) have their own label and colour; a
            // null or any other status is shown as pending.
            if(transactionItem.getStatus() != null &&transactionItem.getStatus().equalsIgnoreCase("success")) {
                holder.transactionStatus.setText(mContext.getString(R.string.success_text));
                holder.transactionStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorPaymentSuccess));
            }else if(transactionItem.getStatus() !=null && transactionItem.getStatus().equalsIgnoreCase("failed")){
                holder.transactionStatus.setText(mContext.getString(R.string.failure_text));
                holder.transactionStatus.setTextColor(ContextCompat.getColor(mContext,R.color.colorheaderOrange));
            } else{
                holder.transactionStatus.setText(mContext.getString(R.string.pending_text));
                holder.transactionStatus.setTextColor(ContextCompat.getColor(mContext,R.color.color_pending_yellow));
            }

            // "INR" gets the rupee sign as a prefix; any other currency code is put straight
            // before the price with no space (for example "USD" and 5 give "USD5"), and a null
            // currency leaves the bare price.
            if(transactionItem.getCurrency() != null &&transactionItem.getCurrency().equalsIgnoreCase("INR")){
                holder.transactionAmount.setText("\u20B9" + transactionItem.getPrice());
            }else{
                holder.transactionAmount.setText((transactionItem.getCurrency() != null ? transactionItem.getCurrency() : "")  +  transactionItem.getPrice());
            }

            holder.transactionId.setText(transactionItem.getTransaction_id());

            // A "pack" never shows a renewal line; other types show the subscription icon, and the
            // activity fills in the renewal text only for successful payments.
            if(transactionItem.getPack_type() != null &&transactionItem.getPack_type().equalsIgnoreCase("pack")){
                holder.icon.setImageResource(R.drawable.calling_pack_icon);
                holder.uitv_autorenewduration.setVisibility(View.GONE);
            }else{
                holder.icon.setImageResource(R.drawable.weekly_subscription_renew_icon);
                //fetch Autorenewal duration
                if(transactionItem.getStatus()!=null && transactionItem.getStatus().equalsIgnoreCase("success")) {
                    ((TransactionHistoryActivity) mContext).autoRenewDate(transactionItem.getSuccess_date(), transactionItem.getValidity(), holder.uitv_autorenewduration);
                }else{
                    holder.uitv_autorenewduration.setVisibility(View.GONE);
                }
            }

            // Captured once per binding; the click listener below reads this value, not the live
            // field, so the tap toggles against the state the row was drawn with.
            final boolean isExpanded = holder.getBindingAdapterPosition() == mExpandedPosition;
            logManager.logsForDebugging(TAG,"mExpandedPosition1:"+mExpandedPosition);
            if (mExpandedPosition == holder.getBindingAdapterPosition()) {
                logManager.logsForDebugging(TAG,"isExpanded -> " + mExpandedPosition + " index -> " + holder.getBindingAdapterPosition());
                holder.expandableLayout.setVisibility(View.VISIBLE);
                holder.downArrow.setVisibility(View.GONE);
                holder.upArrow.setVisibility(View.VISIBLE);
                holder.marginLine.setVisibility(View.GONE);
                holder.cardView.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.dark_grey_collapsable));
            } else {
                logManager.logsForDebugging(TAG,"isExpanded -> " + mExpandedPosition + " index -> " + holder.getBindingAdapterPosition());
                holder.expandableLayout.setVisibility(View.GONE);
                holder.downArrow.setVisibility(View.VISIBLE);
                holder.upArrow.setVisibility(View.GONE);
                holder.marginLine.setVisibility(View.VISIBLE);
                holder.cardView.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.grey_collapsable));
            }

            // Remembers this row as the open one, so the next tap on another row can ask for it to
            // be redrawn closed.
            if(isExpanded)
                previousExpandedPosition = holder.getBindingAdapterPosition();

            // The listener is set again on every bind, so a recycled holder always reports the
            // transaction it is currently showing.
            holder.uitv_NeedHelp.setOnClickListener(view -> {
                ((TransactionHistoryActivity)mContext).openTransactionFeedback(transactionItem.getTransaction_id(),transactionItem.getPaymentType(),transactionItem.getGooglePayOrderId());
            });

            // A tap scrolls the list to the row, then toggles it: an open row sets the field to
            // -1, a closed one makes itself the only open row.
            holder.headerConstraint.setOnClickListener(view -> {
               //Scroll to new position
                if(mContext instanceof TransactionHistoryActivity)
                ((TransactionHistoryActivity)mContext).scroll(holder.getBindingAdapterPosition());

                mExpandedPosition = isExpanded ? -1:holder.getBindingAdapterPosition();
                logManager.logsForDebugging(TAG,"mExpandedPosition2:"+mExpandedPosition);
                // Refreshes the old row and the tapped row so each rebinds. For example, with row
                // 2 open and row 5 tapped, the field becomes 5, row 2 redraws closed and row 5
                // redraws open, which also sets the previous position to 5.
                notifyItemChanged(previousExpandedPosition);
                notifyItemChanged(holder.getBindingAdapterPosition());
            });
        }


    }

    @Override
    public int getItemCount() {
        // Logs the size on every call, which RecyclerView makes often during layout.
        logManager.logsForDebugging(TAG,"transaction item count::"+mTransactionList.size());
        return mTransactionList.size();
    }

    /**
     * Looks up each child view once per inflated row, so binding does not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView transactionDetails ;
        AppCompatTextView transactionDate ;
        AppCompatTextView transactionAmount ;
        ConstraintLayout expandableLayout;
        AppCompatImageView downArrow;
        AppCompatImageView upArrow;
        ConstraintLayout headerConstraint;
        AppCompatImageView icon ;
        AppCompatTextView transactionId;
        AppCompatTextView transactionStatus;
        AppCompatTextView uitv_NeedHelp;
        CardView cardView;
        LinearLayout marginLine;
        AppCompatTextView uitv_autorenewduration;

        public ViewHolder(View v) {
            super(v);
            transactionDetails = v.findViewById(R.id.tv_pack_name);
            transactionDate = v.findViewById(R.id.transaction_date);
            transactionAmount = v.findViewById(R.id.amount);
            expandableLayout = v.findViewById(R.id.collapsable);
            downArrow = v.findViewById(R.id.arrow_down);
            upArrow = v.findViewById(R.id.arrow_up);
            headerConstraint = v.findViewById(R.id.header_constraint);
            transactionId = v.findViewById(R.id.transaction_id);
            transactionStatus = v.findViewById(R.id.transaction_status);
            cardView = v.findViewById(R.id.card_view);
            icon = v.findViewById(R.id.transaction_mode_icon);
            uitv_NeedHelp = v.findViewById(R.id.tv_needhelp);
            marginLine = v.findViewById(R.id.margin_with_padding);
            uitv_autorenewduration = v.findViewById(R.id.tv_autorenewduration);

        }
    }
}
