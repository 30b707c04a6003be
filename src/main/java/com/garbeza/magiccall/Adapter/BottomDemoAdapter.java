/*
 * Pages through either voices or ambiance sounds in a ViewPager; both lists are read from the
 * local database when the adapter is built. The page count is fixed at that point: the voice list
 * size when the type is "voice" in any case, otherwise the ambiance list size. Every page inflates
 * the same demo layout. Tapping a page stores its position as selectedIndex and calls
 * notifyDataSetChanged. Because getItemPosition returns POSITION_NONE, the pager then destroys and
 * re-creates every live page, and each new page logs whether it is the selected one.
 */
package com.garbeza.magiccall.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.garbeza.magiccall.DB.DatabaseCommands;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.CalloAmbianceSoundData;
import com.garbeza.magiccall.Model.CalloVoiceData;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.DebugLogManager;

import java.util.ArrayList;

public class BottomDemoAdapter extends PagerAdapter {

    ViewGroup viewGroup;
    ImageView voiceImage;
    int count =0;
    String TAG = "BottomDemoAdapter";
    CallOBaseUtils mCallOBaseUtils;
    ArrayList<CalloVoiceData> voiceDataList;
    ArrayList<CalloAmbianceSoundData> ambienceList;
    AppSharedPreferences appSharedPreferences;
    private Context mContext;
    private String callType="";
    private int selectedIndex=-1;
    String packageName;
    DebugLogManager logManager;
    public BottomDemoAdapter(final Context context, String type,int pos) {
        this.mContext = context;
        mCallOBaseUtils = new CallOBaseUtils();
        packageName = mContext.getPackageName();
        DatabaseCommands db = new DatabaseCommands(mContext);
        logManager=DebugLogManager.getInstance();
        voiceDataList = db.getVoices();
        ambienceList = db.getAmbianceSoundData();
        this.callType = type;
        // The count is set only here, so later database changes do not change the page count until
        // a new adapter is built.
        if (type.equalsIgnoreCase("voice")) {
            count = voiceDataList.size();
        } else {
            count = ambienceList.size();
        }
        appSharedPreferences = AppSharedPreferences.getInstance();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(View container, Object object) {
        // Each page's key object is its inflated view, which is what instantiateItem returns.
        return container == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting every page as gone makes each notifyDataSetChanged rebuild all pages the pager
        // currently holds.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(final ViewGroup viewGroup, final int position) {
        // The layout is inflated with no parent, so the layout_ attributes on its root element are
        // ignored.
        View view = LayoutInflater.from(mContext).inflate(R.layout.multi_demo_layout, null);
        this.viewGroup = viewGroup;

        voiceImage = view.findViewById(R.id.demovoice_image);

        if(position==selectedIndex){
            logManager.logsForDebugging("BottomAdapter()","Hey position is matched "+selectedIndex);
        }else {
            logManager.logsForDebugging("BottomAdapter()","sorry position is not matched "+selectedIndex);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured when this page was created.
                selectedIndex = position;
                notifyDataSetChanged();
                logManager.logsForDebugging("BottomAdapter()","onViewClick "+position);

            }
        });

        viewGroup.addView(view);
        return view;
    }
    

    /**
     * Checks every entry up to count and returns the last index whose non-empty voice name matches
     * the current user's voice name, ignoring case, or -1 if none does. For example, names "Robot"
     * and "robot" with current name "ROBOT" give 1.
     */
    private int getPosition() {
        int pos = -1;
        for (int i = 0; i < count; i++) {
            if (voiceDataList.get(i).getVoice_name() != null && !voiceDataList.get(i).getVoice_name().isEmpty()
                    && voiceDataList.get(i).getVoice_name()
                    .equalsIgnoreCase(MagiccallUserManager.getInstance().getmCalloVoiceData().getVoice_name())) {
                pos = i;
            }
        }
        return pos;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object passed in is the view that instantiateItem added, so removing it undoes that
        // add.
        container.removeView((View) object);
    }
}
