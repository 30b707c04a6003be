/*
 * Builds a fixed list of frame models from app resources and shows it in a four-column grid. The
 * type given to the constructor is kept in the arguments and picks between an image set and a gif
 * set. onCreateView restores that type, fills the list through addFramesInList and hands it to a
 * new RecordVideoFramesAdapter.
 */
package com.garbeza.magiccall.Fragments;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garbeza.magiccall.Adapter.RecordVideoFramesAdapter;
import com.garbeza.magiccall.Model.RecordVideoFramesModel;
import com.garbeza.magiccall.R;

import java.util.ArrayList;

public class RecordVideoFramesFragment extends Fragment {

    private RecyclerView uiRv_frameList;
    private RecordVideoFramesAdapter recordVideoFramesAdapter;
    private ArrayList<RecordVideoFramesModel> mRecordVideoFramesModels;
    /**
     * With the no-argument constructor, frameType stays empty and addFramesInList builds the gif
     * set. The system also uses that constructor when it recreates the fragment, and then gives
     * back the arguments that hold the type.
     */
    private String frameType = "";

    public RecordVideoFramesFragment() {
        // empty Constructor
    }

    /**
     * Stores the type both in the field and in the fragment arguments. onCreateView can then read
     * it again after the system recreates the fragment with the no-argument constructor.
     */
    @SuppressLint("ValidFragment")
    public RecordVideoFramesFragment(String type) {
        frameType = type;
        Bundle arguments = new Bundle();
        arguments.putString("frameType", type);
        setArguments(arguments);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record_video_frames, container, false);

        uiInitialize(view);
        // The value in the arguments overrides the field; without arguments the field keeps its
        // value, which is "" for the no-argument constructor.
        if (getArguments() != null) {
            frameType = getArguments().getString("frameType", "");
        }
        mRecordVideoFramesModels = new ArrayList<>();
        // Must come after the list is created and frameType is resolved, since it appends to
        // mRecordVideoFramesModels based on that type.
        addFramesInList();
        uiRv_frameList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recordVideoFramesAdapter = new RecordVideoFramesAdapter(getContext(), mRecordVideoFramesModels);
        uiRv_frameList.setAdapter(recordVideoFramesAdapter);

        return view;
    }



    private void uiInitialize(View view) {
        uiRv_frameList = view.findViewById(R.id.fragment_recordVideoFramesRv_frameList);
    }


    /**
     * Any type other than exactly "image", including an empty string, gives the gif set. Both sets
     * start with a null entry, so the adapter gets null at position 0; the image set has six
     * entries and the gif set five. The resource URIs need getContext(), so this only works while
     * the fragment is attached.
     */
    private void addFramesInList(){


        if(frameType.equals("image")){
            mRecordVideoFramesModels.add(null);

            for (int i = 0; i < 5; i++){

                RecordVideoFramesModel recordVideoFramesModel = new RecordVideoFramesModel();
                recordVideoFramesModel.setId(i+"");
                recordVideoFramesModel.setType("image");
                recordVideoFramesModel.setUrl(Uri.parse("android.resource://" +
                        getContext().getPackageName() + "/drawable/test" + i).toString());
                recordVideoFramesModel.setThumbnail_url(Uri.parse("android.resource://" +
                        getContext().getPackageName() + "/drawable/voices_video_default_icon").toString());

                mRecordVideoFramesModels.add(recordVideoFramesModel);

            }

        } else {

            mRecordVideoFramesModels.add(null);

            // Gif ids start at "1", unlike the image ids, and no thumbnail is set for them.
            RecordVideoFramesModel recordVideoFramesModel1 = new RecordVideoFramesModel();
            recordVideoFramesModel1.setId("1");
            recordVideoFramesModel1.setType("gif");
            recordVideoFramesModel1.setUrl(Uri.parse("android.resource://" +
                    getContext().getPackageName() + "/drawable/newyear").toString());

            mRecordVideoFramesModels.add(recordVideoFramesModel1);


            RecordVideoFramesModel recordVideoFramesModel2 = new RecordVideoFramesModel();
            recordVideoFramesModel2.setId("2");
            recordVideoFramesModel2.setType("gif");
            recordVideoFramesModel2.setUrl(Uri.parse("android.resource://" +
                    getContext().getPackageName() + "/drawable/christmas_tree").toString());

            mRecordVideoFramesModels.add(recordVideoFramesModel2);



            RecordVideoFramesModel recordVideoFramesModel3 = new RecordVideoFramesModel();
            recordVideoFramesModel3.setId("3");
            recordVideoFramesModel3.setType("gif");
            recordVideoFramesModel3.setUrl(Uri.parse("android.resource://" +
                    getContext().getPackageName() + "/drawable/shanta_animate").toString());

            mRecordVideoFramesModels.add(recordVideoFramesModel3);


            RecordVideoFramesModel recordVideoFramesModel4 = new RecordVideoFramesModel();
            recordVideoFramesModel4.setId("4");
            recordVideoFramesModel4.setType("gif");
            recordVideoFramesModel4.setUrl(Uri.parse("android.resource://" +
                    getContext().getPackageName() + "/drawable/testgif").toString());

            mRecordVideoFramesModels.add(recordVideoFramesModel4);

        }

    }


}
