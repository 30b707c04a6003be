/*
 * Shows the video ambiences stored in the local database as a four-column grid. It also publishes
 * the live instance through a static field so other code can reach backgroundAdapter. onCreateView
 * registers the instance, resets the adapter's shared selection and loads the list, and
 * onDestroyView unregisters it.
 */
package com.garbeza.magiccall.Fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garbeza.magiccall.Adapter.RecordVideoBackgroundAdapter;
import com.garbeza.magiccall.DB.DatabaseCommands;
import com.garbeza.magiccall.Model.VideoAmbiences;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.DebugLogManager;

import java.util.ArrayList;

public class RecordVideoBackgroundFragment extends Fragment {
    private String LOG_TAG = "RecordVideoBackgroundFragment::";
    private DebugLogManager logManager;
    /**
     * Holds the most recently created instance so other classes can reach backgroundAdapter
     * through getInstance(). It is null until the first onCreateView and is cleared when that
     * instance's view is destroyed.
     */
    private static RecordVideoBackgroundFragment instance;
    private RecyclerView uiRv_backgroundList;
    public RecordVideoBackgroundAdapter backgroundAdapter;
    private ArrayList<VideoAmbiences> soundDataArrayList;
    private DatabaseCommands databaseCommands;

    public RecordVideoBackgroundFragment() {
    }

    private void setInstance(RecordVideoBackgroundFragment instance) {
        RecordVideoBackgroundFragment.instance = instance;
    }

    public static RecordVideoBackgroundFragment getInstance() {
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_record_video_background, container, false);
        setInstance(this);
        // selectionPosition is static on the adapter, so it is reset to -1 before each new grid,
        // leaving no item selected from an earlier view.
        RecordVideoBackgroundAdapter.selectionPosition = -1;
        logManager = DebugLogManager.getInstance();
        soundDataArrayList = new ArrayList<>();
        databaseCommands = new DatabaseCommands(getContext());
        // The empty list created just above is replaced by the one the database returns; the size
        // logged below comes from this list.
        soundDataArrayList = databaseCommands.getVideoAmbiences();



        logManager.logsForDebugging(LOG_TAG, "onCreateView() soundDataCount - " + soundDataArrayList.size());


        uiRv_backgroundList = rootView.findViewById(R.id.fragment_recordVideoBackRv_backgroundList);
        uiRv_backgroundList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        backgroundAdapter = new RecordVideoBackgroundAdapter(getContext(), soundDataArrayList);
        uiRv_backgroundList.setAdapter(backgroundAdapter);
        backgroundAdapter.notifyDataSetChanged();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the field only while it still points to this fragment. A newer instance that has
        // already registered is therefore not unset when an older one's view is torn down.
        if (instance == this) {
            setInstance(null);
        }
    }



}
