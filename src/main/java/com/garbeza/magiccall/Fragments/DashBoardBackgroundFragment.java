/*
 * Displays ambiance sound entries from the local database in a two-column grid. onAttach runs
 * before onCreateView and captures the host as DashboardCallback, so the adapter built in
 * onCreateView receives that callback. onCreateView registers this fragment as the static
 * instance, binds an empty list to the adapter, then fills the list from DatabaseCommands.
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

import com.garbeza.magiccall.Adapter.BackgroundsDashboardAdapter;
import com.garbeza.magiccall.DB.DatabaseCommands;
import com.garbeza.magiccall.Model.CalloAmbianceSoundData;
import com.garbeza.magiccall.Observer.DashboardCallback;
import com.garbeza.magiccall.R;

import java.util.ArrayList;

public class DashBoardBackgroundFragment extends Fragment {

    /**
     * Set on every onCreateView and not reset in this class; getInstance returns null until a view
     * has been created.
     */
    private static DashBoardBackgroundFragment instance;
    private RecyclerView uiRv_backgroundList;
    private ArrayList<CalloAmbianceSoundData> modelArray;
    private BackgroundsDashboardAdapter adapter;
    private DatabaseCommands databaseCommands;
    private DashboardCallback mCallback;

    private void setInstance(DashBoardBackgroundFragment instance) {
        DashBoardBackgroundFragment.instance = instance;
    }

    public DashBoardBackgroundFragment() {
        // Required empty public constructor
    }

    public static DashBoardBackgroundFragment getInstance() {
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dash_board_background, container, false);

        setInstance(this);

        modelArray = new ArrayList<>();
        adapter = new BackgroundsDashboardAdapter(getContext(), modelArray, mCallback);
        uiRv_backgroundList = view.findViewById(R.id.fragment_backDashBoardRv_list);
        uiRv_backgroundList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        uiRv_backgroundList.setAdapter(adapter);

        updateBackgroundList();

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Hosts that do not implement DashboardCallback fail here with a ClassCastException
            // naming the context.
            mCallback = (DashboardCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement DashboardCallback");
        }
    }

    private void updateBackgroundList() {
        // Read ambiance sound data from the DB
        databaseCommands = new DatabaseCommands(getContext());
        // Appends without clearing; each onCreateView creates a fresh list first, so entries are
        // not duplicated across view recreation.
        modelArray.addAll(databaseCommands.getAmbianceSoundData());
        adapter.notifyDataSetChanged();
    }
}
