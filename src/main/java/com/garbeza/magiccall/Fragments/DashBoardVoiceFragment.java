/*
 * Displays voice entries from the local database in a two-column grid. onAttach requires the host
 * to implement DashboardCallback. onCreateView registers this fragment as the static instance,
 * binds an empty list to VoicesDashBoardAdapter and loads it. updateVoiceList is public, so other
 * code can reach it through getInstance to reload the grid.
 */
package com.garbeza.magiccall.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbeza.magiccall.Adapter.VoicesDashBoardAdapter;
import com.garbeza.magiccall.DB.DatabaseCommands;
import com.garbeza.magiccall.Model.CalloVoiceData;
import com.garbeza.magiccall.Observer.DashboardCallback;
import com.garbeza.magiccall.R;

import java.util.ArrayList;

public class DashBoardVoiceFragment extends Fragment {

    /**
     * Assigned in onCreateView and not reset in this class, so it refers to the most recently
     * created view's fragment.
     */
    private static DashBoardVoiceFragment instance;
    private RecyclerView uiRv_voiceList;
    private ArrayList<CalloVoiceData> modelArray;
    private VoicesDashBoardAdapter adapter;
    private DatabaseCommands databaseCommands;
    private DashboardCallback mCallback;

    private void setInstance(DashBoardVoiceFragment instance) {
        DashBoardVoiceFragment.instance = instance;
    }

    public DashBoardVoiceFragment() {
        // Required empty public constructor
    }

    public static DashBoardVoiceFragment getInstance() {
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dash_board_voice, container, false);

        setInstance(this);

        modelArray = new ArrayList<>();
        adapter = new VoicesDashBoardAdapter(getContext(), modelArray);
        uiRv_voiceList = view.findViewById(R.id.fragment_voiceDashBoardRv_list);
        uiRv_voiceList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        uiRv_voiceList.setAdapter(adapter);

        updateVoiceList();

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Casting fails with a ClassCastException whose fixed message names
            // HomeDashBoardActivity, whatever the actual host.
            mCallback = (DashboardCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("HomeDashBoardActivity must implement DashboardCallback");
        }
    }

    /**
     * Needs onCreateView to have run first, since modelArray and adapter are created there;
     * clearing first makes repeated calls replace the list instead of appending.
     */
    public void updateVoiceList() {
        modelArray.clear();
        // Read voice data from the DB
        databaseCommands = new DatabaseCommands(getContext());
        modelArray.addAll(databaseCommands.getVoices());

        adapter.notifyDataSetChanged();
    }

}
