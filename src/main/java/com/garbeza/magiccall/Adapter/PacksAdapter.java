/*
 * Supplies the pages of a ViewPager, one per MagiccallPack, each inflated from item_coverflow. A
 * page shows the pack's name and info, an optional sub-text line and a no-ads caption read from
 * app preferences. Three tappable views on each page use the same handler: a one-second debounce
 * against the adapter-wide mLastClickTime, a debug log, then RechargeActivity.itemClick with that
 * page's pack. The page view itself is the key object, so instantiateItem adds it to the
 * container, isViewFromObject compares by identity and destroyItem removes it.
 */
package com.garbeza.magiccall.Adapter;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.garbeza.magiccall.Activities.RechargeActivity;
import com.garbeza.magiccall.Model.MagiccallPack;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.DebugLogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PacksAdapter extends PagerAdapter {

    private ArrayList<String> mData = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;
    int layoutResID;
    List<MagiccallPack> packsList;
    HashMap<String, String> productPrices;
    ViewGroup viewGroup;
    /**
     * Page count is fixed from the list size in the first constructor; getCount returns this
     * stored value rather than asking the list.
     */
    int count = 0;
    /**
     * Elapsed-realtime of the last accepted tap. It is shared by every listener on every page, so
     * one accepted tap anywhere blocks taps on all pages for a second.
     */
    private long mLastClickTime = 0;
    int selected_item;
    String rowColors[];
    private DebugLogManager logManager;

    /**
     * The context must be a RechargeActivity, because the click listeners cast it to call
     * itemClick.
     */
    public PacksAdapter(Context context, int resource, List<MagiccallPack> packs, HashMap<String,String> productPrices, int selecteditem) {
        mContext = context;
        packsList = packs;
        layoutResID = resource;
        this.productPrices = productPrices;
        count = packs.size();
        this.selected_item = selecteditem;
        logManager = DebugLogManager.getInstance();
        rowColors = context.getResources().getStringArray(
                R.array.rowcolors);
    }

    /**
     * Sets only the context and the list, so count stays 0 and getCount reports no pages for an
     * adapter built this way.
     */
    public PacksAdapter(Context context, ArrayList<MagiccallPack> packs) {
        mContext = context;
        packsList = packs;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // Inflated without a parent and attached explicitly further down, because a PagerAdapter
        // must add each page to the container itself.
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_coverflow, null);
        viewGroup=container;
        TextView noAdpackPrice = convertView.findViewById(R.id.tv_no_ads_txt);
        TextView packText = convertView.findViewById(R.id.creditsTxt1);
        TextView packPrice = convertView.findViewById(R.id.creditsTxt2);
        LinearLayout linearPackMain = convertView.findViewById(R.id.linear_pack_main);
        TextView packDesc = convertView.findViewById(R.id.pack_desc);
        TextView creditsText = convertView.findViewById(R.id.buy_txt);
        LinearLayout creditsLayoutClick = convertView.findViewById(R.id.buy_text_layout);
        if (packsList != null && packsList.size() > 0) {

            MagiccallPack mPack = packsList.get(position);
            packText.setText(mPack.getmItemName());
            packDesc.setText(mPack.getmPackInfo());
            // The sub-text line is hidden with GONE when it is null or empty, so it takes no
            // space.
            if (mPack.getmPackSubText() != null && !mPack.getmPackSubText().isEmpty()) {
                packPrice.setVisibility(View.VISIBLE);
                packPrice.setText(mPack.getmPackSubText());
            } else {
                packPrice.setVisibility(View.GONE);
            }
        }

        linearPackMain.setOnClickListener(v -> {
            // Debounce: with the last accepted tap at 5000 ms, a tap at 5600 ms gives 600 < 1000
            // and is only logged, leaving mLastClickTime at 5000. A tap at 6100 ms gives 1100, is
            // accepted and becomes the new mark.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                logManager.logsForDebugging("PacksAdapter",
                        "SystemClock.elapsedRealtime() - mLastClickTime" +
                                (SystemClock.elapsedRealtime() - mLastClickTime));
                return;
            } else {
                mLastClickTime = SystemClock.elapsedRealtime();
            }
            logManager.logsForDebugging("linear item click", ">>>>>" + position);
            Double.parseDouble(packsList.get(position).getmPackPrice());
            ((RechargeActivity) mContext).itemClick(packsList.get(position));
        });

        // The caption shows only when the "noAdsText" preference is non-null, non-empty and not
        // the literal "null" in any case. Otherwise it is hidden.
        if (AppSharedPreferences.getInstance().getValueForKey(mContext, "noAdsText") != null && !AppSharedPreferences.getInstance().getValueForKey(mContext, "noAdsText").isEmpty()
                && !AppSharedPreferences.getInstance().getValueForKey(mContext, "noAdsText").equalsIgnoreCase("null")) {
            noAdpackPrice.setVisibility(View.VISIBLE);
            noAdpackPrice.setText(AppSharedPreferences.getInstance().getValueForKey(mContext, "noAdsText"));
        } else {
            noAdpackPrice.setVisibility(View.GONE);
        }
        creditsLayoutClick.setOnClickListener(v -> {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                logManager.logsForDebugging("PacksAdapter",
                        "SystemClock.elapsedRealtime() - mLastClickTime" +
                                (SystemClock.elapsedRealtime() - mLastClickTime));
                return;
            } else {
                mLastClickTime = SystemClock.elapsedRealtime();
            }
            logManager.logsForDebugging("New Pack Item", ">>>>>" + position);

            Double.parseDouble(packsList.get(position).getmPackPrice());
            ((RechargeActivity) mContext).itemClick(packsList.get(position));
        });


        creditsText.setOnClickListener(v -> {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                logManager.logsForDebugging("PacksAdapter",
                        "SystemClock.elapsedRealtime() - mLastClickTime" +
                                (SystemClock.elapsedRealtime() - mLastClickTime));
                return;
            } else {
                mLastClickTime = SystemClock.elapsedRealtime();
            }
            logManager.logsForDebugging("New Pack Item", ">>>>>" + position);
            Double.parseDouble(packsList.get(position).getmPackPrice());
            ((RechargeActivity) mContext).itemClick(packsList.get(position));
        });
        // An empty listener makes the page root clickable, so taps on it are consumed without any
        // action.
        convertView.setOnClickListener(v -> {

        });
        // Adding the view and returning that same object lets isViewFromObject match the page by
        // identity.
        viewGroup.addView(convertView);
        return convertView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view returned by instantiateItem for this position, so it can be removed
        // directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
}
