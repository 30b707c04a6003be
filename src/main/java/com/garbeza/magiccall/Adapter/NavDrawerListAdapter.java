/*
 * Fills the navigation drawer list from DrawerItem rows, inflating each row once and setting its
 * click to open a screen, share the app or show a no-connection toast. The screen a row opens
 * depends on its position, on how many rows the adapter holds at the moment of the tap and, for
 * exactly five rows, on the refer-and-earn preference. The context must be a
 * HomeDashBoardActivity: rows are inflated through it as an Activity, and every tap calls its
 * closeDrawer. getItemViewType opts every row out of recycling, so the title, badge and listener
 * set at inflation stay with their own position.
 */
package com.garbeza.magiccall.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.garbeza.magiccall.Activities.AboutUsActivity;
import com.garbeza.magiccall.Activities.FAQWebViewActivity;
import com.garbeza.magiccall.Activities.HomeDashBoardActivity;
import com.garbeza.magiccall.Activities.PublishedVideoActivity;
import com.garbeza.magiccall.Activities.RecordedFilesActivity;
import com.garbeza.magiccall.Activities.RedeemCouponsActivity;
import com.garbeza.magiccall.Activities.TransactionHistoryActivity;
import com.garbeza.magiccall.Model.DrawerItem;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.branch.referral.Branch;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

public class NavDrawerListAdapter extends ArrayAdapter<DrawerItem> {

    /**
     * Cast to Activity for inflation and to HomeDashBoardActivity in the click handlers, and used
     * to start every screen.
     */
    Context mContext;
    int layoutResID;
    /**
     * Holds the list given to the constructor; getView reads each row's name and icon from it by
     * position.
     */
    List<DrawerItem> drawerItemList;
    private DebugLogManager logManager;

    /**
     * layoutResourceID must be a layout holding navRowBg, item_text, nav_drawer_tvnew, row_icon
     * and navrowDivider, because getView looks up each of them.
     */
    public NavDrawerListAdapter(Context context, int layoutResourceID,
                                List<DrawerItem> listItems) {
        super(context, layoutResourceID, listItems);
        mContext = context;
        drawerItemList = new ArrayList<DrawerItem>();
        this.drawerItemList = listItems;
        layoutResID = layoutResourceID;
        logManager = DebugLogManager.getInstance();
    }

    @Override
    public int getCount() {
        // Delegates to ArrayAdapter's count. Both the title logic and the click routing compare
        // this value, and the click routing reads it only when a row is tapped.
        return super.getCount();
    }

