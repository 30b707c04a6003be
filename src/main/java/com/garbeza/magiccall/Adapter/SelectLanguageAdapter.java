/*
 * Feeds a list of two fixed language entries, English and Arabic, to a list view whose rows show a
 * name and a tick image, and keeps one row ticked at a time. When a row is first inflated, it
 * reads the saved requested language, ticks the row that matches and reports the value back to the
 * hosting SelectLanguageActivity. Tapping another row unticks the previously ticked image and
 * ticks the new one. It then stores the new display name and code in shared preferences and the
 * user manager, and notifies the activity again. The current selection lives in selectedLangIndex
 * and lastSelectedImageView, which all row click handlers share.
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
import android.widget.TextView;

import com.garbeza.magiccall.Activities.SelectLanguageActivity;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.CalloLanguageInfo;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.MyAppContext;

import java.util.ArrayList;

public class SelectLanguageAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<CalloLanguageInfo> mLanguagesList;
    int layoutResID;
    /**
     * Image of the row currently ticked, kept so that a later tap on another row can untick it
     * without searching the list.
     */
    private ImageView lastSelectedImageView;
    ArrayList<CheckBox> mCheckBoxes = new ArrayList<CheckBox>();
    /**
     * Position of the ticked row; stays -1 until a row matches the saved language or is tapped.
     */
    int selectedLangIndex = -1;

    /**
     * The two entries are built here, so getCount is 2 for any adapter. The name field ("en",
     * "ar") is what gets saved and compared; the display name is what the row shows.
     */
    public SelectLanguageAdapter(Context context, int layoutResourceId) {
        this.context = context;
        mLanguagesList = new ArrayList<>();

        CalloLanguageInfo rootEngLangInfoObj = new CalloLanguageInfo();
        rootEngLangInfoObj.setName("en");
        rootEngLangInfoObj.setDisplay_name("English");

        CalloLanguageInfo rootArabicLangInfoObj = new CalloLanguageInfo();
        rootArabicLangInfoObj.setName("ar");
        rootArabicLangInfoObj.setDisplay_name("Arabic");

        mLanguagesList.add(rootEngLangInfoObj);
        mLanguagesList.add(rootArabicLangInfoObj);

        this.layoutResID = layoutResourceId;
    }

    @Override
    public int getCount() {
        if (mLanguagesList != null) {
            return mLanguagesList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mLanguagesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * The context must be a SelectLanguageActivity, since it is cast to Activity for the inflater
     * and to SelectLanguageActivity for the callbacks. The tick state and click listener are set
     * only when a row is first inflated; a recycled row keeps them in its ViewHolder, and only its
     * text is bound again below.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder mLangInfoHolder;
        if (convertView == null) {

            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            mLangInfoHolder = new ViewHolder();
            convertView = inflater.inflate(layoutResID, parent, false);
            mLangInfoHolder.textView = convertView.findViewById(R.id.langselected);
            mLangInfoHolder.langCheckBox = convertView.findViewById(R.id.langcheckbox);

            String.valueOf(mLangInfoHolder.langCheckBox.getTag());

            // Reads the stored language code and passes it to the activity each time a new row is
            // inflated, so the activity hears it once per inflated row.
            String requested_language = AppSharedPreferences.getInstance().getLangValueForKey(MyAppContext.getInstance(), "requested_language");
            ((SelectLanguageActivity) context).onCheckLang(requested_language);

            if ((mLanguagesList != null) && (mLanguagesList.size() > 0)) {

                // The comparison ignores case, so a stored "EN" still ticks the English row; a
                // matching row sets both selection fields.
                if (mLanguagesList.get(position).getName().equalsIgnoreCase(requested_language)) {
                    selectedLangIndex = position;
                    lastSelectedImageView = mLangInfoHolder.langCheckBox;
                    mLangInfoHolder.langCheckBox.setImageResource(R.drawable.check_sel);
                }

            } else {
                mLangInfoHolder.langCheckBox.setImageResource(R.drawable.check_unsel);
            }


            final ViewHolder finalMLangInfoHolder = mLangInfoHolder;
            mLangInfoHolder.langCheckBox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping the row that is already ticked does nothing. Example: English (0) is
                    // ticked and the user taps Arabic (1). The English image is unticked and the
                    // index becomes 1. "Arabic" is saved as display_language and "ar" as
                    // requested_language.
                    if (selectedLangIndex != position) {
                        if (selectedLangIndex >= 0) {
                            if (lastSelectedImageView != null)
                                lastSelectedImageView.setImageResource(R.drawable.check_unsel);
                        }
                        selectedLangIndex = position;
                        lastSelectedImageView = finalMLangInfoHolder.langCheckBox;
                        finalMLangInfoHolder.langCheckBox.setImageResource(R.drawable.check_sel);

                        // set the display language name to SF and to magic call user manager to update in profile.
                        AppSharedPreferences.getInstance().setLangNameValueForKey(MyAppContext.getInstance(), mLanguagesList.get(position).getDisplay_name(), "display_language");
                        MagiccallUserManager.getInstance().setDisplayLanguage(mLanguagesList.get(position).getDisplay_name());

                        AppSharedPreferences.getInstance().setLangValueForKey(MyAppContext.getInstance(), mLanguagesList.get(position).getName(), "requested_language");
                        ((SelectLanguageActivity) context).onCheckLang(mLanguagesList.get(position).getName());

                    }
                }
            });

            mLangInfoHolder.dividerView = convertView.findViewById(R.id.dividerView);
            // Hides the divider under the last row only; with the two entries that is position 1.
            if (position == getCount() - 1) {
                mLangInfoHolder.dividerView.setVisibility(View.INVISIBLE);
            }
            convertView.setTag(mLangInfoHolder);
        } else {
            mLangInfoHolder = (ViewHolder) convertView.getTag();
        }

        // Runs for both new and recycled rows, so the label always matches the position being
        // shown.
        CalloLanguageInfo rootLangInfoObj = mLanguagesList.get(position);
        mLangInfoHolder.textView.setText(rootLangInfoObj.getDisplay_name());


        return convertView;
    }

    public static class ViewHolder {
        public TextView textView;
        public ImageView langCheckBox;
        public View dividerView;
    }
}
