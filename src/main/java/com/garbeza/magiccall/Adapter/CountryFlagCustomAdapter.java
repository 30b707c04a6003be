/*
 * Binds a list of CountryData entries to a spinner, inflating the same row layout for the closed
 * view and for each drop-down row. Both paths read the entry at the given position, fill the name
 * and dialing-code text views, and load a PNG flag from the app assets, named after the lowercased
 * ISO code. The drop-down row shows name, code and flag. The closed view hides both text views, so
 * only the flag stays visible. The list given to the constructor is the same object held by
 * ArrayAdapter and by objs.
 */
package com.garbeza.magiccall.Adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbeza.magiccall.Model.CountryData;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.DebugLogManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class CountryFlagCustomAdapter extends ArrayAdapter<CountryData> {

    /**
     * Positions from the spinner index straight into this list, so it has to stay in step with the
     * adapter's count.
     */
    ArrayList<CountryData> objs;
    Context mContext;

    private DebugLogManager logManager;

    public CountryFlagCustomAdapter(Context context, int textViewResourceId,
                                           ArrayList<CountryData> objects) {
        super(context, textViewResourceId, objects);

        this.objs = objects;
        mContext = context;
        logManager=DebugLogManager.getInstance();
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
     * Builds one open-list row with name, dialing code and flag all visible. A new row is inflated
     * on each call.
     */
    public View getCustomDropDownView(int position, View convertView, ViewGroup parent) {
        String iso_code=objs.get(position).getCountryIsoCode();
        LayoutInflater inflater=(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing parent with attachToRoot false gives the row layout params from the spinner
        // without adding it there. The spinner adds the returned view itself.
        View mySpinner = inflater.inflate(R.layout.callo_country_spinner_row, parent,false);
        TextView main_text = mySpinner
                .findViewById(R.id.flagCountry);
        main_text.setText(objs.get(position).getCountry_name());

        TextView country_code = mySpinner
                .findViewById(R.id.spinnercountrycode);
        country_code.setText(objs.get(position).getCountry_code());

        ImageView left_icon = mySpinner
                .findViewById(R.id.flagIcon);
        // An empty ISO code skips the flag lookup and leaves the ImageView as the layout defines
        // it. getCountryIsoCode must not return null, or this call throws.
        if(!iso_code.equalsIgnoreCase("")){
            InputStream stream = null;
            try {
                AssetManager assets =  mContext.getAssets();
                // ISO code "US" becomes the asset path "flags/us.png". If no such asset exists,
                // open throws an IOException, which is printed, and the icon stays unset.
                stream = assets.open("flags/"+iso_code.toLowerCase()+".png");
                Drawable d = Drawable.createFromStream(stream, null);
                left_icon.setImageDrawable(d);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing in finally releases the asset stream on both success and failure. An
                // exception from close is swallowed so it cannot replace the row being returned.
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }

        return mySpinner;
    }

    /**
     * Builds the collapsed spinner face. Both text views end up GONE, so only the flag icon takes
     * space in the row.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {
        String iso_code=objs.get(position).getCountryIsoCode();

        LayoutInflater inflater=(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mySpinner = inflater.inflate(R.layout.callo_country_spinner_row, parent,false);
        TextView main_text = mySpinner
                .findViewById(R.id.flagCountry);
        main_text.setText(objs.get(position).getCountry_name());
        main_text.setVisibility(View.GONE);

        TextView country_code = mySpinner
                .findViewById(R.id.spinnercountrycode);
        main_text.setText(objs.get(position).getCountry_code());
        country_code.setVisibility(View.GONE);
        main_text.setVisibility(View.GONE);
        ImageView left_icon = mySpinner
                .findViewById(R.id.flagIcon);
        // This is the same asset lookup as the drop-down row, so an entry whose flag is missing
        // shows an empty face here.
        if(!iso_code.equalsIgnoreCase("")){
            InputStream stream = null;
            try {
                AssetManager assets =  mContext.getAssets();
                stream = assets.open("flags/"+iso_code.toLowerCase()+".png");
                Drawable d = Drawable.createFromStream(stream, null);
                left_icon.setImageDrawable(d);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }

        return mySpinner;
    }



}
