/*
 * Supplies ViewPager pages for the calling screens, one per voice or per ambience sound read from
 * the local database when the adapter is built. The type string picks the source: "voice" in any
 * letter case uses voices, and anything else uses ambience sounds. The page count is fixed at that
 * moment. Each page shows the entry's image in a circular view. A voice page whose name matches
 * the user's stored voice tells the host activity to move its icons and pager index to that
 * position. getItemPosition returns POSITION_NONE, so every page is rebuilt when the data set is
 * reported as changed.
 */
package com.garbeza.magiccall.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.garbeza.magiccall.Activities.CallingActivity;
import com.garbeza.magiccall.Activities.CalloCallingActivity;
import com.garbeza.magiccall.DB.DatabaseCommands;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.CalloAmbianceSoundData;
import com.garbeza.magiccall.Model.CalloVoiceData;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class NewCallingAdapter extends PagerAdapter {

    private Context mContext;
    String packageName;
    /**
     * Number of pages, set once in the constructor; later changes to either list do not change it.
     */
    int count = 0;
    CallOBaseUtils mCallOBaseUtils;
    Drawable selectedDrawable;
    ArrayList<CalloVoiceData> mCalloVoiceData;
    ArrayList<CalloAmbianceSoundData> mCalloAmbienceData;
    ViewGroup viewGroup;
    String TAG = "NewCallingAdapter::";
    AppSharedPreferences appSharedPreferences;
    private String callType = "", LOG_TAG = TAG;


    ArrayList<CalloVoiceData> voiceDataList;
    ArrayList<CalloAmbianceSoundData> ambienceList;
    private DebugLogManager logManager;

    /**
     * Both lists are loaded here although only one is paged. type must not be null, because
     * equalsIgnoreCase is called on it.
     */
    public NewCallingAdapter(Context contxt, String type) {
        mContext = contxt;
        mCallOBaseUtils = new CallOBaseUtils();
        packageName = mContext.getPackageName();
        DatabaseCommands mDatabaseCommands = new DatabaseCommands(mContext);
        voiceDataList = mDatabaseCommands.getVoices();
        ambienceList = mDatabaseCommands.getAmbianceSoundData();
        logManager = DebugLogManager.getInstance();
        callType = type;
        if (callType.equalsIgnoreCase("voice")) {
            count = voiceDataList.size();
        } else {
            count = ambienceList.size();
        }

        appSharedPreferences = AppSharedPreferences.getInstance();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated with no parent and added to the container below. The returned view is the key
        // that isViewFromObject compares.
        View view = inflater.inflate(R.layout.multi_calling_layout, null);
        viewGroup = container;
        final CircleImageView mPrograssImageView = view.findViewById(R.id.voice_image);

        if (callType.equalsIgnoreCase("voice")) {
            if (voiceDataList != null) {
                CalloVoiceData mCalloVoiceData = voiceDataList.get(position);
                if (mCalloVoiceData != null) {
                    CalloVoiceData calloVoiceDataStored =  MagiccallUserManager.getInstance().getmCalloVoiceData();
                    // The stored voice is matched by name, ignoring case. On a match the host
                    // activity's icons and pager index move to this position, so mContext must be
                    // one of the two calling activities or the cast throws.
                    if (calloVoiceDataStored !=null && calloVoiceDataStored.getVoice_name()!=null && !calloVoiceDataStored.getVoice_name().isEmpty() && mCalloVoiceData.getVoice_name().equalsIgnoreCase(calloVoiceDataStored.getVoice_name())) {
                        // Both calling screens (CallingActivity, CalloCallingActivity) show these pages.
                        if (mContext instanceof CalloCallingActivity) {
                            ((CalloCallingActivity) mContext).updateIcons(position);
                            ((CalloCallingActivity) mContext).setPagerIndex(position);
                        } else {
                            ((CallingActivity) mContext).updateIcons(position);
                            ((CallingActivity) mContext).setPagerIndex(position);
                        }
                    }
                    String mVoiceImageUrl = mCalloVoiceData.getVoice_image_url();

                    // The literal text "null" counts as a missing URL. The placeholder is the
                    // avatar icon when voice_type is "avatar" and the profile image otherwise.
                    if(mVoiceImageUrl != null && !mVoiceImageUrl.equalsIgnoreCase("null") && !mVoiceImageUrl.contentEquals("")){
                        if (mCalloVoiceData.getVoice_type().equalsIgnoreCase("avatar")) {
                            Picasso.get().load(mCalloVoiceData.getVoice_image_url()).placeholder(R.drawable.icon_default_avatar).into(mPrograssImageView);
                        } else {
                            Picasso.get().load(mCalloVoiceData.getVoice_image_url()).placeholder(R.drawable.image_default_profile).into(mPrograssImageView);
                        }
                    }else{
                        // With no URL, only avatars get an image, loaded from the cached file by
                        // voice uid; other voices keep the layout's own image.
                        if(mCalloVoiceData.getVoice_type().equalsIgnoreCase("avatar")){
                            // No remote image: load the cached avatar file
                            String path = "file://" + CalloApp.getAvatarImageFromCashe(mCalloVoiceData.getVoice_uid());
                            Picasso.get().load(path).placeholder(R.drawable.icon_default_avatar).into(mPrograssImageView);
                        }
                    }
                }
                if(mCalloVoiceData.getVoice_type().equalsIgnoreCase("avatar")){
                    // Avatars get a 10dp border converted to pixels, so at density 3.0 it is 30
                    // px; other voices get the same color with width 0.
                    int px = (int) (10 * mContext.getResources().getDisplayMetrics().density);
                    mPrograssImageView.setBorderColor(mContext.getResources().getColor(R.color.colorcallingscreenbg));
                    mPrograssImageView.setBorderWidth(px);
                }else{
                    mPrograssImageView.setBorderColor(mContext.getResources().getColor(R.color.colorcallingscreenbg));
                    mPrograssImageView.setBorderWidth(0);
                }
            }
        } else {
            if (ambienceList != null) {
                CalloAmbianceSoundData mCalloAmbianceSoundData = ambienceList.get(position);
                if (mCalloAmbianceSoundData != null) {
                    String mVoiceImageUrl = mCalloAmbianceSoundData.getAmbianceSound_image_url();
                    // Ambience pages load only a non-empty URL. They have no "null"-text check and
                    // no border change.
                    if (mVoiceImageUrl != null && !mVoiceImageUrl.contentEquals("")) {
                        Picasso.get().load(mVoiceImageUrl).placeholder(R.drawable.image_default_profile).into(mPrograssImageView);
                    }
                }
            }
        }

        mPrograssImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // PagerAdapter expects instantiateItem to add the page to the container itself;
        // destroyItem removes it again.
        viewGroup.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView((View) view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page is identified by the view object itself, since instantiateItem returns the
        // inflated view.
        return view == object;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager drop and recreate every page on notifyDataSetChanged,
        // which runs the selected-voice check again for each recreated page.
        return POSITION_NONE;
    }


}
