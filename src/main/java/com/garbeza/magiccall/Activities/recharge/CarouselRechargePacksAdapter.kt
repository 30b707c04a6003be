/*
 * Binds a list of Pack objects into rows inflated from the layout resource given to the
 * constructor, showing each pack's name and description. Only the buy text in a row is clickable.
 * A tap logs, sends a "buypackselected" event for the recharge screen carrying the pack name, and
 * then reports the row position to the OnItemClickListener passed in as context.
 */
package com.garbeza.magiccall.Activities.recharge

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.garbeza.magiccall.R
import com.garbeza.magiccall.Utils.DebugLogManager
import com.garbeza.magiccall.Utils.FirebaseAnalyticsSendLogs
import com.garbeza.magiccall.analytics.AnalyticsEngine
import com.garbeza.magiccall.responsedata.Pack

class CarouselRechargePacksAdapter(
    private val carouselDataList: List<Pack>, val context: OnItemClickListener, val layout: Int
) : RecyclerView.Adapter<CarouselRechargePacksAdapter.CarouselItemViewHolder>() {
    /**
     * The same object as context, kept under a listener name; only onItemClick is called from this
     * adapter.
     */
    private val onItemClickListener: OnItemClickListener = context
    private val TAG = "Carousel Recharge"
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselItemViewHolder {
        // The layout must contain the view ids looked up in CarouselItemViewHolder, or its
        // non-null properties throw NullPointerException when the holder is built.
        val itemView = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return CarouselItemViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: CarouselItemViewHolder, position: Int) {
        holder.packTitle.text = carouselDataList[position].name
        holder.packSubtitle.text = carouselDataList[position].description
        DebugLogManager.getInstance().logsForDebugging(TAG,"onBindViewHolder: "+carouselDataList[position])
        // The listener captures position at bind time, so it reports the position the row had when
        // it was last bound.
        holder.tvBuyTxt.setOnClickListener {
            DebugLogManager.getInstance().logsForDebugging(TAG, "onBindViewHolder onItemClick: " + position)
            // The event's sixth argument carries the pack name, with "NA" in its place when the
            // entry is null.
            if (carouselDataList[position] == null) {
                FirebaseAnalyticsSendLogs.getInstance()?.sendEventstoElastic(
                    true, "rechargeScreen", "buypackselected", null,
                    null, "NA", null, null, null, null, null, null, null, null)
            } else FirebaseAnalyticsSendLogs.getInstance()?.sendEventstoElastic(
                true, "rechargeScreen", "buypackselected", null,
                null, carouselDataList[position]?.name, null, null, null, null, null, null, null, null)
            onItemClickListener.onItemClick(position)
        }
    }

    override fun getItemCount(): Int {
        return carouselDataList.size
    }

    class CarouselItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val packTitle: AppCompatTextView = itemView.findViewById(R.id.tv_packtitle)
        val packSubtitle: AppCompatTextView = itemView.findViewById(R.id.tv_pack_desc)
        val tvBuyTxt: AppCompatTextView = itemView.findViewById(R.id.tv_buy_txt)
        val mainView: ConstraintLayout = itemView.findViewById(R.id.main_view)


    }
}
