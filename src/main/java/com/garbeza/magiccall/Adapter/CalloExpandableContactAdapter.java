/*
 * Shows contacts as an expandable list, where each group is one contact and its children are that
 * contact's phone numbers. A contact with one number reports no children and shows that number on
 * its group row. A contact with two or more numbers shows a multi-number label and expands to list
 * each number. The adapter works on its own copy of the contact list, which refreshList replaces
 * in place. Through Scrollable it gives a quick scroll bar the first character of a contact's name
 * as the letter for a position.
 */
package com.garbeza.magiccall.Adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import com.garbeza.magiccall.Model.CalloContactModel;
import com.garbeza.magiccall.Model.MultipleContactInfo;
import com.garbeza.magiccall.QuickScrollBar.Scrollable;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.DebugLogManager;

import java.util.ArrayList;

public class CalloExpandableContactAdapter extends BaseExpandableListAdapter implements Scrollable, ExpandableListAdapter {

    private Context context;
    private ArrayList<CalloContactModel> contact_List;
    private int colorIndex = 0;
    private String curr_initial, prev_initial;
    String[] contactColors;
    private DebugLogManager logManager;

    public CalloExpandableContactAdapter(Context context, ArrayList<CalloContactModel> contact_List) {
        this.context = context;
        // Copying means later changes to the caller's list do not change what this adapter shows
        // until refreshList is called.
        this.contact_List = new ArrayList<>(contact_List);
        // Each entry is later passed to Color.parseColor, so it must be a color string that method
        // accepts.
        contactColors = context.getResources().getStringArray(R.array.letter_tile_colors);
        logManager = DebugLogManager.getInstance();
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The group position picks the contact and the child position picks one of its numbers.
        return contact_List.get(groupPosition).getList().get(childPosition);
    }

    public void refreshList(ArrayList<CalloContactModel> contact_list) {
        this.contact_List.clear();
        this.contact_List.addAll(contact_list);
    }


    /**
     * Builds the view for a child item (one phone number).
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        final MultipleContactInfo child = (MultipleContactInfo) getChild(groupPosition, childPosition);
        int layoutId;

        if (convertView == null) {
            layoutId = R.layout.child_items;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null root the layout params on the inflated layout's root are not applied.
            convertView = inflater.inflate(layoutId, null);
        }

        // Without a holder, both views are looked up again on every bind.
        TextView phone_Number = convertView.findViewById(R.id.phoneNoText);
        TextView phone_Number_Type = convertView.findViewById(R.id.phoneNoType);

        if (child != null) {
            if ((child.getNumber() != null) && !child.getNumber().isEmpty()) {
                phone_Number.setText(child.getNumber().trim());
                phone_Number_Type.setText(child.getNumberType().trim());
            }
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A contact with three numbers gives 3 children, but one with a single number gives 0, so
        // that group has nothing to expand and its row shows the number itself.
        if (contact_List.get(groupPosition).getList().size() > 1) {
            return contact_List.get(groupPosition).getList().size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return contact_List.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return contact_List.size();
    }


    /**
     * Builds the view for a group item (one contact).
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        final CalloContactModel contactReg = (CalloContactModel) getGroup(groupPosition);
        int layoutId;


        if (convertView == null) {
            layoutId = R.layout.group_items;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(layoutId, null);
        }
        final TextView contact_Name = convertView.findViewById(R.id.contactName);
        final TextView titleContact = convertView.findViewById(R.id.titleContact);

        // Colors cycle over every entry: with five colors the index runs 0..4 and wraps. It is
        // chosen by group position, so a contact's tile color stays the same between binds.
        colorIndex = groupPosition % contactColors.length;
        // The tile's background must be a GradientDrawable, or this cast throws
        // ClassCastException.
        GradientDrawable drawable = (GradientDrawable) titleContact.getBackground();
        drawable.setColor(Color.parseColor(contactColors[colorIndex]));
        String titleInitial = "#";
        if (contactReg != null) {
            if ((contactReg.getName() != null) && !contactReg.getName().isEmpty()) {
                // The first character decides the tile letter: "alice" gives "A", while a name
                // starting with a digit or with "+", such as "+44...", leaves the tile as "#".
                String initial = String.valueOf(contactReg.getName().charAt(0));
                if (!initial.isEmpty()) {
                    initial = initial.toUpperCase();
                }
                curr_initial = initial;
                if (!(initial.matches("[0-9]+")) && !(initial.equalsIgnoreCase("+"))) {
                    titleInitial = initial;
                }
            }
        }

        titleContact.setText(titleInitial);

        TextView phone_Number = convertView.findViewById(R.id.contactNo);
        if (contactReg != null) {
            if ((contactReg.getList() != null) && (contactReg.getList().size() > 0)) {
                // Two or more numbers show the shared label; exactly one shows that number.
                if (contactReg.getList().size() > 1) {
                    phone_Number.setText(context.getResources().getString(R.string.multi_num));
                } else {
                    if (contactReg.getList().get(0) != null) {
                        phone_Number.setText(contactReg.getList().get(0).getNumber().toString());
                    }
                }
            }
        }

        // Cleared first so a recycled row does not keep the previous contact's name when this
        // contact has none.
        contact_Name.setText("");
        if (contactReg != null) {
            if ((contactReg.getName() != null) && !contactReg.getName().isEmpty()) {
                contact_Name.setText(contactReg.getName().trim());
            }
        }
        return convertView;

    }

    @Override
    public boolean areAllItemsEnabled() {

        // Returning false makes the list ask isEnabled for each item, not treat them all as
        // enabled.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they do not stay with a contact when the list changes.
        return false;
    }

    @Override
    public int getScrollPosition(int childposition, int groupposition) {

        // The first argument is returned unchanged as the scroll position.
        return childposition;
    }

    @Override
    public String getIndicatorForPosition(int childposition, int groupposition) {

        // The contact at this position must have a non-null, non-empty name, or this call throws.
        // Unlike the tile, this character is not uppercased and has no "#" fallback.
        return Character.toString(contact_List.get(childposition).getName().charAt(0));
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
    }

    @Override
    public boolean isEmpty() {
        return contact_List.isEmpty();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // A child id is unique only within its group; getCombinedChildId joins it with the group
        // id.
        return childPosition;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Delegates to the base adapter, which keeps the observers.
        super.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        // Left to the base class to pack the group and child ids into one id.
        return super.getCombinedChildId(groupId, childId);
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return super.getCombinedGroupId(groupId);
    }

}
