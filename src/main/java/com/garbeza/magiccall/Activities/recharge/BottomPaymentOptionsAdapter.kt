/*
 * Shows payment methods as rows in a list, each titled and given an icon according to its string.
 * A tap on a row is sent, with the row's position, to the hosting RechargeScreenActivity. Taps are
 * debounced through one timestamp that all rows share, and the divider under the last row is
 * hidden.
 */
package com.garbeza.magiccall.Activities.recharge

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.garbeza.magiccall.R
import com.garbeza.magiccall.Utils.DebugLogManager
import com.garbeza.magiccall.databinding.ItemPaymentBinding

class BottomPaymentOptionsAdapter(context: Context, listItems: ArrayList<String>) :
    RecyclerView.Adapter<BottomPaymentOptionsAdapter.PaymentOptionInfoHolder>() {
    /**
     * Time of the last accepted tap, from SystemClock.elapsedRealtime. There is one value for the
     * whole adapter, so a tap on any row blocks taps on every row for 1500 ms.
     */
    private var mLastClickTime: Long = 0
    private var mContext: Context = context
    private var paymentOptions: List<String> = listItems
    private var logManager = DebugLogManager.getInstance()

    inner class PaymentOptionInfoHolder(private val binding: ItemPaymentBinding) :
        RecyclerView.ViewHolder(binding.root) {

        // Only "paytm" and "googlepay" change the row; any other string keeps the title and icon
        // from the inflated layout.
        fun bind(item: String) {
            if (item == "paytm") {
                binding.itemTitle.setText("Wallet")
                binding.iconPayment.setImageDrawable(
                    AppCompatResources.getDrawable(
                        mContext, R.drawable.wallet_payment_icon
                    )
                )
            }
            if (item == "googlepay") {
                binding.itemTitle.setText("Google Play")
                binding.iconPayment.setImageDrawable(
                    AppCompatResources.getDrawable(
                        mContext, R.drawable.google_playbilling_icon
                    )
                )
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): PaymentOptionInfoHolder {
        val binding = ItemPaymentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PaymentOptionInfoHolder(binding)
    }

    override fun onBindViewHolder(holder: PaymentOptionInfoHolder, position: Int) {
        val currentPaymentOption = paymentOptions[position]
        val divider = holder.itemView.findViewById<View>(R.id.paymentoption_divider)
        // The divider is only ever hidden here, for the row at the last position.
        if (position == itemCount - 1) {
            divider.visibility = View.GONE
        }
        holder.bind(currentPaymentOption)
        holder.itemView.setOnClickListener {
            // Example: an accepted tap at 10000 ms sets the timestamp, a tap at 11000 ms is
            // dropped (1000 < 1500), and one at 11600 ms goes through.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1500) {
                return@setOnClickListener
            }
            // The tap is recorded before it is forwarded. Forwarding casts mContext to
            // RechargeScreenActivity, which throws ClassCastException for any other context.
            mLastClickTime = SystemClock.elapsedRealtime()
            (mContext as RechargeScreenActivity).onPaymentItemClick(position)
        }
    }

    override fun getItemId(position: Int): Long {
        TODO("Not yet implemented")
    }

    override fun getItemCount(): Int {
        return paymentOptions.size
    }

    /**
     * Returning the position gives every row its own view type, so rows do not share view holders.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
