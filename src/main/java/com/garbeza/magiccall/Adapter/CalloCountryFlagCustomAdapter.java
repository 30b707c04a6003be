/*
 * Supplies rows for a country spinner from a list of CalloCountry. Each open drop-down row shows
 * the country name, its dialing code and a flag. The closed spinner view hides both texts and
 * shows only the flag. Both views inflate a new row layout on every call and load the flag from
 * the app assets as "flags/<lower-case ISO code>.png".
 */
package com.garbeza.magiccall.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbeza.magiccall.Model.CalloCountry;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.DebugLogManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class CalloCountryFlagCustomAdapter extends ArrayAdapter<CalloCountry> {
    Context mContext;
    ArrayList<CalloCountry> objs;
    private DebugLogManager logManager;

    public CalloCountryFlagCustomAdapter(Context mContext, int textViewResourceId, ArrayList<CalloCountry> objs) {
        super(mContext, textViewResourceId, objs);
        this.objs = objs;
        this.mContext = mContext;
        logManager = DebugLogManager.getInstance();
    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        return getCustomDropDownView(position, cnvtView, prnt);
    }

    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {
        return getCustomView(pos, cnvtView, prnt);
    }

    /**
     * Ignores cnvtView and inflates a new callo_country_spinner_row each time, then fills in the
     * name, the code and the flag for the item at this position.
     */
    public View getCustomDropDownView(int position, View cnvtView, ViewGroup prnt) {
        String countryIsoCode = objs.get(position).getCountryIsoCode();

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mySpinner = inflater.inflate(R.layout.callo_country_spinner_row, prnt, false);
        TextView main_text = mySpinner.findViewById(R.id.flagCountry);
        main_text.setText(objs.get(position).getCountry_name());

        TextView sub_text = mySpinner.findViewById(R.id.spinnercountrycode);
        sub_text.setText(objs.get(position).getCountry_code());
        ImageView left_icon = mySpinner.findViewById(R.id.flagIcon);

        // An empty ISO code leaves the layout's default flag image. Otherwise "US" opens
        // "flags/us.png". A missing asset throws IOException, which is printed, and the icon is
        // left as it was. The try-with-resources closes the stream either way.
        if (!countryIsoCode.equalsIgnoreCase("")) {
            try (InputStream in = mContext.getAssets().open("flags/" + countryIsoCode.toLowerCase() + ".png")) {
                left_icon.setImageDrawable(Drawable.createFromStream(in, null));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return mySpinner;
    }


    /**
     * Builds the collapsed spinner view: both TextViews end up GONE, so only the flag image is
     * visible.
     */
    public View getCustomView(int position, View cnvtView, ViewGroup prnt) {
        String countryIsoCode = objs.get(position).getCountryIsoCode();

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mySpinner = inflater.inflate(R.layout.callo_country_spinner_row, prnt, false);
        TextView main_text = mySpinner.findViewById(R.id.flagCountry);
        main_text.setText(objs.get(position).getCountry_name());
        main_text.setVisibility(View.GONE);
        TextView sub_text = mySpinner.findViewById(R.id.spinnercountrycode);
        main_text.setText(objs.get(position).getCountry_code());
        sub_text.setVisibility(View.GONE);
        main_text.setVisibility(View.GONE);
        ImageView left_icon = mySpinner.findViewById(R.id.flagIcon);

        // Same asset lookup as the drop-down view: the code is lower-cased and mapped under
        // "flags/", and a failed open leaves the icon unchanged.
        if (!countryIsoCode.equalsIgnoreCase("")) {
            try (InputStream in = mContext.getAssets().open("flags/" + countryIsoCode.toLowerCase() + ".png")) {
                left_icon.setImageDrawable(Drawable.createFromStream(in, null));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return mySpinner;
    }
}
