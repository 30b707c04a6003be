/*
 * Feeds an ExpandableListView of contacts, where each group is a contact and its children are that
 * contact's phone numbers. Group rows show a coloured initial tile, the name, and either the
 * single number or a "multiple numbers" label. Only contacts with more than one number have
 * children to expand. The adapter also serves a quick-scroll bar, giving an index letter and
 * position for each group.
 */
package com.garbeza.magiccall.Adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

public class ExpandableContactAdapter extends BaseExpandableListAdapter implements Scrollable, ExpandableListAdapter {
    String[] contactColors;
    private Context context;

    private String curr_initial;
    private String prev_initial;
    private DebugLogManager logManager;

    private ArrayList<CalloContactModel> contact_List = new ArrayList<CalloContactModel>();

    private int colorIndex = 0;

    /**
     * The adapter keeps its own copy of the list, so later changes to the caller's list do not
     * affect it. The letter_tile_colors strings must be colours that Color.parseColor accepts.
     */
    public ExpandableContactAdapter(Context context, ArrayList<CalloContactModel> contact_List) {
        this.context = context;
        this.contact_List = new ArrayList<CalloContactModel>(contact_List);
        contactColors = context.getResources().getStringArray(R.array.letter_tile_colors);
        logManager = DebugLogManager.getInstance();

    }

    public Object getChild(int groupPosition, int childPosititon) {
        return this.contact_List.get(groupPosition)
                .getList().get(childPosititon);
    }

    /**
     * This replaces the contents of the adapter's own copy without notifying observers. The list
     * view picks up the change only after notifyDataSetChanged is called.
     */
    public void refreshList(ArrayList<CalloContactModel> mContact_List){

        contact_List.clear();
        contact_List.addAll(mContact_List);
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        // Children are the MultipleContactInfo entries of the group's list.
        MultipleContactInfo child= (MultipleContactInfo) getChild(groupPosition, childPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new child row is inflated with no parent. A recycled row is reused and only its
            // text views are updated.
            convertView = infalInflater.inflate(R.layout.child_items, null);
        }

        TextView phoneNumberText = convertView.findViewById(R.id.phoneNoText);
        TextView phoneNumberType = convertView.findViewById(R.id.phoneNoType);

        // The texts are set only for a non-empty number, so a reused row keeps its old texts when
        // the number is missing or empty.
        if(child!=null){
            if (child.getNumber() != null && !child.getNumber().isEmpty()) {
                phoneNumberText.setText(child.getNumber().trim());
                phoneNumberType.setText(child.getNumberType().trim());
            }
        }


        return convertView;
    }

    /**
     * A contact with 3 numbers reports 3 children. A contact with 1 number reports 0, so expanding
     * it shows nothing, and its number appears in the group row instead.
     */
    public int getChildrenCount(int groupPosition) {

        int size = this.contact_List.get(groupPosition)
                .getList().size();
        if (size > 1) {
            return contact_List.get(groupPosition)
                    .getList().size();
        }else{
            return 0;
        }

    }

    public Object getGroup(int groupPosition) {
        return this.contact_List.get(groupPosition);
    }

    public int getGroupCount() {

        return this.contact_List.size();
    }

    public long getGroupId(int groupPosition) {

        return groupPosition;
    }

    public void onGroupExpanded(int groupPosition) {
    }

    public void onGroupCollapsed(int groupPosition) {
    }

    public long getCombinedChildId(long groupId, long childId) {

        return 0;
    }

    public long getCombinedGroupId(long groupId) {

        return 0;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        CalloContactModel mCalloContactModel = (CalloContactModel) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.group_items, null);
        }

        TextView sep_Text = convertView.findViewById(R.id.text_Separator);
        TextView contactName = convertView.findViewById(R.id.contactName);
        TextView titleContact = convertView.findViewById(R.id.titleContact);

        // The colour index is chosen by group position and wraps over every colour, so with 5
        // colours the sequence is 0, 1, 2, 3, 4, 0, and a group keeps its colour when redrawn.
        colorIndex = groupPosition % contactColors.length;

        // The tile's background must be a GradientDrawable, because its fill colour is set
        // directly.
        Drawable circle = titleContact.getBackground();
        ((GradientDrawable) circle).setColor(Color.parseColor(contactColors[colorIndex]));

        // The tile shows "#" unless the name starts with a character other than a digit or "+".
        // For example, "alice" gives "A" and "+1 555" gives "#".
        String title = "#";

        if (mCalloContactModel != null) {
            if (mCalloContactModel.getName() != null && !mCalloContactModel.getName().isEmpty()) {
                curr_initial = String.valueOf(mCalloContactModel.getName().charAt(0)); // getting each person initial
                if (!curr_initial.isEmpty())
                    curr_initial = curr_initial.toUpperCase();

                if(!curr_initial.matches("[0-9]+") && !curr_initial.equalsIgnoreCase("+"))
                    title = curr_initial;
             }
        }

        titleContact.setText(title);

        TextView phoneNumber = convertView.findViewById(R.id.contactNo);

        if (mCalloContactModel != null) {

            // When there is more than one number, the row shows the multi_num string; when there
            // is exactly one, it shows that number. With an empty or null list the text is not
            // set, so a recycled row keeps its previous text.
            if (mCalloContactModel.getList() != null && mCalloContactModel.getList().size() > 0) {
                if (mCalloContactModel.getList().size() > 1) {
                    phoneNumber.setText(context.getResources().getString(R.string.multi_num));
                } else {

                    if (mCalloContactModel.getList().get(0) != null)
                        phoneNumber.setText(mCalloContactModel.getList().get(0).getNumber().toString());
                }
            }


            // The name is set to "" when it is missing, so a recycled row does not show another
            // contact's name.
            if (mCalloContactModel.getName() != null && !mCalloContactModel.getName().isEmpty())
                contactName.setText(mCalloContactModel.getName().trim());
            else
                contactName.setText("");
        }

        return convertView;
    }

    public boolean hasStableIds() {
        return true;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return contact_List.isEmpty();
    }

    /**
     * The first argument is used as the group index.
     */
    public String getIndicatorForPosition(int childposition, int groupposition) {

        // The index letter is the first character of the group's name, or "#" when the name is
        // missing or empty.
        String name = contact_List.get(childposition).getName();
        if (name == null || name.isEmpty())
            return "#";
        return Character.toString(name.charAt(0));

    }

    /**
     * The scroll bar's first argument is returned unchanged as the group position to jump to.
     */
    public int getScrollPosition(int childposition, int groupposition) {
        return childposition;
    }


}
