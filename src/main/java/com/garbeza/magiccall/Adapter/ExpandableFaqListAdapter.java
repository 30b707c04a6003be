/*
 * Feeds a list of CalloFaqModel entries to an ExpandableListView. Each question is a group with
 * exactly one child holding its answer. Group and child views are inflated only when no recycled
 * convertView is offered, then filled from the entry at the group position. Each group row's drop
 * indicator expands or collapses that group through the ExpandableListView passed to the
 * constructor.
 */
package com.garbeza.magiccall.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbeza.magiccall.Model.CalloFaqModel;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.DebugLogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpandableFaqListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private ExpandableListView mExpandableListView;
    private ArrayList<CalloFaqModel> faqsList;
    private HashMap<String, List<String>> expandableListDetail;
    private List<String> expandableListTitle;
    private DebugLogManager logManager;

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition is ignored because every group has a single child. The answer is returned
        // as a String, which getChildView relies on when it casts.
        return faqsList.get(groupPosition).getAnswer();
    }

    @Override
    public long getChildId(int listPosition, int expandedListPosition) {
        return expandedListPosition;
    }

    @Override
    public View getChildView(int listPosition, final int expandedListPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final String expandedListText = (String) getChild(listPosition, expandedListPosition);
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A recycled convertView skips this inflation and only has its text replaced below.
            convertView = layoutInflater.inflate(R.layout.faq_child_list, null);
        }
        TextView expandedListTextView = convertView.findViewById(R.id.expandedListItem);
        expandedListTextView.setText(expandedListText);
        return convertView;
    }

    @Override
    public int getChildrenCount(int listPosition) {
        // This stays fixed at one because getChild always returns the group's answer. A larger
        // count would repeat the same answer.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return faqsList.get(groupPosition).getQuestion();
    }

    @Override
    public int getGroupCount() {
        return faqsList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // IDs are plain positions and change whenever the list changes, which matches hasStableIds
        // returning false.
        return groupPosition;
    }

    @Override
    public View getGroupView(final int listPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        final String listTitle = (String) getGroup(listPosition);
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.faq_group_list, null);
        }
        TextView listTitleTextView = convertView.findViewById(R.id.listTitle);

        ImageView dropIndicator = convertView.findViewById(R.id.dropIndicator);
        dropIndicator.setClickable(true);
        // A fresh listener is set on every bind and replaces the one on a recycled row, so it acts
        // on the current listPosition. isExpanded is captured as it was when the row was last
        // bound.
        dropIndicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isExpanded)
                    mExpandableListView.collapseGroup(listPosition);
                else
                    mExpandableListView.expandGroup(listPosition);
            }
        });

        listTitleTextView.setText(listTitle);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int listPosition, int expandedListPosition) {
        return true;
    }

    /**
     * mExpandableListView should be the view this adapter is set on, since indicator clicks expand
     * and collapse groups in that view.
     */
    public ExpandableFaqListAdapter(Context context, ExpandableListView mExpandableListView, ArrayList<CalloFaqModel> faqsList) {

        this.context = context;
        this.mExpandableListView = mExpandableListView;
        // The list is kept by reference, and getGroupCount reads its size on each call.
        this.faqsList = faqsList;
        logManager= DebugLogManager.getInstance();
    }

}
