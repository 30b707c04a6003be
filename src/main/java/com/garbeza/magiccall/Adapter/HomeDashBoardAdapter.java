/*
 * A ViewPager adapter whose pages are either voice images or ambience-sound images, chosen once by
 * the isVoice flag. Each page inflates multi_demo_layout and loads its picture with Picasso. Voice
 * avatars may be loaded from a cached file when they have no URL. Tapping a page records its
 * position in HomeDashBoardActivity and, for voices, makes that voice the current one in
 * MagiccallUserManager. Every page is rebuilt whenever the data set changes.
 */
package com.garbeza.magiccall.Adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garbeza.magiccall.Activities.HomeDashBoardActivity;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.CalloAmbianceSoundData;
import com.garbeza.magiccall.Model.CalloVoiceData;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class HomeDashBoardAdapter extends PagerAdapter {
    private Context mContext;
    private ArrayList<CalloVoiceData> voiceDataList;
    private ArrayList<CalloAmbianceSoundData> ambienceList;
    private boolean isVoice;
    private DebugLogManager logManager;

    private String LOG_TAG = "HomeDashBoardAdapter:: ";
    private ViewPager mPager;

    /**
     * Only the list chosen by isVoice is read. That list decides the page count and must be
     * non-null, since getCount reads its size without a check.
     */
    public HomeDashBoardAdapter(Context mContext, ArrayList<CalloVoiceData> mVoiceDataList, ArrayList<CalloAmbianceSoundData> mAmbienceList, boolean isVoice, ViewPager m_pager_dashBoard) {

        this.mContext = mContext;
        this.voiceDataList = mVoiceDataList;
        this.ambienceList = mAmbienceList;
        this.isVoice = isVoice;
        mPager = m_pager_dashBoard;
        logManager = DebugLogManager.getInstance();

    }

    /**
     * Returning POSITION_NONE for every page makes notifyDataSetChanged destroy and re-create all
     * pages, so changes to the lists always show up.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        if (isVoice)
            return voiceDataList.size();
        else
            return ambienceList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page's root view as its key, so the match is by identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        LayoutInflater inflater = LayoutInflater.from(mContext);
        final View v = inflater.inflate(R.layout.multi_demo_layout, null);

        CircleImageView demovoice_image = v.findViewById(R.id.demovoice_image);

        if (isVoice) { // for voices

            if (voiceDataList != null) {

                CalloVoiceData mVoiceData = voiceDataList.get(position);

                MagiccallUserManager magiccallUserManager =  MagiccallUserManager.getInstance();
                CalloVoiceData currVoiceData = magiccallUserManager.getmCalloVoiceData();

                if(currVoiceData != null && currVoiceData.getVoice_name()!=null && !currVoiceData.getVoice_name().isEmpty()) {
                    String selectedVoiceName = mVoiceData.getVoice_name();
                    if (selectedVoiceName.equalsIgnoreCase(currVoiceData.getVoice_name())) {

                    }
                }

                String voiceUrl =  mVoiceData.getVoice_image_url();

                // A URL counts as present only if it is non-null, non-empty and not the literal
                // text "null". The placeholder is then chosen by type, the same way as for the
                // bordered image below.
                if (voiceUrl!=null && !voiceUrl.equalsIgnoreCase("null") && !voiceUrl.contentEquals("")) {

                    Picasso.get()
                            .load(voiceUrl)
                            .placeholder(R.drawable.image_default_profile)
                            .into(demovoice_image);
                    if(mVoiceData.getVoice_type().equalsIgnoreCase("avatar")){

                        Picasso.get()
                                .load(mVoiceData.getVoice_image_url())
                                .placeholder(R.drawable.icon_default_avatar)
                                .into(demovoice_image);
                    }
                    else{
                        Picasso.get()
                                .load(mVoiceData.getVoice_image_url())
                                .placeholder(R.drawable.image_default_profile)
                                .into(demovoice_image);

                    }
                }
                else if(mVoiceData.getVoice_type().equalsIgnoreCase("avatar")){
                    String avarta_http_url=  "file://"+CalloApp.getAvatarImageFromCashe(mVoiceData.getVoice_uid());
                    Picasso.get()
                            .load(avarta_http_url)
                            .placeholder(R.drawable.icon_default_avatar)
                            .into(demovoice_image);
                }

                // Avatars get a white border 10 dp wide, which is 30 px at density 3.0. All other
                // voices get a border width of 0.
                if(mVoiceData.getVoice_type().equalsIgnoreCase("avatar")){
                    Resources r = mContext.getResources();
                    int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            10, r.getDisplayMetrics());
                    demovoice_image.setBorderColor(mContext.getResources().getColor(R.color.colorWhite));
                    demovoice_image.setBorderWidth(px);

                }
                else{
                    demovoice_image.setBorderColor(mContext.getResources().getColor(R.color.colorWhite));
                    demovoice_image.setBorderWidth(0);
                }

            }
        } else { //for sounds

            if (ambienceList != null) {

                // Ambience images are loaded whatever their URL, always with the
                // image_default_profile placeholder.
                CalloAmbianceSoundData mAmbianceSound =  ambienceList.get(position);
                if(mAmbianceSound!=null){
                    String ambienceImageUrl = mAmbianceSound.getAmbianceSound_image_url();

                    Picasso.get()
                            .load(ambienceImageUrl)
                            .placeholder(R.drawable.image_default_profile)
                            .into(demovoice_image);
                }

            }
        }

        container.addView(v);

        // Tapping a voice page makes its voice the current one; any tap records the position in
        // HomeDashBoardActivity.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isVoice) {
                    MagiccallUserManager.getInstance().setmCalloVoiceData(voiceDataList.get(position));
                }
                // The log shows the previous position before it is overwritten with this page's
                // position.
                logManager.logsForDebugging(LOG_TAG,"mBottomAdapterPosition positon -" + HomeDashBoardActivity.getInstance().mBottomAdapterPosition);
                HomeDashBoardActivity.getInstance().mBottomAdapterPosition = position;

            }
        });

        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This removes the page view added in instantiateItem, since the view itself is the page
        // object.
        container.removeView((View) object);
    }
}