    /**
     * Title overrides and the click listener are set only when a row is first inflated. Rows are
     * not recycled, so each view keeps the listener and title of its own position.
     */
    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        DrawerItemHolder drawerHolder;
        View mView = view;
        // A view passed back in skips to the else branch, where only the icon below is refreshed.
        if (mView == null) {
            // The cast requires mContext to be an Activity; any other Context throws
            // ClassCastException here.
            LayoutInflater inflater = ((Activity) mContext)
                    .getLayoutInflater();
            drawerHolder = new DrawerItemHolder();

            mView = inflater.inflate(layoutResID, parent, false);
            drawerHolder.rowBackground = mView.findViewById(R.id.navRowBg);
            drawerHolder.ItemName = mView
                    .findViewById(R.id.item_text);
            // The default title comes from the item, and row 0 may replace it just below.
            drawerHolder.ItemName.setText(this.drawerItemList.get(position).getItemName());
            drawerHolder.uiTvnew = mView
                    .findViewById(R.id.nav_drawer_tvnew);


            drawerHolder.icon = mView.findViewById(R.id.row_icon);
            drawerHolder.navrowDivider = mView.findViewById(R.id.navrowDivider);

            // With more than 3 items and refer-and-earn enabled, row 0 (the refer item) gets the
            // refer title in the app font at 18sp, plus a "new" badge if that flag is set. The
            // share row already carries the share title as its item name.
            if (getCount() > 3) {

                if (AppSharedPreferences.getInstance().showRefernEarn() == true) {
                    if (position == 0) {

                        // The same app font is applied to the title and to the badge so the two
                        // match.
                        Typeface customFont = ResourcesCompat.getFont(mContext, R.font.app_font);
                        drawerHolder.ItemName.setTypeface(customFont);
                        drawerHolder.ItemName.setText(AppSharedPreferences.getInstance().getReferEarnTitle());
                        drawerHolder.ItemName.setTextSize(18);

                        drawerHolder.uiTvnew.setTypeface(customFont);
                        if (AppSharedPreferences.getInstance().showNewReferText() == true) {
                            drawerHolder.uiTvnew.setVisibility(View.VISIBLE);
                        } else {
                            drawerHolder.uiTvnew.setVisibility(View.GONE);
                        }
                    } else {
                        // Only on this path are rows other than 0 given a hidden badge. When the
                        // count is 3 or less, or refer-and-earn is off, the badge keeps the
                        // visibility the layout gives it.
                        drawerHolder.uiTvnew.setVisibility(View.GONE);
                    }
                }
            }
            // Stored so a view passed back can fetch its holder in the else branch without
            // repeating the lookups.
            mView.setTag(drawerHolder);
            mView.setClickable(true);

            // Final copy for the lambda. Because rows are not recycled, it stays the holder of the
            // row that was tapped.
            final DrawerItemHolder finalDrawerHolder = drawerHolder;
            // The listener captures position but reads getCount() and the preferences only when
            // tapped. The screen opened therefore follows the list size at tap time, while the
            // title was fixed at inflation.
            mView.setOnClickListener(view1 -> {

                ((HomeDashBoardActivity) mContext).closeDrawer();
                // The drawer closes first on every tap, then the count picks a table. With six or
                // more rows the table is 0 coupons, 1 FAQ, 2 invite/share, 3 about us, 4
                // transactions, 5 recorded files, and higher positions do nothing.
                if (getCount() > 5) {

                    if (position == 0) {
                        // This coupon row starts its screen without painting its background; the
                        // other rows in the table paint it white first.
                        Intent webViewScreen = new Intent(mContext, RedeemCouponsActivity.class);
                        mContext.startActivity(webViewScreen);
                    }
                    if (position == 1) {
                        finalDrawerHolder.rowBackground.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
                        Intent webViewScreen = new Intent(mContext, FAQWebViewActivity.class);
                        mContext.startActivity(webViewScreen);
                    }
                    if (position == 2) {
                        finalDrawerHolder.rowBackground
                                .setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));

                        //Invite friends
                        Branch.getInstance().userCompletedAction("Invite_friends_clicked");
                        // Firebase gets the same event name as the Branch action, then the
                        // dashboard's shareCallo runs the share itself.
                        FirebaseAnalytics.getInstance(mContext).logEvent("Invite_friends_clicked", null);
                        String shareString = mContext.getResources().getString(R.string.sharetxt_one) + "\nwww.magiccall.co";
                        String appName = mContext.getResources().getString(R.string.app_name);

                        ((HomeDashBoardActivity) mContext).shareCallo(mContext);
                    }
                    if (position == 3) {
                        finalDrawerHolder.rowBackground
                                .setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));

                        // About us opens only when CallOBaseUtils reports a connection; otherwise
                        // a short toast shows and no screen starts.
                        if (CallOBaseUtils.isInternetOn()) {
                            Intent i = new Intent(mContext,
                                    AboutUsActivity.class);
                            mContext.startActivity(i);
                        } else {
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                        }
                    }
                    if (position == 4) {
                        finalDrawerHolder.rowBackground
                                .setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));

                        // Transactions open with no connection check in every table that has them.
                        Intent transtionScreen = new Intent(mContext, TransactionHistoryActivity.class);
                        mContext.startActivity(transtionScreen);

                    }
                    if (position == 5) {
                        finalDrawerHolder.rowBackground
                                .setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
                        Intent recordedScreen = new Intent(mContext, RecordedFilesActivity.class);
                        mContext.startActivity(recordedScreen);

                    }
                } else if (getCount() > 4) {
                    // Exactly five rows, since more than five was handled above. With
                    // refer-and-earn on, the table is 0 coupons, 1 FAQ, 2 about us, 3
                    // transactions, 4 recorded files, and there is no share row.
                    if (AppSharedPreferences.getInstance().showRefernEarn() == true) {
                        if (position == 0) {
                            // As in the six-row table, the coupon row leaves its background
                            // unchanged.
                            Intent webViewScreen = new Intent(mContext, RedeemCouponsActivity.class);
                            mContext.startActivity(webViewScreen);
                        }
                        if (position == 1) {
                            finalDrawerHolder.rowBackground
                                    .setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
                            Intent webViewScreen = new Intent(mContext, FAQWebViewActivity.class);
                            mContext.startActivity(webViewScreen);
                        }
                        if (position == 2) {
                            finalDrawerHolder.rowBackground
                                    .setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
                            if (CallOBaseUtils.isInternetOn()) {
                                Intent i = new Intent(mContext,
                                        AboutUsActivity.class);
                                mContext.startActivity(i);
                            } else {
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                            }
                        }
                        if (position == 3) {
                            finalDrawerHolder.rowBackground
                                    .setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
                            Intent transtionScreen = new Intent(mContext, TransactionHistoryActivity.class);
                            mContext.startActivity(transtionScreen);
                        }
                        if (position == 4) {
                            finalDrawerHolder.rowBackground
                                    .setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
                            Intent recordedScreen = new Intent(mContext, RecordedFilesActivity.class);
                            mContext.startActivity(recordedScreen);
                        }


                    } else {
                        // Exactly five rows with refer-and-earn off: 0 FAQ, 1 invite/share, 2
                        // about us, 3 published videos, 4 transactions.
                        if (position == 0) {
                            finalDrawerHolder.rowBackground
                                    .setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
                            Intent webViewScreen = new Intent(mContext, FAQWebViewActivity.class);
                            mContext.startActivity(webViewScreen);
                        }
                        if (position == 1) {
                            finalDrawerHolder.rowBackground
                                    .setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));

                            //Invite friends
                            Branch.getInstance().userCompletedAction("Invite_friends_clicked");
                            // Same reporting as the six-row share row: a Branch action and a
                            // Firebase event with one name, then shareCallo.
                            FirebaseAnalytics.getInstance(mContext).logEvent("Invite_friends_clicked", null);
                            String shareString = mContext.getResources().getString(R.string.sharetxt_one) + "\nwww.magiccall.co";

                            String appName = mContext.getResources().getString(R.string.app_name);

                            ((HomeDashBoardActivity) mContext).shareCallo(mContext);

                        }
                        if (position == 2) {
                            finalDrawerHolder.rowBackground
                                    .setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));

                            if (CallOBaseUtils.isInternetOn()) {
                                Intent i = new Intent(mContext,
                                        AboutUsActivity.class);
                                mContext.startActivity(i);
                            } else {
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                            }
                        }

                        // This five-row, refer-off table is the only one that opens published
                        // videos.
                        if (position == 3) {
                            finalDrawerHolder.rowBackground
                                    .setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));

                            Intent publishedScreen = new Intent(mContext, PublishedVideoActivity.class);
                            mContext.startActivity(publishedScreen);

                        }
                        if (position == 4) {
                            finalDrawerHolder.rowBackground
                                    .setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
                            Intent transtionScreen = new Intent(mContext, TransactionHistoryActivity.class);
                            mContext.startActivity(transtionScreen);
                        }
                        if (position == 5) {
                            finalDrawerHolder.rowBackground
                                    .setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
                            Intent recordedScreen = new Intent(mContext, RecordedFilesActivity.class);
                            mContext.startActivity(recordedScreen);
                        }


                    }


                } else if (getCount() > 3) {

                    // Exactly four rows: 0 FAQ, 1 about us, 2 transactions, 3 recorded files. The
                    // refer preference is not read here, although with refer-and-earn on, row 0
                    // carries the refer title set at inflation.
                    if (position == 0) {
                        finalDrawerHolder.rowBackground
                                .setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
                        Intent webViewScreen = new Intent(mContext, FAQWebViewActivity.class);
                        mContext.startActivity(webViewScreen);
                    }


                    if (position == 1) {
                        finalDrawerHolder.rowBackground
                                .setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
                        if (CallOBaseUtils.isInternetOn()) {
                            Intent i = new Intent(mContext,
                                    AboutUsActivity.class);
                            mContext.startActivity(i);
                        } else {
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                        }
                    }

                    if (position == 2) {
                        finalDrawerHolder.rowBackground
                                .setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
                        Intent transtionScreen = new Intent(mContext, TransactionHistoryActivity.class);
                        mContext.startActivity(transtionScreen);
                    }
                    if (position == 3) {
                        finalDrawerHolder.rowBackground
                                .setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
                        Intent recordedScreen = new Intent(mContext, RecordedFilesActivity.class);
                        mContext.startActivity(recordedScreen);
                    }


                } else if (getCount() > 2) {
                    // Exactly three rows: 0 FAQ, 1 about us, 2 recorded files, with recorded files
                    // opened without a connection check.
                    if (position == 0) {
                        finalDrawerHolder.rowBackground
                                .setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
                        Intent webViewScreen = new Intent(mContext, FAQWebViewActivity.class);
                        mContext.startActivity(webViewScreen);
                    }
                    if (position == 1) {
                        finalDrawerHolder.rowBackground
                                .setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
                        if (CallOBaseUtils.isInternetOn()) {
                            Intent i = new Intent(mContext,
                                    AboutUsActivity.class);
                            mContext.startActivity(i);
                        } else {
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                        }
                    }
                    if (position == 2) {
                        finalDrawerHolder.rowBackground
                                .setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
                        Intent recordedScreen = new Intent(mContext, RecordedFilesActivity.class);
                        mContext.startActivity(recordedScreen);
                    }


                } else {
                    // Two rows or fewer: 0 FAQ, 1 about us, with about us gated on connectivity as
                    // in the other tables.
                    if (position == 0) {
                        finalDrawerHolder.rowBackground
                                .setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
                        Intent webViewScreen = new Intent(mContext, FAQWebViewActivity.class);
                        mContext.startActivity(webViewScreen);
                    }
                    if (position == 1) {
                        finalDrawerHolder.rowBackground
                                .setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));

                        if (CallOBaseUtils.isInternetOn()) {
                            Intent i = new Intent(mContext,
                                    AboutUsActivity.class);
                            mContext.startActivity(i);
                        } else {
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                        }


                    }
                    if (position == 2) {
                        finalDrawerHolder.rowBackground
                                .setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));

                        if (CallOBaseUtils.isInternetOn()) {
                            Intent recordedScreen = new Intent(mContext, RecordedFilesActivity.class);
                            mContext.startActivity(recordedScreen);
                        } else {
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                        }
                    }
                }


            });
        } else {
            // The holder saved at inflation is read back, and the title, badge and listener set
            // then are kept.
            drawerHolder = (DrawerItemHolder) mView.getTag();
        }
        // This runs on every call, whether the view was just inflated or recycled. It sets the
        // icon from the item at this position.
        DrawerItem dItem = this.drawerItemList.get(position);

        // getImgResID must name an existing drawable; an unknown id makes getDrawable throw
        // Resources.NotFoundException.
        drawerHolder.icon.setImageDrawable(mView.getResources().getDrawable(
                dItem.getImgResID()));
        return mView;
    }

    /**
     * Every row is reported as an ignored view type, so ListView never recycles it.
     */
    @Override
    public int getItemViewType(int position) {
        return IGNORE_ITEM_VIEW_TYPE;
    }

    /**
     * View references found once at inflation and kept in the row's tag for later calls.
     */
    private static class DrawerItemHolder {

        /**
         * Most click branches paint this white before starting their screen.
         */
        RelativeLayout rowBackground;

        AutofitTextView ItemName;
        TextView uiTvnew;
        ImageView icon, navrowDivider;
    }
}
