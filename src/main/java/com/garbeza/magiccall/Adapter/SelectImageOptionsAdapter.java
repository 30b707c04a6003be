/*
 * Supplies rows for a list of image-source options, each shown as an icon and a label. The icon
 * and label are chosen by matching the option string, ignoring case, against the take-photo,
 * choose-from-gallery and remove-photo string resources. Rows are recycled through a ViewHolder
 * kept in the view tag. The context must be an Activity, since the inflater comes from a cast to
 * Activity. An option matching none of the three keeps whatever the recycled row or the layout
 * already showed.
 */
package com.garbeza.magiccall.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.DebugLogManager;

import java.util.ArrayList;

public class SelectImageOptionsAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> selectImagOptions;
    private DebugLogManager logManager;

    public SelectImageOptionsAdapter(Context context, ArrayList<String> selectImagOptions) {
        this.context = context;
        this.selectImagOptions = selectImagOptions;
        logManager = DebugLogManager.getInstance();
    }

    @Override
    public int getCount() {
        // A null list gives 0 rows instead of throwing.
        return selectImagOptions != null ? selectImagOptions.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return selectImagOptions.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;
        ViewHolder viewHolder;
        // Views are looked up only when a row is inflated. A non-null convertView reuses its
        // ViewHolder and is bound again below.
        if(v==null){
            // Throws ClassCastException if the context is not an Activity.
            LayoutInflater vi = ((Activity)context).getLayoutInflater();
            viewHolder = new ViewHolder();
            v = vi.inflate(R.layout.select_image_layout, parent, false);
            viewHolder.imgoptions_logo_container = v.findViewById(R.id.selectImageOptionsLayout);
            viewHolder.ic_imgoptions_logo = v.findViewById(R.id.ic_imgoptionLogo);
            viewHolder.imageoptiontxt = v.findViewById(R.id.imageoptiontxt);
        } else {
            // The tag is set at the end of every call, so any view passed back as convertView
            // already carries its holder.
            viewHolder = (ViewHolder) v.getTag();
        }

            // The label is set from the string resource, not the option, so "TAKE PHOTO" would
            // match but display the resource's own casing.
            if(selectImagOptions.get(position).equalsIgnoreCase(context.getString(R.string.take_photo)))
            {
                viewHolder.ic_imgoptions_logo.setImageResource(R.drawable.ic_camera);
                viewHolder.imageoptiontxt.setText(context.getString(R.string.take_photo));
            }
            else if(selectImagOptions.get(position).equalsIgnoreCase(context.getString(R.string.choose_from_gallery)))
            {
                viewHolder.ic_imgoptions_logo.setImageResource(R.drawable.ic_gallery);
                viewHolder.imageoptiontxt.setText(context.getString(R.string.choose_from_gallery));
            }
            else if(selectImagOptions.get(position).equalsIgnoreCase(context.getString(R.string.remove_photo)))
            {
                viewHolder.ic_imgoptions_logo.setImageResource(R.drawable.ic_remove);
                viewHolder.imageoptiontxt.setText(context.getString(R.string.remove_photo));
            }

            // Setting a listener makes the container clickable, so it is made non-clickable again
            // and touches reach the list's item click.
            viewHolder.imgoptions_logo_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            viewHolder.imgoptions_logo_container.setClickable(false);

            // Set after binding on every call, including the first inflation, so later reuse finds
            // the holder.
            v.setTag(viewHolder);

        return v;
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    public static class ViewHolder{

        public ImageView ic_imgoptions_logo;
        public TextView imageoptiontxt;
        public LinearLayout imgoptions_logo_container;
    }
}
