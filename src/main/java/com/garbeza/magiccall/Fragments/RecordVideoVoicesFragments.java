/*
 * Lists the locally stored voices, minus those of type createAvatar, in a four-column grid, and
 * exposes the most recently created instance through a static field. onCreateView resets the
 * adapter's shared selection and binds the adapter to modelArray. It then fills that list through
 * updateVoiceList.
 */
package com.garbeza.magiccall.Fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garbeza.magiccall.Adapter.RecordVideoVoicesAdapter;
import com.garbeza.magiccall.DB.DatabaseCommands;
import com.garbeza.magiccall.Model.CalloVoiceData;
import com.garbeza.magiccall.R;

import java.util.ArrayList;

public class RecordVideoVoicesFragments extends Fragment
{
    private static RecordVideoVoicesFragments instance;
    private ArrayList<CalloVoiceData> modelArray;
    private RecyclerView uiRv_recordvideovoiceList;
    public RecordVideoVoicesAdapter adapter;
    private DatabaseCommands databaseCommands;


    public RecordVideoVoicesFragments() {
        // required constructor
    }

    private void setInstance(RecordVideoVoicesFragments instance) {
        RecordVideoVoicesFragments.instance = instance;
    }

    public static RecordVideoVoicesFragments getInstance() {
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {

        View view = inflater.inflate(R.layout.fragment_record_video_voices_fragments, container, false);

        // selectedPosition is static on the adapter, so each new view starts with position 0
        // selected.
        RecordVideoVoicesAdapter.selectedPosition = 0;
        setInstance(this);
        modelArray = new ArrayList<>();
        uiRv_recordvideovoiceList = view.findViewById(R.id.fragment_recordvideovoices_list);
        uiRv_recordvideovoiceList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new RecordVideoVoicesAdapter(getContext(), modelArray);
        uiRv_recordvideovoiceList.setAdapter(adapter);

        updateVoiceList();

        return view;
    }



    /**
     * Returns a new list that begins with a null entry and otherwise keeps the input order; the
     * type match ignores case. For three voices where one has type "CreateAvatar", the result has
     * three entries: null and the other two. A null voice type throws NullPointerException.
     */
    public ArrayList<CalloVoiceData> removeAvatarfromvoiceList(ArrayList<CalloVoiceData> arryList){
        ArrayList<CalloVoiceData> voiceData = new ArrayList<>();
        voiceData.add(null);

        for(int i=0;i<arryList.size();i++)
        {
            if(!arryList.get(i).getVoice_type().equalsIgnoreCase("createAvatar"))
                voiceData.add(arryList.get(i));
        }
        Log.d("calloApp:","removeAvatarfromvoiceList()-"+voiceData.size());
        return voiceData;
    }

    /**
     * Clears and refills the same modelArray the adapter was given, then notifies the adapter. It
     * needs onCreateView to have run so that modelArray and the adapter exist.
     */
    public void updateVoiceList()
    {
        modelArray.clear();
        databaseCommands = new DatabaseCommands(getContext());
        modelArray.addAll(removeAvatarfromvoiceList(databaseCommands.getVoices()));
        adapter.notifyDataSetChanged();
    }

}
